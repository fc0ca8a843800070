package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.gdrive.DriveFile;

import java.util.List;

/**
 * Listener for a general Google Drive operation.
 */
public interface CloudOperationListener {

	/**
	 * Called when the operation starts.
	 */
	public void onStart();

	/**
	 * Called when an app has been processed.
	 * 
	 * @param app The app that was processed
	 */
	public void onAppDone(CloudApp app);

	/**
	 * Returns the loaded Google Drive files.
	 * 
	 * @param apps The files that were loaded
	 */
	public void onAppsLoaded(List<DriveFile> apps);

	/**
	 * Returns a list of deleted apps
	 * 
	 * @param deleted The deleted apps
	 */
	public void onDeleted(List<CloudApp> deleted);
}
