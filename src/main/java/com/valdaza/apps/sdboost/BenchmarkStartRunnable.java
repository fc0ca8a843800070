/*
 * BenchmarkThread posts this before any bench runs. It shows the host's progress bar when the host
 * is a SherlockActivity or SherlockFragmentActivity.
 */
package com.valdaza.apps.sdboost;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;

class BenchmarkStartRunnable implements Runnable {
	final BenchmarkThread thread;
	
	BenchmarkStartRunnable(BenchmarkThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.panel.context instanceof SherlockActivity)
			((SherlockActivity) thread.panel.context).setSupportProgressBarVisibility(true);
		else if (thread.panel.context instanceof SherlockFragmentActivity)
			((SherlockFragmentActivity) thread.panel.context).setSupportProgressBarVisibility(true);
		// Start stays disabled for the whole run, matching what onClick has already done.
		thread.panel.startButton.setEnabled(false);

	}

}
