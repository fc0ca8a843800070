/*
 * Turns on automatic updates for a batch of apps on a worker thread. For each app it loads the
 * label, checks the owner's cancel flag, calls the owner's Google Play linker with auto-update
 * enabled and posts progress. The results array then drives the finished broadcast and the summary
 * message id, which the owning LinkToPlayAction chooses.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.ui.AssetCopier;

class ForceAutoUpdatesThread extends Thread {
	final LinkToPlayAction owner;
	private final AppInfo[] infos;

	ForceAutoUpdatesThread(LinkToPlayAction owner, AppInfo[] infos) {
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
			// The cancel check comes before the linker call. Apps not reached keep a false result.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			// The true argument asks for auto-updates on; the call's boolean becomes this app's
			// result.
			results[i] = owner.googlePlayLinker.setAutoUpdate(info.packageName, true);
			if(!results[i]) {
				Log.i("AppAction", String.format(
						"Failed to %s %s",
						owner.type.toString(), info.packageName));
				// The failure toast is only for batches, since one app is already covered by the
				// summary message.
				if(appCount > 1) {
					AssetCopier.showMessage(LinkToPlayAction.handler,
							owner.context, owner.formatString(ResourceIds.nt_failes_force_auto_updates, label));
				}
			}
			owner.showProgress(ResourceIds.prg_force_auto_updates,
					label, appNumber, infos);
		}
		owner.sendFinishedBroadcast(results, infos);
		owner.showActionMessage(owner.getResultMessageId(results), infos);
	}

}
