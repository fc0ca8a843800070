/*
 * Holds fixed integer identifiers so other code can use names instead of raw numbers, in two
 * nested groups: one for layouts and one for views. Nothing here runs and there is no shared state
 * or call order. Each member is a static final int set from a literal, so the compiler copies the
 * value into every class that reads it. A changed number therefore only takes effect once those
 * callers are recompiled.
 */
package com.valdaza.apps.screenshots;

/**
 * Final, with no members of its own beyond the two nested holders, so it serves only as a
 * namespace. The nested classes are final too, which blocks subclasses that could add or shadow
 * constants.
 */
public final class ResourceIds {
	
	/**
	 * Every value here begins 0x7f03 and every ViewIds value begins 0x7f0e, so no number appears
	 * in both classes. Both hold plain int, though, so the compiler will not stop a layout value
	 * being passed where a view value is expected.
	 */
	public static final class Layout {
		/**
		 * The two sv_ entries, 0x7f0300d0 and 0x7f0300d1, sit apart from the abs__ run (0x7f030000
		 * to 0x7f030014) and the sherlock pair (0x7f0300c0 and 0x7f0300c1). Values are not
		 * contiguous, so none may be derived from another by adding an offset.
		 */
		public static final int sv_screenshot = 0x7f0300d0;
		public static final int sv_screenshot_viewer = 0x7f0300d1;
		
		public static final int abs__action_bar_home = 0x7f030000;
		public static final int abs__action_bar_tab = 0x7f030001;
		public static final int abs__action_bar_tab_bar_view = 0x7f030002;
		public static final int abs__action_bar_title_item = 0x7f030003;
		public static final int abs__action_menu_item_layout = 0x7f030004;
		public static final int abs__action_menu_layout = 0x7f030005;
		public static final int abs__action_mode_bar = 0x7f030006;
		public static final int abs__action_mode_close_item = 0x7f030007;
		public static final int abs__activity_chooser_view = 0x7f030008;
		public static final int abs__activity_chooser_view_list_item = 0x7f030009;
		public static final int abs__list_menu_item_checkbox = 0x7f03000a;
		public static final int abs__list_menu_item_icon = 0x7f03000b;
		public static final int abs__list_menu_item_radio = 0x7f03000c;
		public static final int abs__popup_menu_item_layout = 0x7f03000d;
		public static final int abs__screen_action_bar = 0x7f03000e;
		public static final int abs__screen_action_bar_overlay = 0x7f03000f;
		public static final int abs__screen_simple = 0x7f030010;
		public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
		public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
		public static final int abs__search_view = 0x7f030013;
		public static final int abs__simple_dropdown_hint = 0x7f030014;
		public static final int sherlock_spinner_dropdown_item = 0x7f0300c0;
		public static final int sherlock_spinner_item = 0x7f0300c1;
	}
	
	/**
	 * All values in this class are distinct, as they must be if they serve as case labels in one
	 * switch, because two labels with the same constant fail to compile. A new entry must take an
	 * unused number.
	 */
	public static final class ViewIds {
		/**
		 * progress_bar (0x7f0e022d) and screenshot (0x7f0e0400) lie far above the rest of this
		 * class, whose other values stop at 0x7f0e0065.
		 */
		public static final int progress_bar = 0x7f0e022d;
		public static final int screenshot = 0x7f0e0400;
		public static final int indicator = 0x7f0e0064;
		public static final int pager = 0x7f0e0065;	
		
		/**
		 * The abs__ entries are in alphabetical order, not numeric: abs__action_bar is 0x7f0e004f
		 * while the next line, abs__action_bar_container, is 0x7f0e004e.
		 */
		public static final int abs__action_bar = 0x7f0e004f;
		public static final int abs__action_bar_container = 0x7f0e004e;
		public static final int abs__action_bar_subtitle = 0x7f0e0040;
		public static final int abs__action_bar_title = 0x7f0e003f;
		public static final int abs__action_context_bar = 0x7f0e0050;
		public static final int abs__action_menu_divider = 0x7f0e0000;
		public static final int abs__action_menu_presenter = 0x7f0e0001;
		public static final int abs__action_mode_bar = 0x7f0e0054;
		public static final int abs__action_mode_bar_stub = 0x7f0e0053;
		public static final int abs__action_mode_close_button = 0x7f0e0043;
		public static final int abs__activity_chooser_view_content = 0x7f0e0044;
		public static final int abs__checkbox = 0x7f0e004b;
		public static final int abs__content = 0x7f0e0051;
		public static final int abs__default_activity_button = 0x7f0e0047;
		public static final int abs__expand_activities_button = 0x7f0e0045;
		public static final int abs__home = 0x7f0e0002;
		public static final int abs__icon = 0x7f0e0049;
		public static final int abs__image = 0x7f0e0046;
		public static final int abs__imageButton = 0x7f0e0041;
		public static final int abs__list_item = 0x7f0e0048;
		public static final int abs__progress_circular = 0x7f0e0003;
		public static final int abs__progress_horizontal = 0x7f0e0004;
		public static final int abs__radio = 0x7f0e004c;
		public static final int abs__search_badge = 0x7f0e0057;
		public static final int abs__search_bar = 0x7f0e0056;
		public static final int abs__search_button = 0x7f0e0058;
		public static final int abs__search_close_btn = 0x7f0e005d;
		public static final int abs__search_edit_frame = 0x7f0e0059;
		public static final int abs__search_go_btn = 0x7f0e005f;
		public static final int abs__search_mag_icon = 0x7f0e005a;
		public static final int abs__search_plate = 0x7f0e005b;
		public static final int abs__search_src_text = 0x7f0e005c;
		public static final int abs__search_voice_btn = 0x7f0e0060;
		public static final int abs__shortcut = 0x7f0e004d;
		public static final int abs__split_action_bar = 0x7f0e0052;
		public static final int abs__submit_area = 0x7f0e005e;
		public static final int abs__textButton = 0x7f0e0042;
		public static final int abs__title = 0x7f0e004a;
		public static final int abs__up = 0x7f0e0005;
		/**
		 * The names from here on carry no prefix but their values stay in the same 0x7f0e range,
		 * for example bottom at 0x7f0e003b and top at 0x7f0e003c.
		 */
		public static final int bottom = 0x7f0e003b;
		public static final int disableHome = 0x7f0e0029;
		public static final int edit_query = 0x7f0e0055;
		public static final int homeAsUp = 0x7f0e002a;
		public static final int listMode = 0x7f0e0026;
		public static final int none = 0x7f0e0025;
		public static final int normal = 0x7f0e0027;
		public static final int showCustom = 0x7f0e002b;
		public static final int showHome = 0x7f0e002c;
		public static final int showTitle = 0x7f0e002d;
		public static final int tabMode = 0x7f0e0028;
		public static final int top = 0x7f0e003c;
		public static final int triangle = 0x7f0e0039;
		public static final int underline = 0x7f0e003a;
		public static final int useLogo = 0x7f0e002e;
		public static final int wrap_content = 0x7f0e002f;
	}
}
