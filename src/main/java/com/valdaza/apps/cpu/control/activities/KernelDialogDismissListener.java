/*
 * Dialog click handler that only closes its dialog, whichever button was pressed.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;

class KernelDialogDismissListener implements DialogInterface.OnClickListener {
	final KernelTweaksLite lite;
	KernelDialogDismissListener(KernelTweaksLite k) {
		lite = k;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
