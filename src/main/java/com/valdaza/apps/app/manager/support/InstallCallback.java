package com.valdaza.apps.app.manager.support;

/**
 * Used to receive updates on the asset installation process.
 *
 */
public interface InstallCallback {
	
	/**
	 * Notifies the implementer that the asset installation is completed.
	 */
	void onInstallComplete();
	
}
