/*
 * Holds eight int constants for other code to read. num_cols is a compile-time constant inlined
 * into its callers, while the other seven are blank finals that the static initializer assigns
 * once. The values run from 2131558400 to 2131558407, and no two fields share one.
 */
package com.valdaza.apps;

public final class IntegerResources {

	public static final int num_cols = 2131558406;

	public static final int pref_actionbar_default;

	/* ActionBarSherlock Integers */
	public static final int abs__max_action_buttons;
	public static final int default_circle_indicator_orientation;
	public static final int default_title_indicator_footer_indicator_style;
	public static final int default_title_indicator_line_position;
	public static final int default_underline_indicator_fade_delay;
	public static final int default_underline_indicator_fade_length;

	static {
		abs__max_action_buttons = 2131558400;
		default_circle_indicator_orientation = 2131558401;
		default_title_indicator_footer_indicator_style = 2131558402;
		default_title_indicator_line_position = 2131558403;
		default_underline_indicator_fade_delay = 2131558404;
		default_underline_indicator_fade_length = 2131558405;
		pref_actionbar_default = 2131558407;
	}
}
