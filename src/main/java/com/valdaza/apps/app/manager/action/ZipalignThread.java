/*
 * Worker that zipaligns each app in order through AccessChecker and keeps a success flag for each
 * app. It updates progress after each app and ends with a finished broadcast and a summary message
 * based on the majority.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.ui.AssetCopier;

class ZipalignThread extends Thread {
	final ZipalignAction owner;
	private final AppInfo[] apps;
	ZipalignThread(ZipalignAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void run() {
		Looper.prepare();
		owner.recordStart(apps);
		final int numberProcessing = apps.length;
		final boolean[] results = new boolean[numberProcessing];
		
		// The remount happens once, before any app is processed.
		Remounter.remountRw();
		for (int i = 0; i < numberProcessing; i++) {
			AppInfo app = apps[i];
			String appName = app.getLabelOrLoad(owner.getPackageManager());
			// Checked for each app, so a cancel takes effect between apps; skipped entries stay
			// false.
			if (owner.canceled) {
				Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", owner.type.toString(), (i + 1), numberProcessing, app.packageName));
				break;
			}
			results[i] = AccessChecker.zipalign(owner.context, app);
			if (!results[i]) {
				Log.i("AppAction", String.format("Failed to %s %s", owner.type.toString(), app.packageName));
				// Failure messages for single apps appear only in runs with more than one app; a
				// run with one app relies on the summary.
				if (apps.length > 1)
					AssetCopier.showMessage(ZipalignAction.handler, owner.context, owner.formatString(ResourceIds.nt_failed_zipalign, appName));
			}
			owner.showResult(ResourceIds.prg_zipaligning, appName, (i + 1), apps);
		}
		owner.sendFinishedBroadcast(results, apps);
		owner.showActionMessage(owner.getResultMessageId(results), apps);
	}
}
