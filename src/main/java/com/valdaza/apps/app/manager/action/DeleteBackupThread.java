/*
 * Background worker that deletes each app's selected backup files in order. For each app it posts
 * a broadcast and updates progress, and it ends with a summary broadcast and message. Deletion is
 * judged by whether the file still exists afterwards, not by the return value of delete.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

import java.io.File;

class DeleteBackupThread extends Thread {
	final DeleteBackupAction owner;
	private final AppInfo[] apps;
	DeleteBackupThread(DeleteBackupAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void run() {
		// Attaches a Looper to this worker thread before any action callbacks run on it.
		Looper.prepare();
		owner.recordStart(apps);
		final int numberProcessing = apps.length;
		final boolean[] results = new boolean[numberProcessing];
		for (int i = 0; i < numberProcessing; i++) {
			AppInfo app = apps[i];
			String appName = app.getLabelOrLoad(owner.getPackageManager());
			// A cancel stops the loop; the remaining results stay false and count as failures in
			// the summary.
			if (owner.canceled) {
				Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", owner.type.toString(), (i + 1), numberProcessing, app.packageName));
				break;
			}
			// A backup kind that is not selected stays true, so it does not fail the app.
			boolean apkDeleted = true;
			boolean dataDeleted = true;
			if (owner.deleteApkBackup) {
				File apkFile = app.getApkFile(owner.prefs);
				apkFile.delete();
				apkDeleted = !apkFile.exists();
			}
			if (owner.deleteDataBackup) {
				File dataFile = app.getDataFile(owner.prefs);
				dataFile.delete();
				dataDeleted = !dataFile.exists();
			}
			// The broadcast only reports backups that were selected and removed
			boolean apkReported = apkDeleted && owner.deleteApkBackup;
			boolean dataReported = dataDeleted && owner.deleteDataBackup;
			DeleteBackupAction.handler.post(new DeleteBackupBroadcastRunnable(this, app, apkReported, dataReported));
			results[i] = apkDeleted && dataDeleted;
			if (!results[i]) {
				Log.i("AppAction", String.format("Failed to %s %s", owner.type.toString(), app.packageName));
				// With a single app, the final summary message already reports the failure.
				if (apps.length > 1)
					AssetCopier.showMessage(DeleteBackupAction.handler, owner.context, owner.formatString(ResourceIds.nt_failed_deleting, appName));
			}
			owner.showResult(ResourceIds.prg_deleting, appName, (i + 1), apps);
		}
		owner.sendFinishedBroadcast(results, apps);
		owner.showActionMessage(owner.getResultMessageId(results), apps);
	}
}
