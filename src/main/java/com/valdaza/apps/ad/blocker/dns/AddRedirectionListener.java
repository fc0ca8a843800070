/*
 * Reads the hostname and IP straight from the add-redirection dialog's fields. It adds an entry of
 * the current type only when both values are non-empty and hold no space. Otherwise it shows the
 * error dialog and keeps this one open.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;
import android.widget.EditText;

class AddRedirectionListener implements DialogInterface.OnClickListener {

	final AdListView owner;
	private final EditText hostText;
	private final EditText ipText;

	AddRedirectionListener(AdListView adListView, EditText hostTxt,
			EditText ipTxt) {
		owner = adListView;
		hostText = hostTxt;
		ipText = ipTxt;
	}

	public void onClick(DialogInterface dialog, int which) {
		String hostname = hostText.getText().toString();
		String ipAddress = ipText.getText().toString();
		// Values are not trimmed here, so one with a leading or trailing space is rejected.
		if (hostname == null || hostname.equals("")
				|| hostname.contains(" ") || ipAddress == null
				|| ipAddress.equals("") || ipAddress.contains(" ")) {
			owner.showInvalidInputError();
		} else {
			owner.addEntry(hostname, ipText.getText().toString());
			dialog.dismiss();
		}
	}

}
