/*
 * Closes the dialog, then shows the HTML preview for choice 0 and opens the regular preview for
 * any other index, button constants included, both for the animation given at construction.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.bootanimations.model.BootAnimation;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BootAnimationActions owner;
	private final BootAnimation animation;

	ConfirmClickListener(BootAnimationActions owner, BootAnimation animation) {
		this.owner = owner;
		this.animation = animation;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0)
			owner.showPreviewHtml(animation);
		else
			owner.openPreview(animation);
	}
}
