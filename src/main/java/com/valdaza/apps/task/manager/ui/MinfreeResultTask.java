/*
 * Posted back by MinfreeThread after a minfree write: reloads the MinfreeView, then shows an
 * AppMsg inside minfreeContainer, in info style with tst_set_minfree on success or alert style
 * with tst_set_minfree_failed otherwise.
 */
package com.valdaza.apps.task.manager.ui;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.shell.CommandResult;

class MinfreeResultTask implements Runnable {
	private final CommandResult result;
	final MinfreeThread thread;

	MinfreeResultTask(MinfreeThread mt, CommandResult cr) {
		thread = mt;
		result = cr;
	}

	@Override
	public void run() {
		// The reload happens whether or not the write succeeded.
		thread.owner.reload();
		if (result.isSuccess()) {
			AppMsg message = AppMsg.makeText(
					thread.owner.getActivity(),
					ResourceIds.tst_set_minfree,
					AppMsg.STYLE_INFO);
			message.setParent(thread.owner.minfreeContainer);
			message.show();
		} else {
			AppMsg message = AppMsg.makeText(
					thread.owner.getActivity(),
					ResourceIds.tst_set_minfree_failed,
					AppMsg.STYLE_ALERT);
			message.setParent(thread.owner.minfreeContainer);
			message.show();
		}
	}
}
