/*
 * Background scan for one package's components. It writes componentInfo and rows onto the owner
 * view, then posts ComponentLoadedRunnable to the main handler, so that every UI change happens on
 * the main thread.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

class ComponentLoaderThread extends Thread {

	final ComponentFreezerView owner;
    private final String packageName;
    private final ComponentLoadListener callback;
	
	ComponentLoaderThread(ComponentFreezerView owner, String packageName, ComponentLoadListener callback) {
		this.owner = owner;
	    this.packageName = packageName;
	    this.callback = callback;
	}
	
	@Override
	public void run() {
        // Gives this worker thread its own Looper, which Android requires before a Handler can be
        // created on a thread.
        Looper.prepare();
        try {
	        // `rows` is rebuilt only after a successful scan; on `NameNotFoundException`
	        // `componentInfo` is cleared and `rows` keeps its previous value.
	        owner.componentInfo = owner.componentManager.scanPackage(packageName);
	        owner.rows = owner.buildRows();
		} catch (PackageManager.NameNotFoundException e) {
	        Log.e("ComponentFreezer", packageName + " was not found by PackageManager.");
	        owner.componentInfo = null;
		}
    	// The result is posted after both success and failure, so the loading state always ends.
    	ComponentFreezerView.mainHandler.post(new ComponentLoadedRunnable(this, callback));
	}
}
