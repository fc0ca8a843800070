/*
 * Backs up the apk and optionally the data of apps into three folders under the configured backup
 * directory: user apps, system apps and app data. The constructor reads preferences and creates
 * the folders, setters choose what to copy, and backup shows progress and then hands the work to a
 * BackupThread, which reads these fields and builds its summary through resultMessage.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;

/**
 * Class to handle backup of apks and data
 * 
 */
public class BackupAction extends AppAction {

	File userAppsDir;
	File systemAppsDir;
	File appDataDir;
	boolean backupData = true;
	boolean backupApk = true;
	boolean externalData;
	long maxExternalSize;
	String[] excludedDirs;
	private boolean backupCache;

	public BackupAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public BackupAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Backup;
		createDirs();

		externalData = prefs.getBoolean("backup_external_app_data", true);
		// The default cap for external data is 32 MiB, that is 32 × 1024 × 1024 bytes.
		maxExternalSize = prefs.getLong("max_size_for_external_data_backups", 32 * 1024L * 1024L);
		backupCache = prefs.getBoolean("backup_app_cache", false);
		// Unless cache backup is enabled, the cache directory is excluded from data archives;
		// otherwise excludedDirs stays null.
		if (!backupCache) {
			excludedDirs = new String[] { "cache" };
		}
	}

	// Counts as finished when successes outnumber failures
	int resultMessage(boolean[] results) {
		// Each success adds one and each failure subtracts one: [true, true, false] scores 1 and
		// reports finished, while [true, false] scores 0 and reports failure.
		int score = 0;
		for (int i = 0; i < results.length; i++) {
			score += results[i] ? 1 : -1;
		}
		return score > 0 ? ResourceIds.nt_finished_backing_up : ResourceIds.nt_failed_backing_up;
	}

	private void startBackup(AppInfo... appInfos) {
		showProgressResult(ResourceIds.prg_backing_up, DrawableResources.ic_action_archive, appInfos);
	}

	private void createDirs() {
		String base = AccessChecker.getBackupDir(prefs);
		userAppsDir = new File(base + "/App_Backups/user_apps");
		systemAppsDir = new File(base + "/App_Backups/system_apps");
		appDataDir = new File(base + "/App_Backups/app_data");
		File[] dirs = new File[] { userAppsDir, systemAppsDir, appDataDir };
		for (File d : dirs) {
			if (!d.exists()) {
				d.mkdirs();
			}
		}
	}

	public void backup(AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) {
			return;
		}
		// A cancelable action without root only shows the root-required message; otherwise hasRoot
		// is passed on and picks how the thread copies apks and whether it archives data.
		final boolean hasRoot = hasRoot();
		if (isCancelable(type) && !hasRoot) {
			showRootRequired();
		} else {
			startBackup(appInfos);
			BackupThread t = new BackupThread(this, appInfos, hasRoot);
			t.start();
		}
	}

	/**
	 * Set whether application data should be backed up
	 * 
	 * @param backup
	 *            - whether to backup application data
	 */
	public BackupAction setBackupData(boolean backup) {
		backupData = backup;
		return this;
	}

	/**
	 * Set whether application apk should be backed up
	 * 
	 * @param backup
	 *            - whether to backup the application apk
	 */
	public BackupAction setBackupApk(boolean backup) {
		backupApk = backup;
		return this;
	}
}
