/*
 * Runnable that BootTweaker posts to stop its BootService from the handler's thread.
 */
package com.valdaza.apps.cpu.control.service;

class StopServiceTask implements Runnable {

	@Override
	public void run() {
		tweaker.service.stopSelf();
	}

	final BootTweaker tweaker;

	StopServiceTask(BootTweaker tweaker) {
		this.tweaker = tweaker;
	}

}
