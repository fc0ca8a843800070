package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.filter.PackageComponents;

/**
 * Callbacks for loading components: onLoadStarted comes before the scan, and onLoaded comes on the
 * main thread with the result, or null if the load failed.
 */
public interface ComponentLoadListener {
	public void onLoadStarted(String packageName);
	public void onLoaded(PackageComponents componentInfo);
}
