/*
 * Does the backup work for a BackupAction off the main thread, processing apps in order and
 * recording a pass or fail for each. For every app it copies the apk (through AccessChecker when
 * the root flag is set, otherwise by a plain file copy), archives its data only with root, and
 * posts a completion broadcast for each backed-up apk that parses. After the loop it sends the
 * finished broadcast and the summary message built from all results.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.filter.FixerException;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.io.FileUtils;
import com.valdaza.apps.util.ui.AssetCopier;

import java.io.File;

class BackupThread extends Thread {
	final BackupAction owner;
	private final AppInfo[] infos;
	/**
	 * True when root is available; it picks the apk copy route and is required for any data
	 * backup.
	 */
	private final boolean includeData;

	BackupThread(BackupAction backupAction, AppInfo[] appInfos, boolean b) {
		owner = backupAction;
		infos = appInfos;
		includeData = b;
	}

	@Override
	public void run() {
		Looper.prepare();
		owner.recordStart(infos);
		int num = infos.length;
		boolean[] results = new boolean[num];
		boolean apkBackedUp;
		boolean dataBackedUp;
		for (int i = 0; i < num; i++) {
			String done;
			boolean canceled;
			final AppInfo info = infos[i];
			done = info.getLabelOrLoad(owner.getPackageManager());
			// Cancel is checked before each app; breaking leaves the remaining results false, so
			// they count as failures in the summary.
			canceled = owner.canceled;
			if (canceled) {
				String message = String.format("Canceled %s action on app #%d of %d (%s)",
										owner.type.toString(), Integer.valueOf(1 + i),
										Integer.valueOf(num), info.packageName);
				Log.i("AppAction", message);
				break;
			}
			else {
			String archiveName = info.packageName + ".apk";
			File dirToUse = info.isSystemApp()
					? owner.systemAppsDir : owner.userAppsDir;
			File backupFile = new File(dirToUse, archiveName);
			if (!owner.backupApk) {
				apkBackedUp = true;
			} else if (includeData) {
				Context context = owner.context;
				apkBackedUp = AccessChecker.backupApk(context,
						info, backupFile).success();
			} else {
				boolean success = false;
				File sourceFile = new File(info.applicationInfo.sourceDir);
				if (sourceFile.canRead()) {
					success = FileUtils.copyFile(sourceFile, backupFile);
				}
				apkBackedUp = success;
			}
			if (!owner.backupData || !includeData) {
				dataBackedUp = true;
			} else {
				String backupData = info.packageName + ".tar.gz";
				File backupDataFile = new File(owner.appDataDir, backupData);
				String[] excludes = owner.excludedDirs;
				dataBackedUp = AccessChecker.backupData(owner.context, info, backupDataFile,
						owner.externalData, owner.maxExternalSize, excludes).success();
			} 
			// The backup file is parsed back into an AppInfo; a FixerException means it could not
			// be read, and the apk step is marked failed.
			if (apkBackedUp && owner.backupApk) {
				try {
					PackageManager pm = owner.getPackageManager();
					AppInfo info2 = AppListLoader
							.createAppInfo(pm, backupFile, 4096);
					BackupCompleteNotifier runnable = new BackupCompleteNotifier(
							this, info2);
					BackupAction.handler.post(runnable);
				} catch (FixerException e) {
					apkBackedUp = false;
				}
			}
			
			boolean result;
			if (!apkBackedUp || !dataBackedUp) {
				result = false;
			} else {
				result = true;
			}
			results[i] = result;
			if (!results[i]) {
				Object[] message = new Object[2];
				message[0] = owner.type.toString();
				message[1] = info.packageName;
				Log.i("AppAction", String.format("Failed to %s %s", message));
				// Per-app failure messages are shown only for batches; a single app relies on the
				// final summary.
				if (num > 1) {
					String errorString = owner.formatString(ResourceIds.nt_failed_backing_up,
							done);
					AssetCopier.postMessage(BackupAction.handler,
							owner.context, errorString);
				}
			}
			// Progress counts from 1, so the last app shows num of num.
			owner.showResult(ResourceIds.prg_backing_up, done, i + 1, infos);
		} 
	}
		
		owner.sendFinishedBroadcast(results, infos);
		owner.showActionMessage(owner.resultMessage(results), infos);
	}
}
