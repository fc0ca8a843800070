/*
 * Closing action for a list item's dialog: it dismisses the dialog and has no other effect.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;

class ItemDismissListener implements DialogInterface.OnClickListener {

	final BenchmarkView view;

	ItemDismissListener(BenchmarkView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
