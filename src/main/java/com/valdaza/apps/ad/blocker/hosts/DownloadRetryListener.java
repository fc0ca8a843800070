package com.valdaza.apps.ad.blocker.hosts;

import android.widget.Toast;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.StringIds;

/**
 * Listens to the hosts download and restarts the installation once the
 * file is available.
 */
final class DownloadRetryListener implements DownloadListener2 {

	/** The path. */
	private final String path;

	/** The owner. */
	final HostsInstaller owner;

	/**
	 * Instantiates a new download retry listener.
	 * 
	 * @param installer
	 *            the installer
	 * @param p
	 *            the p
	 */
	DownloadRetryListener(HostsInstaller installer, String p) {
		this.owner = installer;
		this.path = p;
	}

	@Override
	public final void onDownloadComplete() {
		// The file now exists, so this takes the copy branch. If no file was written, another
		// download starts instead.
		this.owner.downloadHosts(this.path);
	}

	@Override
	public final void onDownloadError(String msg) {
		// The OK button only closes this dialog and does not start another download.
		new DialogBuilder(this.owner.context, ConfigurableDialog.STYLE_HORIZONTAL)
				.setTitle(StringIds.download_error_title)
				.setMessage(msg)
				.setPositiveButton(StringIds.ok, new RetryDismissListener(this))
				.show();
	}

	@Override
	public final void onDownloadCancelled() {
		Toast.makeText(this.owner.context, StringIds.download_cancelled,
				Toast.LENGTH_LONG).show();
	}
}
