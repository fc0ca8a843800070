/*
 * Runs on the UI thread after Theme's background query. It closes the waiting dialog and shows a
 * Google Drive dialog with the collected quota or error text, using the icon Theme stored in the
 * preferences.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

class ArchiveLoader implements Runnable {
	final Theme theme;
	private final CustomDialog dialog;
	private final StringBuilder builder;

	ArchiveLoader(Theme theme, CustomDialog dialog, StringBuilder builder) {
		this.theme = theme;
		this.dialog = dialog;
		this.builder = builder;
	}

	@Override
	public void run() {
		dialog.dismiss();
		new DialogBuilder(CloudBackupPreferences.context)
				.setIconDrawable(theme.preferences.icon)
				.setTitle(ResourceIds.google_drive).setBody(builder.toString())
				.setNegativeButton(ResourceIds.db_close, CustomDialog.dismissListener)
				.show();
	}
}
