/*
 * Lets background threads push the latest network info into the text views through the UI handler.
 */
package com.valdaza.apps.ad.blocker.dns;

class UpdateViewsRunnable implements Runnable {
	final DnsChangerController controller;
	
	UpdateViewsRunnable(DnsChangerController controller) {
		this.controller = controller;
	}

	public void run() {
		controller.updateViews();
	}
}
