/*
 * Declares a single no-argument callback, onLoaded, that returns nothing.
 */
package com.valdaza.apps.app.manager.applist;

public interface LoadCallback {
    public void onLoaded();
}
