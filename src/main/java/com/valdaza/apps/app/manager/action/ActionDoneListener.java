/*
 * Callback invoked once an app action has finished.
 */
package com.valdaza.apps.app.manager.action;

public interface ActionDoneListener {

	void onFinished();
}
