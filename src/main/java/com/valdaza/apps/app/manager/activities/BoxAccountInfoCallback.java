/*
 * Receives the result of a Box account info request and, on success, replaces the progress dialog
 * with one listing login, e-mail, and total and used space formatted as file sizes. The
 * CloudBackupPreferences instance serves as the Context for both the formatting and the dialog.
 */
package com.valdaza.apps.app.manager.activities;

import android.text.format.Formatter;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.io.IOException;

class BoxAccountInfoCallback implements com.box.androidlib.ResponseListeners.GetAccountInfoListener {

	final CloudBackupPreferences preferences;

	private final CustomDialog progressDialog;

	BoxAccountInfoCallback(CloudBackupPreferences preferences, CustomDialog dialog) {
		this.preferences = preferences;
		this.progressDialog = dialog;
	}

	@Override
	public void onComplete(com.box.androidlib.DAO.User accountInfo, String status) {
		// Any other status, or a null user, returns without dismissing the progress dialog or
		// showing anything.
		if (status.equals("get_account_info_ok") && accountInfo != null) {
			StringBuffer body = new StringBuffer();
			String amount = Formatter.formatFileSize(preferences,
					accountInfo.getSpaceAmount());
			String used = Formatter.formatFileSize(preferences,
					accountInfo.getSpaceUsed());

			body.append("Login: ").append(accountInfo.getLogin()).append("\n");
			body.append("E-mail: ").append(accountInfo.getEmail()).append("\n");
			body.append("Space amount: ").append(amount).append("\n");
			body.append("Space used: ").append(used).append("\n");

			progressDialog.dismiss();
			new DialogBuilder(preferences)
					.setIconFromResource(DrawableResources.box)
					.setTitle(ResourceIds.box)
					.setBody(body.toString())
					.setNegativeButton(ResourceIds.db_close, CustomDialog.dismissListener)
					.show();
		}
	}

	@Override
	public void onIOException(IOException e) {
		// An I/O failure only dismisses the progress dialog; no message is shown.
		progressDialog.dismiss();
	}

}
