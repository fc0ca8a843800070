/*
 * The direction the name, size and date comparators sort in.
 */
package com.valdaza.apps.app.manager.cloud;

public enum SortOrder {
	Asc,
	Desc;
}
