/*
 * Callback to which a row click in AppListPanel is forwarded, with the clicked view and its app
 * entry.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

public interface AppActionListener {
	void onAppAction(View v, AppEntry entry);
}
