/*
 * Handles the data-only choice with a new RestoreAction that has both the apk install and the
 * installer update turned off. With root it restores only the backed-up data; then the dialog
 * closes.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class RestoreDataListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final AppInfo info;
	
	RestoreDataListener(Context context, AppInfo info) {
		this.context = context;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RestoreAction(context).setVerifyInstaller(false).setRestoreApk(false).execute(info);
		dialog.dismiss();
	}
}
