/*
 * Forwards a dialog cancel to the callback's onDismissed, and does nothing when no callback was
 * supplied.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

/**
 * OnCancelListener that CALLS BACK THE LISTENER upon execution.
 */
final class CancelNotifyListener implements DialogInterface.OnCancelListener {
	private final RebootCallback listener;

	CancelNotifyListener(RebootCallback l) {
		listener = l;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
