/*
 * Maps each drawable name to a fixed int, so other code can refer to a drawable by name instead of
 * by raw number. The class has only these fields: no methods and no mutable state. Each field is
 * public static final with a literal initializer, so it is a compile-time constant; the Java
 * compiler copies the number into every class that reads it, and a changed value only reaches
 * those classes once they are recompiled. Because the fields are constant expressions, they can
 * also be used as switch case labels. Going down the file the values rise, with gaps, from
 * 2130837504 to 2130838442, except for two fields that lie above that range. No two fields share a
 * value.
 */
package com.valdaza.apps.rom.installer;

/**
 * A {@code DrawableResourceIds} is a simple class that holds integers of
 * resource IDs of drawables.
 */
public final class DrawableResourceIds {

    /**
     * This is the lowest value in the class. The 123 fields from here through abs__toast_frame run
     * without a break: 2130837504 plus 122 gives 2130837626.
     */
    public static final int ab_background_textured_goo = 2130837504;

    public static final int ab_bottom_solid_dark = 2130837505;

    public static final int ab_bottom_solid_goo = 2130837506;

    public static final int ab_solid_dark = 2130837507;

    public static final int ab_solid_dark_holo = 2130837508;

    public static final int ab_solid_goo = 2130837509;

    public static final int ab_stacked_solid_dark = 2130837510;

    public static final int ab_stacked_solid_goo = 2130837511;

    public static final int ab_texture_tile_goo = 2130837512;

    public static final int ab_transparent_dark = 2130837513;

    public static final int ab_transparent_goo = 2130837514;

    /**
     * The abs__ fields carry on directly from the ab_ fields, so 2130837514 above is followed by
     * 2130837515 here.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837515;

    public static final int abs__ab_bottom_solid_inverse_holo = 2130837516;

    public static final int abs__ab_bottom_solid_light_holo = 2130837517;

    public static final int abs__ab_bottom_transparent_dark_holo = 2130837518;

    public static final int abs__ab_bottom_transparent_light_holo = 2130837519;

    public static final int abs__ab_share_pack_holo_dark = 2130837520;

    public static final int abs__ab_share_pack_holo_light = 2130837521;

    public static final int abs__ab_solid_dark_holo = 2130837522;

    public static final int abs__ab_solid_light_holo = 2130837523;

    public static final int abs__ab_solid_shadow_holo = 2130837524;

    public static final int abs__ab_stacked_solid_dark_holo = 2130837525;

    public static final int abs__ab_stacked_solid_light_holo = 2130837526;

    public static final int abs__ab_stacked_transparent_dark_holo = 2130837527;

    public static final int abs__ab_stacked_transparent_light_holo = 2130837528;

    public static final int abs__ab_transparent_dark_holo = 2130837529;

    public static final int abs__ab_transparent_light_holo = 2130837530;

    /**
     * In this stretch, up to abs__ic_cab_done_holo_light, each _holo_dark field is followed by its
     * _holo_light partner, and the light value is one more than the dark one. For example,
     * 2130837531 is followed by 2130837532.
     */
    public static final int abs__activated_background_holo_dark = 2130837531;

    public static final int abs__activated_background_holo_light = 2130837532;

    public static final int abs__btn_cab_done_default_holo_dark = 2130837533;

    public static final int abs__btn_cab_done_default_holo_light = 2130837534;

    public static final int abs__btn_cab_done_focused_holo_dark = 2130837535;

    public static final int abs__btn_cab_done_focused_holo_light = 2130837536;

    public static final int abs__btn_cab_done_holo_dark = 2130837537;

    public static final int abs__btn_cab_done_holo_light = 2130837538;

    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837539;

    public static final int abs__btn_cab_done_pressed_holo_light = 2130837540;

    public static final int abs__cab_background_bottom_holo_dark = 2130837541;

    public static final int abs__cab_background_bottom_holo_light = 2130837542;

    public static final int abs__cab_background_top_holo_dark = 2130837543;

    public static final int abs__cab_background_top_holo_light = 2130837544;

    public static final int abs__ic_ab_back_holo_dark = 2130837545;

    public static final int abs__ic_ab_back_holo_light = 2130837546;

    public static final int abs__ic_cab_done_holo_dark = 2130837547;

    public static final int abs__ic_cab_done_holo_light = 2130837548;

    public static final int abs__ic_clear = 2130837549;

    public static final int abs__ic_clear_disabled = 2130837550;

    public static final int abs__ic_clear_holo_light = 2130837551;

    public static final int abs__ic_clear_normal = 2130837552;

    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837553;

    public static final int abs__ic_clear_search_api_holo_light = 2130837554;

    public static final int abs__ic_commit_search_api_holo_dark = 2130837555;

    public static final int abs__ic_commit_search_api_holo_light = 2130837556;

    public static final int abs__ic_go = 2130837557;

    public static final int abs__ic_go_search_api_holo_light = 2130837558;

    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837559;

    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837560;

    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837561;

    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837562;

    public static final int abs__ic_menu_share_holo_dark = 2130837563;

    public static final int abs__ic_menu_share_holo_light = 2130837564;

    public static final int abs__ic_search = 2130837565;

    public static final int abs__ic_search_api_holo_light = 2130837566;

    public static final int abs__ic_voice_search = 2130837567;

    public static final int abs__ic_voice_search_api_holo_light = 2130837568;

    public static final int abs__item_background_holo_dark = 2130837569;

    public static final int abs__item_background_holo_light = 2130837570;

    public static final int abs__list_activated_holo = 2130837571;

    public static final int abs__list_divider_holo_dark = 2130837572;

    public static final int abs__list_divider_holo_light = 2130837573;

    public static final int abs__list_focused_holo = 2130837574;

    public static final int abs__list_longpressed_holo = 2130837575;

    public static final int abs__list_pressed_holo_dark = 2130837576;

    public static final int abs__list_pressed_holo_light = 2130837577;

    public static final int abs__list_selector_background_transition_holo_dark = 2130837578;

    public static final int abs__list_selector_background_transition_holo_light = 2130837579;

    public static final int abs__list_selector_disabled_holo_dark = 2130837580;

    public static final int abs__list_selector_disabled_holo_light = 2130837581;

    public static final int abs__list_selector_holo_dark = 2130837582;

    public static final int abs__list_selector_holo_light = 2130837583;

    public static final int abs__menu_dropdown_panel_holo_dark = 2130837584;

    public static final int abs__menu_dropdown_panel_holo_light = 2130837585;

    public static final int abs__progress_bg_holo_dark = 2130837586;

    public static final int abs__progress_bg_holo_light = 2130837587;

    public static final int abs__progress_horizontal_holo_dark = 2130837588;

    public static final int abs__progress_horizontal_holo_light = 2130837589;

    public static final int abs__progress_medium_holo = 2130837590;

    public static final int abs__progress_primary_holo_dark = 2130837591;

    public static final int abs__progress_primary_holo_light = 2130837592;

    public static final int abs__progress_secondary_holo_dark = 2130837593;

    public static final int abs__progress_secondary_holo_light = 2130837594;

    public static final int abs__search_dropdown_dark = 2130837595;

    public static final int abs__search_dropdown_light = 2130837596;

    public static final int abs__spinner_48_inner_holo = 2130837597;

    public static final int abs__spinner_48_outer_holo = 2130837598;

    public static final int abs__spinner_ab_default_holo_dark = 2130837599;

    public static final int abs__spinner_ab_default_holo_light = 2130837600;

    public static final int abs__spinner_ab_disabled_holo_dark = 2130837601;

    public static final int abs__spinner_ab_disabled_holo_light = 2130837602;

    public static final int abs__spinner_ab_focused_holo_dark = 2130837603;

    public static final int abs__spinner_ab_focused_holo_light = 2130837604;

    public static final int abs__spinner_ab_holo_dark = 2130837605;

    public static final int abs__spinner_ab_holo_light = 2130837606;

    public static final int abs__spinner_ab_pressed_holo_dark = 2130837607;

    public static final int abs__spinner_ab_pressed_holo_light = 2130837608;

    public static final int abs__tab_indicator_ab_holo = 2130837609;

    public static final int abs__tab_selected_focused_holo = 2130837610;

    public static final int abs__tab_selected_holo = 2130837611;

    public static final int abs__tab_selected_pressed_holo = 2130837612;

    public static final int abs__tab_unselected_pressed_holo = 2130837613;

    public static final int abs__textfield_search_default_holo_dark = 2130837614;

    public static final int abs__textfield_search_default_holo_light = 2130837615;

    public static final int abs__textfield_search_right_default_holo_dark = 2130837616;

    public static final int abs__textfield_search_right_default_holo_light = 2130837617;

    public static final int abs__textfield_search_right_selected_holo_dark = 2130837618;

    public static final int abs__textfield_search_right_selected_holo_light = 2130837619;

    public static final int abs__textfield_search_selected_holo_dark = 2130837620;

    public static final int abs__textfield_search_selected_holo_light = 2130837621;

    public static final int abs__textfield_searchview_holo_dark = 2130837622;

    public static final int abs__textfield_searchview_holo_light = 2130837623;

    public static final int abs__textfield_searchview_right_holo_dark = 2130837624;

    public static final int abs__textfield_searchview_right_holo_light = 2130837625;

    public static final int abs__toast_frame = 2130837626;

    /**
     * The count keeps rising by one for five more fields, up to 2130837632 for ad, before the
     * first gap.
     */
    public static final int action_bar_button = 2130837627;

    public static final int action_item_btn = 2130837628;

    public static final int action_item_selected = 2130837629;

    public static final int activated_background_holo_dark = 2130837630;

    public static final int activated_background_holo_dark_goo = 2130837631;

    public static final int ad = 2130837632;

    /**
     * This is the first gap. ad holds 2130837632 and this field holds 2130837636, so 2130837633 to
     * 2130837635 belong to no field here. Two fields sharing a number could not be told apart by
     * value, so a new field placed in a gap needs a number that no other field already holds.
     */
    public static final int alarm_item_background = 2130837636;

    public static final int android_folder = 2130837637;

    public static final int android_guy = 2130837638;

    /**
     * 2130837639 is skipped before this field and 2130837643 a little further on, so neighbours in
     * this stretch differ by one or two.
     */
    public static final int apps_facebook = 2130837640;

    public static final int apps_googleplaystore = 2130837641;

    public static final int apps_googleplus = 2130837642;

    public static final int apps_twitter = 2130837644;

    public static final int apps_youtube_old = 2130837645;

    public static final int arrow = 2130837646;

    public static final int arrow_down = 2130837647;

    public static final int arrow_up = 2130837648;

    /**
     * From here several neighbours step by two: 2130837651, 2130837653, 2130837655, 2130837657,
     * 2130837659.
     */
    public static final int auth_badge = 2130837651;

    public static final int backup_folder = 2130837653;

    public static final int bg_blob = 2130837655;

    public static final int bg_pattern = 2130837657;

    public static final int bg_repeat_dark_theme = 2130837659;

    public static final int bg_repeat_gray = 2130837660;

    /**
     * The count jumps by 13, from 2130837660 to 2130837673, leaving the twelve values 2130837661
     * to 2130837672 with no field in this class.
     */
    public static final int btn_cab_done_default_goo = 2130837673;

    public static final int btn_cab_done_focused_goo = 2130837674;

    public static final int btn_cab_done_goo = 2130837675;

    public static final int btn_cab_done_pressed_goo = 2130837676;

    public static final int btn_cancel = 2130837677;

    public static final int btn_cancel_default = 2130837678;

    public static final int btn_cancel_disabled = 2130837679;

    public static final int btn_cancel_pressed = 2130837680;

    public static final int btn_cancel_selected = 2130837681;

    /**
     * The check-box set runs without a gap from 2130837682 to 2130837703: 22 fields that alternate
     * a dark and a light form for each state.
     */
    public static final int btn_check_holo_dark = 2130837682;

    public static final int btn_check_holo_light = 2130837683;

    public static final int btn_check_off_disabled_focused_holo_dark = 2130837684;

    public static final int btn_check_off_disabled_focused_holo_light = 2130837685;

    public static final int btn_check_off_disabled_holo_dark = 2130837686;

    public static final int btn_check_off_disabled_holo_light = 2130837687;

    public static final int btn_check_off_focused_holo_dark = 2130837688;

    public static final int btn_check_off_focused_holo_light = 2130837689;

    public static final int btn_check_off_holo_dark = 2130837690;

    public static final int btn_check_off_holo_light = 2130837691;

    public static final int btn_check_off_pressed_holo_dark = 2130837692;

    public static final int btn_check_off_pressed_holo_light = 2130837693;

    public static final int btn_check_on_disabled_focused_holo_dark = 2130837694;

    public static final int btn_check_on_disabled_focused_holo_light = 2130837695;

    public static final int btn_check_on_disabled_holo_dark = 2130837696;

    public static final int btn_check_on_disabled_holo_light = 2130837697;

    public static final int btn_check_on_focused_holo_dark = 2130837698;

    public static final int btn_check_on_focused_holo_light = 2130837699;

    public static final int btn_check_on_holo_dark = 2130837700;

    public static final int btn_check_on_holo_light = 2130837701;

    public static final int btn_check_on_pressed_holo_dark = 2130837702;

    public static final int btn_check_on_pressed_holo_light = 2130837703;

    public static final int btn_cling_normal = 2130837704;

    public static final int btn_cling_pressed = 2130837705;

    /**
     * 2130837706 is skipped. The six consecutive fields from here to the pressed variant come in a
     * dark form only.
     */
    public static final int btn_default_disabled_focused_holo_dark = 2130837707;

    public static final int btn_default_disabled_holo_dark = 2130837708;

    public static final int btn_default_focused_holo_dark = 2130837709;

    public static final int btn_default_holo_dark = 2130837710;

    public static final int btn_default_normal_holo_dark = 2130837711;

    public static final int btn_default_pressed_holo_dark = 2130837712;

    /**
     * The count jumps by 16 from 2130837712, so 2130837713 to 2130837727 are held by no field. The
     * radio set below has the same 22-field dark/light layout as the check-box set, from
     * 2130837728 to 2130837749.
     */
    public static final int btn_radio_holo_dark = 2130837728;

    public static final int btn_radio_holo_light = 2130837729;

    public static final int btn_radio_off_disabled_focused_holo_dark = 2130837730;

    public static final int btn_radio_off_disabled_focused_holo_light = 2130837731;

    public static final int btn_radio_off_disabled_holo_dark = 2130837732;

    public static final int btn_radio_off_disabled_holo_light = 2130837733;

    public static final int btn_radio_off_focused_holo_dark = 2130837734;

    public static final int btn_radio_off_focused_holo_light = 2130837735;

    public static final int btn_radio_off_holo_dark = 2130837736;

    public static final int btn_radio_off_holo_light = 2130837737;

    public static final int btn_radio_off_pressed_holo_dark = 2130837738;

    public static final int btn_radio_off_pressed_holo_light = 2130837739;

    public static final int btn_radio_on_disabled_focused_holo_dark = 2130837740;

    public static final int btn_radio_on_disabled_focused_holo_light = 2130837741;

    public static final int btn_radio_on_disabled_holo_dark = 2130837742;

    public static final int btn_radio_on_disabled_holo_light = 2130837743;

    public static final int btn_radio_on_focused_holo_dark = 2130837744;

    public static final int btn_radio_on_focused_holo_light = 2130837745;

    public static final int btn_radio_on_holo_dark = 2130837746;

    public static final int btn_radio_on_holo_light = 2130837747;

    public static final int btn_radio_on_pressed_holo_dark = 2130837748;

    public static final int btn_radio_on_pressed_holo_light = 2130837749;

    /**
     * The six rating-star fields follow straight on from the radio set, ending at 2130837755. All
     * of them are dark only.
     */
    public static final int btn_rating_star_off_focused_holo_dark = 2130837750;

    public static final int btn_rating_star_off_normal_holo_dark = 2130837751;

    public static final int btn_rating_star_off_pressed_holo_dark = 2130837752;

    public static final int btn_rating_star_on_focused_holo_dark = 2130837753;

    public static final int btn_rating_star_on_normal_holo_dark = 2130837754;

    public static final int btn_rating_star_on_pressed_holo_dark = 2130837755;

    public static final int btn_slide = 2130837757;

    public static final int btn_slide_goo = 2130837758;

    /**
     * The eleven toggle fields are dark only and take consecutive values from 2130837759 to
     * 2130837769. The four transparent-button fields after them continue the run to 2130837773.
     */
    public static final int btn_toggle_holo_dark = 2130837759;

    public static final int btn_toggle_off_disabled_focused_holo_dark = 2130837760;

    public static final int btn_toggle_off_disabled_holo_dark = 2130837761;

    public static final int btn_toggle_off_focused_holo_dark = 2130837762;

    public static final int btn_toggle_off_normal_holo_dark = 2130837763;

    public static final int btn_toggle_off_pressed_holo_dark = 2130837764;

    public static final int btn_toggle_on_disabled_focused_holo_dark = 2130837765;

    public static final int btn_toggle_on_disabled_holo_dark = 2130837766;

    public static final int btn_toggle_on_focused_holo_dark = 2130837767;

    public static final int btn_toggle_on_normal_holo_dark = 2130837768;

    public static final int btn_toggle_on_pressed_holo_dark = 2130837769;

    public static final int btn_transparent = 2130837770;

    public static final int btn_transparent_goo = 2130837771;

    public static final int btn_transparent_pressed = 2130837772;

    public static final int btn_transparent_pressed_goo = 2130837773;

    /**
     * 2130837774 to 2130837777 are skipped after 2130837773.
     */
    public static final int cab_background_bottom_goo = 2130837778;

    public static final int cab_background_top_goo = 2130837779;

    public static final int card_bg_full = 2130837780;

    public static final int card_bg_full_focused = 2130837781;

    public static final int card_bg_full_pressed = 2130837782;

    public static final int card_item_bg = 2130837783;

    /**
     * Three values, 2130837784 to 2130837786, are left unassigned before this field.
     */
    public static final int checkbox_bg = 2130837787;

    public static final int cling = 2130837788;

    public static final int cling_button_bg = 2130837789;

    public static final int clockworkmod = 2130837790;

    public static final int clockworkmod_red = 2130837791;

    /**
     * 2130837792 and 2130837793 are skipped here, and 2130837795 and 2130837796 right after.
     */
    public static final int collapsed = 2130837794;

    /**
     * This starts a block of 31 consecutive fields that share one prefix, from 2130837797 to
     * 2130837827.
     */
    public static final int com_facebook_button_check = 2130837797;

    public static final int com_facebook_button_check_off = 2130837798;

    public static final int com_facebook_button_check_on = 2130837799;

    public static final int com_facebook_button_grey_focused = 2130837800;

    public static final int com_facebook_button_grey_normal = 2130837801;

    public static final int com_facebook_button_grey_pressed = 2130837802;

    public static final int com_facebook_close = 2130837803;

    public static final int com_facebook_icon = 2130837804;

    public static final int com_facebook_list_divider = 2130837805;

    public static final int com_facebook_list_section_header_background = 2130837806;

    public static final int com_facebook_loginbutton_blue = 2130837807;

    public static final int com_facebook_loginbutton_blue_focused = 2130837808;

    public static final int com_facebook_loginbutton_blue_normal = 2130837809;

    public static final int com_facebook_loginbutton_blue_pressed = 2130837810;

    public static final int com_facebook_loginbutton_silver = 2130837811;

    public static final int com_facebook_logo = 2130837812;

    public static final int com_facebook_picker_item_background = 2130837813;

    public static final int com_facebook_picker_list_focused = 2130837814;

    public static final int com_facebook_picker_list_longpressed = 2130837815;

    public static final int com_facebook_picker_list_pressed = 2130837816;

    public static final int com_facebook_picker_list_selector = 2130837817;

    public static final int com_facebook_picker_list_selector_background_transition = 2130837818;

    public static final int com_facebook_picker_list_selector_disabled = 2130837819;

    public static final int com_facebook_picker_top_button = 2130837820;

    public static final int com_facebook_place_default_icon = 2130837821;

    public static final int com_facebook_profile_default_icon = 2130837822;

    public static final int com_facebook_profile_picture_blank_portrait = 2130837823;

    public static final int com_facebook_profile_picture_blank_square = 2130837824;

    public static final int com_facebook_top_background = 2130837825;

    public static final int com_facebook_top_button = 2130837826;

    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837827;

    /**
     * After 2130837827 the count skips 2130837828 and 2130837829.
     */
    public static final int crosshatch = 2130837830;

    public static final int cwm_folder = 2130837831;

    public static final int darky_list_item_background = 2130837832;

    public static final int default_rom_icon = 2130837833;

    public static final int default_user_icon = 2130837834;

    public static final int defaultshadow = 2130837835;

    public static final int defaultshadowright = 2130837836;

    public static final int dialog_bg_goo = 2130837838;

    public static final int dialog_bg_ics = 2130837839;

    public static final int dialog_full_holo_dark = 2130837840;

    public static final int dialog_full_holo_light = 2130837841;

    public static final int divider = 2130837843;

    public static final int dragger = 2130837845;

    public static final int drawer_shadow = 2130837846;

    /**
     * The eight text-edit fields take consecutive values from 2130837849 to 2130837856. The _black
     * forms sit next to the holo dark, light and _goo forms.
     */
    public static final int edit_text_black = 2130837849;

    public static final int edit_text_disabled_black = 2130837850;

    public static final int edit_text_disabled_focused_black = 2130837851;

    public static final int edit_text_focused_black = 2130837852;

    public static final int edit_text_holo_dark = 2130837853;

    public static final int edit_text_holo_dark_goo = 2130837854;

    public static final int edit_text_holo_light = 2130837855;

    public static final int edit_text_normal_black = 2130837856;

    public static final int expanded = 2130837858;

    /**
     * The six fast-scroll fields alternate a plain form and a _goo form, from 2130837862 to
     * 2130837867.
     */
    public static final int fastscroll_thumb_default_holo = 2130837862;

    public static final int fastscroll_thumb_default_holo_goo = 2130837863;

    public static final int fastscroll_thumb_holo = 2130837864;

    public static final int fastscroll_thumb_holo_goo = 2130837865;

    public static final int fastscroll_thumb_pressed_holo = 2130837866;

    public static final int fastscroll_thumb_pressed_holo_goo = 2130837867;

    /**
     * This is the widest jump so far: 2130837867 to 2130837906, leaving 38 values unassigned. From
     * here, 36 consecutive fields (this one and the goo_theme_ set) run up to 2130837941.
     */
    public static final int goo_indicator = 2130837906;

    public static final int goo_theme_btn_check_holo_dark = 2130837907;

    public static final int goo_theme_btn_check_off_disabled_focused_holo_dark = 2130837908;

    public static final int goo_theme_btn_check_off_disabled_holo_dark = 2130837909;

    public static final int goo_theme_btn_check_off_focused_holo_dark = 2130837910;

    public static final int goo_theme_btn_check_off_holo_dark = 2130837911;

    public static final int goo_theme_btn_check_off_pressed_holo_dark = 2130837912;

    public static final int goo_theme_btn_check_on_disabled_focused_holo_dark = 2130837913;

    public static final int goo_theme_btn_check_on_disabled_holo_dark = 2130837914;

    public static final int goo_theme_btn_check_on_focused_holo_dark = 2130837915;

    public static final int goo_theme_btn_check_on_holo_dark = 2130837916;

    public static final int goo_theme_btn_check_on_pressed_holo_dark = 2130837917;

    public static final int goo_theme_btn_radio_holo_dark = 2130837918;

    public static final int goo_theme_btn_radio_off_disabled_focused_holo_dark = 2130837919;

    public static final int goo_theme_btn_radio_off_disabled_holo_dark = 2130837920;

    public static final int goo_theme_btn_radio_off_focused_holo_dark = 2130837921;

    public static final int goo_theme_btn_radio_off_holo_dark = 2130837922;

    public static final int goo_theme_btn_radio_off_pressed_holo_dark = 2130837923;

    public static final int goo_theme_btn_radio_on_disabled_focused_holo_dark = 2130837924;

    public static final int goo_theme_btn_radio_on_disabled_holo_dark = 2130837925;

    public static final int goo_theme_btn_radio_on_focused_holo_dark = 2130837926;

    public static final int goo_theme_btn_radio_on_holo_dark = 2130837927;

    public static final int goo_theme_btn_radio_on_pressed_holo_dark = 2130837928;

    public static final int goo_theme_progress_bg_holo_dark = 2130837929;

    public static final int goo_theme_progress_horizontal_holo_dark = 2130837930;

    public static final int goo_theme_progress_indeterminate_horizontal_holo_dark = 2130837931;

    public static final int goo_theme_progress_primary_holo_dark = 2130837932;

    public static final int goo_theme_progress_secondary_holo_dark = 2130837933;

    /**
     * The eight frames carry the numbers 1 to 8 in their names and take consecutive values. Each
     * value is 2130837933 plus the frame number, so holo1 is 2130837934 and holo8 is 2130837941.
     */
    public static final int goo_theme_progressbar_indeterminate_holo1 = 2130837934;

    public static final int goo_theme_progressbar_indeterminate_holo2 = 2130837935;

    public static final int goo_theme_progressbar_indeterminate_holo3 = 2130837936;

    public static final int goo_theme_progressbar_indeterminate_holo4 = 2130837937;

    public static final int goo_theme_progressbar_indeterminate_holo5 = 2130837938;

    public static final int goo_theme_progressbar_indeterminate_holo6 = 2130837939;

    public static final int goo_theme_progressbar_indeterminate_holo7 = 2130837940;

    public static final int goo_theme_progressbar_indeterminate_holo8 = 2130837941;

    /**
     * The count jumps from 2130837941 to 2130837953, so eleven values are held by no field.
     */
    public static final int gv_border_black = 2130837953;

    public static final int gv_border_light = 2130837954;

    public static final int hand = 2130837955;

    public static final int header = 2130837956;

    /**
     * The ic_action_ fields are sparse. Neighbours differ by anything from 1 to 7; for example,
     * 2130837965 is followed by 2130837971, leaving five values unused.
     */
    public static final int ic_action_add = 2130837959;

    public static final int ic_action_alarm = 2130837960;

    public static final int ic_action_android = 2130837962;

    public static final int ic_action_backup_folder = 2130837965;

    public static final int ic_action_cancel = 2130837971;

    public static final int ic_action_clock = 2130837975;

    public static final int ic_action_database = 2130837980;

    public static final int ic_action_dialog = 2130837983;

    public static final int ic_action_download = 2130837984;

    public static final int ic_action_drag = 2130837985;

    public static final int ic_action_edit = 2130837986;

    public static final int ic_action_export = 2130837989;

    public static final int ic_action_filter = 2130837991;

    public static final int ic_action_folder_closed = 2130837993;

    public static final int ic_action_folder_closed_light = 2130837994;

    public static final int ic_action_folder_open = 2130837995;

    public static final int ic_action_gear = 2130837998;

    /**
     * This field crosses from 2130837998 to 2130838000, so 2130837999 is the only value skipped.
     */
    public static final int ic_action_google_play = 2130838000;

    public static final int ic_action_heart = 2130838003;

    public static final int ic_action_help = 2130838004;

    public static final int ic_action_home = 2130838005;

    public static final int ic_action_info = 2130838006;

    public static final int ic_action_info_blue = 2130838007;

    public static final int ic_action_install_apk = 2130838008;

    public static final int ic_action_io = 2130838009;

    /**
     * This is the widest step inside the ic_action_ run: 2130838009 to 2130838016, with six values
     * unused.
     */
    public static final int ic_action_monolog = 2130838016;

    public static final int ic_action_multi_select = 2130838017;

    public static final int ic_action_picture = 2130838022;

    public static final int ic_action_picture_blue = 2130838023;

    public static final int ic_action_search = 2130838029;

    public static final int ic_action_select_all = 2130838031;

    public static final int ic_action_select_inverse = 2130838032;

    public static final int ic_action_settings = 2130838034;

    public static final int ic_action_share = 2130838036;

    public static final int ic_action_show = 2130838037;

    public static final int ic_action_sort_2 = 2130838039;

    public static final int ic_action_star_10 = 2130838042;

    public static final int ic_action_tick = 2130838044;

    public static final int ic_action_trash = 2130838047;

    public static final int ic_action_trash_blue = 2130838048;

    public static final int ic_action_undo = 2130838049;

    public static final int ic_action_upload = 2130838050;

    public static final int ic_action_warning = 2130838054;

    public static final int ic_drawer = 2130838059;

    public static final int ic_expand_down = 2130838060;

    public static final int ic_expand_up = 2130838061;

    public static final int ic_file_regular = 2130838062;

    public static final int ic_file_zip = 2130838063;

    public static final int ic_folder_normal = 2130838064;

    /**
     * The count jumps from 2130838064 to 2130838075, skipping ten values.
     */
    public static final int ic_launcher_goo = 2130838075;

    public static final int ic_launcher_rom_installer = 2130838078;

    public static final int ic_logo_flash_recovery = 2130838085;

    public static final int ic_logo_goo_manager = 2130838086;

    public static final int ic_logo_rom_installer = 2130838087;

    public static final int ic_menu_moreoverflow_normal_holo_dark_pressed = 2130838094;

    public static final int ic_menu_preferences = 2130838095;

    public static final int ic_menu_refresh = 2130838096;

    /**
     * The count jumps from 2130838096 to 2130838107, again skipping ten values.
     */
    public static final int ic_messagebar_undo = 2130838107;

    public static final int ic_ringtone = 2130838110;

    /**
     * The five ic_slide_ fields take five consecutive values, 2130838111 to 2130838115.
     */
    public static final int ic_slide_download_rom = 2130838111;

    public static final int ic_slide_flash_recovery = 2130838112;

    public static final int ic_slide_install_rom = 2130838113;

    public static final int ic_slide_rom_backups = 2130838114;

    public static final int ic_slide_rom_updates = 2130838115;

    public static final int ic_stat_alert = 2130838117;

    public static final int ic_stat_liberty = 2130838118;

    /**
     * The eighteen icon_ fields run consecutively from 2130838122 to 2130838139. Several of them
     * pair a plain form with a _disabled form, and the _disabled value is one more than the plain
     * one.
     */
    public static final int icon_comment = 2130838122;

    public static final int icon_email = 2130838123;

    public static final int icon_facebook = 2130838124;

    public static final int icon_facebook_disabled = 2130838125;

    public static final int icon_googleplus = 2130838126;

    public static final int icon_like = 2130838127;

    public static final int icon_like_hi = 2130838128;

    public static final int icon_location = 2130838129;

    public static final int icon_location_disabled = 2130838130;

    public static final int icon_location_pin = 2130838131;

    public static final int icon_login = 2130838132;

    public static final int icon_notify = 2130838133;

    public static final int icon_notify_disabled = 2130838134;

    public static final int icon_share = 2130838135;

    public static final int icon_sms = 2130838136;

    public static final int icon_twitter = 2130838137;

    public static final int icon_twitter_disabled = 2130838138;

    public static final int icon_view = 2130838139;

    public static final int indicator = 2130838142;

    public static final int indicator_green = 2130838143;

    public static final int item_background_holo_dark_goo = 2130838146;

    public static final int jared_rummler = 2130838147;

    public static final int list_activated_holo = 2130838148;

    public static final int list_activated_holo_goo = 2130838149;

    public static final int list_divider_holo_dark = 2130838151;

    public static final int list_focused_dark = 2130838152;

    public static final int list_focused_goo = 2130838153;

    public static final int list_focused_holo = 2130838154;

    public static final int list_focused_holo_goo = 2130838155;

    public static final int list_longpressed_holo = 2130838157;

    public static final int list_longpressed_holo_goo = 2130838158;

    public static final int list_pressed_holo_dark = 2130838160;

    public static final int list_pressed_holo_dark_goo = 2130838161;

    public static final int list_pressed_holo_light = 2130838162;

    public static final int list_selector_background_transition_holo_dark = 2130838163;

    public static final int list_selector_background_transition_holo_dark_goo = 2130838164;

    public static final int list_selector_background_transition_holo_light = 2130838165;

    public static final int list_selector_disabled_holo_dark = 2130838166;

    public static final int list_selector_disabled_holo_light = 2130838167;

    public static final int list_selector_gray = 2130838168;

    public static final int list_selector_holo_dark = 2130838169;

    public static final int list_selector_holo_dark_goo = 2130838170;

    public static final int list_selector_holo_light = 2130838171;

    /**
     * Nine values, 2130838172 to 2130838180, are skipped before this field.
     */
    public static final int mask = 2130838181;

    /**
     * The mb__ fields and the three menu_ panel fields after them run consecutively up to
     * 2130838192.
     */
    public static final int mb__item_background_holo_dark = 2130838182;

    public static final int mb__list_focused_holo = 2130838183;

    public static final int mb__list_longpressed_holo = 2130838184;

    public static final int mb__list_pressed_holo_dark = 2130838185;

    public static final int mb__list_selector_background_transition_holo_dark = 2130838186;

    public static final int mb__list_selector_disabled_holo_dark = 2130838187;

    public static final int mb__messagebar_background = 2130838188;

    public static final int mb__messagebar_divider = 2130838189;

    public static final int menu_dropdown_panel_dark = 2130838190;

    public static final int menu_dropdown_panel_goo = 2130838191;

    public static final int menu_hardkey_panel_dark = 2130838192;

    public static final int new_indicator = 2130838194;

    public static final int notification_banner = 2130838196;

    /**
     * This field and the next are out of order. They hold 2130838443 and 2130838444, which are
     * higher than every other field, including the last one in the file at 2130838442. The fields
     * around them hold 2130838196 and 2130838198. Anything that expects values to rise with
     * position in the file does not hold here.
     */
    public static final int notification_template_icon_bg = 2130838443;

    public static final int notification_template_icon_low_bg = 2130838444;

    /**
     * The main sequence resumes. notification_banner above the out-of-order pair holds 2130838196,
     * and this field holds 2130838198, so 2130838197 belongs to no field.
     */
    public static final int overflow_pressed = 2130838198;

    public static final int partition = 2130838205;

    public static final int path_separator = 2130838206;

    public static final int pattern_dark_theme = 2130838208;

    public static final int popup = 2130838213;

    public static final int pressed_background_dark = 2130838214;

    public static final int pressed_background_goo = 2130838215;

    public static final int progress_bg_dark = 2130838218;

    public static final int progress_bg_goo = 2130838219;

    public static final int progress_bg_holo_dark = 2130838221;

    public static final int progress_bg_holo_light = 2130838222;

    public static final int progress_horizontal_dark = 2130838223;

    public static final int progress_horizontal_goo = 2130838224;

    public static final int progress_horizontal_holo_dark = 2130838225;

    public static final int progress_horizontal_holo_light = 2130838226;

    public static final int progress_indeterminate_horizontal_holo_dark = 2130838227;

    public static final int progress_indeterminate_horizontal_holo_light = 2130838228;

    public static final int progress_primary_dark = 2130838230;

    public static final int progress_primary_goo = 2130838231;

    public static final int progress_primary_holo = 2130838232;

    public static final int progress_secondary_dark = 2130838233;

    public static final int progress_secondary_goo = 2130838234;

    public static final int progress_secondary_holo = 2130838235;

    /**
     * These eight frames use the same layout as the goo_theme_ frames, with base 2130838236: holo1
     * is 2130838237 and holo8 is 2130838244.
     */
    public static final int progressbar_indeterminate_holo1 = 2130838237;

    public static final int progressbar_indeterminate_holo2 = 2130838238;

    public static final int progressbar_indeterminate_holo3 = 2130838239;

    public static final int progressbar_indeterminate_holo4 = 2130838240;

    public static final int progressbar_indeterminate_holo5 = 2130838241;

    public static final int progressbar_indeterminate_holo6 = 2130838242;

    public static final int progressbar_indeterminate_holo7 = 2130838243;

    public static final int progressbar_indeterminate_holo8 = 2130838244;

    /**
     * This starts a run of 22 consecutive fields from 2130838247 to 2130838268. It covers the
     * quickaction_ and quickcontact_ fields, the star and rating-bar fields, and the two ad-image
     * fields.
     */
    public static final int quickaction_arrow_down = 2130838247;

    public static final int quickaction_arrow_up = 2130838248;

    public static final int quickaction_bottom_frame = 2130838249;

    public static final int quickaction_slider_background = 2130838250;

    public static final int quickaction_slider_btn = 2130838251;

    public static final int quickaction_slider_btn_normal = 2130838252;

    public static final int quickaction_slider_btn_on = 2130838253;

    public static final int quickaction_slider_btn_pressed = 2130838254;

    public static final int quickaction_slider_btn_selected = 2130838255;

    public static final int quickaction_slider_grip_left = 2130838256;

    public static final int quickaction_slider_grip_right = 2130838257;

    public static final int quickaction_top_frame = 2130838258;

    public static final int quickcontact_drop_shadow = 2130838259;

    public static final int rate_star_small_half_holo_dark = 2130838260;

    public static final int rate_star_small_off_holo_dark = 2130838261;

    public static final int rate_star_small_on_holo_dark = 2130838262;

    public static final int ratingbar_full_empty_holo_dark = 2130838263;

    public static final int ratingbar_full_filled_holo_dark = 2130838264;

    public static final int ratingbar_full_holo_dark = 2130838265;

    public static final int ratingbar_small_holo_dark = 2130838266;

    public static final int romtoolbox_ad = 2130838267;

    public static final int romtoolbox_ad_pressed = 2130838268;

    /**
     * The nine scrubber_ fields are consecutive, from 2130838272 to 2130838280.
     */
    public static final int scrubber_control_disabled_holo = 2130838272;

    public static final int scrubber_control_focused_holo = 2130838273;

    public static final int scrubber_control_normal_holo = 2130838274;

    public static final int scrubber_control_pressed_holo = 2130838275;

    public static final int scrubber_control_selector_holo_dark = 2130838276;

    public static final int scrubber_primary_holo = 2130838277;

    public static final int scrubber_progress_horizontal_holo_dark = 2130838278;

    public static final int scrubber_secondary_holo = 2130838279;

    public static final int scrubber_track_holo_dark = 2130838280;

    /**
     * The count jumps by 13 from 2130838280, leaving twelve values unassigned.
     */
    public static final int selectable_background_dark = 2130838293;

    public static final int selectable_background_goo = 2130838294;

    public static final int shadow = 2130838295;

    public static final int shadowright = 2130838296;

    public static final int share_badge = 2130838297;

    public static final int side_btn = 2130838299;

    public static final int side_btn_clicked = 2130838300;

    public static final int side_btn_clicked_goo = 2130838301;

    public static final int side_btn_goo = 2130838302;

    public static final int slate = 2130838303;

    public static final int sliding_indicator = 2130838309;

    public static final int socialize_comment_normal = 2130838310;

    public static final int socialize_icon_white = 2130838311;

    public static final int socialize_like_normal = 2130838312;

    public static final int socialize_view_normal = 2130838313;

    /**
     * The first ten spinner fields pair a _dark form and a _goo form for each state. The holo dark
     * fields after them continue the count to 2130838327.
     */
    public static final int spinner_ab_default_dark = 2130838314;

    public static final int spinner_ab_default_goo = 2130838315;

    public static final int spinner_ab_disabled_dark = 2130838316;

    public static final int spinner_ab_disabled_goo = 2130838317;

    public static final int spinner_ab_focused_dark = 2130838318;

    public static final int spinner_ab_focused_goo = 2130838319;

    public static final int spinner_ab_pressed_dark = 2130838320;

    public static final int spinner_ab_pressed_goo = 2130838321;

    public static final int spinner_background_ab_dark = 2130838322;

    public static final int spinner_background_ab_goo = 2130838323;

    public static final int spinner_background_holo_dark = 2130838324;

    public static final int spinner_default_holo_dark = 2130838325;

    public static final int spinner_disabled_holo_dark = 2130838326;

    public static final int spinner_focused_holo_dark = 2130838327;

    /**
     * 2130838328 and 2130838329 are skipped.
     */
    public static final int spinner_pressed_holo_dark = 2130838330;

    public static final int spot_mask = 2130838331;

    public static final int square_progress_image = 2130838332;

    /**
     * Nine unassigned values precede this field (2130838333 to 2130838341). The 18 switch_ fields
     * then alternate dark and light up to 2130838359, and the next field continues at 2130838360.
     */
    public static final int switch_bg_disabled_holo_dark = 2130838342;

    public static final int switch_bg_disabled_holo_light = 2130838343;

    public static final int switch_bg_focused_holo_dark = 2130838344;

    public static final int switch_bg_focused_holo_light = 2130838345;

    public static final int switch_bg_holo_dark = 2130838346;

    public static final int switch_bg_holo_light = 2130838347;

    public static final int switch_inner_holo_dark = 2130838348;

    public static final int switch_inner_holo_light = 2130838349;

    public static final int switch_thumb_activated_holo_dark = 2130838350;

    public static final int switch_thumb_activated_holo_light = 2130838351;

    public static final int switch_thumb_disabled_holo_dark = 2130838352;

    public static final int switch_thumb_disabled_holo_light = 2130838353;

    public static final int switch_thumb_holo_dark = 2130838354;

    public static final int switch_thumb_holo_light = 2130838355;

    public static final int switch_thumb_pressed_holo_dark = 2130838356;

    public static final int switch_thumb_pressed_holo_light = 2130838357;

    public static final int switch_track_holo_dark = 2130838358;

    public static final int switch_track_holo_light = 2130838359;

    public static final int sym_def_app_icon = 2130838360;

    /**
     * The thirteen tab_ fields run consecutively from 2130838362 to 2130838374.
     */
    public static final int tab_indicator_ab_dark = 2130838362;

    public static final int tab_indicator_ab_goo = 2130838363;

    public static final int tab_selected_dark = 2130838364;

    public static final int tab_selected_focused_dark = 2130838365;

    public static final int tab_selected_focused_goo = 2130838366;

    public static final int tab_selected_goo = 2130838367;

    public static final int tab_selected_pressed_dark = 2130838368;

    public static final int tab_selected_pressed_goo = 2130838369;

    public static final int tab_unselected_focused_dark = 2130838370;

    public static final int tab_unselected_focused_goo = 2130838371;

    public static final int tab_unselected_goo = 2130838372;

    public static final int tab_unselected_pressed_dark = 2130838373;

    public static final int tab_unselected_pressed_goo = 2130838374;

    /**
     * After 2130838374 the count jumps to 2130838403, so 28 values are used by no field in this
     * class.
     */
    public static final int teamwinrecoveryproject = 2130838403;

    public static final int texfield_searchview_holo_goo = 2130838404;

    /**
     * 2130838405 and 2130838406 are skipped. The twelve textfield_ fields from here run
     * consecutively to 2130838418 and mix dark, _goo and light forms.
     */
    public static final int textfield_activated_holo_dark = 2130838407;

    public static final int textfield_activated_holo_dark_goo = 2130838408;

    public static final int textfield_activated_holo_light = 2130838409;

    public static final int textfield_default_holo_dark = 2130838410;

    public static final int textfield_default_holo_light = 2130838411;

    public static final int textfield_disabled_focused_holo_dark = 2130838412;

    public static final int textfield_disabled_focused_holo_light = 2130838413;

    public static final int textfield_disabled_holo_dark = 2130838414;

    public static final int textfield_disabled_holo_light = 2130838415;

    public static final int textfield_focused_holo_dark = 2130838416;

    public static final int textfield_focused_holo_dark_goo = 2130838417;

    public static final int textfield_focused_holo_light = 2130838418;

    public static final int tick_off = 2130838419;

    public static final int tick_on = 2130838420;

    /**
     * 2130838421 and 2130838422 are skipped before this field.
     */
    public static final int toggle_underline = 2130838423;

    public static final int toggle_underline_activated = 2130838424;

    public static final int toggle_underline_normal = 2130838425;

    public static final int toolbar_bg = 2130838426;

    public static final int toolbar_close = 2130838427;

    public static final int trans = 2130838428;

    public static final int transparent_overlay = 2130838429;

    public static final int twrp_folder = 2130838432;

    public static final int user_icon = 2130838433;

    /**
     * The seven vpi__ fields take 2130838435 to 2130838441 in a row.
     */
    public static final int vpi__tab_indicator = 2130838435;

    public static final int vpi__tab_selected_focused_holo = 2130838436;

    public static final int vpi__tab_selected_holo = 2130838437;

    public static final int vpi__tab_selected_pressed_holo = 2130838438;

    public static final int vpi__tab_unselected_focused_holo = 2130838439;

    public static final int vpi__tab_unselected_holo = 2130838440;

    public static final int vpi__tab_unselected_pressed_holo = 2130838441;

    /**
     * This is the last field in the file but not the largest value, since the two
     * notification_template_ fields hold 2130838443 and 2130838444. Across the class, 626 fields
     * hold values from 2130837504 to 2130838444. That span covers 941 numbers, so 315 of them are
     * held by no field here.
     */
    public static final int warning = 2130838442;
}
