/*
 * Stops the preview player whenever the details dialog is dismissed, if showDetails created one.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DetailsDismissListener implements DialogInterface.OnDismissListener {
	final DetailsDialog owner;

	DetailsDismissListener(DetailsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.player != null) {
			owner.player.stop();
		}
	}
}
