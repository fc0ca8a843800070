/*
 * Called once a batch task has reached the end of its list.
 */
package com.valdaza.apps.app.manager.cloud.box;

public interface CompletionListener {
	public void onDone();
}
