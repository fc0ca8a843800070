/*
 * Holds what a scan found in one installed package: its PackageInfo, label, icon, the ad providers
 * matched in it and a comma-separated list of their names that is built lazily.
 */
package com.valdaza.apps.ad.blocker.types;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ScannedApp {

	private PackageInfo packageInfo;
	private List<AdProvider> adProviders;
	private String providersStr;
	private Drawable appIcon;
	private String appName;

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public List<AdProvider> getAdProviders() {
		return adProviders;
	}

	public void setAdProviders(List<AdProvider> adProviders) {
		this.adProviders = adProviders;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getProvidersStr() {
		// The string is built from adProviders on the first call and reused after that, so
		// adProviders must be set before this is first called.
		if (providersStr == null) {
			providersStr = "";
			for (int i = 0, k = adProviders.size(); i < k; i++) {
				String provider = adProviders.get(i).getProvider();
				// Wrapping both sides in ", " matches whole names only, so repeated names are
				// skipped: AdMob, AdMob, MoPub builds "AdMob, MoPub, " and then the trailing
				// separator is cut.
				if (!(", " + providersStr).contains(", " + provider + ", ")) {
					providersStr += provider + ", ";
				}
			}
			if (providersStr.length() > 0) {
				providersStr = providersStr.substring(0, providersStr.lastIndexOf(", "));
			}
		}
		return providersStr;
	}

}
