/*
 * Callback invoked when an app action is canceled.
 */
package com.valdaza.apps.app.manager.action;

public interface ActionCancelListener {

	void onCanceled();
}
