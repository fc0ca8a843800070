package com.valdaza.apps.task.manager.list;

/**
 * An enumeration type that defines the available theme styles of a task list.
 * 
 */
public enum ThemeStyle {
	/**
	 * Picks the light or dark default text colour and the grid border.
	 */
	Dark_Theme, Light_Theme
}
