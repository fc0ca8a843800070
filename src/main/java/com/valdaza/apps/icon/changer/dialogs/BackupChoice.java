/*
 * Lists three choices: install without backup, cancel, or back up first.
 */
package com.valdaza.apps.icon.changer.dialogs;

public enum BackupChoice {
	INSTALL_WITHOUT_BACKUP, CANCEL_INSTALL, BACKUP_AND_INSTALL
}
