/*
 * Holds the display settings for the task adapter as public mutable fields with defaults: detailed
 * list, dark theme, gradient items, and all three show flags on. Each setter returns this so calls
 * can be chained, and the nested enums list the allowed choices.
 */
package com.valdaza.apps.task.manager.adpater;

public class TaskListAdapterPrefs {

	/**
	 * TaskListAdapter hashes this value into the id it checks before reusing a row, so changing it
	 * keeps old rows from being recycled.
	 */
	public TaskListStyle taskListStyle = TaskListStyle.Detailed_List;
	public TaskListTheme taskListTheme = TaskListTheme.Dark_Theme;
	public TaskItemStyle taskItemStyle = TaskItemStyle.Gradient;
	public boolean showExcludedIcon = true;
	public boolean showProcessIcon = true;
	public boolean showColors = true;

	/**
	 * The setters only change fields; pass the object to setAdapterPrefs to refresh the list.
	 */
	public TaskListAdapterPrefs setTaskListStyle(TaskListStyle taskListStyle) {
		this.taskListStyle = taskListStyle;
		return this;
	}

	public TaskListAdapterPrefs setTaskItemStyle(TaskItemStyle taskItemStyle) {
		this.taskItemStyle = taskItemStyle;
		return this;
	}

	public TaskListAdapterPrefs setTaskListTheme(TaskListTheme taskListTheme) {
		this.taskListTheme = taskListTheme;
		return this;
	}

	/**
	 * This sets showExcludedIcon whatever the parameter is called.
	 */
	public TaskListAdapterPrefs setShowExcludedIcon(boolean showAsterisk) {
		this.showExcludedIcon = showAsterisk;
		return this;
	}

	public TaskListAdapterPrefs setShowProcessIcon(boolean showAndroidIcon) {
		this.showProcessIcon = showAndroidIcon;
		return this;
	}

	public TaskListAdapterPrefs setShowColors(boolean showColors) {
		this.showColors = showColors;
		return this;
	}

	public enum TaskListTheme {
		Dark_Theme,
		Light_Theme
	}

	public enum TaskListStyle {
		Simple_List,
		Detailed_List,
		Simple_Grid,
		Detailed_Grid
	}

	public enum TaskItemStyle {
		Gradient,
		Transparent
	}
}
