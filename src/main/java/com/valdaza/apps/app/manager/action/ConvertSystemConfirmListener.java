/*
 * Handles Yes on the convert-to-system confirmation by clearing quiet and re-entering perform with
 * the same apps.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ConvertSystemConfirmListener implements DialogInterface.OnClickListener {
	final ConvertToSystemAppAction owner;
	private final AppInfo[] infos;
	
	ConvertSystemConfirmListener(ConvertToSystemAppAction owner, AppInfo[] infos) {
		this.owner = owner;
		this.infos = infos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With quiet false, perform skips its confirmation branch and goes on to start the
		// conversion thread.
		owner.quiet = false;
		owner.perform(infos);
		dialog.dismiss();
	}
}
