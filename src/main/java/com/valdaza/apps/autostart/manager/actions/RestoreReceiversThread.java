/*
 * Restores an app's receivers in the background, where a receiver should be enabled exactly when
 * it is exported. Only receivers whose cached state differs are toggled, and each attempt becomes
 * a map holding the receiver and its success flag. The whole list is then posted to the manager's
 * handler for the callback.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.os.Looper;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.autostart.manager.model.ReceiverInfo;
import com.valdaza.apps.root.shell.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RestoreReceiversThread extends Thread {
	final ActionManager manager;
	private final AppInfo2 app;
	private final RestoreCallback callback;
	RestoreReceiversThread(ActionManager manager, AppInfo2 app, RestoreCallback callback) {
		this.manager = manager;
		this.app = app;
		this.callback = callback;
	}
	@Override
	public void run() {
		Looper.prepare();
		List<ReceiverInfo> receivers = app.getReceivers();
		List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		for (ReceiverInfo r : receivers) {
			boolean shouldBeEnabled = r.isExported();
			// Receivers already in the wanted state add no entry, so an app with nothing to change
			// posts an empty list.
			if (shouldBeEnabled != r.isEnabled()) {
				CommandResult result = ActionManager.runPmToggle(shouldBeEnabled, r.getClassName());
				HashMap<String, Object> re = new HashMap<String, Object>();
				re.put("receiver", r);
				re.put("success", result.isSuccess());
				results.add(re);
				if (result.isSuccess())
					// update the cached current state
					r.setEnabled(shouldBeEnabled);
			}
		}
		manager.handler.post(new RestoreResultRunnable(this, callback, app, results));
	}
}
