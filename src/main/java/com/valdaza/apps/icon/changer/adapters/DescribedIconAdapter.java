package com.valdaza.apps.icon.changer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.c_2;
import com.g.a.b.d_2;
import com.g.a.b.e_2;
import com.g.a.b.a.a_2;
import com.g.a.b.a.c;
import com.jrummyapps.iconchanger.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows hold "title" and "description" as Strings and an "icon" that is loaded only when it is a
 * String path. setItems must run first, since getCount calls items.size() directly.
 */
public class DescribedIconAdapter extends BaseAdapter {
	
	protected d_2 imageLoader = d_2.a();
	private c_2 displayOptions;

	private LayoutInflater inflater;
	private List<HashMap<String, Object>> items;
	
    public DescribedIconAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	
        e_2 config = e_2.a(context);
        imageLoader.a(config);
		
		displayOptions = new c_2.a_2()
			.a()
			.b()
			.c();
    }

	/**
	 * Returns null for any out-of-range position, negative ones included, instead of letting
	 * IndexOutOfBoundsException escape.
	 */
	public HashMap<String, Object> getMap(int position) {
    	HashMap<String, Object> map = null;
    	try {
    		map = items.get(position);
    	} catch(IndexOutOfBoundsException e) {
    	}
    	return map;
    }

	public List<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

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
        DescribedViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_iconic_list_item, null);

            holder = new DescribedViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.list_item_icon);
            holder.title = (TextView) view.findViewById(R.id.list_item_title);
            holder.description = (TextView) view.findViewById(R.id.list_item_summary);

            view.setTag(holder);
        } else {
            holder = (DescribedViewHolder) view.getTag();
        }
        if (position >= items.size()) {
        	Log.i("IconListAdapter", "WTF: position out of range in adapter");
            view = null;
        } else {
        	holder.bind(getMap(position));
        }
        return view;
	}
	
	class DescribedViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView description;

        public void bind(HashMap<String, Object> map) {
        	// Direct casts: a non-String value under "title" or "description" throws
        	// ClassCastException.
        	String title = (String) map.get("title");
        	String desc = (String) map.get("description");
        	Object imgObj = map.get("icon");
        	
        	String foundPath = null;
        	// Any non-String icon value, a Drawable for example, ends in the GONE branch instead
        	// of being drawn.
        	if (imgObj != null && imgObj instanceof String)
        		foundPath = (String) imgObj;
        	
        	this.title.setText(title);
        	this.description.setText(desc);
    		// The description is always shown, even when it is null or empty, unlike the summary
    		// in IconListAdapter.
    		this.description.setVisibility(View.VISIBLE);

        	if (foundPath != null) {
        		// Only the callback given a Bitmap shows the icon. The others hide it as
        		// INVISIBLE, which keeps its space during loading.
        		imageLoader.a(foundPath, icon, displayOptions, new c() {

    				@Override
    				public void a(String imageUri, View view) {
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void a(String imageUri, View view,
    						Bitmap loadedImage) {
    		            icon.setVisibility(View.VISIBLE);
    				}

    				@Override
    				public void a(String imageUri, View view,
    						a_2 failReason) {
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void b(String imageUri, View view) {
    		            icon.setVisibility(View.INVISIBLE);
    				}
        			
        		});
        	} else {
        		icon.setVisibility(View.GONE);
        	}
        }
	}
}
