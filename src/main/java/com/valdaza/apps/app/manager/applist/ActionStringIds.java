/*
 * Maps action names to Android string resource ids, so code that builds or matches the app list
 * actions can refer to their labels through one class. Every field is a public static final int
 * copied from R.string, so changing a label's wording means editing the string resource, not this
 * class.
 */
package com.valdaza.apps.app.manager.applist;

/**
 * Holds only constants and no methods; each int is a resource id that must be resolved through a
 * Context or Resources before it can be shown as text.
 */
public class ActionStringIds {

	/**
	 * Plain backup labels, split by app group: downloaded apps, system apps, or all apps.
	 */
	public static final int backupDownloadedApps = com.valdaza.apps.R.string.backup_downloaded_apps;
	public static final int backupSystemApps = com.valdaza.apps.R.string.backup_system_apps;
	public static final int backupAllApps = com.valdaza.apps.R.string.backup_all_apps;
	/**
	 * Incremental backup labels; this one and the two redo labels below differ only in which
	 * change triggers a new backup: a new app, a new version or new data.
	 */
	public static final int backupAllNewAppsAndNewVersions = com.valdaza.apps.R.string.backup_all_new_apps_and_new_versions;
	public static final int redoBackupsForNewData = com.valdaza.apps.R.string.redo_backups_for_new_data;
	public static final int redoBackupsForNewVersions = com.valdaza.apps.R.string.redo_backups_for_new_versions;
	/**
	 * Cloud labels come in Box, Dropbox and Google Drive triples, first for syncing existing
	 * backups and then for backing up user apps.
	 */
	public static final int syncBackupsToBox = com.valdaza.apps.R.string.sync_backups_to_box;
	public static final int syncBackupsToDropbox = com.valdaza.apps.R.string.sync_backups_to_dropbox;
	public static final int syncBackupsToGoogleDrive = com.valdaza.apps.R.string.sync_backups_to_google_drive;
	public static final int backupUserAppsToBox = com.valdaza.apps.R.string.backup_user_apps_to_box;
	public static final int backupUserAppsToDropbox = com.valdaza.apps.R.string.backup_user_apps_to_dropbox;
	public static final int backupUserAppsToGoogleDrive = com.valdaza.apps.R.string.backup_user_apps_to_google_drive;
	/**
	 * Restore labels; the missing and newer-version labels name a filter on what is installed,
	 * while restoreAllApps names none.
	 */
	public static final int restoreMissingApps = com.valdaza.apps.R.string.restore_missing_apps;
	public static final int restoreSystemData = com.valdaza.apps.R.string.restore_system_data;
	public static final int restoreNewerVersionsOfUserApps = com.valdaza.apps.R.string.restore_newer_versions_of_user_apps;
	public static final int restoreAllApps = com.valdaza.apps.R.string.restore_all_apps;
	/**
	 * Three uninstall labels for downloaded apps differ by whether a backup exists; system apps
	 * get only a selection label.
	 */
	public static final int uninstallDownloadedApps = com.valdaza.apps.R.string.uninstall_downloaded_apps;
	public static final int uninstallDownloadedAppsWithBackup = com.valdaza.apps.R.string.uninstall_downloaded_apps_with_backup;
	public static final int uninstallDownloadedAppsWithNoBackup = com.valdaza.apps.R.string.uninstall_downloaded_apps_with_no_backup;
	public static final int selectSystemAppsToUninstall = com.valdaza.apps.R.string.select_system_apps_to_uninstall;
	/**
	 * Backup deletion labels range from backups of uninstalled apps up to every app backup.
	 */
	public static final int deleteBackupsForUninstalledApps = com.valdaza.apps.R.string.delete_backups_for_uninstalled_apps;
	public static final int deleteBackupsForAllSystemApps = com.valdaza.apps.R.string.delete_backups_for_all_system_apps;
	public static final int deleteBackupsForAllUserApps = com.valdaza.apps.R.string.delete_backups_for_all_user_apps;
	public static final int deleteAllAppBackups = com.valdaza.apps.R.string.delete_all_app_backups;
	/**
	 * The two move labels are opposite directions between phone storage and the SD card.
	 */
	public static final int moveUserAppsToSdCard = com.valdaza.apps.R.string.move_user_apps_to_the_sd_card;
	public static final int moveAppsOnSdCardToPhone = com.valdaza.apps.R.string.move_apps_on_sd_card_to_phone;
	/**
	 * Freeze and defrost labels pair up by user or system apps, and each names a selection step.
	 */
	public static final int selectUserAppsToFreeze = com.valdaza.apps.R.string.select_user_apps_to_freeze;
	public static final int selectSystemAppsToFreeze = com.valdaza.apps.R.string.select_system_apps_to_freeze;
	public static final int selectUserAppsToDefrost = com.valdaza.apps.R.string.select_user_apps_to_defrost;
	public static final int selectSystemAppsToDefrost = com.valdaza.apps.R.string.select_system_apps_to_defrost;
	/**
	 * Wipe labels follow the same user, system and all split as the backup labels.
	 */
	public static final int wipeDataForUserApps = com.valdaza.apps.R.string.wipe_data_for_user_apps;
	public static final int wipeDataForSystemApps = com.valdaza.apps.R.string.wipe_data_for_system_apps;
	public static final int wipeDataForAllApps = com.valdaza.apps.R.string.wipe_data_for_all_apps;
	/**
	 * Google Play labels cover linking user or system apps, removing links, and forcing auto
	 * update.
	 */
	public static final int linkUserAppsToGooglePlay = com.valdaza.apps.R.string.link_user_apps_to_google_play;
	public static final int linkSystemAppsToGooglePlay = com.valdaza.apps.R.string.link_system_apps_to_google_play;
	public static final int removeGooglePlayLinks = com.valdaza.apps.R.string.remove_google_play_links;
	public static final int forceAppsToAutoUpdateInGooglePlay = com.valdaza.apps.R.string.force_apps_to_auto_update_in_google_play;

}
