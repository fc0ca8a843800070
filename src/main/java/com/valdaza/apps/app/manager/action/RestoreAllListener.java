/*
 * Handles the app-and-data choice by running a new RestoreAction with all of its default steps on
 * the app, then closing the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class RestoreAllListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final AppInfo info;
	
	RestoreAllListener(Context context, AppInfo info) {
		this.context = context;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RestoreAction(context).execute(info);
		dialog.dismiss();
	}
}
