/*
 * Runs batch operations on lists of installed apps in the background, each started by an intent
 * whose action picks the operation. handleCommand reads the action and the parcelled app list,
 * builds the matching action object, sets it to show progress only in the status bar (or not at
 * all), attaches the one shared finished listener and starts it. A static counter tracks actions
 * started but not yet finished. It goes up when a command is accepted and down when its listener
 * fires, and the service stops itself once the counter is back at zero.
 */
package com.valdaza.apps.app.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valdaza.apps.app.manager.actions.App2PhoneMover;
import com.valdaza.apps.app.manager.actions.App2SdMover;
import com.valdaza.apps.app.manager.actions.AppAction;
import com.valdaza.apps.app.manager.actions.AppBackup;
import com.valdaza.apps.app.manager.actions.AppCacheCleaner;
import com.valdaza.apps.app.manager.actions.AppDataCleaner;
import com.valdaza.apps.app.manager.actions.AppDefroster;
import com.valdaza.apps.app.manager.actions.AppFreezer;
import com.valdaza.apps.app.manager.actions.AppPermissionFixer;
import com.valdaza.apps.app.manager.actions.AppRestore;
import com.valdaza.apps.app.manager.actions.AppUninstaller;
import com.valdaza.apps.app.manager.actions.AppZipalign;
import com.valdaza.apps.app.manager.actions.DeleteBackup;
import com.valdaza.apps.app.manager.actions.GooglePlayLinker;
import com.valdaza.apps.app.manager.actions.SystemAppConverter;
import com.valdaza.apps.app.manager.actions.UserAppConverter;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;

public class AppActionService extends Service {
	private static final String TAG = "AppActionService";

	/**
	 * Callers set one of these as the intent action. handleCommand matches them with equals, one
	 * branch each; an action that matches none of them falls into the final else branch.
	 */
	public static final String
		ACTION_MOVE_APPS_TO_SDCARD = "com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_SDCARD",
		ACTION_MOVE_APPS_TO_PHONE = "com.valdaza.apps.app.manager.service.ACTION_MOVE_APPS_TO_PHONE",
		ACTION_BACKUP_APPS = "com.valdaza.apps.app.manager.service.ACTION_BACKUP_APPS",
		ACTION_CLEAR_APP_CACHE = "com.valdaza.apps.app.manager.service.ACTION_CLEAR_APP_CACHE",
		ACTION_CLEAR_APP_DATA = "com.valdaza.apps.app.manager.service.ACTION_CLEAR_APP_DATA",
		ACTION_DEFROST_APPS = "com.valdaza.apps.app.manager.service.ACTION_DEFROST_APPS",
		ACTION_FREEZE_APPS = "com.valdaza.apps.app.manager.service.ACTION_FREEZE_APPS",
		ACTION_FIX_PERMISSIONS = "com.valdaza.apps.app.manager.service.ACTION_FIX_PERMISSIONS",
		ACTION_RESTORE_APPS = "com.valdaza.apps.app.manager.service.ACTION_RESTORE_APPS",
		ACTION_UNINSTALL_APPS = "com.valdaza.apps.app.manager.service.ACTION_UNINSTALL_APPS",
		ACTION_ZIPALIGN_APPS = "com.valdaza.apps.app.manager.service.ACTION_ZIPALIGN_APPS",
		ACTION_DELETE_APP_BACKUPS = "com.valdaza.apps.app.manager.service.ACTION_DELETE_APP_BACKUPS",
		ACTION_LINK_APPS_TO_GOOGLE_PLAY = "com.valdaza.apps.app.manager.service.ACTION_LINK_APPS_TO_GOOGLE_PLAY",
		ACTION_BREAK_GOOGLE_PLAY_LINKS = "com.valdaza.apps.app.manager.service.ACTION_BREAK_GOOGLE_PLAY_LINKS",
		ACTION_FORCE_AUTO_UPDATES = "com.valdaza.apps.app.manager.service.ACTION_FORCE_AUTO_UPDATES", 
		ACTION_CONVERT_TO_SYSTEM_APPS = "com.valdaza.apps.app.manager.service.ACTION_CONVERT_TO_SYSTEM_APPS",
		ACTION_CONVERT_TO_USER_APPS = "com.valdaza.apps.app.manager.service.ACTION_CONVERT_TO_USER_APPS"; 
	
	/**
	 * EXTRA_APP_LIST carries a parcelable ArrayList of AppInfo. The backup and restore flags
	 * default to true when absent, so an intent without them backs up or restores everything.
	 * EXTRA_HIDE_PROGRESS defaults to false.
	 */
	public static final String
		EXTRA_APP_LIST = "app_list",
		EXTRA_BACKUP_APK = "backup_apk",
		EXTRA_BACKUP_DATA = "backup_data",
		EXTRA_RESTORE_APK = "restore_apk",
		EXTRA_RESTORE_DATA = "restore_data",
		EXTRA_HIDE_PROGRESS = "hide_statusbar_progress",
		EXTRA_RESTORE_GOOGLE_PLAY_LINK = "restore_google_play_link";
	
	/**
	 * Count of actions started and not yet reported finished. It is static, so it lives with the
	 * class rather than the instance, which is why onCreate and onDestroy both reset it.
	 */
	private static int numRunningActions;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate()");
		// A new instance starts with no actions in flight, whatever an earlier instance left
		// behind.
		numRunningActions=0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy()");
		numRunningActions=0;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Platform entry point used on older releases; it routes to the same handler as
		// onStartCommand.
		handleCommand(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY lets the system recreate the service after killing it and call this with a
		// null intent. handleCommand does nothing for a null intent, not even the stop check.
		return Service.START_STICKY;
	}

	private void handleCommand(Intent intent) {
		// An intent without an action is dropped entirely, and checkStopService is not reached.
		if(intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			Log.i(TAG, "action:" + action);
			
			ArrayList<AppInfo> appList = intent.getParcelableArrayListExtra(EXTRA_APP_LIST);
			boolean hideProgress = intent.getBooleanExtra(EXTRA_HIDE_PROGRESS, false);
			
			// Only a non-empty list counts as work. The counter goes up before the action starts,
			// so each later onFinished decrement has a matching increment. Example: two commands
			// arrive while neither has finished, so the count is 2. The first finish drops it to 1
			// and the service keeps running; the second drops it to 0 and stopSelf runs.
			if(appList != null && !appList.isEmpty()) {
				Log.i(TAG, "count:" + appList.size());
				numRunningActions++;
				
				if(action.equals(ACTION_MOVE_APPS_TO_PHONE)) {
					App2PhoneMover mAppMover = new App2PhoneMover(this);
					// Every branch follows the same pattern: status-bar-only progress,
					// hideProgress to suppress even that, the shared listener, then the run.
					// toArray with an empty array yields an AppInfo[] sized to the list.
					mAppMover.setOnlyUseStatusBarProgress(true);
					mAppMover.setShowNoProgress(hideProgress);
					mAppMover.setOnFinishedListener(mOnActionFinishedListener);
					mAppMover.move2phone(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_MOVE_APPS_TO_SDCARD)) {
					App2SdMover mAppMover = new App2SdMover(this);
					mAppMover.setOnlyUseStatusBarProgress(true);
					mAppMover.setShowNoProgress(hideProgress);
					mAppMover.setOnFinishedListener(mOnActionFinishedListener);
					mAppMover.move2sd(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_BACKUP_APPS)) {
					// getExtras is non-null here because the app list extra was found above.
					boolean backupApk = intent.getExtras().getBoolean(EXTRA_BACKUP_APK, true);
					boolean backupData = intent.getExtras().getBoolean(EXTRA_BACKUP_DATA, true);
					
					AppBackup mAppBackup = new AppBackup(this);
					mAppBackup.setBackupApk(backupApk);
					mAppBackup.setBackupData(backupData);
					mAppBackup.setOnlyUseStatusBarProgress(true);
					mAppBackup.setShowNoProgress(hideProgress);
					mAppBackup.setOnFinishedListener(mOnActionFinishedListener);
					mAppBackup.backup(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_CLEAR_APP_CACHE)) {
					AppCacheCleaner mAppCacheCleaner = new AppCacheCleaner(this);
					mAppCacheCleaner.setOnlyUseStatusBarProgress(true);
					mAppCacheCleaner.setShowNoProgress(hideProgress);
					mAppCacheCleaner.setOnFinishedListener(mOnActionFinishedListener);
					mAppCacheCleaner.clearCacheWithRoot(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_CLEAR_APP_DATA)) {
					AppDataCleaner mAppDataCleaner = new AppDataCleaner(this);
					mAppDataCleaner.setOnlyUseStatusBarProgress(true);
					mAppDataCleaner.setShowNoProgress(hideProgress);
					mAppDataCleaner.setOnFinishedListener(mOnActionFinishedListener);
					mAppDataCleaner.clearDataWithRoot(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_DEFROST_APPS)) {
					AppDefroster mAppDefroster = new AppDefroster(this);
					mAppDefroster.setOnlyUseStatusBarProgress(true);
					mAppDefroster.setShowNoProgress(hideProgress);
					mAppDefroster.setOnFinishedListener(mOnActionFinishedListener);
					mAppDefroster.defrost(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_FREEZE_APPS)) {
					AppFreezer mAppFreezer = new AppFreezer(this);
					mAppFreezer.setOnlyUseStatusBarProgress(true);
					mAppFreezer.setShowNoProgress(hideProgress);
					mAppFreezer.setOnFinishedListener(mOnActionFinishedListener);
					mAppFreezer.freeze(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_FIX_PERMISSIONS)) {
					AppPermissionFixer mAppPermFixer = new AppPermissionFixer(this);
					mAppPermFixer.setOnlyUseStatusBarProgress(true);
					mAppPermFixer.setShowNoProgress(hideProgress);
					mAppPermFixer.setOnFinishedListener(mOnActionFinishedListener);
					mAppPermFixer.fixPermissions(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_RESTORE_APPS)) {
					boolean restoreApk = intent.getExtras().getBoolean(EXTRA_RESTORE_APK, true);
					boolean restoreData = intent.getExtras().getBoolean(EXTRA_RESTORE_DATA, true);
					// All three restore parts default to true, so an intent naming none of them
					// restores APK, data and the link.
					boolean restoreGooglePlayLink = intent.getExtras().getBoolean(EXTRA_RESTORE_GOOGLE_PLAY_LINK, true);
					
					AppRestore mAppRestore = new AppRestore(this);
					mAppRestore.setRestoreApk(restoreApk);
					mAppRestore.setRestoreAppData(restoreData);
					mAppRestore.setRestoreGooglePlayLink(restoreGooglePlayLink);
					mAppRestore.setOnlyUseStatusBarProgress(true);
					mAppRestore.setShowNoProgress(hideProgress);
					mAppRestore.setOnFinishedListener(mOnActionFinishedListener);
					mAppRestore.restore(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_UNINSTALL_APPS)) {
					AppUninstaller mUninstaller = new AppUninstaller(this);
					mUninstaller.setOnlyUseStatusBarProgress(true);
					mUninstaller.setShowNoProgress(hideProgress);
					mUninstaller.setOnFinishedListener(mOnActionFinishedListener);
					mUninstaller.uninstall(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_ZIPALIGN_APPS)) {
					AppZipalign mZipalign = new AppZipalign(this);
					mZipalign.setOnlyUseStatusBarProgress(true);
					mZipalign.setShowNoProgress(hideProgress);
					mZipalign.setOnFinishedListener(mOnActionFinishedListener);
					mZipalign.zipalign(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_DELETE_APP_BACKUPS)) {
					DeleteBackup mAppBackupDeleter = new DeleteBackup(this);
					mAppBackupDeleter.setOnlyUseStatusBarProgress(true);
					mAppBackupDeleter.setShowNoProgress(hideProgress);
					mAppBackupDeleter.setOnFinishedListener(mOnActionFinishedListener);
					mAppBackupDeleter.delete(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_LINK_APPS_TO_GOOGLE_PLAY)) {
					// These three branches share the GooglePlayLinker class and differ only in
					// which method they call.
					GooglePlayLinker mGooglePlayLinker = new GooglePlayLinker(this);
					mGooglePlayLinker.setOnlyUseStatusBarProgress(true);
					mGooglePlayLinker.setShowNoProgress(hideProgress);
					mGooglePlayLinker.setOnFinishedListener(mOnActionFinishedListener);
					mGooglePlayLinker.linkToGooglePlayStore(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_BREAK_GOOGLE_PLAY_LINKS)) {
					GooglePlayLinker mGooglePlayLinker = new GooglePlayLinker(this);
					mGooglePlayLinker.setOnlyUseStatusBarProgress(true);
					mGooglePlayLinker.setShowNoProgress(hideProgress);
					mGooglePlayLinker.setOnFinishedListener(mOnActionFinishedListener);
					mGooglePlayLinker.breakGooglePlayLink(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_FORCE_AUTO_UPDATES)) {
					GooglePlayLinker mGooglePlayLinker = new GooglePlayLinker(this);
					mGooglePlayLinker.setOnlyUseStatusBarProgress(true);
					mGooglePlayLinker.setShowNoProgress(hideProgress);
					mGooglePlayLinker.setOnFinishedListener(mOnActionFinishedListener);
					mGooglePlayLinker.forceAutoUpdates(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_CONVERT_TO_SYSTEM_APPS)) {
					SystemAppConverter mAppConverter = new SystemAppConverter(this);
					mAppConverter.setOnlyUseStatusBarProgress(true);
					mAppConverter.setShowNoProgress(hideProgress);
					mAppConverter.setOnFinishedListener(mOnActionFinishedListener);
					mAppConverter.convertToSystemApp(appList.toArray(new AppInfo[]{}));
				} else if(action.equals(ACTION_CONVERT_TO_USER_APPS)) {
					UserAppConverter mAppConverter = new UserAppConverter(this);
					mAppConverter.setOnlyUseStatusBarProgress(true);
					mAppConverter.setShowNoProgress(hideProgress);
					mAppConverter.setOnFinishedListener(mOnActionFinishedListener);
					mAppConverter.convertToUserApp(appList.toArray(new AppInfo[]{}));
				} else {
					// Unrecognised action: the increment above is undone so the count stays
					// accurate, and the service stops if nothing else is running.
					numRunningActions--;
					checkStopService();
				}
			} else {
				// A missing or empty list means no work. The service stops unless earlier actions
				// are still running.
				checkStopService();
			}
		}
	}

	/**
	 * stopSelf with no start id stops the service even if other start requests are pending. That
	 * is why the counter, not the request, decides when to stop.
	 */
	private void checkStopService() {
		if(numRunningActions==0) {
			stopSelf();
		}
	}
		
	/**
	 * One listener is shared by every action this service starts. Each completion lowers the count
	 * once and may stop the service.
	 */
	private AppAction.OnFinishedListener mOnActionFinishedListener = 
			new AppAction.OnFinishedListener() {
		
		@Override
		public void onFinished() {
			numRunningActions--;
			checkStopService();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding returns no interface.
		return null;
	}
}
