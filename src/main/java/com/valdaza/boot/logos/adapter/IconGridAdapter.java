/*
 * Grid adapter that binds boot logo maps, using their "icon" and "title" keys, to icon tiles. Each
 * icon loads through the shared Universal Image Loader singleton with memory and disk caching. A
 * ViewHolder stores each tile's views in the view tag, so recycled tiles only rebind data. Each
 * tile's background is hidden until its image loads, then tinted from the image itself.
 */
package com.valdaza.boot.logos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrummyapps.bootlogochanger.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class IconGridAdapter extends BaseAdapter {

	private static final String TAG = "IconGridAdapter";

	private LayoutInflater mInflater;
	private List<HashMap<String, String>> mListItems;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public IconGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
	}

	/**
	 * The list is stored by reference; getCount reads its size, so it must be set before the grid
	 * asks for items.
	 */
	public void setListItems(List<HashMap<String, String>> list) {
		mListItems = list;
	}

	public List<HashMap<String, String>> getListItems() {
		return mListItems;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		try {
			return mListItems.get(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bl_icon_grid, null);
			vh = new ViewHolder();
			vh.mIconBackground = (LinearLayout) convertView.findViewById(R.id.icon_background);
			vh.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			vh.mTitle = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// A position beyond the current list returns null instead of a bound view.
		if (position >= mListItems.size()) {
			Log.i(TAG, "WTF: position out of range in adapter");
			return null;
		}

		vh.setItem(getItem(position));

		return convertView;
	}

	class ViewHolder {

		private TextView mTitle;
		private ImageView mIcon;
		private LinearLayout mIconBackground;

		public void setItem(final HashMap<String, String> item) {
			String iconUrl = item.get("icon");
			String title = item.get("title");
			mTitle.setText(title);

			// Titles of 12 or more characters are marked selected, which a TextView needs before
			// marquee scrolling runs.
			if (title.length() >= 12) {
				mTitle.setSelected(true);
			}

			// The background stays invisible while loading and after a failure or cancel, so no
			// colour from a previous item shows through.
			imageLoader.displayImage(iconUrl, mIcon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					mIconBackground.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					mIconBackground.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					mIconBackground.setVisibility(View.VISIBLE);
					// The top-left pixel colour fills the tile background, so the tile matches the
					// icon's edge.
					int pixel = loadedImage.getPixel(0, 0);
					mIconBackground.setBackgroundColor(pixel);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					mIconBackground.setVisibility(View.INVISIBLE);
				}
			});

		}
	}

}
