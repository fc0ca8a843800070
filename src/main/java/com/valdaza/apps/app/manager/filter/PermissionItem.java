package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * Represents a single permission and all of the information associated with
 * it.
 */
public final class PermissionItem {

	public String name;
	public PermissionInfo permissionInfo;
	private boolean labelLoaded;
	private String label;
	private boolean descriptionLoaded;
	private String description;

	public PermissionItem(PermissionInfo pInfo) {
		this.permissionInfo = pInfo;
		this.name = pInfo.name;
	}

	/**
	 * Return the label
	 * 
	 * @param pkgManager
	 *            PackageManager to use to load the permission label.
	 */
	public String getLabel(PackageManager pkgManager) {
		// The flag is set before loading, so a null label is cached and loadLabel is never called
		// again. Only the first PackageManager passed is used.
		if (!labelLoaded) {
			labelLoaded = true;
			CharSequence label = permissionInfo.loadLabel(pkgManager);
			if (label != null) {
				this.label = label.toString();
			}
		}
		return this.label;
	}

	/**
	 * Return the description
	 * 
	 * @param pkgManager
	 *            PackageManager to use to load the permission description.
	 */
	public String getDescription(PackageManager pkgManager) {

		// Same caching rule as getLabel: a null description is remembered, not retried.
		if (!descriptionLoaded) {
			descriptionLoaded = true;
			CharSequence desc = permissionInfo.loadDescription(pkgManager);
			if (desc != null) {
				this.description = desc.toString();
			}
		}
		return this.description;
	}
}
