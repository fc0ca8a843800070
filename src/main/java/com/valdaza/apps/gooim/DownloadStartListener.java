/*
 * Starts a download once the installer reports what to install. It builds a non-cancelable "please
 * wait" dialog that has clickable links, a custom font and an initial 11-second estimate. It then
 * loads the first URL in a hidden 1x1 web view attached to the browser's container.
 * DownloadUrlCallback writes the resolved URL, name and path back into the installer's arrays.
 * CountdownThread counts the estimate down while CancelDownloadListener can abort.
 */
package com.valdaza.apps.gooim;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.gallenor.model.GooFile;
import com.gallenor.webview.DownloadWebView;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.mirror.InstallListener;
import com.valdaza.apps.util.fonts.FontLoader;

class DownloadStartListener implements InstallListener {
	/**
	 * Browser that supplies the context, strings, assets and the container the hidden web view is
	 * added to.
	 */
	final FileBrowser owner;
	/**
	 * Remote file being downloaded; its name is copied into the install arrays once the download
	 * URL is known.
	 */
	private final GooFile entry;

	DownloadStartListener(FileBrowser browser, GooFile entry) {
		owner = browser;
		this.entry = entry;
	}

	/**
	 * The three arrays are parallel and only slot 0 is used; the same arrays are handed to
	 * DownloadUrlCallback, which overwrites slot 0 in place.
	 */
	public void onInstall(final String urls[], final String paths[],
			final String names[]) {
		entry.getUrl();

		final DownloadWebView progressView = new DownloadWebView(owner.context);

		String connecting = owner.getString(StringIds.dm_connecting_to_server);
		StringBuilder builder = new StringBuilder(String.valueOf(connecting));
		// HTML appended after the "connecting" text; its links can be opened because the message
		// view gets a LinkMovementMethod below.
		String title = "<br>"
				+ "<small>Download provided by <font color=\"#95b434\"><a href=\"http://goo.im/\">goo.im</a></font>"
				+ "<br><br>"
				+ "<center><font color=\"#95b434\"><small><a href=\"http://goo.im/donate\">Click to donate for instant downloads.</a></small></font></center>";
		String message = builder.append(title).toString();

		// Not cancelable, so the dialog closes only through the Cancel button, which also tears
		// down the web view.
		final CustomDialog downloadDialog = new DialogBuilder(owner.context,
				ThemeStyleIds.Theme_Dialog_ICS_GOO)
				.setTitleRes(StringIds.please_wait).setInputText("")
				.setBodyText(message).setCancelable(false)
				.setNegativeButton(StringIds.db_cancel,
						new CancelDownloadListener(this, progressView)).build();
		downloadDialog.getMessageText().setMovementMethod(
				LinkMovementMethod.getInstance());
		downloadDialog.getMessageText().setTextSize(20);
		downloadDialog.getMessageText().setTypeface(
				FontLoader.loadTypeface(owner.getAssets()));
		downloadDialog.getProgressMessage().setTypeface(
				FontLoader.loadTypeface(owner.getAssets()));
		// The initial text shows 11 seconds; CountdownThread then posts 10 down to 1.
		downloadDialog.getProgressMessage().setText(
				Html.fromHtml("<b><font color=\"#808080\">Estimate</font></b>: <strong>11</strong> seconds remaining <b><font color=\"#95b434\">...</font></b>"));

		// The web view is sized 1x1 and set to GONE, so it does its work without taking visible
		// space.
		progressView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
		// Loading starts before the view is attached and before the dialog is shown; the callback
		// fires once the page yields a download URL.
		progressView.load(urls[0], new DownloadUrlCallback(this, urls, names, entry, paths));
		progressView.setVisibility(View.GONE);

		// Attaching the view to the browser's container is what CancelDownloadListener later
		// reverses with removeView.
		owner.container.addView(progressView);
		downloadDialog.show();
		// The countdown starts only after show(), so its first tick updates a dialog that is
		// already on screen.
		new CountdownThread(this, downloadDialog).start();
	}
}
