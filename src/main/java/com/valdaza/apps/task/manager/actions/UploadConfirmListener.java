/*
 * Confirm handler of the cloud upload dialog: it closes the dialog, stores false under sharedKey
 * when the never-show box is ticked so later uploads skip the question, then uploads to provider
 * p.
 */
package com.valdaza.apps.task.manager.actions;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.dialog.CustomDialog;

class UploadConfirmListener implements DialogInterface.OnClickListener {
	final TaskActionModeCallback outer;
	private final String sharedKey;
	private final CloudProvider p;

	UploadConfirmListener(TaskActionModeCallback tamc, String key, CloudProvider provider) {
		outer = tamc;
		sharedKey = key;
		p = provider;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (((CustomDialog) dialog).getCheckBox().isChecked())
			outer.host.getPrefs().putBoolean(sharedKey, false);
		outer.uploadTo(p);
	}
}
