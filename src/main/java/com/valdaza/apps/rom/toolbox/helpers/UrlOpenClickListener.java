/*
 * Dialog button listener that dismisses the dialog and then, for a non-empty URL, opens it with a
 * view intent, ignoring any launch failure.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UrlOpenClickListener implements DialogInterface.OnClickListener {

	private final String url;
	private final Context context;

	public UrlOpenClickListener(final String url, final Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// An empty URL only dismisses the dialog; a null URL would throw here.
		if (!url.equals("")) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception ignored) {
			}
		}
	}
}
