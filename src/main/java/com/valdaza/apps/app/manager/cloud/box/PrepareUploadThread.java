/*
 * Worker thread that keeps file preparation off the handler's thread; it prepares a Looper but
 * never calls loop.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.os.Looper;

class PrepareUploadThread extends Thread {

	final BoxUploader owner;
	PrepareUploadThread(BoxUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		owner.prepareFiles();
	}
}
