/*
 * Gathers the app's numeric resource ids, sorted by kind into static nested classes whose fields
 * are all public static final int literals, and runs no code of its own. Callers read a field such
 * as Strings.total_blocked and pass that number to whatever resource lookup they use. Each field
 * is a compile-time constant, so the Java compiler copies its value into every class that reads
 * it, and a changed value only reaches those classes once they are recompiled. The numbers are
 * written out by hand rather than read from a table, so nothing here keeps them matching the
 * resources they name. Several names recur in more than one group with different values, so a
 * field is only meaningful together with its group.
 */
package com.jrummyapps.resources;

/**
 * Resource ids of the application.
 */
public final class AppResources {

    /**
     * Holds one id. Like every group here, the class only provides a namespace for its constants.
     * It declares no constructor, so Java supplies a default one, but an instance would hold no
     * state.
     */
    public static final class Xml {

        /**
         * 2131034112 is the only value in this group. It lies above Layout's highest value
         * (2130903262) and below Strings' lowest (2131165184), so it cannot equal any other id in
         * the file.
         */
        public static final int adblocker_prefs = 2131034112;

    }

    /**
     * The largest group, with values from 2131165184 (common_google_play_services_enable_button)
     * to 2131167284 (tst_download_no_longer_exists). Declaration order is not numeric order:
     * is_rtp (2131166037) is declared before after_secret_code (2131165339). Stepping through
     * these fields by adding offsets to one id therefore does not work.
     */
    public static final class Strings {

        /**
         * These thirteen ids span 2131165301 to 2131165315, but 2131165305 and 2131165313 belong
         * to no field here. Adding 1 repeatedly from abs__action_bar_home_description would reach
         * 2131165305, which matches nothing in this file.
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
         * hosts_path, hosts_size, last_modified and total_blocked also exist in Id with different
         * numbers, for example 2131166003 here against 2131624057 for Id.hosts_path. Because both
         * are plain ints, taking the name from the wrong group still compiles but produces a
         * different id.
         */
        public static final int is_rtp = 2131166037;
        public static final int after_secret_code = 2131165339;
        public static final int before_secret_code = 2131165394;
        public static final int app_details = 2131165349;
        public static final int hosts_path = 2131166003;
        public static final int hosts_size = 2131166004;
        public static final int last_modified = 2131166060;
        public static final int total_blocked = 2131166950;
        public static final int click_to_block = 2131165476;
        public static final int enabled = 2131165832;

        /**
         * The fields from wifi to not_connected are unrelated numerically. Only empty_adlist
         * (2131165815) and empty_adlist_hint (2131165816) are adjacent.
         */
        public static final int preferences = 2131165235;
        public static final int wifi = 2131167120;
        public static final int mobile = 2131166211;
        public static final int not_connected = 2131166230;
        public static final int empty_adlist = 2131165815;
        public static final int empty_adlist_hint = 2131165816;

        /**
         * The weekdays are declared Sunday to Saturday, but their values are not in that order:
         * sunday is 2131166688, monday 2131166212 and tuesday 2131167037. A day index such as 1
         * cannot be turned into an id by computing sunday + 1. The mapping has to go through the
         * fields themselves, for example an array filled in this declared order.
         */
        public static final int sunday = 2131166688;
        public static final int monday = 2131166212;
        public static final int tuesday = 2131167037;
        public static final int wednesday = 2131167117;
        public static final int thursday = 2131166773;
        public static final int friday = 2131165960;
        public static final int saturday = 2131166607;
        /**
         * The number words follow the same pattern. zero (2131167130) is the largest of the ten
         * and eight (2131165810) the smallest, so zero + n does not give the id for n.
         */
        public static final int zero = 2131167130;
        public static final int one = 2131166291;
        public static final int two = 2131167089;
        public static final int three = 2131166771;
        public static final int four = 2131165957;
        public static final int five = 2131165951;
        public static final int six = 2131166637;
        public static final int seven = 2131166630;
        public static final int eight = 2131165810;
        public static final int nine = 2131166225;

        /**
         * These four are consecutive in their declared order: ads 2131166818, casino 2131166819,
         * porn 2131166820, risky 2131166821. The Id fields with the same names run in the order
         * ads, porn, casino, risky, so an offset that works in one group does not carry over to
         * the other.
         */
        public static final int title_block_ads = 2131166818;
        public static final int title_block_casino = 2131166819;
        public static final int title_block_porn = 2131166820;
        public static final int title_block_risky = 2131166821;

        /**
         * In this pair, the custom variant is one below the plain one (2131166481 and 2131166482).
         * The same holds for the ps_ fields with these suffixes, 2131166426 and 2131166427.
         * pt_time_of_week (2131166546) shares its suffix with ps_time_of_week (2131166471), but
         * they are not adjacent.
         */
        public static final int pt_adblocker_custom_hosts_path = 2131166481;
        public static final int pt_adblocker_hosts_path = 2131166482;
        public static final int pt_time_of_week = 2131166546;

        /**
         * These five ids use exactly 2131166346 to 2131166350, but in a different order from the
         * declaration. confirm_pin is 2131166346, enter_pin 2131166347, enter_secret_code
         * 2131166348, mismatch 2131166349 and new_pin 2131166350.
         */
        public static final int pin_enter_secret_code = 2131166348;
        public static final int pin_enter_pin = 2131166347;
        public static final int pin_confirm_pin = 2131166346;
        public static final int pin_new_pin = 2131166350;
        public static final int pin_mismatch = 2131166349;
        public static final int please_wait = 2131166352;
        public static final int m_delete_all_items = 2131166088;
        /**
         * title_ad_blocker (2131166782) and title_ad_blocker_prefs (2131166783) are adjacent,
         * although they are declared the other way round. title_ad_detector (2131166784) comes
         * right after them.
         */
        public static final int title_ad_blocker_prefs = 2131166783;
        /**
         * ps_check_for_updates_on_start (2131166436) and its pt_ partner (2131166498) are 62
         * apart. That gap is not shared by every ps_/pt_ pair; see ps_adblock_prompt_reboot below.
         */
        public static final int ps_check_for_updates_on_start = 2131166436;
        public static final int title_ad_blocker = 2131166782;
        public static final int ps_vibrate_on_ad_block = 2131166477;

        public static final int dt_open_with = 2131165784;
        /**
         * In both the title_ and info_ pairs, live detection comes before the security pin
         * numerically. title_enable_live_detection_mode is 2131166854 against 2131166856, and
         * info_enable_live_detection_mode is 2131166031 against 2131166032.
         */
        public static final int title_enable_security_pin = 2131166856;
        public static final int info_enable_security_pin = 2131166032;
        public static final int dt_reboot_required = 2131165790;
        public static final int pt_vibrate_on_ad_block = 2131166553;
        public static final int title_enable_live_detection_mode = 2131166854;
        public static final int info_enable_live_detection_mode = 2131166031;

        public static final int tst_no_backups = 2131166997;
        /**
         * The download messages are close together but not contiguous: download_failed 2131167212,
         * download_finished 2131167213, download_in_progress 2131167215, downloading_file
         * 2131167218. cancelled_download (2131167187) and ask_cancel_download (2131167181) sit a
         * little lower.
         */
        public static final int downloading_file = 2131167218;
        public static final int download_in_progress = 2131167215;
        public static final int tst_download_cancelled = 2131166967;
        public static final int loading = 2131166066;
        public static final int download_finished = 2131167213;
        /**
         * live_detection_mode (2131166064) is directly followed by live_detection_mode_info
         * (2131166065), which is declared much further down.
         */
        public static final int live_detection_mode = 2131166064;
        /**
         * No fixed offset links a ps_ id to its pt_ partner. For adblock_prompt_reboot the gap is
         * 2131166480 − 2131166425 = 55. For check_weekly it is 2131166502 − 2131166440 = 62, and
         * for vibrate_on_ad_block 2131166553 − 2131166477 = 76. Each one must be referenced by its
         * own field.
         */
        public static final int ps_adblock_prompt_reboot = 2131166425;
        public static final int ps_check_weekly = 2131166440;
        public static final int pt_adblock_prompt_reboot = 2131166480;
        public static final int pt_check_for_updates_on_start = 2131166498;
        public static final int pt_check_weekly = 2131166502;
        public static final int pt_lock_adblock_with_pin = 2131166522;

        public static final int security = 2131166616;
        /**
         * tst_download_aborted (2131166966), tst_download_cancelled (2131166967) and
         * tst_download_finished (2131166968) are three consecutive values declared in separate
         * places.
         */
        public static final int tst_download_aborted = 2131166966;
        public static final int title_select_dns = 2131166911;
        public static final int tst_imported_db = 2131166989;

        /**
         * These four are unrelated numerically. allow (2131165343) and deny (2131165583) are far
         * apart despite being declared next to each other.
         */
        public static final int notification_hosts_updates_available = 2131166237;
        public static final int google_play = 2131165986;
        public static final int allow = 2131165343;
        public static final int deny = 2131165583;

        public static final int dm_scanning_apps = 2131165724;
        public static final int dm_pornblock_tip = 2131165706;
        public static final int dt_did_you_know = 2131165759;
        public static final int dt_unlock_features = 2131165806;
        public static final int tst_error_with_command = 2131166972;
        /**
         * Here the mobile title (2131166803) is one below the wifi title (2131166804). Among the
         * Id fields of the same names the order is reversed: title_apply_over_wifi is 2131624484
         * and title_apply_over_mobile 2131624486.
         */
        public static final int title_apply_over_mobile = 2131166803;
        public static final int title_apply_over_wifi = 2131166804;
        public static final int tst_download_finished = 2131166968;

        public static final int m_restore_hosts = 2131166142;
        /**
         * title_alternate_dns (2131166790) and title_primary_dns (2131166889) are far apart.
         * title_dns1 (2131166845), title_dns2 (2131166846) and title_dns_changer (2131166847) form
         * a run of three.
         */
        public static final int title_alternate_dns = 2131166790;
        public static final int title_primary_dns = 2131166889;
        public static final int dm_prompt_reboot = 2131165709;
        public static final int dt_reboot_shortcut = 2131165791;
        public static final int m_import_db = 2131166117;

        public static final int m_disable_ad_blocking = 2131166094;
        public static final int cancelled_download = 2131167187;
        public static final int tst_db_not_found = 2131166964;

        public static final int dm_no_apps_with_ads_detected = 2131165695;
        public static final int title_dns_changer = 2131166847;
        public static final int ask_cancel_download = 2131167181;
        public static final int tst_backup_complete = 2131166957;

        /**
         * default_ip, title_redirection_ip and title_ip_address are unrelated numerically.
         * tv_use_custom_ip (2131167084) and tv_use_default_ip (2131167085) are adjacent.
         */
        public static final int default_ip = 2131165578;
        public static final int title_redirection_ip = 2131166897;
        public static final int title_ip_address = 2131166872;
        public static final int title_rebooter = 2131166895;
        /**
         * The four debug_menu_ ids are consecutive from 2131167199 to 2131167202, in the order
         * ad_information, creative_preview, title, troubleshooting, even though their declarations
         * are spread apart.
         */
        public static final int debug_menu_ad_information = 2131167199;
        public static final int debug_menu_title = 2131167201;
        public static final int minimize = 2131167244;
        /**
         * In each title/message pair the message id is the title id minus one.
         * store_picture_message is 2131167274 against title 2131167275, and
         * create_calendar_message is 2131167196 against title 2131167197.
         */
        public static final int store_picture_title = 2131167275;
        public static final int decline = 2131167203;
        public static final int tv_reboot_command_title = 2131167074;
        public static final int common_open_on_phone = 2131165201;
        public static final int tst_reboot_failed = 2131167013;
        public static final int accept = 2131167171;
        public static final int tst_download_no_longer_exists = 2131167284;
        public static final int title_dns1 = 2131166845;
        public static final int create_calendar_title = 2131167197;
        public static final int store_picture_message = 2131167274;
        /**
         * The db_ ids are spread through this group, but their values rise with the alphabetical
         * order of their names, from db_accept (2131165504) through db_exit (2131165530) to db_yes
         * (2131165575). Nothing in this file depends on that order.
         */
        public static final int db_exit = 2131165530;
        public static final int tv_shortcut_name = 2131167077;
        public static final int create_calendar_message = 2131167196;
        public static final int tst_exported_db = 2131166976;
        public static final int dm_reboot_needed_for_adblocking = 2131165713;

        public static final int db_login = 2131165542;
        public static final int download_failed = 2131167212;

        public static final int db_open = 2131165549;
        /**
         * tv_free (2131167060) is far from tv_used (2131167086). The tv_storage_label_ fields lie
         * between them.
         */
        public static final int tv_free = 2131167060;
        public static final int tst_restore_complete = 2131167014;
        public static final int ps_time_of_week = 2131166471;

        public static final int disable_components = 2131165596;

        /**
         * The dm_ progress messages are scattered. dm_backing_up_hosts is 2131165612 and
         * dm_restoring_hosts 2131165719, so the two halves of the backup/restore pair are not
         * adjacent.
         */
        public static final int dm_backup_name = 2131165614;
        public static final int dm_hostname = 2131165669;
        public static final int dm_backing_up_hosts = 2131165612;
        public static final int dm_restoring_hosts = 2131165719;
        public static final int dm_disabling_ad_blocking = 2131165650;
        public static final int dm_installing_hosts = 2131165683;
        public static final int dm_enter_valid_values = 2131165655;

        /**
         * The error_ ids lie between 2131165833 and 2131165838. 2131165834 belongs to no field
         * here, and enabled (2131165832) comes just before the range. tst_activity_not_found,
         * declared among them, is far away at 2131167283.
         */
        public static final int error_mounting_system = 2131165836;
        public static final int tst_activity_not_found = 2131167283;
        public static final int error_not_enough_space = 2131165837;
        public static final int error_creating_hosts = 2131165835;
        public static final int error_setting_custom_ip = 2131165838;
        public static final int error_appending_hosts = 2131165833;

        public static final int dm_parsing_hosts = 2131165702;
        public static final int dm_downloading = 2131165652;

        /**
         * These action labels are not consecutive. db_apply (2131165511) and db_save (2131165561)
         * are 50 apart, so no id can be derived from a neighbour.
         */
        public static final int db_apply = 2131165511;
        public static final int db_save = 2131165561;
        public static final int db_cancel = 2131165514;
        public static final int db_ok = 2131165547;
        public static final int db_add = 2131165505;
        public static final int db_delete = 2131165524;
        public static final int db_edit = 2131165528;
        public static final int db_uninstall = 2131165570;
        public static final int db_continue = 2131165517;

        public static final int cb_never_show_again = 2131165467;

        public static final int dt_error = 2131165766;

        public static final int ad_detector_info = 2131165334;

        public static final int check_updates = 2131165473;

        /**
         * ps_lock_adblock_with_pin (2131166457) and pt_lock_adblock_with_pin (2131166522) are 65
         * apart, another gap that differs from the other ps_/pt_ pairs.
         */
        public static final int ps_lock_adblock_with_pin = 2131166457;
        /**
         * The hosts-path pair runs in the opposite direction to its declaration order:
         * ps_adblocker_custom_hosts_path is 2131166426 and ps_adblocker_hosts_path 2131166427.
         */
        public static final int ps_adblocker_hosts_path = 2131166427;
        public static final int ps_adblocker_custom_hosts_path = 2131166426;

        public static final int adblocker_ra = 2131165336;
        public static final int adblocker_uaf = 2131165337;
        /**
         * These fields, together with common_open_on_phone (2131165201), cover 2131165184 to
         * 2131165203 in one unbroken run of twenty. They are the lowest values in Strings.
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
        public static final int common_signin_button_text = 2131165202;
        public static final int common_signin_button_text_long = 2131165203;
        /**
         * This block adds the remaining db_ labels. db_reboot (2131165555), db_reboot_bootloader
         * (2131165556) and db_reboot_recovery (2131165557) are consecutive, and
         * db_restart_systemui is 2131165559.
         */
        public static final int db_accept = 2131165504;
        public static final int db_close = 2131165516;
        public static final int db_create = 2131165520;
        public static final int db_fast_reboot = 2131165533;
        public static final int db_no = 2131165546;
        public static final int db_okay = 2131165548;
        public static final int db_power_off = 2131165551;
        public static final int db_quit = 2131165554;
        public static final int db_reboot = 2131165555;
        public static final int db_reboot_bootloader = 2131165556;
        public static final int db_reboot_recovery = 2131165557;
        public static final int db_restart_systemui = 2131165559;
        public static final int db_yes = 2131165575;
        public static final int debug_menu_creative_preview = 2131167200;
        public static final int debug_menu_troubleshooting = 2131167202;
        public static final int dm_confirm_reboot_recovery = 2131165638;
        /**
         * hostname_hint (2131166002) sits directly before hosts_path (2131166003) and hosts_size
         * (2131166004).
         */
        public static final int hostname_hint = 2131166002;
        public static final int i_ra = 2131166006;
        public static final int i_rtp = 2131166007;
        public static final int i_uaf = 2131166008;
        public static final int live_detection_mode_info = 2131166065;
        public static final int m_apply_now = 2131166075;
        public static final int m_backup_hosts = 2131166079;
        public static final int m_export_db = 2131166099;
        public static final int m_open_hosts_file = 2131166132;
        public static final int m_your_lists = 2131166173;
        /**
         * pt_change_pin (2131166497) is one below pt_check_for_updates_on_start (2131166498).
         */
        public static final int pt_change_pin = 2131166497;
        public static final int title_ad_detector = 2131166784;
        public static final int title_dns2 = 2131166846;
        public static final int title_network = 2131166881;
        /**
         * The four storage labels are consecutive from 2131167078 to 2131167081: internal, memory,
         * sd, system. tv_used (2131167086) follows the two tv_use_ ids.
         */
        public static final int tv_storage_label_internal = 2131167078;
        public static final int tv_storage_label_memory = 2131167079;
        public static final int tv_storage_label_sd = 2131167080;
        public static final int tv_storage_label_system = 2131167081;
        public static final int tv_use_custom_ip = 2131167084;
        public static final int tv_use_default_ip = 2131167085;
        public static final int tv_used = 2131167086;

    }

    /**
     * Holds one id, 2131689473, which is the largest value in the file.
     */
    public static final class Plurals {

        public static final int pin_incorrect_try = 2131689473;

    }

    /**
     * Values range from 2130903040 (abs__action_bar_home) to 2130903262 (weekly_alarm). This group
     * shares names with Id, such as pin_layout and action_item, but the numbers differ.
     */
    public static final class Layout {

        /**
         * dialog_list_item (2130903133), dialog_main (2130903134), dialog_rebooter_shortcut
         * (2130903135) and dns_changer (2130903136) are consecutive, although they are declared
         * apart.
         */
        public static final int dialog_main = 2130903134;
        public static final int lv_main = 2130903191;
        /**
         * Layout.pin_layout is 2130903201 while Id.pin_layout is 2131624739. Passing the wrong one
         * where a layout is expected compiles, since both are ints.
         */
        public static final int pin_layout = 2130903201;
        public static final int weekly_alarm = 2130903262;
        /**
         * activity_pin (2130903065) is followed by ad_blocker (2130903067) and ad_detector
         * (2130903068). No field here has 2130903066.
         */
        public static final int activity_pin = 2130903065;
        public static final int simple_titles = 2130903237;
        /**
         * The three rummy__ layouts are consecutive, 2130903223 to 2130903225.
         */
        public static final int rummy__download_notification = 2130903223;
        public static final int rummy__list_item_download = 2130903224;
        public static final int rummy__pinned_section_header_holo = 2130903225;
        public static final int dialog_rebooter_shortcut = 2130903135;
        public static final int list_ad_detector = 2130903175;

        /**
         * These abs__ layouts and the following action_item, action_item_horizontal and
         * action_item_vertical together cover 2130903040 to 2130903063 with no gap. That is
         * twenty-four fields for twenty-four values.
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

        public static final int dns_changer = 2130903136;
        /**
         * ad_redirection is 2130903070, so 2130903069 lies between ad_detector and it without
         * belonging to any field here.
         */
        public static final int ad_blocker = 2130903067;
        public static final int ad_detector = 2130903068;
        public static final int ad_redirection = 2130903070;

        /**
         * Layout.action_item is 2130903061, while Id.action_item is 2131624033.
         */
        public static final int action_item = 2130903061;
        public static final int action_item_horizontal = 2130903062;
        public static final int action_item_vertical = 2130903063;
        public static final int dialog_list_item = 2130903133;
        /**
         * linear_colorbar (2130903174) and list_ad_detector (2130903175) are adjacent.
         */
        public static final int linear_colorbar = 2130903174;
        /**
         * popup_horizontal (2130903203) and popup_vertical (2130903204) are adjacent, and
         * quickaction is 2130903212.
         */
        public static final int popup_horizontal = 2130903203;
        public static final int popup_vertical = 2130903204;
        public static final int quickaction = 2130903212;
        /**
         * The two spinner layouts are consecutive, 2130903232 and 2130903233.
         */
        public static final int sherlock_spinner_dropdown_item = 2130903232;
        public static final int sherlock_spinner_item = 2130903233;

    }

    /**
     * Values range from 2131623936 (abs__action_menu_divider) to 2131624987 (spin_day). Several
     * names here also appear in Strings, Layout or Drawable2 with other numbers.
     */
    public static final class Id {

        /**
         * pager (2131624037) and indicator (2131624036) are declared out of numeric order.
         * Id.indicator is unrelated to Drawable2.indicator (2130838117).
         */
        public static final int pager = 2131624037;
        public static final int indicator = 2131624036;
        public static final int default_ad = 2131624038;
        public static final int secret_code_layout = 2131624039;
        public static final int secret_code = 2131624040;

        /**
         * The ad-blocker status ids follow a fixed rule: each title_ id is its value id minus
         * four. total_blocked 2131624054 pairs with title_total_blocked 2131624050, last_modified
         * 2131624055 with 2131624051, hosts_size 2131624056 with 2131624052, and hosts_path
         * 2131624057 with 2131624053.
         */
        public static final int total_blocked = 2131624054;
        /**
         * empty_listview_layout (2131624294), listview_progress (2131624295) and
         * listview_emptytext (2131624296) are consecutive.
         */
        public static final int listview_progress = 2131624295;
        public static final int empty_listview_layout = 2131624294;
        /**
         * section_header_text, section_header_divider, scroller, tracks, arrow_up and arrow_down
         * form a run from 2131624753 to 2131624758.
         */
        public static final int section_header_text = 2131624753;
        public static final int section_header_divider = 2131624754;
        /**
         * The dialog ids fill almost all of 2131624418 to 2131624456 but are declared in scattered
         * order. layout_dialog_title (2131624418) is followed by title_icon, title_text,
         * subtitle_text and layout_dialog_view (2131624422).
         */
        public static final int layout_indeterminate_progress = 2131624437;
        public static final int layout_dialog_title = 2131624418;
        public static final int layout_dialog_view = 2131624422;
        /**
         * The button strip is consecutive: dialog_button_divider 2131624450, dialog_buttons
         * 2131624451, negative_dialog_button 2131624452, negative_button_divider 2131624453,
         * neutral_dialog_button 2131624454, positive_button_divider 2131624455 and
         * positive_dialog_button 2131624456.
         */
        public static final int dialog_buttons = 2131624451;
        /**
         * reboot_command_title (2131624457), spin_reboot_commands (2131624458),
         * shortcut_name_title (2131624459) and et_shortcut_name (2131624460) are consecutive,
         * directly after the dialog buttons.
         */
        public static final int shortcut_name_title = 2131624459;
        public static final int spin_reboot_commands = 2131624458;
        public static final int et_shortcut_name = 2131624460;
        /**
         * layout_horizontal_progress is 2131624440. The bar, percent, count and message ids follow
         * it at 2131624441 to 2131624444.
         */
        public static final int horizontal_progress_bar = 2131624441;
        public static final int negative_button_divider = 2131624453;
        public static final int horizontal_progress_percent = 2131624442;
        public static final int horizontal_progress_message = 2131624444;
        public static final int checkbox = 2131624261;
        /**
         * dialog_webview (2131624445), dialog_listview (2131624446), dialog_gridview (2131624447),
         * dialog_edittext (2131624448) and dialog_checkbox (2131624449) are consecutive.
         */
        public static final int dialog_edittext = 2131624448;
        public static final int dialog_listview = 2131624446;
        public static final int gridview = 2131624535;
        public static final int dialog_checkbox = 2131624449;
        public static final int scroll_dialog_message = 2131624435;
        public static final int checkbox_layout = 2131624430;
        public static final int horizontal_progress_count = 2131624443;
        public static final int progress_indeterminate_message = 2131624439;
        public static final int radiobutton = 2131624431;
        public static final int neutral_dialog_button = 2131624454;
        /**
         * timepicker (2131624115) sits near edittext_hostname (2131624111) and edittext_ip
         * (2131624112).
         */
        public static final int timepicker = 2131624115;
        /**
         * dns1 (2131624467) and dns2 (2131624468) are adjacent, after network (2131624465) and
         * ip_address (2131624466).
         */
        public static final int dns1 = 2131624467;
        public static final int sublabel = 2131624432;
        public static final int layout_horizontal_progress = 2131624440;
        public static final int tracks = 2131624756;
        public static final int negative_dialog_button = 2131624452;
        public static final int dns2 = 2131624468;
        public static final int reboot_command_title = 2131624457;
        public static final int dialog_progress_indeterminate = 2131624438;
        public static final int dialog_webview = 2131624445;
        public static final int dialog_message = 2131624436;
        public static final int edit_query = 2131624021;
        public static final int dialog_gridview = 2131624447;
        public static final int positive_button_divider = 2131624455;
        public static final int subtitle_text = 2131624421;
        public static final int dialog_button_divider = 2131624450;
        public static final int positive_dialog_button = 2131624456;
        public static final int title_divider = 2131624350;

        /**
         * hosts_path is the highest of the four status values. See total_blocked for the offset of
         * four to each title_ id.
         */
        public static final int hosts_path = 2131624057;
        public static final int hosts_size = 2131624056;
        public static final int last_modified = 2131624055;
        /**
         * title_icon (2131624419), title_text (2131624420) and subtitle_text (2131624421) are
         * consecutive, right after layout_dialog_title.
         */
        public static final int title_icon = 2131624419;
        public static final int title_text = 2131624420;
        public static final int name = 2131624147;
        public static final int network = 2131624465;
        public static final int ip_address = 2131624466;
        /**
         * Each DNS layout id is followed by its four entry fields. dns1_layout 2131624472 is
         * followed by et1_dns1 to et4_dns1 (2131624473 to 2131624476), and dns2_layout 2131624478
         * by et1_dns2 to et4_dns2 (2131624479 to 2131624482). So etN_dnsK is the layout id plus N.
         */
        public static final int dns1_layout = 2131624472;
        public static final int dns2_layout = 2131624478;
        /**
         * radio_buttons (2131624072), radio_btn01 (2131624073), radio_btn02 (2131624074) and
         * edit_custom_ip (2131624075) are consecutive.
         */
        public static final int edit_custom_ip = 2131624075;
        public static final int listview = 2131624078;
        public static final int empty_list_text = 2131624079;
        /**
         * Each toggle id is its title id plus one. title_block_ads 2131624060 pairs with
         * toggle_ad_block 2131624061, and title_block_porn 2131624062 with toggle_porn_block
         * 2131624063. The pairs run ads, porn, casino, risky up to 2131624067, unlike the
         * declaration order.
         */
        public static final int toggle_ad_block = 2131624061;
        public static final int toggle_casino_block = 2131624065;
        public static final int toggle_porn_block = 2131624063;
        public static final int toggle_risky_block = 2131624067;
        public static final int title_block_ads = 2131624060;
        public static final int title_block_casino = 2131624064;
        public static final int title_block_porn = 2131624062;
        public static final int title_block_risky = 2131624066;
        public static final int radio_btn01 = 2131624073;
        public static final int radio_btn02 = 2131624074;
        /**
         * live_detector_mode_layout (2131624076) is just below toggle_live_detection (2131624077),
         * and listview (2131624078) and empty_list_text (2131624079) follow.
         */
        public static final int toggle_live_detection = 2131624077;

        /**
         * title_checkbox (2131624434) sits between title_progress (2131624433) and
         * scroll_dialog_message (2131624435).
         */
        public static final int title_checkbox = 2131624434;

        /**
         * header2 (2131624804), scroll (2131624805) and footer (2131624806) are consecutive.
         */
        public static final int header2 = 2131624804;
        public static final int filename = 2131624612;
        /**
         * pin (2131624740) is the value just below pin_1. That matters for the digit layout
         * described below.
         */
        public static final int pin = 2131624740;
        /**
         * The storage ids form one run from 2131624636 to 2131624641: linearbar,
         * storage_color_bar, usedStorageText, storageChartLabel, freeStorageText, info.
         */
        public static final int storageChartLabel = 2131624639;
        public static final int spin_dns = 2131624470;
        public static final int label = 2131624133;
        public static final int edittext_ip = 2131624112;
        /**
         * triangle (2131623993) and underline (2131623994) are adjacent, and bottom (2131623995)
         * and top (2131623996) come next.
         */
        public static final int triangle = 2131623993;
        public static final int storage_color_bar = 2131624637;
        public static final int freeStorageText = 2131624640;

        public static final int standard = 2131623967;
        public static final int underline = 2131623994;
        public static final int footer = 2131624806;
        /**
         * pin_cancel (2131624752) comes after pin_0 (2131624751), which comes after pin_ok
         * (2131624750).
         */
        public static final int pin_cancel = 2131624752;
        public static final int linearbar = 2131624636;
        public static final int pin_layout = 2131624739;
        public static final int usedStorageText = 2131624638;
        public static final int pin_ok = 2131624750;
        public static final int scroll = 2131624805;
        public static final int icon = 2131624143;
        public static final int scroller = 2131624755;
        public static final int main = 2131624144;
        public static final int date = 2131624152;

        /**
         * title_network (2131624461), title_ip_address (2131624462), title_dns1 (2131624463) and
         * title_dns2 (2131624464) are consecutive.
         */
        public static final int title_ip_address = 2131624462;

        /**
         * spin_day (2131624987) is the largest Id value even though it is declared in the middle.
         * btn_apply (2131624488) closes the DNS run.
         */
        public static final int btn_apply = 2131624488;
        public static final int spin_day = 2131624987;
        public static final int et3_dns1 = 2131624475;
        public static final int et3_dns2 = 2131624481;
        /**
         * The wifi and mobile controls alternate title and toggle: toggles 2131624483,
         * title_apply_over_wifi 2131624484, toggle_wifi 2131624485, title_apply_over_mobile
         * 2131624486, toggle_mobile 2131624487.
         */
        public static final int toggle_mobile = 2131624487;
        public static final int toggle_wifi = 2131624485;
        public static final int title_apply_over_mobile = 2131624486;
        public static final int toggles = 2131624483;
        public static final int title_apply_over_wifi = 2131624484;
        public static final int et1_dns1 = 2131624473;
        public static final int et2_dns1 = 2131624474;
        public static final int et1_dns2 = 2131624479;
        public static final int et2_dns2 = 2131624480;
        public static final int et4_dns1 = 2131624476;
        public static final int et4_dns2 = 2131624482;
        public static final int title_dns2 = 2131624464;
        public static final int title_dns1 = 2131624463;
        public static final int title_primary_dns = 2131624471;
        /**
         * title_select_dns (2131624469), spin_dns (2131624470) and title_primary_dns (2131624471)
         * come just before dns1_layout. title_alternate_dns (2131624477) comes just before
         * dns2_layout.
         */
        public static final int title_select_dns = 2131624469;
        /**
         * icon_placeholder (2131624252) is unrelated to the neighbouring ids.
         */
        public static final int edittext_hostname = 2131624111;
        public static final int icon_placeholder = 2131624252;


        public static final int title_hosts_path = 2131624053;
        public static final int title_hosts_size = 2131624052;

        public static final int title_total_blocked = 2131624050;
        public static final int title_last_modified = 2131624051;

        /**
         * top_divider (2131624058), vertical_divider (2131624068) and bottom_divider (2131624071)
         * frame the ad-blocker ids between them.
         */
        public static final int vertical_divider = 2131624068;
        public static final int live_detector_mode_layout = 2131624076;

        /**
         * pin_1 to pin_9 are consecutive, 2131624741 to 2131624749, so pin_1 + 8 is pin_9. pin_0
         * breaks the pattern: pin_1 − 1 is 2131624740, which is Id.pin, while pin_0 is 2131624751.
         * Digit 0 must use its own field rather than pin_1 − 1.
         */
        public static final int pin_1 = 2131624741;
        public static final int pin_2 = 2131624742;
        public static final int pin_3 = 2131624743;

        public static final int top_divider = 2131624058;
        /**
         * Id.adblock_btn (2131624069) and Drawable2.adblock_btn (2130837626) share a name but not
         * a value, so a view id and its drawable cannot stand in for one another.
         */
        public static final int adblock_btn = 2131624069;

        public static final int title_alternate_dns = 2131624477;

        public static final int pin_4 = 2131624744;
        public static final int pin_5 = 2131624745;
        public static final int pin_6 = 2131624746;

        public static final int pin_0 = 2131624751;
        public static final int pin_7 = 2131624747;
        public static final int pin_8 = 2131624748;
        public static final int pin_9 = 2131624749;

        /**
         * These sixteen ids fill 2131623973 to 2131623988 without a gap, but the declaration order
         * is not numeric. none is 2131623973, listMode 2131623974, normal 2131623975, tabMode
         * 2131623976, and so on up to light at 2131623988.
         */
        public static final int disableHome = 2131623977;
        public static final int listMode = 2131623974;
        public static final int tabMode = 2131623976;
        public static final int showCustom = 2131623979;
        public static final int homeAsUp = 2131623978;
        public static final int useLogo = 2131623982;
        public static final int showHome = 2131623980;
        public static final int showTitle = 2131623981;
        public static final int none = 2131623973;
        public static final int normal = 2131623975;
        public static final int bottom = 2131623995;
        public static final int top = 2131623996;
        public static final int dark = 2131623987;
        public static final int icon_only = 2131623984;
        public static final int wrap_content = 2131623983;
        public static final int auto = 2131623986;
        public static final int wide = 2131623985;
        public static final int light = 2131623988;

        public static final int info = 2131624641;

        /**
         * The abs__ ids are interleaved with other fields between 2131623936 and 2131624032. The
         * range starts with abs__action_menu_divider, abs__action_menu_presenter, abs__home,
         * abs__progress_circular, abs__progress_horizontal and abs__up at 2131623936 to
         * 2131623941.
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
        /**
         * action_item (2131624033), iv_icon (2131624034) and tv_title (2131624035) continue
         * directly after the last abs__ search id (2131624032).
         */
        public static final int action_item = 2131624033;
        public static final int ad_block_layout = 2131624059;
        public static final int adjust_height = 2131623971;
        public static final int adjust_width = 2131623972;
        /**
         * In Id, arrow_up (2131624757) is below arrow_down (2131624758). In Drawable2 the order is
         * reversed: arrow_down is 2130837640 and arrow_up 2130837641.
         */
        public static final int arrow_down = 2131624758;
        public static final int arrow_up = 2131624757;
        public static final int bottom_divider = 2131624071;
        /**
         * empty_space (2131624720) and empty_space2 (2131624902) are far apart. empty_space2
         * follows website_icon.
         */
        public static final int empty_space = 2131624720;
        public static final int empty_space2 = 2131624902;
        public static final int icon_holder = 2131624654;
        public static final int iv_icon = 2131624034;
        public static final int listview_emptytext = 2131624296;
        /**
         * The notification ids run consecutively from notif_icon_background (2131624893) to
         * notif_msg_right (2131624899). site, website_icon and empty_space2 continue the run up to
         * 2131624902.
         */
        public static final int notif_icon = 2131624894;
        public static final int notif_icon_background = 2131624893;
        public static final int notif_msg = 2131624896;
        public static final int notif_msg_right = 2131624899;
        public static final int notif_progress = 2131624897;
        public static final int notif_small_msg = 2131624898;
        public static final int notif_time = 2131624895;
        public static final int radio_buttons = 2131624072;
        public static final int site = 2131624900;
        public static final int small_message = 2131624674;
        public static final int title_network = 2131624461;
        public static final int title_progress = 2131624433;
        public static final int tv_click_to_block = 2131624070;
        public static final int tv_title = 2131624035;
        public static final int website_icon = 2131624901;
    }

    /**
     * Holds the smallest values in the file, 2130837504 (ab_bottom_solid_dark) to 2130838384
     * (vpi__tab_unselected_pressed_holo). Many fields come in dark/light pairs where the light id
     * is the dark id plus one.
     */
    public static final class Drawable2 {

        /**
         * download (2130837858) is unrelated to ic_action_download (2130837958).
         */
        public static final int download = 2130837858;
        /**
         * The abs__ drawables run from 2130837509 to abs__toast_frame at 2130837620 without a gap.
         * That is 112 fields for 112 values, declared in numeric order.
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
         * activated_background_holo_dark (2130837624) sits between the action_item drawables
         * (2130837622 and 2130837623) and ad (2130837625). adblock_btn, adblock_normal and
         * adblock_pressed continue at 2130837626 to 2130837628.
         */
        public static final int action_item_btn = 2130837622;
        public static final int action_item_selected = 2130837623;
        public static final int arrow_down = 2130837640;
        public static final int arrow_up = 2130837641;
        public static final int bg_fade = 2130837649;
        public static final int bg_repeat_dark_theme = 2130837652;
        public static final int btn_dial = 2130837702;
        public static final int btn_dial_normal = 2130837703;
        public static final int btn_dial_pressed = 2130837704;
        public static final int btn_dial_selected = 2130837705;
        public static final int btn_transparent = 2130837758;
        public static final int btn_transparent_pressed = 2130837759;
        public static final int appicon = 2130837632;
        /**
         * The rating-star drawables are consecutive, 2130837739 to 2130837744. The toggle
         * drawables run from btn_toggle_holo_dark 2130837747 to btn_toggle_on_pressed_holo_dark
         * 2130837757.
         */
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
        /**
         * The check drawables fill 2130837671 to 2130837692, twenty-two fields in numeric order,
         * and every light id is its dark id plus one. For example, btn_check_off_holo_dark is
         * 2130837679 and btn_check_off_holo_light is 2130837680.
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
         * The radio drawables repeat that layout from 2130837717 to 2130837738, so
         * btn_radio_on_holo_light (2130837736) is btn_radio_on_holo_dark (2130837735) plus one.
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
        public static final int edit_text_holo_dark = 2130837867;
        public static final int edit_text_holo_light = 2130837868;
        /**
         * dialog_background, dialog_bg_ics, dialog_full_holo_dark and dialog_full_holo_light are
         * consecutive, 2130837852 to 2130837855.
         */
        public static final int dialog_background = 2130837852;
        public static final int dialog_bg_ics = 2130837853;
        public static final int dialog_full_holo_dark = 2130837854;
        public static final int dialog_full_holo_light = 2130837855;
        public static final int gv_border_black = 2130837927;
        public static final int gv_border_light = 2130837928;
        public static final int indicator = 2130838117;
        /**
         * progress_horizontal_holo_dark (2130838188) is one below progress_horizontal_holo_light
         * (2130838189), which is declared much later.
         */
        public static final int progress_horizontal_holo_dark = 2130838188;
        public static final int list_activated_holo = 2130838122;
        public static final int list_divider_holo_dark = 2130838124;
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
        public static final int progress_bg_holo_dark = 2130838185;
        public static final int progress_bg_holo_light = 2130838186;
        /**
         * The eight frames are consecutive, so frame n is progressbar_indeterminate_holo1 + (n −
         * 1). For frame 8 that is 2130838198 + 7 = 2130838205, which matches
         * progressbar_indeterminate_holo8.
         */
        public static final int progressbar_indeterminate_holo1 = 2130838198;
        public static final int progressbar_indeterminate_holo2 = 2130838199;
        public static final int progressbar_indeterminate_holo3 = 2130838200;
        public static final int progressbar_indeterminate_holo4 = 2130838201;
        public static final int progressbar_indeterminate_holo5 = 2130838202;
        public static final int progressbar_indeterminate_holo6 = 2130838203;
        public static final int progressbar_indeterminate_holo7 = 2130838204;
        public static final int progressbar_indeterminate_holo8 = 2130838205;
        public static final int guide_line = 2130837926;
        public static final int popup = 2130838179;
        /**
         * spinner_ab_ ids use 2130838272 to 2130838275. spinner_default, spinner_disabled and
         * spinner_focused are 2130838278 to 2130838280, but spinner_pressed_holo_dark jumps to
         * 2130838283.
         */
        public static final int spinner_ab_default_dark = 2130838272;
        public static final int spinner_ab_disabled_dark = 2130838273;
        public static final int spinner_ab_focused_dark = 2130838274;
        public static final int spinner_ab_pressed_dark = 2130838275;
        public static final int spinner_default_holo_dark = 2130838278;
        public static final int spinner_disabled_holo_dark = 2130838279;
        public static final int spinner_focused_holo_dark = 2130838280;
        public static final int spinner_pressed_holo_dark = 2130838283;
        /**
         * The quickaction_ drawables, together with the arrow and frame fields declared later,
         * fill 2130838208 to 2130838219. Arrow_down is 2130838208, arrow_up 2130838209,
         * bottom_frame 2130838210, the slider fields 2130838211 to 2130838218, and top_frame
         * 2130838219.
         */
        public static final int quickaction_slider_background = 2130838211;
        public static final int quickaction_slider_btn = 2130838212;
        public static final int quickaction_slider_btn_normal = 2130838213;
        public static final int quickaction_slider_btn_on = 2130838214;
        public static final int quickaction_slider_btn_pressed = 2130838215;
        public static final int quickaction_slider_btn_selected = 2130838216;
        public static final int quickaction_slider_grip_left = 2130838217;
        public static final int quickaction_slider_grip_right = 2130838218;
        public static final int quickcontact_drop_shadow = 2130838220;
        /**
         * The rating drawables are consecutive from rate_star_small_half_holo_dark (2130838221) to
         * ratingbar_small_holo_dark (2130838227).
         */
        public static final int rate_star_small_half_holo_dark = 2130838221;
        public static final int rate_star_small_off_holo_dark = 2130838222;
        public static final int rate_star_small_on_holo_dark = 2130838223;
        public static final int ratingbar_full_empty_holo_dark = 2130838224;
        public static final int ratingbar_full_filled_holo_dark = 2130838225;
        public static final int ratingbar_full_holo_dark = 2130838226;
        public static final int ratingbar_small_holo_dark = 2130838227;
        /**
         * The scrubber_ ids fill 2130838233 to 2130838241. scrubber_primary_holo (2130838238) and
         * scrubber_progress_horizontal_holo_dark (2130838239) are declared later in the group.
         */
        public static final int scrubber_control_disabled_holo = 2130838233;
        public static final int scrubber_control_focused_holo = 2130838234;
        public static final int scrubber_control_normal_holo = 2130838235;
        public static final int scrubber_control_pressed_holo = 2130838236;
        public static final int scrubber_control_selector_holo_dark = 2130838237;
        public static final int scrubber_secondary_holo = 2130838240;
        public static final int scrubber_track_holo_dark = 2130838241;
        public static final int selectable_background_dark = 2130838254;
        /**
         * The switch_ ids use every second value from 2130838295 to 2130838311. switch_bg_disabled
         * is 2130838295 and switch_bg_focused is 2130838297, so the step between listed fields is
         * 2, and the even values in between belong to no field here.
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
        public static final int adblock_btn = 2130837626;
        public static final int adblock_normal = 2130837627;
        public static final int adblock_pressed = 2130837628;
        public static final int edit = 2130837862;
        public static final int vertical_line = 2130838377;
        public static final int trans = 2130838371;
        public static final int ic_launcher_rebooter = 2130838052;
        public static final int ic_launcher_ad_blocker = 2130838042;
        public static final int romtoolbox_ad = 2130838228;
        public static final int romtoolbox_ad_pressed = 2130838229;
        /**
         * The tab_ drawables are consecutive, 2130838315 to 2130838320.
         */
        public static final int tab_indicator_ab_dark = 2130838315;
        public static final int tab_selected_dark = 2130838316;
        public static final int tab_selected_focused_dark = 2130838317;
        public static final int tab_selected_pressed_dark = 2130838318;
        public static final int tab_unselected_focused_dark = 2130838319;
        public static final int tab_unselected_pressed_dark = 2130838320;
        public static final int ic_stat_alert = 2130838092;
        public static final int ic_stat_adblocker = 2130838091;
        /**
         * The tb_ ids are not consecutive: tb_add is 2130838322, tb_delete 2130838328, tb_deselect
         * 2130838329, tb_permissions 2130838337 and tb_prefs 2130838338.
         */
        public static final int tb_delete = 2130838328;
        public static final int tb_prefs = 2130838338;
        public static final int tb_add = 2130838322;
        public static final int tb_deselect = 2130838329;
        public static final int tb_permissions = 2130838337;
        /**
         * The default-button drawables fill 2130837696 to 2130837701 in the order
         * disabled_focused, disabled, focused, holo_dark, normal, pressed, which differs from
         * their declaration order.
         */
        public static final int btn_default_normal_holo_dark = 2130837700;
        public static final int btn_default_disabled_holo_dark = 2130837697;
        public static final int btn_default_disabled_focused_holo_dark = 2130837696;
        public static final int btn_default_pressed_holo_dark = 2130837701;
        public static final int btn_default_focused_holo_dark = 2130837698;
        public static final int btn_default_holo_dark = 2130837699;
        /**
         * The ten textfield_ ids, including textfield_focused_holo_light declared later, fill
         * 2130838352 to 2130838361. Each light id is its dark id plus one:
         * textfield_default_holo_dark is 2130838354 and textfield_default_holo_light 2130838355.
         */
        public static final int textfield_default_holo_dark = 2130838354;
        public static final int textfield_activated_holo_dark = 2130838352;
        public static final int textfield_focused_holo_dark = 2130838360;
        public static final int textfield_disabled_holo_dark = 2130838358;
        public static final int textfield_default_holo_light = 2130838355;
        public static final int textfield_activated_holo_light = 2130838353;
        public static final int textfield_disabled_holo_light = 2130838359;
        public static final int textfield_disabled_focused_holo_dark = 2130838356;
        public static final int textfield_disabled_focused_holo_light = 2130838357;
        public static final int ic_action_download = 2130837958;
        public static final int ic_action_add = 2130837933;
        /**
         * common_full_open_on_phone (2130837821), the twenty sign-in button drawables (2130837822
         * to 2130837841) and common_ic_googleplayservices (2130837842) form one unbroken run.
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
        public static final int quickaction_arrow_down = 2130838208;
        public static final int quickaction_bottom_frame = 2130838210;
        public static final int quickaction_top_frame = 2130838219;
        public static final int quickaction_arrow_up = 2130838209;

        /**
         * The ab_ drawables, 2130837504 to 2130837508, are the lowest values in the file.
         */
        public static final int ab_bottom_solid_dark = 2130837504;
        public static final int ab_solid_dark = 2130837505;
        public static final int ab_solid_dark_holo = 2130837506;
        public static final int ab_stacked_solid_dark = 2130837507;
        public static final int ab_transparent_dark = 2130837508;
        public static final int activated_background_holo_dark = 2130837624;
        public static final int ad = 2130837625;
        /**
         * The three fastscroll_ drawables are consecutive, 2130837875 to 2130837877.
         */
        public static final int fastscroll_thumb_default_holo = 2130837875;
        public static final int fastscroll_thumb_holo = 2130837876;
        public static final int fastscroll_thumb_pressed_holo = 2130837877;
        public static final int fb_file = 2130837888;
        public static final int item_background = 2130838120;
        public static final int list_focused_dark = 2130838125;
        public static final int menu_dropdown_panel_dark = 2130838157;
        public static final int menu_hardkey_panel_dark = 2130838158;
        public static final int new_indicator = 2130838160;
        public static final int pattern_dark_theme = 2130838174;
        public static final int pressed_background_dark = 2130838180;
        public static final int progress_bg_dark = 2130838183;
        public static final int progress_horizontal_dark = 2130838187;
        public static final int progress_horizontal_holo_light = 2130838189;
        public static final int progress_indeterminate_horizontal_holo_dark = 2130838190;
        public static final int progress_indeterminate_horizontal_holo_light = 2130838191;
        public static final int progress_primary_dark = 2130838193;
        public static final int progress_primary_holo = 2130838194;
        public static final int progress_secondary_dark = 2130838195;
        public static final int progress_secondary_holo = 2130838196;
        public static final int scrubber_primary_holo = 2130838238;
        public static final int scrubber_progress_horizontal_holo_dark = 2130838239;
        public static final int spinner_background_ab_dark = 2130838276;
        public static final int spinner_background_holo_dark = 2130838277;
        public static final int sym_def_app_icon = 2130838313;
        public static final int textfield_focused_holo_light = 2130838361;
        /**
         * The vpi__ drawables are consecutive and in declared order, 2130838378 to 2130838384.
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
     * Holds four consecutive ids, 2131230746 to 2131230749. Numerically the order is days_of_week,
     * dns1_values, dns2_values, dns_choices, which differs from the declaration order.
     */
    public static final class Arrays2 {

        public static final int days_of_week = 2131230746;
        /**
         * dns_choices (2131230749) is the highest of the four, while dns1_values (2131230747) and
         * dns2_values (2131230748) are adjacent to each other.
         */
        public static final int dns_choices = 2131230749;
        public static final int dns1_values = 2131230747;
        public static final int dns2_values = 2131230748;

    }
}
