/*
 * Dialog button listener whose only effect is to dismiss the dialog that was clicked.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
