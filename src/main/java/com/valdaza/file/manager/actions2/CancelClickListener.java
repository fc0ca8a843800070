/*
 * Cancel handler for the bookmark delete dialog. It only dismisses the dialog and leaves the
 * bookmark in place.
 */
package com.valdaza.file.manager.actions2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(BookmarkDeleteDialog bookmarkDeleteDialog) {
		outer = bookmarkDeleteDialog;
	}
	
	private final BookmarkDeleteDialog outer;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
