/*
 * Dialog button listener that dismisses the dialog and then leaves the browser: it calls the
 * owner's backHandler if one is set, otherwise finishes the context if it is an Activity, and
 * otherwise does nothing more.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final ThemeBrowser owner;

	ExitDialogListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.backHandler != null)
			owner.backHandler.onFinished();
		else if (owner.context instanceof Activity)
			((Activity) owner.context).finish();
	}
}
