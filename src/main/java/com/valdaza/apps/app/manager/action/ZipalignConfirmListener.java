/*
 * Yes button: clears quiet and calls zipalign again, which rechecks the tool and root before
 * starting ZipalignThread, then closes the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ZipalignConfirmListener implements DialogInterface.OnClickListener {
	final ZipalignAction owner;
	private final AppInfo[] apps;
	ZipalignConfirmListener(ZipalignAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.quiet = false;
		owner.zipalign(apps);
		dialog.dismiss();
	}
}
