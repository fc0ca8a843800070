/*
 * Receives the result of an account-info request through the Box library's listener and reports it
 * in a dialog. On a success status with a non-null user, it turns the quota and usage byte counts
 * into readable sizes and builds a four-line text. It then closes the progress dialog it was given
 * and opens a dismissible info dialog. On an I/O error it closes the same progress dialog and
 * shows the exception text instead. Both result dialogs are built on the static application
 * context held by CloudBackupPreferences.
 */
package com.valdaza.apps.app.manager.activities;

import android.text.format.Formatter;

import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.io.IOException;

final class AccountInfoCallback implements GetAccountInfoListener {
	final CloudBackupPreferences preferences;
	private final ConfigurableDialog progressDialog;

	AccountInfoCallback(CloudBackupPreferences preferences, ConfigurableDialog dialog) {
		this.preferences = preferences;
		progressDialog = dialog;
	}

	@Override
	public final void onComplete(User info, String status) {
		// Any other status, or a null user, falls through with no action.
		if (status.equals("get_account_info_ok") && info != null) {
			StringBuffer accountInfo = new StringBuffer();
			// formatFileSize turns a raw byte count into a short size string with a unit such as
			// KB or MB, using the context's locale.
			String spaceAmountStr = Formatter.formatFileSize(
					CloudBackupPreferences.appContext, info.getSpaceAmount());
			String usedSpaceStr =
				Formatter.formatFileSize(CloudBackupPreferences.appContext, info.getSpaceUsed());
			accountInfo.append("Login: ").append(info.getLogin()).append("\n");
			accountInfo.append("E-mail: ").append(info.getEmail()).append("\n");
			accountInfo.append("Space amount: ").append(spaceAmountStr).append("\n");
			accountInfo.append("Space used: ").append(usedSpaceStr).append("\n");
			// The progress dialog is closed before the result dialog opens, so the two are never
			// on screen together.
			progressDialog.dismiss();
			new DialogBuilder(CloudBackupPreferences.appContext)
				.setIconResource(Drawables.box_icon)
				.setTitle(StringIds.box_account_info).setSubtitle(accountInfo.toString())
				.setNeutralButton(StringIds.dismiss, ConfigurableDialog.DISMISS_LISTENER)
				.show();
		}
	}

	@Override
	public final void onIOException(IOException e) {
		progressDialog.dismiss();
		new DialogBuilder(CloudBackupPreferences.appContext)
			.setIconResource(Drawables.box_icon)
			.setTitle(StringIds.box_account_info).setSubtitle(e.toString())
			.setNeutralButton(StringIds.dismiss, ConfigurableDialog.DISMISS_LISTENER)
			.show();
	}
}
