package com.valdaza.apps.task.manager.list;

/**
 * An enumeration type that defines the available layout modes of a task list.
 * 
 */
public enum ListLayout {
	/**
	 * Each value picks its own row layout and bind method in TaskViewHolder.
	 */
	Simple_List, Detailed_List, Simple_Grid, Detailed_Grid
}
