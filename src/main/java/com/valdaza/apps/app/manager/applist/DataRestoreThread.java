/*
 * Walks the owner's items and acts on each checked item whose tag equals one of eight known data
 * codes. It builds the matching archive path under App_Backups/app_data in the storage path,
 * passes it with the owner's context to a SystemFileFixer call, and reports the code through
 * showMessage. Unchecked items and unknown codes are skipped without a message. After the loop it
 * posts RestoreDoneTask to the owner's handler.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.SystemFileFixer;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.List;

/** Background thread that triggers the actual restore actions. */
class DataRestoreThread extends Thread {

	final PhoneDataBackup restorer;
	private final List items;

	DataRestoreThread(PhoneDataBackup backup, List list) {

		this.restorer = backup;
		items = list;
	}

	public void run() {

		// Gives this worker thread a Looper before calling helpers that may need one.
		Looper.prepare();

		// Every archive resolves against this one directory; for example, the wallpaper code reads
		// wallpaper.tar.gz from it.
		String datDir = AccessChecker.getStoragePath(PhoneDataBackup.preferences)
				+ "/App_Backups/app_data";

		Log.i("PhoneDataBackup", "Restoring data...");
		for (ListItem entry : (List<ListItem>) items) {
			boolean test = false;
			if (entry.checked) {
				// The tag of each checked item is read as an Integer and compared against resource
				// ids.
				int code = (Integer) entry.tag;

				if (code == ResourceIds.accounts) {
					File currentFile = new File(datDir, "accounts.tar.gz");
					SystemFileFixer.fixAccountsPermissions(
							restorer.context, currentFile);
					test = true;
				} else if (code == ResourceIds.app_widgets) {
					File currentFile = new File(datDir, "appwidgets.tar.gz");
					SystemFileFixer.fixAppWidgetsPermissions(
							restorer.context,
							currentFile);
					test = true;
				} else if (code == ResourceIds.bluetooth_pairing) {
					File currentFile = new File(datDir, "bluetoothd.tar.gz");
					SystemFileFixer.backupSystemSettings(restorer.context,
							currentFile);
					test = true;
				} else if (code == ResourceIds.country_language_and_timezone) {
					File currentFile = new File(datDir,
							"location.tar.gz");
					SystemFileFixer.fixLocalePermissions(
							restorer.context, currentFile);
					test = true;
				} else if (code == ResourceIds.data_usage) {
					File currentFile = new File(datDir, "data_usage.tar.gz");
					SystemFileFixer.fixNetworkPermissions(
							restorer.context, currentFile);
					test = true;
				} else if (code == ResourceIds.wallpaper) {
					File currentFile = new File(datDir, "wallpaper.tar.gz");
					SystemFileFixer.fixWallpaperPermissions(
							restorer.context, currentFile);
					test = true;
				} else if (code == ResourceIds.wifi_settings) {
					File currentFile = new File(datDir, "wifi.tar.gz");
					SystemFileFixer.backupSystemDefaults(restorer.context,
							currentFile);
					test = true;
				} else if (code == ResourceIds.mms) {
					File currentFile = new File(datDir, "mms.tar.gz");
					SystemFileFixer.backupMmsPackages(restorer.context,
							currentFile);
					test = true;
				}

				// Only recognised codes produce a message, so showMessage reports only work
				// actually handed to a helper.
				if (test) {
					restorer.showMessage(code);
				}
			}

		}

		// Posted rather than run here so the toast and dialogs are handled on the handler's
		// thread.
		PhoneDataBackup.handler.post(new RestoreDoneTask(this));
	}
}
