/*
 * Dismisses the dialog on a button press. If a RebootCallback was supplied, it is told through
 * onDismissed; with a null callback the dialog is only dismissed.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;
	
    DialogCancelClickListener(RebootCallback listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		if (this.listener != null)
			this.listener.onDismissed();
	}

}
