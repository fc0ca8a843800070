/*
 * Handles a button click by closing the dialog first, then reporting onDismissed to the callback
 * if one was supplied.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

/**
 * OnClickListener that CALLS BACK THE LISTENER upon execution.
 */
final class ClickNotifyListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;

	ClickNotifyListener(RebootCallback l) {
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
