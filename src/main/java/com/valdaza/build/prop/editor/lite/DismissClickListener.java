/*
 * Dialog click handler that closes the dialog whichever button was pressed, keeping a reference to
 * the owning activity.
 */
package com.valdaza.build.prop.editor.lite;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final BuildPropertiesLite activity;
	
	DismissClickListener(BuildPropertiesLite activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
