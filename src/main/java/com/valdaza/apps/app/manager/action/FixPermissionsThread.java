/*
 * Does the permission fix for each app on a worker thread and records each app's success in a
 * boolean array. It remounts read-write once before the loop. For each app it checks the action's
 * canceled flag, runs the fix command, posts a failure toast when several apps are processed and
 * advances the progress display. After the loop it sends the finished broadcast and shows the
 * summary chosen by getResultMessage.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AppCommands;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.common.AssetCopier;

class FixPermissionsThread extends Thread {
		
	private final AppInfo[] apps;
	final FixPermissionsAction action;
		
	FixPermissionsThread(FixPermissionsAction action, AppInfo[] apps) {
		this.action = action;
		this.apps = apps;
	}
		
	@Override
	public void run() {
		// Gives this worker thread a looper, so code it calls that needs a looper on the current
		// thread can run here.
		Looper.prepare();
		action.recordStart(apps);
		final int appCount = apps.length;
		boolean[] actionResults = new boolean[appCount];
		Remounter.remountRw();
		for (int i = 0; i < appCount; i++) {
			AppInfo app = apps[i];
			String name = app.getLabelOrLoad(action.getPackageManager());
			int action_number = i + 1;
			if (action.canceled) {
				Log.i("AppAction", String.format(
						"Canceled %s action on app #%d of %d (%s)", action.type.toString(),
						action_number, appCount, app.packageName));
				// Slots for apps that were not reached stay false, so after a cancel they count as
				// failures in the summary.
				break;
			}
			actionResults[i] = AppCommands.fixPermissions(action.context, app).isSuccessful();
			if (!actionResults[i]) {
				Log.i("AppAction", String.format("Failed to %s %s", action.type.toString(), app.packageName));
				if (appCount > 1)
					AssetCopier.postToast(FixPermissionsAction.handler, action.context,
							action.formatString(ResourceIds.nt_failed_fixing_permissions, new Object[]{name}));
			}
			action.showResult(ResourceIds.prg_fixing_permissions, name, action_number, apps);
		}
		action.sendFinishedBroadcast(actionResults, apps);
		action.showActionMessage(action.getResultMessage(actionResults), apps);
	}
}
