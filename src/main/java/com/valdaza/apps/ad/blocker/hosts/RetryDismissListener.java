package com.valdaza.apps.ad.blocker.hosts;

import android.content.DialogInterface;

/**
 * Closes the download error dialog.
 */
final class RetryDismissListener implements DialogInterface.OnClickListener {

	/** The owner. */
	final DownloadRetryListener owner;

	/**
	 * Instantiates a new retry dismiss listener.
	 * 
	 * @param retryListener
	 *            the retry listener
	 */
	RetryDismissListener(DownloadRetryListener retryListener) {
		this.owner = retryListener;
	}

	/**
	 * Pressing OK only closes the dialog, and the download is not restarted.
	 */
	@Override
	public final void onClick(DialogInterface dlg, int whichButton) {
		dlg.dismiss();
	}
}
