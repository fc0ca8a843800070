package com.valdaza.apps.autostart.manager.types;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One app in the auto-start list, with the receivers kept by the current load or filter.
 */
public class ApplicationPackage {

	private String appName;
	private Drawable appIcon;
	private String packageName;
	private List<Receiver> receivers;
	private boolean systemApp;
	private boolean expandView;

	public ApplicationPackage() {
	}

	/**
	 * Copies the app's fields; the receiver list is shared, not copied (callers replace it).
	 */
	public ApplicationPackage(ApplicationPackage ap) {
		appName = ap.appName;
		appIcon = ap.appIcon;
		packageName = ap.packageName;
		receivers = ap.receivers;
		systemApp = ap.systemApp;
		expandView = ap.expandView;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public List<Receiver> getReceivers() {
		return receivers;
	}

	public void setReceivers(List<Receiver> receivers) {
		this.receivers = receivers;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public boolean isExpandView() {
		return expandView;
	}

	public void setExpandView(boolean expandView) {
		this.expandView = expandView;
	}
}
