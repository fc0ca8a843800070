/*
 * Refresher that answers each refresh call by having CpuControlLite show its features dialog.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.cpuinfo.Refresher;

final class LiteRefreshListener implements Refresher {
	
	final CpuControlLite lite;
	LiteRefreshListener(final CpuControlLite lite) {
		this.lite = lite;
	}
	
	@Override
	public final void refresh() {
		lite.showFeaturesDialog();
	}
}
