/*
 * Orders theme maps by their "title" string with case-sensitive String.compareTo; both maps must
 * hold a non-null String title, or the comparison throws.
 */
package com.valdaza.apps.icon.changer.themes;

import java.util.Comparator;
import java.util.HashMap;

public class ThemeTitleComparator implements Comparator {
	public int compareTitles(HashMap<String, Object> theme1, HashMap<String, Object> theme2) {
		String title1 = (String) theme1.get("title");
		String title2 = (String) theme2.get("title");
		return title1.compareTo(title2);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareTitles((HashMap<String, Object>) obj1,
				(HashMap<String, Object>) obj2);
	}
}
