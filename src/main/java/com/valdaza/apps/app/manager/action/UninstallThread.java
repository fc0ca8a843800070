/*
 * Worker that uninstalls each app in turn through AccessChecker and records whether each one
 * succeeded. It updates progress after each app, then sends a finished broadcast and a summary
 * message. Failures are logged and, in runs with more than one app, also shown one by one.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.ui.AssetCopier;

class UninstallThread extends Thread {
	final UninstallAction owner;
	private final AppInfo[] apps;
	UninstallThread(UninstallAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void run() {
		Looper.prepare();
		owner.recordStart(apps);
		final int numberProcessing = apps.length;
		final boolean[] results = new boolean[numberProcessing];
		
		// The remount runs once, before the loop, for all apps.
		Remounter.remountRw();
		for (int i = 0; i < numberProcessing; i++) {
			AppInfo app = apps[i];
			String appName = app.getLabelOrLoad(owner.getPackageManager());
			// Canceling leaves the later results false, so they count against the summary.
			if (owner.canceled) {
				Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", owner.type.toString(), (i + 1), numberProcessing, app.packageName));
				break;
			}
			results[i] = AccessChecker.uninstallPackage(app.applicationInfo).isSuccessful();
			if (!results[i]) {
				Log.i("AppAction", String.format("Failed to %s %s", owner.type.toString(), app.packageName));
				// A single app's failure is reported by the summary message alone.
				if (apps.length > 1)
					AssetCopier.showMessage(UninstallAction.handler, owner.context, owner.formatString(ResourceIds.nt_failed_uninstalling, appName));
			}
			owner.showResult(ResourceIds.prg_uninstalling, appName, (i + 1), apps);
		}
		owner.sendFinishedBroadcast(results, apps);
		owner.showActionMessage(owner.getResultMessageId(results), apps);
	}
}
