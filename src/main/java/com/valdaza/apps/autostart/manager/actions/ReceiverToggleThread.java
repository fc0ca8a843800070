/*
 * Toggles one receiver on its own thread by running the command for the opposite of the receiver's
 * cached enabled state, then posts the result to the manager's handler, whose thread invokes the
 * callback.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.os.Looper;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;
import com.valdaza.apps.root.shell.CommandResult;

class ReceiverToggleThread extends Thread {
	final ActionManager manager;
	private final ReceiverInfo receiver;
	private final ReceiverCallback callback;
	ReceiverToggleThread(ActionManager manager, ReceiverInfo receiver, ReceiverCallback callback) {
		this.manager = manager;
		this.receiver = receiver;
		this.callback = callback;
	}
	@Override
	public void run() {
		Looper.prepare();
		// The cached state is left unchanged here; only the callback learns whether the switch
		// worked.
		CommandResult result = ActionManager.runPmToggle(!receiver.isEnabled(), receiver.getClassName());
		manager.handler.post(new ToggleResultRunnable(this, callback, receiver, result));
	}
}
