/*
 * Orders AppInfo entries by the text from getLabelOrLoad, ignoring case, in the direction given by
 * a SortOrder.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageManager;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Comparator;

public final class NameComparator implements Comparator {
	
	private SortOrder order;
	private PackageManager packageManager;
	
	public NameComparator(PackageManager packageManager, SortOrder order) {
		this.packageManager = packageManager;
		this.order = order;
	}

	public int compareNames(AppInfo app1, AppInfo app2) {
		String name1, name2;
		// Descending order swaps which label is compared with which instead of negating the
		// result, so "b" against "a" gives a positive value in ascending order and a negative one
		// in descending order.
		if (order == SortOrder.ASCENDING) {
			name1 = app1.getLabelOrLoad(packageManager);
			name2 = app2.getLabelOrLoad(packageManager);
		} else {
			name2 = app1.getLabelOrLoad(packageManager);
			name1 = app2.getLabelOrLoad(packageManager);
		}
		return name1.compareToIgnoreCase(name2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareNames((AppInfo) o1, (AppInfo) o2);
	}
}
