/*
 * Supplies fixed int values grouped into ten nested holder classes, one per kind, which other code
 * reads directly as static fields; nothing here computes, stores or changes a value after class
 * initialization, and there are no methods. Every field is public static final int. Most fields
 * get their value in the declaration, so the compiler copies that number into each class that
 * reads it. The rest are blank finals that the static block of their own nested class assigns
 * exactly once, when that class is first initialized at run time. Each nested class keeps its
 * values in its own numeric range, and no two ranges overlap.
 */
package com.jrummyapps.g;

/**
 * R2 declares no fields or methods of its own. Its implicit public no-argument constructor yields
 * an object with no state, since every value lives in a static field reached through a nested
 * class name such as R2.IdRes.title.
 */
public final class R2 {
	/**
	 * Values run from 2130968576 (appear) to 2130968601 and rise in the alphabetical order of the
	 * field names. Only appear and disappear are blank finals, so a read of any other field here
	 * leaves AnimRes uninitialized.
	 */
	public static final class AnimRes {
		/**
		 * Blank final with no initializer: it has no value until the static block gives it
		 * 2130968576. The value 2130968577, between it and disappear, is held by no field in
		 * AnimRes.
		 */
		public static final int appear;
		public static final int disappear;
		/**
		 * The six grow_from_* values are consecutive from 2130968583 to 2130968588 in declaration
		 * order. For example, grow_from_top is grow_from_bottom + 3 = 2130968586.
		 */
		public static final int grow_from_bottom = 2130968583;
		public static final int grow_from_bottomleft_to_topright = 2130968584;
		public static final int grow_from_bottomright_to_topleft = 2130968585;
		public static final int grow_from_top = 2130968586;
		public static final int grow_from_topleft_to_bottomright = 2130968587;
		public static final int grow_from_topright_to_bottomleft = 2130968588;
		/**
		 * pump_bottom and pump_top continue the grow_from_* run at 2130968589 and 2130968590.
		 * After them, four numbers, 2130968591 to 2130968594, are held by no field before rail at
		 * 2130968595.
		 */
		public static final int pump_bottom = 2130968589;
		public static final int pump_top = 2130968590;
		public static final int rail = 2130968595;
		/**
		 * Each shrink_from_* value is its grow_from_* counterpart plus 13, in the same suffix
		 * order. So shrink_from_bottom is 2130968583 + 13 = 2130968596, and
		 * shrink_from_topright_to_bottomleft is 2130968588 + 13 = 2130968601, the largest value in
		 * AnimRes.
		 */
		public static final int shrink_from_bottom = 2130968596;
		public static final int shrink_from_bottomleft_to_topright = 2130968597;
		public static final int shrink_from_bottomright_to_topleft = 2130968598;
		public static final int shrink_from_top = 2130968599;
		public static final int shrink_from_topleft_to_bottomright = 2130968600;
		public static final int shrink_from_topright_to_bottomleft = 2130968601;

		static {
			// Assigning here instead of at the declaration makes appear and disappear
			// non-constant. They cannot serve as switch case labels or annotation values, and
			// callers fetch them from AnimRes at run time, which is what runs this block. Removing
			// either assignment is a compile error, since a blank final must be assigned exactly
			// once.
			appear = 2130968576;
			disappear = 2130968578;
		}
	}
	
	/**
	 * Values lie from 2131230742 to 2131230783 and ascend in the alphabetical order of the names.
	 * temp_icon is the only blank final, so only a read of it initializes ArrayRes.
	 */
	public static final class ArrayRes {
		/**
		 * con_delay and con_delay_values are adjacent at 2131230742 and 2131230743.
		 * profile_conditions at 2131230778 and sysctl_dropdown_list at 2131230781 leave gaps that
		 * no field here fills.
		 */
		public static final int con_delay = 2131230742;
		public static final int con_delay_values = 2131230743;
		public static final int profile_conditions = 2131230778;
		public static final int sysctl_dropdown_list = 2131230781;
		public static final int temp_icon;
		public static final int temp_values = 2131230783;

		static {
			// temp_icon takes 2131230782, exactly one below temp_values. The two temp_* fields are
			// therefore adjacent, even though only temp_values is a constant expression the
			// compiler can copy into callers.
			temp_icon = 2131230782;
		}
	}
	
	/**
	 * Values lie from 2131558403 to 2131558523 in two series that each ascend alphabetically by
	 * name. The first runs from abs__background_holo_dark (2131558403) through white (2131558512);
	 * the second from abs__primary_text_disable_only_holo_dark (2131558513) through
	 * vpi__light_theme (2131558523). holo is the only blank final.
	 */
	public static final class ColorRes {
		/**
		 * Blank final given 2131558458 by the static block. holo_blue_bright at 2131558460 is its
		 * nearest higher neighbour, and 2131558459 is held by no field here.
		 */
		public static final int holo;
		public static final int holo_blue_bright = 2131558460;
		public static final int holo_color = 2131558461;
		public static final int ics = 2131558462;
		public static final int ics_blue = 2131558463;
		public static final int info_text_color = 2131558465;
		public static final int light_theme_text = 2131558468;
		public static final int link_text_color = 2131558469;
		public static final int pressed_dark = 2131558480;
		public static final int success_text_color = 2131558491;
		public static final int title_divider_gray = 2131558496;
		public static final int title_divider_holo = 2131558497;
		public static final int translucent_black = 2131558499;
		public static final int translucent_grey = 2131558500;
		/**
		 * white (2131558512) is declared before warning_text_color (2131558511) and transparent
		 * (2131558501), so reading down the class does not give ascending numbers.
		 */
		public static final int white = 2131558512;
		public static final int warning_text_color = 2131558511;
		public static final int transparent = 2131558501;
		/**
		 * The six abs__ background and foreground values fill 2131558403 to 2131558408, with each
		 * light value one above its dark partner. For example, abs__bright_foreground_holo_light =
		 * 2131558407 + 1 = 2131558408.
		 */
		public static final int abs__background_holo_dark = 2131558403;
		public static final int abs__background_holo_light = 2131558404;
		public static final int abs__bright_foreground_disabled_holo_dark = 2131558405;
		public static final int abs__bright_foreground_disabled_holo_light = 2131558406;
		public static final int abs__bright_foreground_holo_dark = 2131558407;
		public static final int abs__bright_foreground_holo_light = 2131558408;
		/**
		 * The four abs__primary_text_* values (2131558513 to 2131558516) start the second
		 * alphabetical series above white. They do not sit beside the other abs__ values at
		 * 2131558403 to 2131558408.
		 */
		public static final int abs__primary_text_disable_only_holo_dark = 2131558513;
		public static final int abs__primary_text_disable_only_holo_light = 2131558514;
		public static final int abs__primary_text_holo_dark = 2131558515;
		public static final int abs__primary_text_holo_light = 2131558516;
		public static final int background_black = 2131558420;
		public static final int background_light = 2131558421;
		public static final int black = 2131558422;
		/**
		 * The unsuffixed *_text_dark (2131558517) and *_text_light (2131558518) fields belong to
		 * the second series, while their _default, _disabled, _focused and _pressed variants run
		 * from 2131558436 to 2131558443. Within each group of four, _pressed is _default + 3; for
		 * light that is 2131558440 + 3 = 2131558443.
		 */
		public static final int common_google_signin_btn_text_dark = 2131558517;
		public static final int common_google_signin_btn_text_dark_default = 2131558436;
		public static final int common_google_signin_btn_text_dark_disabled = 2131558437;
		public static final int common_google_signin_btn_text_dark_focused = 2131558438;
		public static final int common_google_signin_btn_text_dark_pressed = 2131558439;
		public static final int common_google_signin_btn_text_light = 2131558518;
		public static final int common_google_signin_btn_text_light_default = 2131558440;
		public static final int common_google_signin_btn_text_light_disabled = 2131558441;
		public static final int common_google_signin_btn_text_light_focused = 2131558442;
		public static final int common_google_signin_btn_text_light_pressed = 2131558443;
		/**
		 * dark_theme_text at 2131558445 sits between the last *_text_light_pressed value
		 * (2131558443) and the default_* values. The value 2131558444 is held by no field here.
		 */
		public static final int dark_theme_text = 2131558445;
		/**
		 * The nine default_*_indicator_* values are consecutive from 2131558446 to 2131558454, in
		 * declaration order: circle, then line, then title, then underline. For example,
		 * default_title_indicator_text_color is 2131558446 + 7 = 2131558453.
		 */
		public static final int default_circle_indicator_fill_color = 2131558446;
		public static final int default_circle_indicator_page_color = 2131558447;
		public static final int default_circle_indicator_stroke_color = 2131558448;
		public static final int default_line_indicator_selected_color = 2131558449;
		public static final int default_line_indicator_unselected_color = 2131558450;
		public static final int default_title_indicator_footer_color = 2131558451;
		public static final int default_title_indicator_selected_color = 2131558452;
		public static final int default_title_indicator_text_color = 2131558453;
		public static final int default_underline_indicator_selected_color = 2131558454;
		/**
		 * The ics_text_button_* pair at 2131558519 and 2131558520 belongs to the second series. It
		 * sits apart from ics (2131558462) and ics_blue (2131558463) in the first.
		 */
		public static final int ics_text_button_dark_theme = 2131558519;
		public static final int ics_text_button_light_theme = 2131558520;
		/**
		 * The row_* values fill 2131558482 to 2131558485 in the order even dark, even light, odd
		 * dark, odd light.
		 */
		public static final int row_even_dark_theme = 2131558482;
		public static final int row_even_light_theme = 2131558483;
		public static final int row_odd_dark_theme = 2131558484;
		public static final int row_odd_light_theme = 2131558485;
		/**
		 * The eight vpi__ background and foreground values run from 2131558503 to 2131558510 as
		 * dark/light pairs, each light value being its dark partner + 1. For example,
		 * vpi__bright_foreground_inverse_holo_light = 2131558509 + 1 = 2131558510.
		 */
		public static final int vpi__background_holo_dark = 2131558503;
		public static final int vpi__background_holo_light = 2131558504;
		public static final int vpi__bright_foreground_disabled_holo_dark = 2131558505;
		public static final int vpi__bright_foreground_disabled_holo_light = 2131558506;
		public static final int vpi__bright_foreground_holo_dark = 2131558507;
		public static final int vpi__bright_foreground_holo_light = 2131558508;
		public static final int vpi__bright_foreground_inverse_holo_dark = 2131558509;
		public static final int vpi__bright_foreground_inverse_holo_light = 2131558510;
		/**
		 * vpi__dark_theme and vpi__light_theme end the class at 2131558522 and 2131558523. The
		 * value 2131558521 is held by no field here.
		 */
		public static final int vpi__dark_theme = 2131558522;
		public static final int vpi__light_theme = 2131558523;

		static {
			// The only assignment in ColorRes. holo cannot appear in a compile-time constant
			// expression such as a case label; callers load it from ColorRes at run time, which
			// initializes the class and runs this block.
			holo = 2131558458;
		}
	}
	
	/**
	 * Values lie from 2131296257 to 2131296320 and do not follow name order: slidingmenu_offset
	 * (2131296264) and quickaction_image_size (2131296266) sit among the abs__ values. DimenRes is
	 * the one nested class with two static blocks. They run once each, in textual order, during
	 * its single initialization, so reading either actionbar_home_width or shadow_width runs both.
	 */
	public static final class DimenRes {
		/**
		 * The six abs__action_bar_* values are consecutive from 2131296257 to 2131296262.
		 * abs__action_button_min_width follows at 2131296265, with slidingmenu_offset at
		 * 2131296264 between them even though it is declared after.
		 */
		public static final int abs__action_bar_default_height = 2131296257;
		public static final int abs__action_bar_icon_vertical_padding = 2131296258;
		public static final int abs__action_bar_subtitle_bottom_margin = 2131296259;
		public static final int abs__action_bar_subtitle_text_size = 2131296260;
		public static final int abs__action_bar_subtitle_top_margin = 2131296261;
		public static final int abs__action_bar_title_text_size = 2131296262;
		public static final int abs__action_button_min_width = 2131296265;
		public static final int slidingmenu_offset = 2131296264;
		/**
		 * abs__config_prefDialogWidth is declared before the two dialog min widths yet takes
		 * 2131296271. That is one above abs__dialog_min_width_minor (2131296270) and two above
		 * abs__dialog_min_width_major (2131296269).
		 */
		public static final int abs__config_prefDialogWidth = 2131296271;
		public static final int abs__dialog_min_width_major = 2131296269;
		public static final int abs__dialog_min_width_minor = 2131296270;
		/**
		 * The abs__dropdownitem_* and abs__search_view_* values continue the abs__ run at
		 * 2131296272 to 2131296276. The blank final actionbar_home_width takes the next number,
		 * 2131296277.
		 */
		public static final int abs__dropdownitem_icon_width = 2131296272;
		public static final int abs__dropdownitem_text_padding_left = 2131296273;
		public static final int abs__dropdownitem_text_padding_right = 2131296274;
		public static final int abs__search_view_preferred_width = 2131296275;
		public static final int abs__search_view_text_min_width = 2131296276;
		/**
		 * The thirteen default_*_indicator_* values are consecutive from 2131296294 to 2131296306
		 * in declaration order. For example, default_title_indicator_text_size, the eleventh, is
		 * 2131296294 + 10 = 2131296304.
		 */
		public static final int default_circle_indicator_radius = 2131296294;
		public static final int default_circle_indicator_stroke_width = 2131296295;
		public static final int default_line_indicator_gap_width = 2131296296;
		public static final int default_line_indicator_line_width = 2131296297;
		public static final int default_line_indicator_stroke_width = 2131296298;
		public static final int default_title_indicator_clip_padding = 2131296299;
		public static final int default_title_indicator_footer_indicator_height = 2131296300;
		public static final int default_title_indicator_footer_indicator_underline_padding = 2131296301;
		public static final int default_title_indicator_footer_line_height = 2131296302;
		public static final int default_title_indicator_footer_padding = 2131296303;
		public static final int default_title_indicator_text_size = 2131296304;
		public static final int default_title_indicator_title_padding = 2131296305;
		public static final int default_title_indicator_top_padding = 2131296306;
		/**
		 * list_padding at 2131296309 is followed directly by the four menu_* values, 2131296310 to
		 * 2131296313.
		 */
		public static final int list_padding = 2131296309;
		public static final int menu_header_line = 2131296310;
		public static final int menu_header_padding_top = 2131296311;
		public static final int menu_icon_side = 2131296312;
		public static final int menu_item_padding = 2131296313;
		/**
		 * rummy__download_image (2131296319) is one below shadow_width (2131296320), the largest
		 * value in DimenRes.
		 */
		public static final int rummy__download_image = 2131296319;
		
		/**
		 * quickaction_image_size (2131296266) sits right after abs__action_button_min_width by
		 * value, although it is declared near the end of the class.
		 */
		public static final int quickaction_image_size = 2131296266;
		public static final int actionbar_home_width;
		
		static {
			// First of two static blocks. The compiler checks that, across both blocks, each blank
			// final of DimenRes is assigned exactly once, so assigning actionbar_home_width a
			// second time in the later block would not compile. Here it gets 2131296277, the next
			// number after abs__search_view_text_min_width.
			actionbar_home_width = 2131296277;
		}
		

		/**
		 * Declared between the two static blocks and assigned only in the second. The first block
		 * does not read it, so nothing in DimenRes sees it unassigned.
		 */
		public static final int shadow_width;


		  static {
			  // Second static block. Both blocks run together during the one initialization of
			  // DimenRes, so 2131296320 is in place before any caller can read shadow_width.
			  shadow_width = 2131296320;
		  }
	}
	
	/**
	 * Values lie from 2130837504 to 2130838384. Twenty-two fields are blank finals, most of them
	 * declared together near the end. Reading any of those initializes DrawableRes and runs its
	 * single static block; reading an initialized field does not.
	 */
	public static final class DrawableRes {
		/**
		 * The five ab_* values fill 2130837504 to 2130837508, the lowest values in DrawableRes.
		 * The abs__ run starts right after them.
		 */
		public static final int ab_bottom_solid_dark = 2130837504;
		public static final int ab_solid_dark = 2130837505;
		public static final int ab_solid_dark_holo = 2130837506;
		public static final int ab_stacked_solid_dark = 2130837507;
		public static final int ab_transparent_dark = 2130837508;
		/**
		 * The abs__ values run without a gap from 2130837509 to 2130837620: 112 values in
		 * declaration order. The k-th of them, counting from zero, is 2130837509 + k;
		 * abs__ic_clear, with k = 34, is 2130837543.
		 */
		public static final int abs__ab_bottom_solid_dark_holo = 2130837509;
		public static final int abs__ab_bottom_solid_inverse_holo = 2130837510;
		public static final int abs__ab_bottom_solid_light_holo = 2130837511;
		public static final int abs__ab_bottom_transparent_dark_holo = 2130837512;
		public static final int abs__ab_bottom_transparent_light_holo = 2130837513;
		public static final int abs__ab_share_pack_holo_dark = 2130837514;
		public static final int abs__ab_share_pack_holo_light = 2130837515;
		public static final int abs__ab_solid_dark_holo = 2130837516;
		public static final int abs__ab_solid_light_holo = 2130837517;
		public static final int abs__ab_solid_shadow_holo = 2130837518;
		public static final int abs__ab_stacked_solid_dark_holo = 2130837519;
		public static final int abs__ab_stacked_solid_light_holo = 2130837520;
		public static final int abs__ab_stacked_transparent_dark_holo = 2130837521;
		public static final int abs__ab_stacked_transparent_light_holo = 2130837522;
		public static final int abs__ab_transparent_dark_holo = 2130837523;
		public static final int abs__ab_transparent_light_holo = 2130837524;
		public static final int abs__activated_background_holo_dark = 2130837525;
		public static final int abs__activated_background_holo_light = 2130837526;
		public static final int abs__btn_cab_done_default_holo_dark = 2130837527;
		public static final int abs__btn_cab_done_default_holo_light = 2130837528;
		public static final int abs__btn_cab_done_focused_holo_dark = 2130837529;
		public static final int abs__btn_cab_done_focused_holo_light = 2130837530;
		public static final int abs__btn_cab_done_holo_dark = 2130837531;
		public static final int abs__btn_cab_done_holo_light = 2130837532;
		public static final int abs__btn_cab_done_pressed_holo_dark = 2130837533;
		public static final int abs__btn_cab_done_pressed_holo_light = 2130837534;
		public static final int abs__cab_background_bottom_holo_dark = 2130837535;
		public static final int abs__cab_background_bottom_holo_light = 2130837536;
		public static final int abs__cab_background_top_holo_dark = 2130837537;
		public static final int abs__cab_background_top_holo_light = 2130837538;
		public static final int abs__ic_ab_back_holo_dark = 2130837539;
		public static final int abs__ic_ab_back_holo_light = 2130837540;
		public static final int abs__ic_cab_done_holo_dark = 2130837541;
		public static final int abs__ic_cab_done_holo_light = 2130837542;
		public static final int abs__ic_clear = 2130837543;
		public static final int abs__ic_clear_disabled = 2130837544;
		public static final int abs__ic_clear_holo_light = 2130837545;
		public static final int abs__ic_clear_normal = 2130837546;
		public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837547;
		public static final int abs__ic_clear_search_api_holo_light = 2130837548;
		public static final int abs__ic_commit_search_api_holo_dark = 2130837549;
		public static final int abs__ic_commit_search_api_holo_light = 2130837550;
		public static final int abs__ic_go = 2130837551;
		public static final int abs__ic_go_search_api_holo_light = 2130837552;
		public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837553;
		public static final int abs__ic_menu_moreoverflow_holo_light = 2130837554;
		public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837555;
		public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837556;
		public static final int abs__ic_menu_share_holo_dark = 2130837557;
		public static final int abs__ic_menu_share_holo_light = 2130837558;
		public static final int abs__ic_search = 2130837559;
		public static final int abs__ic_search_api_holo_light = 2130837560;
		public static final int abs__ic_voice_search = 2130837561;
		public static final int abs__ic_voice_search_api_holo_light = 2130837562;
		public static final int abs__item_background_holo_dark = 2130837563;
		public static final int abs__item_background_holo_light = 2130837564;
		public static final int abs__list_activated_holo = 2130837565;
		public static final int abs__list_divider_holo_dark = 2130837566;
		public static final int abs__list_divider_holo_light = 2130837567;
		public static final int abs__list_focused_holo = 2130837568;
		public static final int abs__list_longpressed_holo = 2130837569;
		public static final int abs__list_pressed_holo_dark = 2130837570;
		public static final int abs__list_pressed_holo_light = 2130837571;
		public static final int abs__list_selector_background_transition_holo_dark = 2130837572;
		public static final int abs__list_selector_background_transition_holo_light = 2130837573;
		public static final int abs__list_selector_disabled_holo_dark = 2130837574;
		public static final int abs__list_selector_disabled_holo_light = 2130837575;
		public static final int abs__list_selector_holo_dark = 2130837576;
		public static final int abs__list_selector_holo_light = 2130837577;
		public static final int abs__menu_dropdown_panel_holo_dark = 2130837578;
		public static final int abs__menu_dropdown_panel_holo_light = 2130837579;
		public static final int abs__progress_bg_holo_dark = 2130837580;
		public static final int abs__progress_bg_holo_light = 2130837581;
		public static final int abs__progress_horizontal_holo_dark = 2130837582;
		public static final int abs__progress_horizontal_holo_light = 2130837583;
		public static final int abs__progress_medium_holo = 2130837584;
		public static final int abs__progress_primary_holo_dark = 2130837585;
		public static final int abs__progress_primary_holo_light = 2130837586;
		public static final int abs__progress_secondary_holo_dark = 2130837587;
		public static final int abs__progress_secondary_holo_light = 2130837588;
		public static final int abs__search_dropdown_dark = 2130837589;
		public static final int abs__search_dropdown_light = 2130837590;
		public static final int abs__spinner_48_inner_holo = 2130837591;
		public static final int abs__spinner_48_outer_holo = 2130837592;
		public static final int abs__spinner_ab_default_holo_dark = 2130837593;
		public static final int abs__spinner_ab_default_holo_light = 2130837594;
		public static final int abs__spinner_ab_disabled_holo_dark = 2130837595;
		public static final int abs__spinner_ab_disabled_holo_light = 2130837596;
		public static final int abs__spinner_ab_focused_holo_dark = 2130837597;
		public static final int abs__spinner_ab_focused_holo_light = 2130837598;
		public static final int abs__spinner_ab_holo_dark = 2130837599;
		public static final int abs__spinner_ab_holo_light = 2130837600;
		public static final int abs__spinner_ab_pressed_holo_dark = 2130837601;
		public static final int abs__spinner_ab_pressed_holo_light = 2130837602;
		public static final int abs__tab_indicator_ab_holo = 2130837603;
		public static final int abs__tab_selected_focused_holo = 2130837604;
		public static final int abs__tab_selected_holo = 2130837605;
		public static final int abs__tab_selected_pressed_holo = 2130837606;
		public static final int abs__tab_unselected_pressed_holo = 2130837607;
		public static final int abs__textfield_search_default_holo_dark = 2130837608;
		public static final int abs__textfield_search_default_holo_light = 2130837609;
		public static final int abs__textfield_search_right_default_holo_dark = 2130837610;
		public static final int abs__textfield_search_right_default_holo_light = 2130837611;
		public static final int abs__textfield_search_right_selected_holo_dark = 2130837612;
		public static final int abs__textfield_search_right_selected_holo_light = 2130837613;
		public static final int abs__textfield_search_selected_holo_dark = 2130837614;
		public static final int abs__textfield_search_selected_holo_light = 2130837615;
		public static final int abs__textfield_searchview_holo_dark = 2130837616;
		public static final int abs__textfield_searchview_holo_light = 2130837617;
		public static final int abs__textfield_searchview_right_holo_dark = 2130837618;
		public static final int abs__textfield_searchview_right_holo_light = 2130837619;
		public static final int abs__toast_frame = 2130837620;
		/**
		 * action_item_btn (2130837622), action_item_selected and activated_background_holo_dark
		 * are consecutive, and the blank final ad takes the next value, 2130837625. The value
		 * 2130837621, between abs__toast_frame and this group, is held by no field here.
		 */
		public static final int action_item_btn = 2130837622;
		public static final int action_item_selected = 2130837623;
		public static final int activated_background_holo_dark = 2130837624;
		/**
		 * arrow_down and arrow_up (2130837640, 2130837641) share their names with fields in IdRes
		 * that hold different values. Only the enclosing class name tells the two pairs apart.
		 */
		public static final int arrow_down = 2130837640;
		public static final int arrow_up = 2130837641;
		/**
		 * bg_repeat_dark_theme (2130837652) sits three above the blank final bg_fade (2130837649).
		 * border and border_focused skip 2130837663 between them.
		 */
		public static final int bg_repeat_dark_theme = 2130837652;
		public static final int border = 2130837662;
		public static final int border_focused = 2130837664;
		/**
		 * The 22 btn_check_* values are consecutive from 2130837671 to 2130837692, with each light
		 * value one above its dark partner. For example, btn_check_on_pressed_holo_light =
		 * 2130837691 + 1 = 2130837692.
		 */
		public static final int btn_check_holo_dark = 2130837671;
		public static final int btn_check_holo_light = 2130837672;
		public static final int btn_check_off_disabled_focused_holo_dark = 2130837673;
		public static final int btn_check_off_disabled_focused_holo_light = 2130837674;
		public static final int btn_check_off_disabled_holo_dark = 2130837675;
		public static final int btn_check_off_disabled_holo_light = 2130837676;
		public static final int btn_check_off_focused_holo_dark = 2130837677;
		public static final int btn_check_off_focused_holo_light = 2130837678;
		public static final int btn_check_off_holo_dark = 2130837679;
		public static final int btn_check_off_holo_light = 2130837680;
		public static final int btn_check_off_pressed_holo_dark = 2130837681;
		public static final int btn_check_off_pressed_holo_light = 2130837682;
		public static final int btn_check_on_disabled_focused_holo_dark = 2130837683;
		public static final int btn_check_on_disabled_focused_holo_light = 2130837684;
		public static final int btn_check_on_disabled_holo_dark = 2130837685;
		public static final int btn_check_on_disabled_holo_light = 2130837686;
		public static final int btn_check_on_focused_holo_dark = 2130837687;
		public static final int btn_check_on_focused_holo_light = 2130837688;
		public static final int btn_check_on_holo_dark = 2130837689;
		public static final int btn_check_on_holo_light = 2130837690;
		public static final int btn_check_on_pressed_holo_dark = 2130837691;
		public static final int btn_check_on_pressed_holo_light = 2130837692;
		/**
		 * The six btn_default_* values run from 2130837696 to 2130837701. Unlike btn_check_*, they
		 * have dark variants only.
		 */
		public static final int btn_default_disabled_focused_holo_dark = 2130837696;
		public static final int btn_default_disabled_holo_dark = 2130837697;
		public static final int btn_default_focused_holo_dark = 2130837698;
		public static final int btn_default_holo_dark = 2130837699;
		public static final int btn_default_normal_holo_dark = 2130837700;
		public static final int btn_default_pressed_holo_dark = 2130837701;
		/**
		 * The eleven btn_dropdown_* values run without a gap from 2130837706 to 2130837716, in
		 * declaration order.
		 */
		public static final int btn_dropdown = 2130837706;
		public static final int btn_dropdown_disabled = 2130837707;
		public static final int btn_dropdown_disabled_holo = 2130837708;
		public static final int btn_dropdown_disabled_selected_holo = 2130837709;
		public static final int btn_dropdown_holo = 2130837710;
		public static final int btn_dropdown_normal = 2130837711;
		public static final int btn_dropdown_normal_holo = 2130837712;
		public static final int btn_dropdown_pressed = 2130837713;
		public static final int btn_dropdown_pressed_holo = 2130837714;
		public static final int btn_dropdown_selected = 2130837715;
		public static final int btn_dropdown_selected_holo = 2130837716;
		/**
		 * btn_radio_* mirrors btn_check_* field for field, each radio value being its check
		 * counterpart + 46. So btn_radio_holo_dark is 2130837671 + 46 = 2130837717, and
		 * btn_radio_on_pressed_holo_light is 2130837692 + 46 = 2130837738.
		 */
		public static final int btn_radio_holo_dark = 2130837717;
		public static final int btn_radio_holo_light = 2130837718;
		public static final int btn_radio_off_disabled_focused_holo_dark = 2130837719;
		public static final int btn_radio_off_disabled_focused_holo_light = 2130837720;
		public static final int btn_radio_off_disabled_holo_dark = 2130837721;
		public static final int btn_radio_off_disabled_holo_light = 2130837722;
		public static final int btn_radio_off_focused_holo_dark = 2130837723;
		public static final int btn_radio_off_focused_holo_light = 2130837724;
		public static final int btn_radio_off_holo_dark = 2130837725;
		public static final int btn_radio_off_holo_light = 2130837726;
		public static final int btn_radio_off_pressed_holo_dark = 2130837727;
		public static final int btn_radio_off_pressed_holo_light = 2130837728;
		public static final int btn_radio_on_disabled_focused_holo_dark = 2130837729;
		public static final int btn_radio_on_disabled_focused_holo_light = 2130837730;
		public static final int btn_radio_on_disabled_holo_dark = 2130837731;
		public static final int btn_radio_on_disabled_holo_light = 2130837732;
		public static final int btn_radio_on_focused_holo_dark = 2130837733;
		public static final int btn_radio_on_focused_holo_light = 2130837734;
		public static final int btn_radio_on_holo_dark = 2130837735;
		public static final int btn_radio_on_holo_light = 2130837736;
		public static final int btn_radio_on_pressed_holo_dark = 2130837737;
		public static final int btn_radio_on_pressed_holo_light = 2130837738;
		/**
		 * Each btn_rating_star_on_* value is its _off_* counterpart + 3; for _focused_holo_dark
		 * that is 2130837739 + 3 = 2130837742. The values 2130837745 and 2130837746, before
		 * btn_toggle_holo_dark, are held by no field here.
		 */
		public static final int btn_rating_star_off_focused_holo_dark = 2130837739;
		public static final int btn_rating_star_off_normal_holo_dark = 2130837740;
		public static final int btn_rating_star_off_pressed_holo_dark = 2130837741;
		public static final int btn_rating_star_on_focused_holo_dark = 2130837742;
		public static final int btn_rating_star_on_normal_holo_dark = 2130837743;
		public static final int btn_rating_star_on_pressed_holo_dark = 2130837744;
		public static final int btn_toggle_holo_dark = 2130837747;
		/**
		 * Each btn_toggle_on_* value is its _off_* counterpart + 5. For example,
		 * btn_toggle_off_pressed_holo_dark at 2130837752 pairs with
		 * btn_toggle_on_pressed_holo_dark at 2130837757.
		 */
		public static final int btn_toggle_off_disabled_focused_holo_dark = 2130837748;
		public static final int btn_toggle_off_disabled_holo_dark = 2130837749;
		public static final int btn_toggle_off_focused_holo_dark = 2130837750;
		public static final int btn_toggle_off_normal_holo_dark = 2130837751;
		public static final int btn_toggle_off_pressed_holo_dark = 2130837752;
		public static final int btn_toggle_on_disabled_focused_holo_dark = 2130837753;
		public static final int btn_toggle_on_disabled_holo_dark = 2130837754;
		public static final int btn_toggle_on_focused_holo_dark = 2130837755;
		public static final int btn_toggle_on_normal_holo_dark = 2130837756;
		public static final int btn_toggle_on_pressed_holo_dark = 2130837757;
		public static final int btn_transparent = 2130837758;
		public static final int btn_transparent_pressed = 2130837759;
		/**
		 * close (2130837776) also exists as a field in IdRes and in StringRes, and each of the
		 * three holds a different value.
		 */
		public static final int close = 2130837776;
		/**
		 * The common_* values are consecutive from 2130837821 to 2130837842. Within the signin
		 * button groups, each *_light_* value is its *_dark_* counterpart + 5, and each *_text_*
		 * value is its *_icon_* counterpart + 10. So the icon dark normal at 2130837825 pairs with
		 * the text light normal at 2130837825 + 10 + 5 = 2130837840.
		 */
		public static final int common_full_open_on_phone = 2130837821;
		public static final int common_google_signin_btn_icon_dark = 2130837822;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837823;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837824;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837825;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837826;
		public static final int common_google_signin_btn_icon_light = 2130837827;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837828;
		public static final int common_google_signin_btn_icon_light_focused = 2130837829;
		public static final int common_google_signin_btn_icon_light_normal = 2130837830;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837831;
		public static final int common_google_signin_btn_text_dark = 2130837832;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837833;
		public static final int common_google_signin_btn_text_dark_focused = 2130837834;
		public static final int common_google_signin_btn_text_dark_normal = 2130837835;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837836;
		public static final int common_google_signin_btn_text_light = 2130837837;
		public static final int common_google_signin_btn_text_light_disabled = 2130837838;
		public static final int common_google_signin_btn_text_light_focused = 2130837839;
		public static final int common_google_signin_btn_text_light_normal = 2130837840;
		public static final int common_google_signin_btn_text_light_pressed = 2130837841;
		public static final int common_ic_googleplayservices = 2130837842;
		/**
		 * corner and cpu follow the common_* run directly at 2130837843 and 2130837844. IdRes has
		 * fields with both names at other values.
		 */
		public static final int corner = 2130837843;
		public static final int cpu = 2130837844;
		/**
		 * defaultshadow and defaultshadowright are adjacent at 2130837850 and 2130837851. They are
		 * separate from the blank final shadow (2130838255) and from shadowright (2130838256).
		 */
		public static final int defaultshadow = 2130837850;
		public static final int defaultshadowright = 2130837851;
		public static final int dialog_bg_ics = 2130837853;
		public static final int dialog_full_holo_dark = 2130837854;
		public static final int dialog_full_holo_light = 2130837855;
		public static final int div = 2130837856;
		public static final int drawer_shadow = 2130837860;
		public static final int edit_text_holo_dark = 2130837867;
		public static final int edit_text_holo_light = 2130837868;
		public static final int fastscroll_thumb_default_holo = 2130837875;
		public static final int fastscroll_thumb_holo = 2130837876;
		public static final int fastscroll_thumb_pressed_holo = 2130837877;
		/**
		 * fb_back (2130837881) and the blank final fb_file (2130837888) are seven apart, and the
		 * values between them are held by no field here.
		 */
		public static final int fb_back = 2130837881;
		public static final int guide_line = 2130837926;
		public static final int gv_border_black = 2130837927;
		public static final int gv_border_light = 2130837928;
		public static final int hide = 2130837932;
		/**
		 * The three ic_action_* values are not adjacent: ic_action_download is 2130837958, the
		 * blank final ic_action_prefs is 2130837999 and ic_action_search is 2130838003. They
		 * ascend in the alphabetical order of their suffixes.
		 */
		public static final int ic_action_download = 2130837958;
		public static final int ic_action_search = 2130838003;
		public static final int ic_drawer = 2130838033;
		/**
		 * Blank final assigned 2130838049 in the static block. It falls between ic_drawer
		 * (2130838033) and ic_stat_alert (2130838092) both in value and in declaration.
		 */
		public static final int ic_launcher_cpu_control;
		public static final int ic_stat_alert = 2130838092;
		/**
		 * img_listview_benchmark_cpu and img_listview_benchmark_time are adjacent at 2130838115
		 * and 2130838116, just before indicator at 2130838117. IdRes also declares an indicator
		 * field: a blank final with a different value.
		 */
		public static final int img_listview_benchmark_cpu = 2130838115;
		public static final int img_listview_benchmark_time = 2130838116;
		public static final int indicator = 2130838117;
		public static final int item_background = 2130838120;
		/**
		 * The list_* values from 2130838122 to 2130838138 leave 2130838123, 2130838127, 2130838129
		 * and 2130838136 unused by any field here. The listview_benchmark_* and listview_profile_*
		 * groups then fill 2130838139 to 2130838146 without a gap.
		 */
		public static final int list_activated_holo = 2130838122;
		public static final int list_divider_holo_dark = 2130838124;
		public static final int list_focused_dark = 2130838125;
		public static final int list_focused_holo = 2130838126;
		public static final int list_longpressed_holo = 2130838128;
		public static final int list_pressed_holo_dark = 2130838130;
		public static final int list_pressed_holo_light = 2130838131;
		public static final int list_selector_background_transition_holo_dark = 2130838132;
		public static final int list_selector_background_transition_holo_light = 2130838133;
		public static final int list_selector_disabled_holo_dark = 2130838134;
		public static final int list_selector_disabled_holo_light = 2130838135;
		public static final int list_selector_holo_dark = 2130838137;
		public static final int list_selector_holo_light = 2130838138;
		public static final int listview_benchmark_holo = 2130838139;
		public static final int listview_benchmark_normal = 2130838140;
		public static final int listview_benchmark_pressed_holo = 2130838141;
		public static final int listview_benchmark_selected_holo = 2130838142;
		public static final int listview_profile_holo = 2130838143;
		public static final int listview_profile_normal = 2130838144;
		public static final int listview_profile_pressed_holo = 2130838145;
		public static final int listview_profile_selected_holo = 2130838146;
		/**
		 * menu_dropdown_panel_dark and menu_hardkey_panel_dark are adjacent at 2130838157 and
		 * 2130838158. new_indicator follows at 2130838160.
		 */
		public static final int menu_dropdown_panel_dark = 2130838157;
		public static final int menu_hardkey_panel_dark = 2130838158;
		public static final int new_indicator = 2130838160;
		public static final int pattern_dark_theme = 2130838174;
		public static final int popup = 2130838179;
		public static final int pressed_background_dark = 2130838180;
		/**
		 * The progress_* values run from 2130838183 to 2130838196 with no gap. The value
		 * 2130838197 is held by no field before the progressbar_indeterminate_* entries.
		 */
		public static final int progress_bg_dark = 2130838183;
		public static final int progress_bg_holo = 2130838184;
		public static final int progress_bg_holo_dark = 2130838185;
		public static final int progress_bg_holo_light = 2130838186;
		public static final int progress_horizontal_dark = 2130838187;
		public static final int progress_horizontal_holo_dark = 2130838188;
		public static final int progress_horizontal_holo_light = 2130838189;
		public static final int progress_indeterminate_horizontal_holo_dark = 2130838190;
		public static final int progress_indeterminate_horizontal_holo_light = 2130838191;
		public static final int progress_pri_holo = 2130838192;
		public static final int progress_primary_dark = 2130838193;
		public static final int progress_primary_holo = 2130838194;
		public static final int progress_secondary_dark = 2130838195;
		public static final int progress_secondary_holo = 2130838196;
		/**
		 * The eight progressbar_indeterminate_holoN values are consecutive, so entry N is
		 * 2130838197 + N. holo5 is 2130838202, and holo8, the last, is 2130838205.
		 */
		public static final int progressbar_indeterminate_holo1 = 2130838198;
		public static final int progressbar_indeterminate_holo2 = 2130838199;
		public static final int progressbar_indeterminate_holo3 = 2130838200;
		public static final int progressbar_indeterminate_holo4 = 2130838201;
		public static final int progressbar_indeterminate_holo5 = 2130838202;
		public static final int progressbar_indeterminate_holo6 = 2130838203;
		public static final int progressbar_indeterminate_holo7 = 2130838204;
		public static final int progressbar_indeterminate_holo8 = 2130838205;
		/**
		 * The quickaction_* values fill 2130838208 to 2130838219 without a gap, and
		 * quickcontact_drop_shadow continues at 2130838220.
		 */
		public static final int quickaction_arrow_down = 2130838208;
		public static final int quickaction_arrow_up = 2130838209;
		public static final int quickaction_bottom_frame = 2130838210;
		public static final int quickaction_slider_background = 2130838211;
		public static final int quickaction_slider_btn = 2130838212;
		public static final int quickaction_slider_btn_normal = 2130838213;
		public static final int quickaction_slider_btn_on = 2130838214;
		public static final int quickaction_slider_btn_pressed = 2130838215;
		public static final int quickaction_slider_btn_selected = 2130838216;
		public static final int quickaction_slider_grip_left = 2130838217;
		public static final int quickaction_slider_grip_right = 2130838218;
		public static final int quickaction_top_frame = 2130838219;
		public static final int quickcontact_drop_shadow = 2130838220;
		/**
		 * The rate_star_* and ratingbar_* values continue the count from 2130838221 to 2130838227.
		 * romtoolbox_ad and romtoolbox_ad_pressed follow at 2130838228 and 2130838229.
		 */
		public static final int rate_star_small_half_holo_dark = 2130838221;
		public static final int rate_star_small_off_holo_dark = 2130838222;
		public static final int rate_star_small_on_holo_dark = 2130838223;
		public static final int ratingbar_full_empty_holo_dark = 2130838224;
		public static final int ratingbar_full_filled_holo_dark = 2130838225;
		public static final int ratingbar_full_holo_dark = 2130838226;
		public static final int ratingbar_small_holo_dark = 2130838227;
		public static final int romtoolbox_ad = 2130838228;
		public static final int romtoolbox_ad_pressed = 2130838229;
		/**
		 * The scrubber_* values run from 2130838233 to 2130838241, right after
		 * scrollbar_handle_vertical. The value 2130838242 is unused here, and the seek_thumb_* and
		 * seekbar* values fill 2130838243 to 2130838249.
		 */
		public static final int scrollbar_handle_vertical = 2130838232;
		public static final int scrubber_control_disabled_holo = 2130838233;
		public static final int scrubber_control_focused_holo = 2130838234;
		public static final int scrubber_control_normal_holo = 2130838235;
		public static final int scrubber_control_pressed_holo = 2130838236;
		public static final int scrubber_control_selector_holo_dark = 2130838237;
		public static final int scrubber_primary_holo = 2130838238;
		public static final int scrubber_progress_horizontal_holo_dark = 2130838239;
		public static final int scrubber_secondary_holo = 2130838240;
		public static final int scrubber_track_holo_dark = 2130838241;
		public static final int seek_thumb_big = 2130838243;
		public static final int seek_thumb_holo = 2130838244;
		public static final int seek_thumb_normal_holo = 2130838245;
		public static final int seek_thumb_pressed_holo = 2130838246;
		/**
		 * seekbar (2130838247) has a namesake in IdRes, a blank final assigned 2131624738. Code
		 * naming seekbar chooses between them only through the enclosing class name.
		 */
		public static final int seekbar = 2130838247;
		public static final int seekbar_bg = 2130838248;
		public static final int seekbar_pri = 2130838249;
		/**
		 * selectable_background_dark (2130838254), the blank final shadow (2130838255) and
		 * shadowright (2130838256) are consecutive, even though shadow is declared in the group of
		 * blank finals at the end.
		 */
		public static final int selectable_background_dark = 2130838254;
		public static final int shadowright = 2130838256;
		/**
		 * slide_popup (2130838264) is one above the blank final slide_out (2130838263), which is
		 * one above slide_in (2130838262). slidebg and slidebutton continue the count to
		 * 2130838266.
		 */
		public static final int slide_popup = 2130838264;
		public static final int slidebg = 2130838265;
		public static final int slidebutton = 2130838266;
		/**
		 * The spinner_* values run from 2130838272 to 2130838283, with 2130838281 and 2130838282
		 * unused here. The eight stat_temp* blank finals then fill 2130838286 to 2130838293.
		 */
		public static final int spinner_ab_default_dark = 2130838272;
		public static final int spinner_ab_disabled_dark = 2130838273;
		public static final int spinner_ab_focused_dark = 2130838274;
		public static final int spinner_ab_pressed_dark = 2130838275;
		public static final int spinner_background_ab_dark = 2130838276;
		public static final int spinner_background_holo_dark = 2130838277;
		public static final int spinner_default_holo_dark = 2130838278;
		public static final int spinner_disabled_holo_dark = 2130838279;
		public static final int spinner_focused_holo_dark = 2130838280;
		public static final int spinner_pressed_holo_dark = 2130838283;
		/**
		 * The nine switch_* values step by two, from 2130838295 to 2130838311. So
		 * switch_thumb_holo_dark, the seventh, is 2130838295 + 2 × 6 = 2130838307, and the numbers
		 * between the steps are held by no field here.
		 */
		public static final int switch_bg_disabled_holo_dark = 2130838295;
		public static final int switch_bg_focused_holo_dark = 2130838297;
		public static final int switch_bg_holo_dark = 2130838299;
		public static final int switch_inner_holo_dark = 2130838301;
		public static final int switch_thumb_activated_holo_dark = 2130838303;
		public static final int switch_thumb_disabled_holo_dark = 2130838305;
		public static final int switch_thumb_holo_dark = 2130838307;
		public static final int switch_thumb_pressed_holo_dark = 2130838309;
		public static final int switch_track_holo_dark = 2130838311;
		/**
		 * The six tab_* values are consecutive from 2130838315 to 2130838320. tb_back at
		 * 2130838323 lies below the blank finals tb_deselect (2130838329) and tb_permissions
		 * (2130838337).
		 */
		public static final int tab_indicator_ab_dark = 2130838315;
		public static final int tab_selected_dark = 2130838316;
		public static final int tab_selected_focused_dark = 2130838317;
		public static final int tab_selected_pressed_dark = 2130838318;
		public static final int tab_unselected_focused_dark = 2130838319;
		public static final int tab_unselected_pressed_dark = 2130838320;
		public static final int tb_back = 2130838323;
		/**
		 * The ten textfield_* values are consecutive from 2130838352 to 2130838361, each light
		 * value being its dark partner + 1. For example, textfield_focused_holo_light = 2130838360
		 * + 1 = 2130838361.
		 */
		public static final int textfield_activated_holo_dark = 2130838352;
		public static final int textfield_activated_holo_light = 2130838353;
		public static final int textfield_default_holo_dark = 2130838354;
		public static final int textfield_default_holo_light = 2130838355;
		public static final int textfield_disabled_focused_holo_dark = 2130838356;
		public static final int textfield_disabled_focused_holo_light = 2130838357;
		public static final int textfield_disabled_holo_dark = 2130838358;
		public static final int textfield_disabled_holo_light = 2130838359;
		public static final int textfield_focused_holo_dark = 2130838360;
		public static final int textfield_focused_holo_light = 2130838361;
		/**
		 * Blank final assigned 2130838371 by the static block. That is below the vpi__tab_* run
		 * declared after it.
		 */
		public static final int trans;
		/**
		 * The seven vpi__tab_* values run from 2130838378 to 2130838384, the largest values in
		 * DrawableRes.
		 */
		public static final int vpi__tab_indicator = 2130838378;
		public static final int vpi__tab_selected_focused_holo = 2130838379;
		public static final int vpi__tab_selected_holo = 2130838380;
		public static final int vpi__tab_selected_pressed_holo = 2130838381;
		public static final int vpi__tab_unselected_focused_holo = 2130838382;
		public static final int vpi__tab_unselected_holo = 2130838383;
		public static final int vpi__tab_unselected_pressed_holo = 2130838384;
		
		/**
		 * These blank finals carry no initializer; each takes its number in the static block at
		 * the end of the class. None of them is a constant expression, so none can appear as a
		 * switch case label.
		 */
		public static final int appicon;
		public static final int ad;
		public static final int shadow;
		/**
		 * The static block gives stat_temp1 to stat_temp8 consecutive numbers, so stat_tempN
		 * equals stat_temp1 + N − 1.
		 */
		public static final int stat_temp1;
		public static final int stat_temp2;
		public static final int stat_temp3;
		public static final int stat_temp4;
		public static final int stat_temp5;
		public static final int stat_temp6;
		public static final int stat_temp7;
		public static final int stat_temp8;
		/**
		 * slide_in and slide_out receive the adjacent values 2130838262 and 2130838263, directly
		 * below the initialized slide_popup.
		 */
		public static final int slide_in;
		public static final int slide_out;
		/**
		 * collapsed receives 2130837778, lower than expanded's 2130837871, although it is declared
		 * after it. The values assigned in the static block do not track declaration order.
		 */
		public static final int expanded;
		public static final int collapsed;

		/**
		 * bg_fade takes 2130837649, below bg_repeat_dark_theme. tb_permissions (2130838337) gets a
		 * higher value than tb_deselect (2130838329), although it is declared first.
		 */
		public static final int bg_fade;
		public static final int tb_permissions;
		public static final int tb_deselect;
		
		public static final int ic_action_prefs;
		public static final int fb_file;
		
		static {
			// Sole static block of DrawableRes. It assigns all 22 blank finals once each, in
			// alphabetical order of name rather than declaration order. No assignment reads
			// another field, so the order of these lines has no effect, but each must appear here
			// exactly once.
			ad = 2130837625;
			appicon = 2130837632;
			bg_fade = 2130837649;
			collapsed = 2130837778;
			expanded = 2130837871;
			fb_file = 2130837888;
			ic_action_prefs = 2130837999;
			ic_launcher_cpu_control = 2130838049;
			shadow = 2130838255;
			slide_in = 2130838262;
			slide_out = 2130838263;
			// stat_temp1 through stat_temp8 get consecutive numbers, so stat_tempN is 2130838285 +
			// N. stat_temp1 is 2130838286 and stat_temp8 is 2130838293.
			stat_temp1 = 2130838286;
			stat_temp2 = 2130838287;
			stat_temp3 = 2130838288;
			stat_temp4 = 2130838289;
			stat_temp5 = 2130838290;
			stat_temp6 = 2130838291;
			stat_temp7 = 2130838292;
			stat_temp8 = 2130838293;
			tb_deselect = 2130838329;
			tb_permissions = 2130838337;
			// trans is the last assignment. Once it runs, initialization of DrawableRes is
			// complete and every blank final above holds its value.
			trans = 2130838371;
		}
	}
	
	/**
	 * Values lie from 2131623936 to 2131624993 and, unlike the LayoutRes values, do not follow the
	 * names: abs__action_bar_title is 2131623999 while abs__action_bar is 2131624015. Many fields
	 * in the second half are blank finals, and reading any of them initializes IdRes through its
	 * single static block.
	 */
	public static final class IdRes {
		/**
		 * The abs__ values come in two runs. The first, 2131623936 to 2131623941, holds
		 * abs__action_menu_divider, abs__action_menu_presenter, abs__home, abs__progress_circular,
		 * abs__progress_horizontal and abs__up. The second, from 2131623999 to 2131624032, holds
		 * the rest, and inside it edit_query (2131624021) is the only name without the abs__
		 * prefix.
		 */
		public static final int abs__action_bar = 2131624015;
		public static final int abs__action_bar_container = 2131624014;
		public static final int abs__action_bar_subtitle = 2131624000;
		public static final int abs__action_bar_title = 2131623999;
		public static final int abs__action_context_bar = 2131624016;
		public static final int abs__action_menu_divider = 2131623936;
		public static final int abs__action_menu_presenter = 2131623937;
		public static final int abs__action_mode_bar = 2131624020;
		public static final int abs__action_mode_bar_stub = 2131624019;
		public static final int abs__action_mode_close_button = 2131624003;
		public static final int abs__activity_chooser_view_content = 2131624004;
		public static final int abs__checkbox = 2131624011;
		public static final int abs__content = 2131624017;
		public static final int abs__default_activity_button = 2131624007;
		public static final int abs__expand_activities_button = 2131624005;
		public static final int abs__home = 2131623938;
		public static final int abs__icon = 2131624009;
		public static final int abs__image = 2131624006;
		public static final int abs__imageButton = 2131624001;
		public static final int abs__list_item = 2131624008;
		public static final int abs__progress_circular = 2131623939;
		public static final int abs__progress_horizontal = 2131623940;
		public static final int abs__radio = 2131624012;
		public static final int abs__search_badge = 2131624023;
		public static final int abs__search_bar = 2131624022;
		public static final int abs__search_button = 2131624024;
		public static final int abs__search_close_btn = 2131624029;
		public static final int abs__search_edit_frame = 2131624025;
		public static final int abs__search_go_btn = 2131624031;
		public static final int abs__search_mag_icon = 2131624026;
		public static final int abs__search_plate = 2131624027;
		public static final int abs__search_src_text = 2131624028;
		public static final int abs__search_voice_btn = 2131624032;
		public static final int abs__shortcut = 2131624013;
		public static final int abs__split_action_bar = 2131624018;
		public static final int abs__submit_area = 2131624030;
		public static final int abs__textButton = 2131624002;
		public static final int abs__title = 2131624010;
		public static final int abs__up = 2131623941;
		public static final int action_item = 2131624033;
		public static final int ad_preset = 2131624080;
		/**
		 * A run of 26 consecutive values, from 2131623971 to 2131623996, is spread over names from
		 * adjust_height to top. For example, disableHome is 2131623977 and showTitle is 2131623977
		 * + 4 = 2131623981.
		 */
		public static final int adjust_height = 2131623971;
		public static final int adjust_width = 2131623972;
		/**
		 * arrow_down (2131624758) is one above arrow_up (2131624757), the reverse of their order
		 * in DrawableRes. tracks, scroller and the section_header_* fields sit just below, at
		 * 2131624753 to 2131624756.
		 */
		public static final int arrow_down = 2131624758;
		public static final int arrow_up = 2131624757;
		public static final int auto = 2131623986;
		/**
		 * background, at 2131624993, is the largest value in IdRes.
		 */
		public static final int background = 2131624993;
		public static final int body = 2131624970;
		public static final int bottom = 2131623995;
		public static final int checkbox_layout = 2131624430;
		/**
		 * close belongs to the consecutive run window_icon 2131624967, hide 2131624968, close
		 * 2131624969, body 2131624970, corner 2131624971. DrawableRes and StringRes also have
		 * close, corner and hide fields, and window_icon recurs in StringRes; each of these holds
		 * a different value.
		 */
		public static final int close = 2131624969;
		public static final int content = 2131624927;
		public static final int corner = 2131624971;
		public static final int cpu = 2131624984;
		public static final int dark = 2131623987;
		public static final int date = 2131624152;
		public static final int description = 2131624489;
		/**
		 * The dialog_* and progress values form one gapless block from dialog_message at
		 * 2131624436 to positive_dialog_button at 2131624456. The block interleaves
		 * layout_indeterminate_progress, progress_indeterminate_message and the
		 * horizontal_progress_* values; for example, dialog_webview is 2131624445 and
		 * dialog_listview is the next number.
		 */
		public static final int dialog_button_divider = 2131624450;
		public static final int dialog_buttons = 2131624451;
		public static final int dialog_checkbox = 2131624449;
		public static final int dialog_edittext = 2131624448;
		public static final int dialog_gridview = 2131624447;
		public static final int dialog_listview = 2131624446;
		public static final int dialog_message = 2131624436;
		public static final int dialog_progress_indeterminate = 2131624438;
		public static final int dialog_webview = 2131624445;
		public static final int disableHome = 2131623977;
		/**
		 * div01 to div06 step by four, so divN is 2131624368 + 4 × N (div01 is 2131624372, div06
		 * is 2131624392). The three values after each divider are taken by blank finals assigned
		 * in the static block, such as kernel_version_title, kernel_version_title_indicator and
		 * kernel_version at 2131624377 to 2131624379.
		 */
		public static final int div01 = 2131624372;
		public static final int div02 = 2131624376;
		public static final int div03 = 2131624380;
		public static final int div04 = 2131624384;
		public static final int div05 = 2131624388;
		public static final int div06 = 2131624392;
		public static final int dropdowns = 2131624408;
		public static final int edit_query = 2131624021;
		public static final int empty_listview_layout = 2131624294;
		public static final int empty_space = 2131624720;
		public static final int empty_space2 = 2131624902;
		public static final int filename = 2131624612;
		public static final int footer = 2131624806;
		public static final int freeStorageText = 2131624640;
		public static final int icon_holder = 2131624654;
		public static final int fullscreen = 2131623991;
		/**
		 * gov (2131624411) is flanked by the blank finals Spn_Schedular (2131624410) and Spn_Gov
		 * (2131624412), with io_schedular at 2131624409 and dropdowns at 2131624408. The static
		 * block fills the numbers between these initialized fields.
		 */
		public static final int gov = 2131624411;
		public static final int gridview = 2131624535;
		public static final int handle = 2131624928;
		public static final int header2 = 2131624804;
		public static final int hide = 2131624968;
		public static final int homeAsUp = 2131623978;
		public static final int horizontal_progress_bar = 2131624441;
		public static final int horizontal_progress_count = 2131624443;
		public static final int horizontal_progress_message = 2131624444;
		public static final int horizontal_progress_percent = 2131624442;
		public static final int icon = 2131624143;
		public static final int icon_only = 2131623984;
		public static final int info = 2131624641;
		public static final int io_schedular = 2131624409;
		public static final int iv_icon = 2131624034;
		public static final int l1 = 2131624647;
		public static final int l2 = 2131624645;
		public static final int label = 2131624133;
		public static final int layout_dialog_title = 2131624418;
		public static final int layout_dialog_view = 2131624422;
		public static final int layout_horizontal_progress = 2131624440;
		public static final int layout_indeterminate_progress = 2131624437;
		public static final int left = 2131623989;
		public static final int light = 2131623988;
		public static final int linearbar = 2131624636;
		public static final int listMode = 2131623974;
		public static final int listview = 2131624078;
		public static final int listview_emptytext = 2131624296;
		public static final int listview_progress = 2131624295;
		public static final int main = 2131624144;
		public static final int margin = 2131623992;
		public static final int max_layout = 2131624401;
		public static final int min_layout = 2131624405;
		/**
		 * name is a blank final (2131624147), three above main (2131624144). Unlike main, it
		 * cannot be used in a constant expression.
		 */
		public static final int name;
		public static final int negative_button_divider = 2131624453;
		public static final int negative_dialog_button = 2131624452;
		public static final int neutral_dialog_button = 2131624454;
		public static final int none = 2131623973;
		public static final int normal = 2131623975;
		/**
		 * The notif_* values run from 2131624893 to 2131624899, starting with
		 * notif_icon_background. site, website_icon and empty_space2 continue the count to
		 * 2131624902.
		 */
		public static final int notif_icon = 2131624894;
		public static final int notif_icon_background = 2131624893;
		public static final int notif_msg = 2131624896;
		public static final int notif_msg_right = 2131624899;
		public static final int notif_progress = 2131624897;
		public static final int notif_small_msg = 2131624898;
		public static final int notif_time = 2131624895;
		/**
		 * perc (2131624416) and time (2131624417) are blank finals inside the consecutive run from
		 * applyBoot (2131624413) to progress (2131624423).
		 */
		public static final int perc;
		public static final int positive_button_divider = 2131624455;
		public static final int positive_dialog_button = 2131624456;
		public static final int progress = 2131624423;
		public static final int progress_indeterminate_message = 2131624439;
		public static final int progress_text = 2131624291;
		public static final int radiobutton = 2131624431;
		public static final int right = 2131623990;
		public static final int scollview = 2131624965;
		public static final int scroll = 2131624805;
		public static final int scroll_dialog_message = 2131624435;
		public static final int scroller = 2131624755;
		public static final int section_header_divider = 2131624754;
		public static final int section_header_text = 2131624753;
		public static final int seekbarText01 = 2131624402;
		public static final int seekbarText02 = 2131624406;
		public static final int selected_view = 2131623949;
		public static final int showCustom = 2131623979;
		public static final int showHome = 2131623980;
		public static final int showTitle = 2131623981;
		public static final int site = 2131624900;
		public static final int slidingmenumain = 2131624937;
		public static final int small_message = 2131624674;
		public static final int standard = 2131623967;
		public static final int storageChartLabel = 2131624639;
		public static final int storage_color_bar = 2131624637;
		public static final int sublabel = 2131624432;
		public static final int subtitle_text = 2131624421;
		public static final int tabMode = 2131623976;
		/**
		 * The six text_* blank finals take 2131624299 to 2131624304 in the static block, right
		 * above Main_Layout (2131624298). Their order is mflops, mflops_last, time, time_last,
		 * res, percision.
		 */
		public static final int text_mflops;
		public static final int text_mflops_last;
		public static final int text_percision;
		public static final int text_res;
		public static final int text_time;
		public static final int text_time_last;
		public static final int time;
		public static final int title = 2131624208;
		public static final int title_checkbox = 2131624434;
		public static final int title_divider = 2131624350;
		public static final int title_icon = 2131624419;
		public static final int title_progress = 2131624433;
		public static final int title_text = 2131624420;
		public static final int titlebar = 2131624490;
		public static final int top = 2131623996;
		public static final int tracks = 2131624756;
		public static final int triangle = 2131623993;
		public static final int tv1 = 2131624044;
		public static final int tv_title = 2131624035;
		public static final int underline = 2131623994;
		public static final int useLogo = 2131623982;
		public static final int website_icon = 2131624901;
		public static final int wide = 2131623985;
		public static final int wrap_content = 2131623983;
		public static final int usedStorageText = 2131624638;
		public static final int window_icon = 2131624967;
		
		/**
		 * ListView is a blank final at 2131624800, while ScrollView is initialized at 2131624398.
		 * StyleRes also has a ListView field: a compile-time constant with another value.
		 */
		public static final int ListView;
		public static final int ScrollView = 2131624398;
		/**
		 * cpu_frequency and voltage take 2131624985 and 2131624986 in the static block, directly
		 * after cpu at 2131624984.
		 */
		public static final int cpu_frequency;
		public static final int voltage;
		
		/**
		 * The static block gives infoSlide through slot consecutive values from 2131624926 to
		 * 2131624936. These are interleaved with the initialized content (2131624927) and handle
		 * (2131624928), and Slideout_Main takes 2131624925 just below.
		 */
		public static final int slot;
		public static final int handleImage;
		public static final int infoSlide;
		public static final int infoPhone;
		public static final int infoTemp;
		public static final int infoCur;
		public static final int infoMax;
		public static final int infoMin;
		public static final int infoGov;
		/**
		 * Each *_title, *_title_indicator and body field here gets three consecutive values right
		 * after a divN value. For example, cpu_info_title is 2131624381, cpu_info_title_indicator
		 * 2131624382 and cpu_info 2131624383, after div03 at 2131624380. The time_in_state pair
		 * (2131624368, 2131624369) comes before div01 and is followed by spin_cpu_core and
		 * cpu_states instead.
		 */
		public static final int time_in_state_title;
		public static final int time_in_state_title_indicator;
		public static final int cpu_states;
		public static final int total_state_time_title;
		public static final int total_state_time_title_indicator;
		public static final int total_state_time;
		public static final int kernel_version_title;
		public static final int kernel_version_title_indicator;
		public static final int kernel_version;
		public static final int cpu_info_title;
		public static final int cpu_info_title_indicator;
		public static final int cpu_info;
		public static final int memory_title;
		public static final int memory_title_indicator;
		public static final int memory;
		public static final int battery_info_title;
		public static final int battery_info_title_indicator;
		public static final int battery_info;
		public static final int rom_info_title;
		public static final int rom_info_title_indicator;
		public static final int rom_info;
		/**
		 * progress_layout and progressbar take 2131624396 and 2131624397, after rom_info and just
		 * below the initialized ScrollView.
		 */
		public static final int progress_layout;
		public static final int progressbar;
		
		/**
		 * indicator (2131624036) and pager (2131624037) are adjacent, with indicator one lower
		 * although it is declared after pager. value sits far from both at 2131624585.
		 */
		public static final int pager;
		public static final int indicator;
		public static final int value;
		
		/**
		 * The ad_* blank finals fill 2131624041 to 2131624049 together with the initialized tv1 at
		 * 2131624044. default_ad is at 2131624038, and 2131624039 and 2131624040 are held by no
		 * field in IdRes.
		 */
		public static final int ad_time;
		public static final int ad_date;
		public static final int default_ad;
		public static final int ad_freq;
		public static final int ad_name;
		public static final int ad_rom;
		public static final int ad_note;
		public static final int ad_kernel;
		public static final int ad_mflops;
		
		/**
		 * spin_cpu_core gets 2131624370, between time_in_state_title_indicator and cpu_states.
		 */
		public static final int spin_cpu_core;
		
		
		/**
		 * The sysctl_* blank finals and edit_value fill 2131624961 to 2131624966 around the
		 * initialized scollview (2131624965), in the order revert, key, desc, edit_value,
		 * scollview, tweaks. LayoutRes also has a sysctl_tweaks field, with a different value.
		 */
		public static final int sysctl_key;
		public static final int sysctl_desc;
		public static final int sysctl_revert;
		public static final int sysctl_tweaks;
		public static final int edit_value;

		/**
		 * The Ben_* blank finals share the block 2131624642 to 2131624649 with l2 (2131624645) and
		 * l1 (2131624647). By value the order is Ben_mflops, Ben_date, Ben_name, l2, Ben_time, l1,
		 * Ben_cpu, Ben_note.
		 */
		public static final int Ben_name;
		public static final int Ben_date;
		public static final int Ben_cpu;
		public static final int Ben_note;
		public static final int Ben_mflops;
		public static final int Ben_time;
		/**
		 * Pro_All_Enable (2131624798), Pro_Add (2131624799), ListView (2131624800) and No_Profile
		 * (2131624801) are four blank finals forming one consecutive run.
		 */
		public static final int No_Profile;

		/**
		 * Text01 to Text11 are initialized fields interleaved with the Pro_*, Start_Time and
		 * End_Time blank finals; together they cover every number from 2131624081 to 2131624110.
		 * There is no Text02, and Text10 and Text11 are adjacent at 2131624107 and 2131624108.
		 */
		public static final int Text01 = 2131624081;
		public static final int Text03 = 2131624086;
		public static final int Text04 = 2131624090;
		public static final int Text05 = 2131624094;
		public static final int Text06 = 2131624097;
		public static final int Text07 = 2131624100;
		public static final int Text08 = 2131624103;
		public static final int Text09 = 2131624105;
		public static final int Text10 = 2131624107;
		public static final int Text11 = 2131624108;

		/**
		 * By value this run starts Pro_Con 2131624082, Pro_Noti 2131624083, Pro_Noti_Enable
		 * 2131624084, Pro_BattL 2131624085. Pro_BattL and Pro_TempL sit below their base field and
		 * Pro_BattT and Pro_TempT above it; for example, Pro_TempL is 2131624089, Pro_Temp
		 * 2131624091 and Pro_TempT 2131624092, with Text04 at 2131624090.
		 */
		public static final int Pro_Con;
		public static final int Pro_Noti;
		public static final int Pro_Noti_Enable;
		public static final int Pro_BattL;
		public static final int Pro_Batt;
		public static final int Pro_BattT;
		public static final int Pro_TempL;
		public static final int Pro_Temp;
		public static final int Pro_TempT;
		public static final int Pro_TimeL;
		public static final int Start_Time;
		public static final int End_Time;
		public static final int Pro_Max;
		public static final int Pro_MaxT;
		public static final int Pro_Min;
		public static final int Pro_MinT;
		public static final int Pro_Gov;
		public static final int Pro_Pri;
		public static final int Pro_Priority;
		/**
		 * Pro_Priority, Pro_Enabled, Pro_Noti_Icon, Pro_Governor and Pro_Profile form a separate
		 * run from 2131624663 to 2131624667, far from the other Pro_* values.
		 */
		public static final int Pro_Enabled;
		public static final int Pro_Info;
		public static final int Pro_Noti_Icon;
		public static final int Pro_PriT;
		public static final int Pro_Governor;
		public static final int Pro_Profile;
		public static final int Pro_All_Enable;
		public static final int Pro_Add;



		/**
		 * The Max and Min groups repeat with an offset of four. MaxText is 2131624400, then
		 * max_layout, seekbarText01 and Seek_Max at 2131624403; MinText is 2131624404, then
		 * min_layout, seekbarText02 and Seek_Min at 2131624407. So Seek_Min = Seek_Max + 4.
		 */
		public static final int Spn_Schedular;
		public static final int Spn_Gov;
		public static final int Seek_Max;
		public static final int Seek_Min;

		/**
		 * CurText (2131624399) sits between ScrollView (2131624398) and MaxText. Slideout_Main
		 * (2131624925) is one below infoSlide.
		 */
		public static final int Slideout_Main;
		public static final int CurText;
		public static final int MaxText;
		public static final int MinText;

		/**
		 * seekbar_value and seekbar are adjacent at 2131624737 and 2131624738.
		 */
		public static final int seekbar_value;
		public static final int seekbar;

		public static final int Main_Layout;

		/**
		 * checkbox (2131624261) is a separate number from abs__checkbox (2131624011) and
		 * dialog_checkbox (2131624449).
		 */
		public static final int checkbox;

		/**
		 * Popup, applyBoot and frequency land on 2131624414, 2131624413 and 2131624415. applyBoot
		 * is the lowest of the three, though it is declared second.
		 */
		public static final int Popup;
		public static final int applyBoot;
		public static final int frequency;

		static {
			// The single static block of IdRes assigns its blank finals once each, sorted by name
			// in character-code order, so upper-case names come first. No line reads another
			// field, so the order carries no meaning, but dropping or repeating a line is a
			// compile error.
			Ben_cpu = 2131624648;
			Ben_date = 2131624643;
			Ben_mflops = 2131624642;
			Ben_name = 2131624644;
			Ben_note = 2131624649;
			Ben_time = 2131624646;
			CurText = 2131624399;
			End_Time = 2131624096;
			ListView = 2131624800;
			Main_Layout = 2131624298;
			MaxText = 2131624400;
			MinText = 2131624404;
			No_Profile = 2131624801;
			Popup = 2131624414;
			Pro_Add = 2131624799;
			Pro_All_Enable = 2131624798;
			Pro_Batt = 2131624087;
			Pro_BattL = 2131624085;
			Pro_BattT = 2131624088;
			Pro_Con = 2131624082;
			Pro_Enabled = 2131624664;
			Pro_Gov = 2131624104;
			Pro_Governor = 2131624666;
			Pro_Info = 2131624110;
			Pro_Max = 2131624098;
			Pro_MaxT = 2131624099;
			Pro_Min = 2131624101;
			Pro_MinT = 2131624102;
			Pro_Noti = 2131624083;
			Pro_Noti_Enable = 2131624084;
			Pro_Noti_Icon = 2131624665;
			Pro_Pri = 2131624106;
			Pro_PriT = 2131624109;
			Pro_Priority = 2131624663;
			Pro_Profile = 2131624667;
			Pro_Temp = 2131624091;
			Pro_TempL = 2131624089;
			Pro_TempT = 2131624092;
			Pro_TimeL = 2131624093;
			Seek_Max = 2131624403;
			Seek_Min = 2131624407;
			Slideout_Main = 2131624925;
			Spn_Gov = 2131624412;
			Spn_Schedular = 2131624410;
			Start_Time = 2131624095;
			ad_date = 2131624041;
			ad_freq = 2131624045;
			ad_kernel = 2131624049;
			ad_mflops = 2131624042;
			ad_name = 2131624046;
			ad_note = 2131624048;
			ad_rom = 2131624047;
			ad_time = 2131624043;
			applyBoot = 2131624413;
			battery_info = 2131624391;
			battery_info_title = 2131624389;
			battery_info_title_indicator = 2131624390;
			checkbox = 2131624261;
			cpu_frequency = 2131624985;
			cpu_info = 2131624383;
			cpu_info_title = 2131624381;
			cpu_info_title_indicator = 2131624382;
			cpu_states = 2131624371;
			default_ad = 2131624038;
			edit_value = 2131624964;
			frequency = 2131624415;
			handleImage = 2131624929;
			indicator = 2131624036;
			infoCur = 2131624932;
			infoGov = 2131624935;
			infoMax = 2131624933;
			infoMin = 2131624934;
			infoPhone = 2131624930;
			infoSlide = 2131624926;
			infoTemp = 2131624931;
			kernel_version = 2131624379;
			kernel_version_title = 2131624377;
			kernel_version_title_indicator = 2131624378;
			memory = 2131624387;
			memory_title = 2131624385;
			memory_title_indicator = 2131624386;
			name = 2131624147;
			pager = 2131624037;
			perc = 2131624416;
			progress_layout = 2131624396;
			progressbar = 2131624397;
			rom_info = 2131624395;
			rom_info_title = 2131624393;
			rom_info_title_indicator = 2131624394;
			seekbar = 2131624738;
			seekbar_value = 2131624737;
			slot = 2131624936;
			spin_cpu_core = 2131624370;
			sysctl_desc = 2131624963;
			sysctl_key = 2131624962;
			sysctl_revert = 2131624961;
			sysctl_tweaks = 2131624966;
			text_mflops = 2131624299;
			text_mflops_last = 2131624300;
			text_percision = 2131624304;
			text_res = 2131624303;
			text_time = 2131624301;
			text_time_last = 2131624302;
			time = 2131624417;
			time_in_state_title = 2131624368;
			time_in_state_title_indicator = 2131624369;
			total_state_time = 2131624375;
			total_state_time_title = 2131624373;
			total_state_time_title_indicator = 2131624374;
			value = 2131624585;
			voltage = 2131624986;
		}
	}
	
	/**
	 * Values lie from 2130903040 to 2130903261. Across every field here, initialized or not, they
	 * rise in the alphabetical order of the names; for example, sherlock_spinner_dropdown_item
	 * (2130903232) is one below sherlock_spinner_item (2130903233) because d sorts before i.
	 */
	public static final class LayoutRes {
		/**
		 * The 21 abs__ values are consecutive from 2130903040 to 2130903060, and the three
		 * action_item* values continue at 2130903061 to 2130903063.
		 */
		public static final int abs__action_bar_home = 2130903040;
		public static final int abs__action_bar_tab = 2130903041;
		public static final int abs__action_bar_tab_bar_view = 2130903042;
		public static final int abs__action_bar_title_item = 2130903043;
		public static final int abs__action_menu_item_layout = 2130903044;
		public static final int abs__action_menu_layout = 2130903045;
		public static final int abs__action_mode_bar = 2130903046;
		public static final int abs__action_mode_close_item = 2130903047;
		public static final int abs__activity_chooser_view = 2130903048;
		public static final int abs__activity_chooser_view_list_item = 2130903049;
		public static final int abs__list_menu_item_checkbox = 2130903050;
		public static final int abs__list_menu_item_icon = 2130903051;
		public static final int abs__list_menu_item_radio = 2130903052;
		public static final int abs__popup_menu_item_layout = 2130903053;
		public static final int abs__screen_action_bar = 2130903054;
		public static final int abs__screen_action_bar_overlay = 2130903055;
		public static final int abs__screen_simple = 2130903056;
		public static final int abs__screen_simple_overlay_action_mode = 2130903057;
		public static final int abs__search_dropdown_item_icons_2line = 2130903058;
		public static final int abs__search_view = 2130903059;
		public static final int abs__simple_dropdown_hint = 2130903060;
		public static final int action_item = 2130903061;
		public static final int action_item_horizontal = 2130903062;
		public static final int action_item_vertical = 2130903063;
		public static final int linear_colorbar = 2130903174;
		public static final int popup_horizontal = 2130903203;
		public static final int popup_vertical = 2130903204;
		public static final int quickaction = 2130903212;
		/**
		 * The three rummy__ values are consecutive at 2130903223 to 2130903225. slidevalues and
		 * slidingmenumain are adjacent at 2130903239 and 2130903240.
		 */
		public static final int rummy__download_notification = 2130903223;
		public static final int rummy__list_item_download = 2130903224;
		public static final int rummy__pinned_section_header_holo = 2130903225;
		public static final int slidevalues = 2130903239;
		/**
		 * slidingmenumain here (2130903240) and IdRes.slidingmenumain (2131624937) are distinct
		 * constants with the same simple name.
		 */
		public static final int slidingmenumain = 2130903240;
		public static final int system_window_decorators = 2130903252;

		/**
		 * ad_benchmark and ad_preset are blank finals assigned 2130903066 and 2130903069.
		 * IdRes.ad_preset is a constant with another value, 2131624080.
		 */
		public static final int ad_benchmark;
		public static final int ad_preset;
		/**
		 * benchmark is initialized at 2130903098, while benchmark_result, the next number, is a
		 * blank final. Whether a field has an initializer does not follow from its value.
		 */
		public static final int benchmark = 2130903098;
		public static final int benchmark_result;
		public static final int list_benchmark;
		public static final int list_preset;
		/**
		 * cpu_sliders and cpu_state_row get 2130903127 and 2130903128, directly after the blank
		 * final cpu_info at 2130903126.
		 */
		public static final int cpu_sliders;
		public static final int cpu_state_row;
		public static final int dialog_list_item = 2130903133;
		public static final int dialog_main = 2130903134;
		public static final int drop_down_list_item = 2130903138;
		/**
		 * sherlock_spinner_dropdown_item is the only blank final of its pair. Its partner,
		 * sherlock_spinner_item, is a constant one higher.
		 */
		public static final int sherlock_spinner_dropdown_item;
		public static final int sherlock_spinner_item = 2130903233;
		public static final int simple_titles;

		/**
		 * cpu_info is also a field name in IdRes (a blank final, 2131624383) and in StringRes (a
		 * constant, 2131165491). The three fields hold different numbers.
		 */
		public static final int cpu_info;

		/**
		 * lv_main (2130903191) and profiles (2130903210) fall between list_preset and the
		 * quickaction value. sysctl_item and sysctl_tweaks are adjacent at 2130903250 and
		 * 2130903251, and voltage_item at 2130903261 is the largest value here.
		 */
		public static final int lv_main;
		public static final int profiles;
		public static final int sysctl_item;
		public static final int sysctl_tweaks;
		public static final int voltage_item;
		public static final int governor_tweak;

		static {
			// The static block assigns the 16 blank finals of LayoutRes once each, alphabetically.
			// Reading any of them initializes LayoutRes; reading benchmark or another initialized
			// field does not.
			ad_benchmark = 2130903066;
			ad_preset = 2130903069;
			benchmark_result = 2130903099;
			cpu_info = 2130903126;
			cpu_sliders = 2130903127;
			cpu_state_row = 2130903128;
			governor_tweak = 2130903161;
			list_benchmark = 2130903176;
			list_preset = 2130903186;
			lv_main = 2130903191;
			profiles = 2130903210;
			sherlock_spinner_dropdown_item = 2130903232;
			simple_titles = 2130903237;
			sysctl_item = 2130903250;
			sysctl_tweaks = 2130903251;
			voltage_item = 2130903261;
		}
	}
	
	/**
	 * StyleRes has a blank final in only one place: ValdaZaAppsTheme, assigned in the static block
	 * at the end of the class.
	 */
	public static final class StyleRes {
		/**
		 * The lowest values, from ButtonHoloDark (2131492866) to ToggleHoloDark (2131492892), mix
		 * these holo-dark entries with Sherlock___Theme, Sherlock___Theme_Light and the
		 * Theme_Dialog* fields. The values 2131492871, 2131492875 and 2131492876 are held by no
		 * field here.
		 */
		public static final int ButtonHoloDark = 2131492866;
		public static final int HoloDark = 2131492867;
		public static final int HoloDark_NoTitleBar = 2131492868;
		public static final int HoloDark_Wallpaper_NoTitleBar = 2131492869;
		public static final int ImageButtonHoloDark = 2131492870;
		public static final int ProgressBarHoloDark = 2131492872;
		public static final int RatingBarHoloDark = 2131492873;
		public static final int RatingBarSmallHoloDark = 2131492874;
		public static final int SeekBarHoloDark = 2131492877;
		/**
		 * Sherlock___Theme and Sherlock___Theme_Light are adjacent at 2131492878 and 2131492879,
		 * but Sherlock___Theme_DarkActionBar is 2131492894. The eight Sherlock___TextAppearance
		 * and Sherlock___Widget fields form a separate run from 2131493036 to 2131493043.
		 */
		public static final int Sherlock___Theme = 2131492878;
		public static final int Sherlock___Theme_DarkActionBar = 2131492894;
		public static final int Sherlock___Theme_Light = 2131492879;
		public static final int Sherlock___TextAppearance_Small = 2131493036;
		public static final int Sherlock___Widget_ActionBar = 2131493037;
		public static final int Sherlock___Widget_ActionMode = 2131493038;
		public static final int Sherlock___Widget_ActivityChooserView = 2131493039;
		public static final int Sherlock___Widget_Holo_DropDownItem = 2131493040;
		public static final int Sherlock___Widget_Holo_ListView = 2131493041;
		public static final int Sherlock___Widget_Holo_Spinner = 2131493042;
		public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131493043;
		public static final int SpinnerDropDownItemHoloDark = 2131492880;
		public static final int SpinnerHoloDark = 2131492881;
		public static final int SpinnerItemHoloDark = 2131492882;
		public static final int TextAppearanceSpinnerItemHoloDark = 2131492883;
		/**
		 * The five Theme_Dialog* values are consecutive from 2131492885 to 2131492889, in
		 * declaration order.
		 */
		public static final int Theme_Dialog = 2131492885;
		public static final int Theme_Dialog_ICS = 2131492886;
		public static final int Theme_Dialog_JB = 2131492887;
		public static final int Theme_Dialog_Light = 2131492888;
		public static final int Theme_Dialog_Light_ICS = 2131492889;
		public static final int Theme_Sherlock_Light_NoActionBar = 2131492909;
		public static final int Theme_Sherlock_NoActionBar = 2131492910;
		public static final int ToggleHoloDark = 2131492892;
		public static final int ValdaZaAppsTheme;
		/**
		 * The ValdaZaAppsTheme_* variants are numbered in the alphabetical order of their
		 * suffixes, not in declaration order. The sequence runs _Holo 2131493011, _Holo_Solid,
		 * _NoActionBar, _NoActionBar_TitlePager, _SlidingDarkPager, _SlidingMenu,
		 * _SlidingMenu_Solid, and ends with _TitlePager at 2131493018.
		 */
		public static final int ValdaZaAppsTheme_SlidingMenu = 2131493016;
		public static final int ValdaZaAppsTheme_NoActionBar = 2131493013;
		public static final int ValdaZaAppsTheme_NoActionBar_TitlePager = 2131493014;
		public static final int ValdaZaAppsTheme_TitlePager = 2131493018;
		public static final int ValdaZaAppsTheme_SlidingDarkPager = 2131493015;
		public static final int ValdaZaAppsTheme_Holo = 2131493011;
		public static final int ValdaZaAppsTheme_Holo_Solid = 2131493012;
		public static final int ValdaZaAppsTheme_SlidingMenu_Solid = 2131493017;
		/**
		 * The eight dark_* fields hold the top of the range, 2131493098 to 2131493105, also in
		 * character-code order of name. dark_ActionBarTabStyle is the lowest and
		 * dark_transparent_ActionBar the highest.
		 */
		public static final int dark_ActionBarTabStyle = 2131493098;
		public static final int dark_solid_ActionBar_HoloBar = 2131493104;
		public static final int dark_DropDownListView = 2131493099;
		public static final int dark_PopupMenu = 2131493101;
		public static final int dark_transparent_ActionBar = 2131493105;
		public static final int dark_ProgressBar = 2131493102;
		public static final int dark_DropDownNav = 2131493100;
		public static final int dark_solid_ActionBar = 2131493103;
		public static final int CheckBoxHoloDark = 2131492963;
		public static final int EditTextHoloDark = 2131493004;
		/**
		 * Fill, Fill_Height and Fill_Width are consecutive at 2131493005 to 2131493007. By value,
		 * _Height comes before _Width, although it is declared after it.
		 */
		public static final int Fill = 2131493005;
		public static final int Fill_Width = 2131493007;
		public static final int Fill_Height = 2131493006;
		public static final int GridView = 2131493008;
		/**
		 * ListView, ListViewHoloDark and ListViewHoloDark_White run from 2131493019 to 2131493021,
		 * directly after the ValdaZaAppsTheme_* block. IdRes also has a ListView field, with a
		 * different value.
		 */
		public static final int ListView = 2131493019;
		public static final int ListViewHoloDark = 2131493020;
		public static final int ListViewHoloDark_White = 2131493021;
		public static final int ProgressBarHolo = 2131493028;
		public static final int RadioButtonHoloDark = 2131493029;
		public static final int ScrollableText = 2131493033;
		public static final int SeekBar_Big = 2131493035;
		/**
		 * SeekBar (2131493034) is one below SeekBar_Big (2131493035), even though it is declared
		 * after it.
		 */
		public static final int SeekBar = 2131493034;
		public static final int SpinnerHoloDark_DropDown = 2131493055;
		public static final int Theme_IAPTheme = 2131493071;
		public static final int Theme_dark_NoActionBar = 2131493078;
		public static final int Theme_dark = 2131493077;
		public static final int Theme_dark_widget = 2131493079;
		public static final int Widget = 2131493080;
		/**
		 * The TextAppearance_Sherlock_* fields are split into two runs. The *_Widget_ActionBar_*,
		 * *_Widget_ActionMode_* and *PopupMenu* ones sit at 2131492895 to 2131492908; the rest run
		 * from 2131493058 to 2131493069.
		 */
		public static final int TextAppearance_Sherlock_SearchResult = 2131493063;
		public static final int TextAppearance_Sherlock_Light_SearchResult = 2131493059;
		public static final int TextAppearance_Sherlock = 2131493058;
		public static final int TextAppearance_Sherlock_Light_Small = 2131493062;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492895;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492896;
		public static final int TextAppearance_Sherlock_Small = 2131493066;
		public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131493061;
		public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131493060;
		public static final int TextAppearance_Sherlock_SearchResult_Title = 2131493065;
		public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131493064;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131492897;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131492898;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131492899;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131492900;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131492901;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131492902;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131492903;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131492904;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131492905;
		public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131493067;
		public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131493068;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131492906;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131492907;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131492908;
		public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131493069;
		public static final int Theme_PageIndicatorDefaults = 2131493072;
		public static final int Theme_Sherlock = 2131493073;
		public static final int Theme_Sherlock_Light = 2131493074;
		public static final int Theme_Sherlock_Light_DarkActionBar = 2131493075;
		public static final int Widget_IconPageIndicator = 2131493083;
		public static final int Widget_TabPageIndicator = 2131493093;
		public static final int Wrap = 2131493094;
		public static final int TextAppearance_TabPageIndicator = 2131493070;

		/**
		 * For seven Widget_Sherlock_* fields, the non-Light value is the Light one + 7. For
		 * example, Widget_Sherlock_ProgressBar 2131492944 = Widget_Sherlock_Light_ProgressBar
		 * 2131492937 + 7. The same holds for ListView_DropDown, PopupMenu, PopupWindow_ActionMode,
		 * ProgressBar_Horizontal, SearchAutoCompleteTextView and Spinner_DropDown_ActionBar.
		 */
		public static final int Widget_Sherlock_ActionButton_Overflow = 2131492918;
		public static final int Widget_Sherlock_ActionButton_CloseMode = 2131492917;
		public static final int Widget_Sherlock_ActionButton = 2131492916;
		public static final int Widget_Sherlock_ActionBar_TabText = 2131492914;
		public static final int Widget_Sherlock_ActionBar_TabView = 2131492915;
		public static final int Widget_Sherlock_ActionBar_Solid = 2131492912;
		public static final int Widget_Sherlock_ActionBar_TabBar = 2131492913;
		public static final int Widget_Sherlock_ActionMode = 2131492919;
		public static final int Widget_Sherlock_ActionBar = 2131492911;
		public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131492925;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492924;
		public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131492927;
		public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492928;
		public static final int Widget_Sherlock_Light_ActionButton = 2131492929;
		public static final int Widget_Sherlock_Light_ActionMode = 2131492932;
		public static final int Widget_Sherlock_Light_ActionBar = 2131492920;
		public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492922;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131492923;
		public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131492921;
		public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131492933;
		public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131492931;
		public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492926;
		public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492930;
		public static final int Widget_Sherlock_Light_ListView_DropDown = 2131492934;
		public static final int Widget_Sherlock_Light_PopupMenu = 2131492935;
		public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492938;
		public static final int Widget_Sherlock_Light_ProgressBar = 2131492937;
		public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492936;
		public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131492939;
		public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492940;
		/**
		 * A third Widget_Sherlock_* group runs from 2131493084 to 2131493092. In it, each Light
		 * field among ActivityChooserView, Button_Small and DropDownItem_Spinner is its non-Light
		 * counterpart + 3; for Button_Small that is 2131493085 + 3 = 2131493088.
		 */
		public static final int Widget_Sherlock_Light_ActivityChooserView = 2131493087;
		public static final int Widget_Sherlock_Light_Button_Small = 2131493088;
		public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131493089;
		public static final int Widget_Sherlock_Light_ListPopupWindow = 2131493090;
		public static final int Widget_Sherlock_ActivityChooserView = 2131493084;
		public static final int Widget_Sherlock_Button_Small = 2131493085;
		public static final int Widget_Sherlock_DropDownItem_Spinner = 2131493086;
		public static final int Widget_Sherlock_ListPopupWindow = 2131493091;
		public static final int Widget_Sherlock_ListView_DropDown = 2131492941;
		public static final int Widget_Sherlock_PopupMenu = 2131492942;
		public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131492943;
		public static final int Widget_Sherlock_ProgressBar = 2131492944;
		public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131492945;
		public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131492946;
		public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492947;
		public static final int Widget_Sherlock_TextView_SpinnerItem = 2131493092;
		/**
		 * The Animations_* fields fill 2131492948 to 2131492958. Each PopUpMenu value is the
		 * PopDownMenu one + 5, with suffixes numbered in the order Center, Left, Reflect, Right,
		 * so Animations_PopUpMenu_Reflect is 2131492952 + 5 = 2131492957.
		 */
		public static final int Animations = 2131492948;
		public static final int Animations_PopDownMenu = 2131492949;
		public static final int Animations_PopDownMenu_Left = 2131492951;
		public static final int Animations_PopDownMenu_Center = 2131492950;
		public static final int Animations_PopDownMenu_Right = 2131492953;
		public static final int Animations_PopDownMenu_Reflect = 2131492952;
		public static final int Animations_PopUpMenu = 2131492954;
		public static final int Animations_PopUpMenu_Left = 2131492956;
		public static final int Animations_PopUpMenu_Center = 2131492955;
		public static final int Animations_PopUpMenu_Right = 2131492958;
		public static final int Animations_PopUpMenu_Reflect = 2131492957;
		public static final int CustomCirclePageIndicator = 2131492964;
		public static final int DarkTitlePageIndicator = 2131492965;



		/**
		 * In every Dialog* pair here, the _Light field is its base + 1; for example,
		 * DialogHorizontalProgressText is 2131492984 and DialogHorizontalProgressText_Light is
		 * 2131492985. DialogIcon, DialogIndeterminateProgress, DialogTitleDivider,
		 * DialogTitleProgress and DialogWebView have no _Light partner. The group spans 2131492966
		 * to 2131493002.
		 */
		public static final int DialogBottomButton_Transparent_Light = 2131492969;
		public static final int DialogBottomButton_Transparent = 2131492968;
		public static final int DialogBottomButton_Light = 2131492967;
		public static final int DialogBottomButton = 2131492966;
		public static final int DialogButtonDivider_Light = 2131492971;
		public static final int DialogButtonDivider = 2131492970;
		public static final int DialogButtonDividers_Light = 2131492973;
		public static final int DialogButtonDividers = 2131492972;
		public static final int DialogCheckBox_Light = 2131492975;
		public static final int DialogCheckBox = 2131492974;
		public static final int DialogEditText_Light = 2131492977;
		public static final int DialogEditText = 2131492976;
		public static final int DialogGridView_Light = 2131492979;
		public static final int DialogGridView = 2131492978;
		public static final int DialogHorizontalProgressMessage_Light = 2131492983;
		public static final int DialogHorizontalProgressMessage = 2131492982;
		public static final int DialogHorizontalProgressText_Light = 2131492985;
		public static final int DialogHorizontalProgressText = 2131492984;
		public static final int DialogHorizontalProgress_Light = 2131492981;
		public static final int DialogHorizontalProgress = 2131492980;
		public static final int DialogIcon = 2131492986;
		public static final int DialogIndeterminateProgress = 2131492987;
		public static final int DialogListView_Light = 2131492989;
		public static final int DialogListView = 2131492988;
		public static final int DialogMessageText_Light = 2131492991;
		public static final int DialogMessageText = 2131492990;
		public static final int DialogProgressMessage_Light = 2131492993;
		public static final int DialogProgressMessage = 2131492992;
		public static final int DialogRadioButton_Light = 2131492995;
		public static final int DialogRadioButton = 2131492994;
		public static final int DialogSubtitle_Light = 2131492997;
		public static final int DialogSubtitle = 2131492996;
		public static final int DialogTitleDivider = 2131492998;
		public static final int DialogTitleProgress = 2131492999;
		public static final int DialogTitleText_Light = 2131493001;
		public static final int DialogTitleText = 2131493000;
		public static final int DialogWebView = 2131493002;
		
		static {
			// ValdaZaAppsTheme is the only blank final in StyleRes, so reading it is what runs this
			// block. Its value 2131493010 is followed directly by the ValdaZaAppsTheme_* variants,
			// which occupy 2131493011 to 2131493018.
			ValdaZaAppsTheme = 2131493010;
		}
	}
	
	
	
	/**
	 * Holds one field, a blank final, so any read of cpu_control_prefs initializes XmlRes and runs
	 * its static block. No field here can be copied into callers at compile time.
	 */
	public static final class XmlRes {
		public static final int cpu_control_prefs;

		static {
			// The only value in this class, 2131034115, lies between the AnimRes and StringRes
			// ranges.
			cpu_control_prefs = 2131034115;
		}
	}
	
	/**
	 * Values lie from 2131165184 to 2131167284. Numbers follow name order only within groups such
	 * as db_*, fs_*, kernel_*, vm_*, profile_* and t_*, not across the class: preferences is
	 * 2131165235, yet C is 2131165282. Blank finals and initialized fields are mixed freely.
	 */
	public static final class StringRes {
		/**
		 * The abs__ values run from 2131165301 to 2131165315, leaving 2131165305 and 2131165313
		 * held by no field here.
		 */
		public static final int abs__action_bar_home_description = 2131165301;
		public static final int abs__action_bar_up_description = 2131165302;
		public static final int abs__action_menu_overflow_description = 2131165303;
		public static final int abs__action_mode_done = 2131165304;
		public static final int abs__activity_chooser_view_see_all = 2131165306;
		public static final int abs__activitychooserview_choose_application = 2131165307;
		public static final int abs__searchview_description_clear = 2131165308;
		public static final int abs__searchview_description_query = 2131165309;
		public static final int abs__searchview_description_search = 2131165310;
		public static final int abs__searchview_description_submit = 2131165311;
		public static final int abs__searchview_description_voice = 2131165312;
		public static final int abs__shareactionprovider_share_with = 2131165314;
		public static final int abs__shareactionprovider_share_with_application = 2131165315;
		/**
		 * accept, ask_cancel_download, cancelled_download and the other fields from 2131167171 up
		 * to tst_download_no_longer_exists at 2131167284 form a separate series above the rest of
		 * the class. This series also ascends by name.
		 */
		public static final int accept = 2131167171;
		public static final int ask_cancel_download = 2131167181;
		public static final int cancelled_download = 2131167187;
		public static final int close = 2131165477;
		/**
		 * The twenty common_* values are consecutive from 2131165184 to 2131165203, the lowest
		 * values in StringRes.
		 */
		public static final int common_google_play_services_enable_button = 2131165184;
		public static final int common_google_play_services_enable_text = 2131165185;
		public static final int common_google_play_services_enable_title = 2131165186;
		public static final int common_google_play_services_install_button = 2131165187;
		public static final int common_google_play_services_install_text_phone = 2131165188;
		public static final int common_google_play_services_install_text_tablet = 2131165189;
		public static final int common_google_play_services_install_title = 2131165190;
		public static final int common_google_play_services_notification_ticker = 2131165191;
		public static final int common_google_play_services_unknown_issue = 2131165192;
		public static final int common_google_play_services_unsupported_text = 2131165193;
		public static final int common_google_play_services_unsupported_title = 2131165194;
		public static final int common_google_play_services_update_button = 2131165195;
		public static final int common_google_play_services_update_text = 2131165196;
		public static final int common_google_play_services_update_title = 2131165197;
		public static final int common_google_play_services_updating_text = 2131165198;
		public static final int common_google_play_services_updating_title = 2131165199;
		public static final int common_google_play_services_wear_update_text = 2131165200;
		public static final int common_open_on_phone = 2131165201;
		public static final int common_signin_button_text = 2131165202;
		public static final int common_signin_button_text_long = 2131165203;
		/**
		 * create_calendar_message and create_calendar_title are adjacent at 2131167196 and
		 * 2131167197, as are the store_picture_* pair at 2131167274 and 2131167275.
		 */
		public static final int create_calendar_message = 2131167196;
		public static final int create_calendar_title = 2131167197;
		public static final int debug_menu_ad_information = 2131167199;
		public static final int debug_menu_creative_preview = 2131167200;
		public static final int debug_menu_title = 2131167201;
		public static final int debug_menu_troubleshooting = 2131167202;
		public static final int decline = 2131167203;
		public static final int download_failed = 2131167212;
		public static final int download_finished = 2131167213;
		public static final int download_in_progress = 2131167215;
		public static final int downloading_file = 2131167218;
		public static final int store_picture_message = 2131167274;
		public static final int store_picture_title = 2131167275;

		/**
		 * preferences is a blank final that the static block sets to 2131165235, lower than any
		 * other blank final in StringRes.
		 */
		public static final int preferences;
		public static final int none;
		public static final int enabled;
		public static final int disabled;
		/**
		 * m_add25 (2131166073) and m_sub25 (2131166159) are far apart. The m_floating_* and
		 * m_new_benchmark fields fall between them both by name and by value.
		 */
		public static final int m_add25;
		public static final int m_sub25;
		/**
		 * The db_* fields, blank or initialized, ascend in the alphabetical order of their
		 * suffixes. The run starts db_accept 2131165504, db_apply 2131165511, db_backup,
		 * db_cancel, db_close 2131165516, db_continue 2131165517, and ends at db_yes, 2131165575.
		 */
		public static final int db_delete;
		public static final int db_apply;
		public static final int db_edit;
		public static final int db_restore;
		public static final int db_save;
		public static final int db_backup;
		public static final int db_yes;
		public static final int db_no;
		public static final int title_benchmark;
		public static final int send_profile_db_message;
		public static final int tst_profile_saved;
		public static final int title_cpu_info;
		public static final int title_cpu_profiles;
		public static final int menu_send_profiles;
		public static final int reset_all;
		public static final int title_sysctl_tweaks;
		public static final int m_new_benchmark;
		public static final int no_benchmarks;
		public static final int tst_no_data;
		/**
		 * The kernel_* values are consecutive in name order, not declaration order, from
		 * kernel_hung_task_timeout_secs at 2131166042 to kernel_threads_max at 2131166057. So
		 * kernel_shmall is 2131166054 and kernel_shmmax 2131166055, though shmmax is declared
		 * first. The initialized kernel_version extends the run at 2131166058.
		 */
		public static final int kernel_shmmax;
		public static final int kernel_shmall;
		public static final int vm_oom_kill_allocating_task;
		public static final int vm_panic_on_oom;
		public static final int kernel_panic_on_oops;
		public static final int kernel_panic;
		public static final int kernel_threads_max;
		public static final int kernel_sched_latency_ns;
		public static final int kernel_sched_child_runs_first;
		public static final int kernel_sched_compat_yield;
		public static final int kernel_sched_min_granularity_ns;
		/**
		 * The twelve vm_* values are consecutive in alphabetical order, from
		 * vm_dirty_background_ratio (2131167103) to vm_vfs_cache_pressure (2131167114). So
		 * vm_swappiness, declared near the end, is 2131167113.
		 */
		public static final int vm_dirty_ratio;
		public static final int vm_dirty_background_ratio;
		public static final int vm_dirty_writeback_centisecs;
		public static final int vm_dirty_expire_centisecs;
		public static final int vm_page_cluster;
		public static final int vm_drop_caches;
		/**
		 * The six fs_* values likewise fill 2131165962 to 2131165967 alphabetically, from
		 * fs_file_max to fs_nr_open.
		 */
		public static final int fs_file_max;
		public static final int fs_inotify_max_queued_events;
		public static final int fs_nr_open;
		public static final int fs_inotify_max_user_instances;
		public static final int fs_lease_break_time;
		public static final int vm_vfs_cache_pressure;
		public static final int vm_min_free_kbytes;
		public static final int kernel_shmmni;
		public static final int vm_swappiness;
		public static final int kernel_msgmni;
		public static final int kernel_sched_wakeup_granularity_ns;
		public static final int kernel_random_read_wakeup_threshold;
		public static final int vm_min_free_order_shift;
		public static final int kernel_random_write_wakeup_threshold;
		public static final int kernel_msgmax;
		public static final int kernel_hung_task_timeout_secs;
		public static final int fs_inotify_max_user_watches;
		/**
		 * tst_applied_volts and tst_error_restoring_volts are 2131166954 and 2131166971. The blank
		 * tst_* fields run in name order up to tst_profile_saved at 2131167011, while the
		 * initialized tst_activity_not_found and tst_download_no_longer_exists sit in the higher
		 * series at 2131167283 and 2131167284.
		 */
		public static final int tst_applied_volts;
		public static final int tst_error_restoring_volts;
		public static final int pref_title_temp_alert_icon;
		public static final int cb_apply_at_boot;
		public static final int dm_disable_perflock;
		/**
		 * db_continue (2131165517) and db_close (2131165516) are initialized, while most db_*
		 * neighbours are blank finals. Both kinds share one numbering.
		 */
		public static final int db_continue = 2131165517;
		public static final int db_ok;
		public static final int db_cancel;
		public static final int m_floating_cpu_info;
		public static final int db_close = 2131165516;
		public static final int dt_benchmark_results;
		public static final int dt_new_profile;
		public static final int tst_export_do_db;
		public static final int menu_export_profiles;
		public static final int tst_import_do_db;
		public static final int dt_import_db;
		public static final int menu_import_profiles;
		public static final int please_wait;
		public static final int dm_applying_tweaks;
		public static final int dt_save_benchmark_results;
		public static final int dm_running_benchmark;
		public static final int dm_import_db;
		public static final int dt_unlock_features;
		public static final int tst_none_modified;
		public static final int no_gov_tweaks;
		public static final int title_governor_tweaks;
		public static final int tst_no_backups;
		public static final int tst_perflock_failed;
		public static final int menu_disable_perflock;
		public static final int prg_disabling_perflock;
		public static final int db_exit = 2131165530;
		public static final int db_accept = 2131165504;
		public static final int db_okay = 2131165548;
		public static final int profile_screen_off;
		public static final int profile_screen_on;
		public static final int db_quit = 2131165554;
		public static final int title_kernel_tweaks;
		public static final int failed_getting_voltages;
		public static final int db_login = 2131165542;
		public static final int m_floating_cpu_sliders;
		public static final int title_enable_cpu_profiles;
		/**
		 * Each pref_title_* value is the pref_summary_* value with the same suffix + 4. So
		 * profile_delay goes 2131166366 to 2131166370, temp_alert_audio 2131166367 to 2131166371,
		 * and temp_alert_icon 2131166368 to the blank final's 2131166372.
		 * pref_cat_profile_settings is lower, at 2131166355.
		 */
		public static final int pref_summary_profile_delay = 2131166366;
		public static final int pref_title_profile_delay = 2131166370;
		public static final int pref_title_temp_alert_audio = 2131166371;
		public static final int pref_summary_temp_alert_audio = 2131166367;
		public static final int pref_cat_profile_settings = 2131166355;
		public static final int title_enable_save_benchmark_data;
		public static final int summary_enable_save_benchmark_data;
		public static final int summary_enable_cpu_profiles;
		public static final int title_enable_floating_cpu_info;
		public static final int summary_enable_floating_cpu_info;
		public static final int dt_edit_benchmark_results;
		public static final int dt_edit_profile;
		public static final int dm_edit_profile;
		public static final int title_voltage_control;
		public static final int tst_activity_not_found = 2131167283;
		public static final int tst_download_no_longer_exists = 2131167284;
		public static final int in_call;
		/**
		 * memory, like battery_info, kernel_version, rom_info, total_state_time, time and
		 * cpu_info, is initialized here but names a blank final in IdRes with a different value.
		 */
		public static final int memory = 2131166187;
		public static final int loading = 2131166066;
		public static final int t_no_profiles = 2131166707;
		public static final int total_state_time = 2131166951;
		public static final int cpu_info = 2131165491;
		public static final int battery_info = 2131165390;
		public static final int rom_info = 2131166585;
		public static final int kernel_version = 2131166058;
		/**
		 * The t_* values ascend by name from t_add_profile (2131166699) to t_use_profile
		 * (2131166720). The four t_range_* values are consecutive, from t_range_boot at 2131166715
		 * to t_range_min at 2131166718.
		 */
		public static final int t_priority = 2131166708;
		public static final int t_use_profile = 2131166720;
		public static final int t_add_profile = 2131166699;
		public static final int ps_refresh_cpu_info = 2131166461;
		public static final int t_range_min = 2131166718;
		public static final int min_freq = 2131166198;
		public static final int low = 2131166071;
		public static final int t_range_max = 2131166717;
		public static final int max_freq = 2131166178;
		public static final int t_range_gov = 2131166716;
		public static final int t_range_boot = 2131166715;
		public static final int time_in_state = 2131166776;
		public static final int time = 2131166775;
		public static final int high = 2131165994;
		public static final int t_io_schedular = 2131166706;
		public static final int i_ra;
		public static final int corner = 2131165487;
		public static final int priority = 2131166410;
		public static final int window_icon = 2131167125;
		public static final int title_cpu_sliders;
		public static final int pt_refresh_cpu_info = 2131166532;
		public static final int hide = 2131165993;
		public static final int profile_temp;
		public static final int seconds_after_condition = 2131166614;
		/**
		 * C and F are blank finals that the static block assigns the adjacent values 2131165282
		 * and 2131165283.
		 */
		public static final int C;
		public static final int pref_summary_temp_alert_icon = 2131166368;
		public static final int cpu_control_ra;
		public static final int cpu_control_uaf;
		/**
		 * The profile_* values fill 2131166412 to 2131166420 in name order, mixing blank finals
		 * and constants. profile_battery is 2131166412 (blank) and profile_battery_lt 2131166413;
		 * among the charging fields, profile_charging_full (2131166415) comes before
		 * profile_charging_usb_full (2131166416); profile_temp_lt ends the run at 2131166420.
		 */
		public static final int profile_battery;
		public static final int profile_battery_lt = 2131166413;
		public static final int minimize = 2131167244;
		public static final int condition = 2131165482;
		public static final int select_condition = 2131166617;
		public static final int profile_temp_lt = 2131166420;
		public static final int profile_charging_ac_full;
		public static final int profile_charging_usb_full;
		public static final int profile_charging_full;
		public static final int F;
		public static final int i_uaf;
		public static final int i_rtp;
		public static final int is_rtp;
		/**
		 * tv_free and tv_used are 2131167060 and 2131167086. The four tv_storage_label_* values
		 * are consecutive in name order, from 2131167078 (internal) to 2131167081 (system), so
		 * memory comes before sd.
		 */
		public static final int tv_free = 2131167060;
		public static final int tv_used = 2131167086;
		public static final int tv_storage_label_internal = 2131167078;
		public static final int tv_storage_label_sd = 2131167080;
		public static final int tv_storage_label_memory = 2131167079;
		public static final int tv_storage_label_system = 2131167081;



		/**
		 * title_cpu_control and title_cpu_control_preferences are adjacent at 2131166834 and
		 * 2131166835, directly below the blank final title_cpu_info (2131166836).
		 */
		public static final int title_cpu_control = 2131166834;
		public static final int title_cpu_control_preferences = 2131166835;
		public static final int statusbar_not = 2131166662;

		static {
			// Single static block of StringRes. It assigns every blank final of the class once, in
			// character-code order of the names, which puts C and F first. A caller that reads any
			// of these fields makes this block run before it gets the value; a caller that reads
			// only initialized fields such as close never does.
			C = 2131165282;
			F = 2131165283;
			cb_apply_at_boot = 2131165462;
			cpu_control_ra = 2131165489;
			cpu_control_uaf = 2131165490;
			// The db_* lines here cover only the blank finals. db_accept, db_close, db_continue,
			// db_exit, db_login, db_okay and db_quit are initialized in their declarations.
			db_apply = 2131165511;
			db_backup = 2131165512;
			db_cancel = 2131165514;
			db_delete = 2131165524;
			db_edit = 2131165528;
			db_no = 2131165546;
			db_ok = 2131165547;
			db_restore = 2131165560;
			db_save = 2131165561;
			db_yes = 2131165575;
			disabled = 2131165597;
			dm_applying_tweaks = 2131165601;
			dm_disable_perflock = 2131165649;
			dm_edit_profile = 2131165654;
			dm_import_db = 2131165676;
			dm_running_benchmark = 2131165723;
			dt_benchmark_results = 2131165749;
			dt_edit_benchmark_results = 2131165763;
			dt_edit_profile = 2131165764;
			dt_import_db = 2131165776;
			dt_new_profile = 2131165782;
			dt_save_benchmark_results = 2131165799;
			dt_unlock_features = 2131165806;
			enabled = 2131165832;
			failed_getting_voltages = 2131165854;
			fs_file_max = 2131165962;
			fs_inotify_max_queued_events = 2131165963;
			fs_inotify_max_user_instances = 2131165964;
			fs_inotify_max_user_watches = 2131165965;
			fs_lease_break_time = 2131165966;
			fs_nr_open = 2131165967;
			i_ra = 2131166006;
			i_rtp = 2131166007;
			i_uaf = 2131166008;
			in_call = 2131166028;
			is_rtp = 2131166037;
			kernel_hung_task_timeout_secs = 2131166042;
			kernel_msgmax = 2131166043;
			kernel_msgmni = 2131166044;
			kernel_panic = 2131166045;
			kernel_panic_on_oops = 2131166046;
			kernel_random_read_wakeup_threshold = 2131166047;
			kernel_random_write_wakeup_threshold = 2131166048;
			kernel_sched_child_runs_first = 2131166049;
			kernel_sched_compat_yield = 2131166050;
			kernel_sched_latency_ns = 2131166051;
			kernel_sched_min_granularity_ns = 2131166052;
			kernel_sched_wakeup_granularity_ns = 2131166053;
			kernel_shmall = 2131166054;
			kernel_shmmax = 2131166055;
			kernel_shmmni = 2131166056;
			kernel_threads_max = 2131166057;
			m_add25 = 2131166073;
			m_floating_cpu_info = 2131166107;
			m_floating_cpu_sliders = 2131166108;
			m_new_benchmark = 2131166129;
			m_sub25 = 2131166159;
			menu_disable_perflock = 2131166188;
			menu_export_profiles = 2131166189;
			menu_import_profiles = 2131166190;
			menu_send_profiles = 2131166192;
			no_benchmarks = 2131166226;
			no_gov_tweaks = 2131166227;
			none = 2131166228;
			please_wait = 2131166352;
			pref_title_temp_alert_icon = 2131166372;
			// At 2131165235, preferences lies below the values of C and F. It comes after them
			// here only because upper-case names sort first.
			preferences = 2131165235;
			prg_disabling_perflock = 2131166395;
			profile_battery = 2131166412;
			profile_charging_ac_full = 2131166414;
			profile_charging_full = 2131166415;
			profile_charging_usb_full = 2131166416;
			profile_screen_off = 2131166417;
			profile_screen_on = 2131166418;
			profile_temp = 2131166419;
			reset_all = 2131166577;
			send_profile_db_message = 2131166623;
			summary_enable_cpu_profiles = 2131166675;
			summary_enable_floating_cpu_info = 2131166676;
			summary_enable_save_benchmark_data = 2131166677;
			title_benchmark = 2131166817;
			title_cpu_info = 2131166836;
			title_cpu_profiles = 2131166837;
			title_cpu_sliders = 2131166838;
			title_enable_cpu_profiles = 2131166852;
			title_enable_floating_cpu_info = 2131166853;
			title_enable_save_benchmark_data = 2131166855;
			title_governor_tweaks = 2131166864;
			title_kernel_tweaks = 2131166873;
			title_sysctl_tweaks = 2131166920;
			title_voltage_control = 2131166942;
			tst_applied_volts = 2131166954;
			tst_error_restoring_volts = 2131166971;
			tst_export_do_db = 2131166974;
			tst_import_do_db = 2131166988;
			tst_no_backups = 2131166997;
			tst_no_data = 2131166999;
			tst_none_modified = 2131167005;
			tst_perflock_failed = 2131167010;
			tst_profile_saved = 2131167011;
			vm_dirty_background_ratio = 2131167103;
			vm_dirty_expire_centisecs = 2131167104;
			vm_dirty_ratio = 2131167105;
			vm_dirty_writeback_centisecs = 2131167106;
			vm_drop_caches = 2131167107;
			vm_min_free_kbytes = 2131167108;
			vm_min_free_order_shift = 2131167109;
			vm_oom_kill_allocating_task = 2131167110;
			vm_page_cluster = 2131167111;
			vm_panic_on_oom = 2131167112;
			vm_swappiness = 2131167113;
			vm_vfs_cache_pressure = 2131167114;
		}
	}
}
