/*
 * Defines the four orders PropertyComparator handles: by name or by value, each ascending or
 * descending.
 */
package com.valdaza.build.prop.editor.list;

public enum SortOrder {
	NAME_ASC, NAME_DESC, VALUE_ASC, VALUE_DESC
}
