/*
 * Keeps CloudAppList.allApps in step with upload and delete broadcasts for the list's current
 * provider. Each broadcast carries one CloudApp under "cloud_apps". A broadcast with no action, no
 * extras, no app, or another provider changes nothing. A deletion removes every entry with that
 * package name. An upload removes such entries, keeps the last old icon and appends the new app.
 * Both then refresh the list and the empty state.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.Iterator;

class CloudAppReceiver extends BroadcastReceiver {
	final CloudAppList cloudList;

	CloudAppReceiver(CloudAppList list) {
		cloudList = list;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String packageName;
		CloudApp app;
		Bundle extras = intent.getExtras();
		if (action == null || extras == null) {
			return;
		}
		if (action.equals("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP")) {
			app = extras.getParcelable("cloud_apps");
			if (app == null || app.provider != CloudAppList.cloudProvider) {
				return;
			}
			packageName = app.packageName;
			Iterator<CloudApp> i = cloudList.allApps.iterator();
			while (i.hasNext()) {
				CloudApp a = i.next();
				// Deletions for another provider are ignored; every entry with the package name is removed.
				if (a.packageName.equals(packageName)) {
					i.remove(); // Remove the deleted backup from the list
				}
			}
			cloudList.refreshAll();
			cloudList.updateEmptyState();
		} else if (action.equals("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP")) {
			app = extras.getParcelable("cloud_apps");
			if (app != null && app.provider == CloudAppList.cloudProvider) {
				packageName = app.packageName;
				Iterator<CloudApp> i = cloudList.allApps.iterator();
				while (i.hasNext()) {
					CloudApp old = i.next();
					if (old.packageName.equals(packageName)) {
						// Keep the icon of the replaced entry
						app.icon = old.icon;
						i.remove();
					}
				}
				// The app is added even when nothing matched, so a package's first upload appears
				// too.
				cloudList.allApps.add(app);
				cloudList.refreshAll();
				cloudList.updateEmptyState();
			}
		}
	}
}
