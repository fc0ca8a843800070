/*
 * Backs a list of icon-replacement rows, each a map with keys such as is_title, checked and icon
 * paths. getView inflates or recycles a row, keeps its views in an IconDetailsHolder tag and lets
 * that holder bind the map. When a row lacks a drawable, the holder calls loadNewIcon or
 * loadOriginalIcon. Each starts a thread that writes the drawable back into the row map and posts
 * the view update through handler.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.HashMap;
import java.util.List;

public class IconDetailsAdapter extends BaseAdapter {
	
	Context context;
	
	/**
	 * The loader threads read this to build drawables; each new adapter overwrites it with its own
	 * context's resources.
	 */
	static Resources resources;
	
	/**
	 * Built with no arguments, so it is bound to the Looper of the thread that constructs the
	 * adapter, and loader results run there.
	 */
	Handler handler = new Handler();
	
	private LayoutInflater inflater;
	
	private List<HashMap<String, Object>> items;
	
	public IconDetailsAdapter(Context context) {
		this.context = context;
    	inflater = LayoutInflater.from(context);
    	resources = context.getResources();
	}
    
    /**
     * Returns null instead of throwing when position is outside the list.
     */
    public HashMap<String, Object> getItemData(int position) {
    	try {
    		return items.get(position);
    	} catch (IndexOutOfBoundsException e) {
    		return null;
    	}
    }
    
    public List<HashMap<String, Object>> getItems() {
    	return items;
    }
    
    public void loadOriginalIcon(ImageView targetView, HashMap<String, Object> data) {
    	new OriginalIconLoader(this, data, targetView).start();
    }
	
	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}
	
	public void loadNewIcon(ImageView targetView, HashMap<String, Object> data) {
		new NewIconLoader(this, data, targetView).start();
	}
	
	// Build the dot padding
	static final String dotPadding = buildDotPadding();
	/**
	 * Appends one dot per pass, giving a 1000-character string; it is built once at class load and
	 * appended to the will-replace row text.
	 */
	private static String buildDotPadding() {
    	String padding = "";
    	for (int x = 0; x < 1000; x++) {
    		padding += ".";
    	}
    	return padding;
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
		IconDetailsHolder holder;
		
        // A fresh row is inflated and its child views are looked up once; a recycled row reuses
        // the holder stored in its tag.
        if (view == null) {
        	view = inflater.inflate(LayoutIds.ic_list_icon_details, null);
        	holder = new IconDetailsHolder(this);
        	holder.checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        	holder.originalIcon = (ImageView) view.findViewById(ViewIds.original_icon);
        	holder.newIcon = (ImageView) view.findViewById(ViewIds.new_icon);
        	holder.replaceText = (TextView) view.findViewById(ViewIds.replace_text);
        	holder.filename = (TextView) view.findViewById(ViewIds.filename);
        	view.setTag(holder);
        } else {
        	holder = (IconDetailsHolder) view.getTag();
        }
        
        if (position >= items.size()) {
        	Log.i("IconGridAdapter", "WTF: position out of range in adapter");
        	return null;
        }
        
        HashMap<String, Object> item = getItemData(position);
        // Both branches set the background because a recycled row keeps the previous row's colour;
        // title rows get a solid colour, all others a transparent one.
        if (holder.isTitle(item)) {
        	view.setBackgroundColor(0xFF2E2E2E);
		} else {
			// Regular rows have a transparent background
			view.setBackgroundColor(0x00000000);
		}
        
        holder.bindItem(item);
        
        return view;
        
	}
	
}
