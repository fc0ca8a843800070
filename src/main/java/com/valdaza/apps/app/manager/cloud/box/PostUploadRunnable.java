/*
 * Runs on the thread of BoxUploader.handler once prepareFiles has built the upload list. It either
 * reports a cancel made during preparation or goes on to look up the Box folder.
 */
package com.valdaza.apps.app.manager.cloud.box;

class PostUploadRunnable implements Runnable {

	final BoxUploader owner;
	PostUploadRunnable(BoxUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.cancelled) {
			if (owner.callback != null) {
				owner.callback.onCancelled();
			}
			return;
		}

		// Files are ready to be uploaded, now upload
		if (owner.createdNew && !owner.keepFiles) {
			owner.cloudClient.sendBackupComplete(owner.apkFile);
		}
		
		owner.findFolder();
	}
}
