/*
 * Turns a chosen batch action id and a list of apps into a started background service, and
 * supplies list filters that AppListProvider uses to pick candidates for some actions.
 * startBatchService matches the id against groups of ActionStringIds constants. It builds an
 * explicit Intent whose action string names the operation, attaches the app list as a parcelable
 * extra, and starts AppActionService or one of the three cloud upload services. The filters match
 * apps and backups by packageName alone, scanning one list once per element of the other, and each
 * returns a new list in the order of the list it iterates.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.filter.BackupFilters;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppBatchUtils {

    /**
     * Sixteen action ids in a fixed order, covering the local backup, cloud and backup-deletion
     * actions; startBatchService handles every one of them, so none of these ids makes it return
     * false.
     */
    public static final int[] actionIds = new int[]{
        ActionStringIds.backupDownloadedApps,
        ActionStringIds.backupSystemApps,
        ActionStringIds.backupAllApps,
        ActionStringIds.backupAllNewAppsAndNewVersions,
        ActionStringIds.redoBackupsForNewData,
        ActionStringIds.redoBackupsForNewVersions,
        ActionStringIds.syncBackupsToBox,
        ActionStringIds.syncBackupsToDropbox,
        ActionStringIds.syncBackupsToGoogleDrive,
        ActionStringIds.backupUserAppsToBox,
        ActionStringIds.backupUserAppsToDropbox,
        ActionStringIds.backupUserAppsToGoogleDrive,
        ActionStringIds.deleteBackupsForUninstalledApps,
        ActionStringIds.deleteBackupsForAllSystemApps,
        ActionStringIds.deleteBackupsForAllUserApps,
        ActionStringIds.deleteAllAppBackups
    };

    /**
     * Keeps each app whose getInstallState is BackupType.None or whose packageName appears among
     * the backups returned by BackupFilters.filterOlderThanInstalled(backups, apps). For example,
     * with apps A and B, where A has state None and B matches a returned backup, both are kept; an
     * app with another state and no match is dropped. Duplicate entries in apps are kept as often
     * as they occur.
     */
    public static List<AppInfo> filterRestorable(Context context, List<AppInfo> apps, List<AppInfo> backups) {
        List<AppInfo> filteredApps = new ArrayList<AppInfo>();
        List<AppInfo> newerBackups = BackupFilters.filterOlderThanInstalled(backups, apps);
        for (AppInfo app : apps) {
            boolean isNewerBackup = false;
            for (AppInfo newerBackup : newerBackups) {
                // A match is decided by packageName equality only; any comparison beyond the
                // package name is left to the BackupFilters call above.
                if (app.packageName.equals(newerBackup.packageName)) {
                    isNewerBackup = true;
                    break;
                }
            }
            // The install-state check runs for every app, even one already matched, and it is the
            // only use of context here.
            if (app.getInstallState(context) == BackupType.None || isNewerBackup) {
                filteredApps.add(app);
            }
        }
        return filteredApps;
    }

    /**
     * Works like filterRestorable without the install-state test: it keeps only apps whose
     * packageName matches a backup returned by filterOlderThanInstalled. The break after the first
     * match adds each app once per appearance in apps, even if several backups share its package.
     * Empty apps, or no matching backups, give an empty list.
     */
    public static List<AppInfo> filterCommon(List<AppInfo> apps, List<AppInfo> backups) {
        List<AppInfo> filteredApps = new ArrayList<AppInfo>();
        List<AppInfo> newerBackups = BackupFilters.filterOlderThanInstalled(backups, apps);
        for (AppInfo app : apps) {
            for (AppInfo newerBackup : newerBackups) {
                if (app.packageName.equals(newerBackup.packageName)) {
                    filteredApps.add(app);
                    break;
                }
            }
        }
        return filteredApps;
    }

    /**
     * Returns true once a service start was requested for a recognised action, and returns false,
     * starting nothing, for any other id. AppActionService receives the list under the key
     * app_list, while the Box, Dropbox and Google Drive services receive it under APPS, so the key
     * depends on the target service. The ids are compared with ==, which works because they are
     * int values.
     */
    public static boolean startBatchService(Context context, int action, ArrayList<AppInfo> appList) {
        boolean handled = true;
        if (action == ActionStringIds.backupAllApps || action == ActionStringIds.backupAllNewAppsAndNewVersions || action == ActionStringIds.backupDownloadedApps || action == ActionStringIds.backupSystemApps || action == ActionStringIds.redoBackupsForNewData || action == ActionStringIds.redoBackupsForNewVersions) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_BACKUP_APPS");
            i.putParcelableArrayListExtra("app_list", appList);
            // Redoing backups for new data sends the same backup request but sets backup_apk to
            // false; the other backup actions leave that extra unset.
            if (action == ActionStringIds.redoBackupsForNewData) {
                i.putExtra("backup_apk", false);
            }
            context.startService(i);
        } else if (action == ActionStringIds.restoreMissingApps || action == ActionStringIds.restoreSystemData || action == ActionStringIds.restoreNewerVersionsOfUserApps || action == ActionStringIds.restoreAllApps) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_RESTORE_APPS");
            i.putParcelableArrayListExtra("app_list", appList);
            // Restoring system data turns off both the APK restore and the Google Play link
            // restore; the other restore actions add neither extra.
            if (action == ActionStringIds.restoreSystemData) {
                i.putExtra("restore_apk", false);
                i.putExtra("restore_google_play_link", false);
            }
            context.startService(i);
        } else if (action == ActionStringIds.uninstallDownloadedApps || action == ActionStringIds.uninstallDownloadedAppsWithBackup || action == ActionStringIds.uninstallDownloadedAppsWithNoBackup || action == ActionStringIds.selectSystemAppsToUninstall) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_UNINSTALL_APPS");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.deleteBackupsForAllSystemApps || action == ActionStringIds.deleteBackupsForAllUserApps || action == ActionStringIds.deleteBackupsForUninstalledApps || action == ActionStringIds.deleteAllAppBackups) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_DELETE_APP_BACKUPS");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.moveAppsOnSdCardToPhone) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_PHONE");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.moveUserAppsToSdCard) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_SDCARD");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.selectSystemAppsToFreeze || action == ActionStringIds.selectUserAppsToFreeze) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_FREEZE_APPS");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.selectSystemAppsToDefrost || action == ActionStringIds.selectUserAppsToDefrost) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_DEFROST_APPS");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.wipeDataForAllApps || action == ActionStringIds.wipeDataForSystemApps || action == ActionStringIds.wipeDataForUserApps) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_CLEAR_APP_DATA");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.linkSystemAppsToGooglePlay || action == ActionStringIds.linkUserAppsToGooglePlay) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_LINK_APPS_TO_GOOGLE_PLAY");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.removeGooglePlayLinks) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_BREAK_GOOGLE_PLAY_LINKS");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.forceAppsToAutoUpdateInGooglePlay) {
            Intent i = new Intent(context, AppActionService.class);
            i.setAction("com.valdaza.apps.app.manager.service.ACTION_FORCE_AUTO_UPDATES");
            i.putParcelableArrayListExtra("app_list", appList);
            context.startService(i);
        } else if (action == ActionStringIds.backupUserAppsToBox || action == ActionStringIds.syncBackupsToBox) {
            Intent i = new Intent(context, BoxBackupService.class);
            i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
            i.putParcelableArrayListExtra("APPS", appList);
            context.startService(i);
        } else if (action == ActionStringIds.backupUserAppsToDropbox || action == ActionStringIds.syncBackupsToDropbox) {
            Intent i = new Intent(context, DropboxBackupService.class);
            i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
            i.putParcelableArrayListExtra("APPS", appList);
            context.startService(i);
        } else if (action == ActionStringIds.backupUserAppsToGoogleDrive || action == ActionStringIds.syncBackupsToGoogleDrive) {
        	Intent i =  new Intent(context, DriveBackupService.class);
        	i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
        	i.putParcelableArrayListExtra("APPS", appList);
        	context.startService(i);
        } else handled = false;
        return handled;
    }

    /**
     * Returns the backups whose packageName matches at least one entry in apps, in backup-list
     * order. An empty apps list yields an empty result.
     */
    public static List<AppInfo> addMatchingApps(List<AppInfo> apps, List<AppInfo> backups) {
        List<AppInfo> filteredBackups = new ArrayList<AppInfo>();
        List<AppInfo> systemBackups = BackupFilters.filterSystemBackups(backups);
        for (AppInfo backup : backups) {
            for (AppInfo app : apps) {
                // Argument order matters: the loop walks backups, so the result holds backup
                // entries rather than installed-app entries, and a backup is added once even if
                // apps lists its package twice.
                if (backup.packageName.equals(app.packageName)) {
                    filteredBackups.add(backup);
                    break;
                }
            }
        }
        return filteredBackups;
    }

}
