/*
 * Handles yes on the apk-only restore dialog. A new RestoreAction turns the data step off and
 * calls setQuiet(false) before execute; the apk and installer steps stay on.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class RestoreApkListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final AppInfo info;
	
	RestoreApkListener(Context context, AppInfo info) {
		this.context = context;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RestoreAction action = new RestoreAction(context);
		action.setQuiet(false);
		action.setRestoreData(false);
		action.execute(info);
		dialog.dismiss();
	}
}
