package com.valdaza.apps.ad.blocker.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Report of the ad SDKs found in an application.
 * Used as a return value for the ad scanner.
 */
public class AppAdReport {
	private PackageInfo packageInfo;
	private Drawable icon;
	private String label;
	private List<AdSdk> adSdks;
	private String sdkNames;

	/**
	 * @return the packageInfo
	 */
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	/**
	 * @param packageInfo the packageInfo to set
	 */
	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param adSdks the adSdks to set
	 */
	public void setAdSdks(List<AdSdk> adSdks) {
		this.adSdks = adSdks;
	}

	/**
	 * @return the adSdks
	 */
	public List<AdSdk> getAdSdks() {
		return adSdks;
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Returns a comma deliminated list of the SDKs found in the application.
	 * @return list of SDKs
	 */
	public String getSdkNames() {
		if (sdkNames == null){
			sdkNames = "";
			int size = adSdks.size();
			for (int i = 0; i < size; i++) {
				String name = adSdks.get(i).getSdkName();
				if (!(", " + sdkNames).contains(", " + name + ", "))
					sdkNames += name + ", ";
			}
			if (sdkNames.length() > 0)
				sdkNames = sdkNames.substring(0, sdkNames.lastIndexOf(", "));
		}
		return sdkNames;
	}
}
