/*
 * Reloads network info on a new thread after a network change and posts a view update, first
 * preparing a looper for that thread.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.os.Looper;

class RefreshInfoThread extends Thread {
	final DnsChangerController controller;
	
	RefreshInfoThread(DnsChangerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Looper.prepare();
		controller.loadNetworkInfo();
		DnsChangerController.handler.post(controller.updateViewsTask);
	}
	
}
