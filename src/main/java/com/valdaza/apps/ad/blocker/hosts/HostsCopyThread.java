/*
 * Copies a hosts file to a destination path on a background thread using root shell commands. It
 * checks free space, remounts the system partition read-write, copies the file with cat, sets mode
 * and root ownership, then remounts read-only. Each failure posts a SuccessNotifier carrying an
 * error string through the owner's handler, which dismisses the progress dialog and passes the
 * text to the callback's onMessage.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.os.Looper;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.ad.blocker.model.ScanResult;
import com.valdaza.apps.ad.blocker.ui.AdBlockerManager;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class HostsCopyThread.
 */
final class HostsCopyThread extends Thread {

	/** The file. */
	private final File file;
	
	/** The destination. */
	private final String destination;
	
	/** The owner. */
	final HostsInstaller owner;

	/**
	 * Instantiates a new hosts copy thread.
	 * 
	 * @param installer
	 *            the installer
	 * @param hostsFile
	 *            the hosts file
	 * @param hostsPath
	 *            the hosts path
	 */
	HostsCopyThread(HostsInstaller installer, File hostsFile, String hostsPath) {
		super();
		this.owner = installer;
		this.file = hostsFile;
		this.destination = hostsPath;
	}

	@Override
	public final void run() {

		Looper.prepare();

		ArrayList hostsRules = new ArrayList();

		long s = this.file.length();

		// The source file's length in bytes is the space required at the destination.
		if (!FileUtils.hasEnoughSpace(this.destination, s)) {
			this.owner.handler.post(new SuccessNotifier(this.owner,
					this.owner.context.getString(StringIds.not_enough_space)));
			return;
		}

		if (!Remounter.remountSystemRw()) {
			this.owner.handler.post(new SuccessNotifier(this.owner,
					this.owner.context.getString(StringIds.remount_failed)));
			return;
		}
		
		List output = RootCommands.runCommand("cat \"" + this.file + "\" > \""
				+ this.destination + "\"");
		if (!RootCommands.succeeded(output)) {
			// The system partition is put back to read-only before reporting, so a failed copy
			// does not leave it writable.
			Remounter.remountSystemRo();
			this.owner.handler.post(new SuccessNotifier(this.owner,
					this.owner.context.getString(StringIds.copy_hosts_failed)));
			return;
		}

		// The real system hosts path gets 0644; any other destination gets 0666, and both end up
		// owned by user and group 0.
		String perms = "0666";
		if (this.destination.equals("/system/etc/hosts")) {
			perms = "0644";
		}
		RootCommands.setPermissions(this.destination, perms);
		RootCommands.setOwner(this.destination, "0");
		RootCommands.setGroup(this.destination, "0");

		Remounter.remountSystemRo();

		// With no blocker attached, the reparse and UI refresh are skipped; otherwise the hosts
		// info is rebuilt from the blocker's own hosts path.
		if (this.owner.blocker != null) {
			AdBlockerManager blocker = this.owner.blocker;
			ScanResult result = blocker.parseHostsFile(blocker
					.getHostsPath());
			blocker.setHostsInfo(result);
			this.owner.handler.post(blocker.updateRunnable);
		}

		this.owner.handler.post(new HolderDismissRunnable(this, hostsRules));
	}
}
