/*
 * Handles Yes on the convert-to-user confirmation by clearing quiet and re-entering perform with
 * the same apps.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ConvertToUserConfirmListener implements DialogInterface.OnClickListener {
	final ConvertToUserAppAction owner;
	private final AppInfo[] infos;
	
	ConvertToUserConfirmListener(ConvertToUserAppAction owner, AppInfo[] infos) {
		this.owner = owner;
		this.infos = infos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// quiet must be false before perform runs, or perform would show the same dialog again.
		owner.quiet = false;
		owner.perform(infos);
		dialog.dismiss();
	}
}
