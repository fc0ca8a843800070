/*
 * Main-thread runnable that copies the applier panel's governor into the static
 * GovernorTweaks.selectedGovernor and then reloads the given tweaks view.
 */
package com.valdaza.apps.cpu.control.governor;

class GovernorNotifier implements Runnable {

	private final GovernorTweaks	tweaks;
	final GovernorApplier			applier;

	GovernorNotifier(GovernorApplier applier, GovernorTweaks tweaks) {
		this.applier = applier;
		this.tweaks = tweaks;
	}

	public void run() {
		GovernorTweaks.selectedGovernor = applier.panel.governor;
		tweaks.loadData();
	}
}
