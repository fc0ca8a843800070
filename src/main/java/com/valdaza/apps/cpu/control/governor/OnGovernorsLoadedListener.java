/*
 * Callback run on the GovernorTweaks handler once the tweaks have loaded, before the list is
 * attached.
 */
package com.valdaza.apps.cpu.control.governor;

public interface OnGovernorsLoadedListener {
	public void onGovernorsLoaded();
}
