/*
 * Loads network info off the UI thread, then posts the view update and the spinner setup in that
 * order, so the spinner's saved index sees the freshly read dns1.
 */
package com.valdaza.apps.ad.blocker.dns;

class LoadInfoThread extends Thread {
	final DnsChangerController controller;
	
	LoadInfoThread(DnsChangerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.loadNetworkInfo();
		DnsChangerController.handler.post(controller.updateViewsTask);
		DnsChangerController.handler.post(controller.spinnerTask);
	}
	
}
