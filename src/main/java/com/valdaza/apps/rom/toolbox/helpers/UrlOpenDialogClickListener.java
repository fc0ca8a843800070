/*
 * Package-private dialog button listener that dismisses the dialog and opens a non-empty URL with
 * a view intent, dropping any failure to start it.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenDialogClickListener implements DialogInterface.OnClickListener {

	private final String url;
	private final Context context;

	UrlOpenDialogClickListener(final String url, final Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// An empty URL means the dialog is only dismissed; url must not be null because equals is
		// called on it.
		if (!url.equals("")) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception ignored) {
			}
		}
	}

}
