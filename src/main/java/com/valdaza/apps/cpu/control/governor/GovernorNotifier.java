package com.valdaza.apps.cpu.control.governor;

class GovernorNotifier implements Runnable {

	private final GovernorTweaks	f;
	final GovernorApplier			applier;

	GovernorNotifier(GovernorApplier applier, GovernorTweaks f) {
		this.applier = applier;
		this.f = f;
	}

	/**
	 * selectedGovernor is set here, so a later GovernorApplier with the same governor sees a match
	 * and skips another reload.
	 */
	public void run() {
		GovernorTweaks.selectedGovernor = applier.panel.governor;
		f.loadData();
	}
}
