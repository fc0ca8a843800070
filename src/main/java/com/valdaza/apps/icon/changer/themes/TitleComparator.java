/*
 * Orders backup entry maps by their title strings using String.compareTo, so the order is
 * case-sensitive: "Zeta" sorts before "alpha". A map without a title makes the comparison throw a
 * NullPointerException.
 */
package com.valdaza.apps.icon.changer.themes;

import java.util.Comparator;
import java.util.HashMap;

class TitleComparator implements Comparator {

	final ThemeBackupManager owner;
	
	TitleComparator(ThemeBackupManager owner) {
		this.owner = owner;
	}
	
	public int compareByTitle(HashMap<String, Object> m, HashMap<String, Object> m2) {
        return ((String) m.get("title")).compareTo((String) m2.get("title"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTitle((HashMap<String, Object>) lhs, (HashMap<String, Object>) rhs);
	}
}
