/*
 * Posted to the main thread by DropboxAccountInfoThread, it dismisses the progress dialog and
 * shows the text the thread built, either the account details or an error line, in a Dropbox
 * dialog with a close button.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

class DropboxAccountInfoRunnable implements Runnable {

	final DropboxAccountInfoThread thread;

	private final CustomDialog progressDialog;
	private final StringBuilder builder;

	DropboxAccountInfoRunnable(DropboxAccountInfoThread thread, CustomDialog dialog,
			StringBuilder builder) {
		this.thread = thread;
		this.progressDialog = dialog;
		this.builder = builder;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		// Uses the static CloudBackupPreferences.context, not the thread's preferences instance.
		new DialogBuilder(CloudBackupPreferences.context)
				.setIconFromResource(DrawableResources.dropbox)
				.setTitle(ResourceIds.dropbox)
				.setBody(builder.toString())
				.setNegativeButton(ResourceIds.db_close, CustomDialog.dismissListener)
				.show();
	}

}
