/*
 * Cancel handler with a callback fixed at null, so cancelling a dialog that uses it triggers no
 * further action.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

/**
 * OnCancelListener whose callback is never set.
 */
final class EmptyCancelListener implements DialogInterface.OnCancelListener {
	private final RebootCallback listener = null;

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
