/*
 * Click listener that dismisses the reporting dialog for any button.
 */
package com.valdaza.apps.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
