/*
 * Restores the given backup entries one at a time on a background thread, passing the overwrite
 * flag to restoreApp as the restore-data choice. After each file it posts a progress increment,
 * plus a toast naming the file if restoring failed; all UI work goes through the main handler. The
 * stop flag is cleared at the start and checked after each file, so a stop ends the run after the
 * current app. The dialog is then dismissed and a finished toast shown.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class RestoreThread extends Thread {
	final NandroidRestoreView owner;
	private final FileInfo[] files;
	private final boolean overwrite;
	private final CustomDialog progressDialog;
	private final String title;

	RestoreThread(NandroidRestoreView owner, FileInfo[] files, boolean overwrite, CustomDialog progressDialog,
			String title) {
		this.owner = owner;
		this.files = files;
		this.overwrite = overwrite;
		this.progressDialog = progressDialog;
		this.title = title;
	}

	@Override
	public void run() {
		Looper.prepare();
		owner.stopRequested = false;
		Log.i(NandroidRestoreView.TAG, "Start nandroid restore for " + files.length + " app(s)");

		for (FileInfo file : files) {
			boolean apkRestored = NandroidRestoreView.restoreApp(owner.context,
					owner.backupDir, file.path, overwrite);

			progressDialog.postIncrement(NandroidRestoreView.mainHandler);

			if (!apkRestored) {
				AssetCopier.showToast(NandroidRestoreView.mainHandler, owner.context,
						owner.getString(StringIds.nt_failed_restoring,
								new Object[] { owner.getLabel(file) }));
			}

			// Checked only after the progress update and any failure toast for the current file.
			if (owner.stopRequested) {
				break;
			}
		}

		progressDialog.postDismiss(NandroidRestoreView.mainHandler);
		AssetCopier.showToast(NandroidRestoreView.mainHandler, owner.context, owner.getString(
				StringIds.nt_finished_restoring, new Object[] { title }));
	}
}
