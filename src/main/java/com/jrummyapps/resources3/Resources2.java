/*
 * Holds fixed integer identifiers as compile-time constants, sorted into six public nested holder
 * classes: Layout, Drawable2, Color2, String, Id and Array2. Nothing runs or changes state here;
 * callers read a number by its qualified name, such as Resources2.Layout.lv_main, and pass it on.
 * Every literal has 0x7f as its top byte and a second byte that is the same throughout one holder
 * and different between holders, so two holders can share a name without sharing a number. Since
 * each field is static final with a constant initialiser, javac copies the value into every class
 * that reads it, so a changed number reaches those classes only after they are recompiled.
 */
package com.jrummyapps.resources3;

/**
 * Serves only as an enclosing namespace: it declares no fields or methods of its own, just the
 * nested holders, and being final it cannot be subclassed. Because one holder is named String, the
 * simple name String inside Resources2 and all of its nested classes refers to that holder rather
 * than to java.lang.String, so a field written as String name = "x" anywhere in this class would
 * not compile, and any text-typed member added here must spell out java.lang.String.
 */
public final class Resources2 {

    /**
     * Layout numbers, each written as 0x7f03 followed by four hex digits that vary per entry. The
     * listing is by name, and in this holder the numbers rise with it, from 0x7f030000 on the
     * first line to 0x7f0300c1 on the last, so here a name later in sort order always carries a
     * larger number. Being a static nested class, it is read as Resources2.Layout.name with no
     * instance of either class.
     */
    public static final class Layout {
        /**
         * Smallest number in the Layout holder. In decimal it is 2130903040: 0x7f000000 is
         * 2130706432 and 0x030000 adds 196608. Because the top byte 0x7f keeps the sign bit of a
         * 32-bit int clear, this and every other literal in the file is positive, which matters to
         * any caller that compares or sorts these numbers as signed ints.
         */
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
        /**
         * These three extend the first unbroken run: the twenty-one abs__ names above occupy
         * 0x0000 through 0x0014, and action_item with its _horizontal and _vertical forms takes
         * 0x0015 to 0x0017, twenty-four consecutive numbers in all.
         */
        public static final int action_item = 0x7f030015;
        public static final int action_item_horizontal = 0x7f030016;
        public static final int action_item_vertical = 0x7f030017;
        /**
         * The run breaks here: after 0x7f030017 the next layout number is 0x7f03002c, so the
         * twenty values 0x18 through 0x2b match no name in this holder. Stepping from one layout
         * number to the next by adding one would land on numbers nothing here defines; entries
         * have to be reached by name, not by counting.
         */
        public static final int asm_list_item = 0x7f03002c;
        public static final int asm_receiver_info = 0x7f03002d;
        public static final int asm_receiver_item = 0x7f03002e;
        public static final int collapsible_edittext = 0x7f030043;
        /**
         * From here on the names are sparse and come singly or in short consecutive runs:
         * dialog_list_item and dialog_main at 0x5d and 0x5e, popup_horizontal and popup_vertical
         * at 0xa3 and 0xa4, and the three rummy__ names at 0xb7, 0xb8 and 0xb9.
         */
        public static final int dialog_list_item = 0x7f03005d;
        public static final int dialog_main = 0x7f03005e;
        public static final int linear_colorbar = 0x7f030086;
        public static final int lv_main = 0x7f030097;
        public static final int popup_horizontal = 0x7f0300a3;
        public static final int popup_vertical = 0x7f0300a4;
        public static final int quickaction = 0x7f0300ac;
        public static final int rummy__download_notification = 0x7f0300b7;
        public static final int rummy__list_item_download = 0x7f0300b8;
        public static final int rummy__pinned_section_header_holo = 0x7f0300b9;
        public static final int sherlock_spinner_dropdown_item = 0x7f0300c0;
        /**
         * Highest layout number, 0x7f0300c1. A new entry keeps the matching name and number order
         * this holder follows only if its name sorts last and its number is larger; an entry
         * placed mid-list with a larger number would leave line order and number order out of
         * step, as they already are in Color2.
         */
        public static final int sherlock_spinner_item = 0x7f0300c1;
    }

    /**
     * Drawable numbers, all in the 0x7f02 block, the smallest second byte of the six holders. As
     * in Layout, the numbers climb with the name order over the whole list, from 0x7f020000 to
     * 0x7f020370, but gaps become common after the opening run, so the count of entries says
     * nothing about the largest number.
     */
    public static final class Drawable2 {
        /**
         * Opens the longest unbroken stretch in the file: the five names from here to
         * ab_transparent_dark use 0x0000 to 0x0004, and the abs__ names carry on without a break
         * to 0x0074, 117 consecutive numbers on 117 lines.
         */
        public static final int ab_bottom_solid_dark = 0x7f020000;
        public static final int ab_solid_dark = 0x7f020001;
        public static final int ab_solid_dark_holo = 0x7f020002;
        public static final int ab_stacked_solid_dark = 0x7f020003;
        public static final int ab_transparent_dark = 0x7f020004;
        /**
         * Many abs__ names come as _dark and _light pairs on adjacent numbers with the dark form
         * first; the two share-pack drawables are 0x7f02000a and 0x7f02000b, and the two
         * activated-background drawables 0x7f020015 and 0x7f020016. Not every abs__ name has a
         * twin, for example abs__ab_solid_shadow_holo at 0x0e.
         */
        public static final int abs__ab_bottom_solid_dark_holo = 0x7f020005;
        public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020006;
        public static final int abs__ab_bottom_solid_light_holo = 0x7f020007;
        public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020008;
        public static final int abs__ab_bottom_transparent_light_holo = 0x7f020009;
        public static final int abs__ab_share_pack_holo_dark = 0x7f02000a;
        public static final int abs__ab_share_pack_holo_light = 0x7f02000b;
        public static final int abs__ab_solid_dark_holo = 0x7f02000c;
        public static final int abs__ab_solid_light_holo = 0x7f02000d;
        public static final int abs__ab_solid_shadow_holo = 0x7f02000e;
        public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000f;
        public static final int abs__ab_stacked_solid_light_holo = 0x7f020010;
        public static final int abs__ab_stacked_transparent_dark_holo = 0x7f020011;
        public static final int abs__ab_stacked_transparent_light_holo = 0x7f020012;
        public static final int abs__ab_transparent_dark_holo = 0x7f020013;
        public static final int abs__ab_transparent_light_holo = 0x7f020014;
        public static final int abs__activated_background_holo_dark = 0x7f020015;
        public static final int abs__activated_background_holo_light = 0x7f020016;
        public static final int abs__btn_cab_done_default_holo_dark = 0x7f020017;
        public static final int abs__btn_cab_done_default_holo_light = 0x7f020018;
        public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020019;
        public static final int abs__btn_cab_done_focused_holo_light = 0x7f02001a;
        public static final int abs__btn_cab_done_holo_dark = 0x7f02001b;
        public static final int abs__btn_cab_done_holo_light = 0x7f02001c;
        public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f02001d;
        public static final int abs__btn_cab_done_pressed_holo_light = 0x7f02001e;
        public static final int abs__cab_background_bottom_holo_dark = 0x7f02001f;
        public static final int abs__cab_background_bottom_holo_light = 0x7f020020;
        public static final int abs__cab_background_top_holo_dark = 0x7f020021;
        public static final int abs__cab_background_top_holo_light = 0x7f020022;
        public static final int abs__ic_ab_back_holo_dark = 0x7f020023;
        public static final int abs__ic_ab_back_holo_light = 0x7f020024;
        public static final int abs__ic_cab_done_holo_dark = 0x7f020025;
        public static final int abs__ic_cab_done_holo_light = 0x7f020026;
        public static final int abs__ic_clear = 0x7f020027;
        public static final int abs__ic_clear_disabled = 0x7f020028;
        public static final int abs__ic_clear_holo_light = 0x7f020029;
        public static final int abs__ic_clear_normal = 0x7f02002a;
        public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f02002b;
        public static final int abs__ic_clear_search_api_holo_light = 0x7f02002c;
        public static final int abs__ic_commit_search_api_holo_dark = 0x7f02002d;
        public static final int abs__ic_commit_search_api_holo_light = 0x7f02002e;
        public static final int abs__ic_go = 0x7f02002f;
        public static final int abs__ic_go_search_api_holo_light = 0x7f020030;
        public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f020031;
        public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f020032;
        public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f020033;
        public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f020034;
        public static final int abs__ic_menu_share_holo_dark = 0x7f020035;
        public static final int abs__ic_menu_share_holo_light = 0x7f020036;
        public static final int abs__ic_search = 0x7f020037;
        public static final int abs__ic_search_api_holo_light = 0x7f020038;
        public static final int abs__ic_voice_search = 0x7f020039;
        public static final int abs__ic_voice_search_api_holo_light = 0x7f02003a;
        public static final int abs__item_background_holo_dark = 0x7f02003b;
        public static final int abs__item_background_holo_light = 0x7f02003c;
        public static final int abs__list_activated_holo = 0x7f02003d;
        public static final int abs__list_divider_holo_dark = 0x7f02003e;
        public static final int abs__list_divider_holo_light = 0x7f02003f;
        public static final int abs__list_focused_holo = 0x7f020040;
        public static final int abs__list_longpressed_holo = 0x7f020041;
        public static final int abs__list_pressed_holo_dark = 0x7f020042;
        public static final int abs__list_pressed_holo_light = 0x7f020043;
        public static final int abs__list_selector_background_transition_holo_dark = 0x7f020044;
        public static final int abs__list_selector_background_transition_holo_light = 0x7f020045;
        public static final int abs__list_selector_disabled_holo_dark = 0x7f020046;
        public static final int abs__list_selector_disabled_holo_light = 0x7f020047;
        public static final int abs__list_selector_holo_dark = 0x7f020048;
        public static final int abs__list_selector_holo_light = 0x7f020049;
        public static final int abs__menu_dropdown_panel_holo_dark = 0x7f02004a;
        public static final int abs__menu_dropdown_panel_holo_light = 0x7f02004b;
        public static final int abs__progress_bg_holo_dark = 0x7f02004c;
        public static final int abs__progress_bg_holo_light = 0x7f02004d;
        public static final int abs__progress_horizontal_holo_dark = 0x7f02004e;
        public static final int abs__progress_horizontal_holo_light = 0x7f02004f;
        public static final int abs__progress_medium_holo = 0x7f020050;
        public static final int abs__progress_primary_holo_dark = 0x7f020051;
        public static final int abs__progress_primary_holo_light = 0x7f020052;
        public static final int abs__progress_secondary_holo_dark = 0x7f020053;
        public static final int abs__progress_secondary_holo_light = 0x7f020054;
        public static final int abs__search_dropdown_dark = 0x7f020055;
        public static final int abs__search_dropdown_light = 0x7f020056;
        public static final int abs__spinner_48_inner_holo = 0x7f020057;
        public static final int abs__spinner_48_outer_holo = 0x7f020058;
        public static final int abs__spinner_ab_default_holo_dark = 0x7f020059;
        public static final int abs__spinner_ab_default_holo_light = 0x7f02005a;
        public static final int abs__spinner_ab_disabled_holo_dark = 0x7f02005b;
        public static final int abs__spinner_ab_disabled_holo_light = 0x7f02005c;
        public static final int abs__spinner_ab_focused_holo_dark = 0x7f02005d;
        public static final int abs__spinner_ab_focused_holo_light = 0x7f02005e;
        public static final int abs__spinner_ab_holo_dark = 0x7f02005f;
        public static final int abs__spinner_ab_holo_light = 0x7f020060;
        public static final int abs__spinner_ab_pressed_holo_dark = 0x7f020061;
        public static final int abs__spinner_ab_pressed_holo_light = 0x7f020062;
        public static final int abs__tab_indicator_ab_holo = 0x7f020063;
        public static final int abs__tab_selected_focused_holo = 0x7f020064;
        public static final int abs__tab_selected_holo = 0x7f020065;
        public static final int abs__tab_selected_pressed_holo = 0x7f020066;
        public static final int abs__tab_unselected_pressed_holo = 0x7f020067;
        public static final int abs__textfield_search_default_holo_dark = 0x7f020068;
        public static final int abs__textfield_search_default_holo_light = 0x7f020069;
        public static final int abs__textfield_search_right_default_holo_dark = 0x7f02006a;
        public static final int abs__textfield_search_right_default_holo_light = 0x7f02006b;
        public static final int abs__textfield_search_right_selected_holo_dark = 0x7f02006c;
        public static final int abs__textfield_search_right_selected_holo_light = 0x7f02006d;
        public static final int abs__textfield_search_selected_holo_dark = 0x7f02006e;
        public static final int abs__textfield_search_selected_holo_light = 0x7f02006f;
        public static final int abs__textfield_searchview_holo_dark = 0x7f020070;
        public static final int abs__textfield_searchview_holo_light = 0x7f020071;
        public static final int abs__textfield_searchview_right_holo_dark = 0x7f020072;
        public static final int abs__textfield_searchview_right_holo_light = 0x7f020073;
        /**
         * Ends the unbroken stretch at 0x7f020074; action_item_btn on the next line takes
         * 0x7f020076, so 0x75 belongs to no name in this holder.
         */
        public static final int abs__toast_frame = 0x7f020074;
        public static final int action_item_btn = 0x7f020076;
        public static final int action_item_selected = 0x7f020077;
        public static final int activated_background_holo_dark = 0x7f020078;
        public static final int ad = 0x7f020079;
        /**
         * appicon at 0x80 follows ad at 0x79, skipping the six numbers 0x7a to 0x7f, and
         * arrow_down then skips seven more to reach 0x88; gaps of this kind recur through the rest
         * of the holder.
         */
        public static final int appicon = 0x7f020080;
        public static final int arrow_down = 0x7f020088;
        public static final int arrow_up = 0x7f020089;
        public static final int bg_fade = 0x7f020091;
        public static final int bg_repeat_dark_theme = 0x7f020094;
        /**
         * The btn_check_ block runs unbroken for twenty-two numbers, 0x7f0200a7 through
         * 0x7f0200bc, and in every pair the _dark name comes first with its _light twin exactly
         * one higher: btn_check_off_holo_dark is 0xaf and btn_check_off_holo_light is 0xb0.
         */
        public static final int btn_check_holo_dark = 0x7f0200a7;
        public static final int btn_check_holo_light = 0x7f0200a8;
        public static final int btn_check_off_disabled_focused_holo_dark = 0x7f0200a9;
        public static final int btn_check_off_disabled_focused_holo_light = 0x7f0200aa;
        public static final int btn_check_off_disabled_holo_dark = 0x7f0200ab;
        public static final int btn_check_off_disabled_holo_light = 0x7f0200ac;
        public static final int btn_check_off_focused_holo_dark = 0x7f0200ad;
        public static final int btn_check_off_focused_holo_light = 0x7f0200ae;
        public static final int btn_check_off_holo_dark = 0x7f0200af;
        public static final int btn_check_off_holo_light = 0x7f0200b0;
        public static final int btn_check_off_pressed_holo_dark = 0x7f0200b1;
        public static final int btn_check_off_pressed_holo_light = 0x7f0200b2;
        public static final int btn_check_on_disabled_focused_holo_dark = 0x7f0200b3;
        public static final int btn_check_on_disabled_focused_holo_light = 0x7f0200b4;
        public static final int btn_check_on_disabled_holo_dark = 0x7f0200b5;
        public static final int btn_check_on_disabled_holo_light = 0x7f0200b6;
        public static final int btn_check_on_focused_holo_dark = 0x7f0200b7;
        public static final int btn_check_on_focused_holo_light = 0x7f0200b8;
        public static final int btn_check_on_holo_dark = 0x7f0200b9;
        public static final int btn_check_on_holo_light = 0x7f0200ba;
        public static final int btn_check_on_pressed_holo_dark = 0x7f0200bb;
        public static final int btn_check_on_pressed_holo_light = 0x7f0200bc;
        /**
         * Only _dark names exist for btn_default_, so its six numbers 0xc0 to 0xc5 step by one per
         * name instead of alternating between two variants as the checkbox block does.
         */
        public static final int btn_default_disabled_focused_holo_dark = 0x7f0200c0;
        public static final int btn_default_disabled_holo_dark = 0x7f0200c1;
        public static final int btn_default_focused_holo_dark = 0x7f0200c2;
        public static final int btn_default_holo_dark = 0x7f0200c3;
        public static final int btn_default_normal_holo_dark = 0x7f0200c4;
        public static final int btn_default_pressed_holo_dark = 0x7f0200c5;
        /**
         * btn_radio_ repeats the checkbox block exactly: twenty-two numbers from 0x7f0200d5 to
         * 0x7f0200ea, the same suffixes in the same order, dark then light. As a result each
         * btn_radio_ value is its btn_check_ counterpart plus 0x2e; for the first pair, 0xa7 +
         * 0x2e = 0xd5. Nothing in the code enforces this offset, so it holds only while both
         * blocks keep their present shape.
         */
        public static final int btn_radio_holo_dark = 0x7f0200d5;
        public static final int btn_radio_holo_light = 0x7f0200d6;
        public static final int btn_radio_off_disabled_focused_holo_dark = 0x7f0200d7;
        public static final int btn_radio_off_disabled_focused_holo_light = 0x7f0200d8;
        public static final int btn_radio_off_disabled_holo_dark = 0x7f0200d9;
        public static final int btn_radio_off_disabled_holo_light = 0x7f0200da;
        public static final int btn_radio_off_focused_holo_dark = 0x7f0200db;
        public static final int btn_radio_off_focused_holo_light = 0x7f0200dc;
        public static final int btn_radio_off_holo_dark = 0x7f0200dd;
        public static final int btn_radio_off_holo_light = 0x7f0200de;
        public static final int btn_radio_off_pressed_holo_dark = 0x7f0200df;
        public static final int btn_radio_off_pressed_holo_light = 0x7f0200e0;
        public static final int btn_radio_on_disabled_focused_holo_dark = 0x7f0200e1;
        public static final int btn_radio_on_disabled_focused_holo_light = 0x7f0200e2;
        public static final int btn_radio_on_disabled_holo_dark = 0x7f0200e3;
        public static final int btn_radio_on_disabled_holo_light = 0x7f0200e4;
        public static final int btn_radio_on_focused_holo_dark = 0x7f0200e5;
        public static final int btn_radio_on_focused_holo_light = 0x7f0200e6;
        public static final int btn_radio_on_holo_dark = 0x7f0200e7;
        public static final int btn_radio_on_holo_light = 0x7f0200e8;
        public static final int btn_radio_on_pressed_holo_dark = 0x7f0200e9;
        public static final int btn_radio_on_pressed_holo_light = 0x7f0200ea;
        /**
         * Six dark-only rating-star drawables on consecutive numbers 0xeb to 0xf0, ordered
         * focused, normal, pressed for the off forms and then the same three for the on forms.
         */
        public static final int btn_rating_star_off_focused_holo_dark = 0x7f0200eb;
        public static final int btn_rating_star_off_normal_holo_dark = 0x7f0200ec;
        public static final int btn_rating_star_off_pressed_holo_dark = 0x7f0200ed;
        public static final int btn_rating_star_on_focused_holo_dark = 0x7f0200ee;
        public static final int btn_rating_star_on_normal_holo_dark = 0x7f0200ef;
        public static final int btn_rating_star_on_pressed_holo_dark = 0x7f0200f0;
        /**
         * btn_toggle_ spans 0xf3 to 0xfd, eleven dark-only names, and btn_transparent with its
         * pressed form continue straight on to 0xfe and 0xff, making thirteen consecutive numbers.
         */
        public static final int btn_toggle_holo_dark = 0x7f0200f3;
        public static final int btn_toggle_off_disabled_focused_holo_dark = 0x7f0200f4;
        public static final int btn_toggle_off_disabled_holo_dark = 0x7f0200f5;
        public static final int btn_toggle_off_focused_holo_dark = 0x7f0200f6;
        public static final int btn_toggle_off_normal_holo_dark = 0x7f0200f7;
        public static final int btn_toggle_off_pressed_holo_dark = 0x7f0200f8;
        public static final int btn_toggle_on_disabled_focused_holo_dark = 0x7f0200f9;
        public static final int btn_toggle_on_disabled_holo_dark = 0x7f0200fa;
        public static final int btn_toggle_on_focused_holo_dark = 0x7f0200fb;
        public static final int btn_toggle_on_normal_holo_dark = 0x7f0200fc;
        public static final int btn_toggle_on_pressed_holo_dark = 0x7f0200fd;
        public static final int btn_transparent = 0x7f0200fe;
        public static final int btn_transparent_pressed = 0x7f0200ff;
        /**
         * collapsed jumps to 0x112 from 0xff on the line above, a gap of nineteen, while expanded,
         * further down the list, sits at 0x16f; the two are adjacent in neither name nor number.
         */
        public static final int collapsed = 0x7f020112;
        /**
         * The common_ drawables fill twenty-two consecutive numbers, 0x13d to 0x152, with no gap
         * anywhere inside the block.
         */
        public static final int common_full_open_on_phone = 0x7f02013d;
        /**
         * The _btn_icon_ and _btn_text_ drawables come in groups of five: a base name followed by
         * its _disabled, _focused, _normal and _pressed forms. The dark icon group takes 0x13e to
         * 0x142, the light icon group 0x143 to 0x147, the dark text group 0x148 to 0x14c and the
         * light text group 0x14d to 0x151, so within each group the base name is always the
         * lowest.
         */
        public static final int common_google_signin_btn_icon_dark = 0x7f02013e;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02013f;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020140;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020141;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020142;
        public static final int common_google_signin_btn_icon_light = 0x7f020143;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020144;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020145;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020146;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020147;
        public static final int common_google_signin_btn_text_dark = 0x7f020148;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020149;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02014a;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02014b;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f02014c;
        public static final int common_google_signin_btn_text_light = 0x7f02014d;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f02014e;
        public static final int common_google_signin_btn_text_light_focused = 0x7f02014f;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020150;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020151;
        public static final int common_ic_googleplayservices = 0x7f020152;
        /**
         * dialog_bg_ics and the two dialog_full_ forms take 0x15d to 0x15f, and edit_text_ at
         * 0x16b and 0x16c keeps the dark-first, light-second pairing.
         */
        public static final int dialog_bg_ics = 0x7f02015d;
        public static final int dialog_full_holo_dark = 0x7f02015e;
        public static final int dialog_full_holo_light = 0x7f02015f;
        public static final int edit_text_holo_dark = 0x7f02016b;
        public static final int edit_text_holo_light = 0x7f02016c;
        public static final int expanded = 0x7f02016f;
        /**
         * The three fastscroll_thumb_ names sit at 0x173, 0x174 and 0x175, with the base name
         * between its _default and _pressed forms because the order follows the names.
         */
        public static final int fastscroll_thumb_default_holo = 0x7f020173;
        public static final int fastscroll_thumb_holo = 0x7f020174;
        public static final int fastscroll_thumb_pressed_holo = 0x7f020175;
        public static final int gv_border_black = 0x7f0201a7;
        public static final int gv_border_light = 0x7f0201a8;
        /**
         * The ic_ names are widely spaced, at 0x1c6, 0x1ce, 0x1f4, 0x21c and 0x24c; the largest
         * step, from 0x21c to 0x24c, is forty-eight numbers with no name in this holder between
         * them.
         */
        public static final int ic_action_download = 0x7f0201c6;
        public static final int ic_action_filter_dark = 0x7f0201ce;
        public static final int ic_action_search_dark = 0x7f0201f4;
        public static final int ic_launcher_auto_start_manager = 0x7f02021c;
        public static final int ic_stat_alert = 0x7f02024c;
        public static final int indicator = 0x7f020265;
        public static final int info = 0x7f020267;
        /**
         * The list_ names cluster in 0x26a to 0x27a but leave holes at 0x26b, 0x26f, 0x271 and
         * 0x278, so even names sharing a prefix cannot be assumed to sit on contiguous numbers.
         */
        public static final int list_activated_holo = 0x7f02026a;
        public static final int list_divider_holo_dark = 0x7f02026c;
        public static final int list_focused_dark = 0x7f02026d;
        public static final int list_focused_holo = 0x7f02026e;
        public static final int list_longpressed_holo = 0x7f020270;
        public static final int list_pressed_holo_dark = 0x7f020272;
        public static final int list_pressed_holo_light = 0x7f020273;
        public static final int list_selector_background_transition_holo_dark = 0x7f020274;
        public static final int list_selector_background_transition_holo_light = 0x7f020275;
        public static final int list_selector_disabled_holo_dark = 0x7f020276;
        public static final int list_selector_disabled_holo_light = 0x7f020277;
        public static final int list_selector_holo_dark = 0x7f020279;
        public static final int list_selector_holo_light = 0x7f02027a;
        public static final int menu_dropdown_panel_dark = 0x7f02028d;
        public static final int menu_hardkey_panel_dark = 0x7f02028e;
        public static final int new_indicator = 0x7f020290;
        public static final int pattern_dark_theme = 0x7f02029e;
        public static final int popup = 0x7f0202a3;
        public static final int pressed_background_dark = 0x7f0202a4;
        /**
         * The progress_ names run 0x2a7, then 0x2a9 to 0x2af, then 0x2b1 to 0x2b4, with 0x2a8 and
         * 0x2b0 belonging to no name in this holder.
         */
        public static final int progress_bg_dark = 0x7f0202a7;
        public static final int progress_bg_holo_dark = 0x7f0202a9;
        public static final int progress_bg_holo_light = 0x7f0202aa;
        public static final int progress_horizontal_dark = 0x7f0202ab;
        public static final int progress_horizontal_holo_dark = 0x7f0202ac;
        public static final int progress_horizontal_holo_light = 0x7f0202ad;
        public static final int progress_indeterminate_horizontal_holo_dark = 0x7f0202ae;
        public static final int progress_indeterminate_horizontal_holo_light = 0x7f0202af;
        public static final int progress_primary_dark = 0x7f0202b1;
        public static final int progress_primary_holo = 0x7f0202b2;
        public static final int progress_secondary_dark = 0x7f0202b3;
        public static final int progress_secondary_holo = 0x7f0202b4;
        /**
         * The eight numbered frames run without a break, so the digit in the name and the number
         * move together: holoN is 0x7f0202b5 + N, giving 0x2b6 for holo1, 0x2b9 for holo4 and
         * 0x2bd for holo8. Any code that picks a frame by arithmetic on these numbers depends on
         * that contiguity.
         */
        public static final int progressbar_indeterminate_holo1 = 0x7f0202b6;
        public static final int progressbar_indeterminate_holo2 = 0x7f0202b7;
        public static final int progressbar_indeterminate_holo3 = 0x7f0202b8;
        public static final int progressbar_indeterminate_holo4 = 0x7f0202b9;
        public static final int progressbar_indeterminate_holo5 = 0x7f0202ba;
        public static final int progressbar_indeterminate_holo6 = 0x7f0202bb;
        public static final int progressbar_indeterminate_holo7 = 0x7f0202bc;
        public static final int progressbar_indeterminate_holo8 = 0x7f0202bd;
        /**
         * Twelve quickaction_ names fill 0x2c0 to 0x2cb in name order, and
         * quickcontact_drop_shadow follows at 0x2cc, so the block reads as one unbroken run of
         * thirteen.
         */
        public static final int quickaction_arrow_down = 0x7f0202c0;
        public static final int quickaction_arrow_up = 0x7f0202c1;
        public static final int quickaction_bottom_frame = 0x7f0202c2;
        public static final int quickaction_slider_background = 0x7f0202c3;
        public static final int quickaction_slider_btn = 0x7f0202c4;
        public static final int quickaction_slider_btn_normal = 0x7f0202c5;
        public static final int quickaction_slider_btn_on = 0x7f0202c6;
        public static final int quickaction_slider_btn_pressed = 0x7f0202c7;
        public static final int quickaction_slider_btn_selected = 0x7f0202c8;
        public static final int quickaction_slider_grip_left = 0x7f0202c9;
        public static final int quickaction_slider_grip_right = 0x7f0202ca;
        public static final int quickaction_top_frame = 0x7f0202cb;
        public static final int quickcontact_drop_shadow = 0x7f0202cc;
        /**
         * The rate_ and ratingbar_ names continue from 0x2cd to 0x2d3, and the two entries after
         * them take 0x2d4 and 0x2d5 before the next gap.
         */
        public static final int rate_star_small_half_holo_dark = 0x7f0202cd;
        public static final int rate_star_small_off_holo_dark = 0x7f0202ce;
        public static final int rate_star_small_on_holo_dark = 0x7f0202cf;
        public static final int ratingbar_full_empty_holo_dark = 0x7f0202d0;
        public static final int ratingbar_full_filled_holo_dark = 0x7f0202d1;
        public static final int ratingbar_full_holo_dark = 0x7f0202d2;
        public static final int ratingbar_small_holo_dark = 0x7f0202d3;
        public static final int romtoolbox_ad = 0x7f0202d4;
        public static final int romtoolbox_ad_pressed = 0x7f0202d5;
        /**
         * Nine scrubber_ names, 0x2d9 to 0x2e1, consecutive in both name and number.
         */
        public static final int scrubber_control_disabled_holo = 0x7f0202d9;
        public static final int scrubber_control_focused_holo = 0x7f0202da;
        public static final int scrubber_control_normal_holo = 0x7f0202db;
        public static final int scrubber_control_pressed_holo = 0x7f0202dc;
        public static final int scrubber_control_selector_holo_dark = 0x7f0202dd;
        public static final int scrubber_primary_holo = 0x7f0202de;
        public static final int scrubber_progress_horizontal_holo_dark = 0x7f0202df;
        public static final int scrubber_secondary_holo = 0x7f0202e0;
        public static final int scrubber_track_holo_dark = 0x7f0202e1;
        public static final int selectable_background_dark = 0x7f0202ee;
        /**
         * The spinner_ names run 0x300 to 0x308 and resume at 0x30b, so 0x309 and 0x30a belong to
         * no name in this holder.
         */
        public static final int spinner_ab_default_dark = 0x7f020300;
        public static final int spinner_ab_disabled_dark = 0x7f020301;
        public static final int spinner_ab_focused_dark = 0x7f020302;
        public static final int spinner_ab_pressed_dark = 0x7f020303;
        public static final int spinner_background_ab_dark = 0x7f020304;
        public static final int spinner_background_holo_dark = 0x7f020305;
        public static final int spinner_default_holo_dark = 0x7f020306;
        public static final int spinner_disabled_holo_dark = 0x7f020307;
        public static final int spinner_focused_holo_dark = 0x7f020308;
        public static final int spinner_pressed_holo_dark = 0x7f02030b;
        /**
         * The switch_ names take only odd numbers: 0x317, 0x319 and so on by twos to 0x327, nine
         * names spread over seventeen values. The even numbers between them match no name here, so
         * walking this block needs a step of two, and only for as long as the spacing stays as it
         * is.
         */
        public static final int switch_bg_disabled_holo_dark = 0x7f020317;
        public static final int switch_bg_focused_holo_dark = 0x7f020319;
        public static final int switch_bg_holo_dark = 0x7f02031b;
        public static final int switch_inner_holo_dark = 0x7f02031d;
        public static final int switch_thumb_activated_holo_dark = 0x7f02031f;
        public static final int switch_thumb_disabled_holo_dark = 0x7f020321;
        public static final int switch_thumb_holo_dark = 0x7f020323;
        public static final int switch_thumb_pressed_holo_dark = 0x7f020325;
        public static final int switch_track_holo_dark = 0x7f020327;
        /**
         * Six tab_ names on consecutive numbers, 0x32b to 0x330.
         */
        public static final int tab_indicator_ab_dark = 0x7f02032b;
        public static final int tab_selected_dark = 0x7f02032c;
        public static final int tab_selected_focused_dark = 0x7f02032d;
        public static final int tab_selected_pressed_dark = 0x7f02032e;
        public static final int tab_unselected_focused_dark = 0x7f02032f;
        public static final int tab_unselected_pressed_dark = 0x7f020330;
        /**
         * tb_delete and tb_deselect are 0x338 and 0x339, then the holder skips seven numbers to
         * tb_permissions at 0x341, with tb_prefs and tb_refresh following at 0x342 and 0x343.
         */
        public static final int tb_delete = 0x7f020338;
        public static final int tb_deselect = 0x7f020339;
        public static final int tb_permissions = 0x7f020341;
        public static final int tb_prefs = 0x7f020342;
        public static final int tb_refresh = 0x7f020343;
        /**
         * Ten textfield_ names, 0x350 to 0x359, in five dark-light pairs where the light form is
         * always the dark form plus one, for example textfield_focused_holo_dark at 0x358 and its
         * light twin at 0x359.
         */
        public static final int textfield_activated_holo_dark = 0x7f020350;
        public static final int textfield_activated_holo_light = 0x7f020351;
        public static final int textfield_default_holo_dark = 0x7f020352;
        public static final int textfield_default_holo_light = 0x7f020353;
        public static final int textfield_disabled_focused_holo_dark = 0x7f020354;
        public static final int textfield_disabled_focused_holo_light = 0x7f020355;
        public static final int textfield_disabled_holo_dark = 0x7f020356;
        public static final int textfield_disabled_holo_light = 0x7f020357;
        public static final int textfield_focused_holo_dark = 0x7f020358;
        public static final int textfield_focused_holo_light = 0x7f020359;
        public static final int trans = 0x7f020363;
        /**
         * The seven vpi__ names close the holder at 0x36a through 0x370; 0x7f020370 is the largest
         * drawable number, 880 (0x370) above the first.
         */
        public static final int vpi__tab_indicator = 0x7f02036a;
        public static final int vpi__tab_selected_focused_holo = 0x7f02036b;
        public static final int vpi__tab_selected_holo = 0x7f02036c;
        public static final int vpi__tab_selected_pressed_holo = 0x7f02036d;
        public static final int vpi__tab_unselected_focused_holo = 0x7f02036e;
        public static final int vpi__tab_unselected_holo = 0x7f02036f;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020370;
    }

    /**
     * Colour numbers in the 0x7f0d block. Unlike Layout and Drawable2, line order and number order
     * differ here: most names fall in a main run from 0x0003 to 0x0070, but ten names scattered
     * through the list carry 0x0071 to 0x007b, with 0x0079 unused. Code that sorts or bisects
     * these values has to sort the numbers themselves rather than rely on line order.
     */
    public static final class Color2 {
        /**
         * The six abs__ background and foreground colours at 0x03 to 0x08 are the lowest numbers
         * in the holder and alternate dark then light; no name here uses 0x0000 to 0x0002.
         */
        public static final int abs__background_holo_dark = 0x7f0d0003;
        public static final int abs__background_holo_light = 0x7f0d0004;
        public static final int abs__bright_foreground_disabled_holo_dark = 0x7f0d0005;
        public static final int abs__bright_foreground_disabled_holo_light = 0x7f0d0006;
        public static final int abs__bright_foreground_holo_dark = 0x7f0d0007;
        public static final int abs__bright_foreground_holo_light = 0x7f0d0008;
        /**
         * These four abs__primary_text_ names belong to the high group, 0x71 to 0x74, even though
         * the line before holds 0x08 and asm_blue after them holds 0x10, so reading down the list
         * the number first falls at asm_blue, from 0x74 to 0x10.
         */
        public static final int abs__primary_text_disable_only_holo_dark = 0x7f0d0071;
        public static final int abs__primary_text_disable_only_holo_light = 0x7f0d0072;
        public static final int abs__primary_text_holo_dark = 0x7f0d0073;
        public static final int abs__primary_text_holo_light = 0x7f0d0074;
        /**
         * The four asm_ colours take 0x10 to 0x13, and the background and black names carry on to
         * 0x16 without a break.
         */
        public static final int asm_blue = 0x7f0d0010;
        public static final int asm_green = 0x7f0d0011;
        public static final int asm_red = 0x7f0d0012;
        public static final int asm_yellow = 0x7f0d0013;
        public static final int background_black = 0x7f0d0014;
        public static final int background_light = 0x7f0d0015;
        public static final int black = 0x7f0d0016;
        /**
         * The two base _btn_text_ colours are in the high group at 0x75 and 0x76, while their
         * _default, _disabled, _focused and _pressed forms sit in the main run, 0x24 to 0x27 for
         * dark and 0x28 to 0x2b for light; here the base name is the highest of its five, the
         * reverse of the matching drawable groups.
         */
        public static final int common_google_signin_btn_text_dark = 0x7f0d0075;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0d0024;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0d0025;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0d0026;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0d0027;
        public static final int common_google_signin_btn_text_light = 0x7f0d0076;
        public static final int common_google_signin_btn_text_light_default = 0x7f0d0028;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0d0029;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0d002a;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0d002b;
        public static final int dark_theme_text = 0x7f0d002d;
        /**
         * Nine default_ indicator colours run from 0x2e to 0x36 right after dark_theme_text at
         * 0x2d, ten consecutive numbers in all.
         */
        public static final int default_circle_indicator_fill_color = 0x7f0d002e;
        public static final int default_circle_indicator_page_color = 0x7f0d002f;
        public static final int default_circle_indicator_stroke_color = 0x7f0d0030;
        public static final int default_line_indicator_selected_color = 0x7f0d0031;
        public static final int default_line_indicator_unselected_color = 0x7f0d0032;
        public static final int default_title_indicator_footer_color = 0x7f0d0033;
        public static final int default_title_indicator_selected_color = 0x7f0d0034;
        public static final int default_title_indicator_text_color = 0x7f0d0035;
        public static final int default_underline_indicator_selected_color = 0x7f0d0036;
        /**
         * holo (0x3a), holo_color (0x3d), ics (0x3e) and ics_blue (0x3f) leave 0x3b and 0x3c
         * unused here, and the two ics_text_button_ names just after them jump to the high group
         * at 0x77 and 0x78.
         */
        public static final int holo = 0x7f0d003a;
        public static final int holo_color = 0x7f0d003d;
        public static final int ics = 0x7f0d003e;
        public static final int ics_blue = 0x7f0d003f;
        public static final int ics_text_button_dark_theme = 0x7f0d0077;
        public static final int ics_text_button_light_theme = 0x7f0d0078;
        public static final int info_text_color = 0x7f0d0041;
        public static final int light_theme_text = 0x7f0d0044;
        public static final int link_text_color = 0x7f0d0045;
        public static final int pressed_dark = 0x7f0d0050;
        /**
         * The four row_ colours fill 0x52 to 0x55 in the order even-dark, even-light, odd-dark,
         * odd-light, so the number depends on both parts of the name.
         */
        public static final int row_even_dark_theme = 0x7f0d0052;
        public static final int row_even_light_theme = 0x7f0d0053;
        public static final int row_odd_dark_theme = 0x7f0d0054;
        public static final int row_odd_light_theme = 0x7f0d0055;
        public static final int success_text_color = 0x7f0d005b;
        public static final int title_divider_gray = 0x7f0d0060;
        public static final int title_divider_holo = 0x7f0d0061;
        /**
         * translucent_black, translucent_grey and transparent sit on consecutive numbers, 0x63 to
         * 0x65.
         */
        public static final int translucent_black = 0x7f0d0063;
        public static final int translucent_grey = 0x7f0d0064;
        public static final int transparent = 0x7f0d0065;
        /**
         * Eight vpi__ colours at 0x67 to 0x6e stay in the main run, but the last two vpi__ names,
         * _dark_theme and _light_theme, carry 0x7a and 0x7b from the high group, so the vpi__
         * prefix alone does not fix which range a colour number falls in.
         */
        public static final int vpi__background_holo_dark = 0x7f0d0067;
        public static final int vpi__background_holo_light = 0x7f0d0068;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d0069;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0d006a;
        public static final int vpi__bright_foreground_holo_dark = 0x7f0d006b;
        public static final int vpi__bright_foreground_holo_light = 0x7f0d006c;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0d006d;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0d006e;
        public static final int vpi__dark_theme = 0x7f0d007a;
        public static final int vpi__light_theme = 0x7f0d007b;
        public static final int warning_text_color = 0x7f0d006f;
        /**
         * white at 0x70, with warning_text_color at 0x6f before it, marks the top of the main run;
         * the high group begins at 0x71 directly above it.
         */
        public static final int white = 0x7f0d0070;
    }

    /**
     * Text numbers in the 0x7f07 block. They fall in three bands that the name-ordered listing
     * interleaves: a low band from 0x0000 to 0x0013, a main band from 0x0064 to 0x0792, and a high
     * band from 0x07c3 to 0x0834.
     */
    public static final class String {
        /**
         * The a_ names take 0x64 to 0x74, with 0x66 and 0x73 unused in this holder, and the abs__
         * names go on from 0x75, so the two prefixes meet with no gap.
         */
        public static final int a_advanced_freezer = 0x7f070064;
        public static final int a_app_info = 0x7f070065;
        public static final int a_collapse_all = 0x7f070067;
        public static final int a_details = 0x7f070068;
        public static final int a_expand_all = 0x7f070069;
        public static final int a_find_in_market = 0x7f07006a;
        public static final int a_help = 0x7f07006b;
        public static final int a_hide_system_apps = 0x7f07006c;
        public static final int a_kill = 0x7f07006d;
        public static final int a_launch_app = 0x7f07006e;
        public static final int a_refresh = 0x7f07006f;
        public static final int a_restore_all = 0x7f070070;
        public static final int a_restore_receivers = 0x7f070071;
        public static final int a_show_system_apps = 0x7f070072;
        public static final int a_uninstall_app = 0x7f070074;
        /**
         * The abs__ strings cover 0x75 to 0x83 except for 0x79 and 0x81.
         */
        public static final int abs__action_bar_home_description = 0x7f070075;
        public static final int abs__action_bar_up_description = 0x7f070076;
        public static final int abs__action_menu_overflow_description = 0x7f070077;
        public static final int abs__action_mode_done = 0x7f070078;
        public static final int abs__activity_chooser_view_see_all = 0x7f07007a;
        public static final int abs__activitychooserview_choose_application = 0x7f07007b;
        public static final int abs__searchview_description_clear = 0x7f07007c;
        public static final int abs__searchview_description_query = 0x7f07007d;
        public static final int abs__searchview_description_search = 0x7f07007e;
        public static final int abs__searchview_description_submit = 0x7f07007f;
        public static final int abs__searchview_description_voice = 0x7f070080;
        public static final int abs__shareactionprovider_share_with = 0x7f070082;
        public static final int abs__shareactionprovider_share_with_application = 0x7f070083;
        /**
         * accept belongs to the high band at 0x7c3, far above 0x83 on the line before and
         * acl_connected at 0x88 after it. Nineteen names are in this band, from accept up to
         * tst_download_no_longer_exists at 0x834, and they appear wherever their names sort.
         */
        public static final int accept = 0x7f0707c3;
        public static final int acl_connected = 0x7f070088;
        public static final int acl_disconnected = 0x7f070089;
        /**
         * action_power_connected and action_power_disconnected sit on adjacent numbers, 0x8e and
         * 0x8f, in the same order as their lines.
         */
        public static final int action_power_connected = 0x7f07008e;
        public static final int action_power_disconnected = 0x7f07008f;
        public static final int action_shutdown = 0x7f070091;
        public static final int airplane_mode = 0x7f07009c;
        public static final int all_receivers = 0x7f07009e;
        public static final int any_data_state = 0x7f0700a3;
        public static final int app_name = 0x7f0700a6;
        public static final int appwidget_disabled = 0x7f0700ab;
        public static final int appwidget_enabled = 0x7f0700ac;
        public static final int appwidget_update = 0x7f0700ad;
        public static final int ask_cancel_download = 0x7f0707cd;
        public static final int asm_ra = 0x7f0700b7;
        public static final int asm_uaf = 0x7f0700b8;
        public static final int audio_becoming_noisy = 0x7f0700b9;
        public static final int background_data_setting_changed = 0x7f0700be;
        public static final int battery_low = 0x7f0700cf;
        public static final int battery_okay = 0x7f0700d0;
        public static final int boot_completed = 0x7f0700d6;
        public static final int camera_button = 0x7f070114;
        public static final int cancelled_download = 0x7f0707d3;
        /**
         * The twenty common_ strings hold the lowest numbers in the holder, 0x0000 through 0x0013
         * without a gap, yet sit mid-list because the listing is by name; the first of them,
         * 0x7f070000, is 2131165184 in decimal (2130706432 plus 0x070000, which is 458752).
         */
        public static final int common_google_play_services_enable_button = 0x7f070000;
        public static final int common_google_play_services_enable_text = 0x7f070001;
        public static final int common_google_play_services_enable_title = 0x7f070002;
        public static final int common_google_play_services_install_button = 0x7f070003;
        public static final int common_google_play_services_install_text_phone = 0x7f070004;
        public static final int common_google_play_services_install_text_tablet = 0x7f070005;
        public static final int common_google_play_services_install_title = 0x7f070006;
        public static final int common_google_play_services_notification_ticker = 0x7f070007;
        public static final int common_google_play_services_unknown_issue = 0x7f070008;
        public static final int common_google_play_services_unsupported_text = 0x7f070009;
        public static final int common_google_play_services_unsupported_title = 0x7f07000a;
        public static final int common_google_play_services_update_button = 0x7f07000b;
        public static final int common_google_play_services_update_text = 0x7f07000c;
        public static final int common_google_play_services_update_title = 0x7f07000d;
        public static final int common_google_play_services_updating_text = 0x7f07000e;
        public static final int common_google_play_services_updating_title = 0x7f07000f;
        public static final int common_google_play_services_wear_update_text = 0x7f070010;
        public static final int common_open_on_phone = 0x7f070011;
        public static final int common_signin_button_text = 0x7f070012;
        public static final int common_signin_button_text_long = 0x7f070013;
        public static final int configuration_changed = 0x7f07012b;
        public static final int connection_change = 0x7f07012c;
        public static final int connectivity_change = 0x7f07012d;
        public static final int create_calendar_message = 0x7f0707dc;
        public static final int create_calendar_title = 0x7f0707dd;
        public static final int data_sms_received = 0x7f07013d;
        public static final int date_changed = 0x7f07013f;
        /**
         * The db_ names are spread from 0x140 to 0x187 with wide gaps, for example db_save at
         * 0x179 and db_yes at 0x187, fourteen numbers apart.
         */
        public static final int db_accept = 0x7f070140;
        public static final int db_apply = 0x7f070147;
        public static final int db_cancel = 0x7f07014a;
        public static final int db_close = 0x7f07014c;
        public static final int db_continue = 0x7f07014d;
        public static final int db_exit = 0x7f07015a;
        public static final int db_login = 0x7f070166;
        public static final int db_no = 0x7f07016a;
        public static final int db_ok = 0x7f07016b;
        public static final int db_okay = 0x7f07016c;
        public static final int db_quit = 0x7f070172;
        public static final int db_save = 0x7f070179;
        public static final int db_yes = 0x7f070187;
        /**
         * The four debug_menu_ names are consecutive in the high band, 0x7df to 0x7e2, with
         * create_calendar_ just before at 0x7dc and 0x7dd and decline continuing at 0x7e3.
         */
        public static final int debug_menu_ad_information = 0x7f0707df;
        public static final int debug_menu_creative_preview = 0x7f0707e0;
        public static final int debug_menu_title = 0x7f0707e1;
        public static final int debug_menu_troubleshooting = 0x7f0707e2;
        public static final int decline = 0x7f0707e3;
        public static final int device_admin_enabled = 0x7f070197;
        public static final int device_storage_low = 0x7f070198;
        public static final int device_storage_ok = 0x7f070199;
        public static final int disabled = 0x7f07019d;
        public static final int dm_restoring_receivers = 0x7f070218;
        public static final int dock_event = 0x7f07022b;
        /**
         * download_completed (0x22c) and download_notification_clicked (0x22d) are adjacent in the
         * main band, while the three download_ names listed between them come from the high band
         * at 0x7ec, 0x7ed and 0x7ef, so line order mixes bands even inside one prefix.
         */
        public static final int download_completed = 0x7f07022c;
        public static final int download_failed = 0x7f0707ec;
        public static final int download_finished = 0x7f0707ed;
        public static final int download_in_progress = 0x7f0707ef;
        public static final int download_notification_clicked = 0x7f07022d;
        public static final int downloading_file = 0x7f0707f2;
        public static final int dt_unlock_features = 0x7f07026e;
        public static final int enabled = 0x7f070288;
        public static final int event_reminder = 0x7f070292;
        public static final int external_applications_available = 0x7f07029a;
        public static final int external_applications_unavailable = 0x7f07029b;
        public static final int found = 0x7f070304;
        public static final int gtalk_connected = 0x7f070325;
        public static final int gtalk_disconnected = 0x7f070326;
        public static final int i_ra = 0x7f070336;
        public static final int i_rtp = 0x7f070337;
        public static final int i_uaf = 0x7f070338;
        public static final int install_shortcut = 0x7f070351;
        public static final int is_rtp = 0x7f070355;
        public static final int loading = 0x7f070372;
        public static final int locale_changed = 0x7f070373;
        public static final int login_accounts_changed = 0x7f070375;
        /**
         * master_clear at 0x3e1 is followed, after two unused numbers, by seven media_ names on
         * consecutive numbers 0x3e4 to 0x3ea.
         */
        public static final int master_clear = 0x7f0703e1;
        public static final int media_button = 0x7f0703e4;
        public static final int media_eject = 0x7f0703e5;
        public static final int media_mounted = 0x7f0703e6;
        public static final int media_scanner_finished = 0x7f0703e7;
        public static final int media_scanner_scan_file = 0x7f0703e8;
        public static final int media_shared = 0x7f0703e9;
        public static final int media_unmounted = 0x7f0703ea;
        public static final int minimize = 0x7f07080c;
        public static final int new_outgoing_call = 0x7f07040d;
        public static final int new_picture = 0x7f07040e;
        /**
         * The num_ and one_ names form two adjacent pairs, 0x44e and 0x44f, then 0x454 and 0x455,
         * each pair listing disabled before enabled.
         */
        public static final int num_disabled_receivers_found = 0x7f07044e;
        public static final int num_enabled_receivers_found = 0x7f07044f;
        public static final int one_disabled_receiver_found = 0x7f070454;
        public static final int one_enabled_receiver_found = 0x7f070455;
        /**
         * The four package_ names are consecutive, 0x476 to 0x479, and the two pairing_ names
         * follow at 0x47b and 0x47c after one unused number.
         */
        public static final int package_added = 0x7f070476;
        public static final int package_changed = 0x7f070477;
        public static final int package_removed = 0x7f070478;
        public static final int package_replaced = 0x7f070479;
        public static final int pairing_cancel = 0x7f07047b;
        public static final int pairing_request = 0x7f07047c;
        public static final int phone_state = 0x7f070488;
        public static final int please_wait = 0x7f070490;
        public static final int pre_boot_completed = 0x7f070491;
        public static final int provider_changed = 0x7f0704d6;
        public static final int providers_changed = 0x7f0704d8;
        public static final int receiver_info = 0x7f07056b;
        public static final int running = 0x7f07057c;
        public static final int searchables_changed = 0x7f070595;
        public static final int secret_code = 0x7f070597;
        public static final int settings_changed = 0x7f0705a4;
        public static final int sim_full = 0x7f0705aa;
        public static final int sim_state_changed = 0x7f0705ab;
        public static final int sink_state_changed = 0x7f0705ac;
        public static final int sms_received = 0x7f0705b3;
        public static final int sms_rejected = 0x7f0705b4;
        public static final int state_changed = 0x7f0705c4;
        public static final int statistics_report = 0x7f0705c5;
        public static final int store_picture_message = 0x7f07082a;
        public static final int store_picture_title = 0x7f07082b;
        public static final int sync_conn_status_changed = 0x7f0705e8;
        public static final int tb_search = 0x7f070624;
        public static final int time_set = 0x7f070639;
        public static final int timezone_changed = 0x7f07063b;
        /**
         * The two title_activity_ names are adjacent at 0x63c and 0x63d.
         */
        public static final int title_activity_advanced_freezer = 0x7f07063c;
        public static final int title_activity_auto_start_manager = 0x7f07063d;
        /**
         * Of the seven tst_ names, two sit in the high band (0x833 and 0x834, on the first and
         * third tst_ lines) and the rest in the main band between 0x6f5 and 0x728, so their
         * numbers rise and fall down the list.
         */
        public static final int tst_activity_not_found = 0x7f070833;
        public static final int tst_disabled = 0x7f0706f5;
        public static final int tst_download_no_longer_exists = 0x7f070834;
        public static final int tst_enabled = 0x7f0706f9;
        public static final int tst_failed_change_receiver = 0x7f070701;
        public static final int tst_failed_to_change = 0x7f070707;
        public static final int tst_restored_receivers = 0x7f070728;
        public static final int tts_data_installed = 0x7f07073c;
        public static final int tv_default_state = 0x7f07074e;
        public static final int tv_error_loading = 0x7f070751;
        public static final int tv_free = 0x7f070754;
        public static final int tv_intent_filters = 0x7f070755;
        public static final int tv_no_receivers = 0x7f07075f;
        /**
         * The four tv_storage_label_ names are consecutive, 0x766 to 0x769, inside a tv_ group
         * that spans 0x74e to 0x76e.
         */
        public static final int tv_storage_label_internal = 0x7f070766;
        public static final int tv_storage_label_memory = 0x7f070767;
        public static final int tv_storage_label_sd = 0x7f070768;
        public static final int tv_storage_label_system = 0x7f070769;
        public static final int tv_used = 0x7f07076e;
        public static final int uninstall_shortcut = 0x7f070777;
        public static final int user_present = 0x7f07077a;
        public static final int wap_push_received = 0x7f07078c;
        /**
         * wifi_state_changed, at 0x792, is the top of the main band; the high band starts
         * forty-nine numbers higher, at 0x7c3.
         */
        public static final int wifi_state_changed = 0x7f070792;
    }

    /**
     * View identifier numbers in the 0x7f0e block. Names such as action_item, arrow_down,
     * arrow_up, info, running and abs__action_mode_bar also occur in other holders, and the holder
     * qualifier is what chooses between them: Resources2.Id.action_item is 0x7f0e0061 while
     * Resources2.Layout.action_item is 0x7f030015, differing in the second byte, 0x0e against
     * 0x03.
     */
    public static final class Id {
        /**
         * abs__action_bar (0x4f) comes before abs__action_bar_container (0x4e) because the list is
         * by name, and the next two lines fall further to 0x40 and 0x3f; in this holder the number
         * sequence does not follow line order.
         */
        public static final int abs__action_bar = 0x7f0e004f;
        public static final int abs__action_bar_container = 0x7f0e004e;
        public static final int abs__action_bar_subtitle = 0x7f0e0040;
        public static final int abs__action_bar_title = 0x7f0e003f;
        public static final int abs__action_context_bar = 0x7f0e0050;
        /**
         * The six lowest numbers here, 0x0000 to 0x0005, belong to abs__ names that the listing
         * scatters: abs__action_menu_divider, abs__action_menu_presenter, abs__home, the two
         * abs__progress_ names and abs__up. No name in this holder takes 0x06 to 0x1e; the next
         * lowest is standard at 0x1f.
         */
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
        /**
         * The abs__search_ names span 0x56 to 0x60, but abs__search_badge (0x57) precedes
         * abs__search_bar (0x56), and the close, go and voice buttons sit at 0x5d, 0x5f and 0x60,
         * again ordered by name rather than by number.
         */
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
        public static final int action_item = 0x7f0e0061;
        /**
         * adjust_height at 0x23 starts an unbroken range that ends with light at 0x34: eighteen
         * consecutive numbers whose names are scattered through the list, among them none,
         * listMode, normal, tabMode, the mixed-case showHome, showTitle and useLogo, wrap_content,
         * icon_only, wide, auto and dark.
         */
        public static final int adjust_height = 0x7f0e0023;
        public static final int adjust_width = 0x7f0e0024;
        /**
         * app_layout at 0x13b opens another scattered but unbroken range ending with checkbox at
         * 0x145; its eleven names also include icon_placeholder, running, collapse_icon,
         * receivers, receiver_name, default_state_title, default_state, intents_title and
         * intent_filters.
         */
        public static final int app_layout = 0x7f0e013b;
        public static final int arrow_down = 0x7f0e0336;
        public static final int arrow_up = 0x7f0e0335;
        public static final int auto = 0x7f0e0032;
        public static final int bottom = 0x7f0e003b;
        public static final int checkbox = 0x7f0e0145;
        public static final int checkbox_layout = 0x7f0e01ee;
        public static final int collapse_icon = 0x7f0e013e;
        public static final int dark = 0x7f0e0033;
        public static final int date = 0x7f0e00d8;
        public static final int default_state = 0x7f0e0142;
        public static final int default_state_title = 0x7f0e0141;
        /**
         * The dialog buttons share 0x202 to 0x208: dialog_button_divider 0x202, dialog_buttons
         * 0x203, then the negative button 0x204, its divider 0x205, the neutral button 0x206, the
         * positive divider 0x207 and the positive button 0x208, so divider and button swap order
         * between the negative and positive sides.
         */
        public static final int dialog_button_divider = 0x7f0e0202;
        public static final int dialog_buttons = 0x7f0e0203;
        public static final int dialog_checkbox = 0x7f0e0201;
        public static final int dialog_edittext = 0x7f0e0200;
        public static final int dialog_gridview = 0x7f0e01ff;
        public static final int dialog_listview = 0x7f0e01fe;
        public static final int dialog_message = 0x7f0e01f4;
        public static final int dialog_progress_indeterminate = 0x7f0e01f6;
        public static final int dialog_webview = 0x7f0e01fd;
        public static final int disableHome = 0x7f0e0029;
        public static final int edit_query = 0x7f0e0055;
        public static final int empty_listview_layout = 0x7f0e0166;
        public static final int empty_space = 0x7f0e0310;
        public static final int empty_space2 = 0x7f0e03c6;
        public static final int filename = 0x7f0e02a4;
        public static final int footer = 0x7f0e0366;
        public static final int freeStorageText = 0x7f0e02c0;
        public static final int gridview = 0x7f0e0257;
        public static final int header2 = 0x7f0e0364;
        public static final int homeAsUp = 0x7f0e002a;
        /**
         * The four horizontal_progress_ names fill 0x1f9 to 0x1fc in the order bar, percent,
         * count, message, which differs from the order of their lines, bar, count, message,
         * percent.
         */
        public static final int horizontal_progress_bar = 0x7f0e01f9;
        public static final int horizontal_progress_count = 0x7f0e01fb;
        public static final int horizontal_progress_message = 0x7f0e01fc;
        public static final int horizontal_progress_percent = 0x7f0e01fa;
        public static final int icon = 0x7f0e00cf;
        public static final int icon_holder = 0x7f0e02ce;
        public static final int icon_only = 0x7f0e0030;
        public static final int icon_placeholder = 0x7f0e013c;
        public static final int info = 0x7f0e02c1;
        public static final int intent_filters = 0x7f0e0144;
        public static final int intents_title = 0x7f0e0143;
        public static final int iv_icon = 0x7f0e0062;
        public static final int label = 0x7f0e00c5;
        /**
         * The four layout_ names fall at 0x1e2, 0x1e6, 0x1f8 and 0x1f5, so the last two, listed
         * horizontal before indeterminate, run downward in number.
         */
        public static final int layout_dialog_title = 0x7f0e01e2;
        public static final int layout_dialog_view = 0x7f0e01e6;
        public static final int layout_horizontal_progress = 0x7f0e01f8;
        public static final int layout_indeterminate_progress = 0x7f0e01f5;
        public static final int light = 0x7f0e0034;
        public static final int linearbar = 0x7f0e02bc;
        public static final int listMode = 0x7f0e0026;
        public static final int listview = 0x7f0e008e;
        public static final int listview_emptytext = 0x7f0e0168;
        public static final int listview_progress = 0x7f0e0167;
        public static final int main = 0x7f0e00d0;
        public static final int negative_button_divider = 0x7f0e0205;
        public static final int negative_dialog_button = 0x7f0e0204;
        public static final int neutral_dialog_button = 0x7f0e0206;
        public static final int none = 0x7f0e0025;
        public static final int normal = 0x7f0e0027;
        /**
         * The seven notif_ names occupy 0x3bd to 0x3c3 in a different order from their lines, and
         * site, website_icon and empty_space2 carry the run on to 0x3c6, the largest number in
         * this holder.
         */
        public static final int notif_icon = 0x7f0e03be;
        public static final int notif_icon_background = 0x7f0e03bd;
        public static final int notif_msg = 0x7f0e03c0;
        public static final int notif_msg_right = 0x7f0e03c3;
        public static final int notif_progress = 0x7f0e03c1;
        public static final int notif_small_msg = 0x7f0e03c2;
        public static final int notif_time = 0x7f0e03bf;
        public static final int positive_button_divider = 0x7f0e0207;
        public static final int positive_dialog_button = 0x7f0e0208;
        public static final int progress_indeterminate_message = 0x7f0e01f7;
        public static final int radiobutton = 0x7f0e01ef;
        public static final int receiver_name = 0x7f0e0140;
        public static final int receivers = 0x7f0e013f;
        public static final int running = 0x7f0e013d;
        public static final int scroll = 0x7f0e0365;
        public static final int scroll_dialog_message = 0x7f0e01f3;
        public static final int scroller = 0x7f0e0333;
        public static final int searchbar = 0x7f0e0180;
        /**
         * section_header_text (0x331), section_header_divider (0x332), scroller (0x333), tracks
         * (0x334), arrow_up (0x335) and arrow_down (0x336) form one run of six consecutive numbers
         * spread across the list.
         */
        public static final int section_header_divider = 0x7f0e0332;
        public static final int section_header_text = 0x7f0e0331;
        public static final int showCustom = 0x7f0e002b;
        public static final int showHome = 0x7f0e002c;
        public static final int showTitle = 0x7f0e002d;
        public static final int site = 0x7f0e03c4;
        public static final int small_message = 0x7f0e02e2;
        public static final int standard = 0x7f0e001f;
        /**
         * linearbar (0x2bc), storage_color_bar (0x2bd), usedStorageText (0x2be), storageChartLabel
         * (0x2bf), freeStorageText (0x2c0) and info (0x2c1) form another run of six consecutive
         * numbers, with names in mixed styles.
         */
        public static final int storageChartLabel = 0x7f0e02bf;
        public static final int storage_color_bar = 0x7f0e02bd;
        public static final int sublabel = 0x7f0e01f0;
        public static final int subtitle_text = 0x7f0e01e5;
        public static final int summary = 0x7f0e00d5;
        public static final int tabMode = 0x7f0e0028;
        /**
         * The title_ names are far apart: title itself is 0x110, title_divider 0x19e, title_icon
         * 0x1e3, title_text 0x1e4, title_progress 0x1f1 and title_checkbox 0x1f2, while
         * subtitle_text at 0x1e5 falls numerically between title_text and the title_progress pair.
         */
        public static final int title = 0x7f0e0110;
        public static final int title_checkbox = 0x7f0e01f2;
        public static final int title_divider = 0x7f0e019e;
        public static final int title_icon = 0x7f0e01e3;
        public static final int title_progress = 0x7f0e01f1;
        public static final int title_text = 0x7f0e01e4;
        public static final int top = 0x7f0e003c;
        public static final int tracks = 0x7f0e0334;
        public static final int triangle = 0x7f0e0039;
        public static final int tv_title = 0x7f0e0063;
        public static final int underline = 0x7f0e003a;
        public static final int useLogo = 0x7f0e002e;
        public static final int usedStorageText = 0x7f0e02be;
        public static final int website_icon = 0x7f0e03c5;
        public static final int wide = 0x7f0e0031;
        /**
         * wrap_content (0x2f) ends the list even though its number lies inside the 0x23 to 0x34
         * range that begins with adjust_height.
         */
        public static final int wrap_content = 0x7f0e002f;
    }
    
    /**
     * Array numbers in the 0x7f08 block; the holder has only two entries, on adjacent numbers.
     */
    public static final class Array2 {
        /**
         * In decimal 0x7f08000e is 2131230734 (0x7f000000 is 2130706432, 0x080000 adds 524288 and
         * 0x0e adds 14); the entry below it is one more, 2131230735.
         */
        public static final int auto_start_actions = 0x7f08000e;
        public static final int auto_start_actions_values = 0x7f08000f;
    }
}
