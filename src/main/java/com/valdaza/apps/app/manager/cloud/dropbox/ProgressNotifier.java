/*
 * Declares one callback that hides a progress display.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

public interface ProgressNotifier {
	void hideProgress();
}
