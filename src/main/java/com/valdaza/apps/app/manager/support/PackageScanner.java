package com.valdaza.apps.app.manager.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.icon.IconUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A simple class to help scan other packages.
 */
public class PackageScanner {

	/**
	 * This is a simple container class for a component.
	 */
	public static class ComponentEntry {
		/**
		 * Receivers are also ActivityInfo, so the type of info alone cannot tell a receiver from
		 * an activity; isReceiver makes that split.
		 */
		public ComponentInfo info;
		public String label;
		public boolean enabled;
		public Drawable icon;

		/**
		 * Set only by PackageScanner.scanPackage, after construction, for entries built from
		 * packageInfo.receivers.
		 */
		public boolean isReceiver = false;

		public ComponentEntry(ComponentInfo componentInfo, String componentLabel, boolean isEnabled,
				Drawable componentIcon) {
			info = componentInfo;
			label = componentLabel;
			enabled = isEnabled;
			icon = componentIcon;
		}

		public boolean isService() {
			return info instanceof ServiceInfo;
		}

		public boolean isActivity() {
			// Excludes receivers, which share the ActivityInfo type.
			return ((info instanceof ActivityInfo) && !isReceiver);
		}

		public boolean isProvider() {
			return info instanceof ProviderInfo;
		}

		public boolean isReceiverEntry() {
			return isReceiver;
		}
	}

	/**
	 * This class is simply a container for a match against an SDK signature.
	 */
	public static class SdkMatch {
		public ComponentInfo component;
		public String sdkName;
		public String sdkType;

		/**
		 * scannedPart is one sdkSignatures row: index 0 is the SDK name, index 1 the class-name
		 * prefix (not kept), index 2 the type.
		 */
		public SdkMatch(ComponentInfo component, String[] scannedPart) {
			this.component = component;
			this.sdkName = scannedPart[0];
			this.sdkType = scannedPart[2];
		}
	}

	/**
	 * This is a simple container class for a package.
	 */
	public static class PackageEntry {
		public PackageInfo packageInfo;
		public String label;
		public Drawable icon;

		public List<SdkMatch> sdkMatches;
		public List<ComponentEntry> components;
	}

	/**
	 * A simple 2d array containing the name of an SDK, its package signature
	 * and its type.
	 */
	public static final String[][] sdkSignatures = new String[][] { 
			{ "AdKnowledge", "com.adknowledge.", "BANNER_AD" }, 
			{ "AdMob", "com.google.ads.AdActivity", "BANNER_AD" }, 
			{ "AdSense", "com.google.ads.GoogleAdView", "BANNER_AD" },
			{ "AdWhirl", "com.adwhirl.", "BANNER_AD" },
			{ "Amobee", "com.amobee.", "BANNER_AD" }, 
			{ "Burstly", "com.burstly.", "BANNER_AD" }, 
			{ "Cauly", "com.cauly.android.ad.", "BANNER_AD" },
			{ "GreyStripe", "com.greystripe.android.sdk.", "BANNER_AD" },
			{ "InMobi", "com.inmobi.androidsdk.impl.", "BANNER_AD" },
			{ "Inneractive", "com.inneractive.api.ads.", "BANNER_AD" },
			{ "JumpTap", "com.jumptap.adtag.", "BANNER_AD" }, 
			{ "MDotM", "com.mdotm.android.ads.", "BANNER_AD" }, 
			{ "Medialets", "com.medialets.advertising.", "BANNER_AD" },
			{ "Millenial", "com.millennialmedia.android.", "BANNER_AD" },
			{ "MobClix", "com.mobclix.android.sdk.", "BANNER_AD" }, 
			{ "MobFox", "com.mobfox.sdk.", "BANNER_AD" },
			{ "MOcean", "com.adserver.adview.", "BANNER_AD" }, 
			{ "MoPub", "com.mopub.mobileads.", "BANNER_AD" }, 
			{ "OneRiot", "com.oneriot.", "BANNER_AD" },
			{ "Papaya Offers", "com.papaya.offer.", "BANNER_AD" },
			{ "PontiFlex", "com.pontiflex.mobile.webview.sdk.activities.", "BANNER_AD" },
			{ "Quattro", "com.qwapi.adclient.android.view.", "BANNER_AD" },
			{ "Smaato", "com.smaato.SOMA.", "BANNER_AD" },
			{ "Vdopia", "com.vdopia.client.android.", "BANNER_AD" }, 
			{ "Zest", "com.zestadz.android.", "BANNER_AD" },
			{ "Appenda", "com.appenda.", "BANNER_AD" }, 
			{ "AirPush", "com.airpush.android.", "PUSH_NOTIFICATION" }, 
			{ "LeadBolt", "com.Leadbolt.", "PUSH_NOTIFICATION"}, 
			{ "Moolah Media", "com.moolah.", "PUSH_NOTIFICATION"}, 
			{ "TapIt", "com.tapit.adview.notif.", "PUSH_NOTIFICATION"}, 
			{ "Urban Airship", "com.urbanairship.push.", "PUSH_NOTIFICATION"}, 
			{ "Xtify", "com.xtify.android.sdk.", "PUSH_NOTIFICATION"}, 
			{ "Appenda", "com.appenda.", "PUSH_NOTIFICATION" } };

	/**
	 * Throws NullPointerException if a label is null; scanPackage always fills labels from
	 * loadLabel(...).toString().
	 */
	public static final Comparator<ComponentEntry> LABEL_ORDER = new Comparator<ComponentEntry>() {
		@Override
		public int compare(ComponentEntry entry1, ComponentEntry entry2) {
			// Sort components by their labels
			return entry1.label.compareToIgnoreCase(entry2.label);
		}
	};

	private Context context;
	private PackageManager packageManager;

	public PackageScanner(Context c) {
		context = c;
		packageManager = context.getPackageManager();
	}

	/**
	 * This method scans the specified package and produces a fully detailed
	 * PackageEntry object.
	 * 
	 * @return PackageEntry object if successful
	 * @throws PackageManager.NameNotFoundException
	 */
	public PackageEntry scanPackage(String packageName) throws PackageManager.NameNotFoundException {
		List<ComponentEntry> components = new ArrayList<ComponentEntry>();
		// GET_DISABLED_COMPONENTS makes disabled components appear too, so the enabled flag of
		// each entry is meaningful.
		PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
				PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
						| PackageManager.GET_PROVIDERS | PackageManager.GET_DISABLED_COMPONENTS);

		// Grab a list of all the package's components
		List<ComponentInfo> componentInfoList = new ArrayList<ComponentInfo>();
		// Each component array is null, not empty, when the package declares none of that kind.
		if (packageInfo.activities != null)
			componentInfoList.addAll(Arrays.asList(packageInfo.activities));
		if (packageInfo.services != null)
			componentInfoList.addAll(Arrays.asList(packageInfo.services));
		if (packageInfo.providers != null)
			componentInfoList.addAll(Arrays.asList(packageInfo.providers));

		// Grab the package's label and icon
		String packageLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
		Drawable packageIcon = packageInfo.applicationInfo.loadIcon(packageManager);

		// Receivers are left out of this loop so they can get isReceiver set below.
		for (ComponentInfo componentInfo : componentInfoList) {
			String name = resolveLabel(packageInfo, componentInfo);
			boolean enabled = isEnabled(componentInfo);
			Drawable icon = resolveIcon(packageIcon, packageInfo, componentInfo);
			components.add(new ComponentEntry(componentInfo, name, enabled, icon));
		}

		if (packageInfo.receivers != null) {
			for (ActivityInfo activityInfo : packageInfo.receivers) {
				String name = resolveLabel(packageInfo, activityInfo);
				boolean enabled = isEnabled(activityInfo);
				Drawable icon = resolveIcon(packageIcon, packageInfo, activityInfo);
				ComponentEntry entry = new ComponentEntry(activityInfo, name, enabled, icon);
				entry.isReceiver = true;
				components.add(entry);
			}
		}

		// Sorting happens before matchSdks, so matches come out in label order of their
		// components, then in table order.
		Collections.sort(components, LABEL_ORDER);

		List<SdkMatch> sdkMatches = matchSdks(components);

		PackageEntry packageEntry = new PackageEntry();
		packageEntry.packageInfo = packageInfo;
		packageEntry.label = packageLabel;
		packageEntry.icon = packageIcon;
		packageEntry.sdkMatches = sdkMatches;
		packageEntry.components = components;

		return packageEntry;
	}

	/**
	 * Resolve important label data for components so that they display important
	 * information rather than the standard name.
	 * 
	 * @return String label
	 */
	public String resolveLabel(PackageInfo packageInfo, ComponentInfo componentInfo) {
		// A component with no label of its own usually inherits the application label, which is
		// why equality with appName is tested next.
		String name = componentInfo.loadLabel(packageManager).toString();
		String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();

		// The launcher component keeps the app name. Other components fall back to the simple
		// class name, e.g. "com.example.ui.SettingsActivity" gives "SettingsActivity". A name with
		// no dot keeps the loaded label.
		if (name.equals(appName) || name.trim().equals("")) {
			// Determine if the activity is the main launcher
			Intent mainIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
			String mainComponent = null;
			if (mainIntent != null) {
				ComponentName componentName = mainIntent.getComponent();
				mainComponent = componentName == null ? null : componentName.getClassName();
			}
			if (mainComponent != null && mainComponent.equals(componentInfo.name))
				return appName;

			// Can't find a name for it, extract the most relevant from componentInfo name
			int index = componentInfo.name.lastIndexOf(".");
			if (index != -1)
				name = componentInfo.name.substring(index + 1);
		}
		return name;
	}

	/**
	 * Resolve important icon data for components so that they display important
	 * information rather than the standard icon. 
	 * 
	 * @return Drawable icon (or null if not found)
	 */
	public Drawable resolveIcon(Drawable appIcon, PackageInfo packageInfo, ComponentInfo componentInfo) {
		Drawable icon = null;
		// A nonzero icon id means the component declares its own icon. Scaling a large drawable
		// can run out of memory; that component then gets no icon instead of failing the scan.
		if (componentInfo.icon != 0) {
			try {
				icon = componentInfo.loadIcon(packageManager);
				icon = IconUtils.scaleIcon(context.getResources(), icon);
			} catch (OutOfMemoryError e) {
				icon = null;
			}
		} else {
			// Set the icon to the appIcon if it's the main launcher activity
			Intent mainIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
			String mainComponent = null;
			if (mainIntent != null) {
				ComponentName component = mainIntent.getComponent();
				mainComponent = component == null ? null : component.getClassName();
			}
			// Only the launcher component inherits the app icon; every other component without its
			// own icon returns null.
			if (mainComponent != null && mainComponent.equals(componentInfo.name))
				icon = appIcon;
		}
		return icon;
	}

	/**
	 * Scan the package's components for possible matches of SDK signature.
	 * 
	 * @return List of SdkMatch objects.
	 */
	public List<SdkMatch> matchSdks(List<ComponentEntry> componentList) {
		List<SdkMatch> sdkMatches = new ArrayList<SdkMatch>();
		// Every component is checked against every row, so the cost is components × rows, and one
		// component can match several rows.
		for (ComponentEntry componentEntry : componentList) {
			for (String[] sdkSignature : sdkSignatures) {
				if (componentEntry.info.name.startsWith(sdkSignature[1]))
					sdkMatches.add(new SdkMatch(componentEntry.info, sdkSignature));
			}
		}
		return sdkMatches;
	}

	/**
	 * A simple helper method to determine if the specified component is enabled.
	 * 
	 * @return true if component is enabled
	 */
	public boolean isEnabled(ComponentInfo componentInfo) {
		// The manifest enabled flag is passed along with the names; the answer comes from
		// AppUtils.isComponentEnabled.
		return AppUtils.isComponentEnabled(packageManager, componentInfo.packageName, componentInfo.name, componentInfo.enabled);
	}

}
