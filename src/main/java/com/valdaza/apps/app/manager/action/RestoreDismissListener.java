/*
 * Closes the restore confirm dialog on its no button without running anything or changing the
 * action.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class RestoreDismissListener implements DialogInterface.OnClickListener {
	
	final RestoreAction action;
	
	RestoreDismissListener(RestoreAction action) {
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
