/*
 * Orders groups by label ignoring case, e.g. "apps" before "Games"; loadGroups sorts with it.
 */
package com.valdaza.apps.app.manager.applist;

import java.util.Comparator;

class GroupNameComparator implements Comparator<AppGroup> {

	@Override
	public int compare(AppGroup lhs, AppGroup rhs) {
		return lhs.label.compareToIgnoreCase(rhs.label);
	}
}
