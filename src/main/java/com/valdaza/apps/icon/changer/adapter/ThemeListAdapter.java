/*
 * Binds object maps describing themes to list rows with a title, a description and an optional
 * icon. getView inflates or reuses a row, keeps its views in a ViewHolder tag, and passes the map
 * at that position to ViewHolder.setItem. A String "icon" is handed as a URI to the shared
 * ImageLoader, with memory and disk caching. Any other value, or none, collapses the icon view.
 * setListItems must be called before getCount.
 */
package com.valdaza.apps.icon.changer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrummyapps.thememanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
	
	private static final String TAG = "IconListAdapter";
	
	private LayoutInflater mInflater;
	/**
	 * Maps supply "title" and "description" as Strings, while "icon" may hold any type; only a
	 * String icon gets loaded.
	 */
	private List<HashMap<String, Object>>   mListItems;
	
	/**
	 * A process-wide singleton, so its configuration and caches are shared across the app.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions options;
	
	/** 
	 * @param context
	 */
	public ThemeListAdapter(Context context) 
	{
		// Cache the LayoutInflate to avoid asking for a new one each time. 
		mInflater = LayoutInflater.from(context);
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);

        // Caches each image in memory and on disk, so repeated binds of the same URI are not
        // decoded again.
        options = new DisplayImageOptions.Builder()
														.cacheInMemory()
														.cacheOnDisc()
														.build();
	}
	
	public List<HashMap<String, Object>> getListItems()
	{
		return this.mListItems;
	}
	
	public void setListItems(List<HashMap<String, Object>> aListItems)
	{
		this.mListItems = aListItems;
	}
	
	
	@Override
	public int getCount() {
		// Throws until setListItems has provided a list.
		return mListItems.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		try {
			return mListItems.get(position);
		}
		catch (IndexOutOfBoundsException ioobe) {
			return null;
		}
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView mIcon;
		private TextView mTitle;
		private TextView mSummary;
		
		public void setItem(HashMap<String, Object> item)
		{
		    String name = (String) item.get("title");
		    String desc = (String) item.get("description");
		    Object icon = item.get("icon");
		    String icon_path;
		    // A non-String icon, such as a Drawable or an Integer, is treated the same as no icon:
		    // no load starts and the view is collapsed.
		    if (icon == null || !(icon instanceof String)) {
		        icon_path = null;
		    }
		    else {
		        icon_path = (String) icon;
		    }
		    
		    mTitle.setText(name);
	            
	        // The summary is always visible; a null description shows as empty text rather than
	        // hiding the view.
	        mSummary.setText(desc);
	        mSummary.setVisibility(View.VISIBLE);
	        
	        if (icon_path != null) {
    		    // The icon stays INVISIBLE, keeping its space, while it loads and after a failure
    		    // or a cancel, and becomes visible only once a bitmap has loaded.
    		    imageLoader.displayImage(icon_path, mIcon, options, new ImageLoadingListener() {
    	            @Override
    	            public void onLoadingStarted(String imageUri, View view) {
    	                mIcon.setVisibility(View.INVISIBLE);
    	            }
    	            @Override
    	            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	                mIcon.setVisibility(View.INVISIBLE);
    	            }
    	            @Override
    	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	                mIcon.setVisibility(View.VISIBLE);
    	            }
    	            @Override
    	            public void onLoadingCancelled(String imageUri, View view) {
    	                mIcon.setVisibility(View.INVISIBLE);
    	            }
    	        });
	        }
	        else {
	            // GONE collapses the icon space, so rows without an icon give the text the full
	            // width.
	            mIcon.setVisibility(View.GONE);
	        }
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    ViewHolder viewHolder;

		// Inflates only when there is no recycled row; otherwise the holder is taken from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_iconic_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.list_item_title);
			viewHolder.mSummary = (TextView) convertView.findViewById(R.id.list_item_summary);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A position past the end of the list is logged and answered with null.
		if (position >= mListItems.size()) {
			Log.i(TAG, "WTF: position out of range in adapter");
			return null;
		}
		
		HashMap<String, Object> item = getItem(position);
		viewHolder.setItem(item);
		
		return convertView;
	}
}
