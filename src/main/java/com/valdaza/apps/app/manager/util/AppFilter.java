/*
 * Offers static filters that each walk a list of AppInfo and return a new list of the matches,
 * leaving the input untouched. Most keep the input's order. The recent, launcher and running
 * filters instead follow the order of the system or loader list they scan. FilterType names the
 * filter choices and maps each to a string resource for its label; the filter methods do not read
 * it.
 */
package com.valdaza.apps.app.manager.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.jrummyapps.appmanager.utils.R;

import java.util.ArrayList;
import java.util.List;

public class AppFilter {
	
	/**
	 * Some constants share one label resource, so the label alone does not identify the constant.
	 * Examples are the three backup-type filters, the three install-location filters, and
	 * System_Apps with Sys_Backups.
	 */
	public enum FilterType {
		All_Apps				(R.string.filter_all_apps),
		Backup_Type_None		(R.string.filter_by_backup_type),
		Backup_Type_Apk			(R.string.filter_by_backup_type),
		Backup_Type_Full		(R.string.filter_by_backup_type),
		Downloaded_Apps			(R.string.filter_downloaded_apps),
		System_Apps				(R.string.filter_system_apps),
		Internal_Storage_Apps	(R.string.filter_internal_storage_apps),
		External_Storage_Apps	(R.string.filter_external_storage_apps),
		Frozen_Apps				(R.string.filter_frozen_apps),
		Defrosted_Apps			(R.string.filter_defrosted_apps),
		Auto_Install_Location	(R.string.filter_by_install_location),
		Internal_Install_Location(R.string.filter_by_install_location),
		External_Install_Location(R.string.filter_by_install_location),
		Recently_Used_Apps		(R.string.filter_recently_used_apps),
		Apps_With_Launcher_Intent(R.string.filter_launcher_apps),
		Running_Apps			(R.string.filter_running_apps),
		App_Group				(R.string.filter_by_app_group),
		All_Backups				(R.string.filter_all_backups),
		User_Backups			(R.string.filter_user_apps),
		Sys_Backups				(R.string.filter_system_apps),
		Installed_Backups		(R.string.filter_installed),
		UnInstalled_Backups		(R.string.filter_not_installed),
		SameAsInstalled_Backups	(R.string.filter_same_as_installed),
		OlderThanInstalled_Backups(R.string.filter_older_than_installed),
		NewerThanInstalled_Backups(R.string.filter_newer_than_installed),
		ApkOnly_Backups			(R.string.filter_app_backup),
		ApkData_Backups			(R.string.filter_app_data_backup),
		Custom_Backup_Filter	(R.string.filter_custom_filter);

		private int stringId;
		
		private FilterType(int stringId) {
			this.stringId = stringId; 
		}
		
		public int getStringId() {
			return stringId;
		}
	}
	
	/**
	 * Asking for Apk also matches apps whose backup type is Apk_and_Data. Every other requested
	 * type needs an exact match.
	 */
	public static List<AppInfo> filterByBackupType(Context c, List<AppInfo> originalAppList, AppUtils.BackupType backupType) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		
		for (AppInfo app : originalAppList) {
			AppUtils.BackupType type = app.getBackupType(c);
			if (backupType == AppUtils.BackupType.Apk) {
				if (type == AppUtils.BackupType.Apk || type == AppUtils.BackupType.Apk_and_Data) {
					outList.add(app);
				}
			} else if (app.getBackupType(c) == backupType) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterDownloadedApps(List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (!app.isSystemApp()) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterSystemApps(List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (app.isSystemApp()) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterAppsOnInternalStorage(List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (!app.isInstalledToExternalStorage()) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterAppsOnExternalStorage(List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (app.isInstalledToExternalStorage()) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterFrozenApps(PackageManager pm, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (app.isFrozen(pm)) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterDefrostedApps(PackageManager pm, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (!app.isFrozen(pm)) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	public static List<AppInfo> filterByInstallLocation(Context c, AppUtils.InstallLocation installLocation, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		for (AppInfo app : originalAppList) {
			if (app.getInstallLocation(c) == installLocation) {
				outList.add(app);
			}
		}
		return outList;
	}
	
	/**
	 * getRunningTasks is asked for up to Integer.MAX_VALUE entries, which is all it will return.
	 * An app is added once for each task whose base activity is in its package, so two tasks from
	 * one package put that app in the result twice. The inner break only stops at the first
	 * AppInfo with that package name.
	 */
	public static List<AppInfo> filterRecentApps(Context c, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		final ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
		
		for (ActivityManager.RunningTaskInfo recentTaskInfo : recentTasks) {
			for (AppInfo app : originalAppList) {
				if (app.packageName.equals(recentTaskInfo.baseActivity.getPackageName())) {
					outList.add(app);
					break;
				}
			}
		}
		return outList;
	}
	
	/**
	 * Queries activities that answer MAIN with the LAUNCHER category. A package with several such
	 * activities appears several times in the query result, so the contains check keeps it to one
	 * entry.
	 */
	public static List<AppInfo> filterInAppDrawer(PackageManager pm, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		
		for (ResolveInfo ri : pkgAppsList) {
			for (AppInfo app : originalAppList) {
				if (app.packageName.equals(ri.activityInfo.packageName) && !outList.contains(app)) {
					outList.add(app);
					break;
				}
			}
		}
		return outList;
	}
	
	/**
	 * Uses the shared TaskLoader's task list when there is one, and falls back to its
	 * running-process list only when the task list is null. With no loader, or with both lists
	 * null, the result is empty.
	 */
	public static List<AppInfo> filterRunningApps(ActivityManager am, List<AppInfo> originalAppList) {
		List<AppInfo> outList = new ArrayList<AppInfo>();
		TaskLoader taskLoader = TaskLoader.getTaskLoader();
		if (taskLoader != null) {
			if (taskLoader.mTaskList != null) {
				// The lock is held on the list object during the scan. It guards against changes
				// only by code that locks the same object.
				synchronized (taskLoader.mTaskList) {
					for (Task task : taskLoader.mTaskList) {
						for (AppInfo info : originalAppList) {
							if (task.packageName.equals(info.packageName)) {
								outList.add(info);
								break;
							}
						}
					}
				}
			} else if (taskLoader.mRunningProcesses != null){
				synchronized (taskLoader.mRunningProcesses) {
					for (ActivityManager.RunningAppProcessInfo runningProcessInfo : taskLoader.mRunningProcesses) {
						for (AppInfo info : originalAppList) {
							// The process name must equal the package name exactly, so a process
							// whose name adds a suffix to the package name is not counted.
							if (runningProcessInfo.processName.equals(info.packageName)) {
								outList.add(info);
								break;
							}
						}
					}
				}
			}
		}
		return outList;
	}
}
