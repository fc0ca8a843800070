/*
 * Closes the fix-permissions confirm dialog on its no button; nothing runs and the action is left
 * as it was.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class FixPermissionsDismissListener implements DialogInterface.OnClickListener {
	
	final FixPermissionsAction action;
	
	FixPermissionsDismissListener(FixPermissionsAction action) {
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
