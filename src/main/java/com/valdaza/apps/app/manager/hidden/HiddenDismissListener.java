/*
 * Cancel handler for the hide-apps dialog: it closes the dialog and leaves the stored hidden
 * packages and the listener untouched.
 */
package com.valdaza.apps.app.manager.hidden;

import android.content.DialogInterface;

class HiddenDismissListener implements DialogInterface.OnClickListener {

	final HiddenPackagesUpdater updater;

	HiddenDismissListener(HiddenPackagesUpdater aUpdater) {
		updater = aUpdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
