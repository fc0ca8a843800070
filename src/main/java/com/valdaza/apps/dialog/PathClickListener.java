/*
 * Handles a tap on a breadcrumb: plays the click sound if enabled, then browses to the folder
 * stored as the view's tag, treating a missing tag as the root, and does nothing when that folder
 * is already shown.
 */
package com.valdaza.apps.dialog;

import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

class PathClickListener implements View.OnClickListener {
	final FilePicker owner;

	PathClickListener(FilePicker owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (v.isSoundEffectsEnabled())
			v.playSoundEffect(SoundEffectConstants.CLICK);

		String dir = (String) v.getTag();
		if (dir == null)
			dir = File.separator;

		if (!new File(dir).getAbsolutePath().equals(owner.currentDir.getAbsolutePath()))
			owner.browse(dir);
	}
}
