/*
 * Fills a grid of icon cells, each built from a map of strings with a name, an icon path and an
 * optional thumbnail path. getView reuses cells through a holder kept in the view's tag. The
 * holder first looks the name up in the static IconListView.icons bitmap map and shows a hit at
 * once. Otherwise the image loader fetches the thumbnail, or the icon path when no thumbnail is
 * set, and its callbacks switch the icon's visibility.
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

public class IconGridAdapter extends BaseAdapter {

	/**
	 * Process-wide loader; the constructor initialises it with the default configuration for its
	 * context.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private LayoutInflater inflater;
	/**
	 * Rows as string maps. They must be set before use, because getCount reads the size directly.
	 */
	private List<HashMap<String, String>> items;

	public IconGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);

		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);

		displayOptions = new DisplayImageOptions.Builder()
				.a()
				.b()
				.c();

	}

	/**
	 * Returns null instead of throwing for a position outside the list.
	 */
	public HashMap<String, String> getMap(int position) {
		HashMap<String, String> map = null;
		try {
			map = items.get(position);
		} catch (IndexOutOfBoundsException e) {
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

	/**
	 * The row position doubles as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		IconGridViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.ic_icon_grid, null);

			holder = new IconGridViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);

			view.setTag(holder);
		} else {
			holder = (IconGridViewHolder) view.getTag();
		}
		// Positions past the end are logged and get a null view instead of a bound cell.
		if (position >= items.size()) {
			Log.i("IconGridAdapter", "WTF: position out of range in adapter");
			view = null;
		} else {
			holder.bind(getMap(position));
		}
		return view;
	}

	class IconGridViewHolder {
		private ImageView icon;
		private TextView name;
		
		public void bind(HashMap<String, String> map) {
			// "name" must be present, since its length is read below.
			String foundPath = map.get("icon");
			String iconName = map.get("name");
			
			name.setText(iconName);
			// Names of 12 or more characters mark the TextView selected: "Calendar Pro" has 12 and
			// is marked, while "Camera" has 6 and is not.
			if (iconName.length() >= 12)
				name.setSelected(true);
			
			boolean found = false;
			// While the static map is null, every cell goes through the loader.
			if (IconListView.icons != null) {
				Bitmap iconBitmap = IconListView.icons.get(iconName);
				if (iconBitmap != null) {
					// An empty uri makes the loader drop any pending task for this view
					imageLoader.displayImage(null, icon, displayOptions, null);
					icon.setImageBitmap(iconBitmap);
					icon.setVisibility(View.VISIBLE);
					found = true;
				}
			}
			
			if (!found) {
				// Prefer the thumbnail file when one is set
				String thumbnailPath = map.get("thumbnail_file");
				// An empty thumbnail path is treated like a missing one, so the icon path is
				// loaded instead.
				if (thumbnailPath != null && !thumbnailPath.equals("")) {
					foundPath = thumbnailPath;
				}

				// The start and failure callbacks use INVISIBLE, not GONE, so the icon keeps its
				// space while hidden. A cancel means the cell was bound again, and that bind sets
				// the visibility.
				imageLoader.displayImage(foundPath, icon, displayOptions,
						new ImageLoadingListener() {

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
							}

						});

			}
		}
	}
}
