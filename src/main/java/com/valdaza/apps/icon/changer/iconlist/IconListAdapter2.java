/*
 * Turns a list of string-keyed maps into rows for an adapter view. Each row layout is inflated
 * once and its child views are cached in an IconViewHolder kept as the view tag. The holder's bind
 * fills each row from its map and sends icon paths to the shared image loader, using the display
 * options built in the constructor. setItems must be called before the adapter is used, since
 * getCount and getView read the list directly.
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

public class IconListAdapter2 extends BaseAdapter {

	private List<HashMap<String, Object>> items;

	private LayoutInflater inflater;
	
	/**
	 * Singleton loader from the image library; the holder and its listener reach it through this
	 * field.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	DisplayImageOptions displayOptions;

	public IconListAdapter2(Context context) {
		this.inflater = LayoutInflater.from(context);		
		// The loader must be initialised before any row binds an icon, so this runs when the
		// adapter is built, ahead of the first getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder()
			.a()
			.b()
			.c();
	}
	
	/**
	 * Returns null instead of throwing when position is outside the list, e.g. position 5 on a
	 * 3-item list.
	 */
	public HashMap<String, Object> getItemAt(int position) {
		HashMap<String, Object> item = null;
		try {
			item = items.get(position);
		} catch (IndexOutOfBoundsException e) {}
		return item;
	}

	public List<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.dialog_iconic_list_item, null);

			holder = new IconViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(ViewIds.list_item_icon);
			holder.title = (TextView) convertView.findViewById(ViewIds.list_item_title);
			holder.summary = (TextView) convertView.findViewById(ViewIds.list_item_summary);
			// Tagging the row lets a recycled convertView reuse its holder without repeating the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (IconViewHolder) convertView.getTag();
		}

		if (position >= items.size()) {
			Log.i("IconListAdapter", "WTF: position out of range in adapter");
			return null;
		}

		holder.bind(getItemAt(position));

		return convertView;
	}
}
