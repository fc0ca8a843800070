/*
 * Opens the owner's root quick-action menu anchored to the tapped view; if showing it throws, the
 * error is logged and, after the click sound, the picker browses to the filesystem root instead.
 */
package com.valdaza.apps.dialog;

import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

class QuickActionClickListener implements View.OnClickListener {
	final FilePicker owner;

	QuickActionClickListener(FilePicker owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		try {
			owner.showRootMenu(v);
		} catch (Exception e) {
			Log.e(FilePicker.class.getName(), "Failed showing quick action view", e);
			
			if (v.isSoundEffectsEnabled())
				v.playSoundEffect(SoundEffectConstants.CLICK);

			String sdcard = File.separator;
			if (sdcard == null)
				sdcard = File.separator;

			owner.browse(sdcard);
		}
	}
}
