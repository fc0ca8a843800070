/*
 * Outcome of a confirmation dialog: onConfirm when accepted, onCancel when declined.
 */
package com.valdaza.apps.rom.installer.mirror;

public interface InstallCallback {
	public void onConfirm();
	public void onCancel();
}
