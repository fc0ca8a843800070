/*
 * Orders governor tweaks alphabetically by display name, ignoring case, so that the tweak list
 * appears sorted.
 */
package com.valdaza.apps.cpu.control.governor;

import java.util.Comparator;

class FrequencyFileComparator implements Comparator<GovernorTweak> {
	public int compareNames(GovernorTweak ob1, GovernorTweak ob2) {
		return ob1.name.compareToIgnoreCase(ob2.name);
	}
	@Override
	public int compare(GovernorTweak ob1, GovernorTweak ob2) {
		return compareNames(ob1, ob2);
	}
}
