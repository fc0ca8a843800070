package com.valdaza.apps.app.manager.cloud.box;

import android.os.Looper;

class CleanupThread extends Thread {

	final BoxUploader owner;
	CleanupThread(BoxUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Files are deleted on this worker thread. onFinished is posted back only after the
		// deletion is done.
		Looper.prepare();
		owner.deleteLocalFiles();
		// Finished cleaning, notify the callback on the handler's thread
		BoxUploader.handler.post(new CleanupDoneRunnable(this));
	}

}
