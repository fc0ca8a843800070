/*
 * Callback interface that receives one BackupChoice value through its single method.
 */
package com.valdaza.apps.icon.changer.dialogs;

public interface BackupChoiceListener {
	public void onChoice(BackupChoice choice);
}
