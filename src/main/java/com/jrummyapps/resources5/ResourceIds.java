/*
 * Maps resource names to fixed int identifiers, grouped by kind into nested holder classes for
 * drawables, strings, dimensions, animations, view IDs, layouts and one XML resource. There is no
 * logic: callers read a static field and pass the number to the code that loads the resource. Most
 * fields are compile-time constants, which the Java compiler copies into each calling class. The
 * rest are blank finals set by their class's static initializer, read at run time, and their first
 * read initializes that holder class. Every field is final, so nothing here changes after
 * initialization.
 */
package com.jrummyapps.resources5;

/**
 * Serves only as a namespace for the nested holders and declares no fields or methods of its own.
 * With no explicit constructor it gets the implicit public no-argument one, so it can be
 * instantiated, but an instance carries no state. Callers reach every value through a qualified
 * name such as ResourceIds.DrawableRes.ad. Several names occur in more than one holder, so the
 * holder part of that name is what picks the value.
 */
public final class ResourceIds {

  /**
   * Drawable identifiers, all within 2130837504 to 2130838384. Fields are declared in name order
   * and their values rise with that order, but not one step at a time. No identifier may therefore
   * be computed from another by adding an offset; use the named field. Sixteen fields here are
   * blank finals filled in by the static initializer at the end of the class, and the others are
   * compile-time constants.
   */
  public static final class DrawableRes {
    /**
     * Lowest value in this holder. The entries from here through abs__toast_frame run from
     * 2130837504 to 2130837620 in steps of one, in declaration order.
     */
    public static final int ab_bottom_solid_dark = 2130837504;
    public static final int ab_solid_dark = 2130837505;
    public static final int ab_solid_dark_holo = 2130837506;
    public static final int ab_stacked_solid_dark = 2130837507;
    public static final int ab_transparent_dark = 2130837508;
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
     * The run of consecutive values breaks here: the previous field is 2130837620 and this one is
     * 2130837622. Code that walks identifiers by adding one to a known value would land on
     * 2130837621, which no field in this class holds.
     */
    public static final int action_item_btn = 2130837622;
    public static final int action_item_selected = 2130837623;
    public static final int activated_background_holo_dark = 2130837624;
    /**
     * A blank final rather than a constant: its value, 2130837625, comes from the static
     * initializer below. Unlike the constants around it, it cannot appear as a switch case label
     * or an annotation element value. Each read is a run-time field access that first initializes
     * DrawableRes if that has not happened yet.
     */
    public static final int ad;
    /**
     * Set to 2130837632 in the static initializer, which keeps it between ad (2130837625) and
     * arrow_down (2130837640) in value as well as in name order. A calling class sees a change to
     * that assignment without being recompiled. Changes to constant fields only reach callers
     * after those callers are recompiled, because the compiler copied the old number into them.
     */
    public static final int appicon;
    public static final int arrow_down = 2130837640;
    public static final int arrow_up = 2130837641;
    /**
     * Assigned 2130837645 below, after arrow_up (2130837641) and before bg_repeat_dark_theme
     * (2130837652). Because it is not a constant variable, any expression built from it is not a
     * constant expression either.
     */
    public static final int backup;
    public static final int bg_repeat_dark_theme = 2130837652;
    public static final int btn_cancel = 2130837666;
    public static final int btn_cancel_default = 2130837667;
    public static final int btn_cancel_disabled = 2130837668;
    public static final int btn_cancel_pressed = 2130837669;
    public static final int btn_cancel_selected = 2130837670;
    /**
     * The btn_check entries run consecutively from 2130837671 to 2130837692 as dark and light
     * variants of each state. Each light value is one above its dark partner; for example
     * btn_check_on_holo_dark is 2130837689 and btn_check_on_holo_light is 2130837690.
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
     * The btn_default entries start at 2130837696, four above the last btn_check entry
     * (2130837692), and run in steps of one to 2130837701. The btn_radio entries then resume at
     * 2130837717.
     */
    public static final int btn_default_disabled_focused_holo_dark = 2130837696;
    public static final int btn_default_disabled_holo_dark = 2130837697;
    public static final int btn_default_focused_holo_dark = 2130837698;
    public static final int btn_default_holo_dark = 2130837699;
    public static final int btn_default_normal_holo_dark = 2130837700;
    public static final int btn_default_pressed_holo_dark = 2130837701;
    /**
     * btn_radio repeats the dark and light alternation of btn_check, from 2130837717 to
     * 2130837738. In these numbers a radio value is 46 above the check value of the same state and
     * variant; for example btn_radio_on_holo_dark is 2130837735 against btn_check_on_holo_dark at
     * 2130837689. Each identifier must still be read from its own field.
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
    public static final int btn_rating_star_off_focused_holo_dark = 2130837739;
    public static final int btn_rating_star_off_normal_holo_dark = 2130837740;
    public static final int btn_rating_star_off_pressed_holo_dark = 2130837741;
    public static final int btn_rating_star_on_focused_holo_dark = 2130837742;
    public static final int btn_rating_star_on_normal_holo_dark = 2130837743;
    public static final int btn_rating_star_on_pressed_holo_dark = 2130837744;
    public static final int btn_toggle_holo_dark = 2130837747;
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
    public static final int check_mark = 2130837769;
    public static final int common_full_open_on_phone = 2130837821;
    /**
     * The sign-in button drawables run from 2130837822 to 2130837841 in name order: ten icon
     * variants followed by ten text variants, one value apart.
     */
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
    public static final int defaultshadow = 2130837850;
    public static final int defaultshadowright = 2130837851;
    public static final int dialog_bg_ics = 2130837853;
    public static final int dialog_full_holo_dark = 2130837854;
    public static final int dialog_full_holo_light = 2130837855;
    public static final int drawer_shadow = 2130837860;
    public static final int edit = 2130837862;
    public static final int edit_text_black = 2130837863;
    public static final int edit_text_disabled_black = 2130837864;
    public static final int edit_text_disabled_focused_black = 2130837865;
    public static final int edit_text_focused_black = 2130837866;
    public static final int edit_text_holo_dark = 2130837867;
    public static final int edit_text_holo_light = 2130837868;
    public static final int edit_text_normal_black = 2130837869;
    public static final int fastscroll_thumb_default_holo = 2130837875;
    public static final int fastscroll_thumb_holo = 2130837876;
    public static final int fastscroll_thumb_pressed_holo = 2130837877;
    /**
     * The fb_ drawables start at 2130837879. The run is not unbroken: fb_home is 2130837892, and
     * the next field, fb_image, is 2130837894.
     */
    public static final int fb_audio = 2130837879;
    public static final int fb_audio_folder = 2130837880;
    public static final int fb_back = 2130837881;
    public static final int fb_csv = 2130837882;
    public static final int fb_database = 2130837883;
    public static final int fb_detailed_list = 2130837884;
    public static final int fb_doc_folder = 2130837885;
    public static final int fb_docx = 2130837886;
    public static final int fb_download_folder = 2130837887;
    public static final int fb_file = 2130837888;
    public static final int fb_folder = 2130837889;
    public static final int fb_font = 2130837890;
    public static final int fb_font_folder = 2130837891;
    public static final int fb_home = 2130837892;
    public static final int fb_image = 2130837894;
    public static final int fb_jar = 2130837895;
    public static final int fb_notification_icon = 2130837896;
    public static final int fb_pdf = 2130837897;
    public static final int fb_pic_folder = 2130837898;
    public static final int fb_properties = 2130837899;
    public static final int fb_rar = 2130837900;
    public static final int fb_script = 2130837901;
    public static final int fb_sdcard = 2130837902;
    public static final int fb_simple_grid = 2130837903;
    public static final int fb_simple_list = 2130837904;
    /**
     * From fb_image (2130837894) to fb_zip (2130837913), the values are consecutive. This blank
     * final is assigned 2130837905 in the static initializer, exactly between fb_simple_list
     * (2130837904) and fb_system_folder (2130837906). The run therefore stays unbroken even though
     * this member is filled in at class initialization rather than by a constant.
     */
    public static final int fb_system;
    public static final int fb_system_folder = 2130837906;
    public static final int fb_tar = 2130837907;
    public static final int fb_txt = 2130837908;
    public static final int fb_video = 2130837909;
    public static final int fb_video_folder = 2130837910;
    public static final int fb_web = 2130837911;
    public static final int fb_xls = 2130837912;
    public static final int fb_zip = 2130837913;
    public static final int footer_bg = 2130837914;
    public static final int grid_selector_background = 2130837918;
    public static final int grid_selector_background_focus = 2130837919;
    public static final int grid_selector_background_pressed = 2130837920;
    public static final int gv_border_black = 2130837927;
    public static final int gv_border_light = 2130837928;
    public static final int header_black = 2130837931;
    /**
     * First of seven ic_action blank finals, assigned 2130837933 below. Their values interleave
     * with the two constants of the same prefix. ic_action_download is 2130837958, between
     * ic_action_backup_dark (2130837938) and ic_action_edit_dark (2130837961). ic_action_save is
     * 2130838002, between ic_action_open (2130837993) and ic_action_search_dark (2130838004).
     */
    public static final int ic_action_add;
    public static final int ic_action_backup_dark;
    public static final int ic_action_download = 2130837958;
    public static final int ic_action_edit_dark;
    public static final int ic_action_listview_dark;
    public static final int ic_action_open;
    public static final int ic_action_save = 2130838002;
    public static final int ic_action_search_dark;
    /**
     * Assigned 2130838015 below, the last of the ic_action blank finals. A switch over drawable
     * identifiers cannot list it as a case, so it has to be matched with an if comparison.
     */
    public static final int ic_action_sort_dark;
    public static final int ic_drawer = 2130838033;
    /**
     * Assigned 2130838047 at initialization, between ic_drawer (2130838033) and
     * ic_launcher_root_browser (2130838054).
     */
    public static final int ic_launcher_build_prop;
    public static final int ic_launcher_root_browser = 2130838054;
    public static final int ic_menu_date_desc = 2130838066;
    public static final int ic_menu_more = 2130838068;
    public static final int ic_menu_save = 2130838072;
    public static final int ic_menu_search = 2130838073;
    public static final int ic_menu_sort_date_asc = 2130838074;
    public static final int ic_menu_sort_name_asc = 2130838075;
    public static final int ic_menu_sort_name_desc = 2130838076;
    public static final int ic_menu_sort_size_asc = 2130838077;
    public static final int ic_menu_sort_size_desc = 2130838078;
    public static final int ic_menu_sort_type_asc = 2130838079;
    public static final int ic_menu_sort_type_desc = 2130838080;
    public static final int ic_quickaction_checked = 2130838083;
    public static final int ic_quickaction_unchecked = 2130838084;
    public static final int ic_stat_alert = 2130838092;
    /**
     * Same name as IdRes.indicator (2131624036), but this drawable is 2130838117. The two are
     * never interchangeable, even though both are plain int.
     */
    public static final int indicator = 2130838117;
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
    public static final int menu_dropdown_panel_dark = 2130838157;
    public static final int menu_hardkey_panel_dark = 2130838158;
    public static final int menu_item_background = 2130838159;
    public static final int new_indicator = 2130838160;
    public static final int path_separator = 2130838172;
    public static final int pattern_dark_theme = 2130838174;
    public static final int popup = 2130838179;
    public static final int pressed_background_dark = 2130838180;
    public static final int progress_bg_dark = 2130838183;
    public static final int progress_bg_holo_dark = 2130838185;
    public static final int progress_bg_holo_light = 2130838186;
    public static final int progress_horizontal_dark = 2130838187;
    public static final int progress_horizontal_holo_dark = 2130838188;
    public static final int progress_horizontal_holo_light = 2130838189;
    public static final int progress_indeterminate_horizontal_holo_dark = 2130838190;
    public static final int progress_indeterminate_horizontal_holo_light = 2130838191;
    public static final int progress_primary_dark = 2130838193;
    public static final int progress_primary_holo = 2130838194;
    public static final int progress_secondary_dark = 2130838195;
    public static final int progress_secondary_holo = 2130838196;
    /**
     * The eight numbered frames take 2130838198 to 2130838205 in declaration order, so in these
     * values holoN equals 2130838197 plus N for N from 1 to 8. Code should still reference each
     * frame by its field.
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
     * Assigned 2130838206 below. IdRes declares a field with the same name whose value is
     * 2131624319, so the holder in the qualified name decides which number is used. Statically
     * importing both holders on demand and writing just prop_info is a compile-time ambiguity.
     */
    public static final int prop_info;
    /**
     * Assigned 2130838207, the value right after prop_info. It is followed in name order by
     * quickaction_arrow_down at 2130838208.
     */
    public static final int prop_unknown;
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
    public static final int rate_star_small_half_holo_dark = 2130838221;
    public static final int rate_star_small_off_holo_dark = 2130838222;
    public static final int rate_star_small_on_holo_dark = 2130838223;
    public static final int ratingbar_full_empty_holo_dark = 2130838224;
    public static final int ratingbar_full_filled_holo_dark = 2130838225;
    public static final int ratingbar_full_holo_dark = 2130838226;
    public static final int ratingbar_small_holo_dark = 2130838227;
    public static final int romtoolbox_ad = 2130838228;
    public static final int romtoolbox_ad_pressed = 2130838229;
    public static final int scrubber_control_disabled_holo = 2130838233;
    public static final int scrubber_control_focused_holo = 2130838234;
    public static final int scrubber_control_normal_holo = 2130838235;
    public static final int scrubber_control_pressed_holo = 2130838236;
    public static final int scrubber_control_selector_holo_dark = 2130838237;
    public static final int scrubber_primary_holo = 2130838238;
    public static final int scrubber_progress_horizontal_holo_dark = 2130838239;
    public static final int scrubber_secondary_holo = 2130838240;
    public static final int scrubber_track_holo_dark = 2130838241;
    public static final int selectable_background_dark = 2130838254;
    /**
     * Assigned 2130838255, between selectable_background_dark (2130838254) and shadowright
     * (2130838256). DimenRes.shadow_width is a separate field of another resource kind with its
     * own value.
     */
    public static final int shadow;
    public static final int shadowright = 2130838256;
    public static final int spinner_ab_default_dark = 2130838272;
    public static final int spinner_ab_disabled_dark = 2130838273;
    public static final int spinner_ab_focused_dark = 2130838274;
    public static final int spinner_ab_pressed_dark = 2130838275;
    public static final int spinner_background_ab_dark = 2130838276;
    public static final int spinner_background_holo_dark = 2130838277;
    public static final int spinner_default_holo_dark = 2130838278;
    public static final int spinner_disabled_holo_dark = 2130838279;
    public static final int spinner_focused_holo_dark = 2130838280;
    /**
     * The spinner entries step by one up to spinner_focused_holo_dark at 2130838280 and then jump
     * to 2130838283 here.
     */
    public static final int spinner_pressed_holo_dark = 2130838283;
    /**
     * Each switch_ entry is two above the previous one (2130838295, 2130838297, 2130838299, up to
     * 2130838311). This is another place where adjacent fields are not one step apart.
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
    public static final int sym_def_app_icon = 2130838313;
    public static final int tab_indicator_ab_dark = 2130838315;
    public static final int tab_selected_dark = 2130838316;
    public static final int tab_selected_focused_dark = 2130838317;
    public static final int tab_selected_pressed_dark = 2130838318;
    public static final int tab_unselected_focused_dark = 2130838319;
    public static final int tab_unselected_pressed_dark = 2130838320;
    public static final int table = 2130838321;
    /**
     * The tb_ drawables share most of their names with the tb_ entries in StringRes, but never
     * their values. For example, DrawableRes.tb_back is 2130838323 while StringRes.tb_back is
     * 2131166732. Passing one where the other is expected still compiles, since both are plain
     * int.
     */
    public static final int tb_add = 2130838322;
    public static final int tb_back = 2130838323;
    public static final int tb_bookmark = 2130838324;
    public static final int tb_cancel = 2130838325;
    public static final int tb_compress = 2130838326;
    public static final int tb_copy = 2130838327;
    public static final int tb_delete = 2130838328;
    /**
     * Assigned 2130838329 below, between tb_delete (2130838328) and tb_extract (2130838330). It is
     * the only tb_ drawable filled in at initialization rather than declared as a constant.
     */
    public static final int tb_deselect;
    public static final int tb_extract = 2130838330;
    public static final int tb_filter = 2130838331;
    public static final int tb_jump = 2130838332;
    public static final int tb_move = 2130838333;
    public static final int tb_multi_sel = 2130838334;
    public static final int tb_next = 2130838335;
    public static final int tb_ownership = 2130838336;
    public static final int tb_permissions = 2130838337;
    public static final int tb_prefs = 2130838338;
    public static final int tb_refresh = 2130838339;
    public static final int tb_rename = 2130838340;
    public static final int tb_search = 2130838341;
    public static final int tb_select = 2130838342;
    public static final int tb_send = 2130838343;
    public static final int tb_share = 2130838344;
    public static final int tb_sort = 2130838345;
    public static final int tb_symlink = 2130838346;
    public static final int tb_up = 2130838347;
    public static final int tb_view = 2130838348;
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
    public static final int trans = 2130838371;
    public static final int vpi__tab_indicator = 2130838378;
    public static final int vpi__tab_selected_focused_holo = 2130838379;
    public static final int vpi__tab_selected_holo = 2130838380;
    public static final int vpi__tab_selected_pressed_holo = 2130838381;
    public static final int vpi__tab_unselected_focused_holo = 2130838382;
    public static final int vpi__tab_unselected_holo = 2130838383;
    /**
     * Highest drawable value, 2130838384. The vpi__ entries run consecutively from 2130838378 up
     * to here.
     */
    public static final int vpi__tab_unselected_pressed_holo = 2130838384;

    static {
      // Runs once, when DrawableRes is first initialized, which a read of any of these sixteen
      // blank finals triggers; reading only constant fields does not. The definite-assignment
      // rules of Java require every blank final declared above to be assigned exactly once here.
      // Adding such a field without an assignment, or assigning one twice, fails to compile.
      ad = 2130837625;
      appicon = 2130837632;
      backup = 2130837645;
      fb_system = 2130837905;
      ic_action_add = 2130837933;
      ic_action_backup_dark = 2130837938;
      ic_action_edit_dark = 2130837961;
      ic_action_listview_dark = 2130837987;
      ic_action_open = 2130837993;
      ic_action_search_dark = 2130838004;
      ic_action_sort_dark = 2130838015;
      ic_launcher_build_prop = 2130838047;
      prop_info = 2130838206;
      prop_unknown = 2130838207;
      shadow = 2130838255;
      // Last assignment of the block. None of these lines reads another field, so their order has
      // no effect on the resulting values.
      tb_deselect = 2130838329;
    }
  }

  /**
   * String identifiers in the range 2131165184 to 2131167284. Unlike DrawableRes, values do not
   * follow name order: the first common_ entry has the lowest value although it is declared well
   * into the list, and accept near the top is 2131167171. The first declared field is 2131165301
   * and the last is 2131167131. A range check built from those two would reject both the lowest
   * and the highest real values.
   */
  public static final class StringRes {
    /**
     * The abs__ entries run from 2131165301 to 2131165315 but skip 2131165305 and 2131165313, so
     * they are not consecutive.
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
    public static final int ac_size = 2131165318;
    /**
     * Declared near the top by name, yet valued 2131167171. ask_cancel_download (2131167181),
     * cancelled_download (2131167187) and decline (2131167203) likewise sit far above their
     * alphabetical neighbours.
     */
    public static final int accept = 2131167171;
    public static final int androidio__storage_permission_error = 2131167177;
    public static final int androidio__storage_permission_message = 2131167178;
    public static final int androidio__storage_permission_title = 2131167179;
    public static final int apk_file = 2131165348;
    public static final int app_name = 2131165350;
    public static final int archive_compression = 2131165358;
    public static final int archive_create = 2131165359;
    public static final int archive_format = 2131165360;
    public static final int archive_name = 2131165361;
    public static final int ask_cancel_download = 2131167181;
    /**
     * First blank final in StringRes, set to 2131165393 in the static initializer below. It is
     * read at run time and cannot serve as a case label.
     */
    public static final int be_is_ra;
    public static final int bookmark = 2131165396;
    public static final int cancelled_download = 2131167187;
    public static final int cb_execute_script = 2131165464;
    /**
     * Assigned 2131165467 at initialization, between cb_execute_script (2131165464) and
     * cb_set_default_app (2131165472).
     */
    public static final int cb_never_show_again;
    public static final int cb_set_default_app = 2131165472;
    /**
     * Lowest string value, 2131165184. The common_ entries count up from here in steps of one
     * through common_signin_button_text_long at 2131165203. paste, at 2131165234, is the only
     * other value below the abs__ entries.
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
    public static final int create_calendar_message = 2131167196;
    public static final int create_calendar_title = 2131167197;
    /**
     * d_list_all and d_pick_file are adjacent blank finals, assigned 2131165498 and 2131165499.
     */
    public static final int d_list_all;
    public static final int d_pick_file;
    public static final int db_accept = 2131165504;
    /**
     * Eleven db_ entries are blank finals: db_add, db_backup, db_cancel, db_close, db_delete,
     * db_edit, db_no, db_ok, db_reboot, db_restore and db_yes. They get their values in the static
     * initializer, and the rest of the prefix are constants. Values still climb with name order
     * across both kinds, from db_accept at 2131165504 to db_yes at 2131165575.
     */
    public static final int db_add;
    public static final int db_apply = 2131165511;
    public static final int db_backup;
    public static final int db_cancel;
    public static final int db_close;
    public static final int db_continue = 2131165517;
    public static final int db_delete;
    public static final int db_edit;
    public static final int db_execute = 2131165529;
    public static final int db_exit = 2131165530;
    public static final int db_install = 2131165538;
    public static final int db_keep_both = 2131165540;
    public static final int db_login = 2131165542;
    public static final int db_minimize = 2131165545;
    /**
     * db_no (2131165546), db_ok (2131165547) and the constant db_okay (2131165548) are
     * consecutive. So a value set at class initialization and one inlined at compile time can sit
     * a single step apart, and nothing in the numbers tells the two kinds apart.
     */
    public static final int db_no;
    public static final int db_ok;
    public static final int db_okay = 2131165548;
    public static final int db_quit = 2131165554;
    public static final int db_reboot;
    public static final int db_restore;
    public static final int db_save = 2131165561;
    public static final int db_select = 2131165562;
    public static final int db_uninstall = 2131165570;
    public static final int db_view = 2131165572;
    public static final int db_yes;
    public static final int debug_menu_ad_information = 2131167199;
    public static final int debug_menu_creative_preview = 2131167200;
    public static final int debug_menu_title = 2131167201;
    public static final int debug_menu_troubleshooting = 2131167202;
    public static final int decline = 2131167203;
    public static final int dm_apk_handler = 2131165599;
    public static final int dm_attached = 2131165605;
    public static final int dm_attached_mutli = 2131165606;
    /**
     * Assigned 2131165616 at initialization, one below the constant dm_bp_welcome_message
     * (2131165617).
     */
    public static final int dm_bp_prompt_reboot;
    public static final int dm_bp_welcome_message = 2131165617;
    public static final int dm_compressing = 2131165618;
    public static final int dm_confirm_delete = 2131165635;
    public static final int dm_confirm_delete_sel_files = 2131165636;
    public static final int dm_copying = 2131165640;
    public static final int dm_creating_archive = 2131165642;
    public static final int dm_creating_shortcut = 2131165645;
    public static final int dm_delete_bookmark = 2131165647;
    public static final int dm_deleting = 2131165648;
    public static final int dm_download_utils = 2131165651;
    public static final int dm_error_extracting = 2131165657;
    public static final int dm_executing_script = 2131165659;
    public static final int dm_extracted_to = 2131165661;
    public static final int dm_moving = 2131165692;
    public static final int dm_no_activity_for_file = 2131165694;
    public static final int dm_overwrite_file = 2131165701;
    public static final int dm_please_enter_name = 2131165705;
    public static final int dm_prompt_savefile = 2131165710;
    public static final int dm_rename = 2131165715;
    public static final int dm_renaming = 2131165716;
    public static final int dm_script_handler = 2131165725;
    public static final int dm_script_output = 2131165726;
    public static final int dm_set_ownership = 2131165728;
    public static final int dm_set_ownership_error = 2131165729;
    public static final int dm_set_permission_error = 2131165730;
    public static final int dm_shortcut_failed = 2131165731;
    public static final int download_failed = 2131167212;
    public static final int download_finished = 2131167213;
    public static final int download_in_progress = 2131167215;
    public static final int downloading_file = 2131167218;
    public static final int dt_apk_handler = 2131165744;
    public static final int dt_confirm_delete = 2131165753;
    public static final int dt_confirm_overwrite = 2131165755;
    public static final int dt_copying_files = 2131165757;
    public static final int dt_download_utils = 2131165761;
    public static final int dt_downloading_utils = 2131165762;
    public static final int dt_error = 2131165766;
    public static final int dt_error_extracting = 2131165768;
    public static final int dt_extracted_to = 2131165770;
    public static final int dt_extracting = 2131165771;
    public static final int dt_file_picker = 2131165772;
    public static final int dt_folder_picker = 2131165774;
    public static final int dt_script_handler = 2131165800;
    public static final int dt_script_output = 2131165801;
    /**
     * dt_unlock_features and dt_welcome are assigned 2131165806 and 2131165808. Both come after
     * dt_script_output (2131165801) in value as well as in name.
     */
    public static final int dt_unlock_features;
    public static final int dt_welcome;
    public static final int execute = 2131165844;
    public static final int exit_first_attempt = 2131165845;
    public static final int exit_second_attempt = 2131165846;
    public static final int explore_rar_files = 2131165847;
    public static final int explore_tar_files = 2131165848;
    public static final int explore_zip_files = 2131165849;
    public static final int extract = 2131165852;
    public static final int fb_bottom_toolbar = 2131165857;
    /**
     * Assigned 2131165858, between fb_bottom_toolbar (2131165857) and fb_filter_hint (2131165859).
     * The fb_ string entries from fb_bottom_toolbar to fb_top_toolbar form one consecutive run,
     * 2131165857 to 2131165914, which includes this field and fb_simple_listview.
     */
    public static final int fb_detailed_listview;
    public static final int fb_filter_hint = 2131165859;
    public static final int fb_n_compress_complete = 2131165860;
    public static final int fb_n_copy_complete = 2131165861;
    public static final int fb_n_delete_complete = 2131165862;
    public static final int fb_n_execute_script_complete = 2131165863;
    public static final int fb_n_extract_complete = 2131165864;
    public static final int fb_n_move_complete = 2131165865;
    public static final int fb_n_shortcut_complete = 2131165866;
    public static final int fb_no_results = 2131165867;
    public static final int fb_parent_folder = 2131165868;
    public static final int fb_pc_appearance = 2131165869;
    public static final int fb_pc_other = 2131165870;
    public static final int fb_pc_sorting = 2131165871;
    public static final int fb_pc_startup = 2131165872;
    public static final int fb_ps_add_parent_folder = 2131165873;
    public static final int fb_ps_date_format = 2131165874;
    public static final int fb_ps_default_sort_type = 2131165875;
    public static final int fb_ps_enable_fast_scroll = 2131165876;
    public static final int fb_ps_explore_archives = 2131165877;
    public static final int fb_ps_explore_database_files = 2131165878;
    public static final int fb_ps_home_directory = 2131165879;
    public static final int fb_ps_home_directory_p1 = 2131165880;
    public static final int fb_ps_home_directory_p2 = 2131165881;
    public static final int fb_ps_list_folders_first = 2131165882;
    public static final int fb_ps_list_view = 2131165883;
    public static final int fb_ps_save_backup_on_file_edit = 2131165884;
    public static final int fb_ps_show_hidden_files = 2131165885;
    public static final int fb_ps_show_image_thumbnails = 2131165886;
    public static final int fb_ps_show_navigation_bar = 2131165887;
    public static final int fb_ps_show_storage_bar = 2131165888;
    public static final int fb_ps_time_format = 2131165889;
    public static final int fb_ps_toolbar_view = 2131165890;
    /**
     * The fb_pt_ names mirror the fb_ps_ names, but not by a fixed offset. fb_ps_add_parent_folder
     * is 2131165873 and fb_pt_add_parent_folder is 18 higher at 2131165891.
     * fb_ps_save_backup_on_file_edit (2131165884) and fb_pt_save_backup_on_file_edit (2131165903)
     * are 19 apart, because fb_pt_on_back_pressed_behavior has no fb_ps_ counterpart.
     */
    public static final int fb_pt_add_parent_folder = 2131165891;
    public static final int fb_pt_date_format = 2131165892;
    public static final int fb_pt_default_sort_type = 2131165893;
    public static final int fb_pt_enable_fast_scroll = 2131165894;
    public static final int fb_pt_explore_archives = 2131165895;
    public static final int fb_pt_explore_database_files = 2131165896;
    public static final int fb_pt_home_directory = 2131165897;
    public static final int fb_pt_home_directory_p1 = 2131165898;
    public static final int fb_pt_home_directory_p2 = 2131165899;
    public static final int fb_pt_list_folders_first = 2131165900;
    public static final int fb_pt_list_view = 2131165901;
    public static final int fb_pt_on_back_pressed_behavior = 2131165902;
    public static final int fb_pt_save_backup_on_file_edit = 2131165903;
    public static final int fb_pt_show_hidden_files = 2131165904;
    public static final int fb_pt_show_image_thumbnails = 2131165905;
    public static final int fb_pt_show_navigation_bar = 2131165906;
    public static final int fb_pt_show_storage_bar = 2131165907;
    public static final int fb_pt_time_format = 2131165908;
    public static final int fb_pt_toolbar_view = 2131165909;
    public static final int fb_remove_toolbar = 2131165910;
    public static final int fb_searching = 2131165911;
    public static final int fb_simple_gridview = 2131165912;
    /**
     * Assigned 2131165913 at initialization, even though its sibling fb_simple_gridview, one step
     * below, is a constant. A switch over these identifiers could carry a case for
     * fb_simple_gridview but not for this field.
     */
    public static final int fb_simple_listview;
    public static final int fb_top_toolbar = 2131165914;
    public static final int fbj_docuemnts = 2131165915;
    public static final int fbj_downloads = 2131165916;
    public static final int fbj_external_storage = 2131165917;
    public static final int fbj_music = 2131165918;
    public static final int fbj_pictures = 2131165919;
    public static final int fbj_system_root = 2131165920;
    public static final int fbj_videos = 2131165921;
    public static final int fi_is_ra = 2131165922;
    public static final int filename = 2131165927;
    public static final int folders_first = 2131165953;
    public static final int group = 2131165987;
    public static final int group_label = 2131165988;
    /**
     * i_ra and i_rtp are adjacent blank finals (2131166006 and 2131166007). is_rtp, assigned
     * 2131166037, is not next to them in value.
     */
    public static final int i_ra;
    public static final int i_rtp;
    public static final int ignore_backpressed = 2131166018;
    public static final int image_file = 2131166022;
    public static final int is_rtp;
    public static final int loading = 2131166066;
    public static final int location_label = 2131166068;
    /**
     * m_add, m_backups, m_build_prop_tweaks and m_create_backup are all filled in by the static
     * initializer, with values 2131166072, 2131166081, 2131166083 and 2131166084. No m_ string
     * here is a constant.
     */
    public static final int m_add;
    public static final int m_backups;
    public static final int m_build_prop_tweaks;
    public static final int m_create_backup;
    public static final int md5_label = 2131166179;
    public static final int mime_label = 2131166197;
    public static final int minimize = 2131167244;
    public static final int music_file = 2131166217;
    public static final int name_label = 2131166218;
    public static final int new_file = 2131166219;
    public static final int new_folder = 2131166220;
    /**
     * Assigned 2131166301 at initialization. tb_open, a separate constant at 2131166747, is a
     * different entry with a different value.
     */
    public static final int open;
    public static final int others = 2131166303;
    public static final int owner = 2131166324;
    public static final int owner_label = 2131166325;
    /**
     * Constant 2131165234, which is 1091 below owner_label (2131166325) declared just before it.
     * This is another case where name order says nothing about value.
     */
    public static final int paste = 2131165234;
    public static final int permissions_label = 2131166343;
    public static final int please_wait;
    public static final int processed_files = 2131166411;
    public static final int read = 2131166569;
    public static final int rename_success = 2131166576;
    public static final int root_check__not_rooted = 2131167260;
    public static final int root_check__rooted_and_denied = 2131167261;
    public static final int root_check__rooted_and_disabled = 2131167262;
    public static final int root_check__rooted_and_granted = 2131167263;
    public static final int root_check__rooted_only_adb = 2131167264;
    public static final int root_check__rooted_only_apps = 2131167265;
    public static final int s_date_asc = 2131166589;
    public static final int s_date_desc = 2131166590;
    /**
     * s_name_asc and s_name_desc (2131166591, 2131166592) sit between the constants s_date_desc
     * (2131166590) and s_size_asc (2131166593). s_value_asc and s_value_desc (2131166597,
     * 2131166598) follow s_type_desc (2131166596). So the s_ sort entries form one consecutive run
     * from 2131166589 to 2131166598, split across the two kinds of field.
     */
    public static final int s_name_asc;
    public static final int s_name_desc;
    public static final int s_size_asc = 2131166593;
    public static final int s_size_desc = 2131166594;
    public static final int s_type_asc = 2131166595;
    public static final int s_type_desc = 2131166596;
    public static final int s_value_asc;
    public static final int s_value_desc;
    public static final int script_file = 2131166610;
    public static final int search_hint = 2131166612;
    public static final int setgid = 2131166626;
    public static final int setuid = 2131166629;
    public static final int size_label = 2131166640;
    public static final int special_perms = 2131166658;
    public static final int sticky = 2131166663;
    public static final int store_picture_message = 2131167274;
    public static final int store_picture_title = 2131167275;
    public static final int symlink_label = 2131166692;
    /**
     * The six t_props_ entries are all blank finals, assigned 2131166709 through 2131166714 in
     * declaration order.
     */
    public static final int t_props_heap;
    public static final int t_props_lcd;
    public static final int t_props_maxevents;
    public static final int t_props_proxdelay;
    public static final int t_props_ring;
    public static final int t_props_wifi;
    /**
     * The tb_ strings, from tb_archive to tb_view, hold consecutive values 2131166731 to
     * 2131166764, including the three filled in at initialization.
     */
    public static final int tb_archive = 2131166731;
    public static final int tb_back = 2131166732;
    public static final int tb_bookmark = 2131166733;
    public static final int tb_cancel = 2131166734;
    public static final int tb_compress = 2131166735;
    public static final int tb_copy = 2131166736;
    public static final int tb_create = 2131166737;
    public static final int tb_delete = 2131166738;
    public static final int tb_exit = 2131166739;
    public static final int tb_filter = 2131166740;
    public static final int tb_home = 2131166741;
    public static final int tb_jump = 2131166742;
    public static final int tb_move = 2131166743;
    public static final int tb_multi = 2131166744;
    public static final int tb_new = 2131166745;
    public static final int tb_next = 2131166746;
    public static final int tb_open = 2131166747;
    public static final int tb_open_as = 2131166748;
    public static final int tb_ownership = 2131166749;
    public static final int tb_paste = 2131166750;
    public static final int tb_permissions = 2131166751;
    public static final int tb_prefs = 2131166752;
    public static final int tb_properties = 2131166753;
    public static final int tb_refresh = 2131166754;
    public static final int tb_rename = 2131166755;
    /**
     * A blank final here (2131166756), while DrawableRes.tb_search is a constant (2130838341).
     * Code that switches on string identifiers can have a case for most tb_ entries but not for
     * this one, tb_sort or tb_view. Those two also get their values at class initialization.
     */
    public static final int tb_search;
    public static final int tb_select = 2131166757;
    public static final int tb_send = 2131166758;
    public static final int tb_share = 2131166759;
    public static final int tb_shortcut = 2131166760;
    public static final int tb_sort;
    public static final int tb_unselect = 2131166762;
    public static final int tb_up = 2131166763;
    public static final int tb_view;
    public static final int text_file = 2131166768;
    public static final int timestamp_label = 2131166778;
    /**
     * Assigned 2131166828, below title_file_search (2131166861) and title_rootbrowser
     * (2131166905), which follow it in name order.
     */
    public static final int title_build_properties;
    public static final int title_file_search = 2131166861;
    public static final int title_rootbrowser = 2131166905;
    /**
     * Value 2131167283 is above the next declared entry, tst_added_to_bookmarks at 2131166953. The
     * tst_ entries at 2131167283 and 2131167284 stand apart from the other tst_ values, which end
     * at tst_success_shortcut (2131167034).
     */
    public static final int tst_activity_not_found = 2131167283;
    public static final int tst_added_to_bookmarks = 2131166953;
    public static final int tst_cancelled_extracting = 2131166960;
    public static final int tst_download_no_longer_exists = 2131167284;
    public static final int tst_execute_script_complete = 2131166973;
    public static final int tst_failed_load_activity = 2131166979;
    public static final int tst_failed_saving = 2131166982;
    public static final int tst_file_does_not_exist = 2131166986;
    public static final int tst_no_file_found = 2131167001;
    public static final int tst_none_selected = 2131167006;
    public static final int tst_on_back_pressed = 2131167008;
    public static final int tst_operation_failed = 2131167009;
    public static final int tst_saved_file = 2131167017;
    public static final int tst_success_compress = 2131167023;
    public static final int tst_success_copy = 2131167024;
    public static final int tst_success_delete = 2131167025;
    public static final int tst_success_extract = 2131167026;
    public static final int tst_success_move = 2131167027;
    public static final int tst_success_multi_compress = 2131167028;
    public static final int tst_success_multi_copy = 2131167029;
    public static final int tst_success_multi_delete = 2131167030;
    public static final int tst_success_multi_move = 2131167031;
    public static final int tst_success_ownership = 2131167032;
    public static final int tst_success_perms = 2131167033;
    public static final int tst_success_shortcut = 2131167034;
    public static final int tv_free = 2131167060;
    public static final int tv_no_bookmarks = 2131167064;
    /**
     * tv_no_prop_info and tv_no_props are adjacent blank finals, 2131167069 and 2131167070. They
     * lie between the constants tv_no_bookmarks (2131167064) and tv_storage_label_internal
     * (2131167078).
     */
    public static final int tv_no_prop_info;
    public static final int tv_no_props;
    public static final int tv_storage_label_internal = 2131167078;
    public static final int tv_storage_label_memory = 2131167079;
    public static final int tv_storage_label_sd = 2131167080;
    public static final int tv_storage_label_system = 2131167081;
    public static final int tv_used = 2131167086;
    public static final int video_file = 2131167101;
    public static final int write = 2131167129;
    /**
     * Last declared string, but not the highest value. 2131167131 is below
     * tst_download_no_longer_exists at 2131167284, so the final field is no upper bound for this
     * holder.
     */
    public static final int zip_file = 2131167131;

    static {
      // Runs once, when StringRes is first initialized, and assigns all 45 blank finals of this
      // holder. Its lines follow the declaration order above, but no assignment reads another
      // field, so reordering them would not change any value. Removing one fails compilation,
      // because every blank static final must be definitely assigned.
      be_is_ra = 2131165393;
      cb_never_show_again = 2131165467;
      d_list_all = 2131165498;
      d_pick_file = 2131165499;
      db_add = 2131165505;
      db_backup = 2131165512;
      db_cancel = 2131165514;
      db_close = 2131165516;
      db_delete = 2131165524;
      db_edit = 2131165528;
      db_no = 2131165546;
      db_ok = 2131165547;
      db_reboot = 2131165555;
      db_restore = 2131165560;
      db_yes = 2131165575;
      dm_bp_prompt_reboot = 2131165616;
      dt_unlock_features = 2131165806;
      dt_welcome = 2131165808;
      fb_detailed_listview = 2131165858;
      fb_simple_listview = 2131165913;
      i_ra = 2131166006;
      i_rtp = 2131166007;
      is_rtp = 2131166037;
      m_add = 2131166072;
      m_backups = 2131166081;
      m_build_prop_tweaks = 2131166083;
      m_create_backup = 2131166084;
      open = 2131166301;
      please_wait = 2131166352;
      s_name_asc = 2131166591;
      s_name_desc = 2131166592;
      s_value_asc = 2131166597;
      s_value_desc = 2131166598;
      t_props_heap = 2131166709;
      t_props_lcd = 2131166710;
      t_props_maxevents = 2131166711;
      t_props_proxdelay = 2131166712;
      t_props_ring = 2131166713;
      t_props_wifi = 2131166714;
      tb_search = 2131166756;
      tb_sort = 2131166761;
      tb_view = 2131166764;
      title_build_properties = 2131166828;
      tv_no_prop_info = 2131167069;
      tv_no_props = 2131167070;
    }
  }

  /**
   * Dimension identifiers, 2131296257 to 2131296320. They are mostly in name order but not
   * entirely. Two fields are set in the static initializer.
   */
  public static final class DimenRes {
    public static final int abs__action_bar_default_height = 2131296257;
    public static final int abs__action_bar_icon_vertical_padding = 2131296258;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131296259;
    public static final int abs__action_bar_subtitle_text_size = 2131296260;
    public static final int abs__action_bar_subtitle_top_margin = 2131296261;
    public static final int abs__action_bar_title_text_size = 2131296262;
    public static final int abs__action_button_min_width = 2131296265;
    /**
     * Declared before abs__dialog_min_width_major (2131296269) and abs__dialog_min_width_minor
     * (2131296270), yet valued higher at 2131296271. Declaration order is not value order even
     * inside the abs__ group.
     */
    public static final int abs__config_prefDialogWidth = 2131296271;
    public static final int abs__dialog_min_width_major = 2131296269;
    public static final int abs__dialog_min_width_minor = 2131296270;
    public static final int abs__dropdownitem_icon_width = 2131296272;
    public static final int abs__dropdownitem_text_padding_left = 2131296273;
    public static final int abs__dropdownitem_text_padding_right = 2131296274;
    public static final int abs__search_view_preferred_width = 2131296275;
    public static final int abs__search_view_text_min_width = 2131296276;
    /**
     * Assigned 2131296277 below, one above abs__search_view_text_min_width (2131296276), the last
     * abs__ dimension.
     */
    public static final int actionbar_home_width;
    /**
     * The default_ indicator dimensions run consecutively from 2131296294 to 2131296306, one per
     * field in declaration order.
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
    public static final int list_padding = 2131296309;
    public static final int menu_header_line = 2131296310;
    public static final int menu_header_padding_top = 2131296311;
    public static final int menu_icon_side = 2131296312;
    public static final int menu_item_padding = 2131296313;
    /**
     * Value 2131296266 lies among the abs__ values, one above abs__action_button_min_width
     * (2131296265), even though the name places it near the end of the list.
     */
    public static final int quickaction_image_size = 2131296266;
    public static final int rummy__download_image = 2131296319;
    /**
     * Assigned 2131296320 below, the highest dimension value and one above the entry declared just
     * before it (2131296319).
     */
    public static final int shadow_width;
    /**
     * Declared last but holds 2131296264, below most abs__ entries, so the last declared field is
     * not the largest value.
     */
    public static final int slidingmenu_offset = 2131296264;

    static {
      // Assigns the two DimenRes blank finals when the class is initialized. Code that reads only
      // the constant fields of DimenRes never causes this block to run.
      actionbar_home_width = 2131296277;
      shadow_width = 2131296320;
    }
  }

  /**
   * Animation identifiers, 2130968576 to 2130968603, rising with declaration order. appear and
   * disappear are set in the static initializer and hold the two lowest values.
   */
  public static final class AnimRes {
    /**
     * appear and disappear are not constant variables. A caller cannot use them as switch case
     * labels or annotation element values, unlike every other AnimRes field.
     */
    public static final int appear;
    public static final int disappear;
    /**
     * From here to slide_up the values are consecutive, 2130968583 through 2130968603, one per
     * declared field.
     */
    public static final int grow_from_bottom = 2130968583;
    public static final int grow_from_bottomleft_to_topright = 2130968584;
    public static final int grow_from_bottomright_to_topleft = 2130968585;
    public static final int grow_from_top = 2130968586;
    public static final int grow_from_topleft_to_bottomright = 2130968587;
    public static final int grow_from_topright_to_bottomleft = 2130968588;
    public static final int pump_bottom = 2130968589;
    public static final int pump_top = 2130968590;
    public static final int push_left_in = 2130968591;
    public static final int push_left_out = 2130968592;
    public static final int push_right_in = 2130968593;
    public static final int push_right_out = 2130968594;
    public static final int rail = 2130968595;
    public static final int shrink_from_bottom = 2130968596;
    public static final int shrink_from_bottomleft_to_topright = 2130968597;
    public static final int shrink_from_bottomright_to_topleft = 2130968598;
    public static final int shrink_from_top = 2130968599;
    public static final int shrink_from_topleft_to_bottomright = 2130968600;
    public static final int shrink_from_topright_to_bottomleft = 2130968601;
    public static final int slide_down = 2130968602;
    public static final int slide_up = 2130968603;

    static {
      // Sets appear to 2130968576 and disappear to 2130968578, both below grow_from_bottom
      // (2130968583). The first read of either one initializes AnimRes; reading only the constant
      // fields does not.
      appear = 2130968576;
      disappear = 2130968578;
    }
  }

  /**
   * View identifiers, 2131623936 to 2131624937, with no relation between declaration order and
   * value. For example, abs__action_bar (2131624015) is declared before abs__action_bar_container
   * (2131624014). Fourteen fields are assigned in the static initializer. Several names here also
   * appear in other holders, always with values from a different range.
   */
  public static final class IdRes {
    public static final int abs__action_bar = 2131624015;
    public static final int abs__action_bar_container = 2131624014;
    public static final int abs__action_bar_subtitle = 2131624000;
    public static final int abs__action_bar_title = 2131623999;
    public static final int abs__action_context_bar = 2131624016;
    /**
     * Lowest view identifier, 2131623936. abs__action_menu_presenter, abs__home,
     * abs__progress_circular, abs__progress_horizontal and abs__up follow at 2131623937 to
     * 2131623941.
     */
    public static final int abs__action_menu_divider = 2131623936;
    public static final int abs__action_menu_presenter = 2131623937;
    /**
     * LayoutRes also declares abs__action_mode_bar, with value 2130903046. This one, 2131624020,
     * is a view identifier, and the two are not interchangeable even though both are int.
     */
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
    /**
     * Same name as LayoutRes.action_item (2130903061). This view identifier is 2131624033, and
     * iv_icon (2131624034) and tv_title (2131624035) follow it.
     */
    public static final int action_item = 2131624033;
    public static final int add_bookmark = 2131624494;
    public static final int adjust_height = 2131623971;
    public static final int adjust_width = 2131623972;
    public static final int archive_compr_spinner = 2131624502;
    public static final int archive_name = 2131624500;
    public static final int archive_type_spinner = 2131624501;
    /**
     * Valued 2131624758, one above arrow_up (2131624757). This is the reverse of the pair's order
     * in DrawableRes, where arrow_down is 2130837640 and arrow_up 2130837641.
     */
    public static final int arrow_down = 2131624758;
    public static final int arrow_up = 2131624757;
    public static final int auto = 2131623986;
    public static final int bookmark_label = 2131624492;
    public static final int bottom = 2131623995;
    public static final int btm_toolbar = 2131624534;
    public static final int btn_divider = 2131624529;
    public static final int btns = 2131624526;
    public static final int cancel_filter = 2131624531;
    public static final int captionGroup = 2131624515;
    public static final int captionLocation = 2131624505;
    public static final int captionMD5 = 2131624519;
    public static final int captionMime = 2131624517;
    public static final int captionName = 2131624504;
    public static final int captionOwner = 2131624513;
    public static final int captionPermissions = 2131624507;
    public static final int captionSize = 2131624509;
    public static final int captionSymlink = 2131624521;
    public static final int captionTimestamp = 2131624511;
    public static final int checkbox = 2131624261;
    public static final int checkbox_layout = 2131624430;
    /**
     * The chk fields are declared by name, but their values step through row1 (2131624553),
     * chkUserRead to chkUserExecute (2131624554 to 2131624556), row2 (2131624557), chkGroupRead to
     * chkGroupExecute (2131624558 to 2131624560), row3 (2131624561) and chkOthersRead to
     * chkOthersExecute (2131624562 to 2131624564). chkSetuid, chkSetgid and chkSticky take
     * 2131624568, 2131624570 and 2131624572, alternating with row4a, row4b and row4c.
     */
    public static final int chkGroupExecute = 2131624560;
    public static final int chkGroupRead = 2131624558;
    public static final int chkGroupWrite = 2131624559;
    public static final int chkOthersExecute = 2131624564;
    public static final int chkOthersRead = 2131624562;
    public static final int chkOthersWrite = 2131624563;
    public static final int chkSetgid = 2131624570;
    public static final int chkSetuid = 2131624568;
    public static final int chkSticky = 2131624572;
    public static final int chkUserExecute = 2131624556;
    public static final int chkUserRead = 2131624554;
    public static final int chkUserWrite = 2131624555;
    public static final int column1 = 2131624549;
    public static final int column2 = 2131624550;
    public static final int column3 = 2131624551;
    public static final int column4 = 2131624552;
    public static final int dark = 2131623987;
    public static final int date = 2131624152;
    public static final int default_ad = 2131624038;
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
    public static final int edit_query = 2131624021;
    /**
     * First of the IdRes blank finals, assigned 2131624294. listview_progress (2131624295) and
     * listview_emptytext (2131624296) follow it in value, while listview itself is assigned
     * 2131624078, well below.
     */
    public static final int empty_listview_layout;
    public static final int empty_space = 2131624720;
    public static final int empty_space2 = 2131624902;
    public static final int et_filename = 2131624267;
    public static final int et_filter = 2131624532;
    public static final int et_location = 2131624264;
    /**
     * Shares its name with DrawableRes.fb_home (2130837892); this view identifier is 2131624536.
     */
    public static final int fb_home = 2131624536;
    public static final int file_date = 2131624542;
    public static final int file_icon = 2131624539;
    public static final int file_info = 2131624543;
    public static final int file_info_layout = 2131624541;
    public static final int file_name = 2131624540;
    /**
     * Same name as StringRes.filename (2131165927), but here it is 2131624612. et_filename
     * (2131624267) is a separate view identifier.
     */
    public static final int filename = 2131624612;
    public static final int filter = 2131624527;
    public static final int folder_name = 2131624537;
    public static final int footer = 2131624806;
    public static final int freeStorageText = 2131624640;
    public static final int fullscreen = 2131623991;
    public static final int gridview = 2131624535;
    /**
     * Same name as StringRes.group (2131165987), with a different value, 2131624498. spinGroup
     * (2131624499) is one above it.
     */
    public static final int group = 2131624498;
    public static final int header2 = 2131624804;
    public static final int homeAsUp = 2131623978;
    public static final int horizontal_progress_bar = 2131624441;
    public static final int horizontal_progress_count = 2131624443;
    public static final int horizontal_progress_message = 2131624444;
    public static final int horizontal_progress_percent = 2131624442;
    public static final int hsv_btm_toolbar = 2131624533;
    public static final int hsv_toolbar = 2131624547;
    public static final int hsv_top_toolbar = 2131624524;
    public static final int icon = 2131624143;
    public static final int icon_holder = 2131624654;
    public static final int icon_only = 2131623984;
    public static final int indicator = 2131624036;
    public static final int info = 2131624641;
    public static final int iv_icon = 2131624034;
    public static final int label = 2131624133;
    public static final int layout_dialog_title = 2131624418;
    public static final int layout_dialog_view = 2131624422;
    public static final int layout_horizontal_progress = 2131624440;
    public static final int layout_indeterminate_progress = 2131624437;
    public static final int lblGroup = 2131624518;
    public static final int lblLocation = 2131624508;
    public static final int lblMD5 = 2131624522;
    public static final int lblMime = 2131624520;
    public static final int lblName = 2131624506;
    public static final int lblOwner = 2131624516;
    public static final int lblPermissions = 2131624510;
    public static final int lblSize = 2131624512;
    public static final int lblSymlink = 2131624523;
    public static final int lblTimestamp = 2131624514;
    public static final int left = 2131623989;
    public static final int light = 2131623988;
    /**
     * LayoutRes.linear_colorbar is 2130903174; this view identifier is 2131624249 and unrelated to
     * it in value.
     */
    public static final int linear_colorbar = 2131624249;
    public static final int linearbar = 2131624636;
    public static final int listMode = 2131623974;
    /**
     * Assigned 2131624078 in the static initializer. The gridview identifier (2131624535) is a
     * constant, so only gridview can appear as a case in a switch over view identifiers.
     */
    public static final int listview;
    public static final int listview_emptytext;
    public static final int listview_progress;
    public static final int location_layout = 2131624263;
    public static final int location_title = 2131624262;
    /**
     * Assigned 2131624144 at initialization. Because it is not a constant, a change to that value
     * reaches callers without recompiling them. That is not true of constants such as icon
     * (2131624143), one step below.
     */
    public static final int main;
    public static final int margin = 2131623992;
    public static final int name = 2131624147;
    public static final int name_title = 2131624266;
    public static final int navigation_bar = 2131624425;
    public static final int navigation_bar_hsv = 2131624424;
    public static final int negative_button = 2131624530;
    public static final int negative_button_divider = 2131624453;
    public static final int negative_dialog_button = 2131624452;
    public static final int neutral_dialog_button = 2131624454;
    public static final int no_results = 2131624495;
    public static final int none = 2131623973;
    public static final int normal = 2131623975;
    public static final int notif_icon = 2131624894;
    public static final int notif_icon_background = 2131624893;
    public static final int notif_msg = 2131624896;
    public static final int notif_msg_right = 2131624899;
    public static final int notif_progress = 2131624897;
    public static final int notif_small_msg = 2131624898;
    public static final int notif_time = 2131624895;
    /**
     * Same name as StringRes.owner (2131166324). This view identifier is 2131624496, two below
     * group (2131624498), with spinOwner (2131624497) between them.
     */
    public static final int owner = 2131624496;
    public static final int pager = 2131624037;
    public static final int path_seperator = 2131624538;
    public static final int perm_mode = 2131624574;
    public static final int perm_string = 2131624573;
    public static final int pick_folder = 2131624265;
    public static final int positive_button = 2131624528;
    public static final int positive_button_divider = 2131624455;
    public static final int positive_dialog_button = 2131624456;
    public static final int predefined_props_title = 2131624308;
    public static final int progress_bar = 2131624493;
    public static final int progress_indeterminate_message = 2131624439;
    /**
     * The prop_ view identifiers mix both kinds of field across 2131624310 to 2131624319.
     * prop_description_title (2131624310), prop_description (2131624311), prop_name (2131624313),
     * prop_value (2131624315), prop_values_title (2131624316), prop_info_layout (2131624318) and
     * prop_info (2131624319) are set at initialization. prop_name_title (2131624312) and
     * prop_value_title (2131624314) are constants.
     */
    public static final int prop_description;
    public static final int prop_description_title;
    public static final int prop_info;
    public static final int prop_info_layout;
    public static final int prop_name;
    public static final int prop_name_title = 2131624312;
    public static final int prop_value;
    public static final int prop_value_title = 2131624314;
    public static final int prop_values_title;
    public static final int radiobutton = 2131624431;
    public static final int relativeLayout1 = 2131624503;
    public static final int right = 2131623990;
    public static final int row1 = 2131624553;
    public static final int row2 = 2131624557;
    public static final int row3 = 2131624561;
    public static final int row4 = 2131624566;
    public static final int row4a = 2131624567;
    public static final int row4b = 2131624569;
    public static final int row4c = 2131624571;
    public static final int scroll = 2131624805;
    public static final int scrollView1 = 2131624172;
    public static final int scroll_dialog_message = 2131624435;
    public static final int scroller = 2131624755;
    public static final int search_bar = 2131624575;
    public static final int searchbar = 2131624320;
    public static final int section_header_divider = 2131624754;
    public static final int section_header_text = 2131624753;
    public static final int selected_view = 2131623949;
    public static final int showCustom = 2131623979;
    public static final int showHome = 2131623980;
    public static final int showTitle = 2131623981;
    public static final int site = 2131624900;
    /**
     * Highest view identifier, 2131624937. LayoutRes.slidingmenumain (2130903240) shares the name,
     * but it is a layout identifier with a different value.
     */
    public static final int slidingmenumain = 2131624937;
    public static final int small_message = 2131624674;
    public static final int special_perms_layout = 2131624565;
    public static final int spinGroup = 2131624499;
    public static final int spinOwner = 2131624497;
    /**
     * spin_predefined (2131624309) and spin_values (2131624317) are set at initialization.
     * spin_predefined is one above the constant predefined_props_title (2131624308), and
     * spin_values falls inside the prop_ range.
     */
    public static final int spin_predefined;
    public static final int spin_values;
    public static final int standard = 2131623967;
    public static final int storageChartLabel = 2131624639;
    public static final int storage_color_bar = 2131624637;
    public static final int sublabel = 2131624432;
    public static final int subtitle_text = 2131624421;
    public static final int tabMode = 2131623976;
    public static final int text_editor_icon = 2131624491;
    public static final int text_field = 2131624576;
    public static final int title_checkbox = 2131624434;
    public static final int title_divider = 2131624350;
    public static final int title_icon = 2131624419;
    public static final int title_progress = 2131624433;
    public static final int title_text = 2131624420;
    public static final int titlebar = 2131624490;
    public static final int toolbar = 2131624548;
    public static final int top = 2131623996;
    public static final int top_toolbar = 2131624525;
    public static final int tracks = 2131624756;
    public static final int triangle = 2131623993;
    public static final int tv_title = 2131624035;
    public static final int underline = 2131623994;
    public static final int useLogo = 2131623982;
    public static final int usedStorageText = 2131624638;
    public static final int website_icon = 2131624901;
    public static final int wide = 2131623985;
    public static final int wrap_content = 2131623983;

    static {
      // Assigns the fourteen IdRes blank finals on the first initialization of IdRes. Each must be
      // assigned exactly once, and because the lines read no other fields, their order has no
      // effect on the results.
      empty_listview_layout = 2131624294;
      listview = 2131624078;
      listview_emptytext = 2131624296;
      listview_progress = 2131624295;
      main = 2131624144;
      prop_description = 2131624311;
      prop_description_title = 2131624310;
      prop_info = 2131624319;
      prop_info_layout = 2131624318;
      prop_name = 2131624313;
      prop_value = 2131624315;
      prop_values_title = 2131624316;
      spin_predefined = 2131624309;
      spin_values = 2131624317;
    }
  }

  /**
   * Layout identifiers, 2130903040 to 2130903240, rising with declaration order. The four bp_
   * fields and collapsible_edittext are blank finals set in the static initializer.
   */
  public static final class LayoutRes {
    /**
     * Fields from here through action_item_vertical hold consecutive values, 2130903040 to
     * 2130903063, one per field.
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
    /**
     * bp_add_prop, bp_edit_prop, bp_list and bp_list_prop get 2130903103 to 2130903106 in the
     * static initializer, and collapsible_edittext gets 2130903107. The five run-time fields thus
     * form one consecutive block that none of the constants around them enters.
     */
    public static final int bp_add_prop;
    public static final int bp_edit_prop;
    public static final int bp_list;
    public static final int bp_list_prop;
    public static final int collapsible_edittext;
    /**
     * dialog_list_item and dialog_main are consecutive at 2130903133 and 2130903134. The fb_
     * layouts then start at 2130903140.
     */
    public static final int dialog_list_item = 2130903133;
    public static final int dialog_main = 2130903134;
    public static final int fb_bookmarks = 2130903140;
    public static final int fb_change_owner = 2130903141;
    public static final int fb_dialog_archive = 2130903142;
    public static final int fb_file_properties = 2130903143;
    public static final int fb_filelist = 2130903144;
    public static final int fb_folder_path = 2130903145;
    public static final int fb_list_item_db = 2130903146;
    public static final int fb_list_item_file = 2130903147;
    /**
     * fb_main is 2130903149, two above fb_list_item_file (2130903147). The fb_ layouts are
     * otherwise consecutive from 2130903140 to 2130903155.
     */
    public static final int fb_main = 2130903149;
    public static final int fb_menu_item = 2130903150;
    public static final int fb_permissions = 2130903151;
    public static final int fb_pick_location = 2130903152;
    public static final int fb_search = 2130903153;
    public static final int fb_simple_tabs = 2130903154;
    public static final int fb_text_editor = 2130903155;
    public static final int linear_colorbar = 2130903174;
    public static final int lv_main = 2130903191;
    public static final int popup_horizontal = 2130903203;
    public static final int popup_vertical = 2130903204;
    public static final int quickaction = 2130903212;
    public static final int rummy__download_notification = 2130903223;
    public static final int rummy__list_item_download = 2130903224;
    public static final int rummy__pinned_section_header_holo = 2130903225;
    public static final int sherlock_spinner_dropdown_item = 2130903232;
    public static final int sherlock_spinner_item = 2130903233;
    /**
     * Last declared and highest layout value, 2130903240.
     */
    public static final int slidingmenumain = 2130903240;

    static {
      // Runs once when LayoutRes is initialized, which happens on the first read of one of the
      // five blank finals. Code that reads only the constant layout fields never runs it.
      bp_add_prop = 2130903103;
      bp_edit_prop = 2130903104;
      bp_list = 2130903105;
      bp_list_prop = 2130903106;
      collapsible_edittext = 2130903107;
    }
  }

  /**
   * Holds a single XML resource identifier. Its only field is a blank final, so XmlRes has no
   * compile-time constants, and the first read of build_props initializes the class.
   */
  public static final class XmlRes {
    /**
     * Not usable as a switch case label or annotation element value, since its value comes from
     * the static initializer rather than from a constant expression.
     */
    public static final int build_props;

    static {
      // The value 2131099648 lies between the animation range (up to 2130968603) and the string
      // range (from 2131165184), so it equals no other identifier in ResourceIds.
      build_props = 2131099648;
    }
  }
}
