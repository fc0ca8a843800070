/*
 * Handles the Yes button of a Google Play link confirmation and starts whichever link operation
 * the preference key names.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ConfirmLinkListener implements DialogInterface.OnClickListener {
	final LinkToPlayAction owner;
	private final AppInfo[] infos;
	private final String key;

	ConfirmLinkListener(LinkToPlayAction owner, String key, AppInfo[] infos) {
		this.owner = owner;
		this.key = key;
		this.infos = infos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clears the owner's confirm flag first, so the operation it calls next can run without
		// asking again.
		owner.confirmLinkPref = false;
		if (key.equals("confirm_app_action_link_to_google_play")) {
			owner.linkToGooglePlay(infos);
		} else if (key.equals("confirm_app_action_break_link_to_google_play")) {
			owner.breakGooglePlayLink(infos);
		}
		dialog.dismiss();
	}
}
