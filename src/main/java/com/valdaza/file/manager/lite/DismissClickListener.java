/*
 * A dialog button listener that only dismisses the dialog; onClick never uses the stored browser
 * reference.
 */
package com.valdaza.file.manager.lite;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final RootBrowserLite browser;
	
	DismissClickListener(RootBrowserLite b) {
		browser = b;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
