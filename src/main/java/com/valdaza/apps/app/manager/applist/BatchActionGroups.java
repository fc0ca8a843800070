/*
 * Groups the batch action ids into fixed arrays, one per category, each listing its ids in a set
 * order.
 */
package com.valdaza.apps.app.manager.applist;

public class BatchActionGroups {
	
	/**
	 * The six local backup actions, in the same order as the first six entries of
	 * AppBatchUtils.actionIds; all of them go to the same backup request in startBatchService.
	 */
	public static final int[] basicActions = { 
        ActionStringIds.backupDownloadedApps,
        ActionStringIds.backupSystemApps,
        ActionStringIds.backupAllApps,
        ActionStringIds.backupAllNewAppsAndNewVersions,
        ActionStringIds.redoBackupsForNewData,
        ActionStringIds.redoBackupsForNewVersions
	};

	/**
	 * Three syncs followed by three user-app backups, each half ordered Box, Dropbox, Google
	 * Drive; BatchListView checks for a login before starting any of them.
	 */
	public static final int[] cloudActions = new int[] { 
        ActionStringIds.syncBackupsToBox,
        ActionStringIds.syncBackupsToDropbox,
        ActionStringIds.syncBackupsToGoogleDrive,
        ActionStringIds.backupUserAppsToBox,
        ActionStringIds.backupUserAppsToDropbox,
        ActionStringIds.backupUserAppsToGoogleDrive
	};

    /**
     * These actions draw from the backup list in AppListProvider, so their entries are backups
     * rather than installed apps.
     */
    public static final int[] restoreActions = new int[] {
        ActionStringIds.restoreMissingApps,
        ActionStringIds.restoreSystemData,
        ActionStringIds.restoreNewerVersionsOfUserApps,
        ActionStringIds.restoreAllApps
    };

    /**
     * All four map to the same uninstall request; only selectSystemAppsToUninstall is left without
     * preselection in BatchListView.
     */
    public static final int[] removeActions = new int[] {
        ActionStringIds.uninstallDownloadedApps,
        ActionStringIds.uninstallDownloadedAppsWithBackup,
        ActionStringIds.uninstallDownloadedAppsWithNoBackup,
        ActionStringIds.selectSystemAppsToUninstall
    };

    /**
     * All four draw from the backup list and map to one delete request.
     */
    public static final int[] backupDeleteActions = new int[] {
        ActionStringIds.deleteBackupsForUninstalledApps,
        ActionStringIds.deleteBackupsForAllSystemApps,
        ActionStringIds.deleteBackupsForAllUserApps,
        ActionStringIds.deleteAllAppBackups
    };

    /**
     * Holds the two move actions between SD card and phone.
     */
    public static final int[] linkActions = new int[] {
        ActionStringIds.moveUserAppsToSdCard,
        ActionStringIds.moveAppsOnSdCardToPhone
    };

    /**
     * BatchListView does not preselect the apps for any of these four freeze and defrost actions.
     */
    public static final int[] freezeActions = new int[] {
        ActionStringIds.selectSystemAppsToFreeze,
        ActionStringIds.selectUserAppsToFreeze,
        ActionStringIds.selectSystemAppsToDefrost,
        ActionStringIds.selectUserAppsToDefrost
    };

    /**
     * Holds the three data-wipe actions; BatchListView does not preselect their apps either.
     */
    public static final int[] marketActions = new int[] {
        ActionStringIds.wipeDataForUserApps,
        ActionStringIds.wipeDataForSystemApps,
        ActionStringIds.wipeDataForAllApps
    };

    /**
     * Google Play link, link removal and forced auto-update actions, each sent to
     * AppActionService.
     */
    public static final int[] miscActions = new int[] {
        ActionStringIds.linkUserAppsToGooglePlay,
        ActionStringIds.linkSystemAppsToGooglePlay,
        ActionStringIds.removeGooglePlayLinks,
        ActionStringIds.forceAppsToAutoUpdateInGooglePlay
    };
}
