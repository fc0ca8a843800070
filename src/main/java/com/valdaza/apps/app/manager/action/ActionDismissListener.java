/*
 * Dialog click listener whose only effect is to dismiss the dialog; it keeps a reference to an
 * InstallAction owner.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class ActionDismissListener implements DialogInterface.OnClickListener {
	final InstallAction owner;
	ActionDismissListener(InstallAction owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
