/*
 * Carries one parsed news item from the fetch thread to the handler's thread. When run there, it
 * passes the item to the dialog helper, which shows the saved news file with two link buttons.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Context;

import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxHelper;

import java.io.File;

class NewsDialogTask implements Runnable {
	final NewsFetchThread newsThread;

	private final Context context;
	private final boolean cancelable;
	private final String title;
	private final File file;
	private final String positiveLabel;
	private final String negativeLabel;
	private final String positiveUrl;
	private final String negativeUrl;

	NewsDialogTask(NewsFetchThread newsFetchThread, final Context context, final boolean cancelable,
			final String title, final File file, final String positiveLabel,
			final String negativeLabel, final String positiveUrl,
			final String negativeUrl) {
		this.newsThread = newsFetchThread;
		this.context = context;
		this.cancelable = cancelable;
		this.title = title;
		this.file = file;
		this.positiveLabel = positiveLabel;
		this.negativeLabel = negativeLabel;
		this.positiveUrl = positiveUrl;
		this.negativeUrl = negativeUrl;
	}

	@Override
	public void run() {
		// The positive and negative labels pair with their URLs by position, so this argument
		// order must match the helper's parameters.
		RomToolboxHelper.showDialogWithLinks(context, cancelable, title, file, positiveLabel, negativeLabel,
				positiveUrl, negativeUrl);
	}

}
