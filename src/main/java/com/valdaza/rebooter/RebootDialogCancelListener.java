/*
 * When the dialog is cancelled, this calls onDismissed on the RebootCallback if one was given. A
 * null callback makes cancelling a no-op.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class RebootDialogCancelListener implements DialogInterface.OnCancelListener {
	private final RebootCallback listener;
	
	RebootDialogCancelListener(RebootCallback listener) {
		this.listener = listener;
	}

	public void onCancel(DialogInterface d) {
		if (listener != null)
			listener.onDismissed();
	}

}
