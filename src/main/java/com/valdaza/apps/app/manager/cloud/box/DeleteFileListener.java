/*
 * Receives the result of one Box file deletion and passes control back to
 * CloudAppDeleter.deleteBackup, which deletes the next file id or finishes the backup.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.io.IOException;

class DeleteFileListener implements com.box.androidlib.ResponseListeners.DeleteListener {

	final CloudAppDeleter owner;
	private final DeleteCallback callback;
	private final CloudApp app;
	
	DeleteFileListener(CloudAppDeleter owner, DeleteCallback callback, CloudApp app) {
		this.owner = owner;
		this.callback = callback;
		this.app = app;
	}
	
	@Override
	public void onIOException(IOException e) {
		// The chain for this backup stops here, because deleteBackup is not called again.
		callback.onFailed(app);
	}

	@Override
	public void onComplete(String status) {
		callback.onStarted();
		owner.deleteBackup(app, callback);
	}
}
