/*
 * Lets a host replace the default close, which finishes the Activity.
 */
package com.valdaza.apps.icon.changer.themes;

public interface InstallerCloseCallback {
	void close();
}
