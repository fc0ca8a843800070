/*
 * Fetches the online script catalogue off the calling thread, stores it on the importer, then
 * posts message 2 so the handler shows the list.
 */
package com.valdaza.scripter.actions;

import android.os.Looper;

import com.valdaza.scripter.manager.ScriptListController;

class ScriptListLoader extends Thread {

	final ScriptImporter importer;
	
	ScriptListLoader(ScriptImporter importer) {
		this.importer = importer;
	}

	@Override
	public void run() {
		Looper.prepare();
		importer.scripts = ScriptListController.fetchOnlineScripts();
		importer.handler.sendEmptyMessage(2);
	}
}
