/*
 * Forwards a click on a row to the adapter's item-click listener with the CloudApp bound at
 * creation; does nothing when no listener is set.
 */
package com.valdaza.apps.app.manager.display;

import android.view.View;

import com.valdaza.apps.app.manager.cloud.CloudApp;

final class AppClickListener implements View.OnClickListener {
	final CloudAppAdapter adapter;
	private final CloudApp app;

	AppClickListener(CloudAppAdapter adapter, CloudApp app) {
		this.adapter = adapter;
		this.app = app;
	}

	public final void onClick(View v) {
		if (adapter.itemClickListener != null)
			adapter.itemClickListener.onItemClick(v, app);
	}
}
