/*
 * Dismisses the entry's long-press menu on cancel. The owner reference is stored but not used.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class CancelMenuListener implements DialogInterface.OnClickListener {

	final AdListView owner;

	CancelMenuListener(AdListView adListView) {
		owner = adListView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
