/*
 * Orders boot animations by name ignoring case, which LoaderThread uses to sort the list, so
 * "alpha" precedes "Beta".
 */
package com.valdaza.bootanimations.ui;

import java.util.Comparator;

import com.valdaza.bootanimations.model.BootAnimation;

public class NameComparator implements Comparator {
	public int compareByName(BootAnimation ba1, BootAnimation ba2) {
		return ba1.getName().compareToIgnoreCase(ba2.getName());
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((BootAnimation) lhs, (BootAnimation) rhs);
	}
}
