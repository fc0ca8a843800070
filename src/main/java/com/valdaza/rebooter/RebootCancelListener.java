/*
 * Passes a dialog cancel, such as the back key, to the optional RebootCallback's onDismissed. With
 * no callback it does nothing.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class RebootCancelListener implements DialogInterface.OnCancelListener {
	private final RebootCallback listener;
	
    RebootCancelListener(RebootCallback listener) {
		this.listener = listener;
	}

	public void onCancel(DialogInterface dialog) {
		if (this.listener != null)
			this.listener.onDismissed();
	}

}
