/*
 * Supplies one list row per backup entry. getView inflates the row layout only when no view is
 * offered for reuse, caches its four child views in a BackupViewHolder kept as the view's tag, and
 * lets the holder fill them from the entry at that position. setItems must be called before the
 * list asks for anything, because getCount and getView read the list directly.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

final class BackupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public BackupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(List objects) {
		items = objects;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (BackupEntry) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the backup, when the list
		// changes.
		return position;
	}

	/**
	 * Uses a {@link BackupViewHolder} to manage views.
	 */
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		BackupViewHolder holder;
		if (view == null) {
			// Our view should inflate a layout
			view = inflater.inflate(LayoutIds.backup_list_item, null);
			holder = new BackupViewHolder(this);
			holder.icon = (ImageView) view.findViewById(ViewIds.icon);
			holder.nameView = (TextView) view.findViewById(ViewIds.name);
			holder.typeView = (TextView) view.findViewById(ViewIds.type);
			holder.dateView = (TextView) view.findViewById(ViewIds.date);
			// Keeping the holder as the tag lets a reused view skip the findViewById lookups.
			view.setTag(holder);
		} else {
			// Get holder back
			holder = (BackupViewHolder) view.getTag();
		}
		
		// A position at or past the end of the list returns null instead of a bound row.
		if (position >= items.size()) {
			view = null;
		} else {
			// Bind object to views
			holder.bind((BackupEntry) items.get(position));
		}
		
		return view;
	}

}
