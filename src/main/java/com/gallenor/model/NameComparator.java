/*
 * Orders GooFiles by name, ignoring case, using compareToIgnoreCase.
 */
package com.gallenor.model;

import java.util.Comparator;

class NameComparator implements Comparator<GooFile> {
	@Override
	public int compare(GooFile o1, GooFile o2) {
		return compareByName(o1, o2);
	}
	
	public int compareByName(GooFile o1, GooFile o2) {
		return o1.name.compareToIgnoreCase(o2.name);
	}
}
