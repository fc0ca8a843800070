/*
 * Cancel button of the gif progress dialog; it sets the creator's cancelled flag and does not
 * dismiss the dialog itself.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class GifCreatorCancelListener implements DialogInterface.OnClickListener {
	final GifCreator creator;

	GifCreatorCancelListener(GifCreator creator) {
		this.creator = creator;
	}
	
	public void onClick(DialogInterface d, int id) {
		creator.cancelled = true;
	}
}
