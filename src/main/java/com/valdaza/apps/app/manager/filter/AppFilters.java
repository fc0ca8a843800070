/*
 * Static filters that each take a list of AppInfo and return a new list of the entries that pass
 * one test, leaving the input list untouched. The tests draw on running tasks or processes from
 * the task manager singleton or ActivityManager, on install location, on backup state, on
 * installed status, on the system flag and on launcher intents. The filters share no state, so
 * callers can chain them in any order, feeding one result into the next.
 */
package com.valdaza.apps.app.manager.filter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class AppFilters {

   /**
    * Prefers the task manager's task list and matches task package names. When that list is null
    * it falls back to the running process list and matches process names against package names.
    * When the manager or both lists are null it returns an empty list. Output follows task order,
    * and an app is added once for every task or process that matches it.
    */
   public static List<AppInfo> filterRunningApps(ActivityManager am,
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      List<Task> tasks = null;
      List<ActivityManager.RunningAppProcessInfo> processes = null;
   
      final TaskManager mTaskManager = TaskManager.getInstance();
      if (mTaskManager == null || mTaskManager.tasks == null) {
         if (mTaskManager == null || mTaskManager.runningProcesses == null) {
            return output;
         }
         else {
            // Holding the list's monitor during the loop keeps other code that locks the same list
            // from changing it mid-iteration.
            synchronized (mTaskManager.runningProcesses) {
               processes = mTaskManager.runningProcesses;
               for (ActivityManager.RunningAppProcessInfo task : processes)
                  for (AppInfo app : list)
                     if (task.processName.equals(app.packageName)) {
                        output.add(app);
                        break;
                     }
               return output;
            }
         }
      }
      else {
      synchronized (mTaskManager.tasks) {
         tasks = mTaskManager.tasks;
         for (Task task : tasks)
            for (AppInfo app : list)
               if (task.packageName.equals(app.packageName)) {
                  output.add(app);
                  break;
               }
      }
      return output;
      }
   }
   
   public static List<AppInfo> filterByInstallLocation(
         Context c, InstallLocation where, List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list) {
         // InstallLocation constants are singletons, so == compares them exactly.
         InstallLocation location = app.getCacheInfoOrLoad(c);
         if (location == where)
            output.add(app);
      }
      return output;
   }
   
   public static List<AppInfo> filterByRunningTasks(Context c, List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      ActivityManager mActivityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
      // Integer.MAX_VALUE asks for every task the system will report. Each task's base activity
      // package is matched against the list, so an app with two tasks appears twice.
      List<ActivityManager.RunningTaskInfo> mTasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
      for (ActivityManager.RunningTaskInfo task : mTasks)
         for (AppInfo app : list)
            if (app.packageName.equals(task.baseActivity.getPackageName())) {
               output.add(app);
               break;
            }
      return output;
   }
   
   public static List<AppInfo> filterByBackupType(Context c, List<AppInfo> list,
         BackupType type) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list) {
         BackupType state = app.getInstallState(c);
         // Apk is the only widened case; any other type, such as Apk_and_Data, keeps only apps
         // whose state is exactly that type.
         if (type == BackupType.Apk) {
            // An apk filter also matches backups that include data
            if (state == BackupType.Apk || state == BackupType.Apk_and_Data)
               output.add(app);
         }
         else if (app.getInstallState(c) == type)
            output.add(app);
      }
      return output;
   }
   
   public static List<AppInfo> filterInstalled(PackageManager pm,
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      // isValidCached decides installed status against the given PackageManager, and
      // filterNotInstalled below keeps exactly the complement.
      for (AppInfo app : list)
         if (app.isValidCached(pm))
            output.add(app);
      return output;
   }
   
   public static List<AppInfo> filterNonSystemApps(List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (!app.isSystemApp())
            output.add(app);
      return output;
   }
   
   public static List<AppInfo> filterNotInstalled(PackageManager pm,
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (!app.isValidCached(pm))
            output.add(app);
      return output;
   }
   
   public static List<AppInfo> filterSystemApps(List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : list)
         if (app.isSystemApp())
            output.add(app);
      return output;
   }

   public static List<AppInfo> filterLauncherApps(PackageManager pm,
         List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // The query lists the activities that answer MAIN with the LAUNCHER category. The contains
      // check keeps an app with several launcher activities from being added more than once, and
      // output follows the query's order.
      List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
      for (ResolveInfo activity : activities)
         for (AppInfo app : list)
            if (app.packageName.equals(activity.activityInfo.packageName) &&
                     !output.contains(app)) {
               output.add(app);
               break;
            }
      return output;
   }

   public static List<AppInfo> filterNonDisabled(List<AppInfo> list) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      // Keeps apps whose isSystemFlagged is false; filterDisabled keeps the rest, so the two split
      // any list between them.
      for (AppInfo app : list)
         if (!app.isSystemFlagged())
            output.add(app);
      return output;
   }
   
   public static List<AppInfo> filterDisabled(List<AppInfo> apps) {
      List<AppInfo> output = new ArrayList<AppInfo>();
      for (AppInfo app : apps)
         if (app.isSystemFlagged())
            output.add(app);
      return output;
   }

}
