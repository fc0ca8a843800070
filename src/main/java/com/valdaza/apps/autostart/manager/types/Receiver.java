/*
 * Holds one broadcast receiver component of an installed app: its package, its class and
 * "package/class" path, the app's label and icon, the system-app flag, its effective enabled state
 * and the action names it listens for. The PackageManager/ResolveInfo constructor computes most
 * fields at once but leaves defaultEnabledState false and intentFilters null. The no-argument
 * constructor is instead filled through the setters. The static isComponentEnabled works out the
 * effective state from the package manager's per-component setting.
 */
package com.valdaza.apps.autostart.manager.types;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Receiver type.
 *
 */
public class Receiver {
	
	private String appName;
	private String packageName;
	private String cls;
	private String clsPath;
	private Drawable appIcon;
	private boolean isSystemApp;
	private boolean isEnabled;
	private boolean defaultEnabledState;
	
	/**
	 * Action names from the receiver's intent filters; these stay null unless set through
	 * setIntentFilters.
	 */
	private List<String> intentFilters;
	
	public Receiver() {}
	
	public Receiver(PackageManager pm, ResolveInfo ri) {
		
		ActivityInfo ai = ri.activityInfo;
		
		appName = ri.loadLabel(pm).toString();
		
		packageName = ai.packageName;
		
		cls = ai.name;
		
		clsPath = packageName + '/' + cls;
		
		appIcon = ri.loadIcon(pm);
		
		// The manifest's enabled flag is the fallback used when no explicit setting has been made
		// for the component.
		isEnabled = isComponentEnabled(pm, packageName, cls, ai.enabled);
		
		isSystemApp = (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		
	}
	
	public static final boolean isComponentEnabled(Context context, String packageName, String cls, boolean defaultEnabledState) {
		return isComponentEnabled(context.getPackageManager(), packageName, cls, defaultEnabledState);
	}
	
	/**
	 * A setting of COMPONENT_ENABLED_STATE_DEFAULT returns defaultEnabledState; any other setting
	 * returns true unless it is exactly COMPONENT_ENABLED_STATE_DISABLED.
	 */
	public static final boolean isComponentEnabled(PackageManager pm, String packageName, String cls, boolean defaultEnabledState) {
		
		int state = pm.getComponentEnabledSetting(new ComponentName(packageName, cls));
		
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			return defaultEnabledState;
		} else {
			return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		}
		
	}
	
	/**
	 * Shortens a class that sits inside the app's own package: packageName "com.a", cls
	 * "com.a.Boot" and appName "App" give "(App).Boot". Other class names come back unchanged, and
	 * any exception, such as one from a null package name, leaves the plain class name.
	 */
	public String getReceiverDisplayName() {
		
		String dname = cls;
		
		try {
			if (dname.startsWith(packageName)) {
				dname = "(" + appName + ")" + dname.substring(packageName.length(), dname.length());
			}
		} catch (Exception e) {
		}
		
		return dname;
		
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getClsPath() {
		return clsPath;
	}

	public void setClsPath(String clsPath) {
		this.clsPath = clsPath;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public boolean isSystemApp() {
		return isSystemApp;
	}

	public void setSystemApp(boolean isSystemApp) {
		this.isSystemApp = isSystemApp;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean getDefaultEnabledState() {
		return defaultEnabledState;
	}

	public void setDefaultEnabledState(boolean defaultEnabledState) {
		this.defaultEnabledState = defaultEnabledState;
	}

	public List<String> getIntentFilters() {
		return intentFilters;
	}

	public void setIntentFilters(List<String> intentFilters) {
		this.intentFilters = intentFilters;
	}

}
