/*
 * Scans an installed package through PackageManager and turns each declared activity, service,
 * provider and receiver into a ComponentEntry with a label, an icon and an enabled state.
 * scanPackage drives the work: it calls resolveLabel, isEnabled and resolveIcon for every
 * component, sorts the entries by label, then runs matchAdNetworks over the sorted list against
 * the adNetworks table. The result comes back bundled in a PackageComponents holder together with
 * the package info, the app label and the app icon.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.icon.IconDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComponentLoader {

	private final PackageManager packageManager;
	private final Context context;
	
	/**
	 * Each row holds a display name, a class name prefix tested with startsWith, and a type;
	 * AdComponent reads indexes 0 and 2.
	 */
	public final static String[][] adNetworks = {
	   {"AdKnowledge", "com.adknowledge.", "BANNER_AD"},
	   {"AdMob", "com.google.ads.AdActivity", "BANNER_AD"},
	   {"AdSense", "com.google.ads.GoogleAdView", "BANNER_AD"},
	   {"AdWhirl", "com.adwhirl.", "BANNER_AD"},
	   {"Amobee", "com.amobee.", "BANNER_AD"},
	   {"Burstly", "com.burstly.", "BANNER_AD"},
	   {"Cauly", "com.cauly.android.ad.", "BANNER_AD"},
	   {"GreyStripe", "com.greystripe.android.sdk.", "BANNER_AD"},
	   {"InMobi", "com.inmobi.androidsdk.impl.", "BANNER_AD"},
	   {"Inneractive", "com.inneractive.api.ads.", "BANNER_AD"},
	   {"JumpTap", "com.jumptap.adtag.", "BANNER_AD"},
	   {"MDotM", "com.mdotm.android.ads.", "BANNER_AD"},
	   {"Medialets", "com.medialets.advertising.", "BANNER_AD"},
	   {"Millenial", "com.millennialmedia.android.", "BANNER_AD"},
	   {"MobClix", "com.mobclix.android.sdk.", "BANNER_AD"},
	   {"MobFox", "com.mobfox.sdk.", "BANNER_AD"},
	   {"MOcean", "com.adserver.adview.", "BANNER_AD"},
	   {"MoPub", "com.mopub.mobileads.", "BANNER_AD"},
	   {"OneRiot", "com.oneriot.", "BANNER_AD"},
	   {"Papaya Offers", "com.papaya.offer.", "BANNER_AD"},
	   {"PontiFlex", "com.pontiflex.mobile.webview.sdk.activities.", "BANNER_AD"},
	   {"Quattro", "com.qwapi.adclient.android.view.", "BANNER_AD"},
	   {"Smaato", "com.smaato.SOMA.", "BANNER_AD"},
	   {"Vdopia", "com.vdopia.client.android.", "BANNER_AD"},
	   {"Zest", "com.zestadz.android.", "BANNER_AD"},
	   {"Appenda", "com.appenda.", "BANNER_AD"},
	   {"AirPush", "com.airpush.android.", "PUSH_NOTIFICATION"},
	   {"LeadBolt", "com.Leadbolt.", "PUSH_NOTIFICATION"},
	   {"Moolah Media", "com.moolah.", "PUSH_NOTIFICATION"},
	   {"TapIt", "com.tapit.adview.notif.", "PUSH_NOTIFICATION"},
	   {"Urban Airship", "com.urbanairship.push.", "PUSH_NOTIFICATION"},
	   {"Xtify", "com.xtify.android.sdk.", "PUSH_NOTIFICATION"},
	   {"Appenda", "com.appenda.", "PUSH_NOTIFICATION"},
	};
	
	public static final Comparator<ComponentEntry> labelComparator = new LabelComparator();
	
	public ComponentLoader(Context c) {
		context = c;
		packageManager = context.getPackageManager();
	}
	
	public Drawable resolveIcon(Drawable defIcon, final PackageInfo pkg, ComponentInfo info) {
		// A component with its own icon resource gets that icon decoded, and running out of memory
		// while decoding falls through to return null. Without its own icon, only the package's
		// launch activity inherits defIcon, so every other component ends up with a null icon.
		if (info.icon != 0)
		   try {
				return IconDecoder.decode(
				   context.getResources(),
		         info.loadIcon(packageManager));
		   } catch (OutOfMemoryError oom) { }
		else {
			final Intent launcher =
            packageManager.getLaunchIntentForPackage(pkg.packageName);
			if (launcher != null) {
				final ComponentName cn = launcher.getComponent();
				final String cname = cn == null ? null : cn.getClassName();
				if (cname != null && cname.equals(info.name))
					return defIcon;
			}
		}
		return null;
	}
	
	public PackageComponents scanPackage(final String packageName) throws PackageManager.NameNotFoundException {
	   final List<ComponentEntry> list = new ArrayList<ComponentEntry>();	
		// GET_DISABLED_COMPONENTS keeps disabled components in the arrays so they can be listed as
		// disabled. The other flags fill the four component arrays, any of which may be null. A
		// package that is not installed makes this call throw NameNotFoundException.
		final PackageInfo pkg = packageManager.getPackageInfo(
		   packageName,
		   PackageManager.GET_ACTIVITIES |
		   PackageManager.GET_PROVIDERS |
		   PackageManager.GET_RECEIVERS |
		   PackageManager.GET_SERVICES |
		   PackageManager.GET_DISABLED_COMPONENTS);
		final List<ComponentInfo> mincs = new ArrayList<ComponentInfo>();
		if (pkg.activities != null)
			mincs.addAll(Arrays.asList(pkg.activities));
		if (pkg.services != null)
			mincs.addAll(Arrays.asList(pkg.services));
		if (pkg.providers != null)
			mincs.addAll(Arrays.asList(pkg.providers));
		final String al =
		   pkg.applicationInfo.loadLabel(packageManager).toString();
		final Drawable defIcon =
		   pkg.applicationInfo.loadIcon(packageManager);
		for (ComponentInfo info : mincs) {
			final String designLabel = resolveLabel(pkg, info);
			final boolean enabled = isEnabled(info);
			final Drawable label = resolveIcon(defIcon, pkg, info);
			list.add(new ComponentEntry(info, designLabel, enabled, label));
		}
		// Receivers are ActivityInfo too, so they are added separately with the receiver flag set;
		// ComponentEntry.isActivity relies on that flag to tell them apart.
		if (pkg.receivers != null)
    		for (ActivityInfo info : pkg.receivers) {
    			final String designLabel = resolveLabel(pkg, info);
    			final boolean enabled = isEnabled(info);
    			final Drawable label = resolveIcon(defIcon, pkg, info);
    			final ComponentEntry entry =
    			   new ComponentEntry(info, designLabel, enabled, label);
    			entry.receiver = true;
    			list.add(entry);
    		}
		// Sorting happens before ad matching, so adComponents follow the same label order.
		Collections.sort(list, labelComparator);
		final List<AdComponent> acs = matchAdNetworks(list);
		final PackageComponents output = new PackageComponents();
		output.packageInfo = pkg;
		output.label = al;
		output.icon = defIcon;
		output.adComponents = acs;
		output.components = list;
		return output;
	}
	
	public String resolveLabel(final PackageInfo pkg, final ComponentInfo info) {
		String designLabel = info.loadLabel(
		   packageManager).toString();
		final String al = pkg.applicationInfo.loadLabel(
		   packageManager).toString();
		// Falls back when the component shows only the app's label or no label at all. The launch
		// activity keeps the app label, and any other component takes its simple class name, so
		// a.b.SyncService becomes SyncService. A name without a dot keeps the label it had.
		if (designLabel.equals(al) || designLabel.trim().equals("")) {
			final Intent launcher =
			   packageManager.getLaunchIntentForPackage(pkg.packageName);
			boolean failed = true;
			if (launcher != null) {
				final ComponentName cln = launcher.getComponent();
		    	final String className = cln == null ? null : cln.getClassName();
		    	if (className != null && className.equals(info.name)) {
		    		designLabel = al;
		    		failed = false;
		    	}
			}
			if (failed) {
				// Fall back to the simple class name
				final int point = info.name.lastIndexOf(".");
				if (point != -1)
					designLabel = info.name.substring(point + 1);
			}
		}
		return designLabel;
	}
	
	public List<AdComponent> matchAdNetworks(List<ComponentEntry> list) {
		final List<AdComponent> output = new ArrayList<AdComponent>();
		for (ComponentEntry entry : list) {
         for (String[] networkHandler : adNetworks) {
            final String designName = entry.component.name;
            // Every matching row yields its own AdComponent, so one component can match several
            // rows, such as the two com.appenda. rows of different types.
            if (designName.startsWith(networkHandler[1])) {
               final AdComponent ac =
                  new AdComponent(entry.component, networkHandler);
				output.add(ac);
			}
		}
		}
		return output;
	}
	
	public boolean isEnabled(ComponentInfo info) {
	   // Delegates to AccessChecker.isComponentEnabled with the package, the class name and the
	   // manifest enabled flag.
	   return AccessChecker.isComponentEnabled(packageManager,
	   info.packageName, info.name, info.enabled);
	}
}
