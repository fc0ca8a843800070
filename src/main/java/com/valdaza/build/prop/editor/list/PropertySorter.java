/*
 * Sorts a property list in place with a PropertyComparator for the chosen order, and returns false
 * without sorting when the list is null.
 */
package com.valdaza.build.prop.editor.list;

import java.util.Collections;
import java.util.List;

import com.valdaza.build.prop.editor.model.PropertyItem;

public class PropertySorter {

	private SortOrder order;

	public PropertySorter(SortOrder order) {
		this.order = order;
	}

	public boolean sort(List<PropertyItem> properties) {
		if (properties != null) {
			Collections.sort(properties, new PropertyComparator(order));
			return true;
		} else {
			return false;
		}
	}

}
