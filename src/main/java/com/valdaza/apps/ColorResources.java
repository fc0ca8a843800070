/*
 * Holds named int constants for other code to read; the class computes nothing itself. Some fields
 * get their value at the declaration and the rest in the static initializer at the end, and the
 * split matters: fields with an initializer are compile-time constants that the compiler copies
 * into every class reading them, while the blank finals are read from this class at run time once
 * it has been initialized. The values lie between 2131427328 and 2131427439, and no two fields
 * share one.
 */
package com.valdaza.apps;

/**
 * Final and made up only of static fields, so it cannot be subclassed and no instance holds any
 * state.
 */
public final class ColorResources {

	/**
	 * Because it has a constant initializer, callers compiled against this field keep 2131427387
	 * inlined, so changing it here does not reach them until they are recompiled.
	 */
	public static final int transparent_white = 2131427387;

	/**
	 * Declared without a value, so this is a blank final that the static block must assign exactly
	 * once; the compiler rejects the class if it is left unassigned or assigned twice.
	 */
	public static final int alarm_whiteish;
	public static final int alarm_selected_color;
	
	/**
	 * Its value arrives only in the static block, so unlike holo_color it is not a constant
	 * expression and cannot serve as a switch case label or an annotation element value.
	 */
	public static final int ics;
	public static final int holo_color = 2131427352;
	public static final int holo;
	public static final int holo_blue;

	public static final int fb_color_sel;

	public static final int sb_button_color;
	public static final int confirm;
	public static final int info;
	public static final int message = 2131427395;
	public static final int alert;
	/**
	 * ampm_off, ampm_on and ampm_text_color take 2131427376, 2131427377 and 2131427379; no field
	 * in the class holds 2131427378.
	 */
	public static final int ampm_off = 2131427376;
	public static final int ampm_on = 2131427377;
	public static final int ampm_text_color = 2131427379;

	/**
	 * The static block sets asm_green, asm_yellow and asm_red to 2131427423, 2131427424 and
	 * 2131427425, and asm_blue below is inlined as 2131427426, so the four values form one
	 * consecutive run split across both ways of assigning.
	 */
	public static final int asm_red;
	public static final int asm_green;
	public static final int asm_yellow;
	public static final int screen_saver_color = 2131427380;
	public static final int screen_saver_dim_color = 2131427381;
	public static final int asm_blue = 2131427426;
	public static final int clock_white;
	public static final int clock_red = 2131427389;
	public static final int clock_gray = 2131427391;
	public static final int clock_blue = 2131427392;
	public static final int notification_bg = 2131427393;
	public static final int dark_theme_text = 2131427355;
	public static final int light_theme_text = 2131427354;
	public static final int white = 2131427356;
	public static final int black = 2131427357;
	public static final int transparent = 2131427359;
	public static final int row_even_dark_theme = 2131427360;
	public static final int row_odd_dark_theme = 2131427361;
	public static final int row_even_light_theme = 2131427362;
	public static final int row_odd_light_theme = 2131427363;
	public static final int background_light = 2131427365;
	public static final int background_black = 2131427366;
	public static final int blackish = 2131427383;
	public static final int blackish_trans = 2131427384;
	public static final int info_text_color = 2131427368;
	public static final int warning_text_color = 2131427367;
	public static final int success_text_color = 2131427369;
	public static final int link_text_color = 2131427364;
	public static final int title_divider_holo = 2131427371;
	public static final int title_divider_gray = 2131427370;
	public static final int translucent_grey = 2131427372;
	public static final int translucent_black = 2131427373;
	public static final int pressed_dark = 2131427351;
	public static final int pressed_goo = 2131427374;
	public static final int goo_theme_color = 2131427375;

	public static final int red = 2131427385;
	public static final int grey = 2131427386;
	public static final int holo_blue_bright = 2131427399;

	/**
	 * The abs__ and vpi__ fields from here through vpi__bright_foreground_inverse_holo_light hold
	 * the lowest values in the class, 2131427328 to 2131427341 in declaration order, while the
	 * vpi__ theme pair further down takes the two highest, 2131427438 and 2131427439.
	 */
	public static final int abs__background_holo_dark = 2131427328;
	public static final int abs__background_holo_light = 2131427329;
	public static final int abs__bright_foreground_holo_dark = 2131427330;
	public static final int abs__bright_foreground_holo_light = 2131427331;
	public static final int abs__bright_foreground_disabled_holo_dark = 2131427332;
	public static final int abs__bright_foreground_disabled_holo_light = 2131427333;

	public static final int vpi__background_holo_dark = 2131427334;
	public static final int vpi__background_holo_light = 2131427335;
	public static final int vpi__bright_foreground_holo_dark = 2131427336;
	public static final int vpi__bright_foreground_holo_light = 2131427337;
	public static final int vpi__bright_foreground_disabled_holo_dark = 2131427338;
	public static final int vpi__bright_foreground_disabled_holo_light = 2131427339;
	public static final int vpi__bright_foreground_inverse_holo_dark = 2131427340;
	public static final int vpi__bright_foreground_inverse_holo_light = 2131427341;
	public static final int vpi__dark_theme = 2131427438;
	public static final int vpi__light_theme = 2131427439;

	/**
	 * These nine default_ indicator fields are blank finals that the static block fills with
	 * 2131427342 to 2131427350 in declaration order, directly after the vpi__ run above.
	 */
	public static final int default_circle_indicator_fill_color;
	public static final int default_circle_indicator_page_color;
	public static final int default_circle_indicator_stroke_color;
	public static final int default_line_indicator_selected_color;
	public static final int default_line_indicator_unselected_color;
	public static final int default_title_indicator_footer_color;
	public static final int default_title_indicator_selected_color;
	public static final int default_title_indicator_text_color;
	public static final int default_underline_indicator_selected_color;

	public static final int abs__primary_text_disable_only_holo_dark = 2131427430;
	public static final int abs__primary_text_disable_only_holo_light = 2131427431;
	public static final int abs__primary_text_holo_dark = 2131427432;
	public static final int abs__primary_text_holo_light = 2131427433;

	public static final int ics_text_button_dark_theme = 2131427434;
	public static final int ics_text_button_dark_theme_goo = 2131427435;
	public static final int ics_text_button_light_theme = 2131427436;

	public static final int text_button = 2131427437;

	public static final int action_bar_button_text_color = 2131427382;

	public static final int ics_blue = 2131427406;

	/**
	 * Set in the static block to 2131427400 and 2131427404, on either side of the three inlined
	 * fields below at 2131427401 to 2131427403.
	 */
	public static final int com_facebook_blue;
	public static final int com_facebook_loginview_text_color;

	public static final int com_facebook_usersettingsfragment_connected_text_color = 2131427401;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131427402;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131427403;

	public static final int gray_pressed = 2131427405;

	public static final int item_selected_holo = 2131427409;
	public static final int item_checked_holo = 2131427410;

	public static final int slide_title_textcolor_holo = 2131427411;
	public static final int slide_title_textcolor_default = 2131427412;

	public static final int list_item_checked_color = 2131427414;

	/**
	 * Blank finals that later receive 2131427416, 2131427415 and 2131427420, while
	 * panel_background_holo further down is inlined as 2131427417 between them.
	 */
	public static final int panel_background_green;
	public static final int panel_background_blue;
	public static final int panel_background_red;

	public static final int textview_main_dark_theme;
	public static final int textview_main_light_theme;

	public static final int panel_background_holo = 2131427417;

	public static final int panel_background_light_blue;
	public static final int panel_background_light_green;

	static {
		// Runs once when the class is initialized, before any of these blank finals can be read.
		// The statements follow alphabetical field order, not declaration order, and none reads
		// another field, so their order has no effect on the values.
		alarm_selected_color = 2131427394;
		alarm_whiteish = 2131427388;
		alert = 2131427396;
		asm_green = 2131427423;
		asm_red = 2131427425;
		asm_yellow = 2131427424;
		clock_white = 2131427390;
		com_facebook_blue = 2131427400;
		com_facebook_loginview_text_color = 2131427404;
		confirm = 2131427397;
		default_circle_indicator_fill_color = 2131427342;
		default_circle_indicator_page_color = 2131427343;
		default_circle_indicator_stroke_color = 2131427344;
		default_line_indicator_selected_color = 2131427345;
		default_line_indicator_unselected_color = 2131427346;
		default_title_indicator_footer_color = 2131427347;
		default_title_indicator_selected_color = 2131427348;
		default_title_indicator_text_color = 2131427349;
		default_underline_indicator_selected_color = 2131427350;
		fb_color_sel = 2131427408;
		holo = 2131427358;
		holo_blue = 2131427407;
		ics = 2131427353;
		info = 2131427398;
		panel_background_blue = 2131427415;
		panel_background_green = 2131427416;
		panel_background_light_blue = 2131427418;
		panel_background_light_green = 2131427419;
		panel_background_red = 2131427420;
		sb_button_color = 2131427413;
		textview_main_dark_theme = 2131427421;
		textview_main_light_theme = 2131427422;
	}
}
