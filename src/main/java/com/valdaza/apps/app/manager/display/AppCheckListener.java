/*
 * Writes a row's checkbox state into its CloudApp's selected flag, then notifies the adapter's
 * selection listener if one is set, so the owner can react to the change.
 */
package com.valdaza.apps.app.manager.display;

import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.cloud.CloudApp;

final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CloudAppAdapter adapter;
	private final CloudApp app;

	AppCheckListener(CloudAppAdapter adapter, CloudApp app) {
		this.adapter = adapter;
		this.app = app;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		app.selected = isChecked;

		if (adapter.selectionListener != null)
			adapter.selectionListener.onSelectionChanged();
	}
}
