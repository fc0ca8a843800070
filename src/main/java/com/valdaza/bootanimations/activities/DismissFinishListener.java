/*
 * Dialog button handler that closes the dialog and then finishes the activity held by its
 * conversion callback owner.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
	final GifConversionCallback owner;
	DismissFinishListener(GifConversionCallback owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
