/*
 * Handles the app-only choice by running a new RestoreAction with the data step turned off, which
 * leaves the apk and installer steps on, and then closes the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class RestoreAppOnlyListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final AppInfo info;
	
	RestoreAppOnlyListener(Context context, AppInfo info) {
		this.context = context;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RestoreAction(context).setRestoreData(false).execute(info);
		dialog.dismiss();
	}
}
