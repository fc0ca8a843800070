/*
 * Holds one app's label, package name, icon, system flag and receiver list, as filled in by
 * PackageLister.
 */
package com.valdaza.apps.autostart.manager.model;

import android.graphics.drawable.Drawable;

import java.util.List;

public class AppInfo2 {
	private String name;
	private List<ReceiverInfo> receivers;
	private String packageName;
	private Drawable icon;
	/**
	 * Only setEnabled sets this; the copy constructor leaves it false.
	 */
	private boolean enabled;
	private boolean system;

	public AppInfo2() {
	}

	/**
	 * Shallow copy: the receiver list is shared with the original until setReceivers replaces it,
	 * as filterAppsByAction does.
	 */
	public AppInfo2(AppInfo2 clone) {
		this.name = clone.getName();
		this.packageName = clone.getPackageName();
		this.icon = clone.getIcon();
		this.system = clone.isSystem();
		this.receivers = clone.getReceivers();
	}

	public String getName() {
		return name;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReceivers(List<ReceiverInfo> userReceivers) {
		this.receivers = userReceivers;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSystem() {
		return system;
	}

	public List<ReceiverInfo> getReceivers() {
		return receivers;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
