/*
 * OK action on the results dialog: it only closes the dialog, so the result is kept only if Save
 * is chosen.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnClickListener {

	final ResultRunnable task;

	ResultDismissListener(ResultRunnable task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
