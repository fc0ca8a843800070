/*
 * Direction flag the task comparators read to choose their sort order.
 */
package com.valdaza.apps.task.manager.util;

public enum SortOrder {
	ASCENDING, DESCENDING
}
