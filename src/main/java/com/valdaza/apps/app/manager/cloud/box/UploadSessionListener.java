/*
 * Receives the result of a BoxUploader's Box folder lookup and starts the file uploads.
 */
package com.valdaza.apps.app.manager.cloud.box;

import java.io.IOException;

class UploadSessionListener implements com.box.androidlib.ResponseListeners.CreateFolderListener {

	final BoxUploader owner;
	UploadSessionListener(BoxUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void onIOException(IOException e) {
		if (owner.callback != null) {
			owner.callback.onError(e);
		}
	}

	@Override
	public void onComplete(com.box.androidlib.DAO.BoxFolder session, String sessionStatus) {
		// A cancel made while the folder was being looked up ends the run here.
		if (owner.cancelled) {
			if (owner.callback != null) {
				owner.callback.onCancelled();
			}
			return;
		}
		if (owner.callback != null) {
			owner.callback.onPrepared(owner.filesToUpload);
		}
		// Collected target folder to upload to, now upload files
		owner.session = session;
		// fileIndex is reset so that uploadNext begins with the first prepared file.
		owner.fileIndex = 0;
		owner.uploadNext();
	}
}
