package com.valdaza.apps.app.manager.cloud.box;

import java.io.IOException;

class UploadSessionListener implements com.box.androidlib.c.a {

	final BoxUploader owner;
	UploadSessionListener(BoxUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(IOException e) {
		if (owner.callback != null) {
			owner.callback.onError(e);
		}
	}

	/**
	 * cancelled is checked again before the first file. session and fileIndex must be set before
	 * uploadNext, which reads both.
	 */
	@Override
	public void a(com.box.androidlib.a.b session, String sessionStatus) {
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
		owner.fileIndex = 0;
		owner.uploadNext();
	}
}
