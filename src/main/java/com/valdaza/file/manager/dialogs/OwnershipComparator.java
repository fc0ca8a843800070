/*
 * Orders ownership entry maps by their "value" strings so entry lists can be sorted.
 */
package com.valdaza.file.manager.dialogs;

import java.util.Comparator;
import java.util.HashMap;

class OwnershipComparator implements Comparator {
	final OwnershipDialog owner;

	OwnershipComparator(final OwnershipDialog owner) {
		this.owner = owner;
	}
	public int compareValues(HashMap<String, String> x, HashMap<String, String> y) {
		// String order, not numeric: "100" sorts before "20"; a map lacking "value" yields null
		// and throws NullPointerException.
		return x.get("value").compareTo(y.get("value"));
	}

	@Override
	public int compare(Object x, Object y) {
		return compareValues((HashMap) x, (HashMap) y);
	}
}
