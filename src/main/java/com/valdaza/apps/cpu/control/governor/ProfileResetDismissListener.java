/*
 * When the dialog closes, profileId is reset to 999, the value that ProfileSaveClickListener
 * treats as a new profile.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class ProfileResetDismissListener implements DialogInterface.OnDismissListener {
	final ProfileEditor outer;
	ProfileResetDismissListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		ProfileEditor.profileId = 999;
	}
}
