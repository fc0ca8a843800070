/*
 * Orders FontInfo objects by name, ignoring case. Both names are lowercased before comparing, so
 * "arial" sorts before "Bodoni". It is a raw Comparator, so passing anything that is not a
 * FontInfo throws ClassCastException.
 */
package com.valdaza.font.manager.browser;

import com.valdaza.font.manager.model.FontInfo;

import java.util.Comparator;

class FontNameComparator implements Comparator {

	final FontListFragment owner;
	
	FontNameComparator(FontListFragment fontListFragment) {
		owner = fontListFragment;
	}
	
	public int compareByName(FontInfo fi1, FontInfo fi2) {
		String familyName1 = fi1.getName();
		String familyName2 = fi2.getName();

		return familyName1.toLowerCase().compareTo(familyName2.toLowerCase());
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByName((FontInfo) object1, (FontInfo) object2);
	}
}
