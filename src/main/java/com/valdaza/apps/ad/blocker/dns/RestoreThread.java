/*
 * Copies a chosen backup over the hosts file with root commands off the UI thread. It then
 * re-reads the hosts info and posts a refresh and a completion message to the manager's handler.
 */
package com.valdaza.apps.ad.blocker.dns;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;

import java.io.File;

class RestoreThread extends Thread {
	final RestoreClickListener owner;
	private final File[] files;
	private final int which;
	private final CustomDialog progressDialog;
	
	RestoreThread(RestoreClickListener owner, File[] files, int whichFile, CustomDialog progressDialog) {
		this.owner = owner;
		this.files = files;
		which = whichFile;
		this.progressDialog = progressDialog;
	}

	public void run() {
		File from = files[which];
		File to = new File(owner.owner.hostsPath);
		// The hosts file gets 0644 whatever its path. The owner is set to
		// uid 0, gid 0.
		String mode = "0644";
		// The mount is made writable only for the copy and the permission changes, then read-only
		// again. chmod and chown run even when the copy fails, and restored reflects only the
		// copy.
		Remounter.remountRw();
		boolean restored = RootCommands.copy(from, to);
		RootCommands.chmod(owner.owner.hostsPath, mode);
		RootCommands.chown(owner.owner.hostsPath, "0", "0");
		Remounter.remountRo();
		// hostsInfo is replaced before refreshTask is posted, so the refresh shows the restored
		// file.
		owner.owner.hostsInfo = owner.owner.parseHostsFile(owner.owner.hostsPath);
		AdBlockerManager.handler.post(owner.owner.refreshTask);
		AdBlockerManager.handler.post(new RestoreCompleteRunnable(this, progressDialog, restored));
	}
	
}
