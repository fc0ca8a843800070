/*
 * Counts down AppActionService's static task count when an action finishes, then lets the service
 * stop if idle.
 */
package com.valdaza.apps.app.manager.service;

import com.valdaza.apps.app.manager.action.ActionDoneListener;

class AppActionCallback implements ActionDoneListener {
	final AppActionService service;

	AppActionCallback(AppActionService service) {
		this.service = service;
	}

	@Override
	public void onFinished() {
		--AppActionService.activeTasks;
		service.stopIfIdle();
	}
}
