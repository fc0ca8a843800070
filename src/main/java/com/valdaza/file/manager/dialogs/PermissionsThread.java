/*
 * Background step of a permission change: runs root chmod with the octal mode, rereads the
 * permissions and reports success to the dialog's handler.
 */
package com.valdaza.file.manager.dialogs;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.PermissionParser;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;

class PermissionsThread extends Thread {
	final PermissionsDialog owner;
	private final String mode;
	private final String modeDescription;

	PermissionsThread(final PermissionsDialog owner, String mode, String modeDescription) {
		this.owner = owner;
		this.mode = mode;
		this.modeDescription = modeDescription;
	}
	@Override
	public void run() {
		Looper.prepare();
		// Set before chmod runs, so a later apply with the same boxes is skipped even if this
		// change fails.
		owner.originalMode = mode;
		String path = owner.file.getAbsolutePath();
		Remounter.remount(path, "rw");
		RootCommands.chmod(path, modeDescription);
		String perms = PermissionParser.getPermissions(path);
		// substring(1) drops the first character before comparing with the nine-character mode the
		// dialog built; a null reread counts as failure.
		boolean success = perms != null ? perms.substring(1).equals(mode) : false;
		Message msg = owner.handler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putBoolean("success", success);
		msg.setData(data);
		msg.setTarget(owner.handler);
		msg.sendToTarget();
	}
}
