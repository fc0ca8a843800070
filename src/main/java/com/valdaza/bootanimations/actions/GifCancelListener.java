/*
 * Cancel button of the gif settings dialog; it only closes the dialog and starts nothing.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class GifCancelListener implements DialogInterface.OnClickListener {
	private final GifCreator creator;

	GifCancelListener(GifCreator creator) {
		this.creator = creator;
	}
	
	public void onClick(DialogInterface d, int id) {
		d.dismiss();
	}
}
