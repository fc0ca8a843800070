/*
 * Adapts the owner's rows list, which mixes section titles and components, into two kinds of list
 * row. Counts and items are read live from owner.rows. The adapter is rebuilt after each load and
 * is told to refresh after a successful toggle.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.filter.ComponentEntry;

class ComponentListAdapter extends BaseAdapter {

	final ComponentFreezerView owner;
	private LayoutInflater inflater;
	
	public ComponentListAdapter(ComponentFreezerView owner) {
		this.owner = owner;
		inflater = LayoutInflater.from(owner.getContext());
	}
	
    @Override
    public int getCount() {
        // The count follows owner.rows. The loader thread swaps that list out, and a new adapter
        // is then created for it.
        return owner.rows.size();
    }

    @Override
    public Object getItem(int i) {
        return owner.rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's id is the hashCode of the row object itself.
        return owner.rows.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup root) {
    	ComponentRowHolder viewHolder;
		Object item = getItem(i);
		// Row type, also stored as the view id: 1 = title row, 2 = component row
		int viewId = -1;
		if (item instanceof ComponentEntry)
			viewId = 2;
		else if (item instanceof String)
			viewId = 1;
		else
			return null;
		// Check if we can recycle an existing view
		if (view != null && view.getId() == viewId)
			viewHolder = (ComponentRowHolder) view.getTag();
		else {
			// Create a new view and holder for this row type
			viewHolder = new ComponentRowHolder(this);
			// Each row type gets its own layout. Only the views that this type's bind method uses
			// are looked up and stored in the holder.
			switch (viewId) {
			case 1:
				view = inflater.inflate(LayoutIds.lv_title_row, null);
				viewHolder.titleView = (TextView) view.findViewById(ViewIds.title);
				break;
			case 2:
				view = inflater.inflate(LayoutIds.component_row, null);
				viewHolder.rowView = view.findViewById(ViewIds.color);
				viewHolder.iconView = (ImageView) view.findViewById(ViewIds.icon);
				viewHolder.nameView = (TextView) view.findViewById(ViewIds.name);
				viewHolder.classPathView = (TextView) view.findViewById(ViewIds.class_path);
				viewHolder.statusView = (TextView) view.findViewById(ViewIds.enabled_text);
				break;
			}
			view.setId(viewId);
			view.setTag(viewHolder);
		}
		// Prepare item views
		if (viewId == 1) {
			// Title rows are disabled and not clickable, so they act as section headers rather
			// than list entries.
			view.setEnabled(false);
			view.setClickable(false);
			view.setSelected(true);
			view.setBackgroundResource(DrawableResources.bg_stripes_dark_drawable);
		}
		// Bind item data to the views
		viewHolder.bindItem(item);
		
		return view;
    }

}
