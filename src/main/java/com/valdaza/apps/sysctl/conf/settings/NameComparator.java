/*
 * Orders settings by name, ignoring case, for the sort in loadSettings; a null name on either side
 * throws NullPointerException.
 */
package com.valdaza.apps.sysctl.conf.settings;

import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

import java.util.Comparator;

class NameComparator implements Comparator<SysctlSetting> {
	public int compareByName(SysctlSetting S1, SysctlSetting S2) {
		return S1.getName().compareToIgnoreCase(S2.getName());
	}

	@Override
	public int compare(SysctlSetting lhs, SysctlSetting rhs) {
		return compareByName(lhs, rhs);
	}
}
