/*
 * Runs on the panel's handler after BenchmarkThread has benched every checked row. It hides the
 * progress bar of whichever Sherlock activity type hosts the panel and enables the Start button
 * again.
 */
package com.valdaza.apps.sdboost;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;

class BenchmarkEndRunnable implements Runnable {
	final BenchmarkThread thread;
	
	BenchmarkEndRunnable(BenchmarkThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		if (thread.panel.context instanceof SherlockActivity)
			((SherlockActivity) thread.panel.context).setSupportProgressBarVisibility(false);
		else if (thread.panel.context instanceof SherlockFragmentActivity)
			((SherlockFragmentActivity) thread.panel.context).setSupportProgressBarVisibility(false);
		
		thread.panel.startButton.setEnabled(true);
	}
	
}
