/*
 * Orders entries by label, ignoring case. compare casts both arguments, so it accepts only
 * AppEntry objects.
 */
package com.valdaza.apps.task.manager.ui;

import java.util.Comparator;

class AppLabelComparator implements Comparator {
	public int compareLabels(AppEntry a, AppEntry b) {
		return a.getLabel().compareToIgnoreCase(b.getLabel());
	}
	@Override
	public int compare(Object a, Object b) {
		return compareLabels((AppEntry)a, (AppEntry)b);
	}
}
