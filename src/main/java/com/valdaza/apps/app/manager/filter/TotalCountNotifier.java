/*
 * A Runnable posted to AppListLoader's Handler that reports how many entries a load will attempt,
 * through onTotalCount.
 */
package com.valdaza.apps.app.manager.filter;

class TotalCountNotifier implements Runnable {
	TotalCountNotifier(final AppListLoader	outer, final AppLoadListener	listener, final int	totalCount) {
		this.outer = outer;
		this.listener = listener;
		this.totalCount = totalCount;
	}
	
	@Override
	public void run() {
		listener.onTotalCount(totalCount);
	}
	
	final AppListLoader	outer;
	private final AppLoadListener	listener;
	private final int	totalCount;
}
