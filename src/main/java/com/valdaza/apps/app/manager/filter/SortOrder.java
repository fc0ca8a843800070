/*
 * The two directions a comparator can sort in.
 */
package com.valdaza.apps.app.manager.filter;

public enum SortOrder {
	ASCENDING, DESCENDING;
}
