/*
 * Groups int constants for other code to read, again with some fixed at the declaration and the
 * rest assigned once in a trailing static initializer. Fields with an initializer are inlined into
 * the classes that use them at compile time, whereas the blank finals are loaded from this class
 * at run time after it is initialized. Together the values run without a gap from 2131492864 to
 * 2131492929, and each is held by exactly one field.
 */
package com.valdaza.apps;

public final class DimenResources {

	public static final int quickaction_image_size = 2131492892;

	public static final int preference_item_padding_side = 2131492894;
	public static final int preference_item_padding_inner = 2131492895;
	public static final int preference_icon_minWidth = 2131492896;
	public static final int preference_widget_width = 2131492897;

	public static final int alarm_label_size = 2131492901;
	public static final int small_font_size = 2131492899;
	public static final int label_font_size = 2131492900;
	public static final int body_font_size = 2131492902;
	public static final int time_margin_right = 2131492898;
	public static final int list_padding = 2131492904;
	/**
	 * Blank final assigned 2131492905 in the static block, which places it between list_padding at
	 * 2131492904 and menu_item_padding at 2131492906.
	 */
	public static final int shadow_width;

	public static final int dessert_case_cell_size = 2131492926;

	public static final int activity_horizontal_margin = 2131492923;
	public static final int activity_vertical_margin = 2131492924;
	public static final int padding_small = 2131492927;
	public static final int padding_medium = 2131492928;
	public static final int padding_large = 2131492929;

	/**
	 * Receives 2131492903 in the static block, so it cannot appear where Java requires a constant
	 * expression, unlike the inlined fields around it.
	 */
	public static final int actionbar_home_width;

	public static final int menu_item_padding = 2131492906;
	public static final int menu_header_padding_top = 2131492907;
	public static final int menu_header_line = 2131492908;
	public static final int socialbar_sliding_offset = 2131492925;

	public static final int slidingmenu_offset = 2131492910;
	public static final int menu_icon_side = 2131492909;

	/* Facebook Dimens */
	public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131492911;
	public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131492912;

	/**
	 * These seven fields are blank finals that the static block gives 2131492913 to 2131492919 in
	 * the order left, right, top, bottom, width, height, text size.
	 */
	public static final int com_facebook_loginview_padding_left;
	public static final int com_facebook_loginview_padding_right;
	public static final int com_facebook_loginview_padding_top;
	public static final int com_facebook_loginview_padding_bottom;
	public static final int com_facebook_loginview_width;
	public static final int com_facebook_loginview_height;
	public static final int com_facebook_loginview_text_size;

	/**
	 * The small, normal and large presets ascend by one, from 2131492920 to 2131492922.
	 */
	public static final int com_facebook_profilepictureview_preset_size_small = 2131492920;
	public static final int com_facebook_profilepictureview_preset_size_normal = 2131492921;
	public static final int com_facebook_profilepictureview_preset_size_large = 2131492922;

	/* ActionBarSherlock Dimens */
	public static final int abs__dialog_min_width_major = 2131492877;
	public static final int abs__dialog_min_width_minor = 2131492878;

	/**
	 * The seven action bar fields run from 2131492865 to 2131492871 in declaration order.
	 */
	public static final int abs__action_bar_default_height = 2131492865;
	public static final int abs__action_bar_icon_vertical_padding = 2131492866;
	public static final int abs__action_bar_title_text_size = 2131492867;
	public static final int abs__action_bar_subtitle_text_size = 2131492868;
	public static final int abs__action_bar_subtitle_top_margin = 2131492869;
	public static final int abs__action_bar_subtitle_bottom_margin = 2131492870;
	public static final int abs__action_button_min_width = 2131492871;

	/**
	 * Set to 2131492864 in the static block, the lowest value in the class.
	 */
	public static final int abs__config_prefDialogWidth;

	public static final int abs__dropdownitem_text_padding_right = 2131492873;

	/**
	 * The thirteen default_ indicator fields from here on are blank finals that take 2131492879 to
	 * 2131492891, following declaration order.
	 */
	public static final int default_circle_indicator_radius;
	public static final int default_circle_indicator_stroke_width;

	public static final int default_line_indicator_line_width;
	public static final int default_line_indicator_gap_width;
	public static final int default_line_indicator_stroke_width;

	public static final int default_title_indicator_clip_padding;
	public static final int default_title_indicator_footer_line_height;

	public static final int default_title_indicator_footer_indicator_height;
	public static final int default_title_indicator_footer_indicator_underline_padding;
	public static final int default_title_indicator_footer_padding;
	public static final int default_title_indicator_text_size;
	public static final int default_title_indicator_title_padding;
	public static final int default_title_indicator_top_padding;

	/**
	 * The preferred width receives 2131492876 in the static block, one above the inlined minimum
	 * width at 2131492875.
	 */
	public static final int abs__search_view_preferred_width;
	public static final int abs__search_view_text_min_width = 2131492875;

	/**
	 * Gets 2131492874; the left and right padding fields take 2131492872 and 2131492873.
	 */
	public static final int abs__dropdownitem_icon_width;

	public static final int abs__dropdownitem_text_padding_left;

	public static final int rummy__download_image;

	static {
		// The statements follow alphabetical field order rather than declaration order; for
		// example, default_line_indicator_gap_width is assigned before
		// default_line_indicator_line_width. No statement reads another field, so reordering them
		// changes nothing.
		abs__config_prefDialogWidth = 2131492864;
		abs__dropdownitem_icon_width = 2131492874;
		abs__dropdownitem_text_padding_left = 2131492872;
		abs__search_view_preferred_width = 2131492876;
		actionbar_home_width = 2131492903;
		com_facebook_loginview_height = 2131492918;
		com_facebook_loginview_padding_bottom = 2131492916;
		com_facebook_loginview_padding_left = 2131492913;
		com_facebook_loginview_padding_right = 2131492914;
		com_facebook_loginview_padding_top = 2131492915;
		com_facebook_loginview_text_size = 2131492919;
		com_facebook_loginview_width = 2131492917;
		default_circle_indicator_radius = 2131492879;
		default_circle_indicator_stroke_width = 2131492880;
		default_line_indicator_gap_width = 2131492882;
		default_line_indicator_line_width = 2131492881;
		default_line_indicator_stroke_width = 2131492883;
		default_title_indicator_clip_padding = 2131492884;
		default_title_indicator_footer_indicator_height = 2131492886;
		default_title_indicator_footer_indicator_underline_padding = 2131492887;
		default_title_indicator_footer_line_height = 2131492885;
		default_title_indicator_footer_padding = 2131492888;
		default_title_indicator_text_size = 2131492889;
		default_title_indicator_title_padding = 2131492890;
		default_title_indicator_top_padding = 2131492891;
		rummy__download_image = 2131492893;
		shadow_width = 2131492905;
	}
}
