/*
 * Orders strings by case-insensitive comparison, so apple sorts before Banana. collectDevelopers
 * uses it to sort developer names, and the casts in compare require String elements.
 */
package com.valdaza.apps.theme.chooser.list;

import java.util.Comparator;

class ThemeNameComparator implements Comparator {
	final ThemeList owner;

	ThemeNameComparator(ThemeList themeList) {
		owner = themeList;
	}

	public int compareNames(String lhs, String rhs) {
		return lhs.compareToIgnoreCase(rhs);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNames((String) lhs, (String) rhs);
	}
}
