/*
 * Maps each batch action, identified by an int from Ids, to the apps it applies to and to the
 * service intent that performs it. Filter takes a snapshot of installed apps and backups, and
 * getAppsFromId turns an id into a candidate list drawn from that snapshot. startService takes an
 * ArrayList and the same id, then picks the target service, the intent action and any extras. The
 * Arrays groups and SCHEDULE_ACTIONS_IDS bundle ids by kind of work, and the three static helpers
 * at the end match installed apps against backups by package name.
 */
package com.valdaza.apps.app.manager.data;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.BackupFilter;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.List;

public class BatchHelper
{
	/**
	 * Holds one snapshot of installed apps and backups and derives the list for each action from
	 * it. The snapshot is either copied from the shared AppList registry or supplied by the
	 * caller, so later changes to AppList are not seen until loadLists runs again.
	 */
	public static class Filter
	{
		/**
		 * Needed only by the branches that call filterByBackupType, filterDefrostedApps or
		 * filterFrozenApps.
		 */
		private Context mContext;
		/**
		 * Installed-app list. Several branches return this field itself, so the caller receives
		 * this same list object, not a copy.
		 */
		private List<AppInfo> mAppList;
		/**
		 * Backup entries. Returned as is for RESTORE_ALL_APPS, DELETE_ALL_APP_BACKUPS and the
		 * three sync ids.
		 */
		private List<AppInfo> mBackupList;
		
		public Filter(Context context) 
		{
			mContext = context;
			// Loads the snapshot at once, so a Filter built this way is ready for getAppsFromId
			// without a separate call.
			loadLists();
		}
		
		/**
		 * Stores the given lists by reference without copying, so later changes the caller makes
		 * to them show up in getAppsFromId results.
		 */
		public Filter(Context context, List<AppInfo> appList, List<AppInfo> backupList) 
		{
			mContext = context;
			mAppList = appList;
			mBackupList = backupList;
		}
		
		public void loadLists()
		{
			// Either lookup may return null, or a list whose getApps is null. Both cases leave the
			// matching field as an empty list, so the fields are never null after this method.
			AppList appList = AppList.getTheAppList("main_app_list");
			AppList backupList = AppList.getTheAppList("main_backup_list");
			// New lists replace any earlier ones, so calling loadLists again refreshes the
			// snapshot instead of appending to it.
			mAppList = new ArrayList<AppInfo>();
			mBackupList = new ArrayList<AppInfo>();
			if (appList != null && appList.getApps() != null)
			{
				mAppList.addAll(appList.getApps());
			}
			if (backupList != null && backupList.getApps() != null)
			{
				mBackupList.addAll(backupList.getApps());
			}
		}
		
		/**
		 * Resolves an id through an if-chain over Ids, in which each id has exactly one branch. An
		 * id with no branch falls through to the full installed list at the end. Most branches
		 * narrow mAppList or mBackupList through AppFilter or BackupFilter, and some return a
		 * field as it stands.
		 */
		public List<AppInfo> getAppsFromId(int id)
		{
			if (id == Ids.BACKUP_DOWNLOADED_APPS)
			{
				return AppFilter.filterDownloadedApps(mAppList);
			}
			else if (id == Ids.BACKUP_SYSTEM_APPS)
			{
				return AppFilter.filterSystemApps(mAppList);
			}
			else if (id == Ids.BACKUP_ALL_APPS)
			{
				return mAppList;
			}
			else if (id == Ids.BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS)
			{
				// Narrowed to downloaded apps first, so the helper only ever compares those apps
				// against the backups.
				List<AppInfo> downloadedApps = AppFilter.filterDownloadedApps(mAppList);
				return filterNewAppsAndNewVersions(mContext, downloadedApps, mBackupList);
			}
			else if (id == Ids.REDO_BACKUPS_FOR_NEW_DATA)
			{
				// Passes mContext because the backup type is looked up per app. Only apps whose
				// backup type is Apk_and_Data qualify.
				return AppFilter.filterByBackupType(mContext, mAppList, AppUtils.BackupType.Apk_and_Data);
			}
			else if (id == Ids.REDO_BACKUPS_FOR_NEW_VERSIONS)
			{
				return filterNewVersions(mAppList, mBackupList);
			}
			else if (id == Ids.RESTORE_MISSING_APPS)
			{
				// Same call as DELETE_BACKUPS_FOR_UNINSTALLED_APPS below, so restoring missing
				// apps and deleting backups of uninstalled apps offer the same candidates.
				return BackupFilter.filterUnInstalledBackups(mBackupList, mAppList);
			}
			else if (id == Ids.RESTORE_SYSTEM_DATA)
			{
				// Yields backup entries rather than installed entries.
				return filterInstalledBackupsWithSystemData(mAppList, mBackupList);
			}
			else if (id == Ids.RESTORE_NEWER_VERSIONS_OF_USER_APPS)
			{
				return BackupFilter.filterNewerThanInstalledBackups(mBackupList, mAppList);
			}
			else if (id == Ids.RESTORE_ALL_APPS)
			{
				return mBackupList;
			}
			else if (id == Ids.UNINSTALL_DOWNLOADED_APPS)
			{
				return AppFilter.filterDownloadedApps(mAppList);
			}
			else if (id == Ids.UNINSTALL_DOWNLOADED_APPS_WITH_BACKUP)
			{
				List<AppInfo> downloadedApps = AppFilter.filterDownloadedApps(mAppList);
				// Apk here and None in the next branch, so the two uninstall variants split the
				// downloaded apps by backup type.
				return AppFilter.filterByBackupType(mContext, downloadedApps, AppUtils.BackupType.Apk);
			}
			else if (id == Ids.UNINSTALL_DOWNLOADED_APPS_WITH_NO_BACKUP)
			{
				List<AppInfo> downloadedApps = AppFilter.filterDownloadedApps(mAppList);
				return AppFilter.filterByBackupType(mContext, downloadedApps, AppUtils.BackupType.None);
			}
			else if (id == Ids.SELECT_SYSTEM_APPS_TO_UNINSTALL)
			{
				return AppFilter.filterSystemApps(mAppList);
			}
			else if (id == Ids.DELETE_BACKUPS_FOR_UNINSTALLED_APPS)
			{
				return BackupFilter.filterUnInstalledBackups(mBackupList, mAppList);
			}
			else if (id == Ids.DELETE_BACKUPS_FOR_ALL_SYSTEM_APPS)
			{
				return BackupFilter.filterSysBackups(mBackupList);
			}
			else if (id == Ids.DELETE_BACKUPS_FOR_ALL_USER_APPS)
			{
				return BackupFilter.filterUserBackups(mBackupList);
			}
			else if (id == Ids.DELETE_ALL_APP_BACKUPS)
			{
				return mBackupList;
			}
			else if (id == Ids.MOVE_USER_APPS_TO_THE_SD_CARD)
			{
				List<AppInfo> downloadedApps = AppFilter.filterDownloadedApps(mAppList);
				// Downloaded apps are selected first and then filtered by storage location, so
				// system apps are not offered by this branch.
				return AppFilter.filterAppsOnInternalStorage(downloadedApps);
			}
			else if (id == Ids.MOVE_APPS_ON_SD_CARD_TO_PHONE)
			{
				return AppFilter.filterAppsOnExternalStorage(mAppList);
			}
			else if (id == Ids.SELECT_SYSTEM_APPS_TO_FREEZE)
			{
				List<AppInfo> appList = AppFilter.filterSystemApps(mAppList);
				// The PackageManager is passed in at call time, so the freeze and defrost lists
				// can depend on device state when getAppsFromId runs, not only on the loaded
				// snapshot.
				return AppFilter.filterDefrostedApps(mContext.getPackageManager(), appList);
			}
			else if (id == Ids.SELECT_USER_APPS_TO_FREEZE)
			{
				List<AppInfo> appList = AppFilter.filterDownloadedApps(mAppList);
				return AppFilter.filterDefrostedApps(mContext.getPackageManager(), appList);
			}
			else if (id == Ids.SELECT_SYSTEM_APPS_TO_DEFROST)
			{
				List<AppInfo> appList = AppFilter.filterSystemApps(mAppList);
				return AppFilter.filterFrozenApps(mContext.getPackageManager(), appList);
			}
			else if (id == Ids.SELECT_USER_APPS_TO_DEFROST)
			{
				List<AppInfo> appList = AppFilter.filterDownloadedApps(mAppList);
				return AppFilter.filterFrozenApps(mContext.getPackageManager(), appList);
			}
			else if (id == Ids.LINK_USER_APPS_TO_GOOGLE_PLAY || id == Ids.WIPE_DATA_FOR_USER_APPS)
			{
				return AppFilter.filterDownloadedApps(mAppList);
			}
			else if (id == Ids.LINK_SYSTEM_APPS_TO_GOOGLE_PLAY || id == Ids.WIPE_DATA_FOR_SYSTEM_APPS)
			{
				return AppFilter.filterSystemApps(mAppList);
			}
			else if (id == Ids.WIPE_DATA_FOR_ALL_APPS)
			{
				return mAppList;
			}
			else if (id == Ids.REMOVE_GOOGLE_PLAY_LINKS || id == Ids.FORCE_APPS_TO_AUTO_UPDATE_IN_GOOGLE_PLAY)
			{
				// Builds a new list in mAppList order, keeping each app that
				// AppUtils.isAppMostLikelyOnGooglePlay accepts by package name. The remove-links
				// and force-auto-update actions share this selection.
				List<AppInfo> appList = new ArrayList<AppInfo>();
				for (AppInfo app : mAppList)
				{
					if (AppUtils.isAppMostLikelyOnGooglePlay(app.packageName))
					{
						appList.add(app);
					}
				}
				return appList;
			}
			else if (id == Ids.SYNC_BACKUPS_TO_BOX ||
					 id == Ids.SYNC_BACKUPS_TO_DROPBOX ||
					 id == Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE)
			{
				// All three sync targets start from every backup entry. The cloud provider is
				// chosen later, in startService.
				return mBackupList;
			}
			else if (id == Ids.BACKUP_USER_APPS_TO_BOX ||
					 id == Ids.BACKUP_USER_APPS_TO_DROPBOX ||
					 id == Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE)
			{
				return AppFilter.filterDownloadedApps(mAppList);
			}
			// Fallback for any id not matched above. It returns the live mAppList rather than an
			// empty list, so an unmatched id offers every installed app.
			return mAppList;
		}
	}
	
	/**
	 * Builds one explicit Intent for the id's group, attaches the list and starts the service,
	 * returning true. If the id matches no group, it starts nothing and returns false. Every
	 * constant in Ids has a branch, so false comes only from ids outside Ids. The ArrayList
	 * parameter is what putParcelableArrayListExtra requires, so a List from getAppsFromId must be
	 * copied into an ArrayList first.
	 */
	public static boolean startService(Context context, int id, ArrayList<AppInfo> list)
	{
		if (id == Ids.BACKUP_ALL_APPS || 
			id == Ids.BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS  ||
			id == Ids.BACKUP_DOWNLOADED_APPS	||
			id == Ids.BACKUP_SYSTEM_APPS	||
			id == Ids.REDO_BACKUPS_FOR_NEW_DATA	|| 
			id == Ids.REDO_BACKUPS_FOR_NEW_VERSIONS)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_BACKUP_APPS");
			// AppActionService intents carry the list under "app_list". The cloud services below
			// use the key "APPS" instead, so the key has to match the target service.
			i.putParcelableArrayListExtra("app_list", list);
			if (id == Ids.REDO_BACKUPS_FOR_NEW_DATA)
			{
				// Only the new-data redo sets "backup_apk" to false. Every other backup id leaves
				// this extra unset.
				i.putExtra("backup_apk", false);
			}
			context.startService(i);
		}
		else if (id == Ids.RESTORE_MISSING_APPS ||
				 id == Ids.RESTORE_SYSTEM_DATA || 
				 id == Ids.RESTORE_NEWER_VERSIONS_OF_USER_APPS || 
				 id == Ids.RESTORE_ALL_APPS)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_RESTORE_APPS");
			i.putParcelableArrayListExtra("app_list", list);
			if (id == Ids.RESTORE_SYSTEM_DATA)
			{
				// Both extras are set to false only for RESTORE_SYSTEM_DATA. The other restore ids
				// send neither extra.
				i.putExtra("restore_apk", false);
				i.putExtra("restore_google_play_link", false);
			}
			context.startService(i);
		}
		else if (id == Ids.UNINSTALL_DOWNLOADED_APPS ||
				 id == Ids.UNINSTALL_DOWNLOADED_APPS_WITH_BACKUP || 
				 id == Ids.UNINSTALL_DOWNLOADED_APPS_WITH_NO_BACKUP || 
				 id == Ids.SELECT_SYSTEM_APPS_TO_UNINSTALL)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_UNINSTALL_APPS");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.DELETE_BACKUPS_FOR_ALL_SYSTEM_APPS || 
				 id == Ids.DELETE_BACKUPS_FOR_ALL_USER_APPS ||
				 id == Ids.DELETE_BACKUPS_FOR_UNINSTALLED_APPS || 
				 id == Ids.DELETE_ALL_APP_BACKUPS)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_DELETE_APP_BACKUPS");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.MOVE_APPS_ON_SD_CARD_TO_PHONE)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_PHONE");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.MOVE_USER_APPS_TO_THE_SD_CARD)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_SDCARD");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.SELECT_SYSTEM_APPS_TO_FREEZE || 
				 id == Ids.SELECT_USER_APPS_TO_FREEZE)
		{
			Intent i = new Intent(context, AppActionService.class);
			// Freeze and defrost ids share FREEZE_IDS in Arrays, but they use separate service
			// actions here.
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_FREEZE_APPS");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.SELECT_SYSTEM_APPS_TO_DEFROST || 
				 id == Ids.SELECT_USER_APPS_TO_DEFROST)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_DEFROST_APPS");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.WIPE_DATA_FOR_ALL_APPS ||
				 id == Ids.WIPE_DATA_FOR_SYSTEM_APPS || 
				 id == Ids.WIPE_DATA_FOR_USER_APPS) 
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_CLEAR_APP_DATA");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.LINK_USER_APPS_TO_GOOGLE_PLAY || 
				 id == Ids.LINK_SYSTEM_APPS_TO_GOOGLE_PLAY)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_LINK_APPS_TO_GOOGLE_PLAY");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.REMOVE_GOOGLE_PLAY_LINKS)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_BREAK_GOOGLE_PLAY_LINKS");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.FORCE_APPS_TO_AUTO_UPDATE_IN_GOOGLE_PLAY)
		{
			Intent i = new Intent(context, AppActionService.class);
			i.setAction("com.valdaza.apps.app.manager.service.ACTION_FORCE_AUTO_UPDATES");
			i.putParcelableArrayListExtra("app_list", list);
			context.startService(i);
		}
		else if (id == Ids.BACKUP_USER_APPS_TO_BOX || 
				 id == Ids.SYNC_BACKUPS_TO_BOX)
		{
			// Upload and sync ids for the same provider build an identical intent. The id is not
			// sent, so the only difference the service receives is the list.
			Intent i = new Intent(context, BoxBackupService.class);
			i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
			i.putParcelableArrayListExtra("APPS", list);
			context.startService(i);
		}
		else if (id == Ids.BACKUP_USER_APPS_TO_DROPBOX ||
				 id == Ids.SYNC_BACKUPS_TO_DROPBOX)
		{
			Intent i = new Intent(context, DropboxBackupService.class);
			i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
			i.putParcelableArrayListExtra("APPS", list);
			context.startService(i);
		}
		else if (id == Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE ||
				 id == Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE)
		{
			Intent i = new Intent(context, DriveBackupService.class);
			i.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
			i.putParcelableArrayListExtra("APPS", list);
			context.startService(i);
		}
		else
		{
			// Reached only for ids outside Ids.
			return false;
		}
		return true;
	}
	
	/**
	 * Groups of ids by kind of work. FREEZE_IDS holds both the freeze and the defrost ids, and
	 * CLOUD_BACKUP_IDS mixes sync and upload ids.
	 */
	public static class Arrays
	{
		public static final int[] BACKUP_IDS = {
			Ids.BACKUP_DOWNLOADED_APPS,
			Ids.BACKUP_SYSTEM_APPS,
			Ids.BACKUP_ALL_APPS,
			Ids.BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS,
			Ids.REDO_BACKUPS_FOR_NEW_DATA, 
			Ids.REDO_BACKUPS_FOR_NEW_VERSIONS
		};
		
		public static final int[] CLOUD_BACKUP_IDS = {
			Ids.SYNC_BACKUPS_TO_BOX,
			Ids.SYNC_BACKUPS_TO_DROPBOX, 
			Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE,
			Ids.BACKUP_USER_APPS_TO_BOX, 
			Ids.BACKUP_USER_APPS_TO_DROPBOX, 
			Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE,
		};
		
		public static final int[] RESTORE_IDS = {
			Ids.RESTORE_MISSING_APPS,
			Ids.RESTORE_SYSTEM_DATA, 
			Ids.RESTORE_NEWER_VERSIONS_OF_USER_APPS, 
			Ids.RESTORE_ALL_APPS
		};
		
		public static final int[] UNINSTALL_IDS = {
			Ids.UNINSTALL_DOWNLOADED_APPS, 
			Ids.UNINSTALL_DOWNLOADED_APPS_WITH_BACKUP, 
			Ids.UNINSTALL_DOWNLOADED_APPS_WITH_NO_BACKUP, 
			Ids.SELECT_SYSTEM_APPS_TO_UNINSTALL,
		};
		
		public static final int[] DELETE_IDS = {
			Ids.DELETE_BACKUPS_FOR_UNINSTALLED_APPS,
			Ids.DELETE_BACKUPS_FOR_ALL_SYSTEM_APPS, 
			Ids.DELETE_BACKUPS_FOR_ALL_USER_APPS, 
			Ids.DELETE_ALL_APP_BACKUPS
		};
		
		public static final int[] MOVE_IDS = {
			Ids.MOVE_USER_APPS_TO_THE_SD_CARD, 
			Ids.MOVE_APPS_ON_SD_CARD_TO_PHONE,
		};
		
		public static final int[] FREEZE_IDS = {
			Ids.SELECT_SYSTEM_APPS_TO_FREEZE, 
			Ids.SELECT_USER_APPS_TO_FREEZE,
			Ids.SELECT_SYSTEM_APPS_TO_DEFROST,
			Ids.SELECT_USER_APPS_TO_DEFROST
		};
		
		public static final int[] CLEAR_DATA_IDS = {
			Ids.WIPE_DATA_FOR_USER_APPS, 
			Ids.WIPE_DATA_FOR_SYSTEM_APPS, 
			Ids.WIPE_DATA_FOR_ALL_APPS
		};
		
		public static final int[] GOOGLE_PLAY_IDS = {
			Ids.LINK_USER_APPS_TO_GOOGLE_PLAY, 
			Ids.LINK_SYSTEM_APPS_TO_GOOGLE_PLAY, 
			Ids.REMOVE_GOOGLE_PLAY_LINKS, 
			Ids.FORCE_APPS_TO_AUTO_UPDATE_IN_GOOGLE_PLAY
		};
	}
	
	/**
	 * Holds exactly the ids of BACKUP_IDS, CLOUD_BACKUP_IDS and DELETE_IDS, in that order. The
	 * restore, uninstall, move, freeze, wipe and Google Play ids are not included.
	 */
	public static final int[] SCHEDULE_ACTIONS_IDS = {
		Ids.BACKUP_DOWNLOADED_APPS, 
		Ids.BACKUP_SYSTEM_APPS, 
		Ids.BACKUP_ALL_APPS, 
		Ids.BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS, 
		Ids.REDO_BACKUPS_FOR_NEW_DATA, 
		Ids.REDO_BACKUPS_FOR_NEW_VERSIONS, 
		Ids.SYNC_BACKUPS_TO_BOX, 
		Ids.SYNC_BACKUPS_TO_DROPBOX, 
		Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE, 
		Ids.BACKUP_USER_APPS_TO_BOX, 
		Ids.BACKUP_USER_APPS_TO_DROPBOX, 
		Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE, 
		Ids.DELETE_BACKUPS_FOR_UNINSTALLED_APPS, 
		Ids.DELETE_BACKUPS_FOR_ALL_SYSTEM_APPS, 
		Ids.DELETE_BACKUPS_FOR_ALL_USER_APPS, 
		Ids.DELETE_ALL_APP_BACKUPS
	};

	/**
	 * Each id is a string resource id, so the same int both labels the action and selects its
	 * branch in getAppsFromId and startService. Resource ids are distinct, which keeps each
	 * if-chain unambiguous.
	 */
	public static class Ids
	{
		public static final int BACKUP_DOWNLOADED_APPS = R.string.backup_downloaded_apps;
		public static final int BACKUP_SYSTEM_APPS = R.string.backup_system_apps;
		public static final int BACKUP_ALL_APPS = R.string.backup_all_apps;
		public static final int BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS = R.string.backup_all_new_apps_and_new_versions;
		public static final int REDO_BACKUPS_FOR_NEW_DATA = R.string.redo_backups_for_new_data;
		public static final int REDO_BACKUPS_FOR_NEW_VERSIONS = R.string.redo_backups_for_new_versions;
		public static final int SYNC_BACKUPS_TO_BOX = R.string.sync_backups_to_box;
		public static final int SYNC_BACKUPS_TO_DROPBOX = R.string.sync_backups_to_dropbox;
		public static final int SYNC_BACKUPS_TO_GOOGLE_DRIVE = R.string.sync_backups_to_google_drive;
		public static final int BACKUP_USER_APPS_TO_BOX = R.string.backup_user_apps_to_box;
		public static final int BACKUP_USER_APPS_TO_DROPBOX = R.string.backup_user_apps_to_dropbox;
		public static final int BACKUP_USER_APPS_TO_GOOGLE_DRIVE = R.string.backup_user_apps_to_google_drive;
		
		public static final int RESTORE_MISSING_APPS = R.string.restore_missing_apps;
		public static final int RESTORE_SYSTEM_DATA = R.string.restore_system_data;
		public static final int RESTORE_NEWER_VERSIONS_OF_USER_APPS = R.string.restore_newer_versions_of_user_apps;
		public static final int RESTORE_ALL_APPS = R.string.restore_all_apps;
		
		public static final int UNINSTALL_DOWNLOADED_APPS = R.string.uninstall_downloaded_apps;
		public static final int UNINSTALL_DOWNLOADED_APPS_WITH_BACKUP = R.string.uninstall_downloaded_apps_with_backup;
		public static final int UNINSTALL_DOWNLOADED_APPS_WITH_NO_BACKUP = R.string.uninstall_downloaded_apps_with_no_backup;
		public static final int SELECT_SYSTEM_APPS_TO_UNINSTALL = R.string.select_system_apps_to_uninstall;
		
		public static final int DELETE_BACKUPS_FOR_UNINSTALLED_APPS = R.string.delete_backups_for_uninstalled_apps;
		public static final int DELETE_BACKUPS_FOR_ALL_SYSTEM_APPS = R.string.delete_backups_for_all_system_apps;
		public static final int DELETE_BACKUPS_FOR_ALL_USER_APPS = R.string.delete_backups_for_all_user_apps;
		public static final int DELETE_ALL_APP_BACKUPS = R.string.delete_all_app_backups;
		
		public static final int MOVE_USER_APPS_TO_THE_SD_CARD = R.string.move_user_apps_to_the_sd_card;
		public static final int MOVE_APPS_ON_SD_CARD_TO_PHONE = R.string.move_apps_on_sd_card_to_phone;
		
		public static final int SELECT_USER_APPS_TO_FREEZE = R.string.select_user_apps_to_freeze;
		public static final int SELECT_SYSTEM_APPS_TO_FREEZE = R.string.select_system_apps_to_freeze;
		public static final int SELECT_USER_APPS_TO_DEFROST = R.string.select_user_apps_to_defrost;
		public static final int SELECT_SYSTEM_APPS_TO_DEFROST = R.string.select_system_apps_to_defrost;
	
		public static final int WIPE_DATA_FOR_USER_APPS = R.string.wipe_data_for_user_apps;
		public static final int WIPE_DATA_FOR_SYSTEM_APPS = R.string.wipe_data_for_system_apps;
		public static final int WIPE_DATA_FOR_ALL_APPS = R.string.wipe_data_for_all_apps;
		
		public static final int LINK_USER_APPS_TO_GOOGLE_PLAY = R.string.link_user_apps_to_google_play;
		public static final int LINK_SYSTEM_APPS_TO_GOOGLE_PLAY = R.string.link_system_apps_to_google_play;
		public static final int REMOVE_GOOGLE_PLAY_LINKS = R.string.remove_google_play_links;
		public static final int FORCE_APPS_TO_AUTO_UPDATE_IN_GOOGLE_PLAY = R.string.force_apps_to_auto_update_in_google_play;
	}
	
	// Apps that have no backup yet or whose backup is older than the installed version
	public static List<AppInfo> filterNewAppsAndNewVersions(Context context, List<AppInfo> appList, List<AppInfo> backupList)
	{
		List<AppInfo> filtered = new ArrayList<AppInfo>();
		// These are the backups that BackupFilter.filterOlderThanInstalledBackups picks from
		// backupList against appList. An app qualifies through this list when its package name
		// appears in it.
		List<AppInfo> newBackups = BackupFilter.filterOlderThanInstalledBackups(backupList, appList);
		for (AppInfo app : appList)
		{
			// Linear search by packageName for each app, so the work grows with the number of apps
			// times the number of backups. Every app needs a non-null packageName.
			boolean isInBackupList = false;
			for (AppInfo backup : newBackups)
			{
				if (app.packageName.equals(backup.packageName))
				{
					isInBackupList = true;
					break;
				}
			}
			// getBackupType runs for every app, because it is tested before isInBackupList.
			// Example: with apps A, B and C, where B has no backup and only C's package is in
			// newBackups, the result is [B, C]. A has a backup that is not in newBackups, so it is
			// dropped.
			if (app.getBackupType(context) == AppUtils.BackupType.None || isInBackupList)
			{
				filtered.add(app);
			}
		}
		return filtered;
	}
	
	public static List<AppInfo> filterNewVersions(List<AppInfo> appList, List<AppInfo> backupList)
	{
		List<AppInfo> filtered = new ArrayList<AppInfo>();
		// Unlike filterNewAppsAndNewVersions, apps with no backup are not added. Only apps whose
		// package appears among these backups are kept.
		List<AppInfo> newBackups = BackupFilter.filterOlderThanInstalledBackups(backupList, appList);
		for (AppInfo app : appList)
		{
			boolean hasBackup = false;
			for (AppInfo backup : newBackups)
			{
				if (app.packageName.equals(backup.packageName))
				{
					hasBackup = true;
					break;
				}
			}
			if (hasBackup)
			{
				// Adds the installed entry, not the matching backup entry.
				filtered.add(app);
			}
		}
		return filtered;
	}
	
	public static List<AppInfo> filterInstalledBackupsWithSystemData(List<AppInfo> appList, List<AppInfo> backupList)
	{
		ArrayList<AppInfo> filtered = new ArrayList<AppInfo>();
		// Only system backups are candidates. Each one is kept when some installed app shares its
		// package name, and the backup record itself is returned. With no installed match, or an
		// empty appList, the result is empty.
		List<AppInfo> systemBackups = BackupFilter.filterSysBackups(backupList);
		for (AppInfo backup : systemBackups)
		{
			boolean isInstalled = false;
			for (AppInfo app : appList)
			{
				if (backup.packageName.equals(app.packageName))
				{
					isInstalled = true;
					break;
				}
			}
			if (isInstalled)
			{
				filtered.add(backup);
			}
		}
		return filtered;
	}
}
