/*
 * Adapts a list of app groups for a list view, inflating each row once and reusing recycled rows
 * through a ViewHolder kept as the row's tag. Edit and delete taps on a row reach the listener
 * field, which the row's click listeners read at tap time. setGroups must be called before the
 * view asks for the count, because groups starts null and getCount reads it directly.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

class AppGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FileInfoCache> groups;
	/**
	 * Package-private so the row click listeners can read it through ViewHolder.adapter when a tap
	 * happens, which means a listener set after rows are bound still applies.
	 */
	AppGroupActionListener listener;

	public AppGroupAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}

	public FileInfoCache getGroup(int position) {
		return groups.get(position);
	}

	public void setListener(AppGroupActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the list reference as given, so the adapter reads that same list on each later
	 * getCount and getView.
	 */
	public void setGroups(List<FileInfoCache> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id belongs to a slot rather than a group and
		// changes when groups shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row looks up its child views; a recycled row gets its cached holder back from
		// the tag, and both paths rebind to the group at this position.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(LayoutIds.lv_item_app_group, null);
			holder.editButton = (RelativeLayout) convertView.findViewById(ViewIds.edit_button);
			holder.deleteButton = (RelativeLayout) convertView.findViewById(ViewIds.delete_button);
			holder.separator = (LinearLayout) convertView.findViewById(ViewIds.sep);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.bind(getGroup(position));

		return convertView;
	}

}
