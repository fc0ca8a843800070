/*
 * Button handler that only dismisses its dialog, such as the decline choice of the cloud upload
 * confirmation.
 */
package com.valdaza.apps.task.manager.actions;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final TaskActionModeCallback outer;

	DismissClickListener(TaskActionModeCallback tamc) {
		outer = tamc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
