/*
 * Receives three wipe flags (data, cache, dalvik) or a plain confirmation.
 */
package com.valdaza.apps.rom.installer.mirror;

public interface OptionsCallback {
	public void onOptions(boolean wipeData, boolean wipeCache, boolean wipeDalvik);
	public void onConfirm();
}
