/*
 * One scanned app: its PackageInfo, icon, label and matched ad signatures, plus a lazily built
 * summary of network names.
 */
package com.valdaza.apps.ad.blocker.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class AppEntry {
	private PackageInfo packageInfo;
	private List<AdSignature> adEntries;
	private Drawable icon;
	private String label;
	private String adNames;

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setAdEntries(List<AdSignature> adEntries) {
		this.adEntries = adEntries;
	}

	public List<AdSignature> getAdEntries() {
		return adEntries;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	// Comma-separated list of the distinct ad network names, built once and cached
	public String getAdNames() {
		// Example: entries AdMob, AirPush, AdMob give AdMob, AirPush. The ", " put before the
		// accumulated text makes the first name match as a whole too, and the trailing separator
		// is cut off at the end. An empty list gives an empty string.
		if (adNames == null) {
			adNames = "";
			int size = adEntries.size();
			for (int index = 0; index < size; index++) {
				String name = adEntries.get(index).getName();
				if (!(", " + adNames).contains(", " + name + ", ")) {
					adNames += name + ", ";
				}
			}
			if (adNames.length() > 0) {
				adNames = adNames.substring(0, adNames.lastIndexOf(", "));
			}
		}
		return adNames;
	}
}
