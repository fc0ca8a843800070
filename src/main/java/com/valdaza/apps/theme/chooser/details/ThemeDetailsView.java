/*
 * Fills a theme details screen from a Theme: description text, download count, star rating and a
 * horizontal strip of screenshot thumbnails. The constructor looks up every child view once from
 * the given container and sets up the shared image loader, so the container must already hold
 * those views when it runs. setTheme pushes each field through its own setter. The screenshot
 * setter rebuilds the strip on each call, loads each image asynchronously and opens a full-screen
 * viewer when a thumbnail is tapped.
 */
package com.valdaza.apps.theme.chooser.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.theme.chooser.util.ThemeActions;
import com.jrummyapps.resources7.Resources2.ViewIds;

public class ThemeDetailsView {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private ViewGroup container;

	private HorizontalScrollView screenshotsScroll;
	private LinearLayout screenshotsLayout;
	private TextView descriptionView, downloadsView;
	private RatingBar ratingBar;

	private DisplayImageOptions displayOptions;

	public ThemeDetailsView(Activity activity) {
		// The lookup starts from the root view of the window's content, so the view ids are
		// searched across the whole window.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public ThemeDetailsView(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
		screenshotsScroll = (HorizontalScrollView) this.container.findViewById(ViewIds.hsv_screenshots);
		screenshotsLayout = (LinearLayout) this.container.findViewById(ViewIds.screenshots);
		descriptionView = (TextView) this.container.findViewById(ViewIds.description);
		downloadsView = (TextView) this.container.findViewById(ViewIds.downloads);
		ratingBar = (RatingBar) this.container.findViewById(ViewIds.rating);
		// Initializes the process-wide ImageLoader singleton with a default configuration built
		// from this context, and this runs on every construction.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder().a().b().c();
	}

	public void setRating(float rating) {
		ratingBar.setRating(rating);
	}

	public void setTheme(Theme theme) {
		setDescription(theme.getDescription());
		setDownloads(theme.getDownloads());
		setRating(theme.getRating());
		setScreenshots(theme.getScreenshots());
	}

	public void setDescription(String description) {
		descriptionView.setText(description);
	}

	public void setScreenshots(final String[] screenshots) {
		// Old thumbnails are removed first so that a repeated call does not append to the previous
		// theme's strip.
		screenshotsLayout.removeAllViews();
		// A null array and an empty array both hide the whole scroll strip instead of leaving it
		// empty on screen.
		if (screenshots == null || screenshots.length == 0) {
			Log.i("ThemeDetails", "No screenshots for this theme");
			screenshotsScroll.setVisibility(View.GONE);
		} else {
			screenshotsScroll.setVisibility(View.VISIBLE);
			// Sizes are converted from dp to pixels so thumbnails keep the same physical size on
			// every screen density: 100 by 177 dp, with 5 dp padding on the left and right.
			int height = (int) ThemeActions.dpToPx(177, context);
			int width = (int) ThemeActions.dpToPx(100, context);
			int padding = (int) ThemeActions.dpToPx(5, context);
			for (int i = 0; i < screenshots.length; i++) {
				// Copied into a final local so each click listener captures its own thumbnail's
				// index and not the loop counter.
				final int position = i;
				final String screenshotUrl = screenshots[i];
				final ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
				imageView.setPadding(padding, 0, padding, 0);
				imageView.setLayoutParams(params);
				screenshotsLayout.addView(imageView);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, ScreenshotViewer.class);
						// The whole array and the tapped index are passed, so the viewer can open
						// at, for example, position 2 and still reach the other screenshots.
						i.putExtra("screenshot_urls", screenshots);
						i.putExtra("screenshot_position", position);
						context.startActivity(i);
					}

				});
				imageLoader.displayImage(screenshotUrl, imageView, displayOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The thumbnail stays hidden until its bitmap arrives, and failed or
						// cancelled loads keep it hidden, so the strip never shows an empty box.
						imageView.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						imageView.setVisibility(View.GONE);
						Log.i("ThemeDetails", "Failed loading " + screenshotUrl + " (" + failReason + ")");
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						imageView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						imageView.setVisibility(View.GONE);
						Log.i("ThemeDetails", "Cancelled loading " + screenshotUrl);
					}
				});
			}
		}
	}

	public void setDownloads(String downloads) {
		// A fixed label is appended, so "1200" is shown as "1200 downloads", and a null argument
		// is shown as "null downloads".
		downloadsView.setText(downloads + " downloads");
	}

}
