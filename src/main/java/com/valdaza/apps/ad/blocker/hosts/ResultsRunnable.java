/*
 * Delivers the complete list of scan reports to the scanner's listener, which must be set.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

class ResultsRunnable implements Runnable
{
	final AppScanner scanner;
	private final List entries;
	
	ResultsRunnable(AppScanner appscanner, List list)
	{
		scanner = appscanner;
		entries = list;
	}

	@Override
	public void run()
	{
		scanner.listener.onResults(entries);
	}
}
