/*
 * Orders list items by title, ignoring case, so "apple" sorts before "Banana"; compare simply
 * delegates to compareNames.
 */
package com.valdaza.apps.dialog;

import java.util.Comparator;

class NameComparator implements Comparator<ListItem> {
	public int compareNames(ListItem itemOne, ListItem itemTwo) {
		return itemOne.getTitle().compareToIgnoreCase(itemTwo.getTitle());
	}

	public int compare(ListItem itemone, ListItem itemtwo) {
		return compareNames(itemone, itemtwo);
	}
}
