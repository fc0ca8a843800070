/*
 * Stops each given app in turn on a worker thread through TaskKiller, using the owner's kill flag.
 * It stops early if the owner is cancelled, then sends the finished broadcast and shows the
 * summary message derived from the results.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.util.TaskKiller;

class ForceStopThread extends Thread {
	final ForceStopAction owner;
	private final AppInfo[] infos;

	ForceStopThread(ForceStopAction owner, AppInfo[] infos) {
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
			// A break leaves later slots false; these are the only false results this loop
			// produces.
			if (owner.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)",
						owner.type.toString(), appNumber, appCount,
						info.packageName));
				break;
			}
			TaskKiller.killProcess(owner.context, owner.killProcess, info.packageName);
			// Each reached app is recorded as succeeded; nothing from the kill call decides the
			// result.
			results[i] = true;
			owner.showProgress(ResourceIds.prg_force_stopping,
					label, appNumber, infos);
		}
		owner.sendFinishedBroadcast(results, infos);
		int resultMsgId = owner.getResultMessage(results);
		owner.showActionMessage(resultMsgId, infos);
	}
}
