/*
 * Toggles an app's checked flag when its cell in the picker grid is tapped, then redraws the grid;
 * only the in-memory flag changes here and nothing is saved.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AppItemClickListener implements OnItemClickListener {

	final StartupKillerPanel panel;

	private final AppListAdapter adapter;

	AppItemClickListener(StartupKillerPanel panel, AppListAdapter adapter) {
		this.panel = panel;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppEntry app = adapter.getApp(position);
		app.checked = !app.checked;
		adapter.notifyDataSetChanged();
	}
}
