/*
 * Chooses, for one batch action id, which apps or backups are offered for that action. It holds an
 * installed-app list and a backup list, taken either from the two shared AppListView instances or
 * from the caller. getAppList narrows one of them with AppFilters, BackupFilters or AppBatchUtils
 * according to the id. Backup, uninstall, move, freeze, wipe and Google Play actions draw from the
 * app list; restore, backup-deletion and sync actions draw from the backup list.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;

import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppFilters;
import com.valdaza.apps.app.manager.filter.BackupFilters;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListProvider {

    private Context context;
    /**
     * Both lists are read by every getAppList call; the filters return new lists, but some
     * branches hand back these lists themselves.
     */
    private List<AppInfo> appList;
    private List<AppInfo> backupList;

    /**
     * Copies the current contents of the shared list views at construction, so later changes to
     * those views are not seen unless loadLists is called again.
     */
    public AppListProvider(Context context) {
        this.context = context;
        loadLists();
    }

    /**
     * Stores the given list references as they are, without copying them or checking for null.
     */
    public AppListProvider(Context context, List<AppInfo> appList, List<AppInfo> backupList) {
        this.context = context;
        this.appList = appList;
        this.backupList = backupList;
    }

    /**
     * Each id selects one branch, and any id not listed falls through to the whole app list. The
     * all-apps, restore-all, delete-all, wipe-all and sync branches, as well as that fallback,
     * return the stored list object itself rather than a copy. A caller that reorders or edits the
     * result therefore changes this provider's list too.
     */
    public List<AppInfo> getAppList(int action) {
    	List<AppInfo> filteredList;
        if (action == ActionStringIds.backupDownloadedApps) {
            filteredList = AppFilters.filterNonSystemApps(appList);
        } else if (action == ActionStringIds.backupSystemApps) {
            filteredList = AppFilters.filterSystemApps(appList);
        } else if (action == ActionStringIds.backupAllApps) {
            filteredList = appList;                    
        } else if (action == ActionStringIds.backupAllNewAppsAndNewVersions) {
            // For new apps and new versions, the list is first restricted to non-system apps, then
            // only those that filterRestorable accepts against the backups are kept.
            List<AppInfo> filteredNewApps = AppFilters.filterNonSystemApps(appList);
            filteredList = AppBatchUtils.filterRestorable(context, filteredNewApps, backupList);
        } else if (action == ActionStringIds.redoBackupsForNewData) {
            filteredList = AppFilters.filterByBackupType(context, appList, BackupType.Apk_and_Data);
        } else if (action == ActionStringIds.redoBackupsForNewVersions) {
            filteredList = AppBatchUtils.filterCommon(appList, backupList);
        } else if (action == ActionStringIds.restoreMissingApps) {
            // Missing-app restore and uninstalled-app backup deletion make the same call, so both
            // actions list the same backups.
            filteredList = BackupFilters.filterNotInstalled(backupList, appList);
        } else if (action == ActionStringIds.restoreSystemData) {
            // Returns backup entries, not installed apps, for the packages present in both lists.
            filteredList = AppBatchUtils.addMatchingApps(appList, backupList);
        } else if (action == ActionStringIds.restoreNewerVersionsOfUserApps) {
            filteredList = BackupFilters.filterNewerThanInstalled(backupList, appList);
        } else if (action == ActionStringIds.restoreAllApps) {
            filteredList = backupList;
        } else if (action == ActionStringIds.uninstallDownloadedApps) {
            filteredList = AppFilters.filterNonSystemApps(appList);
        } else if (action == ActionStringIds.uninstallDownloadedAppsWithBackup) {
            List<AppInfo> filteredUninstallApps = AppFilters.filterNonSystemApps(appList);
            // The two uninstall variants differ only in the backup type passed: Apk for apps with
            // a backup, None for apps without one.
            filteredList = AppFilters.filterByBackupType(context, filteredUninstallApps, BackupType.Apk);
        } else if (action == ActionStringIds.uninstallDownloadedAppsWithNoBackup) {
            List<AppInfo> filteredUninstallApps = AppFilters.filterNonSystemApps(appList);
            filteredList = AppFilters.filterByBackupType(context, filteredUninstallApps, BackupType.None);
        } else if (action == ActionStringIds.selectSystemAppsToUninstall) {
            filteredList = AppFilters.filterSystemApps(appList);
        } else if (action == ActionStringIds.deleteBackupsForUninstalledApps) {
            filteredList = BackupFilters.filterNotInstalled(backupList, appList);
        } else if (action == ActionStringIds.deleteBackupsForAllSystemApps) {
            filteredList = BackupFilters.filterSystemBackups(backupList);
        } else if (action == ActionStringIds.deleteBackupsForAllUserApps) {
            filteredList = BackupFilters.filterUserBackups(backupList);
        } else if (action == ActionStringIds.deleteAllAppBackups) {
            filteredList = backupList;
        } else if (action == ActionStringIds.moveUserAppsToSdCard) {
            List<AppInfo> filteredMove = AppFilters.filterNonSystemApps(appList);
            filteredList = AppFilters.filterNonDisabled(filteredMove);
        } else if (action == ActionStringIds.moveAppsOnSdCardToPhone) {
            filteredList = AppFilters.filterDisabled(appList);
        } else if (action == ActionStringIds.selectSystemAppsToFreeze) {
            List<AppInfo> filteredSystemApps = AppFilters.filterSystemApps(appList);
            // Freezing and defrosting both narrow by system or non-system first, then pass the
            // package manager to filterNotInstalled for freeze and to filterInstalled for defrost.
            filteredList = AppFilters.filterNotInstalled(context.getPackageManager(), filteredSystemApps);
        } else if (action == ActionStringIds.selectUserAppsToFreeze) {
            List<AppInfo> filteredSystemApps = AppFilters.filterNonSystemApps(appList);
            filteredList = AppFilters.filterNotInstalled(context.getPackageManager(), filteredSystemApps);
        } else if (action == ActionStringIds.selectSystemAppsToDefrost) {
        	List<AppInfo> filteredDefrost = AppFilters.filterSystemApps(appList);
            filteredList = AppFilters.filterInstalled(context.getPackageManager(), filteredDefrost);
        } else if (action == ActionStringIds.selectUserAppsToDefrost) {
        	List<AppInfo> filteredDefrost = AppFilters.filterNonSystemApps(appList);
            filteredList = AppFilters.filterInstalled(context.getPackageManager(), filteredDefrost);
        } else if (action == ActionStringIds.linkUserAppsToGooglePlay || action == ActionStringIds.wipeDataForUserApps) {
            List<AppInfo> filteredUserApps = AppFilters.filterNonSystemApps(appList);
            filteredList = filteredUserApps;
        } else if (action == ActionStringIds.linkSystemAppsToGooglePlay || action == ActionStringIds.wipeDataForSystemApps) {
            List<AppInfo> filteredSystemApps = AppFilters.filterSystemApps(appList);
            filteredList = filteredSystemApps;
        } else if (action == ActionStringIds.wipeDataForAllApps) {
            filteredList = appList;
        } else if (action == ActionStringIds.removeGooglePlayLinks || action == ActionStringIds.forceAppsToAutoUpdateInGooglePlay) {
            // Keeps apps whose package AccessChecker.isAccessible accepts; Google Play link
            // removal and forced auto-update share this list.
            List<AppInfo> filteredAutoUpdate = new ArrayList<AppInfo>();
            for (AppInfo app : appList) {
                if (AccessChecker.isAccessible(app.packageName)) {
                    filteredAutoUpdate.add(app);
                }
            }
            filteredList = filteredAutoUpdate;
        } else if (action == ActionStringIds.syncBackupsToBox || action == ActionStringIds.syncBackupsToDropbox || action == ActionStringIds.syncBackupsToGoogleDrive) {
            filteredList = backupList;            
        } else if (action == ActionStringIds.backupUserAppsToBox || action == ActionStringIds.backupUserAppsToDropbox || action == ActionStringIds.backupUserAppsToGoogleDrive) {
            List<AppInfo> filteredCloudApps = AppFilters.filterNonSystemApps(appList);
            filteredList = filteredCloudApps;            
        } else {
            filteredList = appList;
        }
        return filteredList;
    }

    /**
     * Replaces both lists with new empty ones before filling them, so a repeat call discards
     * earlier contents instead of appending. A missing view, or a null from getAllApps, leaves
     * that list empty rather than null, so getAppList can still iterate it.
     */
    public void loadLists() {
        AppListView appListView = AppListView.getInstance("main_app_list");
        AppListView backupListView = AppListView.getInstance("main_backup_list");
        appList = new ArrayList<AppInfo>();
        backupList = new ArrayList<AppInfo>();
        if (appListView != null && appListView.getAllApps() != null) {
            appList.addAll(appListView.getAllApps());
        }
        if (backupListView != null && backupListView.getAllApps() != null) {
            backupList.addAll(backupListView.getAllApps());
        }
    }

}
