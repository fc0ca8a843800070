/*
 * Backs up installed apps to storage: each app's APK goes into a user or system folder and, on
 * rooted devices, its data into a compressed archive. The constructor reads the backup preferences
 * and creates the three target folders. backup() checks root and shows a progress dialog, then
 * handles the apps one at a time on a worker thread. It records success per app, broadcasts
 * details parsed from each copied APK, and ends with a summary message chosen by the majority of
 * results.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.support.PackageHelper;
import com.valdaza.apps.app.manager.support.PackageScanException;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.files.FileCopier;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;

import java.io.File;

public class BackupAction extends AppActionBase {
	
	private File userAppsDir, systemAppsDir, appDataDir;
	
	private boolean backupApk = true;
	private boolean backupAppData = true;
	private boolean backupExternalData, backupCache;
	private long maxExternalDataSize;
	private String[] excludedDirs;

	public BackupAction(Context context) {
		this(context, Dialog2.THEME);
	}
	
	public BackupAction(Context context, int theme) {
		super(context, theme);
		actionType = ActionType.Backup;
		initDirectories();
		backupExternalData = preferences.getBoolean("backup_external_app_data", true);
		maxExternalDataSize = preferences.getLong("max_size_for_external_data_backups", 33554432L);
		backupCache = preferences.getBoolean("backup_app_cache", false);
		// Only when the cache is not backed up is "cache" passed as an excluded folder; otherwise
		// excludedDirs stays null and is handed to backupAppData as such.
		if (!backupCache) excludedDirs = new String[] { "cache" };
	}
	
	/**
	 * Builds the three folders under the configured backup directory; mkdirs also creates missing
	 * parents, and its result is not checked.
	 */
	private void initDirectories() {
		String bkupDir = AppUtils.getBackupDirectory(preferences);
		userAppsDir = new File(bkupDir + "/App_Backups/user_apps");
		systemAppsDir = new File(bkupDir + "/App_Backups/system_apps");
		appDataDir = new File(bkupDir + "/App_Backups/app_data");
		File[] dirs = new File[] { userAppsDir, systemAppsDir, appDataDir };
		for (File dir : dirs) {
			if (!dir.exists()) dir.mkdirs();
		}
	}
	
	public BackupAction setBackupAppData(boolean enabled) {
		backupAppData = enabled;
		return this;
	}

	/**
	 * Each success adds one and each failure subtracts one, so the finished text needs a strict
	 * majority: 2 of 3 gives score 1 (finished), 1 of 2 gives 0 (failed).
	 */
	private int summarizeResults(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++)
			score += results[i] ? 1 : -1;
		return score > 0 ? StringIds.nt_finished_backing_up : StringIds.nt_failed_backing_up;
	}

	private void showProgress(AppInfo... apps) {
		showDialogWithIcon(StringIds.prg_backing_up, DrawableIds.ic_action_archive, apps);
	}
	
	public void backup(final AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		boolean rooted = hasRoot();
		if (requiresRoot(actionType) && !rooted) {
			showRootRequiredDialog();
		} else {
			showProgress(apps);
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					recordActionStart(apps);
					final int total = apps.length;
					boolean[] results = new boolean[total];
					for (int index = 0; index < total; index++) {
						AppInfo app = apps[index];
						String appName = app.getLabel(getPackageManager());
						int n = index + 1;
						// Cancel is checked before each app; breaking leaves this and later
						// entries false, so they count as failures in the summary.
						if (canceled) {
							Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", actionType.toString(), n, total, app.packageName));
							break;
						}
						String apkName = app.packageName + ".apk";
						File apkDir = app.isSystemApp() ? systemAppsDir : userAppsDir;
						File apkFile = new File(apkDir, apkName);
						boolean backedUpApk = true;
						if (backupApk) {
							if (rooted) {
								backedUpApk = AppUtils.backupApk(context, app, apkFile).execute();
							} else {
								// Without root the APK is copied straight from the installed
								// source path, which works only if that file is readable;
								// otherwise the app counts as failed.
								File source = new File(app.applicationInfo.sourceDir);
								if (source.canRead())
									backedUpApk = FileCopier.copyFile(source, apkFile);
								else backedUpApk = false;
							}
						} 
						boolean backedUpData = true;
						// Data is saved only with root; without it backedUpData stays true, so a
						// non-rooted backup succeeds on the APK alone.
						if (backupAppData && rooted) {
							String dataName = app.packageName + ".tar.gz";
							File dataFile = new File(appDataDir, dataName);
							backedUpData = AppUtils.backupAppData(context, app, dataFile,
									backupExternalData, maxExternalDataSize, excludedDirs).execute();
						}
						// After a good copy the backup file is parsed again; the resulting AppInfo
						// is broadcast through the handler, and a parse failure marks the APK
						// backup as failed.
						if (backedUpApk && backupApk) {
							try {
								final AppInfo updatedApp = PackageHelper.createAppInfo(getPackageManager(), apkFile, PackageManager.GET_PERMISSIONS);
								handler.post(new Runnable() {
									@Override
									public void run() {
										Intent reportComplete = new Intent("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE");
										reportComplete.putExtra("appinfo", updatedApp);
										context.sendBroadcast(reportComplete);
									}
								});
							} catch (PackageScanException e) {
								backedUpApk = false;
							}
						} 
						results[index] = (backedUpApk && backedUpData);
						if (!results[index]) {
							Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
							// Failure toasts appear only for batches; a single app relies on the
							// final message.
							if (total > 1)
								CommonUtils.showShortToast(handler, context, getFormattedString(StringIds.nt_failed_backing_up, appName));
						}
						showProgressWithTitle(StringIds.prg_backing_up, appName, n, apps);
					}
					onActionFinished(results, apps);
					showFinishedMessage(summarizeResults(results), apps);
				};
			}.start();
		}
	}
	
}
