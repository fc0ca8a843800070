/*
 * Worker that makes the link with root after remounting both paths read-write, then sends message
 * 0 carrying the "symlinked" result.
 */
package com.valdaza.file.manager.dialogs;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;

class SymlinkThread extends Thread {
	final SymlinkCreator owner;

	SymlinkThread(final SymlinkCreator owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Gives this worker thread a Looper; loop() is never called, so run still returns after
		// sending.
		Looper.prepare();
		Remounter.remount(owner.linkFile.getAbsolutePath(), "rw");
		Remounter.remount(owner.targetFile.getAbsolutePath(), "rw");
		boolean symlinked = RootCommands.symlink(owner.targetFile, owner.linkFile);
		Message msg = owner.handler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putBoolean("symlinked", symlinked);
		msg.setData(data);
		msg.setTarget(owner.handler);
		msg.sendToTarget();
	}
}
