/*
 * Refresh callback for the sysctl panel. It rebuilds the action bar navigation only while the
 * activity's current page title equals the title captured at construction; with a null or
 * different title it does nothing.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.sysctl.conf.ui.RefreshCallback;

final class SysctlUpdateListener implements RefreshCallback {
	final KernelTweaksFragment fragment;
	private final String title;
	
	SysctlUpdateListener(KernelTweaksFragment fragment, String title) {
		this.fragment = fragment;
		this.title = title;
	}
	
	@Override
	public final void refresh() {
		final String currentTitle = CpuControlActivity.getCurrentTitle();
		if (currentTitle != null && currentTitle.equals(title)) {
			KernelTweaksFragment.sysctlControl.populateNavigation();
		}
	}
}
