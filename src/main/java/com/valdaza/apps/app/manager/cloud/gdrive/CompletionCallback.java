package com.valdaza.apps.app.manager.cloud.gdrive;

/**
 * Callback for handling completion of certain events initiated by
 * {@link CloudSyncManager}.
 */
public interface CompletionCallback {

	/**
	 * Callback called upon completion of some event.
	 */
	public void onComplete();
}
