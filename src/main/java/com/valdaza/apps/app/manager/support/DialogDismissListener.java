/*
 * Click listener that closes the dialog and then calls SupportUtils.sendLogcat with the stored
 * context, whichever button was pressed.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	DialogDismissListener(Context c) {
		this.context = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SupportUtils.sendLogcat(context);
	}
	
}
