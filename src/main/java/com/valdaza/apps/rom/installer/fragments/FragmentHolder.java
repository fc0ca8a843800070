/*
 * Keeps one shared instance of each of five screen fragments in static fields. Each getter creates
 * its fragment on the first call and returns that same object on later calls.
 */
package com.valdaza.apps.rom.installer.fragments;

public class FragmentHolder {
	
	/**
	 * The fields are public, so code that sets one back to null makes the matching getter build a
	 * fresh fragment on its next call.
	 */
	public static RomManagerFragment romFragment;
	public static RecoveryFragment recoveryFragment;
	public static InstallQueueFragment installQueueFragment;
	public static BackupListFragment backupFragment;
	public static UpdatesFragment updatesFragment;
	
	public static RomManagerFragment getRomFragment() {
		if (romFragment == null)
			romFragment = new RomManagerFragment();
		return romFragment;
	}
	
	public static RecoveryFragment getRecoveryFragment() {
		if (recoveryFragment == null)
			recoveryFragment = new RecoveryFragment();
		return recoveryFragment;
	}
	
	public static InstallQueueFragment getInstallQueueFragment() {
		if (installQueueFragment == null)
			installQueueFragment = new InstallQueueFragment();
		return installQueueFragment;
	}
	
	public static BackupListFragment getBackupFragment() {
		if (backupFragment == null)
			backupFragment = new BackupListFragment();
		return backupFragment;
	}
	
	public static UpdatesFragment getUpdatesFragment() {
		if (updatesFragment == null)
			updatesFragment = new UpdatesFragment();
		return updatesFragment;
	}

}
