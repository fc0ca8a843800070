/*
 * Finds installed apps that contain components from known ad networks. A name-sorted list of
 * AdSignature prefixes is built once per scanner. findAdEntries matches each activity, receiver
 * and service name against that list, and scanInstalledPackages runs it over every installed
 * package, keeping apps with at least one match as AppEntry objects sorted by label. An optional
 * ScanListener hears, through a shared Handler, the start, the total count, one call per package,
 * then the finished list. scanInBackground runs the same scan on a new thread, and the callbacks
 * still arrive through that handler.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ad.blocker.model.AdSignature;
import com.valdaza.apps.ad.blocker.model.AdSignature.AdType;
import com.valdaza.apps.ad.blocker.model.AppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageScanner {

	private PackageManager packageManager;
	private List<AdSignature> adEntries;
	/**
	 * Optional; each notify method checks it at call time, so it has to be set before scanning for
	 * any event to arrive.
	 */
	private ScanListener listener;
	/**
	 * Created when the class is first initialised, so it posts to that thread's looper; a thread
	 * without a looper would make the constructor throw.
	 */
	private static final Handler handler = new Handler();
	private Context context;

	/**
	 * onProgress gets the total number of installed packages, not a running count.
	 * onPackageScanned gets a 1-based position and a null entry for skipped or ad-free packages.
	 */
	public interface ScanListener {
		void onScanStarted();
		void onProgress(int appCount);
		void onPackageScanned(PackageInfo packageInfo, AppEntry entry, int position);
		void onScanFinished(List<AppEntry> entriesFound);
	}

	/**
	 * Compares by name ignoring case; equal names keep their order because Collections.sort is
	 * stable.
	 */
	public static Comparator<AdSignature> entryComparator = new Comparator<AdSignature>() {
		private int compareNames(AdSignature entry1, AdSignature entry2) {
			return entry1.getName().compareToIgnoreCase(entry2.getName());
		}

		@Override
		public int compare(AdSignature entry1, AdSignature entry2) {
			return compareNames(entry1, entry2);
		}
	};

	public static Comparator<AppEntry> appComparator = new Comparator<AppEntry>() {
		private int compareLabels(AppEntry entry1, AppEntry entry2) {
			return entry1.getLabel().compareToIgnoreCase(entry2.getLabel());
		}

		@Override
		public int compare(AppEntry entry1, AppEntry entry2) {
			return compareLabels(entry1, entry2);
		}
	};

	public PackageScanner(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
		adEntries = createAdEntries();
	}

	/**
	 * Returns a fresh list on each call. findAdEntries takes the first prefix in this sorted order
	 * that fits, so where two entries share a prefix, the one sorted first is applied. For the two
	 * Appenda entries the stable sort keeps the Banner_Ad one, added earlier, ahead of the
	 * Push_Notification one.
	 */
	public static List<AdSignature> createAdEntries() {
		List<AdSignature> adArray = new ArrayList<AdSignature>();
		adArray.add(new AdSignature("AdKnowledge", "com.adknowledge.", AdType.Banner_Ad));
		adArray.add(new AdSignature("AdMob", "com.google.ads.AdActivity", AdType.Banner_Ad));
		adArray.add(new AdSignature("AdSense", "com.google.ads.GoogleAdView", AdType.Banner_Ad));
		adArray.add(new AdSignature("AdWhirl", "com.adwhirl.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Amobee", "com.amobee.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Burstly", "com.burstly.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Cauly", "com.cauly.android.ad.", AdType.Banner_Ad));
		adArray.add(new AdSignature("GreyStripe", "com.greystripe.android.sdk.", AdType.Banner_Ad));
		adArray.add(new AdSignature("InMobi", "com.inmobi.androidsdk.impl.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Inneractive", "com.inneractive.api.ads.", AdType.Banner_Ad));
		adArray.add(new AdSignature("JumpTap", "com.jumptap.adtag.", AdType.Banner_Ad));
		adArray.add(new AdSignature("MDotM", "com.mdotm.android.ads.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Medialets", "com.medialets.advertising.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Millenial", "com.millennialmedia.android.", AdType.Banner_Ad));
		adArray.add(new AdSignature("MobClix", "com.mobclix.android.sdk.", AdType.Banner_Ad));
		adArray.add(new AdSignature("MobFox", "com.mobfox.sdk.", AdType.Banner_Ad));
		adArray.add(new AdSignature("MOcean", "com.adserver.adview.", AdType.Banner_Ad));
		adArray.add(new AdSignature("MoPub", "com.mopub.mobileads.", AdType.Banner_Ad));
		adArray.add(new AdSignature("OneRiot", "com.oneriot.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Papaya Offers", "com.papaya.offer.", AdType.Banner_Ad));
		adArray.add(new AdSignature("PontiFlex", "com.pontiflex.mobile.webview.sdk.activities.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Quattro", "com.qwapi.adclient.android.view.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Smaato", "com.smaato.SOMA.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Vdopia", "com.vdopia.client.android.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Zest", "com.zestadz.android.", AdType.Banner_Ad));
		adArray.add(new AdSignature("Appenda", "com.appenda.", AdType.Banner_Ad));
		adArray.add(new AdSignature("AirPush", "com.airpush.android.", AdType.Push_Notification));
		adArray.add(new AdSignature("LeadBolt", "com.Leadbolt.", AdType.Push_Notification));
		adArray.add(new AdSignature("Moolah Media", "com.moolah.", AdType.Push_Notification));
		adArray.add(new AdSignature("TapIt", "com.tapit.adview.notif.", AdType.Push_Notification));
		adArray.add(new AdSignature("Urban Airship", "com.urbanairship.push.", AdType.Push_Notification));
		adArray.add(new AdSignature("Xtify", "com.xtify.android.sdk.", AdType.Push_Notification));
		adArray.add(new AdSignature("Appenda", "com.appenda.", AdType.Push_Notification));
		Collections.sort(adArray, entryComparator);
		return adArray;
	}

	/**
	 * Posts instead of calling, so the listener runs on the handler's thread after this method
	 * returns.
	 */
	private void notifyProgress(final int progress) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(progress);
				}
			});
		}
	}

	private void notifyPackage(final PackageInfo packageInfo, final AppEntry entry, final int position) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onPackageScanned(packageInfo, entry, position);
				}
			});
		}
	}

	/**
	 * results is the same list that scanInStalledPackages returns to its caller.
	 */
	private void notifyResults(final List<AppEntry> results) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onScanFinished(results);
				}
			});
		}
	}

	// The manifest value is used only while no state has been set explicitly
	public final static boolean isComponentEnabled(PackageManager pm, String packageName,
			String componentName, boolean defaultValue) {

		// Only an explicit enabled state counts as enabled.
		switch (pm.getComponentEnabledSetting(new ComponentName(packageName, componentName))) {
			case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
				return defaultValue;
			case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
				return true;
			// Every disabled state, such as COMPONENT_ENABLED_STATE_DISABLED, falls through to
			// here.
			default:
				return false;
		}
	}

	private void notifyStarted() {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onScanStarted();
				}
			});
		}
	}

	/**
	 * Builds an entry for one package the same way the scan loop does, but keeps it even with no
	 * ad match, leaving an empty signature list. The PackageInfo needs its activities, receivers
	 * and services filled in, or no component can match.
	 */
	public AppEntry buildAppEntry(PackageInfo packageInfo) {
		List<AdSignature> adEntries = findAdEntries(packageInfo);
		ApplicationInfo appInfo = packageInfo.applicationInfo;

		AppEntry appEntry = new AppEntry();
		appEntry.setAdEntries(adEntries);
		appEntry.setIcon(appInfo.loadIcon(packageManager));
		appEntry.setLabel(appInfo.loadLabel(packageManager).toString());
		appEntry.setPackageInfo(packageInfo);
		return appEntry;
	}

	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

	/**
	 * Looper.prepare gives the worker thread a looper without running it. An exception ends the
	 * scan, is logged, and onScanFinished is then posted with an empty list.
	 */
	public void scanInBackground(final boolean includeSystem) {
		Thread scanThread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					// The returned list is dropped here; a background caller gets results only
					// through onScanFinished.
					scanInstalledPackages(includeSystem);
				} catch (Exception e) {
					Log.e("PackageScanner", "Package scan failed", e);
					notifyResults(new ArrayList<AppEntry>());
				}
			}
		};
		scanThread.start();
	}

	/**
	 * Gathers component names from activities, receivers and services and records each one's
	 * manifest enabled flag. Each name is then tested against the signatures in sorted order,
	 * stopping at the first matching prefix so a component yields one entry. A null array, as when
	 * the package was read without the matching GET_ flag, adds nothing.
	 */
	public List<AdSignature> findAdEntries(PackageInfo packageInfo) {
		List<String> componentNames = new ArrayList<String>();
		// For a name listed under two component kinds, the flag of the later kind overwrites the
		// earlier one.
		Map<String, Boolean> componentsMap = new HashMap<String, Boolean>();

		ActivityInfo[] activities = packageInfo.activities;
		ActivityInfo[] receivers = packageInfo.receivers;
		ServiceInfo[] services = packageInfo.services;

		if (activities != null) {
			for (ActivityInfo activityInfo : activities) {
				componentNames.add(activityInfo.name);
				componentsMap.put(activityInfo.name, activityInfo.enabled);
			}
		}

		if (receivers != null) {
			for (ActivityInfo activityInfo : receivers) {
				componentNames.add(activityInfo.name);
				componentsMap.put(activityInfo.name, activityInfo.enabled);
			}
		}

		if (services != null) {
			for (ServiceInfo servicesInfo : services) {
				componentNames.add(servicesInfo.name);
				componentsMap.put(servicesInfo.name, servicesInfo.enabled);
			}
		}

		List<AdSignature> adEntries = new ArrayList<AdSignature>();
		for (String componentName : componentNames) {
			for (AdSignature adEntry : this.adEntries) {
				// startsWith is case-sensitive: com.airpush.android.PushService matches the
				// AirPush prefix, but a lowercase com.leadbolt. name would not match LeadBolt.
				if (componentName.startsWith(adEntry.getPrefix())) {
					// The manifest flag is only the default; a runtime setting from the package
					// manager overrides it.
					boolean enabled = componentsMap.get(componentName);
					enabled = isComponentEnabled(packageManager, packageInfo.packageName, componentName, enabled);
					// The copy keeps the network name and type but stores the full component name
					// in the prefix field, so each entry points at one exact component.
					AdSignature componentEntry = new AdSignature(adEntry.getName(), componentName, adEntry.getType());
					componentEntry.setEnabled(enabled);
					adEntries.add(componentEntry);
					break;
				}
			}
		}
		
		Collections.sort(adEntries, entryComparator);

		return adEntries;
	}

	public List<AppEntry> scanInstalledPackages(final boolean includeSystem) {
		notifyStarted();
		List<AppEntry> results = new ArrayList<AppEntry>();
		if (packageManager == null)
			packageManager = context.getPackageManager();

		// GET_DISABLED_COMPONENTS makes components switched off at runtime still appear, and
		// isComponentEnabled then reports them as disabled.
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_RECEIVERS
				| PackageManager.GET_SERVICES
				| PackageManager.GET_ACTIVITIES
				| PackageManager.GET_DISABLED_COMPONENTS);

		// Sent once before the loop; positions in onPackageScanned run from 1 to this total, so
		// the last call carries position equal to it.
		int progressCount = packages.size();
		notifyProgress(progressCount);

		final int appCount = packages.size();
		PackageInfo packageInfo;
		for (int index = 0; index < appCount; index++) {
			int position = index + 1;
			packageInfo = packages.get(index);
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// System apps are skipped unless includeSystem is set, but they are still reported
			// with a null entry so positions reach the total.
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !includeSystem) {
				notifyPackage(packageInfo, null, position);
				continue;
			}

			List<AdSignature> adEntries = findAdEntries(packageInfo);
			if (!adEntries.isEmpty()) {
				// Built the same way as in buildAppEntry, but only for packages with at least one
				// match.
				AppEntry appEntry = new AppEntry();
				appEntry.setAdEntries(adEntries);
				appEntry.setIcon(appInfo.loadIcon(packageManager));
				appEntry.setLabel(appInfo.loadLabel(packageManager).toString());
				appEntry.setPackageInfo(packageInfo);
				results.add(appEntry);
				notifyPackage(packageInfo, appEntry, position);
			} else {
				notifyPackage(packageInfo, null, position);
			}
		}
		
		// Sorted by label ignoring case before both the listener and the caller see it.
		Collections.sort(results, appComparator);
		notifyResults(results);

		return results;
	}
}
