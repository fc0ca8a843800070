/*
 * Worker thread that writes a minfree value string through MinfreeView.writeMinfree, saves it in
 * prefs, logs the command output and posts a MinfreeResultTask to MinfreeView.handler.
 */
package com.valdaza.apps.task.manager.ui;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.shell.CommandResult;

class MinfreeThread extends Thread {
	private final String minfreeValue;
	final MinfreeView owner;

	MinfreeThread(MinfreeView mv, String minfree) {
		owner = mv;
		minfreeValue = minfree;
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			final CommandResult cr = MinfreeView.writeMinfree(minfreeValue);
			// Saved before cr is checked, so the value is stored even when no result comes back;
			// an exception in writeMinfree skips saving and posting.
			owner.prefs.putString("saved_minfree_value", minfreeValue);
			if (cr != null) {
				Log.i("Minfree", "---- Setting Minfree Values ----");
				Log.i("Minfree", "stdout: " + cr.stdout);
				Log.i("Minfree", "stderr: " + cr.stderr);
				Log.i("Minfree", "exit_value: " + cr.exitValue);
				Log.i("Minfree", "--------------------------------");
				MinfreeView.handler.post(new MinfreeResultTask(this, cr));
			}
		} catch (Exception e) {
		}
	}
}
