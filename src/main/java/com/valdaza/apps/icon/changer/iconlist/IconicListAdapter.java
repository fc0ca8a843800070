/*
 * Supplies rows for a list of object maps whose icon, title and summary values may take several
 * types. getView inflates or recycles the iconic list item layout, keeps its views in an
 * IconicListHolder tag and lets the holder bind the map. The holder uses this adapter's context to
 * resolve string resource ids.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.HashMap;
import java.util.List;

public class IconicListAdapter extends BaseAdapter {
	
	Context context;
	
	private LayoutInflater inflater;
	
	private List<HashMap<String, Object>> items;
	
	public IconicListAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	this.context = context;
	}
    
    /**
     * Unlike the other adapters here, this passes an out-of-range position straight to the list,
     * which throws IndexOutOfBoundsException.
     */
    public HashMap<String, Object> getItemData(int position) {
    	return items.get(position);
    }
    
    public List<HashMap<String, Object>> getItems() {
    	return items;
    }

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must have been set with setItems before the list asks for a count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		IconicListHolder holder;
		
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
        	view = inflater.inflate(LayoutIds.dialog_iconic_list_item, null);
        	holder = new IconicListHolder(this);
        	holder.icon = (ImageView) view.findViewById(ViewIds.list_item_icon);
            holder.title = (TextView) view.findViewById(ViewIds.list_item_title);
            holder.summary = (TextView) view.findViewById(ViewIds.list_item_summary);
        	view.setTag(holder);
        } else {
        	holder = (IconicListHolder) view.getTag();
        }
        
        if (position >= items.size()) {
        	Log.d("IconicListAdapter", "position out of range in adapter");
        	return null;
        }
        
		holder.bind(items.get(position));
		
        return view;
        
	}
	
}
