/*
 * Detects ad SDKs in installed apps by testing each component class name against a fixed table of
 * package prefixes. scanInstalledPackages walks every installed package, skips system apps unless
 * asked, and calls findAdSdks on each. It builds an AppAdReport only for apps with matches and
 * returns them sorted by label. Progress goes out as Runnables posted to a static Handler, only
 * while a listener is set. startScan hands the work to a BackgroundSetupThread.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;

import com.valdaza.apps.ad.blocker.model.AdSdk;
import com.valdaza.apps.ad.blocker.model.AdType;
import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Worker class that does the actual ad scanning.
 * 
 */
public class AppScanner {
	/**
	 * Builds the SDK table. A component matches when its class name starts with the prefix, so a
	 * prefix ending in a dot covers a whole package, while the two com.google.ads entries name
	 * single classes.
	 */
	public static List<AdSdk> loadAdSdks() {
		List<AdSdk> adSdks = new ArrayList<AdSdk>();
		adSdks.add(new AdSdk("AdKnowledge", "com.adknowledge.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("AdMob", "com.google.ads.AdActivity", AdType.Banner_Ad));
		adSdks.add(new AdSdk("AdSense", "com.google.ads.GoogleAdView", AdType.Banner_Ad));
		adSdks.add(new AdSdk("AdWhirl", "com.adwhirl.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Amobee", "com.amobee.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Burstly", "com.burstly.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Cauly", "com.cauly.android.ad.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("GreyStripe", "com.greystripe.android.sdk.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("InMobi", "com.inmobi.androidsdk.impl.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Inneractive", "com.inneractive.api.ads.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("JumpTap", "com.jumptap.adtag.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("MDotM", "com.mdotm.android.ads.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Medialets", "com.medialets.advertising.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Millenial", "com.millennialmedia.android.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("MobClix", "com.mobclix.android.sdk.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("MobFox", "com.mobfox.sdk.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("MOcean", "com.adserver.adview.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("MoPub", "com.mopub.mobileads.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("OneRiot", "com.oneriot.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Papaya Offers", "com.papaya.offer.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("PontiFlex", "com.pontiflex.mobile.webview.sdk.activities.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Quattro", "com.qwapi.adclient.android.view.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Smaato", "com.smaato.SOMA.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Vdopia", "com.vdopia.client.android.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Zest", "com.zestadz.android.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("Appenda", "com.appenda.", AdType.Banner_Ad));
		adSdks.add(new AdSdk("AirPush", "com.airpush.android.", AdType.Push_Notification));
		adSdks.add(new AdSdk("LeadBolt", "com.Leadbolt.", AdType.Push_Notification));
		adSdks.add(new AdSdk("Moolah Media", "com.moolah.", AdType.Push_Notification));
		adSdks.add(new AdSdk("TapIt", "com.tapit.adview.notif.", AdType.Push_Notification));
		adSdks.add(new AdSdk("Urban Airship", "com.urbanairship.push.", AdType.Push_Notification));
		adSdks.add(new AdSdk("Xtify", "com.xtify.android.sdk.", AdType.Push_Notification));
		adSdks.add(new AdSdk("Appenda", "com.appenda.", AdType.Push_Notification));
		// Sorting by name also fixes the order in which findAdSdks tries prefixes, and that
		// matters because it stops at the first prefix that matches.
		Collections.sort(adSdks, adSdkOrder);
		return adSdks;
	}

	private Context context;
	private PackageManager packageManager;;
	private List<AdSdk> adSdks;
	/**
	 * Created with no looper argument when the class is initialized, so it binds to the looper of
	 * whichever thread first loads AppScanner, and every listener callback runs on that thread.
	 */
	private static final Handler handler = new Handler();

	/**
	 * While this is null, every post method returns without posting.
	 */
	HostsTaskListener listener;
	public static Comparator<AdSdk> adSdkOrder = new AdSdkNameComparator();
	public static Comparator<AppAdReport> appOrder = new AppLabelComparator();

	/**
	 * Each scanner builds its own sorted copy of the SDK table.
	 */
	public AppScanner(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
		adSdks = loadAdSdks();
	}

	/**
	 * Posted once with the total package count, before any per-package progress.
	 */
	private void postScanStarted(int size) {
		if (listener != null)
			handler.post(new ProgressRunnable(this, size));
	}

	/**
	 * Posted once per package; i is a 1-based count, and report is null when the package was
	 * skipped or had no matches.
	 */
	private void postPackageScanned(PackageInfo packageInfo, AppAdReport report, int i) {
		if (listener != null)
			handler.post(new PackageResultRunnable(this, packageInfo, report, i));
	}

	void postResults(List<AppAdReport> retVal) {
		if (listener != null)
			handler.post(new ResultsRunnable(this, retVal));
	}

	/**
	 * Resolves a component's effective state. A DEFAULT setting keeps the manifest value passed
	 * in, ENABLED forces true, and every other setting gives false. Example: a receiver declared
	 * enabled but set to COMPONENT_ENABLED_STATE_DISABLED returns false.
	 */
	public static final boolean isComponentEnabled(PackageManager packageManager, String packageName, String className, boolean enabled) {
		ComponentName componentName = new ComponentName(packageName, className);
		int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
		switch (componentEnabledSetting) {
		case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
			// keep the state from the manifest
			break;

		case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
			enabled = true;
			break;

		default:
			enabled = false;
			break;
		}
		return enabled;
	}

	/**
	 * Posts a FinishRunnable and is called first in scanInstalledPackages, ahead of every other
	 * post.
	 */
	private void postStarted() {
		if (listener != null)
			handler.post(new FinishRunnable(this));
	}

	/**
	 * Builds a report for one package even when no SDKs match, and posts nothing to the listener,
	 * unlike scanInstalledPackages.
	 */
	public AppAdReport scanPackage(PackageInfo info) {
		List<AdSdk> sdks = findAdSdks(info);
		ApplicationInfo appInfo = info.applicationInfo;
		AppAdReport report = new AppAdReport();
		report.setAdSdks(sdks);
		report.setIcon(appInfo.loadIcon(packageManager));
		report.setLabel(appInfo.loadLabel(packageManager).toString());
		report.setPackageInfo(info);
		return report;
	}

	public void setListener(HostsTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns at once: the scan runs on a new BackgroundSetupThread, and force is passed to it
	 * unchanged.
	 */
	public void startScan(boolean force) {
		new BackgroundSetupThread(this, force).start();
	}

	/**
	 * Finds the ad SDKs whose package prefix matches one of the app's
	 * activities, receivers or services.
	 */
	public List<AdSdk> findAdSdks(PackageInfo info) {
		// Names from all three component kinds go into one list. enabledMap keeps each name's
		// manifest enabled flag, and a name repeated across kinds keeps the last flag stored.
		List<String> componentNames = new ArrayList<String>();
		HashMap<String, Boolean> enabledMap = new HashMap<String, Boolean>();
		ActivityInfo[] activities = info.activities;
		ActivityInfo[] receivers = info.receivers;
		ServiceInfo[] services = info.services;
		if (activities != null)
			for (ActivityInfo activity : activities) {
				componentNames.add(activity.name);
				enabledMap.put(activity.name, Boolean.valueOf(activity.enabled));
			}
		if (receivers != null)
			for (ActivityInfo receiver : receivers) {
				componentNames.add(receiver.name);
				enabledMap.put(receiver.name, Boolean.valueOf(receiver.enabled));
			}
		if (services != null)
			for (ServiceInfo service : services) {
				componentNames.add(service.name);
				enabledMap.put(service.name, Boolean.valueOf(service.enabled));

			}
		List<AdSdk> found = new ArrayList<AdSdk>();
		// Each component yields at most one AdSdk, taken from the first prefix in name order that
		// it starts with. Example: a service com.mopub.mobileads.X becomes a MoPub entry whose
		// prefix field holds com.mopub.mobileads.X.
		for (String name : componentNames) {
			for (AdSdk sdk : adSdks) {
				String prefix = sdk.getPackagePrefix();
				if (name.startsWith(prefix)) {
					// The lookup cannot miss, because every name in componentNames was also put
					// into enabledMap.
					boolean enabled = enabledMap.get(name).booleanValue();
					enabled = isComponentEnabled(packageManager, info.packageName, name, enabled);
					AdSdk sdk2 = new AdSdk(sdk.getSdkName(), name, sdk.getType());
					sdk2.setEnabled(enabled);
					found.add(sdk2);
					break;
				}
			}
		}
		Collections.sort(found, adSdkOrder);
		return found;
	}

	/**
	 * Runs on the caller's thread and returns the same list it hands to postResults.
	 */
	public List<AppAdReport> scanInstalledPackages(boolean showSystem) {
		postStarted();
		List<AppAdReport> retVal = new ArrayList<AppAdReport>();
		if (packageManager == null)
			packageManager = context.getPackageManager();
		// These flags fill in the activities, receivers and services arrays, disabled ones
		// included, which findAdSdks reads. Without them those arrays are null and nothing
		// matches.
		int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
				| PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS;
		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(flags);
		int size = installedPackages.size();
		postScanStarted(size);
		for (int i = 0; i < size; i++) {
			PackageInfo info = installedPackages.get(i);
			ApplicationInfo appInfo = info.applicationInfo;
			// Skipped system apps still post progress, with a null report, so the count still
			// reaches size.
			if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && !showSystem) {
				postPackageScanned(info, null, i + 1);
				continue;
			}
			List<AdSdk> sdks = findAdSdks(info);
			// Only packages with at least one match go into the result; the others post a null
			// report.
			if (!sdks.isEmpty()) {
				AppAdReport report = new AppAdReport();
				report.setAdSdks(sdks);
				report.setIcon(appInfo.loadIcon(packageManager));
				report.setLabel(appInfo.loadLabel(packageManager).toString());
				report.setPackageInfo(info);
				retVal.add(report);
				postPackageScanned(info, report, i + 1);
			} else
				postPackageScanned(info, null, i + 1);
		}
		// Sorted by label before posting, so the listener and the caller see the same order.
		Collections.sort(retVal, appOrder);
		postResults(retVal);
		return retVal;
	}
}
