/*
 * Finds known ad and push-notification SDKs inside installed apps by matching the class names of
 * each package's activities, receivers and services against a fixed list of name prefixes.
 * scanApps runs getScannedApps on a new thread, which walks every installed package. For each one,
 * getAdProviders(PackageInfo) finds the matches and isComponentEnabled reads each match's current
 * state, and apps with at least one match are collected and sorted by label. An optional
 * OnScanListener is told of progress through a Handler, in the order onStart, onScanning, one
 * onProgressUpdate per package, then onFinished.
 */
package com.valdaza.apps.ad.blocker.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.ad.blocker.types.AdProvider;
import com.valdaza.apps.ad.blocker.types.AdProvider.AdType;
import com.valdaza.apps.ad.blocker.types.ScannedApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AdScanner {

	/**
	 * onProgressUpdate receives the package, then its ScannedApp or null when the package was
	 * skipped or had no match, then a 1-based count out of the total passed to onScanning.
	 */
	public static interface OnScanListener {
		public void onStart();

		public void onFinished(List<ScannedApp> scanned);

		public void onProgressUpdate(PackageInfo appInfo, ScannedApp scannedApp, int progress);

		public void onScanning(int totalApps);
	}

	/**
	 * Orders providers by name, ignoring case, so both the static list and each app's matches come
	 * out alphabetical.
	 */
	public static Comparator<AdProvider> mAdProviderComparator = new Comparator<AdProvider>() {

		@Override
		public int compare(AdProvider prov1, AdProvider prov2) {
			return prov1.getProvider().compareToIgnoreCase(prov2.getProvider());
		}
	};

	public static Comparator<ScannedApp> mScannedAppComparator = new Comparator<ScannedApp>() {

		@Override
		public int compare(ScannedApp lhs, ScannedApp rhs) {
			return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
		}

	};

	/**
	 * COMPONENT_ENABLED_STATE_DEFAULT means no override, so the manifest value passed as
	 * defaultVal decides. Only the explicit ENABLED state returns true; every other state
	 * returns false.
	 */
	public static final boolean isComponentEnabled(PackageManager pm, String packageName,
			String componentName, boolean defaultVal) {
		final int settingValue = pm
				.getComponentEnabledSetting(new ComponentName(packageName, componentName));
		if (settingValue == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			return defaultVal;
		} else if (settingValue == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a new list on each call. A prefix ending in a dot matches any class in that package
	 * tree; one without a dot, such as the AdMob entry, matches that class name and any name that
	 * begins with it.
	 */
	public static List<AdProvider> getAdProviders() {
		List<AdProvider> mAdProviders = new ArrayList<AdProvider>();
		// Ad Providers

		mAdProviders.add(new AdProvider("AdKnowledge", "com.adknowledge.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("AdMob", "com.google.ads.AdActivity", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("AdSense", "com.google.ads.GoogleAdView", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("AdWhirl", "com.adwhirl.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Amobee", "com.amobee.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Burstly", "com.burstly.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Cauly", "com.cauly.android.ad.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("GreyStripe", "com.greystripe.android.sdk.",
				AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("InMobi", "com.inmobi.androidsdk.impl.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Inneractive", "com.inneractive.api.ads.",
				AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("JumpTap", "com.jumptap.adtag.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("MDotM", "com.mdotm.android.ads.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Medialets", "com.medialets.advertising.",
				AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Millenial", "com.millennialmedia.android.",
				AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("MobClix", "com.mobclix.android.sdk.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("MobFox", "com.mobfox.sdk.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("MOcean", "com.adserver.adview.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("MoPub", "com.mopub.mobileads.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("OneRiot", "com.oneriot.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Papaya Offers", "com.papaya.offer.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("PontiFlex",
				"com.pontiflex.mobile.webview.sdk.activities.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Quattro", "com.qwapi.adclient.android.view.",
				AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Smaato", "com.smaato.SOMA.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Vdopia", "com.vdopia.client.android.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Zest", "com.zestadz.android.", AdType.Banner_Ad));
		mAdProviders.add(new AdProvider("Appenda", "com.appenda.", AdType.Banner_Ad));

		// Push Notification
		mAdProviders.add(new AdProvider("AirPush", "com.airpush.android.",
				AdType.Push_Notification));
		mAdProviders
				.add(new AdProvider("LeadBolt", "com.Leadbolt.", AdType.Push_Notification));
		mAdProviders
				.add(new AdProvider("Moolah Media", "com.moolah.", AdType.Push_Notification));
		mAdProviders.add(new AdProvider("TapIt", "com.tapit.adview.notif.",
				AdType.Push_Notification));
		mAdProviders.add(new AdProvider("Urban Airship", "com.urbanairship.push.",
				AdType.Push_Notification));
		mAdProviders
				.add(new AdProvider("Xtify", "com.xtify.android.sdk.", AdType.Push_Notification));
		mAdProviders
				.add(new AdProvider("Appenda", "com.appenda.", AdType.Push_Notification));

		// Collections.sort is stable, so the two Appenda entries stay banner first and push
		// second; because matching stops at the first hit, this order decides which type a
		// com.appenda. class gets.
		Collections.sort(mAdProviders, mAdProviderComparator);
		return mAdProviders;
	}

	/**
	 * new Handler() binds to the Looper of the thread running static initialization, which is the
	 * first thread to use AdScanner, and every listener callback is posted there; if that thread
	 * has no Looper, the constructor throws.
	 */
	private static final Handler mHandler = new Handler();

	private Context mContext;
	private PackageManager mPm;
	private List<AdProvider> mAdProviders;
	private OnScanListener mOnScanListener;

	public AdScanner(Context context) {
		mContext = context;
		mPm = mContext.getPackageManager();
		mAdProviders = getAdProviders();

	}

	public List<AdProvider> getAdProviders(PackageInfo appInfo) {

		// components keeps every name in manifest order for matching, and the map supplies each
		// name's manifest enabled flag; if a name appears under two kinds, the later kind's flag
		// wins.
		List<String> components = new ArrayList<String>();
		HashMap<String, Boolean> enabledStatesMap = new HashMap<String, Boolean>();

		ActivityInfo[] activities = appInfo.activities;
		ActivityInfo[] receivers = appInfo.receivers;
		ServiceInfo[] services = appInfo.services;

		// Each array is null when the PackageInfo was fetched without the matching GET_ flag or
		// the app declares none, so the caller's flags decide what can be found.
		if (activities != null) {
			for (ActivityInfo activity : activities) {
				components.add(activity.name);
				enabledStatesMap.put(activity.name, activity.enabled);
			}
		}

		if (receivers != null) {
			for (ActivityInfo receiver : receivers) {
				components.add(receiver.name);
				enabledStatesMap.put(receiver.name, receiver.enabled);
			}
		}

		if (services != null) {
			for (ServiceInfo service : services) {
				components.add(service.name);
				enabledStatesMap.put(service.name, service.enabled);
			}
		}

		List<AdProvider> adProviders = new ArrayList<AdProvider>();
		for (String component : components) {
			for (AdProvider provider : mAdProviders) {
				// For example, com.mopub.mobileads.MoPubActivity starts with com.mopub.mobileads.
				// and gives a MoPub Banner_Ad entry; break stops after the first matching
				// provider, so each component is reported at most once.
				if (component.startsWith(provider.getComponentName())) {
					// This is never null, because every name in components was put into the map
					// above.
					final boolean defaultEnabled = enabledStatesMap.get(component);
					final boolean enabled = isComponentEnabled(mPm, appInfo.packageName, component,
							defaultEnabled);
					// The copy holds the full class name of the component instead of the prefix,
					// with its enabled state read from the PackageManager.
					final AdProvider p = new AdProvider(provider.getProvider(), component,
							provider.getAdType());
					p.setEnabled(enabled);
					adProviders.add(p);
					break;
				}
			}
		}
		Collections.sort(adProviders, mAdProviderComparator);
		return adProviders;
	}

	public List<ScannedApp> getScannedApps(boolean scanSystemApps) {
		notifyStart();

		List<ScannedApp> scannedApps = new ArrayList<ScannedApp>();

		if (mPm == null) {
			mPm = mContext.getPackageManager();
		}
		// GET_DISABLED_COMPONENTS keeps components that are already disabled in the arrays, so
		// apps whose ad components were turned off still appear, with enabled set to false.
		List<PackageInfo> packages = mPm
				.getInstalledPackages(PackageManager.GET_RECEIVERS | PackageManager.GET_ACTIVITIES
						| PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS);

		int total = packages.size();
		notifyScanStarted(total);
		for (int i = 0; i < total; i++) {
			// Counting starts at 1, so the last update carries a progress equal to total.
			final int progress = i + 1;
			PackageInfo appInfo = packages.get(i);
			final ApplicationInfo applicationInfo = appInfo.applicationInfo;

			// System apps are skipped unless scanSystemApps is set, but they still get a progress
			// update with a null app, so the count reaches total.
			final boolean system = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if (!system || scanSystemApps) {
				final List<AdProvider> adProviders = getAdProviders(appInfo);
				if (!adProviders.isEmpty()) {
					ScannedApp scanApp = new ScannedApp();
					scanApp.setAdProviders(adProviders);
					scanApp.setAppIcon(applicationInfo.loadIcon(mPm));
					scanApp.setAppName(applicationInfo.loadLabel(mPm).toString());
					scanApp.setPackageInfo(appInfo);

					scannedApps.add(scanApp);
					notifyProgressUpdate(appInfo, scanApp, progress);
				} else {
					notifyProgressUpdate(appInfo, null, progress);
				}
			} else {
				notifyProgressUpdate(appInfo, null, progress);
			}
		}
		// Sorting happens after all packages are scanned, so onProgressUpdate sees apps in
		// PackageManager order while onFinished gets them sorted by label.
		Collections.sort(scannedApps, mScannedAppComparator);
		notifyScanFinished(scannedApps);
		return scannedApps;
	}

	private void notifyProgressUpdate(final PackageInfo appInfo, final ScannedApp scannedApp,
			final int progress) {
		if (mOnScanListener != null) {
			// Posting to the same handler delivers the callbacks on its thread in the order they
			// were called.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mOnScanListener.onProgressUpdate(appInfo, scannedApp, progress);
				}
			});
		}
	}

	private void notifyScanFinished(final List<ScannedApp> scanned) {
		if (mOnScanListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mOnScanListener.onFinished(scanned);
				}
			});
		}
	}

	private void notifyScanStarted(final int totalApps) {
		if (mOnScanListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mOnScanListener.onScanning(totalApps);
				}
			});
		}
	}

	private void notifyStart() {
		if (mOnScanListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mOnScanListener.onStart();
				}
			});
		}
	}

	/**
	 * Runs the scan off the calling thread, and results arrive only through the listener. Any
	 * exception ends the scan early, and onFinished is then posted with an empty list.
	 */
	public void scanApps(final boolean scanSystemApps) {
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				try {
					getScannedApps(scanSystemApps);
				} catch (Exception e) {
					// Callbacks posted before the exception are still delivered, ahead of this
					// onFinished.
					notifyScanFinished(new ArrayList<ScannedApp>());

				}
			}

		}.start();
	}

	public void setOnScanListener(OnScanListener onScanListener) {
		mOnScanListener = onScanListener;
	}

	/**
	 * Unlike getScannedApps, this has no system-app filter and sends no callbacks. The result may
	 * hold an empty provider list, and packageInfo must carry its component arrays or nothing can
	 * match.
	 */
	public ScannedApp scanPackage(PackageInfo packageInfo) {
		List<AdProvider> providers = getAdProviders(packageInfo);
		ScannedApp app = new ScannedApp();
		ApplicationInfo appInfo = packageInfo.applicationInfo;
		app.setAdProviders(providers);
		app.setAppIcon(appInfo.loadIcon(mPm));
		app.setAppName(appInfo.loadLabel(mPm).toString());
		app.setPackageInfo(packageInfo);
		return app;
	}

}
