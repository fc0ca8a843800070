/*
 * Closes the owning activity's file browser dialog on a dismiss request, reading the dialog field
 * at call time so whichever dialog is current gets closed.
 */
package com.valdaza.bootanimations.activities;

import com.valdaza.file.manager.archive2.DismissRequestListener;

/**
 * Callback to dismiss the GIF file browser dialog.
 */
final class DismissDialogCallback implements DismissRequestListener {
	final BootAnimationActivity activity;

	DismissDialogCallback(BootAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismissRequested() {
		// No dialog may exist yet, so the null check skips the call instead of failing.
		if (activity.dialog != null)
			activity.dialog.dismiss();
	}
}
