/*
 * Handles a cancel-button click by closing the dialog and then notifying the callback's
 * onDismissed, unless the callback is null.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

final class DismissNotifyListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;

	DismissNotifyListener(RebootCallback l) {
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
