/*
 * Narrows a list of cloud apps by a CloudFilter and returns a new list in the input's order,
 * leaving the input unchanged. The install-state filters look up each cloud app among the
 * installed apps AppLoader last loaded. They match by package name and then compare version codes.
 * The remaining filters check only the app's own system flag or its app and data flags.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.loader.AppLoader;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class CloudAppFilters {

  /**
   * Each case copies its matches into a fresh list, so callers may change the result without
   * touching the source list.
   */
  public static List<CloudApp> filter(CloudFilter filter, List<CloudApp> array) {
    List<CloudApp> filteredArray = new ArrayList<CloudApp>();

    switch (filter) {
    case All:
      filteredArray.addAll(array);
      break;
    case Downloaded:
      filteredArray.addAll(filterUser(array));
      break;
    case System:
      filteredArray.addAll(filterSystem(array));
      break;
    case Not_Installed:
      filteredArray.addAll(filterByInstallState(InstallState.Not_Installed, AppLoader.getLastApps(),
          array));
      break;
    case Installed:
      filteredArray.addAll(filterByInstallState(InstallState.Installed, AppLoader.getLastApps(),
          array));
      break;
    case Same_As_Installed:
      filteredArray.addAll(filterByInstallState(InstallState.Same_As_Installed,
          AppLoader.getLastApps(), array));
      break;
    case Older_Than_Installed:
      filteredArray.addAll(filterByInstallState(InstallState.Older_Than_Installed,
          AppLoader.getLastApps(), array));
      break;
    case Newer_Than_Installed:
      filteredArray.addAll(filterByInstallState(InstallState.Newer_Than_Installed,
          AppLoader.getLastApps(), array));
      break;
    case App_And_Data:
      filteredArray.addAll(filterAppAndData(array));
      break;
    case App_Only:
      filteredArray.addAll(filterAppOnly(array));
      break;
    }

    return filteredArray;
  }

  private static List<CloudApp> filterByInstallState(InstallState state,
      List<AppInfo> installedApps, List<CloudApp> array) {
    final List<CloudApp> filteredArray = new ArrayList<CloudApp>();
    // Without an installed-app snapshot, every install-state filter returns an empty list,
    // Not_Installed included; it does not treat every cloud app as absent.
    if (installedApps == null || installedApps.isEmpty()) {
      return filteredArray;
    }
    for (final CloudApp cloudApp : array) {
      AppInfo installedApp = null;
      // This is a linear scan, so the cost grows with cloud apps times installed apps. When
      // several installed entries share a package name, the first one wins.
      for (AppInfo i : installedApps) {
        if (i.packageName.equals(cloudApp.packageName)) {
          installedApp = i;
          break;
        }
      }
      // Worked example: with an installed versionCode of 12, a cloud copy with 12 counts as
      // Same_As_Installed, 10 as Older_Than_Installed and 15 as Newer_Than_Installed.
      if (installedApp == null) {
        if (state == InstallState.Not_Installed) {
          filteredArray.add(cloudApp);
        }
      } else if (installedApp.packageInfo.versionCode == cloudApp.versionCode) {
        if (state == InstallState.Same_As_Installed)
          filteredArray.add(cloudApp);
      } else if (installedApp.packageInfo.versionCode > cloudApp.versionCode) {
        if (state == InstallState.Older_Than_Installed)
          filteredArray.add(cloudApp);
      } else if (installedApp.packageInfo.versionCode < cloudApp.versionCode) {
        if (state == InstallState.Newer_Than_Installed)
          filteredArray.add(cloudApp);
      }
    }
    return filteredArray;
  }

  /**
   * Keeps only the apps flagged as system apps.
   */
  private static List<CloudApp> filterSystem(List<CloudApp> array) {
    final List<CloudApp> sys = new ArrayList<CloudApp>();
    for (final CloudApp a : array) {
      if (a.system) {
        sys.add(a);
      }
    }
    return sys;
  }

  /**
   * Keeps the non-system apps; the Downloaded filter uses this.
   */
  private static List<CloudApp> filterUser(List<CloudApp> array) {
    final List<CloudApp> nonSys = new ArrayList<CloudApp>();
    for (final CloudApp a : array) {
      if (!a.system) {
        nonSys.add(a);
      }
    }
    return nonSys;
  }

  /**
   * Keeps backups that hold an app but no data.
   */
  private static List<CloudApp> filterAppOnly(List<CloudApp> array) {
    final List<CloudApp> appList = new ArrayList<CloudApp>();
    for (final CloudApp a : array) {
      if (a.hasApp && !a.hasData) {
        appList.add(a);
      }
    }
    return appList;
  }

  /**
   * Keeps backups that hold both the app and its data; an entry with data but no app is excluded.
   */
  private static List<CloudApp> filterAppAndData(List<CloudApp> array) {
    final List<CloudApp> dataList = new ArrayList<CloudApp>();
    for (final CloudApp a : array) {
      if (a.hasApp && a.hasData) {
        dataList.add(a);
      }
    }
    return dataList;
  }

}
