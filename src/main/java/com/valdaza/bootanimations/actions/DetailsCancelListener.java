/*
 * Stops the preview player when the details dialog is cancelled, if showDetails created one.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DetailsCancelListener implements DialogInterface.OnCancelListener {
	final DetailsDialog owner;

	DetailsCancelListener(DetailsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.player != null) {
			owner.player.stop();
		}
	}
}
