/*
 * Lists icons as rows with a name, an optional description and an image, each row built from a map
 * of strings. As in the grid, the holder looks the name up in the static IconListView.icons
 * bitmaps first, and otherwise asks the image loader for the thumbnail or icon path. The cached
 * branch does not call the loader. Because of that, the holder records the cached bitmap in a
 * field that any earlier load's callbacks read when they fire, so a late load cannot hide or
 * replace the cached bitmap. The summary is hidden when the map has no description.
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
import com.valdaza.apps.icon.changer.themes.IconListView;
import com.jrummyapps.iconchanger.R;

import java.util.HashMap;
import java.util.List;

public class IconListAdapter extends BaseAdapter {
	
	/**
	 * Shared loader instance, initialised by the constructor with a default configuration.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private LayoutInflater inflater;
	/**
	 * Must be set before the list is shown, because getCount reads its size.
	 */
	private List<HashMap<String, String>> items;
	
    public IconListAdapter(Context context) {
    	inflater = LayoutInflater.from(context);
    	
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);
		
		displayOptions = new DisplayImageOptions.Builder()
			.a()
			.b()
			.c();
    }

    /**
     * Returns null instead of throwing for positions outside the list.
     */
    public HashMap<String, String> getMap(int position) {
    	HashMap<String, String> map = null;
    	try {
    		map = items.get(position);
    	} catch(IndexOutOfBoundsException e) {
    	}
    	return map;
    }

	public List<HashMap<String, String>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, String>> items) {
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
        IconListViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_iconic_list_item, null);

            holder = new IconListViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.list_item_icon);
            holder.title = (TextView) view.findViewById(R.id.list_item_title);
            holder.summary = (TextView) view.findViewById(R.id.list_item_summary);

            view.setTag(holder);
        } else {
            holder = (IconListViewHolder) view.getTag();
        }
        // A position past the end is logged and gets a null view.
        if (position >= items.size()) {
        	Log.i("IconListAdapter", "WTF: position out of range in adapter");
            view = null;
        } else {
        	holder.bind(getMap(position));
        }
        return view;
	}
	
	class IconListViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView summary;
        /**
         * The bitmap from IconListView.icons used by the latest bind, or null when the row went
         * through the loader. The listeners read this field when they are called, not at bind
         * time.
         */
        private Bitmap cachedBitmap;

        public void bind(HashMap<String, String> map) {
        	String foundPath = map.get("icon");
        	String iconName = map.get("name");
        	String desc = map.get("desc");

        	title.setText(iconName);
        	
        	boolean found = false;
        	// Cleared on every bind, so a listener from an earlier bind of this recycled row sees
        	// whether the current bind took a cached bitmap.
        	cachedBitmap = null;
			if (IconListView.icons != null) {
				// "name" is the key into the static bitmap map. A null map sends every row through
				// the loader.
				Bitmap iconBitmap = IconListView.icons.get(iconName);
				if (iconBitmap != null) {
					icon.setImageBitmap(iconBitmap);
					icon.setVisibility(View.VISIBLE);
					cachedBitmap = iconBitmap;
					found = true;
				}
			}
        	
        	if (!found) {
        		// Prefer the thumbnail file when one is set
        		String thumbnailPath = map.get("thumbnail_file");
        		// An empty thumbnail path counts as unset and falls back to the icon path.
        		if (thumbnailPath != null && !thumbnailPath.equals("")) {
        			foundPath = thumbnailPath;
        		}
        		
        		// Only the callback that receives a Bitmap shows the icon. The other three hide it
        		// as INVISIBLE, so the title keeps its position, unless the row has since been
        		// bound to a cached bitmap, which is then kept.
        		imageLoader.displayImage(foundPath, icon, displayOptions, new ImageLoadingListener() {

    				@Override
    				public void onLoadingStarted(String imageUri, View view) {
    					if (cachedBitmap != null) return;
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void onLoadingComplete(String imageUri, View view,
    						Bitmap loadedImage) {
    					// If a load started by an earlier bind finishes after a cached bind, it
    					// may have written its bitmap into the view; setting the cached bitmap
    					// again undoes that. Example: a row bound to "A" through the loader is
    					// rebound to "B" from the cache; when A's load completes, B's bitmap is
    					// restored and shown.
    					if (cachedBitmap != null) icon.setImageBitmap(cachedBitmap);
    		            icon.setVisibility(View.VISIBLE);
    				}

    				@Override
    				public void onLoadingFailed(String imageUri, View view,
    						FailReason failReason) {
    					if (cachedBitmap != null) return;
    		            icon.setVisibility(View.INVISIBLE);
    				}

    				@Override
    				public void onLoadingCancelled(String imageUri, View view) {
    					if (cachedBitmap != null) return;
    		            icon.setVisibility(View.INVISIBLE);
    				}
        			
        		});
        	}
        	
        	// A missing or empty "desc" hides the summary with GONE, freeing its space; any other
        	// text is shown.
        	if (desc != null && !desc.equals("")) {
        		summary.setText(desc);
        		summary.setVisibility(View.VISIBLE);
        	} else {
        		summary.setVisibility(View.GONE);
        	}
        		
        }
	}
}
