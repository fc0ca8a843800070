package com.valdaza.apps.views;

/**
 * The display mode for a {@linkplain ListGridViewHelper}. Specifies whether
 * the view's data should be arranged using a {@code ListView} or
 * {@code GridView} object.
 * 
 * @see ListGridViewHelper#setDisplayMode(DisplayMode)
 */
public enum DisplayMode {
	/** The content will be displayed in a {@code ListView} */
	ListView,
	/** The content will be displayed in a {@code GridView} */
	GridView;
}
