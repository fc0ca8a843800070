/*
 * Fills an already inflated detail screen with one theme's description, download count, rating and
 * a horizontal strip of screenshots. The constructors look up the target views by id under a root
 * view, so that layout must be in place first. loadTheme passes the Theme's fields to the
 * individual setters and to loadScreenshots, which adds one ImageView per URL, loads it
 * asynchronously through the shared ImageLoader and shows it only once loading succeeds. Tapping a
 * thumbnail starts ScreenshotViewer with the whole URL array and the tapped index.
 */
package com.valdaza.apps.theme.chooser.data;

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

import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.apps.theme.chooser.util.MainUtil;
import com.jrummyapps.themechooserthemes.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ThemeDetails {
	
	private HorizontalScrollView hsvScreenshots;
	private LinearLayout llScreenshots;
	private TextView tvDescription;
	private TextView tvDownloads;
	private RatingBar ratingBar;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
	
	private ViewGroup mRootView;
	private Context mContext;

    /**
     * Searches from the root of the activity's view hierarchy, so the ids below are found anywhere
     * in the window.
     */
    public ThemeDetails(Activity activity) {
        this((Context) activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

	public ThemeDetails(Context context, ViewGroup rootView) {
		mContext = context;
		mRootView = rootView;

		// Each lookup assumes the layout under the root contains that id.
		hsvScreenshots = (HorizontalScrollView) rootView.findViewById(R.id.hsv_screenshots);
		llScreenshots = (LinearLayout) mRootView.findViewById(R.id.screenshots);
		tvDescription = (TextView) mRootView.findViewById(R.id.description);
		tvDownloads = (TextView) mRootView.findViewById(R.id.downloads);
		ratingBar = (RatingBar) mRootView.findViewById(R.id.rating);

        // No stub image is set, so a thumbnail shows nothing while loading; the listener below
        // keeps it hidden until then.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
	}

    /**
     * loadScreenshots appends views to the strip and never removes earlier ones.
     */
    public void loadTheme(Theme theme) {
        setDescription(theme.getMarketDescription());
        setDownloadCount(theme.getDownloads());
        setRating(theme.getRatingValue());
        loadScreenshots(theme.getScreenshotUrls());
    }
	
	public void setDescription(String description) {
		tvDescription.setText(description);
	}
	
	public void setDownloadCount(String downloads) {
		// String concatenation turns "1,000 - 5,000" into "1,000 - 5,000 downloads", and a null
		// value into "null downloads".
		tvDownloads.setText(downloads + " downloads");
	}
	
	public void setRating(float rating) {
		ratingBar.setRating(rating);
	}
	
	public void loadScreenshots(final String[] screenshotUrls) {
		// With no URLs the whole scroll view is removed from layout rather than left empty.
		if (screenshotUrls == null || screenshotUrls.length == 0) {
			Log.i("ThemeDetails", "No screenshots for this theme");
			hsvScreenshots.setVisibility(View.GONE);
        } else {
			// Thumbnail size and side padding are given in dp and converted to this device's
			// pixels by MainUtil: 100 dp wide, 177 dp tall, 5 dp on each side.
			final int height = (int) MainUtil.convertDpToPixel(177, mContext);
			final int width = (int) MainUtil.convertDpToPixel(100, mContext);
			final int padding = (int) MainUtil.convertDpToPixel(5, mContext);
			
			int position = 0;
			for (final String url : screenshotUrls) {
				final ImageView screenshot = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
				screenshot.setPadding(padding, 0, padding, 0);
				screenshot.setLayoutParams(params);
				llScreenshots.addView(screenshot);
				// A final copy lets the anonymous listener capture this thumbnail's index; the
				// third URL, for example, gets 2.
				final int screenshotPosition = position;
				screenshot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ScreenshotViewer.class);
						// Passing the full array plus an index lets the viewer open on the tapped
						// screenshot.
						intent.putExtra("screenshot_urls", screenshotUrls);
						intent.putExtra("screenshot_position", screenshotPosition);
						mContext.startActivity(intent);
					}
				});

                // The thumbnail is hidden when loading starts and is shown only on completion, so
                // a screenshot that fails or is cancelled takes no space in the strip.
                imageLoader.displayImage(url, screenshot, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        screenshot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        screenshot.setVisibility(View.GONE);
                        Log.i("ThemeDetails", "Failed loading " + url + " (" + failReason + ")");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        screenshot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        screenshot.setVisibility(View.GONE);
                        Log.i("ThemeDetails", "Cancelled loading " + url);
                    }
                });

                // Advanced once per URL, so each captured index matches its position in
                // screenshotUrls.
                position++;
			}
		}
	}
}
