package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageManager;

import java.util.Comparator;

/**
 * Compares the labels of two PermissionItem instances, falling back to their
 * names when a label is missing.
 */
public final class PermissionLabelComparator implements Comparator {

	private PackageManager packageManager;

	/**
	 * Constructs a new PermissionLabelComparator.
	 * 
	 * @param pm
	 *            PackageManager used to load the labels.
	 */
	public PermissionLabelComparator(final PackageManager pm) {
		this.packageManager = pm;
	}

	/**
	 * Uses the permission name when a label is null. The comparison ignores case, so "Camera" and
	 * "camera" give 0.
	 */
	public int compareLabels(final PermissionItem permission1,
			final PermissionItem permission2) {
		String label1 = permission1.getLabel(packageManager);
		String label2 = permission2.getLabel(packageManager);
		if (label1 == null)
			label1 = permission1.name;
		if (label2 == null)
			label2 = permission2.name;
		return label1.compareToIgnoreCase(label2);
	}

	@Override
	public int compare(final Object object1, final Object object2) {
		return compareLabels((PermissionItem) object1, (PermissionItem) object2);
	}

}
