/*
 * Runs on the GovernorTweaks handler after loading. It notifies the optional listener, gives the
 * new tweak list to the shared adapter, shows the list, and shows an empty message when there are
 * no tweaks.
 */
package com.valdaza.apps.cpu.control.governor;

import com.valdaza.apps.StringResources;

class GovernorLoadedRunnable implements Runnable {
	final GovernorLoaderThread thread;
	GovernorLoadedRunnable(GovernorLoaderThread thread) {
		this.thread = thread;
	}
	@Override
	public void run() {
		if (thread.outer.loadedListener != null)
			thread.outer.loadedListener.onGovernorsLoaded();
		GovernorTweaks.adapter.setTweaks(GovernorTweaks.tw);
		thread.outer.listView.setAdapter(GovernorTweaks.adapter);
		thread.outer.hideEmptyState();
		thread.outer.showCurrentList();
		thread.outer.setEmptyState(GovernorTweaks.tw.isEmpty(), StringResources.no_gov_tweaks);
	}
}
