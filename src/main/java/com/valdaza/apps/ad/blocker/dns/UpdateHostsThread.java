/*
 * Writes the host entries off the UI thread to the path stored in preferences, which defaults to
 * /system/etc/hosts. If an AdBlockerManager instance exists, it parses that file, checks for
 * missing hosts and posts the manager's refresh task. Exceptions from that check are caught and
 * ignored. Dismissal of the progress dialog is posted last, whether or not the check threw.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.ad.blocker.hosts.HostsInstaller;
import com.valdaza.apps.dialog.CustomDialog;

class UpdateHostsThread extends Thread {

	final AdListView owner;
	private final SharedPreferences preferences;
	private final HostsInstaller updater;
	private final CustomDialog progressDialog;

	UpdateHostsThread(AdListView adListView, SharedPreferences sharedPrefs,
			HostsInstaller hostUpdater, CustomDialog dialog) {
		owner = adListView;
		preferences = sharedPrefs;
		updater = hostUpdater;
		progressDialog = dialog;
	}

	public void run() {
		Looper.prepare();
		String hostsLocation = preferences.getString("adblocker_hosts_path",
				"/system/etc/hosts");
		updater.writeHostEntries(hostsLocation);
		AdBlockerManager manager = AdBlockerManager.getInstance();
		if (manager != null) {
			try {
				// The file is parsed after writeHostEntries returns, so the check sees the freshly
				// written entries.
				manager.findMissingHosts(manager.parseHostsFile(hostsLocation));
				owner.handler.post(manager.refreshTask);
			} catch (Exception e) {
			}
		}
		owner.handler.post(new DismissProgressRunnable(this, progressDialog));
	}

}
