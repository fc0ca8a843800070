package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Listener for the status of a single app operation on Google Drive.
 */
public interface CloudAppListener {

	/**
	 * Called when the operation on a single app starts.
	 * 
	 * @param app The app involved
	 */
	public void onAppStart(CloudApp app);

	/**
	 * Called when the operation on a single app completes.
	 * 
	 * @param app The app involved
	 */
	public void onAppComplete(CloudApp app);

	/**
	 * Called when the operation on a single app fails.
	 * 
	 * @param app The app involved
	 */
	public void onAppFailed(CloudApp app);

	/**
	 * Called when the operation on a single app is cancelled.
	 * 
	 * @param app The app involved
	 */
	public void onAppCancelled(CloudApp app);
}
