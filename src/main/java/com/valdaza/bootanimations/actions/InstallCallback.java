/*
 * Lets the caller learn when an install was dismissed as a corrupt zip, or when it finished, along
 * with its success flag.
 */
package com.valdaza.bootanimations.actions;

public interface InstallCallback {
	public void onDismissed();
	public void onInstalled(boolean success);
}
