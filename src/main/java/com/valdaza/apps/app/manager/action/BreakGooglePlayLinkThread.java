/*
 * Breaks the Google Play link for a batch of apps on a worker thread, then reports one summary
 * message. For each app it loads the label, checks the owner's cancel flag, asks the owner's
 * linker to unlink the package and posts progress. The cancel flag, linker, context and all
 * messaging come from the owning LinkToPlayAction. The finished broadcast is sent before the
 * summary message.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class BreakGooglePlayLinkThread extends Thread {
	final LinkToPlayAction owner;
	private final AppInfo[] infos;

	BreakGooglePlayLinkThread(LinkToPlayAction owner, AppInfo[] infos) {
		this.owner = owner;
		this.infos = infos;
	}
	
	@Override
	public void run() {
		// Gives this worker thread a Looper before any owner call that may need one.
		Looper.prepare();
		owner.recordStart(infos);
		int appCount = infos.length;
		boolean[] results = new boolean[appCount];
		for (int i = 0; i < appCount; i++) {
			AppInfo info = infos[i];
			String label = info.getLabelOrLoad(owner.getPackageManager());
			int appNumber = i + 1;
			// Cancel is checked before each app. Breaking out leaves the remaining result slots
			// false, so skipped apps count as failures in the tally below.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			results[i] = owner.googlePlayLinker.unlink(info.packageName);
			if (!results[i]) {
				Log.i("AppAction", String.format(
						"Failed to %s %s",
						owner.type.toString(), info.packageName));
				// A lone app gets no per-app failure toast, because the summary message already
				// covers it.
				if (appCount > 1) {
					AssetCopier.showMessage(LinkToPlayAction.handler,
							owner.context, owner.formatString(ResourceIds.nt_failed_breaking_google_play_links, label));
				}
			}
			owner.showProgress(ResourceIds.prg_breaking_google_play_link,
					label, appNumber, infos);
		}
		int score = 0;
		for (int i = 0; i < results.length; i++) {
			// Each success adds one and each failure or skipped app subtracts one. Success needs a
			// strict majority: 2 of 3 gives score 1 (finished), while 1 of 2 gives 0 (failed).
			score += results[i] ? 1 : -1;
		}
		boolean overallSuccess = score > 0;
		int resultId = overallSuccess ? ResourceIds.nt_finished_breaking_google_play_links
				: ResourceIds.nt_failed_breaking_google_play_links;
		owner.sendFinishedBroadcast(results, infos);
		owner.showActionMessage(resultId, infos);
	}
	
}
