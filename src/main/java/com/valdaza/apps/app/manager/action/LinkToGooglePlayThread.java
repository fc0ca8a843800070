/*
 * Links each given app to Google Play on a worker thread, one app at a time. For each app it loads
 * the label, checks the owner's cancel flag, passes the full AppInfo to the owner's linker and
 * posts progress. The per-app results then drive the finished broadcast and the owner's summary
 * message id.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class LinkToGooglePlayThread extends Thread {
	final LinkToPlayAction owner;
	private final AppInfo[] infos;

	LinkToGooglePlayThread(LinkToPlayAction owner, AppInfo[] infos) {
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
			// Cancellation is checked before linking each app; skipped apps keep false results.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			// Unlike the unlink and auto-update threads, the linker receives the whole AppInfo,
			// not just the package name.
			results[i] = owner.googlePlayLinker.link(info);
			if (!results[i]) {
				Log.i("AppAction", String.format(
						"Failed to %s %s",
						owner.type.toString(), info.packageName));
				// A failure toast appears only in batches; with one app the final message reports
				// the failure.
				if (appCount > 1) {
					AssetCopier.showMessage(LinkToPlayAction.handler,
							owner.context, owner.formatString(ResourceIds.nt_failed_linking_to_google_play, label));
				}
			}
			owner.showProgress(ResourceIds.prg_linking_to_google_play,
					label, appNumber, infos);
		}
		owner.sendFinishedBroadcast(results, infos);
		owner.showActionMessage(owner.getResultMessageId(results), infos);
	}
	
}
