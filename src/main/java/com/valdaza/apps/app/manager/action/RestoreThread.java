/*
 * Runs the restore for each app on a worker thread and records each app's success. For each app it
 * stops if the action's canceled flag is set. Unless the app is this application itself, it
 * installs the backed-up apk, restores and finishes the data, and updates the installer record,
 * running each step only when the action enables it. A failure posts a toast when several apps are
 * processed, and progress advances after every app. The finished broadcast and summary message
 * follow the loop.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AppCommands;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.common.AssetCopier;

import java.io.File;

class RestoreThread extends Thread {
		
	private final AppInfo[] apps;
	final RestoreAction action;
		
	RestoreThread(RestoreAction action, AppInfo[] apps) {
		this.action = action;
		this.apps = apps;
	}
		
	@Override
	public void run() {
		Looper.prepare();
		action.recordStart(apps);
		final int appCount = apps.length;
		boolean[] actionResults = new boolean[appCount];
		String packageName = action.context.getPackageName();
		for (int i = 0; i < appCount; i++) {
			AppInfo app = apps[i];
			String name = app.getLabelOrLoad(action.getPackageManager());
			int action_number = i + 1;
			if (action.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)", action.type.toString(),
						action_number, appCount, app.packageName));
				// Slots for apps that were not reached stay false, so a cancel counts them as
				// failures.
				break;
			}
			// Each step result starts true, so a step that is turned off, has no backup file, or
			// is skipped for this app counts as a success. For example, a data-only restore with
			// no data file succeeds.
			boolean restoreApk = true;
			boolean restoreData = true;
			boolean verifyInstaller = true;
			File apk = app.getApkFile(action.prefs);
			File data = app.getDataFile(action.prefs);
			// this app is never restored over itself
			boolean isSelf = app.packageName.equals(packageName);
			if (!isSelf) {
				if (action.restoreApk && apk.exists())
					restoreApk = AppCommands.installApk(true, action.restoreLocationFlag, action.installerPackage, apk.getAbsolutePath()).isSuccessful();
				if (action.restoreData && data.exists()) {
					restoreData = AppCommands.restoreData(action.context, data, new String[0]).isSuccessful();
					try { Thread.sleep(100); } catch (InterruptedException e) {}
					AppCommands.finishDataRestore(action.context, app, action.killAppOnRestore);
				}
				if (action.verifyInstaller) {
					RootCommands.killProcess("com.android.vending");
					verifyInstaller = action.installer.insertApp(app);
				}
			}
			// An app succeeds only when all three steps hold; one failed step marks the whole app
			// failed.
			actionResults[i] = restoreApk && restoreData && verifyInstaller;
			if (!actionResults[i]) {
				Log.i("AppAction", String.format("Failed to %s %s", action.type.toString(), app.packageName));
				if (appCount > 1)
					AssetCopier.postToast(RestoreAction.handler, action.context,
							action.formatString(ResourceIds.nt_failed_restoring, new Object[]{name}));
			}
			action.showResult(ResourceIds.prg_restoring, name, action_number, apps);
		}
		action.sendFinishedBroadcast(actionResults, apps);
		action.showActionMessage(action.getResultMessage(actionResults), apps);
	}
}
