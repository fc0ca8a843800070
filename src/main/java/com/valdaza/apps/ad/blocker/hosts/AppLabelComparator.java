/*
 * Orders AppAdReport objects by label, ignoring case, so AppScanner returns scan results
 * alphabetically; passing any other type throws ClassCastException.
 */
package com.valdaza.apps.ad.blocker.hosts;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.Comparator;

class AppLabelComparator implements Comparator {
	public int compareLabels(AppAdReport report1, AppAdReport report2) {
		String label1 = report1.getLabel();
		String label2 = report2.getLabel();
		return label1.compareToIgnoreCase(label2);
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareLabels((AppAdReport) o, (AppAdReport) o1);
	}
}
