/*
 * On a worker thread, finds the apps other than this one that have an enabled receiver for the
 * boot-completed broadcast, and feeds them to the picker grid. Each package found becomes one
 * AppEntry, checked when it is already in the saved boot killer list. Each entry is handed over
 * through mainHandler in its own AddEntryRunnable, so the grid fills one app at a time.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

class BootReceiverScanner extends Thread {

	private final List packageNames;
	final StartupKillerPanel panel;
	private final AppListAdapter adapter;

	BootReceiverScanner(StartupKillerPanel panel, List packageNames, AppListAdapter adapter) {
		this.panel = panel;
		this.packageNames = packageNames;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
		List<ResolveInfo> receivers = panel.getPackageManager().queryBroadcastReceivers(intent, 0);
		List<String> packages = new ArrayList<String>();
		for (ResolveInfo ri : receivers) {
			if (packages.contains(ri.activityInfo.packageName))
				continue; //To avoid duplicate apps from multiple receivers
			if (ri.activityInfo.packageName.equals(panel.context.getPackageName()))
				continue;
			// Starts from the enabled flag declared for the receiver; a state set at runtime can
			// override it below.
			boolean enabled = ri.activityInfo.enabled;
			ComponentName component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
			int i = panel.getPackageManager().getComponentEnabledSetting(component);
			// A default state keeps the value declared in the manifest
			if (i != 0)
				enabled = (i != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			if (enabled) {
				boolean checked = false;
				// A package is recorded only after an enabled receiver is found, so a disabled
				// receiver does not hide a later enabled one from the same app.
				packages.add(ri.activityInfo.packageName);
				if (packageNames.contains(ri.activityInfo.packageName))
					checked = true;
				AppEntry app = new AppEntry(panel, ri.activityInfo.applicationInfo, checked);
				StartupKillerPanel.mainHandler.post(new AddEntryRunnable(this, app, adapter));
			}
		}
	}
}
