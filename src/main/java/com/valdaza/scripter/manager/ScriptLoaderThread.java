/*
 * Loads scripts off the main thread, seeding defaults when the database is not yet populated. It
 * stores the scripts in the controller and signals the controller's handler with message 0.
 */
package com.valdaza.scripter.manager;

import android.os.Looper;

class ScriptLoaderThread extends Thread {
	
	final ScriptListController controller;
	ScriptLoaderThread(ScriptListController controller) {
		this.controller = controller;
	}
	
	public void run() {
		Looper.prepare();
		if (!controller.database.isPopulated()) {
			ScriptListController.populateDefaults(controller.database);
		}
		controller.scripts = ScriptListController.loadScripts(controller.database);
		controller.handler.sendEmptyMessage(0);
	}
}
