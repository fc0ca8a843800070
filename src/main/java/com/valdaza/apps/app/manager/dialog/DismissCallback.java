/*
 * Callback an action list uses to ask its host to close once an action has run.
 */
package com.valdaza.apps.app.manager.dialog;

public interface DismissCallback {
	public void onDismissRequested();
}
