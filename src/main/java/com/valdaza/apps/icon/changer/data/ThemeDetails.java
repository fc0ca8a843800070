/*
 * Fills an already inflated theme details layout from a theme map. The constructor calls
 * loadThemeDetails, loadWidgets and loadScreenshots in that order: the first copies values from
 * the map into fields, the second finds the views and writes the text, and the third adds
 * screenshot thumbnails into the strip that loadWidgets found. Missing or wrongly typed values
 * stay null and are shown as "N/A". Screenshots load asynchronously through the Universal Image
 * Loader with memory and disk caching, each thumbnail stays hidden until its image arrives, and
 * tapping one opens the screenshot viewer at that position.
 */
package com.valdaza.apps.icon.changer.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.thememanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

public class ThemeDetails {

	private Context mContext;
	private ViewGroup mRootView;
	private HashMap<String,Object> mTheme;

	private String[] mScreenshotUrls, mSupportedDensities;

	private TextView tvThemeVersion, tvDensities, tvDescription, tvDeveloper;

	private String
	mThemeName,
	mThemeURL,
	mDonateLink,
	mThemeVersion,
	mDeveloper,
	mThemeDescription;

	private LinearLayout llScreenshots;
	private HorizontalScrollView hsvScreenshots;

	/**
	 * Shared loader instance; every constructor calls init on it with a default configuration.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ThemeDetails(Activity activity, HashMap<String,Object> theme){
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), theme);
	}

	public ThemeDetails(Context context, ViewGroup root, HashMap<String,Object> theme){
		mContext = context;
		mRootView = root;
		mTheme = theme;

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		loadThemeDetails();
		loadWidgets();        
		loadScreenshots();
	}

	public String getThemeName() {
		return mThemeName;
	}

	public String getDonateLink() {
		return mDonateLink;
	}

	public String getThemeURL() {
		return mThemeURL;
	}

	private void loadThemeDetails()
	{
		// Title, URL and description are cast directly; the remaining keys are type-checked first.
		mThemeName = (String) mTheme.get("title");
		mThemeURL = (String) mTheme.get("url");
		mThemeDescription = (String) mTheme.get("description");
		Object images = mTheme.get("screenshots");
		Object densities = mTheme.get("densities");
		Object donate = mTheme.get("donate_link");
		Object version = mTheme.get("version");
		Object dev = mTheme.get("developer");

		// A value of any other type is ignored and the field stays null, which later produces
		// "N/A" or a hidden strip.
		if(images != null && images instanceof String[]){
			mScreenshotUrls = (String[]) images;
		}

		if(densities != null && densities instanceof String[]){
			mSupportedDensities = (String[]) densities;
		}

		if(donate != null && donate instanceof String){
			mDonateLink = (String) donate;
		}

		if(version != null && version instanceof String){
			mThemeVersion = (String) version;
		}

		if(dev != null && dev instanceof String){
			mDeveloper = (String) dev;
		}
	}

	private void loadWidgets() {
		hsvScreenshots = (HorizontalScrollView) mRootView.findViewById(R.id.hsv_screenshots);
		llScreenshots = (LinearLayout) mRootView.findViewById(R.id.screenshots);
		tvDeveloper = (TextView) mRootView.findViewById(R.id.dev_name);
		tvThemeVersion = (TextView) mRootView.findViewById(R.id.theme_version);
		tvDensities = (TextView) mRootView.findViewById(R.id.supported_densities);
		tvDescription = (TextView) mRootView.findViewById(R.id.description);

		tvDeveloper.setText((mDeveloper != null && !mDeveloper.equals("")) ? mDeveloper : "N/A");
		tvThemeVersion.setText((mThemeVersion != null && !mThemeVersion.equals("")) ? mThemeVersion : "N/A");
		tvDescription.setText((mThemeDescription != null && !mThemeDescription.equals("")) ? mThemeDescription : "N/A");

		// Joins the densities with ", ": {"hdpi","xhdpi"} becomes "hdpi, xhdpi". An empty array
		// yields empty text rather than "N/A".
		if(mSupportedDensities != null){
			StringBuilder sb = new StringBuilder();
			int size = mSupportedDensities.length;
			for(int i = 0; i < size; i++){
				String s = mSupportedDensities[i];
				sb.append(s);
				if(i < size - 1){
					sb.append(", ");
				}
			}
			tvDensities.setText(sb.toString());
		}else{
			tvDensities.setText("N/A");
		}
	}

	public void loadScreenshots(){
		// With no URLs the whole scroll strip is hidden rather than left empty.
		if(mScreenshotUrls == null || mScreenshotUrls.length == 0){
			hsvScreenshots.setVisibility(View.GONE);
			return;
		}

		// Sizes come from MainUtil.convertDpToPixel for 177, 100 and 5; each thumbnail gets width
		// by height layout params and left and right padding.
		final int height = (int) MainUtil.convertDpToPixel(177, mContext);
		final int width = (int) MainUtil.convertDpToPixel(100, mContext);
		final int padding = (int) MainUtil.convertDpToPixel(5, mContext);
		LinearLayout.LayoutParams lp;
		for(int i = 0; i < mScreenshotUrls.length; i++){
			// Final copy of the loop index for the click listener, so each thumbnail opens its own
			// position.
			final int screenshotPosition = i;
			String url = mScreenshotUrls[i];
			final ImageView screenshotView = new ImageView(mContext);
			lp = new LinearLayout.LayoutParams(width, height);
			screenshotView.setPadding(padding, 0, padding, 0);
			screenshotView.setLayoutParams(lp);
			llScreenshots.addView(screenshotView);
			screenshotView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, ScreenshotViewer.class);
					// The whole URL array goes with the index so the viewer can page through every
					// screenshot.
					i.putExtra("screenshot_urls", mScreenshotUrls);
					i.putExtra("screenshot_position", screenshotPosition);
					startContextActivity(mContext, i);
				}
			});
			// The view is shown only in onLoadingComplete, so failed or cancelled loads leave no
			// blank slot in the strip.
			imageLoader.displayImage(url, screenshotView, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View v) {
					screenshotView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View v,
						FailReason failReason) {
					screenshotView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
					screenshotView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View v) {
					screenshotView.setVisibility(View.GONE);
				}

			});
		}


	}

	/**
	 * A null intent is ignored; otherwise a fixed message is logged and the activity is started
	 * through the given context.
	 */
	private static void startContextActivity(Context context, Intent intent){
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if(intent == null){
			return;
		}
		context.startActivity(intent);
	}

}
