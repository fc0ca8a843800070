/*
 * Progress contract for deleting one Box backup file by file, ending in onDeleted or onFailed.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.app.manager.cloud.CloudApp;

public interface DeleteCallback {
	public void onStarted();
	public void onDeleted(CloudApp deleted);
	public void onCount(int count);
	public void onFailed(CloudApp failed);
}
