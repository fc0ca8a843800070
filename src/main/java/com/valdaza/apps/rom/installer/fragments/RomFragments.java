/*
 * Keeps one shared instance of each main screen fragment in static fields, each created lazily by
 * its getter on first request and returned on every later call. The fields are public, so other
 * code can also replace or clear them; a null field makes the next getter call build a fresh
 * instance.
 */
package com.valdaza.apps.rom.installer.fragments;

public class RomFragments {
	public static RomListFragment sRomListFragment;
	public static RecoveryListFragment sRecoveryListFragment;
	public static RomInstallerFragment sRomInstallerFragment;
	public static BackupListFragment sBackupListFragment;
	public static UpdateFragment sUpdateFragment;

	public static RomListFragment getRomListFragment() {
		if (sRomListFragment == null) {
			sRomListFragment = new RomListFragment();
		}
		return sRomListFragment;
	}

	public static RecoveryListFragment getRecoveryListFragment() {
		if (sRecoveryListFragment == null) {
			sRecoveryListFragment = new RecoveryListFragment();
		}
		return sRecoveryListFragment;
	}

	public static RomInstallerFragment getRomInstallerFragment() {
		if (sRomInstallerFragment == null) {
			sRomInstallerFragment = new RomInstallerFragment();
		}
		return sRomInstallerFragment;
	}

	public static BackupListFragment getBackupListFragment() {
		if (sBackupListFragment == null) {
			sBackupListFragment = new BackupListFragment();
		}
		return sBackupListFragment;
	}

	public static UpdateFragment getUpdateFragment() {
		if (sUpdateFragment == null) {
			sUpdateFragment = new UpdateFragment();
		}
		return sUpdateFragment;
	}
}
