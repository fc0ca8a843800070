/*
 * Declares read-only int constants, sorted into eight static nested classes that hold nothing else
 * and declare no methods, so callers read them as AppResources.Group.name. The group must always
 * be named, because one simple name can carry different numbers in different groups: favorite is
 * 2130837878 in DrawableResources but 2131624286 in IdResources. Most fields have literal
 * initializers and are compile-time constants copied into each reading class. The rest are blank
 * finals that each group's static block assigns once, on that group's first active use. Each group
 * keeps its values in its own numeric band, and no two bands overlap.
 */
package com.jrummyapps.resources4;

/**
 * AppResources itself has no fields, methods or static block. Referencing one of its nested groups
 * therefore never runs code here, and initializing one group leaves the other seven untouched. The
 * suppression annotation has source retention. It changes only what the compiler and editors
 * report, is not kept in the compiled class, and has no effect at run time.
 */
@SuppressWarnings("ALL") public final class AppResources {

  /**
   * Twenty-one literal values run without gaps from 2130968583 (grow_from_bottom) to 2130968603
   * (slide_up), one step per field in declaration order. The two bare fields take lower values in
   * the static block. A new field given any number from 2130968583 to 2130968603 would share it
   * with an existing field here, and code comparing an int against both could no longer tell them
   * apart.
   */
  public static final class AnimResources {
    /**
     * With no initializer, appear is a blank final rather than a constant variable. A class that
     * reads it fetches the value at run time, and that first read initializes AnimResources, which
     * runs its static block. It cannot serve as a switch case label or as an annotation element
     * value, since both require a constant expression; the compiler rejects such uses.
     */
    public static final int appear;
    /**
     * Like appear, disappear is filled in only by the static block, so its value reaches reading
     * classes at run time. Editing its number there changes what already compiled callers see
     * without recompiling them. That is not true of the literal fields that follow, whose numbers
     * are fixed into each caller when the caller is compiled.
     */
    public static final int disappear;
    /**
     * A literal initializer makes this a constant variable. The compiler copies 2130968583 into
     * every class that reads grow_from_bottom, and such a read does not initialize AnimResources.
     * If the number here changes, every reading class must be recompiled, or it will go on using
     * the old 2130968583.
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
      // appear gets 2130968576 here and disappear, on the next line, 2130968578. Both are below
      // the first literal, 2130968583, so the bare pair fits the rising order of the rest. Java
      // requires each blank static final to be assigned exactly once by the end of the static
      // initializer, so deleting either line, or assigning either field a second time, fails to
      // compile. The block only stores literals and calls nothing, so there is no initialization
      // cycle through which another class could see the default 0.
      appear = 2130968576;
      disappear = 2130968578;
    }
  }

  /**
   * Values here run from 2131230733 (archive_type) to 2131230785 (time_formats_values) and rise
   * with declaration order. Names of the form X and X_values take consecutive numbers:
   * date_formats 2131230744 and date_formats_values 2131230745, fb_list_mode 2131230765 and
   * fb_list_mode_values 2131230766, time_formats 2131230784 and time_formats_values 2131230785.
   * Each is still its own constant, and nothing in this class ties the two members of a pair
   * together beyond that numbering.
   */
  public static final class ArrayResources {
    public static final int archive_type = 2131230733;
    /**
     * This blank final is set in the static block below. Reading it, or
     * ba_install_location_values, from another class triggers initialization of ArrayResources.
     * The JVM runs the static block under its class-initialization lock, so any thread that reads
     * either field after that sees the assigned number, not 0.
     */
    public static final int ba_install_location_entries;
    public static final int ba_install_location_values;
    public static final int compression_level = 2131230740;
    public static final int compression_tar = 2131230741;
    public static final int date_formats = 2131230744;
    public static final int date_formats_values = 2131230745;
    /**
     * fb_backpress_behavior (2131230762) starts a run of seven consecutive values that ends with
     * fb_toolbar_view_values (2131230768). fb_explore_archives sits inside that run at 2131230764
     * and is the only fb_ field here without a matching _values field.
     */
    public static final int fb_backpress_behavior = 2131230762;
    public static final int fb_backpress_behavior_values = 2131230763;
    public static final int fb_explore_archives = 2131230764;
    public static final int fb_list_mode = 2131230765;
    public static final int fb_list_mode_values = 2131230766;
    public static final int fb_toolbar_view = 2131230767;
    public static final int fb_toolbar_view_values = 2131230768;
    /**
     * file_sort_type_values (2131230770) is declared before file_sort_types (2131230771) because
     * the names are compared character by character. They match through file_sort_type, and then
     * '_' (code 95) sorts before 's' (code 115). The values follow the same order, so for these
     * two, declaration order and numeric order agree.
     */
    public static final int file_sort_type_values = 2131230770;
    public static final int file_sort_types = 2131230771;
    public static final int time_formats = 2131230784;
    public static final int time_formats_values = 2131230785;

    static {
      // ba_install_location_entries becomes 2131230736 and ba_install_location_values 2131230737.
      // Both sit between archive_type (2131230733) and compression_level (2131230740), the same
      // place the two fields take in name order. Giving either field a literal initializer on its
      // declaration compiles only if its line here is removed in the same change, since a final
      // field cannot be assigned twice.
      ba_install_location_entries = 2131230736;
      ba_install_location_values = 2131230737;
    }
  }

  /**
   * This is the largest group. Its values run from 2130837504 (ab_bottom_solid_dark) to 2130838384
   * (vpi__tab_unselected_pressed_holo) and rise with declaration order, though with gaps:
   * abs__toast_frame is 2130837620 and the next field, action_item_btn, is 2130837622. The 21 bare
   * fields take places in that same rising order once the static block assigns them. For example,
   * ad gets 2130837625, right after activated_background_holo_dark at 2130837624.
   */
  public static final class DrawableResources {
    public static final int ab_bottom_solid_dark = 2130837504;
    public static final int ab_solid_dark = 2130837505;
    public static final int ab_solid_dark_holo = 2130837506;
    public static final int ab_stacked_solid_dark = 2130837507;
    public static final int ab_transparent_dark = 2130837508;
    /**
     * The abs__ fields form their own run, from 2130837509 to 2130837620. They are distinct
     * constants from the similarly named fields outside that run: ab_solid_dark_holo is
     * 2130837506, while abs__ab_solid_dark_holo is 2130837516. Swapping one name for the other in
     * a caller silently changes the number it passes on.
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
    /**
     * abs__ic_clear and its three longer variants take 2130837543 through 2130837546 in name
     * order. A name that is a prefix of another always sorts first, which is why the bare
     * abs__ic_clear comes before abs__ic_clear_disabled, abs__ic_clear_holo_light and
     * abs__ic_clear_normal.
     */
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
    /**
     * abs__toast_frame (2130837620) ends the abs__ run, and the next field, action_item_btn, is
     * 2130837622. The literals rise but are not contiguous, so the distance between two neighbours
     * carries no meaning. A field's value cannot be worked out by counting fields from the top.
     */
    public static final int abs__toast_frame = 2130837620;
    public static final int action_item_btn = 2130837622;
    public static final int action_item_selected = 2130837623;
    public static final int activated_background_holo_dark = 2130837624;
    /**
     * ad is one of 21 fields in this group with no initializer; its number, 2130837625, comes from
     * the static block. Unlike its literal neighbours it is not copied into reading classes. The
     * first read from any class initializes DrawableResources, and ad cannot be used as a switch
     * case label.
     */
    public static final int ad;
    public static final int appicon;
    /**
     * arrow_down (2130837640) and arrow_up (2130837641) reappear in IdResources as 2131624758 and
     * 2131624757, in reversed numeric order there. If a file statically imports both
     * DrawableResources.* and IdResources.*, an unqualified arrow_down is ambiguous and fails to
     * compile, so such code must name the group.
     */
    public static final int arrow_down = 2130837640;
    public static final int arrow_up = 2130837641;
    public static final int bg_fade = 2130837649;
    public static final int bg_repeat_dark_theme = 2130837652;
    public static final int btn_cancel = 2130837666;
    public static final int btn_cancel_default = 2130837667;
    public static final int btn_cancel_disabled = 2130837668;
    public static final int btn_cancel_pressed = 2130837669;
    public static final int btn_cancel_selected = 2130837670;
    /**
     * From btn_check_holo_dark (2130837671) to btn_check_on_pressed_holo_light (2130837692), the
     * fields come in dark/light pairs on consecutive numbers, with dark first, since _dark sorts
     * before _light. The btn_radio_ run, 2130837717 to 2130837738, is paired the same way:
     * btn_radio_off_holo_dark is 2130837725 and btn_radio_off_holo_light is 2130837726.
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
    public static final int btn_default_disabled_focused_holo_dark = 2130837696;
    public static final int btn_default_disabled_holo_dark = 2130837697;
    public static final int btn_default_focused_holo_dark = 2130837698;
    public static final int btn_default_holo_dark = 2130837699;
    public static final int btn_default_normal_holo_dark = 2130837700;
    public static final int btn_default_pressed_holo_dark = 2130837701;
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
    /**
     * The btn_toggle_ fields hold 2130837747 to 2130837757, eleven consecutive values, and only
     * dark variants exist in this run. btn_transparent follows at 2130837758, so the toggle run
     * and the next field leave no gap between them.
     */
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
    /**
     * check_mark is assigned 2130837769 in the static block, between btn_transparent_pressed
     * (2130837759) and common_full_open_on_phone (2130837821). That gap of 62 between literal
     * neighbours shows how sparse the numbers are. A new literal cannot be given a value by
     * interpolating between neighbours without first checking the values already in use, including
     * the ones assigned in the static block.
     */
    public static final int check_mark;
    public static final int common_full_open_on_phone = 2130837821;
    /**
     * The common_google_signin_btn_ fields hold 2130837822 through 2130837841, twenty consecutive
     * values in name order. Each of the four bases, icon_dark, icon_light, text_dark and
     * text_light, is followed by its disabled, focused, normal and pressed variants. So icon_dark
     * is 2130837822 and its pressed variant is 2130837826.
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
    public static final int dialog_bg_ics = 2130837853;
    public static final int dialog_full_holo_dark = 2130837854;
    public static final int dialog_full_holo_light = 2130837855;
    /**
     * download (2130837858) and ic_action_download (2130837958) differ by exactly 100 but are
     * independent constants. The first is assigned in the static block and the second is a
     * literal, so only ic_action_download can be a case label or annotation value.
     */
    public static final int download;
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
    public static final int favorite;
    /**
     * The fb_ fields span 2130837879 (fb_audio) to 2130837913 (fb_zip), 34 fields over 35 numbers,
     * with a single gap: fb_home is 2130837892 and fb_image 2130837894. Six of them are bare and
     * are set in the static block: fb_folder 2130837889, fb_image 2130837894, fb_properties
     * 2130837899, fb_system 2130837905, fb_video 2130837909 and fb_zip 2130837913.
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
    public static final int fb_folder;
    public static final int fb_font = 2130837890;
    public static final int fb_font_folder = 2130837891;
    public static final int fb_home = 2130837892;
    public static final int fb_image;
    public static final int fb_jar = 2130837895;
    public static final int fb_notification_icon = 2130837896;
    public static final int fb_pdf = 2130837897;
    public static final int fb_pic_folder = 2130837898;
    public static final int fb_properties;
    public static final int fb_rar = 2130837900;
    public static final int fb_script = 2130837901;
    public static final int fb_sdcard = 2130837902;
    public static final int fb_simple_grid = 2130837903;
    public static final int fb_simple_list = 2130837904;
    public static final int fb_system;
    public static final int fb_system_folder = 2130837906;
    public static final int fb_tar = 2130837907;
    public static final int fb_txt = 2130837908;
    public static final int fb_video;
    public static final int fb_video_folder = 2130837910;
    public static final int fb_web = 2130837911;
    public static final int fb_xls = 2130837912;
    public static final int fb_zip;
    public static final int footer_bg = 2130837914;
    public static final int grid_selector_background = 2130837918;
    public static final int grid_selector_background_focus = 2130837919;
    public static final int grid_selector_background_pressed = 2130837920;
    public static final int gv_border_black = 2130837927;
    public static final int gv_border_light = 2130837928;
    public static final int header_black = 2130837931;
    /**
     * The three bare ic_action_ fields get 2130837946, 2130837964 and 2130838004 from the static
     * block. These interleave with the literal ic_action_download (2130837958) and ic_action_save
     * (2130838002) in name order. Only those two literals qualify as compile-time constants, so
     * code needing all five as case labels cannot have them.
     */
    public static final int ic_action_cancel_dark;
    public static final int ic_action_download = 2130837958;
    public static final int ic_action_favorite_dark;
    public static final int ic_action_save = 2130838002;
    public static final int ic_action_search_dark;
    public static final int ic_launcher_boot_animations;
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
    public static final int next;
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
     * progressbar_indeterminate_holo1 to progressbar_indeterminate_holo8 take 2130838198 to
     * 2130838205, so each currently equals 2130838197 plus its trailing digit; holo5, for example,
     * is 2130838202. That relation is only a property of the present numbers and nothing enforces
     * it. Code that computes one of these from an index instead of reading the field would break
     * if any value here moved.
     */
    public static final int progressbar_indeterminate_holo1 = 2130838198;
    public static final int progressbar_indeterminate_holo2 = 2130838199;
    public static final int progressbar_indeterminate_holo3 = 2130838200;
    public static final int progressbar_indeterminate_holo4 = 2130838201;
    public static final int progressbar_indeterminate_holo5 = 2130838202;
    public static final int progressbar_indeterminate_holo6 = 2130838203;
    public static final int progressbar_indeterminate_holo7 = 2130838204;
    public static final int progressbar_indeterminate_holo8 = 2130838205;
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
    public static final int shuffle;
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
     * tb_add, assigned 2130838322 in the static block, directly follows table (2130838321). The
     * tb_ fields then run without gaps from 2130838322 to 2130838348, with tb_cancel, tb_delete
     * and tb_permissions also coming from the static block. The same tb_ names in StringResources
     * carry other numbers: tb_back is 2130838323 here and 2131166732 there.
     */
    public static final int tb_add;
    public static final int tb_back = 2130838323;
    public static final int tb_bookmark = 2130838324;
    public static final int tb_cancel;
    public static final int tb_compress = 2130838326;
    public static final int tb_copy = 2130838327;
    public static final int tb_delete;
    public static final int tb_deselect = 2130838329;
    public static final int tb_extract = 2130838330;
    public static final int tb_filter = 2130838331;
    public static final int tb_jump = 2130838332;
    public static final int tb_move = 2130838333;
    public static final int tb_multi_sel = 2130838334;
    public static final int tb_next = 2130838335;
    public static final int tb_ownership = 2130838336;
    public static final int tb_permissions;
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
    /**
     * vpi__tab_indicator through vpi__tab_unselected_pressed_holo close the group at 2130838378 to
     * 2130838384. vpi__tab_unselected_pressed_holo holds the largest number in DrawableResources.
     * A literal declared after it would need a value above 2130838384 to keep values rising with
     * declaration order.
     */
    public static final int vpi__tab_indicator = 2130838378;
    public static final int vpi__tab_selected_focused_holo = 2130838379;
    public static final int vpi__tab_selected_holo = 2130838380;
    public static final int vpi__tab_selected_pressed_holo = 2130838381;
    public static final int vpi__tab_unselected_focused_holo = 2130838382;
    public static final int vpi__tab_unselected_holo = 2130838383;
    public static final int vpi__tab_unselected_pressed_holo = 2130838384;

    static {
      // The 21 assignments here follow name order and match where each bare field sits among the
      // literals. favorite's 2130837878, for instance, falls between fastscroll_thumb_pressed_holo
      // (2130837877) and fb_audio (2130837879). All 21 run together the first time any one of them
      // is read from another class; reading a literal field of this group does not trigger them.
      ad = 2130837625;
      appicon = 2130837632;
      check_mark = 2130837769;
      download = 2130837858;
      favorite = 2130837878;
      fb_folder = 2130837889;
      fb_image = 2130837894;
      fb_properties = 2130837899;
      fb_system = 2130837905;
      fb_video = 2130837909;
      fb_zip = 2130837913;
      ic_action_cancel_dark = 2130837946;
      ic_action_favorite_dark = 2130837964;
      ic_action_search_dark = 2130838004;
      ic_launcher_boot_animations = 2130838045;
      next = 2130838161;
      shuffle = 2130838258;
      tb_add = 2130838322;
      tb_cancel = 2130838325;
      tb_delete = 2130838328;
      tb_permissions = 2130838337;
    }
  }

  /**
   * Unlike the groups above, declaration order here says little about value. abs__action_bar
   * (2131624015) is declared before abs__action_bar_container (2131624014), and
   * abs__action_menu_divider, sixth in the list, holds the group's lowest value, 2131623936.
   * Values span 2131623936 to 2131624960 (screenshot), and 31 fields take theirs from the static
   * block.
   */
  public static final class IdResources {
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
    /**
     * abs__checkbox (2131624011) and checkbox (2131624261) are separate constants 250 apart, and
     * the same goes for abs__icon (2131624009) and icon (2131624143). A caller holding one of the
     * pair cannot get the other from it.
     */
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
    public static final int add_bookmark = 2131624494;
    public static final int adjust_height = 2131623971;
    public static final int adjust_width = 2131623972;
    public static final int archive_compr_spinner = 2131624502;
    public static final int archive_name = 2131624500;
    public static final int archive_type_spinner = 2131624501;
    /**
     * Here arrow_down (2131624758) is one above arrow_up (2131624757), the reverse of their order
     * by name. Sorting these fields by value and by name therefore gives different sequences, so a
     * neighbour in the list is not a neighbour in value.
     */
    public static final int arrow_down = 2131624758;
    public static final int arrow_up = 2131624757;
    public static final int auto = 2131623986;
    public static final int auto_detect;
    public static final int bookmark_label = 2131624492;
    public static final int boot_icon;
    public static final int boot_indicators = 2131624285;
    public static final int boot_name;
    public static final int boot_summary;
    public static final int bottom = 2131623995;
    public static final int btm_toolbar = 2131624534;
    public static final int btn_divider = 2131624529;
    public static final int btns = 2131624526;
    public static final int cancel_filter = 2131624531;
    /**
     * The caption and lbl fields share the band 2131624504 to 2131624523 but are not paired by a
     * fixed offset. captionName is 2131624504 and lblName 2131624506, a step of 2. captionLocation
     * is 2131624505 and lblLocation 2131624508, a step of 3. captionSymlink and lblSymlink, at
     * 2131624521 and 2131624523, go back to a step of 2.
     */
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
     * By value, the permission checkboxes interleave with the row fields: row1 2131624553, then
     * chkUserRead, chkUserWrite and chkUserExecute at 2131624554 to 2131624556, row2 2131624557,
     * the chkGroup trio at 2131624558 to 2131624560, row3 2131624561, and the chkOthers trio at
     * 2131624562 to 2131624564. Declared in name order, chkGroupExecute comes first even though
     * chkUserRead has the smallest value of these nine.
     */
    public static final int chkGroupExecute = 2131624560;
    public static final int chkGroupRead = 2131624558;
    public static final int chkGroupWrite = 2131624559;
    public static final int chkOthersExecute = 2131624564;
    public static final int chkOthersRead = 2131624562;
    public static final int chkOthersWrite = 2131624563;
    /**
     * chkSetgid (2131624570), chkSetuid (2131624568) and chkSticky (2131624572) alternate in value
     * with row4a (2131624567), row4b (2131624569) and row4c (2131624571). row4 itself is
     * 2131624566, one above special_perms_layout at 2131624565.
     */
    public static final int chkSetgid = 2131624570;
    public static final int chkSetuid = 2131624568;
    public static final int chkSticky = 2131624572;
    public static final int chkUserExecute = 2131624556;
    public static final int chkUserRead = 2131624554;
    public static final int chkUserWrite = 2131624555;
    /**
     * column1 to column4 hold 2131624549 to 2131624552, four consecutive values. The next number,
     * 2131624553, belongs to row1, so these six fields form one unbroken span.
     */
    public static final int column1 = 2131624549;
    public static final int column2 = 2131624550;
    public static final int column3 = 2131624551;
    public static final int column4 = 2131624552;
    public static final int dark = 2131623987;
    public static final int date = 2131624152;
    public static final int default_ad;
    public static final int default_locations_title = 2131624282;
    public static final int delay_title = 2131624280;
    public static final int detail_layout = 2131624275;
    public static final int details;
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
    public static final int download_layout;
    public static final int download_progress;
    public static final int download_status;
    public static final int edit_query = 2131624021;
    public static final int empty_listview_layout;
    public static final int empty_space = 2131624720;
    public static final int empty_space2 = 2131624902;
    /**
     * All five et_ fields are bare. The static block sets them to 2131624264 (et_location),
     * 2131624267 (et_filename), 2131624269 (et_fps), 2131624272 (et_width) and 2131624274
     * (et_height), an order unrelated to their names. As blank finals, none of them can label a
     * case in a switch; code that branches on them has to compare at run time, for example with an
     * if chain.
     */
    public static final int et_filename;
    public static final int et_filter = 2131624532;
    public static final int et_fps;
    public static final int et_height;
    public static final int et_location;
    public static final int et_width;
    public static final int favorite;
    public static final int fb_home = 2131624536;
    public static final int file_date = 2131624542;
    public static final int file_icon = 2131624539;
    public static final int file_info = 2131624543;
    public static final int file_info_layout = 2131624541;
    public static final int file_name = 2131624540;
    public static final int filename = 2131624612;
    public static final int filter = 2131624527;
    public static final int folder_name = 2131624537;
    public static final int footer = 2131624806;
    public static final int fps_layout = 2131624268;
    public static final int freeStorageText = 2131624640;
    public static final int gridview = 2131624535;
    public static final int group = 2131624498;
    public static final int header2 = 2131624804;
    public static final int height_layout = 2131624273;
    public static final int homeAsUp = 2131623978;
    /**
     * horizontal_progress_bar is 2131624441, then percent 2131624442, count 2131624443 and message
     * 2131624444. By name, count is declared before percent, so here too value order and
     * declaration order part ways.
     */
    public static final int horizontal_progress_bar = 2131624441;
    public static final int horizontal_progress_count = 2131624443;
    public static final int horizontal_progress_message = 2131624444;
    public static final int horizontal_progress_percent = 2131624442;
    /**
     * hsv_btm_toolbar is set to 2131624533 in the static block, one below the literal btm_toolbar
     * (2131624534). hsv_top_toolbar, at 2131624524, is likewise one below top_toolbar
     * (2131624525). Each pair is two independent constants, only one of which is a compile-time
     * constant.
     */
    public static final int hsv_btm_toolbar;
    public static final int hsv_toolbar = 2131624547;
    public static final int hsv_top_toolbar;
    public static final int icon = 2131624143;
    public static final int icon_holder = 2131624654;
    public static final int icon_only = 2131623984;
    public static final int indicator;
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
    public static final int light = 2131623988;
    public static final int linear_colorbar = 2131624249;
    public static final int linearbar = 2131624636;
    public static final int listMode = 2131623974;
    /**
     * listview gets 2131624078 in the static block, while listview_emptytext and listview_progress
     * get 2131624296 and 2131624295. The three share a name prefix but not a number range, and
     * progress is numbered below emptytext.
     */
    public static final int listview;
    public static final int listview_emptytext;
    public static final int listview_progress;
    public static final int location_layout = 2131624263;
    public static final int location_title = 2131624262;
    public static final int main = 2131624144;
    public static final int name = 2131624147;
    public static final int name_title = 2131624266;
    public static final int navigation_bar = 2131624425;
    public static final int navigation_bar_hsv;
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
    public static final int owner = 2131624496;
    public static final int pager;
    public static final int path_seperator = 2131624538;
    public static final int perm_mode = 2131624574;
    public static final int perm_string = 2131624573;
    public static final int pick_folder;
    public static final int positive_button = 2131624528;
    public static final int positive_button_divider = 2131624455;
    public static final int positive_dialog_button = 2131624456;
    public static final int preview;
    public static final int previewHolder;
    public static final int progress_bar = 2131624493;
    public static final int progress_indeterminate_message = 2131624439;
    public static final int progress_text;
    public static final int radiobutton = 2131624431;
    public static final int relativeLayout1 = 2131624503;
    public static final int repeat;
    public static final int repeat_delay_layout = 2131624279;
    public static final int row1 = 2131624553;
    public static final int row2 = 2131624557;
    public static final int row3 = 2131624561;
    public static final int row4 = 2131624566;
    public static final int row4a = 2131624567;
    public static final int row4b = 2131624569;
    public static final int row4c = 2131624571;
    /**
     * screenshot (2131624960) is the largest number in the whole file. Integer.MAX_VALUE is
     * 2147483647, so these values all stay positive when held in an int, with 15858687 to spare
     * above this one.
     */
    public static final int screenshot = 2131624960;
    public static final int scroll = 2131624805;
    public static final int scrollView1 = 2131624172;
    public static final int scroll_dialog_message = 2131624435;
    public static final int scroller = 2131624755;
    public static final int search_bar = 2131624575;
    public static final int searchbar = 2131624320;
    public static final int section_header_divider = 2131624754;
    public static final int section_header_text = 2131624753;
    public static final int showCustom = 2131623979;
    public static final int showHome = 2131623980;
    public static final int showTitle = 2131623981;
    public static final int site = 2131624900;
    public static final int small_message = 2131624674;
    public static final int special_perms_layout = 2131624565;
    public static final int spinGroup = 2131624499;
    public static final int spinOwner = 2131624497;
    public static final int spin_delay;
    public static final int spin_locations;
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
    public static final int width_layout = 2131624271;
    public static final int wrap_content = 2131623983;

    static {
      // The 31 assignments here run in the fields' name order, not in numeric order: auto_detect
      // gets 2131624278 and boot_icon 2131624284, but default_ad, further down, gets the much
      // smaller 2131624038. Java does not compare these numbers with each other or with the
      // literals above. Two fields given the same number would compile and be indistinguishable at
      // run time.
      auto_detect = 2131624278;
      boot_icon = 2131624284;
      boot_name = 2131624288;
      boot_summary = 2131624289;
      default_ad = 2131624038;
      details = 2131624276;
      download_layout = 2131624290;
      download_progress = 2131624292;
      download_status = 2131624287;
      empty_listview_layout = 2131624294;
      et_filename = 2131624267;
      et_fps = 2131624269;
      et_height = 2131624274;
      et_location = 2131624264;
      et_width = 2131624272;
      favorite = 2131624286;
      hsv_btm_toolbar = 2131624533;
      hsv_top_toolbar = 2131624524;
      indicator = 2131624036;
      listview = 2131624078;
      listview_emptytext = 2131624296;
      listview_progress = 2131624295;
      navigation_bar_hsv = 2131624424;
      pager = 2131624037;
      pick_folder = 2131624265;
      preview = 2131624277;
      previewHolder = 2131624293;
      progress_text = 2131624291;
      repeat = 2131624270;
      spin_delay = 2131624281;
      spin_locations = 2131624283;
    }
  }

  /**
   * Values run from 2130903040 (abs__action_bar_home) to 2130903249 (sv_screenshot_viewer) and
   * rise with declaration order, gaps included. The 11 bare fields assigned in the static block
   * land in that order too. linear_colorbar is 2130903174 here and 2131624249 in IdResources, so
   * the group named by the caller decides which number it gets.
   */
  public static final class LayoutResources {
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
     * The nine consecutive ba_ fields are declared without a value, so each one's number lives
     * only in the static block. Changing a number means editing that block, not this declaration.
     * Giving one of them a literal here requires deleting its assignment there in the same change,
     * or the class no longer compiles.
     */
    public static final int ba_dialog_boottogif;
    public static final int ba_dialog_desc_txt_editor;
    public static final int ba_dialog_details;
    public static final int ba_dialog_giftoboot;
    public static final int ba_dialog_location;
    public static final int ba_list_item_boot;
    public static final int ba_main;
    public static final int ba_preview_boot_animation;
    public static final int ba_server;
    public static final int collapsible_edittext;
    public static final int dialog_list_item = 2130903133;
    public static final int dialog_main = 2130903134;
    public static final int fb_bookmarks = 2130903140;
    public static final int fb_change_owner = 2130903141;
    public static final int fb_dialog_archive = 2130903142;
    public static final int fb_file_properties = 2130903143;
    /**
     * fb_filelist is set to 2130903144 in the static block. That fills the single slot between
     * fb_file_properties (2130903143) and fb_folder_path (2130903145), so the fb_ run 2130903140
     * to 2130903147 has no gap once it is counted.
     */
    public static final int fb_filelist;
    public static final int fb_folder_path = 2130903145;
    public static final int fb_list_item_db = 2130903146;
    public static final int fb_list_item_file = 2130903147;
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
    public static final int sv_screenshot = 2130903248;
    public static final int sv_screenshot_viewer = 2130903249;

    static {
      // ba_dialog_boottogif through ba_server take the nine values 2130903087 to 2130903095, one
      // apart in the order listed. collapsible_edittext (2130903107) and fb_filelist (2130903144)
      // follow, so a number added to this block between 2130903095 and 2130903107 would fall in
      // unused space within the nine-field run's neighbourhood.
      ba_dialog_boottogif = 2130903087;
      ba_dialog_desc_txt_editor = 2130903088;
      ba_dialog_details = 2130903089;
      ba_dialog_giftoboot = 2130903090;
      ba_dialog_location = 2130903091;
      ba_list_item_boot = 2130903092;
      ba_main = 2130903093;
      ba_preview_boot_animation = 2130903094;
      ba_server = 2130903095;
      collapsible_edittext = 2130903107;
      fb_filelist = 2130903144;
    }
  }

  /**
   * This is the smallest group. boot_animation_prefs is a blank final set to 2131034114 in the
   * static block, and root_browser_preferences is the literal 2131034122, eight higher. Both are
   * declared int, and only the second is a compile-time constant.
   */
  public static final class BoolResources {
    public static final int boot_animation_prefs;
    public static final int root_browser_preferences = 2131034122;

    static {
      boot_animation_prefs = 2131034114;
    }
  }

  /**
   * Fields are declared in name order but not in value order. accept (2131167171) follows ac_size
   * (2131165318), and paste (2131165234) lies far below its neighbours. Values span 2131165184
   * (common_google_play_services_enable_button) to 2131167284 (tst_download_no_longer_exists), and
   * 91 fields receive their numbers in the static block, more than in any other group.
   */
  public static final class StringResources {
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
     * The four ba_ bare fields get 2131165370 to 2131165373 from the static block, consecutive in
     * the order declared. bal_data_local then continues as a literal at 2131165382.
     */
    public static final int ba_randomizer_instructions;
    public static final int ba_title_local;
    public static final int ba_title_randomize;
    public static final int ba_title_server;
    public static final int bal_data_local = 2131165382;
    public static final int bal_htc_droid_dna = 2131165383;
    public static final int bal_htc_evo4g = 2131165384;
    public static final int bal_htc_thunderbolt = 2131165385;
    public static final int bal_miui = 2131165386;
    public static final int bal_samsung = 2131165387;
    public static final int bal_system_media = 2131165388;
    public static final int bal_triumph = 2131165389;
    public static final int bookmark = 2131165396;
    public static final int cancelled_download = 2131167187;
    public static final int cb_auto_detect_fps = 2131165463;
    public static final int cb_execute_script = 2131165464;
    public static final int cb_never_show_again;
    public static final int cb_repeat = 2131165468;
    public static final int cb_set_default_app = 2131165472;
    /**
     * The twenty fields from common_google_play_services_enable_button to
     * common_signin_button_text_long hold 2131165184 through 2131165203 in declaration order.
     * These are the lowest numbers in StringResources, so this run marks where the group's band
     * begins.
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
    public static final int db_accept = 2131165504;
    /**
     * The db_ fields mix literals and bare fields on nearby numbers: db_accept is the literal
     * 2131165504, db_add_to_randomizer the bare 2131165506, db_apply the literal 2131165511, and
     * db_backup, db_cancel and db_cancel_download bare at 2131165512, 2131165514 and 2131165515.
     * Whether a given db_ name can be a case label has to be checked field by field.
     */
    public static final int db_add_to_randomizer;
    public static final int db_apply = 2131165511;
    public static final int db_backup;
    public static final int db_cancel;
    public static final int db_cancel_download;
    public static final int db_close = 2131165516;
    public static final int db_continue;
    public static final int db_create_gif;
    public static final int db_delete;
    public static final int db_desc_txt_editor;
    public static final int db_details;
    public static final int db_download;
    public static final int db_execute = 2131165529;
    public static final int db_exit = 2131165530;
    public static final int db_favorite;
    public static final int db_gif_preview;
    public static final int db_install;
    public static final int db_installing;
    public static final int db_keep_both = 2131165540;
    public static final int db_login = 2131165542;
    public static final int db_minimize;
    public static final int db_no;
    public static final int db_ok;
    public static final int db_okay = 2131165548;
    public static final int db_preview;
    public static final int db_quit = 2131165554;
    public static final int db_remove;
    public static final int db_restore;
    public static final int db_save;
    public static final int db_select = 2131165562;
    public static final int db_set_as_next;
    public static final int db_uninstall = 2131165570;
    public static final int db_view = 2131165572;
    public static final int db_yes;
    public static final int db_zip_preview;
    public static final int db_zip_viewer;
    public static final int debug_menu_ad_information = 2131167199;
    public static final int debug_menu_creative_preview = 2131167200;
    public static final int debug_menu_title = 2131167201;
    public static final int debug_menu_troubleshooting = 2131167202;
    public static final int decline = 2131167203;
    public static final int dm_apk_handler = 2131165599;
    public static final int dm_attached = 2131165605;
    public static final int dm_attached_mutli = 2131165606;
    public static final int dm_ba_backup_error;
    public static final int dm_ba_corrupt_zip;
    public static final int dm_ba_welcome_message;
    public static final int dm_boot_editor_warning;
    public static final int dm_compressing = 2131165618;
    public static final int dm_confirm_delete = 2131165635;
    public static final int dm_confirm_delete_sel_files = 2131165636;
    public static final int dm_copying = 2131165640;
    public static final int dm_creating_archive = 2131165642;
    public static final int dm_creating_boot_animation;
    public static final int dm_creating_gif;
    public static final int dm_creating_shortcut = 2131165645;
    public static final int dm_decoding_gif;
    public static final int dm_delete_bookmark = 2131165647;
    public static final int dm_deleting = 2131165648;
    public static final int dm_download_utils = 2131165651;
    public static final int dm_downloading;
    public static final int dm_error_extracting = 2131165657;
    public static final int dm_executing_script = 2131165659;
    public static final int dm_extracted_to = 2131165661;
    public static final int dm_gif_to_boot;
    public static final int dm_gif_to_boot_failed;
    public static final int dm_gif_to_boot_success;
    public static final int dm_modifying_desctxt;
    public static final int dm_moving = 2131165692;
    public static final int dm_no_activity_for_file = 2131165694;
    public static final int dm_overwrite_file = 2131165701;
    public static final int dm_please_enter_name = 2131165705;
    public static final int dm_prompt_savefile = 2131165710;
    public static final int dm_rename = 2131165715;
    public static final int dm_renaming = 2131165716;
    public static final int dm_restoring;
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
    public static final int dt_backing_up;
    public static final int dt_backup_and_restore;
    public static final int dt_backup_error;
    public static final int dt_confirm_delete = 2131165753;
    public static final int dt_confirm_overwrite = 2131165755;
    public static final int dt_copying_files = 2131165757;
    public static final int dt_corrupt_zip;
    public static final int dt_disable_boot_animation;
    public static final int dt_download_utils = 2131165761;
    public static final int dt_downloading_utils = 2131165762;
    public static final int dt_enable_boot_animation;
    public static final int dt_error = 2131165766;
    public static final int dt_error_extracting = 2131165768;
    public static final int dt_extracted_to = 2131165770;
    public static final int dt_extracting = 2131165771;
    public static final int dt_file_picker = 2131165772;
    public static final int dt_folder_picker = 2131165774;
    public static final int dt_install_location;
    public static final int dt_manage_boot_animation;
    public static final int dt_mutli_backup;
    public static final int dt_remove_boot_animations;
    public static final int dt_restore;
    public static final int dt_script_handler = 2131165800;
    public static final int dt_script_output = 2131165801;
    public static final int dt_unlock_features;
    public static final int dt_warning;
    public static final int dt_welcome;
    public static final int edit_desc_txt;
    public static final int enabled;
    public static final int execute = 2131165844;
    public static final int exit_first_attempt = 2131165845;
    public static final int exit_second_attempt = 2131165846;
    public static final int explore_rar_files = 2131165847;
    public static final int explore_tar_files = 2131165848;
    public static final int explore_zip_files = 2131165849;
    public static final int extract = 2131165852;
    public static final int favorites;
    public static final int fb_bottom_toolbar = 2131165857;
    public static final int fb_detailed_listview = 2131165858;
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
    /**
     * Each fb_ps_ field has an fb_pt_ counterpart at a higher number, but the offset changes
     * partway. fb_ps_list_view is 2131165883 and fb_pt_list_view 2131165901, a difference of 18.
     * fb_pt_on_back_pressed_behavior (2131165902) has no fb_ps_ partner, so from
     * fb_ps_save_backup_on_file_edit (2131165884) against fb_pt_save_backup_on_file_edit
     * (2131165903) the difference is 19.
     */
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
    public static final int fb_simple_listview = 2131165913;
    public static final int fb_top_toolbar = 2131165914;
    public static final int fbj_docuemnts = 2131165915;
    public static final int fbj_downloads = 2131165916;
    public static final int fbj_external_storage = 2131165917;
    public static final int fbj_music = 2131165918;
    public static final int fbj_pictures = 2131165919;
    public static final int fbj_system_root = 2131165920;
    public static final int fbj_videos = 2131165921;
    /**
     * fi_is_ra is the literal 2131165922, independent of is_ra, which is assigned 2131166036 in
     * the static block. The two differ by 114 and share only part of a name.
     */
    public static final int fi_is_ra = 2131165922;
    public static final int filename = 2131165927;
    public static final int folders_first = 2131165953;
    public static final int group = 2131165987;
    public static final int group_label = 2131165988;
    /**
     * The six i_ fields are set to 2131166006 through 2131166011 and the six is_ fields to
     * 2131166036 through 2131166041. Each is_ value is exactly 30 above the i_ field with the same
     * suffix: i_ugtb is 2131166010 and is_ugtb 2131166040. That offset holds only for the current
     * numbers and is not enforced anywhere.
     */
    public static final int i_ra;
    public static final int i_rtp;
    public static final int i_uaf;
    public static final int i_ubr;
    public static final int i_ugtb;
    public static final int i_up;
    public static final int ignore_backpressed = 2131166018;
    public static final int image_file = 2131166022;
    public static final int is_ra;
    public static final int is_rtp;
    public static final int is_uaf;
    public static final int is_ubr;
    public static final int is_ugtb;
    public static final int is_up;
    public static final int loading = 2131166066;
    public static final int location_label = 2131166068;
    public static final int m_gif_to_boot;
    public static final int md5_label = 2131166179;
    public static final int mime_label = 2131166197;
    public static final int minimize = 2131167244;
    public static final int music_file = 2131166217;
    public static final int name_label = 2131166218;
    public static final int new_file = 2131166219;
    public static final int new_folder = 2131166220;
    public static final int open = 2131166301;
    public static final int others = 2131166303;
    public static final int owner = 2131166324;
    public static final int owner_label = 2131166325;
    /**
     * paste is the literal 2131165234, below every neighbour in name order; owner_label just
     * before it is 2131166325. Code that assumes the numbers follow name order would misplace this
     * field.
     */
    public static final int paste = 2131165234;
    public static final int pc_ba_install_loc = 2131166334;
    public static final int pc_ba_manage_boot = 2131166335;
    public static final int permissions_label = 2131166343;
    public static final int please_wait;
    public static final int preferences;
    public static final int preview_current;
    public static final int processed_files = 2131166411;
    /**
     * ps_ba_disable_boot_animation (2131166429) and ps_ba_find_locations (2131166430) sit 56 below
     * their pt_ba_ counterparts at 2131166485 and 2131166486. pt_ba_manage_backups and
     * pt_ba_set_install_location continue that run at 2131166487 and 2131166488 with no ps_
     * partners.
     */
    public static final int ps_ba_disable_boot_animation = 2131166429;
    public static final int ps_ba_find_locations = 2131166430;
    public static final int pt_ba_disable_boot_animation = 2131166485;
    public static final int pt_ba_find_locations = 2131166486;
    public static final int pt_ba_manage_backups = 2131166487;
    public static final int pt_ba_set_install_location = 2131166488;
    public static final int read = 2131166569;
    public static final int reboot;
    public static final int rename_success = 2131166576;
    /**
     * The six root_check__ fields hold 2131167260 to 2131167265 in name order. They are all
     * literals, so, unlike many strings here, each can be a switch case label.
     */
    public static final int root_check__not_rooted = 2131167260;
    public static final int root_check__rooted_and_denied = 2131167261;
    public static final int root_check__rooted_and_disabled = 2131167262;
    public static final int root_check__rooted_and_granted = 2131167263;
    public static final int root_check__rooted_only_adb = 2131167264;
    public static final int root_check__rooted_only_apps = 2131167265;
    /**
     * s_date_asc through s_type_desc take 2131166589 to 2131166596. Each _asc field is one below
     * its _desc partner because "asc" sorts before "desc"; for example, s_size_asc is 2131166593
     * and s_size_desc 2131166594.
     */
    public static final int s_date_asc = 2131166589;
    public static final int s_date_desc = 2131166590;
    public static final int s_name_asc = 2131166591;
    public static final int s_name_desc = 2131166592;
    public static final int s_size_asc = 2131166593;
    public static final int s_size_desc = 2131166594;
    public static final int s_type_asc = 2131166595;
    public static final int s_type_desc = 2131166596;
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
    public static final int t_common_locations = 2131166700;
    public static final int t_export_path = 2131166701;
    public static final int t_filename = 2131166702;
    public static final int t_fps = 2131166703;
    public static final int t_height = 2131166704;
    public static final int t_install_location = 2131166705;
    public static final int t_repeat_delay = 2131166719;
    public static final int t_width = 2131166721;
    /**
     * The tb_ fields here run without gaps from 2131166731 (tb_archive) to 2131166764 (tb_view),
     * 34 numbers. The one bare member, tb_search, gets 2131166756 in the static block, between
     * tb_rename (2131166755) and tb_select (2131166757).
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
    public static final int tb_search;
    public static final int tb_select = 2131166757;
    public static final int tb_send = 2131166758;
    public static final int tb_share = 2131166759;
    public static final int tb_shortcut = 2131166760;
    public static final int tb_sort = 2131166761;
    public static final int tb_unselect = 2131166762;
    public static final int tb_up = 2131166763;
    public static final int tb_view = 2131166764;
    public static final int text_file = 2131166768;
    public static final int timestamp_label = 2131166778;
    public static final int title_boot_animations = 2131166822;
    public static final int title_file_search = 2131166861;
    public static final int title_rootbrowser = 2131166905;
    public static final int title_screenshot_viewer = 2131166907;
    /**
     * tst_activity_not_found is 2131167283, near the top of the group, though it is declared first
     * among the tst_ fields. tst_added_to_bookmarks, declared right after it, is the much lower
     * 2131166953, and tst_download_no_longer_exists, at 2131167284, is the group's largest value.
     */
    public static final int tst_activity_not_found = 2131167283;
    public static final int tst_added_to_bookmarks = 2131166953;
    public static final int tst_ba_set_as_next;
    public static final int tst_backup_complete;
    public static final int tst_cancelled_extracting = 2131166960;
    public static final int tst_download_no_longer_exists = 2131167284;
    public static final int tst_execute_script_complete = 2131166973;
    public static final int tst_failed_creating_gif;
    public static final int tst_failed_load_activity = 2131166979;
    public static final int tst_failed_loading_animation;
    public static final int tst_failed_modifying_desctxt;
    public static final int tst_failed_saving = 2131166982;
    public static final int tst_file_does_not_exist = 2131166986;
    public static final int tst_install_complete;
    public static final int tst_install_failed;
    public static final int tst_modified_desctxt;
    public static final int tst_no_backups;
    public static final int tst_no_favorites;
    public static final int tst_no_file_found;
    public static final int tst_none_selected = 2131167006;
    public static final int tst_on_back_pressed = 2131167008;
    public static final int tst_operation_failed = 2131167009;
    public static final int tst_restore_complete;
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
    public static final int tv_no_boots;
    /**
     * tv_storage_label_internal, _memory, _sd and _system hold 2131167078 to 2131167081 in name
     * order. tv_no_boots, set in the static block to 2131167066, falls just below this run.
     */
    public static final int tv_storage_label_internal = 2131167078;
    public static final int tv_storage_label_memory = 2131167079;
    public static final int tv_storage_label_sd = 2131167080;
    public static final int tv_storage_label_system = 2131167081;
    public static final int tv_used = 2131167086;
    public static final int video_file = 2131167101;
    public static final int write = 2131167129;
    public static final int zip_file = 2131167131;

    static {
      // The 91 assignments here follow the fields' name order, which makes a missed or repeated
      // assignment easy to spot when checked against the declarations above. Each must occur
      // exactly once or the class fails to compile. None of these values is copied into reading
      // classes, so changing one takes effect without recompiling callers.
      ba_randomizer_instructions = 2131165370;
      ba_title_local = 2131165371;
      ba_title_randomize = 2131165372;
      ba_title_server = 2131165373;
      cb_never_show_again = 2131165467;
      db_add_to_randomizer = 2131165506;
      db_backup = 2131165512;
      db_cancel = 2131165514;
      db_cancel_download = 2131165515;
      db_continue = 2131165517;
      db_create_gif = 2131165521;
      db_delete = 2131165524;
      db_desc_txt_editor = 2131165525;
      db_details = 2131165526;
      db_download = 2131165527;
      db_favorite = 2131165534;
      db_gif_preview = 2131165536;
      db_install = 2131165538;
      db_installing = 2131165539;
      db_minimize = 2131165545;
      db_no = 2131165546;
      db_ok = 2131165547;
      db_preview = 2131165553;
      db_remove = 2131165558;
      db_restore = 2131165560;
      db_save = 2131165561;
      db_set_as_next = 2131165563;
      db_yes = 2131165575;
      db_zip_preview = 2131165576;
      db_zip_viewer = 2131165577;
      dm_ba_backup_error = 2131165608;
      dm_ba_corrupt_zip = 2131165609;
      dm_ba_welcome_message = 2131165610;
      dm_boot_editor_warning = 2131165615;
      dm_creating_boot_animation = 2131165643;
      dm_creating_gif = 2131165644;
      dm_decoding_gif = 2131165646;
      dm_downloading = 2131165652;
      dm_gif_to_boot = 2131165666;
      dm_gif_to_boot_failed = 2131165667;
      dm_gif_to_boot_success = 2131165668;
      dm_modifying_desctxt = 2131165691;
      dm_restoring = 2131165718;
      dt_backing_up = 2131165746;
      dt_backup_and_restore = 2131165747;
      dt_backup_error = 2131165748;
      dt_corrupt_zip = 2131165758;
      dt_disable_boot_animation = 2131165760;
      dt_enable_boot_animation = 2131165765;
      dt_install_location = 2131165778;
      dt_manage_boot_animation = 2131165780;
      dt_mutli_backup = 2131165781;
      dt_remove_boot_animations = 2131165793;
      dt_restore = 2131165794;
      dt_unlock_features = 2131165806;
      dt_warning = 2131165807;
      dt_welcome = 2131165808;
      edit_desc_txt = 2131165809;
      enabled = 2131165832;
      favorites = 2131165856;
      i_ra = 2131166006;
      i_rtp = 2131166007;
      i_uaf = 2131166008;
      i_ubr = 2131166009;
      i_ugtb = 2131166010;
      i_up = 2131166011;
      is_ra = 2131166036;
      is_rtp = 2131166037;
      is_uaf = 2131166038;
      is_ubr = 2131166039;
      is_ugtb = 2131166040;
      is_up = 2131166041;
      m_gif_to_boot = 2131166113;
      please_wait = 2131166352;
      // preferences is assigned 2131165235, one above the literal paste (2131165234). It is far
      // below the numbers of the fields around it in name order, such as please_wait, assigned
      // 2131166352 just above.
      preferences = 2131165235;
      preview_current = 2131166386;
      reboot = 2131166570;
      tb_search = 2131166756;
      tst_ba_set_as_next = 2131166956;
      tst_backup_complete = 2131166957;
      tst_failed_creating_gif = 2131166978;
      tst_failed_loading_animation = 2131166980;
      tst_failed_modifying_desctxt = 2131166981;
      tst_install_complete = 2131166990;
      tst_install_failed = 2131166991;
      tst_modified_desctxt = 2131166995;
      tst_no_backups = 2131166997;
      tst_no_favorites = 2131167000;
      tst_no_file_found = 2131167001;
      tst_restore_complete = 2131167014;
      tv_no_boots = 2131167066;
    }
  }

  /**
   * Fields are listed in ASCII name order, not numeric order. ButtonHoloDark (2131492866) comes
   * between Animations_PopUpMenu_Right (2131492958) and CheckBoxHoloDark (2131492963), and the
   * lowercase dark_ names come after Wrap. All but ValdaZaAppsTheme_Holo_Solid are literal
   * constants.
   */
  public static final class StyleResources {
    /**
     * Animations through Animations_PopUpMenu_Right hold 2131492948 to 2131492958, eleven
     * consecutive values. The PopDownMenu entries come before the PopUpMenu ones because 'D' sorts
     * before 'U'.
     */
    public static final int Animations = 2131492948;
    public static final int Animations_PopDownMenu = 2131492949;
    public static final int Animations_PopDownMenu_Center = 2131492950;
    public static final int Animations_PopDownMenu_Left = 2131492951;
    public static final int Animations_PopDownMenu_Reflect = 2131492952;
    public static final int Animations_PopDownMenu_Right = 2131492953;
    public static final int Animations_PopUpMenu = 2131492954;
    public static final int Animations_PopUpMenu_Center = 2131492955;
    public static final int Animations_PopUpMenu_Left = 2131492956;
    public static final int Animations_PopUpMenu_Reflect = 2131492957;
    public static final int Animations_PopUpMenu_Right = 2131492958;
    public static final int ButtonHoloDark = 2131492866;
    public static final int CheckBoxHoloDark = 2131492963;
    public static final int CustomCirclePageIndicator = 2131492964;
    public static final int DarkTitlePageIndicator = 2131492965;
    public static final int DialogBottomButton = 2131492966;
    public static final int DialogBottomButton_Light = 2131492967;
    public static final int DialogBottomButton_Transparent = 2131492968;
    public static final int DialogBottomButton_Transparent_Light = 2131492969;
    public static final int DialogButtonDivider = 2131492970;
    public static final int DialogButtonDivider_Light = 2131492971;
    public static final int DialogButtonDividers = 2131492972;
    public static final int DialogButtonDividers_Light = 2131492973;
    public static final int DialogCheckBox = 2131492974;
    public static final int DialogCheckBox_Light = 2131492975;
    public static final int DialogEditText = 2131492976;
    public static final int DialogEditText_Light = 2131492977;
    public static final int DialogGridView = 2131492978;
    public static final int DialogGridView_Light = 2131492979;
    public static final int DialogHorizontalProgress = 2131492980;
    public static final int DialogHorizontalProgressMessage = 2131492982;
    public static final int DialogHorizontalProgressMessage_Light = 2131492983;
    public static final int DialogHorizontalProgressText = 2131492984;
    public static final int DialogHorizontalProgressText_Light = 2131492985;
    /**
     * DialogHorizontalProgress_Light (2131492981) is declared after
     * DialogHorizontalProgressText_Light (2131492985), although its number is four lower. The '_'
     * after "Progress" (code 95) sorts after the capitals 'M' and 'T' that begin the Message and
     * Text suffixes.
     */
    public static final int DialogHorizontalProgress_Light = 2131492981;
    public static final int DialogIcon = 2131492986;
    public static final int DialogIndeterminateProgress = 2131492987;
    public static final int DialogListView = 2131492988;
    public static final int DialogListView_Light = 2131492989;
    public static final int DialogMessageText = 2131492990;
    public static final int DialogMessageText_Light = 2131492991;
    public static final int DialogProgressMessage = 2131492992;
    public static final int DialogProgressMessage_Light = 2131492993;
    public static final int DialogRadioButton = 2131492994;
    public static final int DialogRadioButton_Light = 2131492995;
    public static final int DialogSubtitle = 2131492996;
    public static final int DialogSubtitle_Light = 2131492997;
    public static final int DialogTitleDivider = 2131492998;
    public static final int DialogTitleProgress = 2131492999;
    public static final int DialogTitleText = 2131493000;
    public static final int DialogTitleText_Light = 2131493001;
    public static final int DialogWebView = 2131493002;
    public static final int EditTextHoloDark = 2131493004;
    public static final int Fill = 2131493005;
    public static final int Fill_Height = 2131493006;
    public static final int Fill_Width = 2131493007;
    public static final int GridView = 2131493008;
    /**
     * HoloDark, HoloDark_NoTitleBar, HoloDark_Wallpaper_NoTitleBar and ImageButtonHoloDark hold
     * 2131492867 to 2131492870, directly after ButtonHoloDark's 2131492866. These five sit at the
     * very bottom of the group's range even though they are declared in the middle.
     */
    public static final int HoloDark = 2131492867;
    public static final int HoloDark_NoTitleBar = 2131492868;
    public static final int HoloDark_Wallpaper_NoTitleBar = 2131492869;
    public static final int ImageButtonHoloDark = 2131492870;
    /**
     * The nine theme fields declared from here hold 2131493010 to 2131493018. ListView follows
     * them at 2131493019, so the numbers keep rising by one across that boundary.
     */
    public static final int ValdaZaAppsTheme = 2131493010;
    public static final int ValdaZaAppsTheme_Holo = 2131493011;
    /**
     * Reading this field from another class is the only access in StyleResources that forces the
     * class to initialize. Every other field here is a constant, so reading it does not run the
     * static block.
     */
    public static final int ValdaZaAppsTheme_Holo_Solid;
    public static final int ValdaZaAppsTheme_NoActionBar = 2131493013;
    public static final int ValdaZaAppsTheme_NoActionBar_TitlePager = 2131493014;
    public static final int ValdaZaAppsTheme_SlidingDarkPager = 2131493015;
    public static final int ValdaZaAppsTheme_SlidingMenu = 2131493016;
    public static final int ValdaZaAppsTheme_SlidingMenu_Solid = 2131493017;
    public static final int ValdaZaAppsTheme_TitlePager = 2131493018;
    public static final int ListView = 2131493019;
    public static final int ListViewHoloDark = 2131493020;
    public static final int ListViewHoloDark_White = 2131493021;
    public static final int MainButton = 2131493022;
    public static final int ProgressBarHolo = 2131493028;
    public static final int ProgressBarHoloDark = 2131492872;
    public static final int RadioButtonHoloDark = 2131493029;
    public static final int RatingBarHoloDark = 2131492873;
    public static final int RatingBarSmallHoloDark = 2131492874;
    public static final int ScrollableText = 2131493033;
    public static final int SeekBarHoloDark = 2131492877;
    /**
     * SherlockTheme_CirclePageIndicator_NoTitleBar (2131493044) is declared before the Sherlock___
     * fields, which start at 2131493036. After "Sherlock", 'T' (code 84) sorts before '_' (code
     * 95).
     */
    public static final int SherlockTheme_CirclePageIndicator_NoTitleBar = 2131493044;
    public static final int Sherlock___TextAppearance_Small = 2131493036;
    public static final int Sherlock___Theme = 2131492878;
    public static final int Sherlock___Theme_DarkActionBar = 2131492894;
    public static final int Sherlock___Theme_Light = 2131492879;
    public static final int Sherlock___Widget_ActionBar = 2131493037;
    public static final int Sherlock___Widget_ActionMode = 2131493038;
    public static final int Sherlock___Widget_ActivityChooserView = 2131493039;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131493040;
    public static final int Sherlock___Widget_Holo_ListView = 2131493041;
    public static final int Sherlock___Widget_Holo_Spinner = 2131493042;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131493043;
    public static final int SpinnerDropDownItemHoloDark = 2131492880;
    public static final int SpinnerHoloDark = 2131492881;
    public static final int SpinnerHoloDark_DropDown = 2131493055;
    public static final int SpinnerItemHoloDark = 2131492882;
    public static final int TextAppearanceSpinnerItemHoloDark = 2131492883;
    public static final int TextAppearance_Sherlock = 2131493058;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131493059;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131493060;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131493061;
    public static final int TextAppearance_Sherlock_Light_Small = 2131493062;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492895;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492896;
    public static final int TextAppearance_Sherlock_SearchResult = 2131493063;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131493064;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131493065;
    public static final int TextAppearance_Sherlock_Small = 2131493066;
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
    public static final int TextAppearance_TabPageIndicator = 2131493070;
    /**
     * Theme_Dialog through Theme_Dialog_Light_ICS hold 2131492885 to 2131492889 in name order.
     * Theme_IAPTheme, declared next, jumps to 2131493071, so the five dialog themes belong to the
     * low end of the group's range.
     */
    public static final int Theme_Dialog = 2131492885;
    public static final int Theme_Dialog_ICS = 2131492886;
    public static final int Theme_Dialog_JB = 2131492887;
    public static final int Theme_Dialog_Light = 2131492888;
    public static final int Theme_Dialog_Light_ICS = 2131492889;
    public static final int Theme_IAPTheme = 2131493071;
    public static final int Theme_PageIndicatorDefaults = 2131493072;
    public static final int Theme_Sherlock = 2131493073;
    public static final int Theme_Sherlock_Light = 2131493074;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131493075;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131492909;
    public static final int Theme_Sherlock_NoActionBar = 2131492910;
    /**
     * Theme_dark, Theme_dark_NoActionBar and Theme_dark_widget (2131493077 to 2131493079) follow
     * Theme_Sherlock_NoActionBar because lowercase 'd' (code 100) sorts after uppercase 'S' (code
     * 83).
     */
    public static final int Theme_dark = 2131493077;
    public static final int Theme_dark_NoActionBar = 2131493078;
    public static final int Theme_dark_widget = 2131493079;
    public static final int ToggleHoloDark = 2131492892;
    public static final int Widget = 2131493080;
    public static final int Widget_IconPageIndicator = 2131493083;
    public static final int Widget_Sherlock_ActionBar = 2131492911;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131492912;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131492913;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131492914;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131492915;
    public static final int Widget_Sherlock_ActionButton = 2131492916;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131492917;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131492918;
    public static final int Widget_Sherlock_ActionMode = 2131492919;
    public static final int Widget_Sherlock_ActivityChooserView = 2131493084;
    public static final int Widget_Sherlock_Button_Small = 2131493085;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131493086;
    public static final int Widget_Sherlock_Light_ActionBar = 2131492920;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131492921;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492922;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131492923;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492924;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131492925;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492926;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131492927;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492928;
    public static final int Widget_Sherlock_Light_ActionButton = 2131492929;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492930;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131492931;
    public static final int Widget_Sherlock_Light_ActionMode = 2131492932;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131492933;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131493087;
    public static final int Widget_Sherlock_Light_Button_Small = 2131493088;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131493089;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131493090;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131492934;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131492935;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492936;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131492937;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492938;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131492939;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492940;
    public static final int Widget_Sherlock_ListPopupWindow = 2131493091;
    public static final int Widget_Sherlock_ListView_DropDown = 2131492941;
    public static final int Widget_Sherlock_PopupMenu = 2131492942;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131492943;
    public static final int Widget_Sherlock_ProgressBar = 2131492944;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131492945;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131492946;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492947;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131493092;
    public static final int Widget_TabPageIndicator = 2131493093;
    /**
     * Wrap is 2131493094 and the next field, dark_ActionBarTabStyle, is 2131493098, a gap of four.
     * dark_transparent_ActionBar, at 2131493105, holds the highest number in StyleResources.
     */
    public static final int Wrap = 2131493094;
    public static final int dark_ActionBarTabStyle = 2131493098;
    public static final int dark_DropDownListView = 2131493099;
    public static final int dark_DropDownNav = 2131493100;
    public static final int dark_PopupMenu = 2131493101;
    public static final int dark_ProgressBar = 2131493102;
    public static final int dark_solid_ActionBar = 2131493103;
    public static final int dark_solid_ActionBar_HoloBar = 2131493104;
    public static final int dark_transparent_ActionBar = 2131493105;

    static {
      // This is the only bare field in StyleResources, so it is the only style id here that cannot
      // be a switch case label or an annotation value. Its neighbours ValdaZaAppsTheme_Holo
      // (2131493011) and ValdaZaAppsTheme_NoActionBar (2131493013) can be.
      ValdaZaAppsTheme_Holo_Solid = 2131493012;
    }
  }
}
