/*
 * Converts each given app to a user app on a worker thread, one app at a time. For each app it
 * loads the label, checks the owner's cancel flag, calls the user-app conversion and posts
 * progress. It then sends the finished broadcast and shows the owner's summary message built from
 * the collected results.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class ConvertToUserAppThread extends Thread {
	final ConvertToUserAppAction owner;
	private final AppInfo[] infos;
	
	ConvertToUserAppThread(ConvertToUserAppAction owner, AppInfo[] infos) {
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
			// Cancellation stops the loop; remaining result slots stay false and count as failures
			// in the summary.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			results[i] = AccessChecker.convertToUserApp(owner.context, info);
			if (!results[i]) {
				Log.i("AppAction", String.format(
						"Failed to %s %s",
						owner.type.toString(), info.packageName));
				// Single-app runs skip this toast because the final message already reports the
				// outcome.
				if (appCount > 1) {
					AssetCopier.showMessage(ConvertToUserAppAction.handler, owner.context,
							owner.formatString(ResourceIds.nt_failed_converting,
									label));
				}
			}
			owner.showProgress(ResourceIds.prg_converting_to_data_app,
					label, appNumber, infos);
		}
		owner.sendFinishedBroadcast(results, infos);
		// The summary id comes from the owner's majority scoring over the same results array.
		int resultMsgId = owner.getResultMessage(results);
		owner.showActionMessage(resultMsgId, infos);
	}
	
}
