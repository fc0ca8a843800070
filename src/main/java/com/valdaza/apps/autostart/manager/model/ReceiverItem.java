/*
 * Describes one receiver component of a package: its names, label, icon, listed actions and two
 * enabled flags. isComponentEnabled reads a component's current state from PackageManager and
 * falls back to a caller-given default when no override is set.
 */
package com.valdaza.apps.autostart.manager.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ReceiverItem {
	private String label;
	private String packageName;
	private String className;
	private String componentName;
	private Drawable icon;
	private boolean system;
	
	private List<String> actions;
	
	private boolean enabled;
	private boolean manifestEnabled;
	
	/**
	 * Replaces a leading package name with the label in parentheses; for example, package com.a
	 * with class com.a.Boot and label Foo gives "(Foo).Boot". Any other class name is returned
	 * unchanged.
	 */
	public String getShortClassName() {
		String shortClassName = this.className;
		// If packageName is null, the exception is swallowed and the full class name is returned;
		// if className is null, null is returned.
		try { 
			if (className.startsWith(packageName)) {
				shortClassName = "(" + label + ")" +
						className.substring(packageName.length(), className.length());
			}
		} catch (Exception e) {
			// Error removing package name from class name maybe handle it somehow...
		}
		return shortClassName;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getLabel() {
		return label;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setManifestEnabled(boolean manifestEnabled) {
		this.manifestEnabled = manifestEnabled;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
	public Drawable getIcon() {
		return icon;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isManifestEnabled() {
		return manifestEnabled;
	}
	
	public List<String> getActions() {
		return actions;
	}
	
	public static final boolean isComponentEnabled(PackageManager pm, 
			String packageName, String className, boolean defaultEnabled) {
		
        ComponentName componentName = new ComponentName(packageName, className);
        
        int newState = pm.getComponentEnabledSetting(componentName);
        boolean enabled;
        
        // DEFAULT means no override, so the caller's default applies; DISABLED gives false; any
        // other returned state counts as enabled.
        switch (newState) {
			case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
				enabled = defaultEnabled;
				break;
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
				enabled = false;
				break;
			default:
				enabled = true;
				break;
        }
        return enabled;
	}
}
