/*
 * Narrows a list of cloud backups by a chosen Filter and returns a new list, leaving the input
 * unchanged. The simple filters test the isSystemApp and backup flags. The install-based filters
 * match each backup against AppLoader.getTheAppList() by package name and compare version codes.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;

import java.util.ArrayList;
import java.util.List;

public class CloudAppFilter {
    /**
     * The five install-related constants map one to one onto InstallType.
     */
    public enum Filter {
        All,
        Downloaded,
        System,
        Not_Installed,
        Installed,
        Same_As_Installed,
        Older_Than_Installed,
        Newer_Than_Installed,
        App_And_Data,
        App_Only
    }
    public enum InstallType {
        Not_Installed,
        Installed,
        Same_As_Installed,
        Older_Than_Installed,
        Newer_Than_Installed;
    }
    /**
     * For All, the result is a copy of the input. A null filter throws NullPointerException at the
     * switch.
     */
    public static List<CloudApp> filter(Filter filterTypeStr, List<CloudApp> appList) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        switch (filterTypeStr) {
            case All:       results.addAll(appList);                        break;
            case Downloaded:results.addAll(filterDownloadedApps(appList));  break;
            case System:    results.addAll(filterSystemApps(appList));      break;
            // Each install filter reads the installed-app list at call time. If that list is null
            // or empty, filterByInstallType returns nothing, so even Not_Installed yields an empty
            // list.
            case Not_Installed: results.addAll(filterByInstallType(
                    InstallType.Not_Installed,
                    AppLoader.getTheAppList(),
                    appList
            ));
                break;
            case Installed: results.addAll(filterByInstallType(
                    InstallType.Installed,
                    AppLoader.getTheAppList(),
                    appList
            ));
                break;
            case Same_As_Installed: results.addAll(filterByInstallType(
                    InstallType.Same_As_Installed,
                    AppLoader.getTheAppList(),
                    appList
            ));
                break;
            case Older_Than_Installed:  results.addAll(filterByInstallType(
                    InstallType.Older_Than_Installed,
                    AppLoader.getTheAppList(),
                    appList
            ));
                break;
            case Newer_Than_Installed:  results.addAll(filterByInstallType(
                    InstallType.Newer_Than_Installed,
                    AppLoader.getTheAppList(),
                    appList
            ));
                break;
            case App_And_Data:  results.addAll(filterAppAndDataBackups(appList));break;
            case App_Only:  results.addAll(filterAppOnlyBackups(appList));  break;
        }
        return results;
    }


    public static List<CloudApp> filterSystemApps(List<CloudApp> appList) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        for (CloudApp cloudApp : appList) {
            if (cloudApp.isSystemApp) {
                results.add(cloudApp);
            }
        }
        return results;
    }

    /**
     * Here "downloaded" means every backup not flagged as a system app.
     */
    public static List<CloudApp> filterDownloadedApps(List<CloudApp> appList) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        for (CloudApp cloudApp : appList) {
            if (!cloudApp.isSystemApp) {
                results.add(cloudApp);
            }
        }
        return results;
    }

    /**
     * Keeps backups with an apk but no data archive. App_And_Data keeps those with both, so a
     * backup with neither flag matches neither filter.
     */
    public static List<CloudApp> filterAppOnlyBackups(List<CloudApp> appList) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        for (CloudApp cloudApp : appList) {
            if (cloudApp.hasApkBackup) {
                if (!cloudApp.hasDataBackup) {
                    results.add(cloudApp);
                }
            }
        }
        return results;
    }

    public static List<CloudApp> filterAppAndDataBackups(List<CloudApp> appList) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        for (CloudApp cloudApp : appList) {
            if (cloudApp.hasApkBackup && cloudApp.hasDataBackup) {
                results.add(cloudApp);
            }
        }
        return results;
    }

    /**
     * A backup with no installed match counts only as Not_Installed. A matched backup counts as
     * Installed, and also as exactly one of Same, Older or Newer by versionCode. For example,
     * installed 12 against backup 10 is Older_Than_Installed, and backup 15 is
     * Newer_Than_Installed. The lookup is linear, so the cost is backups times installed apps, and
     * the first package-name match wins.
     */
    public static List<CloudApp> filterByInstallType(
            InstallType installType,
            List<AppInfo> installedApps,
            List<CloudApp> backedupApps
    ) {
        List<CloudApp> results = new ArrayList<CloudApp>();
        // When unable to access to installed packages
        if (installedApps == null || installedApps.isEmpty())
            return results;
        // Iterate through all of the backed up apps and filter them
        // appropriately
        for (CloudApp backedupApp : backedupApps) {
            // Finds the install package whose name matches with the
            // package name of the backup file.  If no installed package
            // is found with a matching name, the variable 'installedApp'
            // will be null.
            AppInfo installedApp = null;
            for (AppInfo app : installedApps) {
                if (app.packageName.equals(backedupApp.packageName)) {
                    installedApp = app;
                    break;
                }
            }
            if (installedApp == null) {
                if (installType == InstallType.Not_Installed) {
                    results.add(backedupApp);
                }
                continue;
            }
            if (installType == InstallType.Installed) {
                results.add(backedupApp);
                continue;
            }
            // The three comparisons cover every ordering of two ints, so the final condition
            // always holds when reached.
            if (installedApp.packageInfo.versionCode == backedupApp.versionCode) {
                if (installType == InstallType.Same_As_Installed) {
                    results.add(backedupApp);
                }
            } else if (installedApp.packageInfo.versionCode > backedupApp.versionCode) {
                if (installType == InstallType.Older_Than_Installed) {
                    results.add(backedupApp);
                }
            } else if (installedApp.packageInfo.versionCode < backedupApp.versionCode) {
                if (installType == InstallType.Newer_Than_Installed) {
                    results.add(backedupApp);
                }
            }
        }
        return results;
    }

}
