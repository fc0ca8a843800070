/*
 * Runs the restore after the downloads finish. It installs dataFile if that file exists, restores
 * apkFile and fixes permissions when the second step applied, deletes the files this run created
 * unless keepFiles is set, and posts FinishRunnable. A cancel seen at either check returns early,
 * so FinishRunnable is not posted.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;

class PostDownloadThread extends Thread {
	final AppDownloader owner;

	PostDownloadThread(AppDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();

		if (owner.notifyIfCancelled())
			return;

		if (owner.dataFile.exists()) {
			AccessChecker.installApk(owner.dataFile.getAbsolutePath());
		}

		if (owner.notifyIfCancelled())
			return;

		if (owner.apkFile.exists()
				&& owner.apkSize != -1
				&& owner.apkEnabled
				&& AccessChecker.restoreData(owner.context, owner.apkFile, new String[0]).isSuccess()) {
			try {
				// Waits 100 ms before the package lookup; a NameNotFoundException or an interrupt
				// skips the permission fix without reporting an error.
				Thread.sleep(100);
				PackageInfo info = owner.context.getPackageManager()
						.getPackageInfo(owner.app.packageName, 0);
				AppInfo ai = new AppInfo(info);
				AccessChecker.fixPermissions(owner.context, ai);
			} catch (PackageManager.NameNotFoundException e) {
			} catch (InterruptedException ignored) {
			}
		}

		// Remove downloaded files that were not present before
		if (!owner.keepFiles) {
			if (!owner.dataFileExists)
				owner.dataFile.delete();
			if (!owner.apkFileExists)
				owner.apkFile.delete();
		}

		// Only a newly downloaded dataFile that survived cleanup, which happens when keepFiles is
		// true, is reported.
		if (!owner.dataFileExists && owner.dataFile.exists()) {
			owner.cloud.sendBackupComplete(owner.dataFile);
		}

		AppDownloader.mainHandler.post(new FinishRunnable(this));
	}
}
