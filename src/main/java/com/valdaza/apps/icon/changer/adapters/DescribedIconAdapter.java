/*
 * Shows a list of rows, each built from a map holding a title, a description and an optional icon
 * path, in a shared list-item layout. getView inflates a row or recycles one, keeps its child
 * views in a holder stored as the row's tag, and has the holder fill them from the map at that
 * position. Icons given as a String path are fetched through the shared image loader, whose
 * callbacks switch the icon's visibility while the load runs. Rows without a path hide the icon.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jrummyapps.iconchanger.R;

import java.util.HashMap;
import java.util.List;

public class DescribedIconAdapter extends BaseAdapter {
	
	/**
	 * Process-wide loader instance; the constructor initialises it with a default configuration
	 * built from the given context.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private LayoutInflater inflater;
	/**
	 * Backing rows. setItems must be called before the adapter is queried, since getCount reads
	 * the size without a null check.
	 */
	private List<HashMap<String, Object>> items;
	
    public DescribedIconAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);
		
		displayOptions = new DisplayImageOptions.Builder()
			.a()
			.b()
			.c();
    }

	/**
	 * Returns the map at position, or null when the position is outside the list, because the
	 * index exception is swallowed.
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

	/**
	 * Stores the reference as given; nothing here tells the attached view that the rows changed.
	 */
	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getMap(position);
	}

	/**
	 * The id is the position itself, so ids shift when rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
        DescribedViewHolder holder;
        // A null view means there is nothing to recycle: inflate a new row and cache its three
        // child views in a holder, so later recycles skip findViewById.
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
        // A position past the end is logged and gets a null view instead of a bound row.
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

        /**
         * Title and description are cast to String, so any other type under those keys throws
         * ClassCastException.
         */
        public void bind(HashMap<String, Object> map) {
        	String title = (String) map.get("title");
        	String desc = (String) map.get("description");
        	Object imgObj = map.get("icon");
        	
        	String foundPath = null;
        	// The icon is used only when it is a String. Any other type, or a missing value,
        	// leaves foundPath null and hides the icon with GONE, which also removes its space.
        	if (imgObj != null && imgObj instanceof String)
        		foundPath = (String) imgObj;
        	
        	this.title.setText(title);
        	this.description.setText(desc);
    		// Set on every bind, so the summary shows whatever state the layout or an earlier row
    		// left it in.
    		this.description.setVisibility(View.VISIBLE);

        	if (foundPath != null) {
        		imageLoader.displayImage(foundPath, icon, displayOptions, new ImageLoadingListener() {

    				// The icon stays INVISIBLE, keeping its space, from load start until the
    				// bitmap arrives, and returns to that state on failure or cancel.
    				@Override
    				public void onLoadingStarted(String imageUri, View view) {
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void onLoadingComplete(String imageUri, View view,
    						Bitmap loadedImage) {
    		            icon.setVisibility(View.VISIBLE);
    				}

    				@Override
    				public void onLoadingFailed(String imageUri, View view,
    						FailReason failReason) {
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void onLoadingCancelled(String imageUri, View view) {
    		            icon.setVisibility(View.INVISIBLE);
    				}
        			
        		});
        	} else {
        		icon.setVisibility(View.GONE);
        	}
        }
	}
}
