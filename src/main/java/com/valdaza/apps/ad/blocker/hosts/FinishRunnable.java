/*
 * Forwards the end of a package scan to the scanner's listener, which must be set because there is
 * no null check.
 */
package com.valdaza.apps.ad.blocker.hosts;

class FinishRunnable implements Runnable
{
	final AppScanner scanner;
	
	FinishRunnable(AppScanner appscanner)
	{
		scanner = appscanner;
	}

	@Override
	public void run()
	{
		scanner.listener.onFinished();
	}
}
