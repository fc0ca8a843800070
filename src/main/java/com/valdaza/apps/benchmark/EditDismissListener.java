/*
 * Cancel action for the edit dialog: it closes the dialog and saves nothing.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;

class EditDismissListener implements DialogInterface.OnClickListener {

	final BenchmarkView view;

	EditDismissListener(BenchmarkView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
