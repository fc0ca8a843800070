package com.valdaza.rebooter;

import android.content.DialogInterface;

/**
 * OnClickListener that dismisses the dialog; its callback is never set.
 */
final class EmptyClickListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener = null;

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
