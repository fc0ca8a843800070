package com.valdaza.apps.app.manager.hidden;

/**
 * A listener notified when the hidden packages have been saved.
 * 
 */
public interface AppListListener {

	/**
	 * Called after the hidden packages were saved.
	 */
	public void onListChanged();
}
