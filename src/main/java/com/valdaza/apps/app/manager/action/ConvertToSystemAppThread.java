/*
 * Converts each given app to a system app on a worker thread, one app at a time. For each app it
 * loads the label, checks the owner's cancel flag, calls the system-app conversion and posts
 * progress. Results are collected in an array that feeds both the finished broadcast and the
 * owner's summary message.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class ConvertToSystemAppThread extends Thread {
	final ConvertToSystemAppAction owner;
	private final AppInfo[] infos;

	ConvertToSystemAppThread(ConvertToSystemAppAction owner, AppInfo[] infos) {
		this.owner = owner;
		this.infos = infos;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		owner.recordStart(infos);
		int appCount = infos.length;
		boolean[] results = new boolean[appCount];
		for (int i = 0; i < appCount; i++) {
			AppInfo info = infos[i];
			String label = info.getLabelOrLoad(owner.getPackageManager());
			int appNumber = i + 1;
			// Breaking leaves later result slots false, so cancelled apps count as failures in
			// getResultMessage.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			results[i] = AccessChecker.convertToSystemApp(owner.context, info);
			if (!results[i]) {
				Log.i("AppAction", String.format(
						"Failed to %s %s",
						owner.type.toString(), info.packageName));
				// A per-app failure toast is shown only for batches; with one app the summary
				// message is enough.
				if (appCount > 1) {
					AssetCopier.showMessage(ConvertToSystemAppAction.handler, owner.context,
							owner.formatString(ResourceIds.nt_failed_converting,
									label));
				}
			}
			owner.showProgress(ResourceIds.prg_converting_to_system_app,
					label, appNumber, infos);
		}
		// The broadcast goes out before the summary message, and both use the same results array.
		owner.sendFinishedBroadcast(results, infos);
		int resultMsgId = owner.getResultMessage(results);
		owner.showActionMessage(resultMsgId, infos);
	}
	
}
