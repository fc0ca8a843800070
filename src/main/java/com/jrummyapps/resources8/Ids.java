/*
 * Holds only int constants in five static nested classes, so a caller writes, say,
 * Ids.LayoutIds.fb_main and gets a fixed number with no object, state or call order involved. Each
 * initializer is an int literal, which makes every field a compile-time constant that javac copies
 * into the class reading it. An edited value therefore reaches callers only once they are
 * recompiled, and any field can serve as a switch case label. The five value ranges never overlap,
 * so no number occurs twice, yet many names recur between classes with unrelated values; since all
 * are plain int, only the nested class in the reference picks the id.
 */
package com.jrummyapps.resources8;

/**
 * Resource ids of the app, grouped by resource type.
 */
public final class Ids {

    /**
     * Fields are listed in name order, and here their values also rise strictly down the list,
     * from 2130837504 to 2130838384. That agreement between name order and value order does not
     * hold in ViewIds or StringIds. The span covers 881 values but holds only 453 fields, so many
     * numbers inside it belong to no field of this class. By value this class sits lowest of the
     * five, below LayoutIds, which starts at 2130903040.
     */
    public static final class DrawableIds {
        /**
         * The first 117 fields, from here down to abs__toast_frame, run without a gap, each one
         * above the field before it. So abs__toast_frame is 2130837504 + 116 = 2130837620. A
         * field's position in this run, counted from zero, therefore equals its value minus
         * 2130837504.
         */
        public static final int ab_bottom_solid_dark = 2130837504;
        public static final int ab_solid_dark = 2130837505;
        public static final int ab_solid_dark_holo = 2130837506;
        public static final int ab_stacked_solid_dark = 2130837507;
        public static final int ab_transparent_dark = 2130837508;
        /**
         * The abs__ entries take 112 consecutive values, 2130837509 through 2130837620. The five
         * ab_ entries above them hold 2130837504 to 2130837508, so the abs__ run starts at offset
         * 5 from the top of the class.
         */
        public static final int abs__ab_bottom_solid_dark_holo = 2130837509;
        public static final int abs__ab_bottom_solid_inverse_holo = 2130837510;
        public static final int abs__ab_bottom_solid_light_holo = 2130837511;
        public static final int abs__ab_bottom_transparent_dark_holo = 2130837512;
        public static final int abs__ab_bottom_transparent_light_holo = 2130837513;
        /**
         * Where a name exists in a _dark and a _light form, the two sit on adjacent values with
         * _dark first, as here with 2130837514 and 2130837515. This matches the name order, in
         * which "dark" sorts before "light". The same pattern recurs through the class, for
         * example abs__textfield_searchview_holo_dark and _light at 2130837616 and 2130837617.
         */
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
        /**
         * Names that differ only by a state word, such as abs__btn_cab_done_holo_dark against
         * abs__btn_cab_done_pressed_holo_dark, are separate fields with their own values
         * (2130837531 and 2130837533). Nothing in this class ties one to the other, so code
         * wanting every state of one name must list each field itself.
         */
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
         * The four abs__ic_clear fields sit on consecutive values, 2130837543 to 2130837546. In
         * name order the unsuffixed form comes first, then _disabled, _holo_light and _normal, and
         * the values follow that same order.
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
        /**
         * From abs__progress_bg_holo_dark to abs__progress_secondary_holo_light the nine fields
         * cover 2130837580 to 2130837588 without a hole. abs__progress_medium_holo (2130837584)
         * has no dark/light twin, so in this stretch the _dark/_light alternation shifts by one
         * after it.
         */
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
        /**
         * The five abs__tab_ fields hold 2130837603 to 2130837607. Only selected forms and one
         * unselected_pressed form appear, so an abs__tab_unselected name other than
         * abs__tab_unselected_pressed_holo has no field here.
         */
        public static final int abs__tab_indicator_ab_holo = 2130837603;
        public static final int abs__tab_selected_focused_holo = 2130837604;
        public static final int abs__tab_selected_holo = 2130837605;
        public static final int abs__tab_selected_pressed_holo = 2130837606;
        public static final int abs__tab_unselected_pressed_holo = 2130837607;
        /**
         * Twelve abs__textfield_ fields fill 2130837608 to 2130837619 as six _dark/_light pairs.
         * Each pair's _light value is its _dark value plus one, for example 2130837612 and
         * 2130837613 for abs__textfield_search_right_selected_holo.
         */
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
         * The first hole of the class falls here. The number after abs__toast_frame, 2130837621,
         * is unused, and action_item_btn takes 2130837622. From here on values keep rising but
         * with gaps; for example, ad at 2130837625 and appicon at 2130837632 leave six numbers,
         * 2130837626 to 2130837631, with no field.
         */
        public static final int action_item_btn = 2130837622;
        public static final int action_item_selected = 2130837623;
        public static final int activated_background_holo_dark = 2130837624;
        public static final int ad = 2130837625;
        public static final int appicon = 2130837632;
        /**
         * arrow_down and arrow_up are 2130837640 and 2130837641 here. ViewIds has fields with the
         * same two names at 2131624758 and 2131624757. The pairs are unrelated, and in ViewIds
         * arrow_down is the larger of the two, the reverse of this class.
         */
        public static final int arrow_down = 2130837640;
        public static final int arrow_up = 2130837641;
        public static final int bg_repeat_dark_theme = 2130837652;
        /**
         * btn_cancel here is 2130837666, while ViewIds.btn_cancel is 2131624606. Either int is
         * accepted wherever the other is expected, so only the qualifying class keeps a drawable
         * lookup from receiving a view number. The four btn_cancel_ state fields follow on
         * consecutive values up to 2130837670.
         */
        public static final int btn_cancel = 2130837666;
        public static final int btn_cancel_default = 2130837667;
        public static final int btn_cancel_disabled = 2130837668;
        public static final int btn_cancel_pressed = 2130837669;
        public static final int btn_cancel_selected = 2130837670;
        /**
         * btn_check_holo_dark through btn_check_on_pressed_holo_light are 22 fields on 22
         * consecutive values, 2130837671 to 2130837692. The btn_radio block below has the same 22
         * suffixes in the same order, so offsets match between the blocks. For example,
         * btn_check_off_pressed_holo_dark is 2130837681 − 2130837671 = 10 into its block, and
         * btn_radio_off_pressed_holo_dark is 2130837727 − 2130837717 = 10 into its block.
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
         * Three numbers, 2130837693 to 2130837695, are skipped before this run. The six
         * btn_default_ fields then take 2130837696 to 2130837701 back to back, and every one of
         * them is a _holo_dark form with no _light twin.
         */
        public static final int btn_default_disabled_focused_holo_dark = 2130837696;
        public static final int btn_default_disabled_holo_dark = 2130837697;
        public static final int btn_default_focused_holo_dark = 2130837698;
        public static final int btn_default_holo_dark = 2130837699;
        public static final int btn_default_normal_holo_dark = 2130837700;
        public static final int btn_default_pressed_holo_dark = 2130837701;
        /**
         * This second 22-field block, with the same layout as btn_check, begins 16 above the last
         * btn_default value, 2130837701. That leaves 2130837702 through 2130837716 without a
         * field, and the block ends at 2130837738.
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
         * The six btn_rating_star_ fields continue straight on from btn_radio at 2130837739 to
         * 2130837744. They are ordered off before on, and within each group focused, normal,
         * pressed.
         */
        public static final int btn_rating_star_off_focused_holo_dark = 2130837739;
        public static final int btn_rating_star_off_normal_holo_dark = 2130837740;
        public static final int btn_rating_star_off_pressed_holo_dark = 2130837741;
        public static final int btn_rating_star_on_focused_holo_dark = 2130837742;
        public static final int btn_rating_star_on_normal_holo_dark = 2130837743;
        public static final int btn_rating_star_on_pressed_holo_dark = 2130837744;
        /**
         * After a skip of 2130837745 and 2130837746, the btn_toggle_ fields take eleven
         * consecutive values, 2130837747 to 2130837757. The unsuffixed btn_toggle_holo_dark comes
         * first, then five off forms, then five on forms.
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
        public static final int check_mark = 2130837769;
        /**
         * The 22 common_ fields use consecutive values 2130837821 to 2130837842. Among the button
         * names the icon forms precede the text forms and dark precedes light, and each group has
         * a plain name followed by _disabled, _focused, _normal and _pressed. Each group of five
         * therefore spans five values; the text_light group, for example, runs 2130837837 to
         * 2130837841.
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
        public static final int dialog_bg_ics = 2130837853;
        public static final int dialog_full_holo_dark = 2130837854;
        public static final int dialog_full_holo_light = 2130837855;
        public static final int download = 2130837858;
        /**
         * edit (2130837862) is directly followed by the seven edit_text_ fields at 2130837863 to
         * 2130837869. A plain prefix sorts ahead of its longer extensions, so the shorter name
         * always takes the lower value here.
         */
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
        public static final int favorite = 2130837878;
        /**
         * fb_audio through fb_zip are 34 fields across the 35 values 2130837879 to 2130837913. The
         * one unused number is 2130837893, between fb_home (2130837892) and fb_image (2130837894).
         * ViewIds.fb_home at 2131624536 shares the name of fb_home here but not its value.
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
        public static final int fb_system = 2130837905;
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
         * The ic_action_ fields are sparse. From ic_action_cancel_dark at 2130837946 to
         * ic_action_search_dark at 2130838004 the range spans 59 numbers, but only five of them
         * have a field in this class.
         */
        public static final int ic_action_cancel_dark = 2130837946;
        public static final int ic_action_download = 2130837958;
        public static final int ic_action_favorite_dark = 2130837964;
        public static final int ic_action_save = 2130838002;
        public static final int ic_action_search_dark = 2130838004;
        /**
         * The three ic_launcher_ fields are 2130838051, 2130838052 and 2130838054, so 2130838053
         * lies between two of them with no field here.
         */
        public static final int ic_launcher_icon_changer = 2130838051;
        public static final int ic_launcher_rebooter = 2130838052;
        public static final int ic_launcher_root_browser = 2130838054;
        /**
         * ic_menu_date_desc is 2130838066, eight below ic_menu_sort_date_asc at 2130838074,
         * because it sorts by name ahead of ic_menu_more, ic_menu_save and ic_menu_search. The
         * ic_menu_sort_ fields themselves run asc then desc on consecutive values up to
         * 2130838080.
         */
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
         * indicator here is 2130838117. The field of the same name in ViewIds is 2131624036. The
         * two sit in non-overlapping ranges, so a stored number shows which class it came from.
         */
        public static final int indicator = 2130838117;
        /**
         * The list_ fields cover 2130838122 to 2130838138 but leave out 2130838123, 2130838127,
         * 2130838129 and 2130838136. A position count from list_activated_holo therefore does not
         * give a field's value.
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
        public static final int menu_dropdown_panel_dark = 2130838157;
        public static final int menu_hardkey_panel_dark = 2130838158;
        public static final int menu_item_background = 2130838159;
        public static final int new_indicator = 2130838160;
        public static final int path_separator = 2130838172;
        public static final int pattern_dark_theme = 2130838174;
        public static final int popup = 2130838179;
        public static final int pressed_background_dark = 2130838180;
        /**
         * The progress_ fields span 2130838183 to 2130838196 with 2130838184, 2130838192 and
         * 2130838197 absent. _dark names without "holo" sit beside _holo_dark names and do not
         * pair with them by offset.
         */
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
         * The eight numbered fields hold 2130838198 to 2130838205. The digit ending each name
         * equals its value minus 2130838197; holo5, for example, is 2130838202.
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
         * The twelve quickaction_ fields fill 2130838208 to 2130838219 with no gap.
         * quickcontact_drop_shadow follows at 2130838220, and the rating fields take 2130838221
         * onward.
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
         * The nine scrubber_ fields are consecutive, 2130838233 to 2130838241. The three numbers
         * before them, 2130838230 to 2130838232, have no field.
         */
        public static final int scrubber_control_disabled_holo = 2130838233;
        public static final int scrubber_control_focused_holo = 2130838234;
        public static final int scrubber_control_normal_holo = 2130838235;
        public static final int scrubber_control_pressed_holo = 2130838236;
        public static final int scrubber_control_selector_holo_dark = 2130838237;
        public static final int scrubber_primary_holo = 2130838238;
        public static final int scrubber_progress_horizontal_holo_dark = 2130838239;
        public static final int scrubber_secondary_holo = 2130838240;
        public static final int scrubber_track_holo_dark = 2130838241;
        public static final int sel_default = 2130838250;
        public static final int sel_normal = 2130838251;
        public static final int sel_pressed = 2130838252;
        public static final int sel_selected = 2130838253;
        public static final int selectable_background_dark = 2130838254;
        /**
         * The spinner_ fields run 2130838272 to 2130838280 without a gap.
         * spinner_pressed_holo_dark then jumps to 2130838283, leaving 2130838281 and 2130838282
         * unused in this class.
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
         * The nine switch_ fields step by two, from 2130838295 through 2130838297 up to
         * 2130838311. Every number between two neighbours, such as 2130838296 or 2130838310,
         * belongs to no field here.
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
        /**
         * The six tab_ fields fill 2130838315 to 2130838320, and table follows at 2130838321.
         * table is not a tab_ field, since its name continues with "le" rather than an underscore,
         * but it still falls in the same rising run.
         */
        public static final int tab_indicator_ab_dark = 2130838315;
        public static final int tab_selected_dark = 2130838316;
        public static final int tab_selected_focused_dark = 2130838317;
        public static final int tab_selected_pressed_dark = 2130838318;
        public static final int tab_unselected_focused_dark = 2130838319;
        public static final int tab_unselected_pressed_dark = 2130838320;
        public static final int table = 2130838321;
        /**
         * The 27 tb_ fields fill 2130838322 to 2130838348 without a hole. Twenty-two of these
         * names also exist in StringIds with different values; tb_copy, for example, is 2130838327
         * here and 2131166736 there. Code needing both numbers for one name must take each from
         * its own class.
         */
        public static final int tb_add = 2130838322;
        public static final int tb_back = 2130838323;
        public static final int tb_bookmark = 2130838324;
        public static final int tb_cancel = 2130838325;
        public static final int tb_compress = 2130838326;
        public static final int tb_copy = 2130838327;
        public static final int tb_delete = 2130838328;
        public static final int tb_deselect = 2130838329;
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
        public static final int text_bg = 2130838350;
        /**
         * The ten textfield_ fields are five _dark/_light pairs on consecutive values, 2130838352
         * to 2130838361. Each _light value is one above its _dark partner.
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
        public static final int title_bg = 2130838364;
        public static final int trans = 2130838371;
        /**
         * The seven vpi__ fields end the class at 2130838378 to 2130838384. The last of them holds
         * 2130838384, the largest DrawableIds value.
         */
        public static final int vpi__tab_indicator = 2130838378;
        public static final int vpi__tab_selected_focused_holo = 2130838379;
        public static final int vpi__tab_selected_holo = 2130838380;
        public static final int vpi__tab_selected_pressed_holo = 2130838381;
        public static final int vpi__tab_unselected_focused_holo = 2130838382;
        public static final int vpi__tab_unselected_holo = 2130838383;
        public static final int vpi__tab_unselected_pressed_holo = 2130838384;
    }

    /**
     * Fields are in name order, but their values are not. abs__action_bar is 2131624015 while the
     * next field, abs__action_bar_container, is 2131624014. Values lie between 2131623936 and
     * 2131624960, a span of 1025 numbers holding 265 fields, and no two fields share a value. A
     * switch may therefore list any of them as case labels without a duplicate-label compile
     * error.
     */
    public static final class ViewIds {
        /**
         * The abs__ fields form two value runs. Six of them (abs__action_menu_divider,
         * abs__action_menu_presenter, abs__home, abs__progress_circular, abs__progress_horizontal,
         * abs__up) hold 2131623936 to 2131623941, the lowest numbers in this class. The other 33
         * hold 2131623999 to 2131624032, except 2131624021, which belongs to edit_query rather
         * than to an abs__ field.
         */
        public static final int abs__action_bar = 2131624015;
        public static final int abs__action_bar_container = 2131624014;
        public static final int abs__action_bar_subtitle = 2131624000;
        /**
         * Value order sometimes runs against name order. abs__action_bar_title (2131623999) is
         * below abs__action_bar_subtitle (2131624000), and abs__action_mode_bar_stub (2131624019)
         * is below abs__action_mode_bar (2131624020), although each pair sorts the other way by
         * name.
         */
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
        /**
         * The ten abs__search_ fields plus abs__submit_area fill 2131624022 to 2131624032 without
         * a gap. By value the order is bar, badge, button, edit_frame, mag_icon, plate, src_text,
         * close_btn, submit_area, go_btn, voice_btn, which differs from the name order in this
         * list.
         */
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
         * action_item continues right after the abs__ numbers at 2131624033. iv_icon, tv_title,
         * indicator, pager and default_ad follow at 2131624034 to 2131624038. LayoutIds also has
         * an action_item, at 2130903061, which is a separate number from this one.
         */
        public static final int action_item = 2131624033;
        public static final int add_bookmark = 2131624494;
        /**
         * adjust_height and adjust_width (2131623971, 2131623972) belong to a low block whose
         * members are scattered by name. The block holds standard at 2131623967 and 16 fields on
         * 2131623973 to 2131623988: none, listMode, normal, tabMode, disableHome, homeAsUp,
         * showCustom, showHome, showTitle, useLogo, wrap_content, icon_only, wide, auto, dark and
         * light. triangle, underline, bottom and top follow at 2131623993 to 2131623996.
         */
        public static final int adjust_height = 2131623971;
        public static final int adjust_width = 2131623972;
        /**
         * archive_name (2131624500), archive_type_spinner (2131624501) and archive_compr_spinner
         * (2131624502) rise in that order, which is not their name order. They follow owner,
         * spinOwner, group and spinGroup at 2131624496 to 2131624499. StringIds also has an
         * archive_name, at 2131165361.
         */
        public static final int archive_compr_spinner = 2131624502;
        public static final int archive_name = 2131624500;
        public static final int archive_type_spinner = 2131624501;
        /**
         * arrow_down is one above arrow_up here (2131624758 and 2131624757). Both come right after
         * section_header_text, section_header_divider, scroller and tracks, which hold 2131624753
         * to 2131624756.
         */
        public static final int arrow_down = 2131624758;
        public static final int arrow_up = 2131624757;
        public static final int auto = 2131623986;
        public static final int bookmark_label = 2131624492;
        public static final int bottom = 2131623995;
        public static final int btm_toolbar = 2131624534;
        public static final int btn_cancel = 2131624606;
        public static final int btn_divider = 2131624529;
        public static final int btn_install = 2131624607;
        public static final int btns = 2131624526;
        public static final int cancel_filter = 2131624531;
        /**
         * The ten caption fields and ten lbl fields interleave across the twenty values 2131624504
         * to 2131624523. The sequence starts captionName, captionLocation, lblName,
         * captionPermissions, lblLocation, so each lblX lies two or three above its captionX. For
         * example, captionSize is 2131624509 and lblSize is 2131624512.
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
        /**
         * checkbox, location_title, location_layout, et_location, pick_folder, name_title and
         * et_filename hold the seven consecutive values 2131624261 to 2131624267, in that value
         * order rather than name order.
         */
        public static final int checkbox = 2131624261;
        public static final int checkbox_layout = 2131624430;
        /**
         * The twelve chk fields lie between 2131624554 and 2131624572. Within each of the User,
         * Group and Others sets the values rise as Read, Write, Execute; chkGroupRead,
         * chkGroupWrite and chkGroupExecute, for example, are 2131624558 to 2131624560. Each set
         * comes one above a row field: row1 is 2131624553, row2 is 2131624557 and row3 is
         * 2131624561.
         */
        public static final int chkGroupExecute = 2131624560;
        public static final int chkGroupRead = 2131624558;
        public static final int chkGroupWrite = 2131624559;
        public static final int chkOthersExecute = 2131624564;
        public static final int chkOthersRead = 2131624562;
        public static final int chkOthersWrite = 2131624563;
        /**
         * chkSetuid (2131624568), chkSetgid (2131624570) and chkSticky (2131624572) alternate with
         * row4a (2131624567), row4b (2131624569) and row4c (2131624571). All of them come after
         * special_perms_layout at 2131624565 and row4 at 2131624566.
         */
        public static final int chkSetgid = 2131624570;
        public static final int chkSetuid = 2131624568;
        public static final int chkSticky = 2131624572;
        public static final int chkUserExecute = 2131624556;
        public static final int chkUserRead = 2131624554;
        public static final int chkUserWrite = 2131624555;
        /**
         * The digit ending each column name equals its value minus 2131624548, so column3 is
         * 2131624551. The base value 2131624548 itself belongs to toolbar.
         */
        public static final int column1 = 2131624549;
        public static final int column2 = 2131624550;
        public static final int column3 = 2131624551;
        public static final int column4 = 2131624552;
        public static final int dark = 2131623987;
        public static final int date = 2131624152;
        public static final int default_ad = 2131624038;
        public static final int densities = 2131624622;
        public static final int density_title = 2131624623;
        public static final int desc_title = 2131624625;
        public static final int description = 2131624489;
        public static final int dev_name = 2131624618;
        public static final int dev_title = 2131624617;
        public static final int developer = 2131624616;
        /**
         * The fields from layout_dialog_title (2131624418) to et_shortcut_name (2131624460) fill
         * that range except for 2131624423 and 2131624426, 41 fields in all. They include every
         * dialog_ field, the title_ and list_item_ fields, and the reboot and shortcut fields.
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
        public static final int edit_query = 2131624021;
        public static final int empty_listview_layout = 2131624294;
        public static final int empty_space = 2131624720;
        public static final int empty_space2 = 2131624902;
        public static final int et_filename = 2131624267;
        public static final int et_filter = 2131624532;
        public static final int et_location = 2131624264;
        public static final int et_shortcut_name = 2131624460;
        public static final int fb_home = 2131624536;
        /**
         * fb_home, folder_name and path_seperator (2131624536 to 2131624538) are followed directly
         * by file_icon, file_name, file_info_layout, file_date and file_info (2131624539 to
         * 2131624543). By value, file_info_layout sits between file_name and file_date.
         */
        public static final int file_date = 2131624542;
        public static final int file_icon = 2131624539;
        public static final int file_info = 2131624543;
        public static final int file_info_layout = 2131624541;
        public static final int file_name = 2131624540;
        public static final int filename = 2131624612;
        public static final int filter = 2131624527;
        public static final int folder_name = 2131624537;
        public static final int footer = 2131624806;
        public static final int freeStorageText = 2131624640;
        public static final int gridview = 2131624535;
        public static final int group = 2131624498;
        public static final int header2 = 2131624804;
        public static final int homeAsUp = 2131623978;
        /**
         * layout_horizontal_progress is 2131624440, and the four horizontal_progress_ fields
         * follow it in the value order bar, percent, count, message (2131624441 to 2131624444).
         * layout_indeterminate_progress, dialog_progress_indeterminate and
         * progress_indeterminate_message sit just below them at 2131624437 to 2131624439.
         */
        public static final int horizontal_progress_bar = 2131624441;
        public static final int horizontal_progress_count = 2131624443;
        public static final int horizontal_progress_message = 2131624444;
        public static final int horizontal_progress_percent = 2131624442;
        /**
         * Each of the four hsv_ fields is exactly one below the field whose name drops the hsv_
         * prefix. hsv_btm_toolbar is 2131624533 and btm_toolbar is 2131624534; the same holds for
         * hsv_top_toolbar and top_toolbar, hsv_toolbar and toolbar, and hsv_screenshots and
         * screenshots.
         */
        public static final int hsv_btm_toolbar = 2131624533;
        public static final int hsv_screenshots = 2131624613;
        public static final int hsv_toolbar = 2131624547;
        public static final int hsv_top_toolbar = 2131624524;
        public static final int icon = 2131624143;
        public static final int icon_holder = 2131624654;
        public static final int icon_listview = 2131624608;
        /**
         * ll_buttons, btn_cancel and btn_install (2131624605 to 2131624607) lead a run continued
         * by icon_listview, new_icon, original_icon, replace_text and filename (2131624608 to
         * 2131624612). This filename shares its name with StringIds.filename at 2131165927 but not
         * its value.
         */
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
        public static final int light = 2131623988;
        public static final int linear_colorbar = 2131624249;
        public static final int linearbar = 2131624636;
        public static final int listMode = 2131623974;
        public static final int list_item_icon = 2131624427;
        public static final int list_item_summary = 2131624429;
        public static final int list_item_title = 2131624428;
        /**
         * listview stands alone at 2131624078. empty_listview_layout, listview_progress and
         * listview_emptytext sit together at 2131624294 to 2131624296, far from it despite the
         * shared name stem.
         */
        public static final int listview = 2131624078;
        public static final int listview_emptytext = 2131624296;
        public static final int listview_progress = 2131624295;
        public static final int ll_buttons = 2131624605;
        public static final int location_layout = 2131624263;
        public static final int location_title = 2131624262;
        public static final int main = 2131624144;
        public static final int name = 2131624147;
        public static final int name_title = 2131624266;
        public static final int navigation_bar = 2131624425;
        public static final int navigation_bar_hsv = 2131624424;
        /**
         * negative_button (2131624530) and positive_button (2131624528) have btn_divider
         * (2131624529) between them. The dialog set is negative_dialog_button (2131624452),
         * neutral_dialog_button (2131624454) and positive_dialog_button (2131624456), with
         * negative_button_divider (2131624453) and positive_button_divider (2131624455) on the
         * values between.
         */
        public static final int negative_button = 2131624530;
        public static final int negative_button_divider = 2131624453;
        public static final int negative_dialog_button = 2131624452;
        public static final int neutral_dialog_button = 2131624454;
        public static final int new_icon = 2131624609;
        public static final int no_results = 2131624495;
        public static final int none = 2131623973;
        public static final int normal = 2131623975;
        /**
         * The seven notif_ fields fill 2131624893 to 2131624899 in the value order
         * icon_background, icon, time, msg, progress, small_msg, msg_right. site, website_icon and
         * empty_space2 continue the run at 2131624900 to 2131624902.
         */
        public static final int notif_icon = 2131624894;
        public static final int notif_icon_background = 2131624893;
        public static final int notif_msg = 2131624896;
        public static final int notif_msg_right = 2131624899;
        public static final int notif_progress = 2131624897;
        public static final int notif_small_msg = 2131624898;
        public static final int notif_time = 2131624895;
        public static final int original_icon = 2131624610;
        public static final int owner = 2131624496;
        public static final int pager = 2131624037;
        public static final int path_seperator = 2131624538;
        public static final int perm_mode = 2131624574;
        public static final int perm_string = 2131624573;
        public static final int pick_folder = 2131624265;
        public static final int positive_button = 2131624528;
        public static final int positive_button_divider = 2131624455;
        public static final int positive_dialog_button = 2131624456;
        public static final int progress_bar = 2131624493;
        public static final int progress_indeterminate_message = 2131624439;
        public static final int radiobutton = 2131624431;
        public static final int reboot_command_title = 2131624457;
        public static final int relativeLayout1 = 2131624503;
        public static final int replace_text = 2131624611;
        public static final int row1 = 2131624553;
        public static final int row2 = 2131624557;
        public static final int row3 = 2131624561;
        public static final int row4 = 2131624566;
        public static final int row4a = 2131624567;
        public static final int row4b = 2131624569;
        public static final int row4c = 2131624571;
        /**
         * screenshot is 2131624960, the largest ViewIds value, 58 above empty_space2. screenshots
         * at 2131624614 is a separate field.
         */
        public static final int screenshot = 2131624960;
        public static final int screenshots = 2131624614;
        public static final int scroll = 2131624805;
        public static final int scrollView1 = 2131624172;
        public static final int scroll_dialog_message = 2131624435;
        public static final int scroller = 2131624755;
        public static final int scrollview = 2131623948;
        public static final int search_bar = 2131624575;
        public static final int section_header_divider = 2131624754;
        public static final int section_header_text = 2131624753;
        public static final int shortcut_name_title = 2131624459;
        public static final int showCustom = 2131623979;
        public static final int showHome = 2131623980;
        public static final int showTitle = 2131623981;
        public static final int site = 2131624900;
        public static final int small_message = 2131624674;
        public static final int special_perms_layout = 2131624565;
        public static final int spinGroup = 2131624499;
        public static final int spinOwner = 2131624497;
        public static final int spin_reboot_commands = 2131624458;
        public static final int standard = 2131623967;
        /**
         * linearbar, storage_color_bar, usedStorageText, storageChartLabel, freeStorageText and
         * info hold 2131624636 to 2131624641 in that order. linear_colorbar is not part of this
         * run; it sits at 2131624249, and LayoutIds has its own linear_colorbar at 2130903174.
         */
        public static final int storageChartLabel = 2131624639;
        public static final int storage_color_bar = 2131624637;
        public static final int sublabel = 2131624432;
        /**
         * title_icon, title_text and subtitle_text follow layout_dialog_title at 2131624419 to
         * 2131624421. title_progress and title_checkbox sit further on at 2131624433 and
         * 2131624434, while title_divider (2131624350) lies below that whole run.
         */
        public static final int subtitle_text = 2131624421;
        public static final int supported_densities = 2131624624;
        public static final int tabMode = 2131623976;
        public static final int text_editor_icon = 2131624491;
        public static final int text_field = 2131624576;
        /**
         * theme_info through desc_title fill 2131624615 to 2131624625 consecutively. The value
         * order is theme_info, developer, dev_title, dev_name, version, ver_title, theme_version,
         * densities, density_title, supported_densities, desc_title.
         */
        public static final int theme_info = 2131624615;
        public static final int theme_version = 2131624621;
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
        public static final int ver_title = 2131624620;
        public static final int version = 2131624619;
        public static final int website_icon = 2131624901;
        public static final int wide = 2131623985;
        public static final int wrap_content = 2131623983;
    }

    /**
     * Fields are in name order, and their values fall into three bands that never interleave. The
     * common_ fields plus paste occupy 2131165184 to 2131165234. A main band runs from 2131165301
     * to zip_file at 2131167131, and a high band from accept at 2131167171 to
     * tst_download_no_longer_exists at 2131167284. Values rise in name order inside each band but
     * not across the list: accept is 2131167171, yet apk_file three fields later is 2131165348.
     */
    public static final class StringIds {
        /**
         * The thirteen abs__ string fields lie in 2131165301 to 2131165315 but skip 2131165305 and
         * 2131165313. Their values therefore do not follow from their positions after the first
         * four fields.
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
         * accept is the first high-band field by name. The high band's 30 fields are spread
         * through the list, each placed by name, and together they rise from 2131167171 to
         * 2131167284. Every one of them lies above zip_file, the top of the main band.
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
        public static final int bookmark = 2131165396;
        public static final int cancelled_download = 2131167187;
        public static final int cb_execute_script = 2131165464;
        public static final int cb_never_show_again = 2131165467;
        public static final int cb_set_default_app = 2131165472;
        /**
         * The seventeen common_google_play_services_ fields, common_open_on_phone and the two
         * common_signin_button_text fields hold the twenty consecutive values 2131165184 to
         * 2131165203. These are the lowest numbers in StringIds.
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
         * The db_ fields run from 2131165504 to 2131165575 with frequent gaps. db_reboot,
         * db_reboot_bootloader and db_reboot_recovery are one of the few consecutive runs, at
         * 2131165555 to 2131165557.
         */
        public static final int db_accept = 2131165504;
        public static final int db_apply = 2131165511;
        public static final int db_backup = 2131165512;
        public static final int db_cancel = 2131165514;
        public static final int db_close = 2131165516;
        public static final int db_continue = 2131165517;
        public static final int db_cool = 2131165518;
        public static final int db_create = 2131165520;
        public static final int db_decline = 2131165523;
        public static final int db_delete = 2131165524;
        public static final int db_download = 2131165527;
        public static final int db_execute = 2131165529;
        public static final int db_exit = 2131165530;
        public static final int db_fast_reboot = 2131165533;
        public static final int db_favorite = 2131165534;
        public static final int db_install = 2131165538;
        public static final int db_keep_both = 2131165540;
        public static final int db_login = 2131165542;
        public static final int db_minimize = 2131165545;
        public static final int db_no = 2131165546;
        public static final int db_ok = 2131165547;
        public static final int db_okay = 2131165548;
        public static final int db_power_off = 2131165551;
        public static final int db_quit = 2131165554;
        public static final int db_reboot = 2131165555;
        public static final int db_reboot_bootloader = 2131165556;
        public static final int db_reboot_recovery = 2131165557;
        public static final int db_restart_systemui = 2131165559;
        public static final int db_restore = 2131165560;
        public static final int db_save = 2131165561;
        public static final int db_select = 2131165562;
        public static final int db_share = 2131165564;
        public static final int db_theme_backup_no = 2131165566;
        public static final int db_theme_backup_yes = 2131165567;
        public static final int db_uninstall = 2131165570;
        public static final int db_view = 2131165572;
        public static final int db_yes = 2131165575;
        public static final int debug_menu_ad_information = 2131167199;
        public static final int debug_menu_creative_preview = 2131167200;
        public static final int debug_menu_title = 2131167201;
        public static final int debug_menu_troubleshooting = 2131167202;
        public static final int decline = 2131167203;
        /**
         * The dm_ fields span 2131165599 to 2131165737. The six dm_ic_ fields sit at 2131165670 to
         * 2131165675, between dm_extracted_to and dm_installing_theme. The last four,
         * dm_theme_backup through dm_theme_install_success, are consecutive at 2131165734 to
         * 2131165737.
         */
        public static final int dm_apk_handler = 2131165599;
        public static final int dm_attached = 2131165605;
        public static final int dm_attached_mutli = 2131165606;
        public static final int dm_backing_up_files = 2131165611;
        public static final int dm_compressing = 2131165618;
        public static final int dm_confirm_delete = 2131165635;
        public static final int dm_confirm_delete_sel_files = 2131165636;
        public static final int dm_confirm_reboot_recovery = 2131165638;
        public static final int dm_copying = 2131165640;
        public static final int dm_creating_archive = 2131165642;
        public static final int dm_creating_shortcut = 2131165645;
        public static final int dm_delete_bookmark = 2131165647;
        public static final int dm_deleting = 2131165648;
        public static final int dm_download_utils = 2131165651;
        public static final int dm_downloading = 2131165652;
        public static final int dm_error_extracting = 2131165657;
        public static final int dm_executing_script = 2131165659;
        public static final int dm_extracted_to = 2131165661;
        public static final int dm_ic_error_apps_not_found = 2131165670;
        public static final int dm_ic_error_download_aborted = 2131165671;
        public static final int dm_ic_error_download_cancelled = 2131165672;
        public static final int dm_ic_error_downloading = 2131165673;
        public static final int dm_ic_error_no_files_in_theme = 2131165674;
        public static final int dm_ic_terms_of_use = 2131165675;
        public static final int dm_installing_theme = 2131165684;
        public static final int dm_metamorph_info = 2131165690;
        public static final int dm_moving = 2131165692;
        public static final int dm_no_activity_for_file = 2131165694;
        public static final int dm_odex_file_warning = 2131165700;
        public static final int dm_overwrite_file = 2131165701;
        public static final int dm_please_enter_name = 2131165705;
        public static final int dm_prompt_reboot = 2131165709;
        public static final int dm_prompt_savefile = 2131165710;
        public static final int dm_rename = 2131165715;
        public static final int dm_renaming = 2131165716;
        public static final int dm_script_handler = 2131165725;
        public static final int dm_script_output = 2131165726;
        public static final int dm_set_ownership = 2131165728;
        public static final int dm_set_ownership_error = 2131165729;
        public static final int dm_set_permission_error = 2131165730;
        public static final int dm_shortcut_failed = 2131165731;
        public static final int dm_theme_backup = 2131165734;
        public static final int dm_theme_chooser_warning = 2131165735;
        public static final int dm_theme_install_failed = 2131165736;
        public static final int dm_theme_install_success = 2131165737;
        public static final int download_failed = 2131167212;
        public static final int download_finished = 2131167213;
        public static final int download_in_progress = 2131167215;
        public static final int downloading_file = 2131167218;
        /**
         * The dt_ fields take 2131165744 to 2131165807 and start seven above the last dm_ value.
         * dt_error and dt_error_extracting are two apart (2131165766 and 2131165768), so adjacent
         * names do not imply adjacent values.
         */
        public static final int dt_apk_handler = 2131165744;
        public static final int dt_confirm_delete = 2131165753;
        public static final int dt_confirm_overwrite = 2131165755;
        public static final int dt_copying_files = 2131165757;
        public static final int dt_did_you_know = 2131165759;
        public static final int dt_download_utils = 2131165761;
        public static final int dt_downloading_utils = 2131165762;
        public static final int dt_error = 2131165766;
        public static final int dt_error_extracting = 2131165768;
        public static final int dt_extracted_to = 2131165770;
        public static final int dt_extracting = 2131165771;
        public static final int dt_file_picker = 2131165772;
        public static final int dt_filter_by_increment = 2131165773;
        public static final int dt_folder_picker = 2131165774;
        public static final int dt_reboot_required = 2131165790;
        public static final int dt_reboot_shortcut = 2131165791;
        public static final int dt_script_handler = 2131165800;
        public static final int dt_script_output = 2131165801;
        public static final int dt_theme_backup = 2131165805;
        public static final int dt_unlock_features = 2131165806;
        public static final int dt_warning = 2131165807;
        public static final int execute = 2131165844;
        /**
         * exit_first_attempt and exit_second_attempt are consecutive at 2131165845 and 2131165846.
         * The three explore_ fields follow at 2131165847 to 2131165849.
         */
        public static final int exit_first_attempt = 2131165845;
        public static final int exit_second_attempt = 2131165846;
        public static final int explore_rar_files = 2131165847;
        public static final int explore_tar_files = 2131165848;
        public static final int explore_zip_files = 2131165849;
        public static final int extract = 2131165852;
        public static final int favorites = 2131165856;
        public static final int fb_bottom_toolbar = 2131165857;
        public static final int fb_detailed_listview = 2131165858;
        public static final int fb_filter_hint = 2131165859;
        /**
         * The seven fb_n_ fields hold 2131165860 to 2131165866 without a gap. fb_no_results and
         * fb_parent_folder come next at 2131165867 and 2131165868.
         */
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
         * Each fb_ps_ name has an fb_pt_ twin with the same suffix. The pt set also has
         * fb_pt_on_back_pressed_behavior, which has no ps twin. The ps block is 2131165873 to
         * 2131165890 (18 fields) and the pt block 2131165891 to 2131165909 (19 fields). A pt value
         * is therefore its ps twin plus 18 up to list_view (2131165883 becomes 2131165901) and
         * plus 19 after it (save_backup_on_file_edit: 2131165884 becomes 2131165903).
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
        /**
         * The seven fbj_ fields fill 2131165915 to 2131165921 straight after fb_top_toolbar
         * (2131165914). In this ordering the underscore of fb_ sorts before the letter j.
         */
        public static final int fbj_docuemnts = 2131165915;
        public static final int fbj_downloads = 2131165916;
        public static final int fbj_external_storage = 2131165917;
        public static final int fbj_music = 2131165918;
        public static final int fbj_pictures = 2131165919;
        public static final int fbj_system_root = 2131165920;
        public static final int fbj_videos = 2131165921;
        public static final int fi_is_ra = 2131165922;
        public static final int file_not_on_system = 2131165926;
        public static final int filename = 2131165927;
        public static final int folders_first = 2131165953;
        public static final int group = 2131165987;
        public static final int group_label = 2131165988;
        public static final int i_ra = 2131166006;
        public static final int i_rtp = 2131166007;
        public static final int i_uaf = 2131166008;
        public static final int ic_i_upt = 2131166012;
        public static final int ic_i_usi = 2131166013;
        public static final int ic_is_ra = 2131166014;
        public static final int ic_is_uaf = 2131166015;
        public static final int ic_is_upt = 2131166016;
        public static final int ic_is_usi = 2131166017;
        public static final int ignore_backpressed = 2131166018;
        public static final int image_file = 2131166022;
        public static final int is_rtp = 2131166037;
        public static final int loading = 2131166066;
        public static final int location_label = 2131166068;
        public static final int m_backups = 2131166081;
        public static final int m_filter = 2131166103;
        /**
         * m_list_style, m_list_style_gv and m_list_style_lv are consecutive at 2131166123 to
         * 2131166125. The shorter base name takes the lowest value.
         */
        public static final int m_list_style = 2131166123;
        public static final int m_list_style_gv = 2131166124;
        public static final int m_list_style_lv = 2131166125;
        public static final int m_pick_theme = 2131166133;
        public static final int m_preferences = 2131166134;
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
         * paste is 2131165234, far below its neighbours owner_label (2131166325) and
         * permissions_label (2131166343). It is the one field outside the common_ prefix whose
         * value lies in the lowest band.
         */
        public static final int paste = 2131165234;
        public static final int permissions_label = 2131166343;
        public static final int please_wait = 2131166352;
        public static final int processed_files = 2131166411;
        public static final int ps_ic_restore_wallpaper_setting = 2131166448;
        public static final int pt_ic_restore_wallpaper_setting = 2131166514;
        public static final int read = 2131166569;
        public static final int rename_success = 2131166576;
        /**
         * The six root_check__ fields are consecutive in the high band, 2131167260 to 2131167265,
         * so their value order matches the name order shown.
         */
        public static final int root_check__not_rooted = 2131167260;
        public static final int root_check__rooted_and_denied = 2131167261;
        public static final int root_check__rooted_and_disabled = 2131167262;
        public static final int root_check__rooted_and_granted = 2131167263;
        public static final int root_check__rooted_only_adb = 2131167264;
        public static final int root_check__rooted_only_apps = 2131167265;
        /**
         * The eight s_ fields take 2131166589 to 2131166596. For each of date, name, size and type
         * the _asc field is one below its _desc field; s_size_asc, for example, is 2131166593 and
         * s_size_desc is 2131166594.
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
        /**
         * The 34 tb_ fields sit on consecutive values 2131166731 to 2131166764. A field's position
         * from tb_archive, counted from zero, equals its value minus 2131166731; tb_copy, sixth in
         * the run, is 2131166736.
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
        public static final int tb_search = 2131166756;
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
        /**
         * The title_ fields span 2131166861 to 2131166929 with gaps. Only title_theme_installer
         * and title_theme_manager are adjacent at 2131166928 and 2131166929, while
         * title_theme_details sits one below that pair.
         */
        public static final int title_file_search = 2131166861;
        public static final int title_missing_icons = 2131166878;
        public static final int title_rebooter = 2131166895;
        public static final int title_rootbrowser = 2131166905;
        public static final int title_screenshot_viewer = 2131166907;
        public static final int title_statusbar_icon_preferences = 2131166916;
        public static final int title_statusbar_icons = 2131166917;
        public static final int title_theme_backups = 2131166925;
        public static final int title_theme_details = 2131166927;
        public static final int title_theme_installer = 2131166928;
        public static final int title_theme_manager = 2131166929;
        /**
         * Most tst_ fields lie in 2131166953 to 2131167034. tst_activity_not_found (2131167283)
         * and tst_download_no_longer_exists (2131167284) belong to the high band instead, so the
         * first tst_ field by name holds the largest tst_ value.
         */
        public static final int tst_activity_not_found = 2131167283;
        public static final int tst_added_to_bookmarks = 2131166953;
        public static final int tst_cancelled_extracting = 2131166960;
        public static final int tst_download_no_longer_exists = 2131167284;
        public static final int tst_error_with_command = 2131166972;
        public static final int tst_execute_script_complete = 2131166973;
        public static final int tst_failed_load_activity = 2131166979;
        public static final int tst_failed_saving = 2131166982;
        public static final int tst_file_does_not_exist = 2131166986;
        public static final int tst_no_favorites = 2131167000;
        public static final int tst_no_file_found = 2131167001;
        public static final int tst_none_selected = 2131167006;
        public static final int tst_not_a_zip = 2131167007;
        public static final int tst_on_back_pressed = 2131167008;
        public static final int tst_operation_failed = 2131167009;
        public static final int tst_reboot_failed = 2131167013;
        public static final int tst_saved_file = 2131167017;
        /**
         * The twelve tst_success_ fields are consecutive, 2131167023 to 2131167034. The single
         * forms compress, copy, delete, extract and move come first, then the four multi_ forms.
         * tst_success_multi_compress is therefore tst_success_compress plus 5.
         */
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
        /**
         * The tv_ fields span 2131167055 to 2131167087 with gaps. The four tv_storage_label_
         * fields are consecutive at 2131167078 to 2131167081, ordered internal, memory, sd,
         * system.
         */
        public static final int tv_desc = 2131167055;
        public static final int tv_dev = 2131167056;
        public static final int tv_free = 2131167060;
        public static final int tv_no_backups = 2131167062;
        public static final int tv_no_backups_small = 2131167063;
        public static final int tv_no_bookmarks = 2131167064;
        public static final int tv_no_icons = 2131167068;
        public static final int tv_reboot_command_title = 2131167074;
        public static final int tv_shortcut_name = 2131167077;
        public static final int tv_storage_label_internal = 2131167078;
        public static final int tv_storage_label_memory = 2131167079;
        public static final int tv_storage_label_sd = 2131167080;
        public static final int tv_storage_label_system = 2131167081;
        public static final int tv_supported_densities = 2131167082;
        public static final int tv_theme_info = 2131167083;
        public static final int tv_used = 2131167086;
        public static final int tv_ver = 2131167087;
        public static final int video_file = 2131167101;
        public static final int will_be_skipped = 2131167123;
        public static final int will_replace = 2131167124;
        public static final int write = 2131167129;
        /**
         * zip_file, at 2131167131, is the top of the main band. The next value above it, accept at
         * 2131167171, is 40 higher.
         */
        public static final int zip_file = 2131167131;
    }

    /**
     * Values rise strictly down the list, from 2130903040 to 2130903249, so name order and value
     * order agree. The first 24 fields, abs__action_bar_home through action_item_vertical, are
     * consecutive; action_item_vertical is 2130903040 + 23 = 2130903063.
     */
    public static final class LayoutIds {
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
         * A gap of 68 numbers, 2130903064 to 2130903131, precedes the four dialog_ fields. Those
         * hold 2130903132 to 2130903135.
         */
        public static final int dialog_iconic_list_item = 2130903132;
        public static final int dialog_list_item = 2130903133;
        public static final int dialog_main = 2130903134;
        public static final int dialog_rebooter_shortcut = 2130903135;
        /**
         * fb_bookmarks through fb_list_item_file take 2130903140 to 2130903147. 2130903148 is then
         * skipped, and fb_main resumes the run at 2130903149, which continues through
         * fb_text_editor at 2130903155.
         */
        public static final int fb_bookmarks = 2130903140;
        public static final int fb_change_owner = 2130903141;
        public static final int fb_dialog_archive = 2130903142;
        public static final int fb_file_properties = 2130903143;
        public static final int fb_filelist = 2130903144;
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
        /**
         * The five ic_ layout fields hold 2130903167 to 2130903171 consecutively, 12 above
         * fb_text_editor.
         */
        public static final int ic_icon_grid = 2130903167;
        public static final int ic_icon_installer = 2130903168;
        public static final int ic_list_icon_details = 2130903169;
        public static final int ic_main = 2130903170;
        public static final int ic_theme_details = 2130903171;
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
         * sv_screenshot and sv_screenshot_viewer at 2130903248 and 2130903249 end the class.
         * 2130903249 is the largest LayoutIds value and still lies below XmlIds, which starts at
         * 2131034122.
         */
        public static final int sv_screenshot = 2130903248;
        public static final int sv_screenshot_viewer = 2130903249;
    }

    /**
     * This class holds only two fields, 2131034122 and 2131034125, three apart. Their values fall
     * between the LayoutIds and StringIds ranges, which keeps every number in the document
     * distinct.
     */
    public static final class XmlIds {
        public static final int root_browser_preferences = 2131034122;
        public static final int statusbar_icon_prefs = 2131034125;
    }

}
