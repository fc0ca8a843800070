package com.valdaza.apps.task.manager.util;

/**
 * An enumeration of all the different sort types possible.
 */
public enum SortType {
	/**
	 * A new ascending constant also needs a case in TaskSorter.sort and in isAscending.
	 */
	NAME_ASCENDING,
	NAME_DESCENDING,
	PSS_SIZE_ASCENDING,
	PSS_SIZE_DESCENDING,
	RSS_SIZE_ASCENDING,
	RSS_SIZE_DESCENDING,
	PROCESS_TYPE_ASCENDING,
	PROCESS_TYPE_DESCENDING,
	IMPORTANCE_LEVEL_ASCENDING,
	IMPORTANCE_LEVEL_DESCENDING,
	OOM_GROUP_ASCENDING,
	OOM_GROUP_DESCENDING
}
