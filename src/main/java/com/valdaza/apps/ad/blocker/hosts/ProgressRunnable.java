/*
 * Forwards a scan position to the scanner's listener, which must be set.
 */
package com.valdaza.apps.ad.blocker.hosts;

class ProgressRunnable implements Runnable
{
	final AppScanner scanner;
	private final int position;
	
	ProgressRunnable(AppScanner appscanner, int i)
	{
		scanner = appscanner;
		position = i;
	}

	@Override
	public void run()
	{
		scanner.listener.onProgress(position);
	}
}
