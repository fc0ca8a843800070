/*
 * Handles the dialog's cancel button by dismissing the dialog and then telling the callback, when
 * one was given, that editing was abandoned.
 */
package com.valdaza.apps.alarmhelper;

import android.content.DialogInterface;

final class AlarmDialogCancelListener implements DialogInterface.OnClickListener {
	
	final AlarmEditDialog dialog;
	
	private final AlarmDialogCallback callback;
	
	AlarmDialogCancelListener(AlarmEditDialog d, AlarmDialogCallback cb) {
		dialog = d;
		callback = cb;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) callback.onCancel();
	}
}
