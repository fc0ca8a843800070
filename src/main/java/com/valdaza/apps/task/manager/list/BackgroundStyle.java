package com.valdaza.apps.task.manager.list;

/**
 * An enumeration type that defines the available background style of a task
 * list.
 * 
 */
public enum BackgroundStyle {
	/**
	 * Transparent tints the task name, while Gradient tints the row background instead.
	 */
	Gradient, Transparent
}
