/*
 * Reports the edit dialog's result: built alarms on confirm, nothing on cancel.
 */
package com.valdaza.apps.alarmhelper;

import java.util.List;

public interface AlarmDialogCallback {
	
	public void onConfirm(List alarms);
	
	public void onCancel();
}
