/*
 * Handles the dialog's confirm button by checking the current selection and, when it is valid,
 * dismissing the dialog and passing the alarms built from its fields to the callback.
 */
package com.valdaza.apps.alarmhelper;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class AlarmDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final AlarmEditDialog dialog;
	
	private final AlarmDialogCallback callback;
	
	AlarmDialogConfirmListener(AlarmEditDialog d, AlarmDialogCallback cb) {
		dialog = d;
		callback = cb;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean valid = true;
		// A weekly interval needs at least one checked weekday. Without one, the click neither
		// dismisses nor reports anything.
		if (this.dialog.interval == RepeatInterval.Weekly) {
			valid = false;
			for (CheckBox cb : this.dialog.dayBoxes) {
				if (cb.isChecked()) {
					valid = true;
					break;
				}
			}
		}
		if (valid) {
			dialog.dismiss();
			if (callback != null) callback.onConfirm(this.dialog.buildAlarms());
		}
	}
}
