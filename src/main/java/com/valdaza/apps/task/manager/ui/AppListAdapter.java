/*
 * Feeds the panel's cachedApps list to the picker grid, one cell per entry showing its label, icon
 * and a checkmark. The adapter holds no copy, so any change to cachedApps appears after
 * notifyDataSetChanged.
 */
package com.valdaza.apps.task.manager.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;

public class AppListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	final AppListPanel panel;

	public AppListAdapter(AppListPanel panel) {
		this.panel = panel;
		inflater = LayoutInflater.from(panel.getContext());
	}

	public AppEntry getApp(int position) {
		return panel.cachedApps.get(position);
	}

	@Override
	public int getCount() {
		return panel.cachedApps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the entry object's hashCode rather than from its position.
		return panel.cachedApps.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		// A new cell is inflated once and its child views are stored in an AppViewHolder tag, so
		// recycled cells skip findViewById.
		if (convertView == null) {
			holder = new AppViewHolder(this);
			convertView = inflater.inflate(com.valdaza.apps.LayoutIds.gv_item_simple_app,
					null);
			holder.title = (TextView)convertView.findViewById(com.valdaza.apps.ViewIds.app_name);
			holder.icon = (ImageView)convertView.findViewById(com.valdaza.apps.ViewIds.icon);
			holder.checkmark = (ImageView)convertView.findViewById(com.valdaza.apps.ViewIds.checkmark_icon);
			convertView.setTag(holder);
		} else
			holder = (AppViewHolder) convertView.getTag();
		AppEntry app = getApp(position);
		holder.title.setText(app.getLabel());
		holder.icon.setImageDrawable(app.getIcon());
		// Both branches set the background and the checkmark, because a recycled cell may still
		// carry the styling of the app it showed before.
		if (app.checked) {
			convertView.setBackgroundResource(DrawableResources.list_checked);
			holder.checkmark.setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
			holder.checkmark.setVisibility(View.GONE);
		}
		return convertView;
	}
}
