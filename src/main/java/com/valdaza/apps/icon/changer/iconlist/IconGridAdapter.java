/*
 * Supplies grid cells for a list of string maps, each giving at least an icon path and a name.
 * getView inflates or recycles a cell, keeps its views in an IconGridHolder tag and lets the
 * holder bind the item. The holder reads imageLoader and displayOptions from this adapter to load
 * icons that are missing from the shared bitmap cache.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.HashMap;
import java.util.List;

public class IconGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
    /**
     * getInstance returns the library's single shared loader, so every adapter that uses it works
     * with the same instance and configuration.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    
    private List<HashMap<String, String>> items;
    
    public IconGridAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    	// These options are passed with every displayImage call the holder makes.
    	displayOptions = new DisplayImageOptions.Builder()
    		.a()
    		.b()
    		.c();
    }
    
    /**
     * Returns null instead of throwing when position is outside the list.
     */
    public HashMap<String, String> getItemData(int position) {
    	try {
    		return items.get(position);
    	} catch (IndexOutOfBoundsException e) {
    		return null;
    	}
    }
    
    public List<HashMap<String, String>> getItems() {
    	return items;
    }
	
	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must have been set with setItems before the grid asks for a count.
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
		IconGridHolder holder;
		
        // A new cell is inflated and its icon and name views are looked up once; recycled cells
        // reuse the holder stored in their tag.
        if (view == null) {
        	view = inflater.inflate(LayoutIds.ic_icon_grid, null);
        	holder = new IconGridHolder(this);
        	holder.icon = (ImageView) view.findViewById(ViewIds.icon);
        	holder.name = (TextView) view.findViewById(ViewIds.name);
        	view.setTag(holder);
        } else {
        	holder = (IconGridHolder) view.getTag();
        }
        
        if (position >= items.size()) {
        	Log.i("IconGridAdapter", "WTF: position out of range in adapter");
        	return null;
        }
		
		holder.bind(getItemData(position));
		
        return view;
        
	}
	
}
