/*
 * Orders PropertyItems by name or value, ascending or descending, ignoring case. The descending
 * orders swap the arguments instead of negating the result.
 */
package com.valdaza.build.prop.editor.list;

import java.util.Comparator;

import com.valdaza.build.prop.editor.model.PropertyItem;

public class PropertyComparator implements Comparator {

	private SortOrder order;

	public PropertyComparator(SortOrder order) {
		this.order = order;
	}

	/**
	 * Lower-casing changes the order of mixed-case names: plain compareTo puts Zeta before alpha
	 * because uppercase letters sort first, while under NAME_ASC this puts alpha first.
	 */
	public int compareProperties(PropertyItem p1, PropertyItem p2) {
		int result;
		switch (order) {
		case NAME_ASC:
			result = p1.getName().toLowerCase()
					.compareTo(p2.getName().toLowerCase());
			break;
		case NAME_DESC:
			result = p2.getName().toLowerCase()
					.compareTo(p1.getName().toLowerCase());
			break;
		case VALUE_ASC:
			result = p1.getValue().toLowerCase()
					.compareTo(p2.getValue().toLowerCase());
			break;
		case VALUE_DESC:
			result = p2.getValue().toLowerCase()
					.compareTo(p1.getValue().toLowerCase());
			break;
		default:
			result = p1.getName().toLowerCase()
					.compareTo(p2.getName().toLowerCase());
			break;
		}
		return result;
	}

	@Override
	public int compare(Object object1, Object object2) {
		PropertyItem p1 = (PropertyItem) object1;
		PropertyItem p2 = (PropertyItem) object2;
		return compareProperties(p1, p2);
	}

}
