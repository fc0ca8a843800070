package com.valdaza.apps.task.manager.list;

/**
 * This class provides options that control the behavior and layout of the list.
 * 
 */
public class ListOptions {

	/**
	 * The defaults give a detailed list on a dark theme with gradient rows and every indicator and
	 * colouring on. Setters chain, and changes reach the rows once the options are passed to the
	 * adapter's setOptions.
	 */
	public ListLayout layout = ListLayout.Detailed_List;
	public ThemeStyle theme = ThemeStyle.Dark_Theme;
	public BackgroundStyle background = BackgroundStyle.Gradient;
	public boolean showBackupIndicator = true;
	public boolean showSortIndicator = true;
	public boolean colorizeByProcess = true;

	/**
	 * Sets the background style to use for the list.
	 * 
	 * @param background
	 * @return this object
	 */
	public ListOptions setBackground(BackgroundStyle background) {
		this.background = background;
		return this;
	}

	/**
	 * Sets the layout style to use for the list.
	 * 
	 * @param layout
	 * @return this object
	 */
	public ListOptions setLayout(ListLayout layout) {
		this.layout = layout;
		return this;
	}

	/**
	 * Sets whether to show the backup indicator.
	 * 
	 * @param show
	 * @return this object
	 */
	public ListOptions setShowBackupIndicator(boolean show) {
		// The indicator is shown only for tasks whose inKillList is set.
		this.showBackupIndicator = show;
		return this;
	}

	/**
	 * Sets whether to show the running indicator.
	 * 
	 * @param show
	 * @return this object
	 */
	public ListOptions setShowSortIndicator(boolean show) {
		// TaskViewHolder reads this flag for runningIndicator, which is shown only under name, PSS
		// or RSS sorts.
		this.showSortIndicator = show;
		return this;
	}

	/**
	 * Sets whether to colorize tasks by the category of the current sort
	 * order instead of using the default theme colors.
	 * 
	 * @param colorize
	 * @return this object
	 */
	public ListOptions setColorizeByProcess(boolean colorize) {
		// Read by applyBackground, which tints either the name or the row background depending on
		// BackgroundStyle.
		this.colorizeByProcess = colorize;
		return this;
	}
}
