/*
 * Closes whatever dialog it is attached to when a button is pressed; the stored activity is not
 * used.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final ScripterLite activity;
	
	DismissClickListener(ScripterLite activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, 
			int which) {
		dialog.dismiss();
	}	
}
