/*
 * Runnable that closes the given progress dialog and shows the given account text in a dismissible
 * Dropbox account-info dialog, on whichever thread runs it.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

final class DropboxAccountInfoPoster implements Runnable {
	final DropboxAccountInfoThread thread;
	private final ConfigurableDialog progressDialog;
	/**
	 * The builder is read only when run executes, so text appended before then is included.
	 */
	private final StringBuilder message;

	DropboxAccountInfoPoster(DropboxAccountInfoThread thread, ConfigurableDialog dialog, StringBuilder builder) {
		this.thread = thread;
		this.progressDialog = dialog;
		this.message = builder;
	}

	@Override
	public final void run() {
		progressDialog.dismiss();
		new DialogBuilder(CloudBackupPreferences.appContext)
			.setIconResource(Drawables.dropbox_icon)
			.setTitle(StringIds.dropbox_account_info).setSubtitle(message.toString())
			.setNeutralButton(StringIds.dismiss, ConfigurableDialog.DISMISS_LISTENER)
			.show();
	}
}
