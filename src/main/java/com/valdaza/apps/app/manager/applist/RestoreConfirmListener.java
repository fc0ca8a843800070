/*
 * Positive-button handler for a restore confirmation. If the dialog's checkbox is ticked, it
 * stores false under the given packageName key. It then clears the selection and restores one app
 * directly, or hands a larger selection to restoreAppList.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

import java.util.ArrayList;

class RestoreConfirmListener implements DialogInterface.OnClickListener {

	final CloudAppList owner;
    private final String packageName;
    private final ArrayList selected;
    private final CloudApp[] apps;
	
	RestoreConfirmListener(CloudAppList owner, String packageName, ArrayList selected, CloudApp[] apps) {
		this.owner = owner;
	    this.packageName = packageName;
	    this.selected = selected;
	    this.apps = apps;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is cast to CustomDialog, so this listener must be attached only to a
		// CustomDialog that has a checkbox.
		if (((CustomDialog) dialog).getCheckBox().isChecked()) {
			owner.prefs.putBoolean(packageName, false);
		}
	    owner.deselectAll();
	    // A selection of one restores apps[0] with its own progress dialog. Larger selections are
	    // queued together through restoreAppList.
	    if (selected.size() == 1)
	        owner.restoreApp(apps[0]);
	    else
	        owner.restoreAppList(selected);
	}
}
