/*
 * Callbacks around a component load; LoadFinishedRunnable calls onLoadFinish when an owner
 * callback is set.
 */
package com.valdaza.apps.autostart.manager.actionlist;

public interface LoadingListener {

    void onLoadStart();

    void onLoadFinish();
}
