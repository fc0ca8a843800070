/*
 * Keeps a screenshot's image and progress spinner in step with the image loader's callbacks. While
 * loading, only the spinner shows; once the image has loaded, only the image shows. After a
 * failure or cancellation neither shows, and the event is logged.
 */
package com.valdaza.apps.screenshots;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Class for handling changes in loading of screenshots
 */
class ScreenshotLoadingListener implements ImageLoadingListener{
	final ScreenshotFragment fragment;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	/**
	 * URL given at construction; the failure and cancel logs print this rather than the imageUri
	 * the loader passes in.
	 */
	private final String url;
	
	ScreenshotLoadingListener(ScreenshotFragment fragment, ImageView imageView, ProgressBar progressBar, String url){
		this.fragment = fragment;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.url = url;
	}
	
	// Loading started
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	// Loading complete
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	// Loading failed
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Hiding both views leaves the page blank instead of showing a spinner that will never
		// finish.
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		Log.i("ScreenshotFragment", "Failed loading " + url + " (" + failReason + ")");
	}
	// Loading cancelled
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		Log.i("ScreenshotFragment", "Cancelled loading " + url);
	}
}
