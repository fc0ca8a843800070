/*
 * Dialog button handler that dismisses the dialog and opens the store details page for another
 * package, picked by whether the running app's package name equals one fixed id.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	UpgradeClickListener(Context ctx) {
		context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String search;
		if (context.getPackageName().equals("com.valdaza.app.managerfree"))
			search = "com.valdaza.app.manager";
		else
			search = "com.valdaza.liberty.toolboxpro";
		context.startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("market://details?id=" + search)));
	}
}
