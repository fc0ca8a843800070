/*
 * Binds a list of string maps to list rows that show an icon, a title and an optional description.
 * getView inflates or reuses a row, caches its three views in a ViewHolder held as the row's tag,
 * and passes the map at that position to ViewHolder.setItem. The icon comes from the shared
 * StatusBarIcons.thumbnails bitmap map, keyed by "name", when it is there. Otherwise the shared
 * ImageLoader loads "thumbnail_file" if it is non-empty, or "icon" if not, with memory and disk
 * caching. setListItems must run before the list calls getCount.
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

import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.jrummyapps.thememanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class IconListAdapter extends BaseAdapter {
	
	private static final String TAG = "IconListAdapter";
	
	private LayoutInflater mInflater;
	/**
	 * Maps are read through the keys "name", "icon", "thumbnail_file" and "desc"; the list is held
	 * exactly as passed in.
	 */
	private List<HashMap<String, String>>   mListItems;
	
	/**
	 * A process-wide singleton, so its configuration and caches are shared with every other user
	 * of the loader in the app.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;
	
	/** 
	 * @param context
	 */
	public IconListAdapter(Context context) 
	{
		// Cache the LayoutInflate to avoid asking for a new one each time. 
		mInflater = LayoutInflater.from(context);
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);

        // Memory and disk caching mean that a row scrolled back into view reuses the image already
        // decoded for it.
        options = new DisplayImageOptions.Builder()
														.cacheInMemory()
														.cacheOnDisc()
														.build();
	}
	
	public List<HashMap<String, String>> getListItems()
	{
		return this.mListItems;
	}
	
	public void setListItems(List<HashMap<String, String>> aListItems)
	{
		this.mListItems = aListItems;
	}
	
	
	@Override
	public int getCount() {
		// Throws while mListItems is still null, that is, before setListItems is called.
		return mListItems.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		// Returns null for an out-of-range position instead of throwing.
		try {
			return mListItems.get(position);
		}
		catch (IndexOutOfBoundsException ioobe) {
			return null;
		}
	}
	
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	/**
	 * Keeps a row's icon, title and summary views so that recycled rows are rebound without new
	 * lookups.
	 */
	class ViewHolder {
		private ImageView mIcon;
		private TextView mTitle;
		private TextView mSummary;
		
		public void setItem(HashMap<String, String> item)
		{
		    String file_path = item.get("icon");
		    String name = item.get("name");
		    String desc = item.get("desc");
		    
		    mTitle.setText(name);
		    
            boolean done = false;
		    // A bitmap already in the thumbnails map wins over any path; the map is null-checked
		    // because it may not exist.
		    if (StatusBarIcons.thumbnails != null) {
	            Bitmap thumb = StatusBarIcons.thumbnails.get(name);
	            if (thumb != null) {
	                // Cancels any load still pending from an earlier bind of this recycled
	                // ImageView, so it cannot overwrite the thumbnail once it completes.
	                imageLoader.cancelDisplayTask(mIcon);
	                mIcon.setImageBitmap(thumb);
	                mIcon.setVisibility(View.VISIBLE);
	                done = true;
	            }
		    }
		    
		    if (!done) {
    		    // see if there is a tmp file already
    		    String tmpFile = item.get("thumbnail_file");
    		    // An empty "thumbnail_file" is treated like a missing one, which leaves the "icon"
    		    // path in use.
    		    if (tmpFile != null && !tmpFile.equals("")) {
    		        // we already have a tmp file to use, no need to download
    		        // icon again!
    		        file_path = tmpFile;
    		    }
    		    // The icon stays INVISIBLE while loading and after a failure, keeping its row
    		    // space. It is shown only once a bitmap has loaded. A cancel means the row was
    		    // bound again, and that bind sets the visibility.
    		    imageLoader.displayImage(file_path, mIcon, options, new ImageLoadingListener() {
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
    	            }
    	        });
		    }
            // Both branches set visibility because rows are recycled: an item with an empty "desc"
            // that follows one with text hides the summary instead of showing the old text.
            if (desc != null && !desc.equals("")) {
                mSummary.setText(desc);
                mSummary.setVisibility(View.VISIBLE);
            }
            else {
                mSummary.setVisibility(View.GONE);
            }
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    ViewHolder viewHolder;

		// Inflates only when no recycled row is offered; otherwise the holder comes back from the
		// tag.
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

		// A position beyond the current list size is logged and answered with null.
		if (position >= mListItems.size()) {
			Log.i(TAG, "WTF: position out of range in adapter");
			return null;
		}
		
		HashMap<String, String> item = getItem(position);
		viewHolder.setItem(item);
		
		return convertView;
	}
}
