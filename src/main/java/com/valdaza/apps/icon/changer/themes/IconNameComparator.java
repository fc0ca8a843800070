/*
 * Orders icon maps by their "name" string with case-sensitive String.compareTo, so uppercase sorts
 * before lowercase; a map with no name makes the comparison throw NullPointerException.
 */
package com.valdaza.apps.icon.changer.themes;

import java.util.Comparator;
import java.util.HashMap;

class IconNameComparator implements Comparator {
	final ThemeBrowser owner;

	IconNameComparator(ThemeBrowser owner) {
		this.owner = owner;
	}

	public int compareNames(HashMap<String, String> icon1, HashMap<String, String> icon2) {
		String name1 = icon1.get("name");
		String name2 = icon2.get("name");
		return name1.compareTo(name2);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareNames((HashMap) obj1,
				(HashMap) obj2);
	}
}
