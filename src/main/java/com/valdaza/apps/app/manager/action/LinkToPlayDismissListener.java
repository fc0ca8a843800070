/*
 * No button of LinkToPlayAction's confirmation dialog: closes it without starting work or touching
 * the cached preference.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class LinkToPlayDismissListener implements DialogInterface.OnClickListener {
	final LinkToPlayAction owner;
	LinkToPlayDismissListener(LinkToPlayAction owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
