/*
 * Static filters over lists of backup AppInfo entries, each returning a new list in the input's
 * order. The simple filters each test one property: user or system origin, apk-only or
 * apk-and-data state, or how a backup's package name and versionCode relate to a list of installed
 * apps. filterBackups combines three of these, chosen by flag strings, and keeps only the backups
 * that every chosen filter passed.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackupFilters {

   /**
    * Keeps only the user backups.
    */
   public static List<AppInfo> filterUserBackups(
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (app.isUserBackup())
            output.add(app);
      return output;
   }

   /**
    * Keeps the backups whose package is in the installed list.
    * 
    * @param list Backups to be filtered.
    * @param apps Installed apps.
    * @return Backups of installed apps.
    */
   public static List<AppInfo> filterByInstalled(List<AppInfo> list,
         List<AppInfo> apps) {
      // The outer loop runs over the backups, so each backup is added at most once, when any
      // installed app shares its package name.
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo installed : list)
         for (AppInfo app : apps)
            if (app.packageName.equals(installed.packageName)) {
               output.add(installed);
               break;
            }
      return output;
   }

   /**
    * Keeps the backups that contain only the apk.
    */
   public static List<AppInfo> filterApkOnly(Context c, List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      // The state must be exactly Apk, so apk-and-data backups are left out here, unlike in
      // AppFilters.filterByBackupType.
      for (AppInfo app : list)
         if (app.getInstallState(c) == BackupType.Apk)
            output.add(app);
      return output;
   }

   /**
    * Keeps the backups that contain the apk and its data.
    */
   public static List<AppInfo> filterApkAndData(Context c,
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (app.getInstallState(c) == BackupType.Apk_and_Data)
            output.add(app);
      return output;
   }

   /**
    * Keeps only the system backups.
    */
   public static List<AppInfo> filterSystemBackups(List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (app.isSystemBackup())
            output.add(app);
      return output;
   }

   /**
    * Keeps the backups that pass the backup, installation and data type
    * filters at once.
    */
   public static List<AppInfo> filterBackups(Context c,
         List<AppInfo> list, List<AppInfo> apps, String filterBackups,
         String filterInstalled, String filterDataTypes) {
      // Each flag string fills one candidate list. An unrecognised flag leaves its list empty, so
      // the whole result is empty.
      List<AppInfo> output = new ArrayList<AppInfo>();
      List<AppInfo> backups = new ArrayList<AppInfo>(),
            installations = new ArrayList<AppInfo>(),
            data = new ArrayList<AppInfo>();
      if (filterBackups.equals("--allBackups"))
         backups.addAll(list);
      else if (filterBackups.equals("--userBackups"))
         backups.addAll(filterUserBackups(list));
      else if (filterBackups.equals("--sysBackups"))
         backups.addAll(filterSystemBackups(list));
      if (filterInstalled.equals("--installed"))
         installations.addAll(filterByInstalled(list, apps));
      else if (filterInstalled.equals("--notInstalled"))
         installations.addAll(filterNotInstalled(list, apps));
      else if (filterInstalled.equals("--sameAsInstalled"))
         installations.addAll(filterSameVersion(list, apps));
      else if (filterInstalled.equals("--olderThanInstalled"))
         installations.addAll(filterOlderThanInstalled(list, apps));
      else if (filterInstalled.equals("--newerThanInstalled"))
         installations.addAll(filterNewerThanInstalled(list, apps));
      if (filterDataTypes.equals("--allTypes"))
         data.addAll(list);
      else if (filterDataTypes.equals("--appOnlyBackups"))
         data.addAll(filterApkOnly(c, list));
      else if (filterDataTypes.equals("--appAndDataBackups"))
         data.addAll(filterApkAndData(c, list));
      // Walking the original list keeps its order and adds each backup at most once, whatever the
      // candidate lists hold; contains relies on AppInfo equality. For example, --userBackups,
      // --installed and --allTypes keep the user backups whose package is currently installed.
      for (AppInfo app : list)
         if (backups.contains(app) && installations.contains(app) &&
               data.contains(app))
            output.add(app);
      return output;
   }

   public static List<AppInfo> filterNotInstalled(List<AppInfo> list,
         List<AppInfo> apps) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      // A backup is kept when no installed app has its package name; with an empty installed list,
      // every backup is kept.
      for (AppInfo backup : list) {
         boolean installed = false;
         Iterator<AppInfo> iterator = apps.iterator();
         while (iterator.hasNext())
            if (iterator.next().packageName.equals(backup.packageName)) {
               installed = true;
               break;
            }
         if (!installed)
            output.add(backup);
      }
      return output;
   }

   public static List<AppInfo> filterSameVersion(List<AppInfo> list,
         List<AppInfo> apps) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      // The first installed app with the same package name decides. Backups with no installed
      // match are left out of this filter and of the two version filters below.
      for (AppInfo backup : list)
         for (AppInfo app : apps)
            if (app.packageName.equals(backup.packageName)) {
               if (app.packageInfo.versionCode == backup.packageInfo.versionCode)
                  output.add(backup);
               break;
            }
      return output;
   }

   public static List<AppInfo> filterOlderThanInstalled(
         List<AppInfo> list, List<AppInfo> apps) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo backup : list)
         for (AppInfo app : apps)
            if (app.packageName.equals(backup.packageName)) {
               // Keeps the backup when the installed versionCode is higher, for example installed
               // 12 against backup 10.
               if (app.packageInfo.versionCode > backup.packageInfo.versionCode)
                  output.add(backup);
               break;
            }
      return output;
   }

   public static List<AppInfo> filterNewerThanInstalled(
         List<AppInfo> list, List<AppInfo> apps) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo backup : list)
         for (AppInfo app : apps)
            if (app.packageName.equals(backup.packageName)) {
               // Keeps the backup when its versionCode exceeds the installed one, for example
               // backup 14 against installed 12.
               if (app.packageInfo.versionCode < backup.packageInfo.versionCode)
                  output.add(backup);
               break;
            }
      return output;
   }
}
