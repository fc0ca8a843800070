/*
 * Handles the yes button of the cloud upload confirmation: it dismisses the dialog, records the
 * never-show-again choice and starts the upload through the owner.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.dialog.CustomDialog;

class UploadConfirmListener implements DialogInterface.OnClickListener {

	final AppSelectionCallback owner;
	private final String preferenceKey;
	private final CloudProvider cloudService;

	UploadConfirmListener(AppSelectionCallback owner, String prefKey,
			CloudProvider cloudService) {
		this.owner = owner;
		this.preferenceKey = prefKey;
		this.cloudService = cloudService;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The dialog is read as a CustomDialog to reach its checkbox; a ticked box stores false
		// under the provider's key, so promptUploadToCloud skips the question next time.
		CustomDialog customDialog = ((CustomDialog) dialog);

		boolean checked = customDialog.getCheckBox().isChecked();

		if (checked) {
			owner.host.getPrefs().putBoolean(preferenceKey, false);
		}

		owner.dispatchCloudUpload(cloudService);
	}

}
