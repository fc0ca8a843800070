/*
 * Holds one grid cell's title, icon and checkmark views; AppListAdapter stores it as the cell's
 * tag.
 */
package com.valdaza.apps.task.manager.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	TextView title;
	ImageView icon;
	ImageView checkmark;
	final AppListAdapter adapter;

	AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
