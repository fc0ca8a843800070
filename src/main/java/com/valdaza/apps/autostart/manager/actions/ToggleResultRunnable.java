/*
 * Delivers one toggle's outcome on the handler's thread: run reduces the command result to its
 * success flag and hands it with the receiver to the callback, or does nothing if the callback is
 * null.
 */
package com.valdaza.apps.autostart.manager.actions;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;
import com.valdaza.apps.root.shell.CommandResult;

class ToggleResultRunnable implements Runnable {
	final ReceiverToggleThread thread;
	private final ReceiverCallback callback;; 
	private final ReceiverInfo receiver;
	private final CommandResult result;
	ToggleResultRunnable(ReceiverToggleThread thread, ReceiverCallback callback, ReceiverInfo receiver, CommandResult result) {
		this.thread = thread;
		this.callback = callback;
		this.receiver = receiver;
		this.result = result;
	}
	@Override
	public void run() {
		if (callback != null)
			callback.onReceiverToggled(receiver, result.isSuccess());
	}
	
}
