/*
 * List adapter that turns a list of Theme objects into rows, inflating each row once and caching
 * its views in a ViewHolder stored as the row's tag. Setup initialises the shared image loader and
 * display options that ViewHolder and IconLoadListener read through package-private fields when
 * they fetch icons. setItems must be called before the adapter is asked for its count or rows,
 * since items starts as null.
 */
package com.valdaza.apps.theme.chooser.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.theme.chooser.model.Theme;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
	private List<Theme> items;
	/**
	 * Process-wide loader instance; ViewHolder calls displayImage on it for icons not yet cached.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	Resources resources;
	DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	
	public ThemeListAdapter(Context context){
    	this.context = context;
    	this.resources = context.getResources();
    	inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    	// Options used for every icon load; the first builder call receives the default app icon
    	// resource.
    	displayOptions = new DisplayImageOptions.Builder()
		.a(DrawableResources.sym_def_app_icon)
		.a()
		.b()
		.c();
    }

	public Theme getThemeAt(int position) {
		return items.get(position);
	}

	public List<Theme> getItems() {
		return items;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show up in getCount and
	 * getView.
	 */
	public void setItems(List<Theme> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getThemeAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id no longer maps to the same theme after the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
        if (convertView == null) {
          convertView = inflater.inflate(LayoutIds.tc_list_item, null);
          holder = new ViewHolder(this);
          holder.iconPlaceholder = (LinearLayout) convertView.findViewById(ViewIds.icon_placeholder);
          holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
          holder.name = (TextView) convertView.findViewById(ViewIds.name);
          holder.developer = (TextView) convertView.findViewById(ViewIds.developer);
          holder.price = (TextView) convertView.findViewById(ViewIds.price);
          holder.rating = (RatingBar) convertView.findViewById(ViewIds.rating);
          convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }
        
        if (position >= items.size()) {
            // position lies outside the item list
            Log.i("ThemeListAdapter", "WTF: position out of range in adapter");
            return null;
        } else {
            holder.bind(getThemeAt(position));
        }
        
        return convertView;
	}

}
