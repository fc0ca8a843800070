/*
 * Dismiss listener that only records, in the owner's prefs, that the Metamorph tip was shown,
 * without opening the file picker.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class MetamorphTipDismissSaver implements DialogInterface.OnDismissListener {
	final ThemeBrowser owner;

	MetamorphTipDismissSaver(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences.Editor edit = owner.prefs.edit();
		edit.putBoolean("ic_showed_metamorph_tip", true);
		edit.commit();
	}
}
