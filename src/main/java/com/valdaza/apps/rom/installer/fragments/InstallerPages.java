/*
 * Keeps one lazily created instance of each of five installer fragments in static fields, so
 * repeated requests for a page return the same fragment object.
 */
package com.valdaza.apps.rom.installer.fragments;

public class InstallerPages {

    /**
     * The fields are public, so code elsewhere can replace them or set them to null. A null field
     * makes the matching accessor create a fresh fragment on its next call.
     */
    public static RomListFragment romListFragment;
    public static RecoveryFragment recoveryFragment;
    public static InstallQueueFragment installQueueFragment;
    public static BackupFragment backupFragment;
    public static RomUpdatesFragment romUpdatesFragment;

    public static RomListFragment romList() {
        if (romListFragment == null)
            romListFragment = new RomListFragment();
        return romListFragment;
    }

    public static RecoveryFragment recovery() {
        if (recoveryFragment == null)
            recoveryFragment = new RecoveryFragment();
        return recoveryFragment;
    }

    public static InstallQueueFragment installQueue() {
        if (installQueueFragment == null)
            installQueueFragment = new InstallQueueFragment();
        return installQueueFragment;
    }

    public static BackupFragment backup() {
        if (backupFragment == null)
            backupFragment = new BackupFragment();
        return backupFragment;
    }

    public static RomUpdatesFragment updates() {
        if (romUpdatesFragment == null)
            romUpdatesFragment = new RomUpdatesFragment();
        return romUpdatesFragment;
    }

}
