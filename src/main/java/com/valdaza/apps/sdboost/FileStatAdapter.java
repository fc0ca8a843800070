/*
 * Backs a list of FileStat rows. setItems supplies the list, and getView inflates a row once and
 * keeps a FileStatViewHolder in the view's tag. Later calls reuse that holder and rebind it to the
 * item at the requested position.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

class FileStatAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FileStat> items;
	
	public FileStatAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public FileStat getItem2(int position) {
		return items.get(position);
	}
	
	/**
	 * The list is kept by reference, and it must be set before use because getCount reads it
	 * without a null check.
	 */
	public void setItems(List<FileStat> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItem2(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileStatViewHolder holder;
		// With no recycled row, the layout is inflated and its child views are looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.list_file_stat, null);
			holder = new FileStatViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.series_color);
			holder.nameText = (TextView) convertView.findViewById(ViewIds.name);
			holder.sizeText = (TextView) convertView.findViewById(ViewIds.size);
			convertView.setTag(holder);
		} else {
			holder = (FileStatViewHolder) convertView.getTag();
		}
		// A position past the end of the list is logged and yields null instead of a row.
		if (position >= items.size()) {
			Log.d("IconicListAdapter", "position out of range in adapter");
			return null;
		} else {
			holder.bind(items.get(position));
		}
		return convertView;
	}

}
