/*
 * Puts a banner into a caller-supplied LinearLayout and may schedule a one-time popup dialog.
 * fetchConfig downloads and parses settings on a worker thread, then sends message 0 so
 * applyConfig runs on the handler's thread. applyConfig picks a Google AdView, a downloaded banner
 * or a local fallback image, and may post a delayed message 1 that shows the popup. The config
 * field is written by the worker thread and read by the handler. The constructor counts app starts
 * in the default SharedPreferences, which the popup gate reads later.
 */
package com.valdaza.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {

	/**
	 * Called after a banner view is added and again after a config is applied, so one load can
	 * fire it more than once.
	 */
	public interface AdCallback {
		void onAdReady();
	}
	private Activity activity;
	private LinearLayout adContainer;
	private AdView adView;
	private SharedPreferences prefs;
	private AdCallback listener;
	/**
	 * -1 means no fallback image. The fallback paths in applyConfig and in the AdView failure
	 * listener skip the image when it is -1.
	 */
	private int fallbackImageResId = -1;
	private String packageName, adUrl;
	private AdConfig config;

	public AdManager(Activity activity, int adContainerResId,
			int fallbackImageResId) {
		// Finds the container in the activity's current layout, so setContentView must already
		// have been called.
		this(activity, (LinearLayout) activity.findViewById(adContainerResId),
				fallbackImageResId);
	}

	public AdManager(Activity activity, LinearLayout adContainerView,
			int fallbackImageResId) {
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		this.activity = activity;
		adContainer = adContainerView;
		this.fallbackImageResId = fallbackImageResId;

		// Each AdManager built counts as one app start, so building several per launch raises the
		// count further.
		recordAppStart();
	}

	public AdView getAdView() {
		return adView;
	}

	public void showDefaultAd(int fallbackImageResId) {
		this.fallbackImageResId = fallbackImageResId;

		// The id is stored so later fallback paths reuse it. The click target is the fixed store
		// link, not the config's in-app URL.
		setDefaultAdResource(fallbackImageResId,
				"market://details?id=com.example.liberty.toolboxpro");
	}

	public void setDefaultAdResource(int resId, String url) {
		ImageView defaultImage = new ImageView(activity);
		defaultImage.setImageResource(resId);

		setDefaultAdView(defaultImage, url);
	}

	public void setDefaultAdBitmap(Bitmap bitmap, String url) {
		ImageView defaultImage = new ImageView(activity);
		defaultImage.setImageBitmap(bitmap);

		setDefaultAdView(defaultImage, url);
	}

	public void setDefaultAdView(final ImageView adView, final String url) {
		Log.i("Ad", "setDefaultAd");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Appends after any views already in the container rather than replacing them.
		adContainer.addView(adView, params);
		setAdVisibility(View.VISIBLE);

		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				} catch (ActivityNotFoundException e) {
					Log.e("Ad", "Failed loading ad", e);
				}
			}
		});

		if (listener != null)
			listener.onAdReady();
	}

	public void applyConfig(AdConfig config) {
		// When enableAds is false nothing is shown, but the listener is still notified at the end.
		if (config.isEnableAds()) {
			// The Google ad is used only when it is enabled, SDK_INT is in the config's list and
			// canLoadAd passes; otherwise the in-app banner path is tried.
			if (config.isEnableAdmob()
					&& isSdkVersionSupported(config.getAdmobSdkVersions())
					&& AdHelper.canLoadAd(activity)) {
				loadAdMobAd(config.getAdmobPublisherId());
			} else if (config.isInAppAd()) {
				final String inAppUrl = config.getInAppUrl();

				String adBanner = config.getAdBanner();
				// An empty banner URL falls back to the local image. With no fallback id either,
				// the container is left unchanged.
				if (!adBanner.equals(""))
					loadBannerAd(adBanner, inAppUrl);
				else if (fallbackImageResId != -1)
					setDefaultAdResource(fallbackImageResId,
							"market://details?id=com.example.liberty.toolboxpro");
			}
			// The stored id must differ from this popup's id, and the recorded starts must reach
			// popupMinUses. For example, with popupMinUses 3 the first two launches store 1 and 2
			// and fail. The third stores 3 and passes, and after that the saved id matches until
			// the server sends a new id.
			if (config.isPopupAd()
					&& prefs.getInt("popup_ad_id", -1) != config.getPopupAdId()
					&& prefs.getInt("num_of_times_started", 2) >= config
							.getPopupMinUses()) {
				// The id is saved before the dialog appears, so the popup counts as seen even if
				// the activity finishes during the 1-second delay.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("popup_ad_id", config.getPopupAdId());
				editor.commit();

				// Handler case 1 reads the popup texts from this field when the delayed message
				// arrives.
				this.config = config;
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
		if (listener != null)
			listener.onAdReady();
	}

	public void loadAdMobAd(String publisherId) {
		Log.i("Ad", "set admob ad");
		adView = new AdView(activity);
		adView.setAdSize(AdSize.g);

		// The config's publisher id is passed in as the ad unit id.
		adView.setAdUnitId(publisherId);

		// Add the AdView to the view hierarchy
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		adContainer.addView(adView, params);

		// Initiate a generic request to load it with an ad
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("Ad", "Failed to receive admob ad. ErrorCode: "
						+ errorCode);
				if (fallbackImageResId != -1)
					setDefaultAdResource(fallbackImageResId,
							"market://details?id=com.example.liberty.toolboxpro");
			}

		});
		adView.loadAd(adRequestBuilder.build());

		// The container is shown and the listener notified right after the request is sent, before
		// any ad arrives or fails.
		setAdVisibility(View.VISIBLE);
		if (listener != null)
			listener.onAdReady();
	}

	/** Downloads the banner off the main thread, then shows it on the main thread. */
	public void loadBannerAd(final String url, final String inAppUrl) {
		new Thread() {
			public void run() {
				Bitmap bitmap = AdHelper.downloadBitmap(url);
				if (bitmap == null)
					return;
				// Scales to 480x80 density-independent pixels, rounded to the nearest pixel; at
				// density 1.5 that gives 720x120.
				final float density = activity.getResources().getDisplayMetrics().density;
				final Bitmap banner = Bitmap.createScaledBitmap(bitmap, (int) (480 * density + .5f),
						(int) (80 * density + .5f), false);

				// View changes must happen on the handler's thread, so the result is posted back
				// to it.
				handler.post(new Runnable() {
					public void run() {
						setDefaultAdBitmap(banner, inAppUrl);
					}
				});
			}
		}.start();
	}

	public void showPopupDialog(final String title, final String message,
			final String positive, final String negative, final String url,
			final int whichBtn) {
		// The dialog cannot be cancelled, so the user must press one of the two buttons.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(positive,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 0 opens the url from the positive button
								if (whichBtn == 0) {
									try {
										activity.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url)));
									} catch (ActivityNotFoundException e) {
										Log.e("Ad", "Failed loading ad", e);
									}
								}
							}
						})
				.setNegativeButton(negative,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								// 1 opens the url from the negative button
								if (whichBtn == 1) {
									try {
										activity.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url)));
									} catch (ActivityNotFoundException e) {
										Log.e("Ad", "Failed loading ad", e);
									}
								}
							}
						}).show();
	}

	/**
	 * Returns true on the first entry equal to the device's SDK_INT. A null array or no match
	 * gives false.
	 */
	public boolean isSdkVersionSupported(int[] versions) {
		boolean supported = false;

		if (versions != null) {
			for (int version : versions) {
				if (version == Build.VERSION.SDK_INT) {
					return true;
				}
			}
		}

		return supported;
	}

	public LinearLayout getAdContainer() {
		return adContainer;
	}

	public void setAdVisibility(int visibility) {
		// Skips the call when the visibility already matches.
		if (adContainer.getVisibility() != visibility)
			adContainer.setVisibility(visibility);
	}

	public void fetchConfig() {
		new Thread() {
			public void run() {
				packageName = activity.getPackageName();
				// The config URL is built from the app's package name, so each app has its own
				// file.
				adUrl = "https://adserver.example/ads/" + packageName + ".js";

				AdParser parser = new AdParser(adUrl);
				// parseConfig returns its defaults on a download or JSON failure, so applyConfig
				// still gets a config.
				config = parser.parseConfig();

				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Message 0 applies a freshly fetched config; message 1 shows the popup from the stored
	 * config. The handler is created with the AdManager, so it runs on that thread's looper.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				applyConfig(config);
				break;

			case 1:
				// The delayed message can arrive after the user has left, so a finishing activity
				// gets no popup.
				if (!activity.isFinishing()) {
					String popupTitle = config.getPopupTitle(), popupMessage = config
							.getPopupMessage(), popupPositiveText = config
							.getPopupPositiveText(), popupNegativeText = config
							.getPopupNegativeText(), popupUrl = config
							.getPopupUrl();
					int popupWhichBtn = config.getPopupWhichBtn();
					try {
						showPopupDialog(popupTitle, popupMessage,
								popupPositiveText, popupNegativeText, popupUrl,
								popupWhichBtn);
					} catch (Exception e) {
						// the activity's window may no longer be valid
					}
				}
				break;

			}
		}
	};

	/** Shows the fallback banner; no ad configuration server is reached. */
	public void loadAd() {
		showDefaultAd(fallbackImageResId);
	}

	public void destroy() {
		destroyAd();
	}

	public void destroyAd() {
		// Does nothing when no Google AdView was created.
		if (adView != null)
			adView.c();
	}

	public void recordAppStart() {
		SharedPreferences.Editor editor = prefs.edit();

		// Record app opens
		int numOfTimesStarted = prefs.getInt("num_of_times_started", 0);
		// The count starts at 0, so the first launch stores 1.
		editor.putInt("num_of_times_started", numOfTimesStarted + 1);
		editor.commit();
	}
}
