/*
 * Opens the activity's purchase dialog when DisplaySettings calls onDone.
 */
package com.valdaza.apps.boot.animations;

import com.valdaza.bootanimations.actions.DoneCallback;

final class UnlockDialogCallback implements DoneCallback {

	private final BootAnimationsLite activity;

	UnlockDialogCallback(BootAnimationsLite toolboxProLite) {
		activity = toolboxProLite;
	}

	@Override
	public void onDone() {
		activity.showGifDialog();
	}
}
