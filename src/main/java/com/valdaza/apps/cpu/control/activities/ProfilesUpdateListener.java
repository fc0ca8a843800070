/*
 * Callback for the profiles panel. When its data is ready, it rebuilds the action bar navigation,
 * but only while the activity's current page title equals the title captured at construction.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.governor.DataReadyListener;

final class ProfilesUpdateListener implements DataReadyListener {
	final KernelTweaksFragment fragment;
	private final String title;
	
	ProfilesUpdateListener(KernelTweaksFragment fragment, String title) {
		this.fragment = fragment;
		this.title = title;
	}
	
	@Override
	public final void onDataReady() {
		final String currentTitle = CpuControlActivity.getCurrentTitle();
		// A null current title fails the check, so nothing happens then.
		if (currentTitle != null && currentTitle.equals(title)) {
			KernelTweaksFragment.profilesControl.populateNavigation();
		}
	}
}
