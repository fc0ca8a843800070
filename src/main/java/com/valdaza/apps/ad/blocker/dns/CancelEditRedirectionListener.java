/*
 * Dismisses the edit-redirection dialog on cancel. The owner reference is stored but not used.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class CancelEditRedirectionListener implements DialogInterface.OnClickListener {

	final AdListView owner;

	CancelEditRedirectionListener(AdListView adListView) {
		owner = adListView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
