/*
 * Saves an edited redirection entry from the two fields of its dialog. An empty, null or
 * space-containing hostname or IP shows the error dialog and keeps this dialog open. Otherwise the
 * item, its cached copies and its row are updated.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valdaza.apps.dialog.ListItem;

class SaveRedirectionListener implements DialogInterface.OnClickListener {

	final AdListView owner;
	private final EditText hostText;
	private final EditText ipText;
	private final ListItem item;

	SaveRedirectionListener(AdListView adListView, EditText hostTxt,
			EditText ipTxt, ListItem listItem) {
		owner = adListView;
		hostText = hostTxt;
		ipText = ipTxt;
		item = listItem;
	}

	public void onClick(DialogInterface dialog, int which) {
		String hostname = hostText.getText().toString();
		String ipAddress = ipText.getText().toString();
		if (hostname == null || hostname.equals("")
				|| hostname.contains(" ") || ipAddress == null
				|| ipAddress.equals("") || ipAddress.contains(" ")) {
			owner.showInvalidInputError();
		} else {
			owner.updateEntry(item, hostname, ipAddress);
			dialog.dismiss();
		}
	}

}
