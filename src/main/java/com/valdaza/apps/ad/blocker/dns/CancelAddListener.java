/*
 * Dismisses the add-redirection dialog on cancel. The owner reference is stored but not used.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class CancelAddListener implements DialogInterface.OnClickListener {

	final AdListView owner;

	CancelAddListener(AdListView adListView) {
		owner = adListView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
