package com.valdaza.apps.app.manager.util;

import android.content.Context;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.jrummyapps.appmanager.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that narrow a list of backup AppInfo entries. Each method returns a new list in
 * the order of the input and leaves the input unchanged. An empty input gives an empty result.
 */
public class BackupFilter {

    /**
     * Each constant carries the string resource shown for that filter choice.
     * filterCustomBackupFilter works from option strings, not from this enum.
     */
    public static enum FilterType {
        All_Backups(R.string.filter_all_backups),
        User_Backups(R.string.filter_user_apps),
        Sys_Backups(R.string.filter_system_apps),
        Installed_Backups(R.string.filter_installed),
        UnInstalled_Backups(R.string.filter_not_installed),
        SameAsInstalled_Backups(R.string.filter_same_as_installed),
        OlderThanInstalled_Backups(R.string.filter_older_than_installed),
        NewerThanInstalled_Backups(R.string.filter_newer_than_installed),
        ApkOnly_Backups(R.string.filter_app_backup),
        ApkData_Backups(R.string.filter_app_data_backup);

        private int stringId;

        private FilterType(int stringId) {
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }
    }

    /**
     * Get user backups
     * 
     * @param apkBackups List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterUserBackups(List<AppInfo> apkBackups) {
        List<AppInfo> userBackups = new ArrayList<AppInfo>();
        for (AppInfo backup : apkBackups) {
            if (backup.isUserBackup()) {
                userBackups.add(backup);
            }
        }
        return userBackups;
    }

    /**
     * Get system backups
     * 
     * @param sysBackups List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterSysBackups(List<AppInfo> sysBackups) {
        List<AppInfo> sysBackupsList = new ArrayList<AppInfo>();
        for (AppInfo backup : sysBackups) {
            if (backup.isSysBackup()) {
                sysBackupsList.add(backup);
            }
        }
        return sysBackupsList;
    }

    /**
     * Get installed backups
     * 
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterInstalledBackups(List<AppInfo> backups, List<AppInfo> installedApps) {
        List<AppInfo> installed = new ArrayList<AppInfo>();
        // The labelled continue stops at the first installed app with the same package name, so a
        // backup is added at most once even if installedApps holds that package twice. The cost is
        // one comparison per backup and installed app pair.
        loop: for (AppInfo backup : backups) {
            for (AppInfo app : installedApps) {
                // The packageName of every installed app must be non-null, or equals throws.
                if (app.packageName.equals(backup.packageName)) {
                    installed.add(backup);
                    continue loop;
                }
            }
        }
        return installed;
    }

    /**
     * Get not installed backups
     * 
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterUnInstalledBackups(List<AppInfo> backups, List<AppInfo> installedApps) {
        List<AppInfo> notInstalled = new ArrayList<AppInfo>();
        for (AppInfo backup : backups) {
            // A backup is kept only when no installed app shares its package name. An empty
            // installedApps keeps every backup.
            boolean match = false;
            for (AppInfo app : installedApps) {
                if (app.packageName.equals(backup.packageName)) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                notInstalled.add(backup);
            }
        }
        return notInstalled;
    }

    /**
     * Get backups that are the same version as those installed
     * 
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterSameAsInstalledBackups(List<AppInfo> backups,
            List<AppInfo> installedApps) {
        List<AppInfo> sameVersion = new ArrayList<AppInfo>();
        // Only the first installed app with a matching package name is compared. Backups with no
        // installed counterpart are left out of all three version filters.
        loop: for (AppInfo backup : backups) {
            for (AppInfo app : installedApps) {
                if (app.packageName.equals(backup.packageName)) {
                    if (app.packageInfo.versionCode == backup.packageInfo.versionCode) {
                        sameVersion.add(backup);
                    }
                    continue loop;
                }
            }
        }
        return sameVersion;
    }

    /**
     * Get backups that are older than those installed
     * 
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterOlderThanInstalledBackups(List<AppInfo> backups,
            List<AppInfo> installedApps) {
        List<AppInfo> olderVersions = new ArrayList<AppInfo>();
        loop: for (AppInfo backup : backups) {
            for (AppInfo app : installedApps) {
                if (app.packageName.equals(backup.packageName)) {
                    // A higher installed versionCode means the backup is older. For example,
                    // installed 12 against backup 10 puts the backup in this list.
                    if (app.packageInfo.versionCode > backup.packageInfo.versionCode) {
                        olderVersions.add(backup);
                    }
                    continue loop;
                }
            }
        }
        return olderVersions;
    }

    /**
     * Get backups that are newer than those installed
     * 
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterNewerThanInstalledBackups(List<AppInfo> backups,
            List<AppInfo> installedApps) {
        List<AppInfo> newerVersions = new ArrayList<AppInfo>();
        loop: for (AppInfo backup : backups) {
            for (AppInfo app : installedApps) {
                if (app.packageName.equals(backup.packageName)) {
                    // Installed 10 against backup 12 puts the backup here. Equal codes go only to
                    // filterSameAsInstalledBackups.
                    if (app.packageInfo.versionCode < backup.packageInfo.versionCode) {
                        newerVersions.add(backup);
                    }
                    continue loop;
                }
            }
        }
        return newerVersions;
    }

    /**
     * Get backups that were backed up without data
     * 
     * @param context {@link Context}
     * @param backups List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterApkOnlyBackups(Context context, List<AppInfo> backups) {
        List<AppInfo> apkOnly = new ArrayList<AppInfo>();
        for (AppInfo backup : backups) {
            if (backup.getBackupType(context) == AppUtils.BackupType.Apk) {
                apkOnly.add(backup);
            }
        }
        return apkOnly;
    }

    /**
     * Get backups that were backed up with data
     * 
     * @param context {@link Context}
     * @param backups List of AppInfo
     * @return List of AppInfo
     */
    public static List<AppInfo> filterApkAndDataBackups(Context context, List<AppInfo> backups) {
        List<AppInfo> apkBackupsData = new ArrayList<AppInfo>();
        for (AppInfo backup : backups) {
            if (backup.getBackupType(context) == AppUtils.BackupType.Apk_and_Data) {
                apkBackupsData.add(backup);
            }
        }
        return apkBackupsData;
    }

    /**
     * Filter an array of AppInfo backups
     * 
     * @param context {@link Context}
     * @param backups List of AppInfo
     * @param installedApps List of AppInfo
     * @param backupsScopeFilter Scope
     * @param backupsInstallFilter Install filter
     * @param backupsTypeFilter Type filter
     * @return List of AppInfo
     */
    public static List<AppInfo> filterCustomBackupFilter(Context context, List<AppInfo> backups,
            List<AppInfo> installedApps, String backupsScopeFilter, String backupsInstallFilter,
            String backupsTypeFilter) {
        List<AppInfo> backupMatches = new ArrayList<AppInfo>();
        List<AppInfo> scopeMatches = new ArrayList<AppInfo>();
        List<AppInfo> installMatches = new ArrayList<AppInfo>();
        List<AppInfo> typeMatches = new ArrayList<AppInfo>();

        // Scope filter
        if (backupsScopeFilter.equals("--allBackups")) {
            // An option string that matches no branch leaves its list empty, so the whole result
            // is empty. All three option strings must be non-null, or equals throws.
            scopeMatches.addAll(backups);
        } else if (backupsScopeFilter.equals("--userBackups")) {
            scopeMatches.addAll(filterUserBackups(backups));
        } else if (backupsScopeFilter.equals("--sysBackups")) {
            scopeMatches.addAll(filterSysBackups(backups));
        }

        // Install filter
        if (backupsInstallFilter.equals("--installed")) {
            // The install filter has no pass-all value. One of these five strings must be given,
            // or installMatches stays empty and nothing is returned.
            installMatches.addAll(filterInstalledBackups(backups, installedApps));
        } else if (backupsInstallFilter.equals("--notInstalled")) {
            installMatches.addAll(filterUnInstalledBackups(backups, installedApps));
        } else if (backupsInstallFilter.equals("--sameAsInstalled")) {
            installMatches.addAll(filterSameAsInstalledBackups(backups, installedApps));
        } else if (backupsInstallFilter.equals("--olderThanInstalled")) {
            installMatches.addAll(filterOlderThanInstalledBackups(backups, installedApps));
        } else if (backupsInstallFilter.equals("--newerThanInstalled")) {
            installMatches.addAll(filterNewerThanInstalledBackups(backups, installedApps));
        }

        // Type filter
        if (backupsTypeFilter.equals("--allTypes")) {
            typeMatches.addAll(backups);
        } else if (backupsTypeFilter.equals("--appOnlyBackups")) {
            typeMatches.addAll(filterApkOnlyBackups(context, backups));
        } else if (backupsTypeFilter.equals("--appAndDataBackups")) {
            typeMatches.addAll(filterApkAndDataBackups(context, backups));
        }

        // Build matches
        for (AppInfo backup : backups) {
            // The result is the intersection of the three option filters, tested with contains(),
            // which relies on AppInfo.equals and scans each list linearly. Output keeps the order
            // of backups, and a backup listed twice in backups is output twice if it passes.
            if (scopeMatches.contains(backup) && installMatches.contains(backup)
                    && typeMatches.contains(backup)) {
                backupMatches.add(backup);
            }
        }

        return backupMatches;
    }
}
