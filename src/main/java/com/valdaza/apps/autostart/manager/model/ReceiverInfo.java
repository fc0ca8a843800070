/*
 * Describes one broadcast receiver declared in a manifest: its names, icon, actions and flags. It
 * also has a helper that works out whether a component is enabled from its manifest value and the
 * package manager's setting.
 */
package com.valdaza.apps.autostart.manager.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ReceiverInfo {

	/**
	 * For example, a receiver whose manifest says enabled false but whose setting is
	 * COMPONENT_ENABLED_STATE_ENABLED reports true. One left at DEFAULT reports its manifest
	 * value.
	 */
	public static final boolean isComponentEnabled(PackageManager pm, String pkgName, String cmpName, boolean manifestEnabled) {
		boolean enabled = manifestEnabled;
		ComponentName mPowerControl = new ComponentName(pkgName, cmpName);
		int compState = pm.getComponentEnabledSetting(mPowerControl);

		// The "default" state keeps the manifest value; any other state but "disabled" counts as enabled
		if (compState != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			enabled = compState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		}
		return enabled;
	}

	/**
	 * As PackageLister fills them, packageName holds the app label and packagePrefix holds the
	 * real package name.
	 */
	private String packageName;
	private String packagePrefix;
	private String name;
	private String className;
	private Drawable icon;
	private boolean exported;
	private boolean enabled;
	private boolean system;
	/**
	 * The list given to setActions is stored as is, so each receiver needs its own list.
	 */
	private List<String> actions;

	/**
	 * Shortens names that start with the package. With label Clock, package com.example and name
	 * com.example.Boot, the result is "(Clock).Boot", while other names come back unchanged. Both
	 * name and packagePrefix must be set.
	 */
	public String getDisplayName() {
		String displayName = name;
		if (name.startsWith(packagePrefix)) {
			int pLen = packagePrefix.length();
			int sLen = name.length();
			displayName = "(" + packageName + ")" + name.substring(pLen, sLen);
		}
		return displayName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackagePrefix(String packagePrefix) {
		this.packagePrefix = packagePrefix;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExported(boolean exported) {
		this.exported = exported;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isExported() {
		return exported;
	}

	public List<String> getActions() {
		return actions;
	}
}
