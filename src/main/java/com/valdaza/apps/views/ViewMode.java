package com.valdaza.apps.views;

/**
 * Names which result view, list or grid, is shown.
 */
public enum ViewMode {
	ListView,
	GridView;
}
