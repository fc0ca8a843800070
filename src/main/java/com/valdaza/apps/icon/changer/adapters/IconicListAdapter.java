/*
 * Shows a simple list whose rows each carry an optional icon, title and summary taken from a map
 * of objects. getView reuses rows through a holder stored in the view's tag. The holder accepts a
 * Drawable or a resource id for the icon, and a String or a string resource id for each text,
 * resolving ids through the context kept by the constructor. Any part whose value is missing or of
 * another type is hidden with GONE.
 */
package com.valdaza.apps.icon.changer.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrummyapps.iconchanger.R;

import java.util.HashMap;
import java.util.List;

public class IconicListAdapter extends BaseAdapter {
	
	/**
	 * Kept to resolve string resource ids for titles and summaries.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> items;
	
    public IconicListAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	this.context = context;
    }

    /**
     * Unlike the other adapters, this has no range check: an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public HashMap<String,Object> getMap(int position) {
    	return items.get(position);
    }

	public List<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	/**
	 * setItems must run first, since a null list throws here.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getMap(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
        IconicViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_iconic_list_item, null);

            holder = new IconicViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.list_item_icon);
            holder.title = (TextView) view.findViewById(R.id.list_item_title);
            holder.summary = (TextView) view.findViewById(R.id.list_item_summary);

            view.setTag(holder);
        } else {
            holder = (IconicViewHolder) view.getTag();
        }
        // A position past the end is logged at debug level and gets a null view instead of a bound
        // row.
        if (position >= items.size()) {
            Log.d("IconicListAdapter", "position out of range in adapter");
            view = null;
        } else {
        	holder.bind(items.get(position));
        }
        return view;
	}
	
	public class IconicViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView summary;

        /**
         * Each of the three parts is set from its own key. Example: a map with an Integer resource
         * id under "icon", "Wi-Fi" under "title" and no "summary" shows the icon through
         * setImageResource, shows the title text and hides the summary.
         */
        private void bind(HashMap<String, Object> map) {
        	Object iconObj = map.get("icon");
        	Object titleObj = map.get("title");
        	Object summaryObj = map.get("summary");

        	// Visibility goes back to VISIBLE in both branches because a recycled row may have
        	// hidden the icon for an earlier row.
        	if (iconObj != null && iconObj instanceof Drawable) {
        		icon.setImageDrawable((Drawable) iconObj);
        		icon.setVisibility(View.VISIBLE);
        	} else if (iconObj != null && iconObj instanceof Integer) {
        		int iconId = (Integer) iconObj;
        		icon.setImageResource(iconId);
        		icon.setVisibility(View.VISIBLE);
        	} else {
        		icon.setVisibility(View.GONE);
        	}
        	
        	if (titleObj != null && titleObj instanceof String) {
        		title.setText((String) titleObj);
        		title.setVisibility(View.VISIBLE);
        	} else if (titleObj != null && titleObj instanceof Integer) {
        		int titleId = (Integer) titleObj;
        		title.setText(context.getString(titleId));
        		title.setVisibility(View.VISIBLE);
        	} else {
        		title.setVisibility(View.GONE);
        	}
        	
        	if (summaryObj != null && summaryObj instanceof String) {
        		summary.setText((String) summaryObj);
        		summary.setVisibility(View.VISIBLE);
        	} else if (summaryObj != null && summaryObj instanceof Integer) {
        		// Same rule as the title: an Integer summary is resolved as a string resource id.
        		int summaryId = (Integer) summaryObj;
        		summary.setText(context.getString(summaryId));
        		summary.setVisibility(View.VISIBLE);
        	} else {
        		summary.setVisibility(View.GONE);
        	}
        }
	}
}
