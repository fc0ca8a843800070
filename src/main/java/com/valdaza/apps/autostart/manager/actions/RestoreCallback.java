package com.valdaza.apps.autostart.manager.actions;

import com.valdaza.apps.autostart.manager.model.AppInfo2;

import java.util.HashMap;
import java.util.List;

/**
 * Callback for when restoring receivers has finished.
 *
 */
public interface RestoreCallback {
	/**
	 * results has one map per receiver actually toggled, keyed "receiver" and "success". Called on
	 * the ActionManager handler's thread.
	 */
	public void onRestoreFinished(AppInfo2 appInfo, List<HashMap<String, Object>> results);
}
