package com.valdaza.apps.task.manager.ui;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.shell.CommandResult;

/**
 * Shows the outcome of a minfree write after reloading the view.
 */
class MinfreeResultTask implements Runnable {
	private final CommandResult result;
	final MinfreeThread thread;

	MinfreeResultTask(MinfreeThread mt, CommandResult cr) {
		thread = mt;
		result = cr;
	}

	@Override
	public void run() {
		// Reloads first, so the view shows the values now in effect whether or not the write
		// succeeded.
		thread.owner.reload();
		// Success and failure differ only in the message resource and the third argument.
		if (result.isSuccess()) {
			com.a.a.a message = com.a.a.a.a(
					thread.owner.getActivity(),
					ResourceIds.tst_set_minfree,
					com.a.a.a.c_3);
			message.a(thread.owner.minfreeContainer);
			message.b();
		} else {
			com.a.a.a message = com.a.a.a.a(
					thread.owner.getActivity(),
					ResourceIds.tst_set_minfree_failed,
					com.a.a.a.a);
			message.a(thread.owner.minfreeContainer);
			message.b();
		}
	}
}
