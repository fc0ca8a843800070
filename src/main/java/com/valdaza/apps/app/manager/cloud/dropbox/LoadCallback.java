/*
 * Receives loaded cloud apps, either singly or as a whole list.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

public interface LoadCallback {

	public void onAppLoaded(CloudApp app);

	public void onAppsLoaded(List<CloudApp> apps);
}
