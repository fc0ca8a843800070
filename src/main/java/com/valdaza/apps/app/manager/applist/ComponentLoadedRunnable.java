/*
 * Runs on the main thread once a component scan ends. It passes the result to the optional
 * callback, then either shows the list with a fresh adapter over the new rows, or shows an
 * empty-state message when componentInfo is null.
 */
package com.valdaza.apps.app.manager.applist;

class ComponentLoadedRunnable implements Runnable {

	final ComponentLoaderThread worker;
    private final ComponentLoadListener callback;
	
	ComponentLoadedRunnable(ComponentLoaderThread worker, ComponentLoadListener callback) {
		this.worker = worker;
	    this.callback = callback;
	}
	
	@Override
	public void run() {
		if (callback != null)
			callback.onLoaded(worker.owner.componentInfo);
		if (worker.owner.componentInfo != null) {
            worker.owner.hideEmptyState();
    		worker.owner.showCurrentList();
            // A new adapter is created on each load, so the list binds to the rows just built.
            worker.owner.adapter = new ComponentListAdapter(worker.owner);
            worker.owner.listView.setAdapter(worker.owner.adapter);
		} else 
			worker.owner.showEmptyView("Failed loading components for this app.");
	}
}
