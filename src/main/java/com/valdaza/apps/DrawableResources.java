/*
 * Gives each drawable name in the program a fixed int value, held as public static final fields of
 * one class that has no methods and no instance state. Every value shown starts with the hex
 * digits 0x7f02, and the low digits tell entries apart, from 0x7f020000 up to 0x7f0203ac. Each
 * initializer is a constant expression, so Java inlines the number into every class that names the
 * field. A changed value therefore reaches only callers that are recompiled. Values climb with
 * declaration order through long runs, but gaps and a few out-of-place entries mean the table is
 * not one contiguous range.
 */
package com.valdaza.apps;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default no-argument one, but an instance holds nothing. Fields are read statically: for example,
 * DrawableResources.arrow yields 0x7f02008e. Because every field is a compile-time constant, the
 * fields can also serve as case labels in a switch over an int. Such a switch only compiles while
 * the labels it uses hold distinct values.
 */
public final class DrawableResources {

	/**
	 * Holds the lowest value in the table. From here each entry is one more than the entry above
	 * it, so the low digits equal the zero-based position of the entry. For example,
	 * ab_transparent_goo is the eleventh entry and holds 0x7f02000a, offset 10. That link between
	 * position and value lasts through backup_folder, the 150th entry, at offset 0x95 = 149, and
	 * breaks at bg_blob.
	 */
	public static final int ab_background_textured_goo = 0x7f020000;
	public static final int ab_bottom_solid_dark = 0x7f020001;
	public static final int ab_bottom_solid_goo = 0x7f020002;
	public static final int ab_solid_dark = 0x7f020003;
	public static final int ab_solid_dark_holo = 0x7f020004;
	public static final int ab_solid_goo = 0x7f020005;
	public static final int ab_stacked_solid_dark = 0x7f020006;
	public static final int ab_stacked_solid_goo = 0x7f020007;
	public static final int ab_texture_tile_goo = 0x7f020008;
	public static final int ab_transparent_dark = 0x7f020009;
	public static final int ab_transparent_goo = 0x7f02000a;
	/**
	 * Starts the run of abs__ entries, which fills 0x7f02000b through 0x7f02007a with no holes:
	 * 0x7a - 0x0b + 1 = 112 values for the 112 fields that follow through abs__toast_frame. Inside
	 * the run, most names come in _dark/_light pairs whose values differ by exactly one. The _dark
	 * value is always the lower of the pair.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 0x7f02000b;
	public static final int abs__ab_bottom_solid_inverse_holo = 0x7f02000c;
	public static final int abs__ab_bottom_solid_light_holo = 0x7f02000d;
	public static final int abs__ab_bottom_transparent_dark_holo = 0x7f02000e;
	public static final int abs__ab_bottom_transparent_light_holo = 0x7f02000f;
	/**
	 * In this pair, as in the pairs around it, the _dark entry takes the lower value and the
	 * _light entry the next one: 0x7f020010 and 0x7f020011. Code that needs the variant for the
	 * other suffix must look up the named field. The plus-or-minus-one spacing is a property of
	 * these shown values and holds only while the order is kept.
	 */
	public static final int abs__ab_share_pack_holo_dark = 0x7f020010;
	public static final int abs__ab_share_pack_holo_light = 0x7f020011;
	public static final int abs__ab_solid_dark_holo = 0x7f020012;
	public static final int abs__ab_solid_light_holo = 0x7f020013;
	public static final int abs__ab_solid_shadow_holo = 0x7f020014;
	public static final int abs__ab_stacked_solid_dark_holo = 0x7f020015;
	public static final int abs__ab_stacked_solid_light_holo = 0x7f020016;
	public static final int abs__ab_stacked_transparent_dark_holo = 0x7f020017;
	public static final int abs__ab_stacked_transparent_light_holo = 0x7f020018;
	public static final int abs__ab_transparent_dark_holo = 0x7f020019;
	public static final int abs__ab_transparent_light_holo = 0x7f02001a;
	public static final int abs__activated_background_holo_dark = 0x7f02001b;
	public static final int abs__activated_background_holo_light = 0x7f02001c;
	/**
	 * The six abs__btn_cab_done_* entries, 0x7f02001d to 0x7f020022, interleave _dark and _light
	 * per name stem. The unsuffixed-state pair abs__btn_cab_done_holo_dark/light sits between the
	 * _focused and _pressed pairs, at 0x21 and 0x22. Each group keeps the order the names sort in,
	 * not an order by state.
	 */
	public static final int abs__btn_cab_done_default_holo_dark = 0x7f02001d;
	public static final int abs__btn_cab_done_default_holo_light = 0x7f02001e;
	public static final int abs__btn_cab_done_focused_holo_dark = 0x7f02001f;
	public static final int abs__btn_cab_done_focused_holo_light = 0x7f020020;
	public static final int abs__btn_cab_done_holo_dark = 0x7f020021;
	public static final int abs__btn_cab_done_holo_light = 0x7f020022;
	public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020023;
	public static final int abs__btn_cab_done_pressed_holo_light = 0x7f020024;
	public static final int abs__cab_background_bottom_holo_dark = 0x7f020025;
	public static final int abs__cab_background_bottom_holo_light = 0x7f020026;
	public static final int abs__cab_background_top_holo_dark = 0x7f020027;
	public static final int abs__cab_background_top_holo_light = 0x7f020028;
	public static final int abs__ic_ab_back_holo_dark = 0x7f020029;
	public static final int abs__ic_ab_back_holo_light = 0x7f02002a;
	public static final int abs__ic_cab_done_holo_dark = 0x7f02002b;
	public static final int abs__ic_cab_done_holo_light = 0x7f02002c;
	public static final int abs__ic_clear = 0x7f02002d;
	public static final int abs__ic_clear_disabled = 0x7f02002e;
	public static final int abs__ic_clear_holo_light = 0x7f02002f;
	public static final int abs__ic_clear_normal = 0x7f020030;
	public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020031;
	public static final int abs__ic_clear_search_api_holo_light = 0x7f020032;
	public static final int abs__ic_commit_search_api_holo_dark = 0x7f020033;
	public static final int abs__ic_commit_search_api_holo_light = 0x7f020034;
	public static final int abs__ic_go = 0x7f020035;
	public static final int abs__ic_go_search_api_holo_light = 0x7f020036;
	public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f020037;
	public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f020038;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f020039;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f02003a;
	public static final int abs__ic_menu_share_holo_dark = 0x7f02003b;
	public static final int abs__ic_menu_share_holo_light = 0x7f02003c;
	public static final int abs__ic_search = 0x7f02003d;
	public static final int abs__ic_search_api_holo_light = 0x7f02003e;
	public static final int abs__ic_voice_search = 0x7f02003f;
	public static final int abs__ic_voice_search_api_holo_light = 0x7f020040;
	public static final int abs__item_background_holo_dark = 0x7f020041;
	public static final int abs__item_background_holo_light = 0x7f020042;
	public static final int abs__list_activated_holo = 0x7f020043;
	public static final int abs__list_divider_holo_dark = 0x7f020044;
	public static final int abs__list_divider_holo_light = 0x7f020045;
	public static final int abs__list_focused_holo = 0x7f020046;
	public static final int abs__list_longpressed_holo = 0x7f020047;
	public static final int abs__list_pressed_holo_dark = 0x7f020048;
	public static final int abs__list_pressed_holo_light = 0x7f020049;
	public static final int abs__list_selector_background_transition_holo_dark = 0x7f02004a;
	public static final int abs__list_selector_background_transition_holo_light = 0x7f02004b;
	public static final int abs__list_selector_disabled_holo_dark = 0x7f02004c;
	public static final int abs__list_selector_disabled_holo_light = 0x7f02004d;
	public static final int abs__list_selector_holo_dark = 0x7f02004e;
	public static final int abs__list_selector_holo_light = 0x7f02004f;
	public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020050;
	public static final int abs__menu_dropdown_panel_holo_light = 0x7f020051;
	public static final int abs__progress_bg_holo_dark = 0x7f020052;
	public static final int abs__progress_bg_holo_light = 0x7f020053;
	public static final int abs__progress_horizontal_holo_dark = 0x7f020054;
	public static final int abs__progress_horizontal_holo_light = 0x7f020055;
	public static final int abs__progress_medium_holo = 0x7f020056;
	public static final int abs__progress_primary_holo_dark = 0x7f020057;
	public static final int abs__progress_primary_holo_light = 0x7f020058;
	public static final int abs__progress_secondary_holo_dark = 0x7f020059;
	public static final int abs__progress_secondary_holo_light = 0x7f02005a;
	public static final int abs__search_dropdown_dark = 0x7f02005b;
	public static final int abs__search_dropdown_light = 0x7f02005c;
	public static final int abs__spinner_48_inner_holo = 0x7f02005d;
	public static final int abs__spinner_48_outer_holo = 0x7f02005e;
	public static final int abs__spinner_ab_default_holo_dark = 0x7f02005f;
	public static final int abs__spinner_ab_default_holo_light = 0x7f020060;
	public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020061;
	public static final int abs__spinner_ab_disabled_holo_light = 0x7f020062;
	public static final int abs__spinner_ab_focused_holo_dark = 0x7f020063;
	public static final int abs__spinner_ab_focused_holo_light = 0x7f020064;
	public static final int abs__spinner_ab_holo_dark = 0x7f020065;
	public static final int abs__spinner_ab_holo_light = 0x7f020066;
	public static final int abs__spinner_ab_pressed_holo_dark = 0x7f020067;
	public static final int abs__spinner_ab_pressed_holo_light = 0x7f020068;
	public static final int abs__tab_indicator_ab_holo = 0x7f020069;
	public static final int abs__tab_selected_focused_holo = 0x7f02006a;
	public static final int abs__tab_selected_holo = 0x7f02006b;
	public static final int abs__tab_selected_pressed_holo = 0x7f02006c;
	public static final int abs__tab_unselected_pressed_holo = 0x7f02006d;
	public static final int abs__textfield_search_default_holo_dark = 0x7f02006e;
	public static final int abs__textfield_search_default_holo_light = 0x7f02006f;
	public static final int abs__textfield_search_right_default_holo_dark = 0x7f020070;
	public static final int abs__textfield_search_right_default_holo_light = 0x7f020071;
	public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020072;
	public static final int abs__textfield_search_right_selected_holo_light = 0x7f020073;
	public static final int abs__textfield_search_selected_holo_dark = 0x7f020074;
	public static final int abs__textfield_search_selected_holo_light = 0x7f020075;
	public static final int abs__textfield_searchview_holo_dark = 0x7f020076;
	public static final int abs__textfield_searchview_holo_light = 0x7f020077;
	public static final int abs__textfield_searchview_right_holo_dark = 0x7f020078;
	public static final int abs__textfield_searchview_right_holo_light = 0x7f020079;
	/**
	 * Closes the abs__ run at 0x7f02007a. The next entry, action_bar_button, continues at
	 * 0x7f02007b, so the counting run that began at 0x7f020000 carries on unbroken across the
	 * change of prefix.
	 */
	public static final int abs__toast_frame = 0x7f02007a;
	public static final int action_bar_button = 0x7f02007b;
	public static final int action_item_btn = 0x7f02007c;
	public static final int action_item_selected = 0x7f02007d;
	public static final int activated_background_holo_dark = 0x7f02007e;
	public static final int activated_background_holo_dark_goo = 0x7f02007f;
	/**
	 * The field named ad holds 0x7f020080. The adblock_btn, adblock_normal and adblock_pressed
	 * entries that follow take the next three values, 0x81 to 0x83, in the order their names sort.
	 */
	public static final int ad = 0x7f020080;
	public static final int adblock_btn = 0x7f020081;
	public static final int adblock_normal = 0x7f020082;
	public static final int adblock_pressed = 0x7f020083;
	public static final int alarm_item_background = 0x7f020084;
	public static final int android_folder = 0x7f020085;
	public static final int android_guy = 0x7f020086;
	/**
	 * Holds 0x7f020087. The run of apps_ entries that follows fills 0x88 to 0x8d, six values for
	 * six fields.
	 */
	public static final int appicon = 0x7f020087;
	public static final int apps_facebook = 0x7f020088;
	public static final int apps_googleplaystore = 0x7f020089;
	public static final int apps_googleplus = 0x7f02008a;
	public static final int apps_group = 0x7f02008b;
	public static final int apps_twitter = 0x7f02008c;
	public static final int apps_youtube_old = 0x7f02008d;
	public static final int arrow = 0x7f02008e;
	public static final int arrow_down = 0x7f02008f;
	public static final int arrow_up = 0x7f020090;
	public static final int atari_small = 0x7f020091;
	public static final int atari_small_nodpi = 0x7f020092;
	public static final int auth_badge = 0x7f020093;
	public static final int backup = 0x7f020094;
	/**
	 * Holds 0x7f020095, the last value reached by steady counting from 0x7f020000. Its offset,
	 * 0x95 = 149, still matches its zero-based position in the declarations.
	 */
	public static final int backup_folder = 0x7f020095;
	/**
	 * Skips a value: backup_folder holds 0x7f020095 and this entry holds 0x7f020097, so no field
	 * in the class equals 0x7f020096. From here on, a value minus 0x7f020000 no longer gives the
	 * position of the entry. Code must reach each value through its name rather than by counting.
	 */
	public static final int bg_blob = 0x7f020097;
	public static final int bg_fade = 0x7f020098;
	public static final int bg_pattern = 0x7f020099;
	/**
	 * The six bg_repeat_ entries fill 0x7f02009a through 0x7f02009f in the order their suffixes
	 * sort: blue, dark_theme, gray, green, holo, red. pattern_ further down uses the same suffixes
	 * except gray, in the same sorted order.
	 */
	public static final int bg_repeat_blue = 0x7f02009a;
	public static final int bg_repeat_dark_theme = 0x7f02009b;
	public static final int bg_repeat_gray = 0x7f02009c;
	public static final int bg_repeat_green = 0x7f02009d;
	public static final int bg_repeat_holo = 0x7f02009e;
	public static final int bg_repeat_red = 0x7f02009f;
	public static final int bg_slide = 0x7f0200a0;
	public static final int bg_sm = 0x7f0200a1;
	public static final int bg_stripes_dark = 0x7f0200a2;
	public static final int bg_stripes_dark_drawable = 0x7f0200a3;
	public static final int bg_title = 0x7f0200a4;
	public static final int border = 0x7f0200a5;
	public static final int border_black = 0x7f0200a6;
	public static final int border_focused = 0x7f0200a7;
	public static final int box = 0x7f0200a8;
	/**
	 * The four btn_cab_done_*_goo entries hold 0xa9 to 0xac. They share a name stem with the
	 * abs__btn_cab_done_* entries but sit in a separate range, so the two sets cannot be mapped
	 * onto each other by a fixed offset.
	 */
	public static final int btn_cab_done_default_goo = 0x7f0200a9;
	public static final int btn_cab_done_focused_goo = 0x7f0200aa;
	public static final int btn_cab_done_goo = 0x7f0200ab;
	public static final int btn_cab_done_pressed_goo = 0x7f0200ac;
	/**
	 * The btn_cancel group holds five consecutive values, 0xad to 0xb1: the bare name first, then
	 * _default, _disabled, _pressed and _selected. This is again sorted name order.
	 */
	public static final int btn_cancel = 0x7f0200ad;
	public static final int btn_cancel_default = 0x7f0200ae;
	public static final int btn_cancel_disabled = 0x7f0200af;
	public static final int btn_cancel_pressed = 0x7f0200b0;
	public static final int btn_cancel_selected = 0x7f0200b1;
	public static final int btn_check_holo_dark = 0x7f0200b2;
	public static final int btn_check_holo_light = 0x7f0200b3;
	public static final int btn_check_off_disabled_focused_holo_dark = 0x7f0200b4;
	public static final int btn_check_off_disabled_focused_holo_light = 0x7f0200b5;
	public static final int btn_check_off_disabled_holo_dark = 0x7f0200b6;
	public static final int btn_check_off_disabled_holo_light = 0x7f0200b7;
	public static final int btn_check_off_focused_holo_dark = 0x7f0200b8;
	public static final int btn_check_off_focused_holo_light = 0x7f0200b9;
	public static final int btn_check_off_holo_dark = 0x7f0200ba;
	public static final int btn_check_off_holo_light = 0x7f0200bb;
	public static final int btn_check_off_pressed_holo_dark = 0x7f0200bc;
	public static final int btn_check_off_pressed_holo_light = 0x7f0200bd;
	public static final int btn_check_on_disabled_focused_holo_dark = 0x7f0200be;
	public static final int btn_check_on_disabled_focused_holo_light = 0x7f0200bf;
	public static final int btn_check_on_disabled_holo_dark = 0x7f0200c0;
	public static final int btn_check_on_disabled_holo_light = 0x7f0200c1;
	public static final int btn_check_on_focused_holo_dark = 0x7f0200c2;
	public static final int btn_check_on_focused_holo_light = 0x7f0200c3;
	public static final int btn_check_on_holo_dark = 0x7f0200c4;
	public static final int btn_check_on_holo_light = 0x7f0200c5;
	public static final int btn_check_on_pressed_holo_dark = 0x7f0200c6;
	public static final int btn_check_on_pressed_holo_light = 0x7f0200c7;
	public static final int btn_cling_normal = 0x7f0200c8;
	public static final int btn_cling_pressed = 0x7f0200c9;
	public static final int btn_close_window = 0x7f0200ca;
	/**
	 * These btn_default_ entries exist only with the _holo_dark suffix. Their six values, 0xcb to
	 * 0xd0, are consecutive with no _light partner between them.
	 */
	public static final int btn_default_disabled_focused_holo_dark = 0x7f0200cb;
	public static final int btn_default_disabled_holo_dark = 0x7f0200cc;
	public static final int btn_default_focused_holo_dark = 0x7f0200cd;
	public static final int btn_default_holo_dark = 0x7f0200ce;
	public static final int btn_default_normal_holo_dark = 0x7f0200cf;
	public static final int btn_default_pressed_holo_dark = 0x7f0200d0;
	public static final int btn_dial = 0x7f0200d1;
	public static final int btn_dial_normal = 0x7f0200d2;
	public static final int btn_dial_pressed = 0x7f0200d3;
	public static final int btn_dial_selected = 0x7f0200d4;
	/**
	 * The eleven btn_dropdown entries fill 0xd5 to 0xdf. Entries with and without the _holo suffix
	 * alternate where their stems match, for example btn_dropdown_pressed 0xdc and
	 * btn_dropdown_pressed_holo 0xdd, because values follow sorted names.
	 */
	public static final int btn_dropdown = 0x7f0200d5;
	public static final int btn_dropdown_disabled = 0x7f0200d6;
	public static final int btn_dropdown_disabled_holo = 0x7f0200d7;
	public static final int btn_dropdown_disabled_selected_holo = 0x7f0200d8;
	public static final int btn_dropdown_holo = 0x7f0200d9;
	public static final int btn_dropdown_normal = 0x7f0200da;
	public static final int btn_dropdown_normal_holo = 0x7f0200db;
	public static final int btn_dropdown_pressed = 0x7f0200dc;
	public static final int btn_dropdown_pressed_holo = 0x7f0200dd;
	public static final int btn_dropdown_selected = 0x7f0200de;
	public static final int btn_dropdown_selected_holo = 0x7f0200df;
	/**
	 * The btn_radio_ group mirrors btn_check_ in layout: 22 entries, 0x7f0200e0 through 0x7f0200f5
	 * without holes, with each _holo_dark value even and its _holo_light partner one higher.
	 */
	public static final int btn_radio_holo_dark = 0x7f0200e0;
	public static final int btn_radio_holo_light = 0x7f0200e1;
	public static final int btn_radio_off_disabled_focused_holo_dark = 0x7f0200e2;
	public static final int btn_radio_off_disabled_focused_holo_light = 0x7f0200e3;
	public static final int btn_radio_off_disabled_holo_dark = 0x7f0200e4;
	public static final int btn_radio_off_disabled_holo_light = 0x7f0200e5;
	public static final int btn_radio_off_focused_holo_dark = 0x7f0200e6;
	public static final int btn_radio_off_focused_holo_light = 0x7f0200e7;
	public static final int btn_radio_off_holo_dark = 0x7f0200e8;
	public static final int btn_radio_off_holo_light = 0x7f0200e9;
	public static final int btn_radio_off_pressed_holo_dark = 0x7f0200ea;
	public static final int btn_radio_off_pressed_holo_light = 0x7f0200eb;
	public static final int btn_radio_on_disabled_focused_holo_dark = 0x7f0200ec;
	public static final int btn_radio_on_disabled_focused_holo_light = 0x7f0200ed;
	public static final int btn_radio_on_disabled_holo_dark = 0x7f0200ee;
	public static final int btn_radio_on_disabled_holo_light = 0x7f0200ef;
	public static final int btn_radio_on_focused_holo_dark = 0x7f0200f0;
	public static final int btn_radio_on_focused_holo_light = 0x7f0200f1;
	public static final int btn_radio_on_holo_dark = 0x7f0200f2;
	public static final int btn_radio_on_holo_light = 0x7f0200f3;
	public static final int btn_radio_on_pressed_holo_dark = 0x7f0200f4;
	public static final int btn_radio_on_pressed_holo_light = 0x7f0200f5;
	/**
	 * The six btn_rating_star_ entries, 0xf6 to 0xfb, carry only the _holo_dark suffix. The _off_
	 * states come first at 0xf6 to 0xf8 and the _on_ states at 0xf9 to 0xfb.
	 */
	public static final int btn_rating_star_off_focused_holo_dark = 0x7f0200f6;
	public static final int btn_rating_star_off_normal_holo_dark = 0x7f0200f7;
	public static final int btn_rating_star_off_pressed_holo_dark = 0x7f0200f8;
	public static final int btn_rating_star_on_focused_holo_dark = 0x7f0200f9;
	public static final int btn_rating_star_on_normal_holo_dark = 0x7f0200fa;
	public static final int btn_rating_star_on_pressed_holo_dark = 0x7f0200fb;
	public static final int btn_sb = 0x7f0200fc;
	public static final int btn_slide = 0x7f0200fd;
	public static final int btn_slide_goo = 0x7f0200fe;
	/**
	 * The btn_toggle_ group has eleven _holo_dark entries from 0x7f0200ff to 0x7f020109. Its
	 * values cross from 0xff to 0x100 at the next line, an ordinary carry into the next hex digit
	 * with no skipped value.
	 */
	public static final int btn_toggle_holo_dark = 0x7f0200ff;
	public static final int btn_toggle_off_disabled_focused_holo_dark = 0x7f020100;
	public static final int btn_toggle_off_disabled_holo_dark = 0x7f020101;
	public static final int btn_toggle_off_focused_holo_dark = 0x7f020102;
	public static final int btn_toggle_off_normal_holo_dark = 0x7f020103;
	public static final int btn_toggle_off_pressed_holo_dark = 0x7f020104;
	public static final int btn_toggle_on_disabled_focused_holo_dark = 0x7f020105;
	public static final int btn_toggle_on_disabled_holo_dark = 0x7f020106;
	public static final int btn_toggle_on_focused_holo_dark = 0x7f020107;
	public static final int btn_toggle_on_normal_holo_dark = 0x7f020108;
	public static final int btn_toggle_on_pressed_holo_dark = 0x7f020109;
	public static final int btn_transparent = 0x7f02010a;
	public static final int btn_transparent_goo = 0x7f02010b;
	public static final int btn_transparent_pressed = 0x7f02010c;
	public static final int btn_transparent_pressed_goo = 0x7f02010d;
	public static final int button_black = 0x7f02010e;
	public static final int button_disabled_black = 0x7f02010f;
	public static final int button_normal_black = 0x7f020110;
	public static final int button_pressed_black = 0x7f020111;
	public static final int cab_background_bottom_goo = 0x7f020112;
	public static final int cab_background_top_goo = 0x7f020113;
	public static final int card_bg_full = 0x7f020114;
	public static final int card_bg_full_focused = 0x7f020115;
	public static final int card_bg_full_pressed = 0x7f020116;
	public static final int card_item_bg = 0x7f020117;
	/**
	 * Skips a value: card_item_bg holds 0x7f020117 and this entry 0x7f020119, so 0x7f020118 is
	 * held by no field here.
	 */
	public static final int check_mark = 0x7f020119;
	public static final int check_mark_light = 0x7f02011a;
	public static final int checkbox_bg = 0x7f02011b;
	public static final int cling = 0x7f02011c;
	public static final int cling_button_bg = 0x7f02011d;
	public static final int clockworkmod = 0x7f02011e;
	public static final int clockworkmod_red = 0x7f02011f;
	public static final int close = 0x7f020120;
	public static final int close_background = 0x7f020121;
	public static final int collapsed = 0x7f020122;
	public static final int collapsed_holo = 0x7f020123;
	public static final int com_facebook_button_check = 0x7f020125;
	public static final int com_facebook_button_check_off = 0x7f020126;
	public static final int com_facebook_button_check_on = 0x7f020127;
	public static final int com_facebook_button_grey_focused = 0x7f020128;
	public static final int com_facebook_button_grey_normal = 0x7f020129;
	public static final int com_facebook_button_grey_pressed = 0x7f02012a;
	public static final int com_facebook_close = 0x7f02012b;
	public static final int com_facebook_icon = 0x7f02012c;
	public static final int com_facebook_list_divider = 0x7f02012d;
	public static final int com_facebook_list_section_header_background = 0x7f02012e;
	public static final int com_facebook_loginbutton_blue = 0x7f02012f;
	public static final int com_facebook_loginbutton_blue_focused = 0x7f020130;
	public static final int com_facebook_loginbutton_blue_normal = 0x7f020131;
	public static final int com_facebook_loginbutton_blue_pressed = 0x7f020132;
	public static final int com_facebook_loginbutton_silver = 0x7f020133;
	public static final int com_facebook_logo = 0x7f020134;
	public static final int com_facebook_picker_item_background = 0x7f020135;
	public static final int com_facebook_picker_list_focused = 0x7f020136;
	public static final int com_facebook_picker_list_longpressed = 0x7f020137;
	public static final int com_facebook_picker_list_pressed = 0x7f020138;
	public static final int com_facebook_picker_list_selector = 0x7f020139;
	public static final int com_facebook_picker_list_selector_background_transition = 0x7f02013a;
	public static final int com_facebook_picker_list_selector_disabled = 0x7f02013b;
	public static final int com_facebook_picker_top_button = 0x7f02013c;
	public static final int com_facebook_place_default_icon = 0x7f02013d;
	public static final int com_facebook_profile_default_icon = 0x7f02013e;
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f02013f;
	public static final int com_facebook_profile_picture_blank_square = 0x7f020140;
	public static final int com_facebook_top_background = 0x7f020141;
	public static final int com_facebook_top_button = 0x7f020142;
	public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020143;
	public static final int corner = 0x7f020144;
	public static final int cpu = 0x7f020145;
	public static final int crosshatch = 0x7f020146;
	public static final int cwm_folder = 0x7f020147;
	public static final int darky_list_item_background = 0x7f020148;
	public static final int default_rom_icon = 0x7f020149;
	public static final int default_user_icon = 0x7f02014a;
	public static final int defaultshadow = 0x7f02014b;
	public static final int defaultshadowright = 0x7f02014c;
	public static final int dialog_background = 0x7f02014d;
	public static final int dialog_bg_goo = 0x7f02014e;
	public static final int dialog_bg_ics = 0x7f02014f;
	public static final int dialog_full_holo_dark = 0x7f020150;
	public static final int dialog_full_holo_light = 0x7f020151;
	public static final int div = 0x7f020152;
	public static final int divider = 0x7f020153;
	public static final int download = 0x7f020154;
	public static final int dragger = 0x7f020155;
	public static final int drawer_shadow = 0x7f020156;
	public static final int dropbox = 0x7f020157;
	public static final int edit = 0x7f020158;
	/**
	 * The eight edit_text_ entries fill 0x159 to 0x160. Entries ending in _black are interleaved
	 * with the _holo_ entries because values follow sorted names, not suffix groups.
	 */
	public static final int edit_text_black = 0x7f020159;
	public static final int edit_text_disabled_black = 0x7f02015a;
	public static final int edit_text_disabled_focused_black = 0x7f02015b;
	public static final int edit_text_focused_black = 0x7f02015c;
	public static final int edit_text_holo_dark = 0x7f02015d;
	public static final int edit_text_holo_dark_goo = 0x7f02015e;
	public static final int edit_text_holo_light = 0x7f02015f;
	public static final int edit_text_normal_black = 0x7f020160;
	public static final int excluded_process = 0x7f020161;
	public static final int expanded = 0x7f020162;
	public static final int expanded_holo = 0x7f020163;
	public static final int facebook = 0x7f020164;
	public static final int failure = 0x7f020165;
	/**
	 * The six fastscroll_thumb_ entries, 0x166 to 0x16b, alternate plain and _goo forms of each
	 * stem. Each _goo value is one above its plain partner, for example fastscroll_thumb_holo
	 * 0x168 and fastscroll_thumb_holo_goo 0x169.
	 */
	public static final int fastscroll_thumb_default_holo = 0x7f020166;
	public static final int fastscroll_thumb_default_holo_goo = 0x7f020167;
	public static final int fastscroll_thumb_holo = 0x7f020168;
	public static final int fastscroll_thumb_holo_goo = 0x7f020169;
	public static final int fastscroll_thumb_pressed_holo = 0x7f02016a;
	public static final int fastscroll_thumb_pressed_holo_goo = 0x7f02016b;
	public static final int favorite = 0x7f02016c;
	/**
	 * Starts the fb_ run, 0x7f02016d through 0x7f02018f. The span covers 35 values, but only 34
	 * fields are declared through fb_zip, because 0x17b is skipped before fb_image.
	 */
	public static final int fb_audio = 0x7f02016d;
	public static final int fb_audio_folder = 0x7f02016e;
	public static final int fb_back = 0x7f02016f;
	public static final int fb_csv = 0x7f020170;
	public static final int fb_database = 0x7f020171;
	public static final int fb_detailed_list = 0x7f020172;
	public static final int fb_doc_folder = 0x7f020173;
	public static final int fb_docx = 0x7f020174;
	public static final int fb_download_folder = 0x7f020175;
	public static final int fb_file = 0x7f020176;
	public static final int fb_folder = 0x7f020177;
	public static final int fb_font = 0x7f020178;
	public static final int fb_font_folder = 0x7f020179;
	public static final int fb_home = 0x7f02017a;
	/**
	 * Skips a value: fb_home holds 0x7f02017a and this entry 0x7f02017c, so no field holds
	 * 0x7f02017b.
	 */
	public static final int fb_image = 0x7f02017c;
	public static final int fb_jar = 0x7f02017d;
	public static final int fb_notification_icon = 0x7f02017e;
	public static final int fb_pdf = 0x7f02017f;
	public static final int fb_pic_folder = 0x7f020180;
	public static final int fb_properties = 0x7f020181;
	public static final int fb_rar = 0x7f020182;
	public static final int fb_script = 0x7f020183;
	public static final int fb_sdcard = 0x7f020184;
	public static final int fb_simple_grid = 0x7f020185;
	public static final int fb_simple_list = 0x7f020186;
	public static final int fb_system = 0x7f020187;
	public static final int fb_system_folder = 0x7f020188;
	public static final int fb_tar = 0x7f020189;
	public static final int fb_txt = 0x7f02018a;
	public static final int fb_video = 0x7f02018b;
	public static final int fb_video_folder = 0x7f02018c;
	public static final int fb_web = 0x7f02018d;
	public static final int fb_xls = 0x7f02018e;
	public static final int fb_zip = 0x7f02018f;
	public static final int footer_bg = 0x7f020190;
	public static final int gdrive = 0x7f020191;
	public static final int goo_indicator = 0x7f020192;
	/**
	 * Starts the goo_theme_ run of 35 entries, 0x7f020193 through 0x7f0201b5 without holes. Unlike
	 * the btn_check_ and btn_radio_ groups, it has only _holo_dark forms, so consecutive values
	 * step through states rather than through dark/light pairs.
	 */
	public static final int goo_theme_btn_check_holo_dark = 0x7f020193;
	public static final int goo_theme_btn_check_off_disabled_focused_holo_dark = 0x7f020194;
	public static final int goo_theme_btn_check_off_disabled_holo_dark = 0x7f020195;
	public static final int goo_theme_btn_check_off_focused_holo_dark = 0x7f020196;
	public static final int goo_theme_btn_check_off_holo_dark = 0x7f020197;
	public static final int goo_theme_btn_check_off_pressed_holo_dark = 0x7f020198;
	public static final int goo_theme_btn_check_on_disabled_focused_holo_dark = 0x7f020199;
	public static final int goo_theme_btn_check_on_disabled_holo_dark = 0x7f02019a;
	public static final int goo_theme_btn_check_on_focused_holo_dark = 0x7f02019b;
	public static final int goo_theme_btn_check_on_holo_dark = 0x7f02019c;
	public static final int goo_theme_btn_check_on_pressed_holo_dark = 0x7f02019d;
	public static final int goo_theme_btn_radio_holo_dark = 0x7f02019e;
	public static final int goo_theme_btn_radio_off_disabled_focused_holo_dark = 0x7f02019f;
	public static final int goo_theme_btn_radio_off_disabled_holo_dark = 0x7f0201a0;
	public static final int goo_theme_btn_radio_off_focused_holo_dark = 0x7f0201a1;
	public static final int goo_theme_btn_radio_off_holo_dark = 0x7f0201a2;
	public static final int goo_theme_btn_radio_off_pressed_holo_dark = 0x7f0201a3;
	public static final int goo_theme_btn_radio_on_disabled_focused_holo_dark = 0x7f0201a4;
	public static final int goo_theme_btn_radio_on_disabled_holo_dark = 0x7f0201a5;
	public static final int goo_theme_btn_radio_on_focused_holo_dark = 0x7f0201a6;
	public static final int goo_theme_btn_radio_on_holo_dark = 0x7f0201a7;
	public static final int goo_theme_btn_radio_on_pressed_holo_dark = 0x7f0201a8;
	public static final int goo_theme_progress_bg_holo_dark = 0x7f0201a9;
	public static final int goo_theme_progress_horizontal_holo_dark = 0x7f0201aa;
	public static final int goo_theme_progress_indeterminate_horizontal_holo_dark = 0x7f0201ab;
	public static final int goo_theme_progress_primary_holo_dark = 0x7f0201ac;
	public static final int goo_theme_progress_secondary_holo_dark = 0x7f0201ad;
	/**
	 * The eight numbered goo_theme_progressbar_indeterminate_holo entries are consecutive, so
	 * holoN equals holo1 + (N - 1). For example, holo5 is 0x7f0201ae + 4 = 0x7f0201b2, and holo8
	 * is 0x7f0201b5. Stepping through them by offset works only while all eight stay adjacent and
	 * in this order.
	 */
	public static final int goo_theme_progressbar_indeterminate_holo1 = 0x7f0201ae;
	public static final int goo_theme_progressbar_indeterminate_holo2 = 0x7f0201af;
	public static final int goo_theme_progressbar_indeterminate_holo3 = 0x7f0201b0;
	public static final int goo_theme_progressbar_indeterminate_holo4 = 0x7f0201b1;
	public static final int goo_theme_progressbar_indeterminate_holo5 = 0x7f0201b2;
	public static final int goo_theme_progressbar_indeterminate_holo6 = 0x7f0201b3;
	public static final int goo_theme_progressbar_indeterminate_holo7 = 0x7f0201b4;
	public static final int goo_theme_progressbar_indeterminate_holo8 = 0x7f0201b5;
	public static final int google_play = 0x7f0201b6;
	public static final int grid_border = 0x7f0201b7;
	public static final int grid_selector_background = 0x7f0201b8;
	public static final int grid_selector_background_focus = 0x7f0201b9;
	public static final int grid_selector_background_pressed = 0x7f0201ba;
	/**
	 * Skips five values: grid_selector_background_pressed holds 0x7f0201ba and this entry
	 * 0x7f0201c0, so 0x1bb through 0x1bf are held by no field here. This is the widest hole in the
	 * table.
	 */
	public static final int guide_line = 0x7f0201c0;
	public static final int gv_border_black = 0x7f0201c1;
	public static final int gv_border_light = 0x7f0201c2;
	public static final int hand = 0x7f0201c3;
	public static final int header = 0x7f0201c4;
	public static final int header_black = 0x7f0201c5;
	public static final int hide = 0x7f0201c6;
	/**
	 * Starts the ic_action_ run at 0x7f0201c7. It ends at ic_action_wifi_blue, 0x7f020227. The
	 * span is 97 values, but 96 fields are declared, because 0x1fe is skipped before
	 * ic_action_mail.
	 */
	public static final int ic_action_add = 0x7f0201c7;
	public static final int ic_action_alarm = 0x7f0201c8;
	public static final int ic_action_alarm_blue = 0x7f0201c9;
	public static final int ic_action_android = 0x7f0201ca;
	public static final int ic_action_archive = 0x7f0201cb;
	public static final int ic_action_backup_dark = 0x7f0201cc;
	public static final int ic_action_backup_folder = 0x7f0201cd;
	public static final int ic_action_bargraph_blue = 0x7f0201ce;
	public static final int ic_action_bluetooth_blue = 0x7f0201cf;
	public static final int ic_action_book_blue = 0x7f0201d0;
	public static final int ic_action_bookmark_blue = 0x7f0201d1;
	public static final int ic_action_brush_blue = 0x7f0201d2;
	public static final int ic_action_cancel = 0x7f0201d3;
	public static final int ic_action_cancel_dark = 0x7f0201d4;
	public static final int ic_action_checkbox_checked = 0x7f0201d5;
	public static final int ic_action_checkbox_unchecked = 0x7f0201d6;
	public static final int ic_action_clock = 0x7f0201d7;
	public static final int ic_action_clock_blue = 0x7f0201d8;
	public static final int ic_action_cloud = 0x7f0201d9;
	public static final int ic_action_collapse = 0x7f0201da;
	public static final int ic_action_copy = 0x7f0201db;
	public static final int ic_action_database = 0x7f0201dc;
	public static final int ic_action_delete = 0x7f0201dd;
	public static final int ic_action_detailed_list = 0x7f0201de;
	public static final int ic_action_dialog = 0x7f0201df;
	public static final int ic_action_download = 0x7f0201e0;
	public static final int ic_action_drag = 0x7f0201e1;
	public static final int ic_action_edit = 0x7f0201e2;
	public static final int ic_action_edit_dark = 0x7f0201e3;
	public static final int ic_action_expand = 0x7f0201e4;
	public static final int ic_action_export = 0x7f0201e5;
	public static final int ic_action_favorite_dark = 0x7f0201e6;
	public static final int ic_action_filter = 0x7f0201e7;
	public static final int ic_action_filter_dark = 0x7f0201e8;
	public static final int ic_action_folder_closed = 0x7f0201e9;
	public static final int ic_action_folder_closed_light = 0x7f0201ea;
	public static final int ic_action_folder_open = 0x7f0201eb;
	public static final int ic_action_folder_tabs = 0x7f0201ec;
	public static final int ic_action_freeze = 0x7f0201ed;
	public static final int ic_action_gear = 0x7f0201ee;
	public static final int ic_action_globe = 0x7f0201ef;
	public static final int ic_action_google_play = 0x7f0201f0;
	public static final int ic_action_grid = 0x7f0201f1;
	public static final int ic_action_halt = 0x7f0201f2;
	public static final int ic_action_heart = 0x7f0201f3;
	public static final int ic_action_help = 0x7f0201f4;
	public static final int ic_action_home = 0x7f0201f5;
	public static final int ic_action_info = 0x7f0201f6;
	public static final int ic_action_info_blue = 0x7f0201f7;
	public static final int ic_action_install_apk = 0x7f0201f8;
	public static final int ic_action_io = 0x7f0201f9;
	public static final int ic_action_kill = 0x7f0201fa;
	public static final int ic_action_list = 0x7f0201fb;
	public static final int ic_action_list_blue = 0x7f0201fc;
	public static final int ic_action_listview_dark = 0x7f0201fd;
	/**
	 * Skips a value: ic_action_listview_dark holds 0x7f0201fd and this entry 0x7f0201ff, leaving
	 * 0x7f0201fe unheld.
	 */
	public static final int ic_action_mail = 0x7f0201ff;
	public static final int ic_action_monolog = 0x7f020200;
	public static final int ic_action_multi_select = 0x7f020201;
	public static final int ic_action_next = 0x7f020202;
	public static final int ic_action_open = 0x7f020203;
	public static final int ic_action_phone = 0x7f020204;
	public static final int ic_action_phone_start_blue = 0x7f020205;
	public static final int ic_action_picture = 0x7f020206;
	public static final int ic_action_picture_blue = 0x7f020207;
	public static final int ic_action_pie_chart = 0x7f020208;
	public static final int ic_action_prefs = 0x7f020209;
	public static final int ic_action_reload = 0x7f02020a;
	public static final int ic_action_remove = 0x7f02020b;
	public static final int ic_action_save = 0x7f02020c;
	public static final int ic_action_search = 0x7f02020d;
	public static final int ic_action_search_dark = 0x7f02020e;
	public static final int ic_action_select_all = 0x7f02020f;
	public static final int ic_action_select_inverse = 0x7f020210;
	public static final int ic_action_send = 0x7f020211;
	public static final int ic_action_settings = 0x7f020212;
	public static final int ic_action_settings_blue = 0x7f020213;
	public static final int ic_action_share = 0x7f020214;
	public static final int ic_action_show = 0x7f020215;
	public static final int ic_action_sms_blue = 0x7f020216;
	public static final int ic_action_sort_2 = 0x7f020217;
	public static final int ic_action_sort_alphabetically = 0x7f020218;
	public static final int ic_action_sort_dark = 0x7f020219;
	public static final int ic_action_star_10 = 0x7f02021a;
	public static final int ic_action_stop = 0x7f02021b;
	public static final int ic_action_tick = 0x7f02021c;
	public static final int ic_action_tiles_large_blue = 0x7f02021d;
	public static final int ic_action_tiles_small = 0x7f02021e;
	public static final int ic_action_trash = 0x7f02021f;
	public static final int ic_action_trash_blue = 0x7f020220;
	public static final int ic_action_undo = 0x7f020221;
	public static final int ic_action_upload = 0x7f020222;
	public static final int ic_action_user_blue = 0x7f020223;
	public static final int ic_action_users_blue = 0x7f020224;
	public static final int ic_action_video = 0x7f020225;
	public static final int ic_action_warning = 0x7f020226;
	public static final int ic_action_wifi_blue = 0x7f020227;
	/**
	 * Skips two values: ic_action_wifi_blue holds 0x7f020227 and this entry 0x7f02022a, so neither
	 * 0x228 nor 0x229 belongs to a field.
	 */
	public static final int ic_copy_to_clipboard = 0x7f02022a;
	public static final int ic_drawer = 0x7f02022b;
	public static final int ic_expand_down = 0x7f02022c;
	public static final int ic_expand_up = 0x7f02022d;
	public static final int ic_file_regular = 0x7f02022e;
	public static final int ic_file_zip = 0x7f02022f;
	public static final int ic_folder_normal = 0x7f020230;
	/**
	 * Starts the ic_launcher entries, 0x7f020231 through 0x7f020244. The span is 20 values, but
	 * there are 19 fields, because 0x238 is skipped before ic_launcher_cpu_control.
	 */
	public static final int ic_launcher = 0x7f020231;
	public static final int ic_launcher_ad_blocker = 0x7f020232;
	public static final int ic_launcher_app_manager = 0x7f020233;
	public static final int ic_launcher_auto_start_manager = 0x7f020234;
	public static final int ic_launcher_boot_animations = 0x7f020235;
	public static final int ic_launcher_boot_logo_changer = 0x7f020236;
	public static final int ic_launcher_build_prop = 0x7f020237;
	/**
	 * Skips a value: ic_launcher_build_prop holds 0x7f020237 and this entry 0x7f020239, so
	 * 0x7f020238 is unheld.
	 */
	public static final int ic_launcher_cpu_control = 0x7f020239;
	public static final int ic_launcher_font_installer = 0x7f02023a;
	public static final int ic_launcher_goo = 0x7f02023b;
	public static final int ic_launcher_icon_changer = 0x7f02023c;
	public static final int ic_launcher_rebooter = 0x7f02023d;
	public static final int ic_launcher_rom_installer = 0x7f02023e;
	public static final int ic_launcher_root_browser = 0x7f02023f;
	public static final int ic_launcher_scripter = 0x7f020240;
	public static final int ic_launcher_sd_boost = 0x7f020241;
	public static final int ic_launcher_task_manager = 0x7f020242;
	public static final int ic_launcher_terminal = 0x7f020243;
	public static final int ic_launcher_theme_chooser_themes = 0x7f020244;
	public static final int ic_logo_flash_recovery = 0x7f020245;
	public static final int ic_logo_goo_manager = 0x7f020246;
	public static final int ic_logo_rom_installer = 0x7f020247;
	/**
	 * The ic_menu_ entries fill 0x248 through 0x25a, 19 values for 19 fields. The sort_ entries
	 * among them pair _asc and _desc by one, for example ic_menu_sort_size_asc 0x256 and
	 * ic_menu_sort_size_desc 0x257.
	 */
	public static final int ic_menu_add = 0x7f020248;
	public static final int ic_menu_back = 0x7f020249;
	public static final int ic_menu_close_clear_cancel = 0x7f02024a;
	public static final int ic_menu_date_desc = 0x7f02024b;
	public static final int ic_menu_forward = 0x7f02024c;
	public static final int ic_menu_more = 0x7f02024d;
	public static final int ic_menu_moreoverflow_normal_holo_dark_pressed = 0x7f02024e;
	public static final int ic_menu_preferences = 0x7f02024f;
	public static final int ic_menu_refresh = 0x7f020250;
	public static final int ic_menu_save = 0x7f020251;
	public static final int ic_menu_search = 0x7f020252;
	public static final int ic_menu_sort_date_asc = 0x7f020253;
	public static final int ic_menu_sort_name_asc = 0x7f020254;
	public static final int ic_menu_sort_name_desc = 0x7f020255;
	public static final int ic_menu_sort_size_asc = 0x7f020256;
	public static final int ic_menu_sort_size_desc = 0x7f020257;
	public static final int ic_menu_sort_type_asc = 0x7f020258;
	public static final int ic_menu_sort_type_desc = 0x7f020259;
	public static final int ic_menu_windows = 0x7f02025a;
	public static final int ic_messagebar_undo = 0x7f02025b;
	public static final int ic_quickaction_checked = 0x7f02025c;
	public static final int ic_quickaction_unchecked = 0x7f02025d;
	public static final int ic_ringtone = 0x7f02025e;
	public static final int ic_slide_download_rom = 0x7f02025f;
	public static final int ic_slide_flash_recovery = 0x7f020260;
	public static final int ic_slide_install_rom = 0x7f020261;
	public static final int ic_slide_rom_backups = 0x7f020262;
	public static final int ic_slide_rom_updates = 0x7f020263;
	public static final int ic_stat_adblocker = 0x7f020264;
	public static final int ic_stat_alert = 0x7f020265;
	public static final int ic_stat_liberty = 0x7f020266;
	public static final int ic_stat_rom_toolbox = 0x7f020267;
	public static final int ic_stat_service_notification_icon = 0x7f020268;
	public static final int ic_stop = 0x7f020269;
	/**
	 * The icon_ run fills 0x26a through 0x27b, 18 values for 18 fields. Each _disabled name sits
	 * one above its plain stem, for example icon_location 0x271 and icon_location_disabled 0x272.
	 */
	public static final int icon_comment = 0x7f02026a;
	public static final int icon_email = 0x7f02026b;
	public static final int icon_facebook = 0x7f02026c;
	public static final int icon_facebook_disabled = 0x7f02026d;
	public static final int icon_googleplus = 0x7f02026e;
	public static final int icon_like = 0x7f02026f;
	public static final int icon_like_hi = 0x7f020270;
	public static final int icon_location = 0x7f020271;
	public static final int icon_location_disabled = 0x7f020272;
	public static final int icon_location_pin = 0x7f020273;
	public static final int icon_login = 0x7f020274;
	public static final int icon_notify = 0x7f020275;
	public static final int icon_notify_disabled = 0x7f020276;
	public static final int icon_share = 0x7f020277;
	public static final int icon_sms = 0x7f020278;
	public static final int icon_twitter = 0x7f020279;
	public static final int icon_twitter_disabled = 0x7f02027a;
	public static final int icon_view = 0x7f02027b;
	public static final int img_listview_benchmark_cpu = 0x7f02027c;
	public static final int img_listview_benchmark_time = 0x7f02027d;
	public static final int indicator = 0x7f02027e;
	public static final int indicator_green = 0x7f02027f;
	public static final int info = 0x7f020280;
	public static final int item_background = 0x7f020281;
	public static final int item_background_holo_dark_goo = 0x7f020282;
	public static final int jared_rummler = 0x7f020283;
	/**
	 * Starts the list_ run, 0x7f020284 through 0x7f02029b, 24 consecutive values for the 24 fields
	 * through list_selector_holo_light. Plain, _goo, _dark and _light forms interleave in sorted
	 * name order.
	 */
	public static final int list_activated_holo = 0x7f020284;
	public static final int list_activated_holo_goo = 0x7f020285;
	public static final int list_checked = 0x7f020286;
	public static final int list_divider_holo_dark = 0x7f020287;
	public static final int list_focused_dark = 0x7f020288;
	public static final int list_focused_goo = 0x7f020289;
	public static final int list_focused_holo = 0x7f02028a;
	public static final int list_focused_holo_goo = 0x7f02028b;
	public static final int list_item = 0x7f02028c;
	public static final int list_longpressed_holo = 0x7f02028d;
	public static final int list_longpressed_holo_goo = 0x7f02028e;
	public static final int list_pressed = 0x7f02028f;
	public static final int list_pressed_holo_dark = 0x7f020290;
	public static final int list_pressed_holo_dark_goo = 0x7f020291;
	public static final int list_pressed_holo_light = 0x7f020292;
	public static final int list_selector_background_transition_holo_dark = 0x7f020293;
	public static final int list_selector_background_transition_holo_dark_goo = 0x7f020294;
	public static final int list_selector_background_transition_holo_light = 0x7f020295;
	public static final int list_selector_disabled_holo_dark = 0x7f020296;
	public static final int list_selector_disabled_holo_light = 0x7f020297;
	public static final int list_selector_gray = 0x7f020298;
	public static final int list_selector_holo_dark = 0x7f020299;
	public static final int list_selector_holo_dark_goo = 0x7f02029a;
	public static final int list_selector_holo_light = 0x7f02029b;
	public static final int listview_benchmark_holo = 0x7f02029c;
	public static final int listview_benchmark_normal = 0x7f02029d;
	public static final int listview_benchmark_pressed_holo = 0x7f02029e;
	public static final int listview_benchmark_selected_holo = 0x7f02029f;
	public static final int listview_profile_holo = 0x7f0202a0;
	public static final int listview_profile_normal = 0x7f0202a1;
	public static final int listview_profile_pressed_holo = 0x7f0202a2;
	public static final int listview_profile_selected_holo = 0x7f0202a3;
	public static final int mail = 0x7f0202a4;
	public static final int mask = 0x7f0202a5;
	/**
	 * The eight mb__ entries fill 0x2a6 to 0x2ad consecutively. They continue counting directly
	 * from listview_profile_selected_holo at 0x2a3 and mail and mask at 0x2a4 and 0x2a5.
	 */
	public static final int mb__item_background_holo_dark = 0x7f0202a6;
	public static final int mb__list_focused_holo = 0x7f0202a7;
	public static final int mb__list_longpressed_holo = 0x7f0202a8;
	public static final int mb__list_pressed_holo_dark = 0x7f0202a9;
	public static final int mb__list_selector_background_transition_holo_dark = 0x7f0202aa;
	public static final int mb__list_selector_disabled_holo_dark = 0x7f0202ab;
	public static final int mb__messagebar_background = 0x7f0202ac;
	public static final int mb__messagebar_divider = 0x7f0202ad;
	public static final int menu_dropdown_panel_dark = 0x7f0202ae;
	public static final int menu_dropdown_panel_goo = 0x7f0202af;
	public static final int menu_hardkey_panel_dark = 0x7f0202b0;
	public static final int menu_item_background = 0x7f0202b1;
	public static final int new_indicator = 0x7f0202b2;
	public static final int next = 0x7f0202b3;
	public static final int notification_banner = 0x7f0202b4;
	/**
	 * Out of place by value: declared between notification_banner at 0x7f0202b4 and
	 * overflow_pressed at 0x7f0202b6, this entry holds 0x7f0203ab. With the next entry at
	 * 0x7f0203ac, these two are the largest values in the class, above warning's 0x7f0203aa.
	 * Sorting the fields by value moves both to the end.
	 */
	public static final int notification_template_icon_bg = 0x7f0203ab;
	public static final int notification_template_icon_low_bg = 0x7f0203ac;
	/**
	 * Holds 0x7f0202b6. Neither of the two fields declared just above holds 0x7f0202b5, and no
	 * field elsewhere in the class does either.
	 */
	public static final int overflow_pressed = 0x7f0202b6;
	/**
	 * The six panel_background_ entries, 0x2b7 to 0x2bc, follow sorted suffixes: blue, green,
	 * holo, light_blue, light_green, red.
	 */
	public static final int panel_background_blue = 0x7f0202b7;
	public static final int panel_background_green = 0x7f0202b8;
	public static final int panel_background_holo = 0x7f0202b9;
	public static final int panel_background_light_blue = 0x7f0202ba;
	public static final int panel_background_light_green = 0x7f0202bb;
	public static final int panel_background_red = 0x7f0202bc;
	public static final int partition = 0x7f0202bd;
	public static final int path_separator = 0x7f0202be;
	public static final int pattern_blue = 0x7f0202bf;
	public static final int pattern_dark_theme = 0x7f0202c0;
	public static final int pattern_green = 0x7f0202c1;
	public static final int pattern_holo = 0x7f0202c2;
	public static final int pattern_red = 0x7f0202c3;
	/**
	 * Skips a value: pattern_red holds 0x7f0202c3 and this entry 0x7f0202c5, so 0x7f0202c4 is
	 * unheld.
	 */
	public static final int popup = 0x7f0202c5;
	public static final int pressed_background_dark = 0x7f0202c6;
	public static final int pressed_background_goo = 0x7f0202c7;
	public static final int process_icon = 0x7f0202c8;
	/**
	 * Skips 0x7f0202c9 after process_icon at 0x2c8. The progress_ entries then fill 0x2ca through
	 * 0x2db, 18 values for the 18 fields through progress_secondary_holo.
	 */
	public static final int progress_bg_dark = 0x7f0202ca;
	public static final int progress_bg_goo = 0x7f0202cb;
	public static final int progress_bg_holo = 0x7f0202cc;
	public static final int progress_bg_holo_dark = 0x7f0202cd;
	public static final int progress_bg_holo_light = 0x7f0202ce;
	public static final int progress_horizontal_dark = 0x7f0202cf;
	public static final int progress_horizontal_goo = 0x7f0202d0;
	public static final int progress_horizontal_holo_dark = 0x7f0202d1;
	public static final int progress_horizontal_holo_light = 0x7f0202d2;
	public static final int progress_indeterminate_horizontal_holo_dark = 0x7f0202d3;
	public static final int progress_indeterminate_horizontal_holo_light = 0x7f0202d4;
	public static final int progress_pri_holo = 0x7f0202d5;
	public static final int progress_primary_dark = 0x7f0202d6;
	public static final int progress_primary_goo = 0x7f0202d7;
	public static final int progress_primary_holo = 0x7f0202d8;
	public static final int progress_secondary_dark = 0x7f0202d9;
	public static final int progress_secondary_goo = 0x7f0202da;
	public static final int progress_secondary_holo = 0x7f0202db;
	/**
	 * Skips 0x7f0202dc after progress_secondary_holo at 0x2db. The eight numbered
	 * progressbar_indeterminate_holo entries then run consecutively, so holoN equals 0x7f0202dd +
	 * (N - 1). For example, holo8 is 0x7f0202dd + 7 = 0x7f0202e4.
	 */
	public static final int progressbar_indeterminate_holo1 = 0x7f0202dd;
	public static final int progressbar_indeterminate_holo2 = 0x7f0202de;
	public static final int progressbar_indeterminate_holo3 = 0x7f0202df;
	public static final int progressbar_indeterminate_holo4 = 0x7f0202e0;
	public static final int progressbar_indeterminate_holo5 = 0x7f0202e1;
	public static final int progressbar_indeterminate_holo6 = 0x7f0202e2;
	public static final int progressbar_indeterminate_holo7 = 0x7f0202e3;
	public static final int progressbar_indeterminate_holo8 = 0x7f0202e4;
	public static final int prop_info = 0x7f0202e5;
	public static final int prop_unknown = 0x7f0202e6;
	/**
	 * The twelve quickaction_ entries fill 0x2e7 through 0x2f2 with no holes, in sorted name order
	 * from quickaction_arrow_down to quickaction_top_frame.
	 */
	public static final int quickaction_arrow_down = 0x7f0202e7;
	public static final int quickaction_arrow_up = 0x7f0202e8;
	public static final int quickaction_bottom_frame = 0x7f0202e9;
	public static final int quickaction_slider_background = 0x7f0202ea;
	public static final int quickaction_slider_btn = 0x7f0202eb;
	public static final int quickaction_slider_btn_normal = 0x7f0202ec;
	public static final int quickaction_slider_btn_on = 0x7f0202ed;
	public static final int quickaction_slider_btn_pressed = 0x7f0202ee;
	public static final int quickaction_slider_btn_selected = 0x7f0202ef;
	public static final int quickaction_slider_grip_left = 0x7f0202f0;
	public static final int quickaction_slider_grip_right = 0x7f0202f1;
	public static final int quickaction_top_frame = 0x7f0202f2;
	public static final int quickcontact_drop_shadow = 0x7f0202f3;
	public static final int rate_star_small_half_holo_dark = 0x7f0202f4;
	public static final int rate_star_small_off_holo_dark = 0x7f0202f5;
	public static final int rate_star_small_on_holo_dark = 0x7f0202f6;
	public static final int ratingbar_full_empty_holo_dark = 0x7f0202f7;
	public static final int ratingbar_full_filled_holo_dark = 0x7f0202f8;
	public static final int ratingbar_full_holo_dark = 0x7f0202f9;
	public static final int ratingbar_small_holo_dark = 0x7f0202fa;
	public static final int romtoolbox_ad = 0x7f0202fb;
	public static final int romtoolbox_ad_pressed = 0x7f0202fc;
	/**
	 * Skips a value: romtoolbox_ad_pressed holds 0x7f0202fc and this entry 0x7f0202fe, leaving
	 * 0x7f0202fd unheld.
	 */
	public static final int sc_run_script = 0x7f0202fe;
	public static final int scrollbar_handle_vertical = 0x7f0202ff;
	/**
	 * The nine scrubber_ entries fill 0x300 through 0x308. Counting from scrubber_track_holo_dark
	 * at 0x308 then continues not at the next declared line but at sd_large, declared further down
	 * with 0x309.
	 */
	public static final int scrubber_control_disabled_holo = 0x7f020300;
	public static final int scrubber_control_focused_holo = 0x7f020301;
	public static final int scrubber_control_normal_holo = 0x7f020302;
	public static final int scrubber_control_pressed_holo = 0x7f020303;
	public static final int scrubber_control_selector_holo_dark = 0x7f020304;
	public static final int scrubber_primary_holo = 0x7f020305;
	public static final int scrubber_progress_horizontal_holo_dark = 0x7f020306;
	public static final int scrubber_secondary_holo = 0x7f020307;
	public static final int scrubber_track_holo_dark = 0x7f020308;
	/**
	 * Declaration order and value order part ways here. The sel_ and selectable_background_
	 * entries hold 0x311 through 0x316, above the eight entries declared after them, which hold
	 * 0x309 through 0x310. Code that assumes field order matches value order would misplace this
	 * block.
	 */
	public static final int sel_default = 0x7f020311;
	public static final int sel_normal = 0x7f020312;
	public static final int sel_pressed = 0x7f020313;
	public static final int sel_selected = 0x7f020314;
	public static final int selectable_background_dark = 0x7f020315;
	public static final int selectable_background_goo = 0x7f020316;
	/**
	 * Lower than the six entries declared above it. sd_large and the seven seek_/seekbar entries
	 * after it fill 0x309 through 0x310, the values between scrubber_track_holo_dark at 0x308 and
	 * sel_default at 0x311. Numerically, shadow follows selectable_background_goo, not
	 * seekbar_pri.
	 */
	public static final int sd_large = 0x7f020309;
	public static final int seek_thumb_big = 0x7f02030a;
	public static final int seek_thumb_holo = 0x7f02030b;
	public static final int seek_thumb_normal_holo = 0x7f02030c;
	public static final int seek_thumb_pressed_holo = 0x7f02030d;
	public static final int seekbar = 0x7f02030e;
	public static final int seekbar_bg = 0x7f02030f;
	public static final int seekbar_pri = 0x7f020310;
	/**
	 * Continues from 0x7f020316, held by selectable_background_goo, not from seekbar_pri's
	 * 0x7f020310 on the line above. Value order resumes matching declaration order from here.
	 */
	public static final int shadow = 0x7f020317;
	public static final int shadowright = 0x7f020318;
	public static final int share_badge = 0x7f020319;
	public static final int shuffle = 0x7f02031a;
	public static final int side_btn = 0x7f02031b;
	public static final int side_btn_clicked = 0x7f02031c;
	public static final int side_btn_clicked_goo = 0x7f02031d;
	public static final int side_btn_goo = 0x7f02031e;
	public static final int slate = 0x7f02031f;
	public static final int slide_in = 0x7f020320;
	public static final int slide_out = 0x7f020321;
	public static final int slide_popup = 0x7f020322;
	public static final int slidebg = 0x7f020323;
	public static final int slidebutton = 0x7f020324;
	public static final int sliding_indicator = 0x7f020325;
	public static final int socialize_comment_normal = 0x7f020326;
	public static final int socialize_icon_white = 0x7f020327;
	public static final int socialize_like_normal = 0x7f020328;
	public static final int socialize_view_normal = 0x7f020329;
	/**
	 * The spinner_ entries fill 0x32a through 0x33a, 17 values for 17 fields. The ab_ entries
	 * alternate _dark and _goo, with _goo one higher, for example spinner_ab_default_dark 0x32a
	 * and spinner_ab_default_goo 0x32b.
	 */
	public static final int spinner_ab_default_dark = 0x7f02032a;
	public static final int spinner_ab_default_goo = 0x7f02032b;
	public static final int spinner_ab_disabled_dark = 0x7f02032c;
	public static final int spinner_ab_disabled_goo = 0x7f02032d;
	public static final int spinner_ab_focused_dark = 0x7f02032e;
	public static final int spinner_ab_focused_goo = 0x7f02032f;
	public static final int spinner_ab_pressed_dark = 0x7f020330;
	public static final int spinner_ab_pressed_goo = 0x7f020331;
	public static final int spinner_background_ab_dark = 0x7f020332;
	public static final int spinner_background_ab_goo = 0x7f020333;
	public static final int spinner_background_holo_dark = 0x7f020334;
	public static final int spinner_default_holo_dark = 0x7f020335;
	public static final int spinner_disabled_holo_dark = 0x7f020336;
	public static final int spinner_focused_holo_dark = 0x7f020337;
	public static final int spinner_holo_dark = 0x7f020338;
	public static final int spinner_normal_holo_dark = 0x7f020339;
	public static final int spinner_pressed_holo_dark = 0x7f02033a;
	public static final int spot_mask = 0x7f02033b;
	public static final int square_progress_image = 0x7f02033c;
	/**
	 * The eight numbered stat_temp entries run consecutively, so stat_tempN equals 0x7f02033d + (N
	 * - 1). For example, stat_temp8 is 0x7f020344. As with the other numbered runs, index
	 * arithmetic depends on the eight staying adjacent.
	 */
	public static final int stat_temp1 = 0x7f02033d;
	public static final int stat_temp2 = 0x7f02033e;
	public static final int stat_temp3 = 0x7f02033f;
	public static final int stat_temp4 = 0x7f020340;
	public static final int stat_temp5 = 0x7f020341;
	public static final int stat_temp6 = 0x7f020342;
	public static final int stat_temp7 = 0x7f020343;
	public static final int stat_temp8 = 0x7f020344;
	public static final int success = 0x7f020345;
	/**
	 * The switch_ run fills 0x346 through 0x357, 18 values for 18 fields. Each _holo_dark entry is
	 * even with its _holo_light partner one above, the same layout as btn_check_ and btn_radio_.
	 */
	public static final int switch_bg_disabled_holo_dark = 0x7f020346;
	public static final int switch_bg_disabled_holo_light = 0x7f020347;
	public static final int switch_bg_focused_holo_dark = 0x7f020348;
	public static final int switch_bg_focused_holo_light = 0x7f020349;
	public static final int switch_bg_holo_dark = 0x7f02034a;
	public static final int switch_bg_holo_light = 0x7f02034b;
	public static final int switch_inner_holo_dark = 0x7f02034c;
	public static final int switch_inner_holo_light = 0x7f02034d;
	public static final int switch_thumb_activated_holo_dark = 0x7f02034e;
	public static final int switch_thumb_activated_holo_light = 0x7f02034f;
	public static final int switch_thumb_disabled_holo_dark = 0x7f020350;
	public static final int switch_thumb_disabled_holo_light = 0x7f020351;
	public static final int switch_thumb_holo_dark = 0x7f020352;
	public static final int switch_thumb_holo_light = 0x7f020353;
	public static final int switch_thumb_pressed_holo_dark = 0x7f020354;
	public static final int switch_thumb_pressed_holo_light = 0x7f020355;
	public static final int switch_track_holo_dark = 0x7f020356;
	public static final int switch_track_holo_light = 0x7f020357;
	public static final int sym_def_app_icon = 0x7f020358;
	/**
	 * Skips a value: sym_def_app_icon holds 0x7f020358 and this entry 0x7f02035a, so 0x7f020359 is
	 * unheld. The tab_ entries then fill 0x35a through 0x366, 13 values for 13 fields.
	 */
	public static final int tab_indicator_ab_dark = 0x7f02035a;
	public static final int tab_indicator_ab_goo = 0x7f02035b;
	public static final int tab_selected_dark = 0x7f02035c;
	public static final int tab_selected_focused_dark = 0x7f02035d;
	public static final int tab_selected_focused_goo = 0x7f02035e;
	public static final int tab_selected_goo = 0x7f02035f;
	public static final int tab_selected_pressed_dark = 0x7f020360;
	public static final int tab_selected_pressed_goo = 0x7f020361;
	public static final int tab_unselected_focused_dark = 0x7f020362;
	public static final int tab_unselected_focused_goo = 0x7f020363;
	public static final int tab_unselected_goo = 0x7f020364;
	public static final int tab_unselected_pressed_dark = 0x7f020365;
	public static final int tab_unselected_pressed_goo = 0x7f020366;
	public static final int table = 0x7f020367;
	/**
	 * The tb_ run fills 0x368 through 0x382, 27 consecutive values for the 27 fields from tb_add
	 * to tb_view, in sorted name order.
	 */
	public static final int tb_add = 0x7f020368;
	public static final int tb_back = 0x7f020369;
	public static final int tb_bookmark = 0x7f02036a;
	public static final int tb_cancel = 0x7f02036b;
	public static final int tb_compress = 0x7f02036c;
	public static final int tb_copy = 0x7f02036d;
	public static final int tb_delete = 0x7f02036e;
	public static final int tb_deselect = 0x7f02036f;
	public static final int tb_extract = 0x7f020370;
	public static final int tb_filter = 0x7f020371;
	public static final int tb_jump = 0x7f020372;
	public static final int tb_move = 0x7f020373;
	public static final int tb_multi_sel = 0x7f020374;
	public static final int tb_next = 0x7f020375;
	public static final int tb_ownership = 0x7f020376;
	public static final int tb_permissions = 0x7f020377;
	public static final int tb_prefs = 0x7f020378;
	public static final int tb_refresh = 0x7f020379;
	public static final int tb_rename = 0x7f02037a;
	public static final int tb_search = 0x7f02037b;
	public static final int tb_select = 0x7f02037c;
	public static final int tb_send = 0x7f02037d;
	public static final int tb_share = 0x7f02037e;
	public static final int tb_sort = 0x7f02037f;
	public static final int tb_symlink = 0x7f020380;
	public static final int tb_up = 0x7f020381;
	public static final int tb_view = 0x7f020382;
	public static final int teamwinrecoveryproject = 0x7f020383;
	public static final int texfield_searchview_holo_goo = 0x7f020384;
	public static final int text_bg = 0x7f020385;
	public static final int text_bracket_full = 0x7f020386;
	/**
	 * The twelve textfield_ entries fill 0x387 through 0x392. Plain, _dark_goo and _light forms
	 * interleave per stem, for example textfield_focused_holo_dark 0x390,
	 * textfield_focused_holo_dark_goo 0x391 and textfield_focused_holo_light 0x392.
	 */
	public static final int textfield_activated_holo_dark = 0x7f020387;
	public static final int textfield_activated_holo_dark_goo = 0x7f020388;
	public static final int textfield_activated_holo_light = 0x7f020389;
	public static final int textfield_default_holo_dark = 0x7f02038a;
	public static final int textfield_default_holo_light = 0x7f02038b;
	public static final int textfield_disabled_focused_holo_dark = 0x7f02038c;
	public static final int textfield_disabled_focused_holo_light = 0x7f02038d;
	public static final int textfield_disabled_holo_dark = 0x7f02038e;
	public static final int textfield_disabled_holo_light = 0x7f02038f;
	public static final int textfield_focused_holo_dark = 0x7f020390;
	public static final int textfield_focused_holo_dark_goo = 0x7f020391;
	public static final int textfield_focused_holo_light = 0x7f020392;
	public static final int tick_off = 0x7f020393;
	public static final int tick_on = 0x7f020394;
	public static final int title_bg = 0x7f020395;
	/**
	 * Skips a value: title_bg holds 0x7f020395 and this entry 0x7f020397, so 0x7f020396 is unheld.
	 */
	public static final int toggle_underline = 0x7f020397;
	public static final int toggle_underline_activated = 0x7f020398;
	public static final int toggle_underline_normal = 0x7f020399;
	public static final int toolbar_bg = 0x7f02039a;
	public static final int toolbar_close = 0x7f02039b;
	public static final int trans = 0x7f02039c;
	public static final int transparent_overlay = 0x7f02039d;
	public static final int tutorial_img1 = 0x7f02039e;
	public static final int twitter = 0x7f02039f;
	public static final int twrp_folder = 0x7f0203a0;
	public static final int user_icon = 0x7f0203a1;
	public static final int vertical_line = 0x7f0203a2;
	/**
	 * The seven vpi__ entries fill 0x3a3 through 0x3a9 consecutively, leaving only warning above
	 * them in declaration order.
	 */
	public static final int vpi__tab_indicator = 0x7f0203a3;
	public static final int vpi__tab_selected_focused_holo = 0x7f0203a4;
	public static final int vpi__tab_selected_holo = 0x7f0203a5;
	public static final int vpi__tab_selected_pressed_holo = 0x7f0203a6;
	public static final int vpi__tab_unselected_focused_holo = 0x7f0203a7;
	public static final int vpi__tab_unselected_holo = 0x7f0203a8;
	public static final int vpi__tab_unselected_pressed_holo = 0x7f0203a9;
	/**
	 * The last field declared, but not the largest value: 0x7f0203aa is exceeded by
	 * notification_template_icon_bg at 0x7f0203ab and notification_template_icon_low_bg at
	 * 0x7f0203ac, both declared much earlier. A maximum taken from the final line would be too low
	 * by two.
	 */
	public static final int warning = 0x7f0203aa;

}
