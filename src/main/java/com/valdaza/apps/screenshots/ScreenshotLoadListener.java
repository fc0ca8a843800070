/*
 * Shows or hides a screenshot's ImageView and ProgressBar in response to four callbacks for one
 * URL. The no-argument a() shows only the spinner, a(Bitmap) shows only the image, and the failure
 * and cancel methods hide both and log the URL.
 */
package com.valdaza.apps.screenshots;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class ScreenshotLoadListener implements com.e.a.b.a.c {

	final ScreenshotFragment fragment;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final String url;

	ScreenshotLoadListener(ScreenshotFragment screenshotFragment, ImageView imageView, ProgressBar progressBar, String url) {
		this.fragment = screenshotFragment;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.url = url;
	}

	@Override
	public final void a() {
		// Hiding the image while the spinner shows keeps any earlier image out of view until the
		// bitmap arrives.
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(Bitmap bitmap) {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void a(com.e.a.b.a.a failReason) {
		// Both views are hidden so that no spinner keeps turning over an empty slot.
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The url field is read only in these two log lines.
		Log.i("ScreenshotFragment", "Failed loading " + url + " (" + failReason + ")");
	}

	@Override
	public final void b() {
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		Log.i("ScreenshotFragment", "Cancelled loading " + url);
	}

}
