package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Hooks for restoring a cloud app: started, file restored, finished and restored, each given the
 * app concerned.
 */
public interface RestoreCallback {

	public abstract void onRestoreStarted(CloudApp app);

	public abstract void onRestoreFinished(CloudApp app);

	public abstract void onFileRestored(CloudApp app);

	public abstract void onRestored(CloudApp app);
}
