/*
 * Callback contract for listing Box backups: a start signal, then each CloudApp as it is found,
 * then the full list.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

public interface CloudAppsCallback {

	public void onStarted();
	
	public void onApp(CloudApp data);
	
	public void onApps(List<CloudApp> apps);
}
