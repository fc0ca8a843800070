/*
 * Closes the dialog whose button was clicked, whichever button it was.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
