/*
 * Runnable that calls stopIfIdle on its service, so the idle check can be posted to a handler.
 */
package com.valdaza.apps.task.manager.service;

class IdleStopTask implements Runnable {
	final TaskManagerService service;
	
	IdleStopTask(TaskManagerService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.stopIfIdle();
	}
}
