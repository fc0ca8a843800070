/*
 * The two recovery types a backup can come from; BackupViewHolder shows a text label for each.
 */
package com.valdaza.apps.rom.manager.backups;

public enum RecoveryType {
	ClockWorkModRecovery, TeamWinRecovery
}
