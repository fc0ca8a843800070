/*
 * Defines 16 named constants in a final class. Despite the class name, every field is an int
 * rather than a boolean, and each holds a distinct value from 2131361792 to 2131361807.
 */
package com.valdaza.apps;

public final class Bool {

	/**
	 * Fields follow alphabetical order, so their values jump around. For example,
	 * abs__action_bar_embed_tabs is 2131361792, while abs__split_action_bar_is_narrow, listed last
	 * in its group, is 2131361793.
	 */
	public static final int abs__action_bar_embed_tabs = 2131361792;
	public static final int abs__action_bar_expanded_action_views_exclusive = 2131361794;
	public static final int abs__config_actionMenuItemAllCaps = 2131361796;
	public static final int abs__config_allowActionMenuItemTextWithIcon = 2131361797;
	public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131361795;
	public static final int abs__split_action_bar_is_narrow = 2131361793;
	public static final int default_circle_indicator_centered = 2131361798;
	public static final int default_circle_indicator_snap = 2131361799;
	public static final int default_line_indicator_centered = 2131361800;
	public static final int default_title_indicator_selected_bold = 2131361801;
	public static final int default_underline_indicator_fades = 2131361802;
	public static final int pref_allow_prepend_path_default = 2131361807;
	public static final int pref_close_window_on_process_exit_default = 2131361804;
	public static final int pref_do_path_extensions_default = 2131361806;
	public static final int pref_utf8_by_default_default = 2131361803;
	public static final int pref_verify_path_default = 2131361805;
}
