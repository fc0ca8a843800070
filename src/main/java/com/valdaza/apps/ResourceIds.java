/*
 * Gathers more than a thousand named int values into one final class with no methods and no
 * instance state, so other code can write a name such as ResourceIds.ok instead of a number. Each
 * field takes one of two forms. Either its number is written in the declaration, which makes it a
 * compile-time constant that Java copies into every class that reads it, or it is a blank final
 * that the static initializer at the end assigns once, when the class is first initialized. Only
 * the first form can be a switch case label or annotation value. Only the second form is read from
 * this class at run time, so changing it reaches readers without recompiling them. Partner fields
 * usually sit at neighbouring numbers, often a fixed step apart, but declarations and initializer
 * are in name order, so line order and number order differ.
 */
package com.valdaza.apps;

/**
 * Declared final so it cannot be subclassed, and every member shown is a static int, so callers
 * only ever use the class name and an instance would carry no data. Fields are sorted by name, not
 * by value. C and F come first because capital letters sort before lower case, and a_uninstall_app
 * precedes abs__ because the underscore sorts before the letter b. Keeping new fields in this
 * order keeps the declarations and the static initializer, which follows the same order, easy to
 * check against each other.
 */
public final class ResourceIds {
    /**
     * A blank final with no value here; the static initializer gives it 2131232442. Code in other
     * classes that reads it loads the value from this class at run time instead of having the
     * number copied in, and that first read triggers the class's static initialization.
     */
    public static final int C;
    /**
     * Assigned 2131232441 in the static initializer, one below the value given to C. Because both
     * are blank finals rather than constant variables, neither can be used as a switch case label
     * or an annotation element value, since Java accepts only constant expressions there.
     */
    public static final int F;
    /**
     * Starts the a_ group, whose numbers do not follow name order. a_advanced_freezer gets
     * 2131232002, a_restore_receivers 2131232003 and a_details 2131232004. a_backup_and_restore
     * (2131231965) and a_toggle_previews (2131231966) sit in a separate run about forty lower.
     * Stepping through these values by adding 1 visits them in number order, not in the order
     * listed here.
     */
    public static final int a_advanced_freezer;
    public static final int a_app_info;
    public static final int a_backup_and_restore;
    public static final int a_collapse_all;
    public static final int a_details;
    public static final int a_expand_all;
    public static final int a_find_in_market;
    public static final int a_help;
    public static final int a_hide_system_apps;
    public static final int a_kill;
    public static final int a_launch_app;
    public static final int a_refresh;
    public static final int a_restore_all;
    public static final int a_restore_receivers;
    public static final int a_show_system_apps;
    public static final int a_toggle_previews;
    public static final int a_uninstall_app;
    /**
     * This field and the next are assigned 2131230721 and 2131230722 in the static initializer,
     * directly below the inline 2131230723 and 2131230724 that follow. One consecutive run of
     * numbers therefore mixes both declaration forms: the form decides how callers see a value,
     * not where its number falls.
     */
    public static final int abs__action_bar_home_description;
    public static final int abs__action_bar_up_description;
    /**
     * First field with an inline value. A static final int initialised with a literal is a
     * constant variable in Java, so every class that reads it gets 2131230723 compiled into its
     * own code. Changing this number reaches those classes only once they are recompiled too.
     * Reading it also does not cause ResourceIds to be initialized.
     */
    public static final int abs__action_menu_overflow_description = 2131230723;
    public static final int abs__action_mode_done = 2131230724;
    public static final int abs__activity_chooser_view_see_all;
    public static final int abs__activitychooserview_choose_application;
    /**
     * The five searchview fields are declared in name order (clear, query, search, submit, voice)
     * but numbered search 2131230729, query 2131230730, clear 2131230731, submit 2131230732 and
     * voice 2131230733. Anything that relates them by position has to use these numbers, not the
     * line order.
     */
    public static final int abs__searchview_description_clear = 2131230731;
    public static final int abs__searchview_description_query = 2131230730;
    public static final int abs__searchview_description_search = 2131230729;
    public static final int abs__searchview_description_submit = 2131230732;
    public static final int abs__searchview_description_voice = 2131230733;
    public static final int abs__shareactionprovider_share_with;
    public static final int abs__shareactionprovider_share_with_application;
    public static final int ac_create;
    public static final int ac_server;
    public static final int ac_size;
    public static final int accounts;
    /**
     * acl_connected is 2131232100 and acl_disconnected 2131232101, so the disconnect value is the
     * connect value plus one. Both lie inside the long inline run that starts with all_receivers
     * at 2131232032 and ends with appwidget_disabled at 2131232105, which makes each of these four
     * names a compile-time constant.
     */
    public static final int acl_connected = 2131232100;
    public static final int acl_disconnected = 2131232101;
    public static final int action_app_details_page;
    public static final int action_dialog;
    public static final int action_kill_task;
    public static final int action_launch_app;
    /**
     * The connected/disconnected plus-one step recurs here: action_power_connected is 2131232063
     * and action_power_disconnected 2131232064, and action_shutdown follows at 2131232065, just
     * ahead of dock_event at 2131232066.
     */
    public static final int action_power_connected = 2131232063;
    public static final int action_power_disconnected = 2131232064;
    public static final int action_select_the_app;
    public static final int action_shutdown = 2131232065;
    public static final int active_application;
    public static final int activities;
    public static final int activity_flash_image = 2131230870;
    public static final int ad_detector_info = 2131232323;
    public static final int adblocker_ra;
    public static final int adblocker_uaf;
    /**
     * advanced_restore sits at 2131230931, between restore (2131230930) and rename (2131230932).
     * Together with details 2131230928, delete 2131230929 and extract, which the static
     * initializer sets to 2131230933, they form one run of neighbouring values that straddles both
     * declaration forms.
     */
    public static final int advanced_restore = 2131230931;
    /**
     * after_secret_code (2131232346) is one above before_secret_code (2131232345), which is in
     * turn one above pin_enter_secret_code (2131232344). The before/after pair is split across the
     * file only because declarations are sorted by name.
     */
    public static final int after_secret_code = 2131232346;
    public static final int airplane_mode = 2131232036;
    public static final int all_developers;
    /**
     * Lowest value of the inline run 2131232032 to 2131232105, which also holds pre_boot_completed
     * (2131232033), boot_completed (2131232034) and connectivity_change (2131232035). Because
     * these fields carry their numbers in the declaration, the static initializer never touches
     * them, and reading any of them from another class does not trigger initialization of
     * ResourceIds.
     */
    public static final int all_receivers = 2131232032;
    /**
     * allow is 2131232328 and deny 2131232329. The pair follows dm_no_apps_with_ads_detected
     * (2131232327) and precedes zero (2131232330), which starts the digit run.
     */
    public static final int allow = 2131232328;
    public static final int any_data_state = 2131232086;
    public static final int apk_file;
    public static final int app_details;
    public static final int app_name;
    public static final int app_widgets;
    public static final int application_terminal;
    /**
     * Three similar names hold unrelated numbers. apply_at_boot is the inline 2131231555,
     * apply_on_boot is set to 2131232379 in the static initializer, and cb_apply_at_boot gets
     * 2131232394 there. Using one name in place of another yields a different int, not a compile
     * error.
     */
    public static final int apply_at_boot = 2131231555;
    public static final int apply_on_boot;
    public static final int apps;
    /**
     * Declared in name order disabled, enabled, update, but numbered appwidget_update 2131232103,
     * appwidget_enabled 2131232104 and appwidget_disabled 2131232105, the last being the top of
     * the inline run that begins at all_receivers.
     */
    public static final int appwidget_disabled = 2131232105;
    public static final int appwidget_enabled = 2131232104;
    public static final int appwidget_update = 2131232103;
    /**
     * archive_name 2131231304, archive_format 2131231305 and archive_compression 2131231306 follow
     * archive_create, which the static initializer sets to 2131231303. The explore_zip_files,
     * explore_tar_files and explore_rar_files fields continue the run at 2131231307, 2131231308
     * and 2131231309.
     */
    public static final int archive_compression = 2131231306;
    public static final int archive_create;
    public static final int archive_format = 2131231305;
    public static final int archive_name = 2131231304;
    public static final int are_you_sure_you_want_to_delete = 2131230979;
    public static final int ascending;
    public static final int asd_info;
    /**
     * The asd_loc_ trio is assigned auto 2131231804, internal 2131231805 and external 2131231806
     * in the static initializer. The inline il_ fields use the same auto, internal, external order
     * at 2131230795 to 2131230797, so each asd_loc_ value is its il_ partner plus 1009, e.g.
     * 2131230795 + 1009 = 2131231804.
     */
    public static final int asd_loc_auto;
    public static final int asd_loc_external;
    public static final int asd_loc_internal;
    public static final int ask_cancel_download;
    public static final int asm_ra;
    public static final int asm_uaf;
    public static final int audio_becoming_noisy = 2131232096;
    public static final int ba_randomizer_instructions;
    public static final int ba_title_local;
    public static final int ba_title_randomize;
    public static final int ba_title_server;
    public static final int background_data_setting_changed = 2131232084;
    public static final int backup = 2131230995;
    public static final int backup_all_apps;
    public static final int backup_all_new_apps_and_new_versions;
    /**
     * Four fields end in backup_and_restore and each has its own number: backup_and_restore
     * 2131230898, title_backup_and_restore 2131230991, dt_backup_and_restore 2131231834 and
     * a_backup_and_restore 2131231965. Picking one by a shared suffix would give four different
     * values.
     */
    public static final int backup_and_restore = 2131230898;
    public static final int backup_downloaded_apps;
    public static final int backup_system_apps;
    public static final int backup_user_apps_to_box;
    public static final int backup_user_apps_to_dropbox;
    public static final int backup_user_apps_to_google_drive;
    public static final int bal_data_local = 2131231872;
    public static final int bal_htc_droid_dna = 2131231874;
    public static final int bal_htc_evo4g = 2131231867;
    public static final int bal_htc_thunderbolt = 2131231868;
    public static final int bal_miui = 2131231871;
    public static final int bal_samsung = 2131231869;
    public static final int bal_system_media = 2131231873;
    public static final int bal_triumph = 2131231870;
    /**
     * battery_info sits in the inline run kernel_version 2131232467, rom_info 2131232468, cpu_info
     * 2131232469, battery_info 2131232470 and memory 2131232471, right after time_in_state
     * 2131232465 and total_state_time 2131232466.
     */
    public static final int battery_info = 2131232470;
    /**
     * battery_low 2131232037 and battery_okay 2131232038 are adjacent, low before okay, between
     * airplane_mode 2131232036 and configuration_changed 2131232039 in the inline run.
     */
    public static final int battery_low = 2131232037;
    public static final int battery_okay = 2131232038;
    public static final int be_is_ra;
    public static final int before_secret_code = 2131232345;
    public static final int bluetooth_pairing;
    public static final int bookmark;
    public static final int bookmarks;
    /**
     * boot_completed (2131232034) is pre_boot_completed (2131232033) plus one. The two are
     * declared far apart only because pre_ sorts after b.
     */
    public static final int boot_completed = 2131232034;
    public static final int box;
    public static final int browse_all_files = 2131230881;
    /**
     * The bt_ fields run no_backup 2131230791, app_backup 2131230792 and full_backup 2131230793.
     * title_backup_types sits just before them at 2131230790 and title_install_locations just
     * after at 2131230794, so each title value is one below the first option that follows it.
     */
    public static final int bt_app_backup = 2131230792;
    public static final int bt_full_backup = 2131230793;
    public static final int bt_no_backup = 2131230791;
    public static final int btn_advanced_freeze;
    public static final int btn_app_details;
    public static final int btn_apply_boost;
    public static final int btn_backup;
    public static final int btn_backup_important_data;
    public static final int btn_backup_to;
    public static final int btn_batch_operations = 2131231697;
    /**
     * In the btn_ run from btn_app_details (2131231528) to btn_move_to_phone (2131231550), only
     * three fields are inline: btn_break_google_play_link 2131231547, btn_move_to_sdcard
     * 2131231549 and btn_move_to_phone 2131231550. The rest of that run, such as btn_zipalign_apk
     * at 2131231548, is set in the static initializer and cannot be a case label.
     */
    public static final int btn_break_google_play_link = 2131231547;
    public static final int btn_clear_cache;
    public static final int btn_clear_data;
    public static final int btn_convert_to_system_app;
    public static final int btn_convert_to_user_app;
    /**
     * btn_wipe_options 2131230952, btn_wipe_data 2131230953, btn_wipe_cache 2131230954,
     * btn_wipe_dalvik 2131230955, btn_wipe_battery_stats 2131230956 and btn_create_backup
     * 2131230957 are consecutive inline values, with the options entry first and the four wipe
     * targets after it.
     */
    public static final int btn_create_backup = 2131230957;
    public static final int btn_defrost;
    public static final int btn_delete_backup;
    public static final int btn_download_banner_icon = 2131231375;
    public static final int btn_explore_apk;
    public static final int btn_explore_app_data;
    public static final int btn_fix_permissions;
    public static final int btn_force_stop;
    public static final int btn_freeze;
    public static final int btn_google_play;
    public static final int btn_install;
    public static final int btn_kill;
    public static final int btn_link_to_google_play;
    public static final int btn_lower_oom;
    public static final int btn_market_details;
    /**
     * btn_move_to_sdcard (2131231549) is one below btn_move_to_phone (2131231550), although the
     * names sort the other way. The m_ pair keeps the same order at m_move_to_sd 2131231603 and
     * m_move_to_phone 2131231604, so the two pairs are exactly 54 apart.
     */
    public static final int btn_move_to_phone = 2131231550;
    public static final int btn_move_to_sdcard = 2131231549;
    public static final int btn_open;
    public static final int btn_restore;
    public static final int btn_restore_from_nandroid = 2131231696;
    public static final int btn_restore_important_data;
    public static final int btn_schedules = 2131231692;
    public static final int btn_send_backup;
    public static final int btn_share;
    /**
     * btn_start_benchmark sits in a mixed run: test_file_size 2131232375 (static initializer),
     * btn_start_benchmark 2131232376, current_value 2131232377, presets_title 2131232378, then
     * apply_on_boot 2131232379, btn_apply_boost 2131232380 and custom 2131232381, all three from
     * the static initializer.
     */
    public static final int btn_start_benchmark = 2131232376;
    public static final int btn_uninstall;
    /**
     * tst_wiped_battery_stats (2131230947) and tst_failed_to_wipe_battery_stats (2131230948) are
     * success/failure neighbours, with tst_failed_to_delete_backup at 2131230949 directly after
     * them.
     */
    public static final int btn_wipe_battery_stats = 2131230956;
    public static final int btn_wipe_cache = 2131230954;
    public static final int btn_wipe_dalvik = 2131230955;
    public static final int btn_wipe_data = 2131230953;
    public static final int btn_wipe_options = 2131230952;
    public static final int btn_zipalign_apk;
    public static final int button_import;
    public static final int calculating;
    public static final int calllogs;
    public static final int camera_button = 2131232046;
    public static final int cancelled;
    public static final int cancelled_download;
    public static final int cb_apply_at_boot;
    public static final int cb_auto_detect_fps = 2131231832;
    public static final int cb_execute_script;
    public static final int cb_include_app_data;
    public static final int cb_include_data;
    public static final int cb_never_show_again;
    public static final int cb_repeat = 2131231831;
    /**
     * cb_repeating_alarm (2131230887) is followed by title_alarm_manager 2131230888,
     * title_alarm_interval 2131230889 and the plural weekday fields from sundays 2131230890 to
     * saturdays 2131230896.
     */
    public static final int cb_repeating_alarm = 2131230887;
    public static final int cb_save_sort_type;
    public static final int cb_set_default_app;
    public static final int changelog = 2131230989;
    /**
     * check_for_updates (2131230922) and check_updates (2131232296) are separate inline constants
     * far apart. The pt_check_updates and ps_check_updates pair sits at 2131230911 and 2131230912,
     * near the first of them.
     */
    public static final int check_for_updates = 2131230922;
    public static final int check_updates = 2131232296;
    public static final int clear_all;
    public static final int clear_all_history;
    public static final int click_to_block = 2131232281;
    public static final int clockworkmod_recovery = 2131230975;
    /**
     * close (2131231130) and close_window (2131232164) are unrelated numbers. close_window belongs
     * to the run new_window 2131232163, close_window, window_list 2131232165, prev_window
     * 2131232166 and next_window 2131232167, so next is prev plus one.
     */
    public static final int close = 2131231130;
    public static final int close_window = 2131232164;
    /**
     * The com_facebook_ fields split by value. 2131230850 to 2131230859 (logo_content_description
     * through nearby) are inline. 2131230860 to 2131230867 (loading, the internet_permission pair
     * and the requesterror fields) are assigned in the static initializer. In 2131230843 to
     * 2131230849, dialogloginactivity_ok_button is the only inline one and the loginview_ fields
     * come from the static block.
     */
    public static final int com_facebook_choose_friends = 2131230858;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131230843;
    public static final int com_facebook_internet_permission_error_message;
    public static final int com_facebook_internet_permission_error_title;
    public static final int com_facebook_loading;
    public static final int com_facebook_loginview_cancel_action;
    public static final int com_facebook_loginview_log_in_button;
    public static final int com_facebook_loginview_log_out_action;
    public static final int com_facebook_loginview_log_out_button;
    public static final int com_facebook_loginview_logged_in_as;
    public static final int com_facebook_loginview_logged_in_using_facebook;
    public static final int com_facebook_logo_content_description = 2131230850;
    public static final int com_facebook_nearby = 2131230859;
    public static final int com_facebook_picker_done_button_text = 2131230857;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230855;
    public static final int com_facebook_placepicker_subtitle_format = 2131230854;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230856;
    /**
     * The requesterror fields are numbered web_login 2131230863, relogin 2131230864,
     * password_changed 2131230865, reconnect 2131230866 and permissions 2131230867, an order
     * unrelated to the name order of these declarations.
     */
    public static final int com_facebook_requesterror_password_changed;
    public static final int com_facebook_requesterror_permissions;
    public static final int com_facebook_requesterror_reconnect;
    public static final int com_facebook_requesterror_relogin;
    public static final int com_facebook_requesterror_web_login;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131230851;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131230852;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230853;
    public static final int community = 2131231023;
    public static final int compatible_roms = 2131230880;
    public static final int completed_ago;
    /**
     * condition (2131232429) ends the run that starts at profile_charging_full 2131232411.
     * select_condition is 2131232420 and seconds_after_condition 2131232403, so the three share a
     * word but not a block of numbers.
     */
    public static final int condition = 2131232429;
    public static final int configuration_changed = 2131232039;
    public static final int confirm_window_close_message;
    public static final int connection_change = 2131232095;
    public static final int connectivity_change = 2131232035;
    public static final int contacts;
    /**
     * Assigned in the static initializer as title 2131232237, control_text 2131232238,
     * control_disabled_text 2131232239, fn_text 2131232240 and fn_disabled_text 2131232241. Each
     * key's disabled text is one above its enabled text, and the fn pair is the control pair plus
     * two.
     */
    public static final int control_key_dialog_control_disabled_text;
    public static final int control_key_dialog_control_text;
    public static final int control_key_dialog_fn_disabled_text;
    public static final int control_key_dialog_fn_text;
    public static final int control_key_dialog_title;
    public static final int copy_all;
    public static final int corner = 2131231131;
    public static final int country_language_and_timezone;
    public static final int cpu_control_ra;
    public static final int cpu_control_uaf;
    public static final int cpu_info = 2131232469;
    public static final int create_app_group = 2131231714;
    public static final int create_backup = 2131230920;
    public static final int create_default_list;
    public static final int create_new_group;
    public static final int current_value = 2131232377;
    public static final int custom;
    public static final int cwmr_backups = 2131230997;
    public static final int d_list_all;
    public static final int d_pick_file;
    public static final int daily;
    public static final int data_sms_received = 2131232090;
    public static final int data_usage;
    public static final int date_changed = 2131232041;
    public static final int db_accept;
    public static final int db_add;
    public static final int db_add_to_randomizer;
    public static final int db_app_and_data;
    public static final int db_app_info;
    public static final int db_app_only;
    public static final int db_apply;
    public static final int db_backup;
    public static final int db_backup_existing_rom = 2131230959;
    public static final int db_cancel;
    public static final int db_cancel_download;
    public static final int db_close;
    public static final int db_continue;
    public static final int db_cool;
    public static final int db_copy_to_clipboard;
    public static final int db_create;
    public static final int db_create_gif;
    public static final int db_data_only;
    public static final int db_decline;
    public static final int db_delete;
    public static final int db_desc_txt_editor;
    public static final int db_details;
    public static final int db_download;
    public static final int db_edit;
    public static final int db_execute;
    public static final int db_exit;
    /**
     * db_export is inline at 2131232524, while db_import, one higher at 2131232525, is a blank
     * final. Of this adjacent pair only db_export can appear as a switch case label.
     */
    public static final int db_export = 2131232524;
    public static final int db_fast_reboot;
    public static final int db_favorite;
    public static final int db_filter = 2131231698;
    public static final int db_gif_preview;
    public static final int db_import;
    public static final int db_install;
    public static final int db_installing;
    public static final int db_keep_both;
    public static final int db_kill;
    /**
     * In the db_ run from db_ok 2131230735 to db_save 2131230747, every field is set in the static
     * initializer except db_login (2131230743) and db_quit (2131230744), which are inline. Within
     * that run db_no is 2131230745 and db_yes 2131230746, so yes is no plus one.
     */
    public static final int db_login = 2131230743;
    public static final int db_market_api;
    public static final int db_minimize;
    public static final int db_no;
    public static final int db_ok;
    public static final int db_okay;
    public static final int db_open;
    public static final int db_power_off;
    public static final int db_presets = 2131231556;
    public static final int db_preview;
    public static final int db_quit = 2131230744;
    public static final int db_reboot;
    public static final int db_reboot_bootloader;
    public static final int db_reboot_recovery;
    public static final int db_remove;
    public static final int db_restart_systemui;
    public static final int db_restore;
    public static final int db_save;
    public static final int db_select;
    public static final int db_set_as_next;
    public static final int db_share;
    public static final int db_skip = 2131230872;
    public static final int db_theme_backup_no;
    public static final int db_theme_backup_yes;
    public static final int db_theme_details;
    public static final int db_try_anyway = 2131230964;
    public static final int db_uninstall;
    public static final int db_upgrade;
    public static final int db_view;
    /**
     * db_wipe_data_and_cache (2131230960) comes one before db_wipe_dalvik_cache (2131230961),
     * after db_backup_existing_rom 2131230959 and before dt_error 2131230962.
     */
    public static final int db_wipe_dalvik_cache = 2131230961;
    public static final int db_wipe_data_and_cache = 2131230960;
    public static final int db_yes;
    public static final int db_zip_preview;
    public static final int db_zip_viewer;
    public static final int default_ip = 2131232364;
    public static final int delete = 2131230929;
    public static final int delete_all_app_backups;
    public static final int delete_backups_for_all_system_apps;
    public static final int delete_backups_for_all_user_apps;
    public static final int delete_backups_for_uninstalled_apps;
    public static final int deny = 2131232329;
    public static final int descending;
    public static final int details = 2131230928;
    public static final int details_content_provider;
    public static final int details_empty_app;
    public static final int details_foreground_app;
    public static final int details_hidden_app;
    public static final int details_secondary_server;
    public static final int details_visible_app;
    public static final int developers = 2131231007;
    public static final int device_admin_enabled = 2131232080;
    public static final int device_storage_low = 2131232042;
    public static final int device_storage_ok = 2131232043;
    public static final int dialog_export;
    public static final int dialog_select_device = 2131231013;
    /**
     * Each terminal preference named here has title_, summary_ and dialog_title_ fields at three
     * consecutive numbers, in that order. For actionbar they are 2131232188, 2131232189 and
     * 2131232190; for fontsize 2131232200, 2131232201 and 2131232202. Thus dialog_title_X equals
     * title_X plus two and summary_X equals title_X plus one for each of the thirteen
     * dialog_title_ fields.
     */
    public static final int dialog_title_actionbar_preference = 2131232190;
    public static final int dialog_title_backaction_preference = 2131232209;
    public static final int dialog_title_color_preference = 2131232205;
    public static final int dialog_title_controlkey_preference = 2131232212;
    public static final int dialog_title_cursorblink_preference = 2131232196;
    public static final int dialog_title_cursorstyle_preference = 2131232193;
    public static final int dialog_title_fnkey_preference = 2131232215;
    public static final int dialog_title_fontsize_preference = 2131232202;
    public static final int dialog_title_ime_preference = 2131232218;
    public static final int dialog_title_initialcommand_preference = 2131232225;
    public static final int dialog_title_shell_preference = 2131232222;
    public static final int dialog_title_statusbar_preference = 2131232187;
    public static final int dialog_title_termtype_preference = 2131232228;
    public static final int disable_components;
    public static final int disable_wakelock;
    public static final int disable_wifilock;
    public static final int disabled;
    /**
     * dm_am_welcome (inline, 2131231701) is one above dt_welcome, which the static initializer
     * sets to 2131231700. A dm_ field one above its dt_ partner recurs for apk_handler
     * (2131231208, 2131231209), script_handler (2131231210, 2131231211) and confirm_device
     * (2131232110, 2131232111). It does not hold for edit_profile, where dt_ is 2131232447 and dm_
     * 2131232408.
     */
    public static final int dm_am_welcome = 2131231701;
    public static final int dm_apk_handler;
    public static final int dm_app_restore;
    public static final int dm_applying_tweaks;
    public static final int dm_ask_delete_phone_data_backup;
    public static final int dm_ask_restore_app_data = 2131230873;
    public static final int dm_ask_run = 2131232523;
    public static final int dm_attached;
    public static final int dm_attached_mutli;
    public static final int dm_authenticate_google_play_api;
    public static final int dm_ba_backup_error;
    public static final int dm_ba_corrupt_zip;
    public static final int dm_ba_welcome_message;
    public static final int dm_backing_up_files;
    public static final int dm_backing_up_hosts;
    public static final int dm_backingup;
    public static final int dm_backup_name;
    public static final int dm_boot_editor_warning;
    public static final int dm_bp_prompt_reboot;
    public static final int dm_bp_welcome_message;
    public static final int dm_compressing = 2131231189;
    /**
     * dm_confirm_ac (2131231409) and dm_confirm_ac_defrost (2131231412) are inline, while
     * neighbours such as uninstall 2131231410 and freeze 2131231411 are blank finals. These
     * confirmations run from uninstall to toggle_component at 2131231421. The restore,
     * backup_to_cloud, install and delete ones sit lower, at 2131231064 to 2131231067.
     */
    public static final int dm_confirm_ac = 2131231409;
    public static final int dm_confirm_ac_backup_to_cloud;
    public static final int dm_confirm_ac_break_play_link;
    public static final int dm_confirm_ac_clear_cache;
    public static final int dm_confirm_ac_clear_data;
    public static final int dm_confirm_ac_convert;
    public static final int dm_confirm_ac_defrost = 2131231412;
    public static final int dm_confirm_ac_delete;
    public static final int dm_confirm_ac_fix_perms;
    public static final int dm_confirm_ac_freeze;
    public static final int dm_confirm_ac_install;
    public static final int dm_confirm_ac_link_to_play;
    public static final int dm_confirm_ac_move;
    public static final int dm_confirm_ac_restore;
    public static final int dm_confirm_ac_uninstall;
    public static final int dm_confirm_ac_zipalign;
    public static final int dm_confirm_delete;
    public static final int dm_confirm_delete_sel_files;
    public static final int dm_confirm_device;
    public static final int dm_confirm_reboot_recovery = 2131230946;
    public static final int dm_confirm_toggle_component;
    public static final int dm_connecting_to_server = 2131230924;
    public static final int dm_copying;
    public static final int dm_create_backup = 2131230968;
    public static final int dm_creating_archive;
    public static final int dm_creating_boot_animation;
    public static final int dm_creating_gif;
    public static final int dm_creating_shortcut = 2131231191;
    public static final int dm_decoding_gif;
    public static final int dm_delete_bookmark;
    public static final int dm_deleting;
    public static final int dm_disable_perflock;
    public static final int dm_disabling_ad_blocking;
    public static final int dm_download_utils;
    public static final int dm_downloading;
    public static final int dm_edit_profile;
    public static final int dm_enter_valid_values;
    public static final int dm_error_extracting;
    public static final int dm_error_loading_app_info;
    public static final int dm_executing_script;
    public static final int dm_extracted_to;
    public static final int dm_floating_task_manager;
    public static final int dm_font_corrupt;
    public static final int dm_getting_scripts;
    public static final int dm_gif_to_boot;
    public static final int dm_gif_to_boot_failed;
    public static final int dm_gif_to_boot_success;
    public static final int dm_hostname;
    public static final int dm_ic_error_apps_not_found;
    /**
     * In the theme-install run, dm_theme_install_success 2131231918 and dm_theme_install_failed
     * 2131231919 are inline. The dm_ic_error_ fields then run apps_not_found 2131231920,
     * downloading 2131231921, download_cancelled 2131231922, download_aborted 2131231923 and
     * no_files_in_theme 2131231924, and download_aborted is the only inline one of those five.
     */
    public static final int dm_ic_error_download_aborted = 2131231923;
    public static final int dm_ic_error_download_cancelled;
    public static final int dm_ic_error_downloading;
    public static final int dm_ic_error_no_files_in_theme;
    public static final int dm_ic_terms_of_use;
    public static final int dm_import_db;
    public static final int dm_importing;
    public static final int dm_include_debug;
    public static final int dm_install_from_sdcard;
    /**
     * dm_install_recovery_success (2131230885) is one below dm_install_recovery_failed
     * (2131230886), the same success-then-failed order that the theme-install pair uses.
     */
    public static final int dm_install_recovery_failed = 2131230886;
    public static final int dm_install_recovery_success = 2131230885;
    public static final int dm_installing;
    public static final int dm_installing_hosts;
    public static final int dm_installing_theme;
    public static final int dm_invalid_font;
    public static final int dm_item_not_found;
    public static final int dm_market_details_first_load;
    public static final int dm_metamorph_info;
    public static final int dm_modifying_desctxt;
    public static final int dm_moving;
    public static final int dm_need_root_accesss;
    public static final int dm_no_activity_for_file;
    /**
     * The detection run holds live_detection_mode 2131232321, live_detection_mode_info 2131232322,
     * ad_detector_info 2131232323, disable_components 2131232324 and db_open 2131232325 (both from
     * the static initializer), dm_scanning_apps 2131232326 and dm_no_apps_with_ads_detected
     * 2131232327.
     */
    public static final int dm_no_apps_with_ads_detected = 2131232327;
    public static final int dm_no_backup_found;
    public static final int dm_no_market_info;
    public static final int dm_no_phone_data_backup;
    public static final int dm_odex_file_warning;
    public static final int dm_overwrite_file;
    /**
     * dm_parsing_hosts is inline at 2131232269, between dm_pornblock_tip 2131232267 and
     * dm_installing_hosts 2131232270, both of which are assigned in the static initializer.
     * dt_open_with takes 2131232268 between them.
     */
    public static final int dm_parsing_hosts = 2131232269;
    public static final int dm_performing_backup;
    public static final int dm_performing_restore;
    public static final int dm_please_enter_name;
    public static final int dm_pornblock_tip;
    public static final int dm_premium_app_manager_required;
    public static final int dm_prompt_reboot;
    public static final int dm_prompt_savefile;
    public static final int dm_reboot_needed_for_adblocking;
    public static final int dm_recovery_error = 2131230970;
    public static final int dm_rename;
    public static final int dm_renaming;
    public static final int dm_restore_error = 2131230969;
    public static final int dm_restoring;
    public static final int dm_restoring_hosts;
    public static final int dm_restoring_receivers;
    public static final int dm_rom_manager_error = 2131230967;
    public static final int dm_running_benchmark;
    public static final int dm_scanning_apps = 2131232326;
    public static final int dm_script_handler;
    public static final int dm_script_output;
    /**
     * dt_select_recovery 2131230965 and dm_select_recovery 2131230966 follow the dt/dm plus-one
     * pairing. dm_rom_manager_error 2131230967, dm_create_backup 2131230968, dm_restore_error
     * 2131230969 and dm_recovery_error 2131230970 continue the run.
     */
    public static final int dm_select_recovery = 2131230966;
    /**
     * dm_set_ownership (inline, 2131231205) is one above dm_set_ownership_error (2131231204),
     * which the static initializer sets, so in number order the error field comes before the
     * action it reports. dm_set_permission_error is 2131231203.
     */
    public static final int dm_set_ownership = 2131231205;
    public static final int dm_set_ownership_error;
    public static final int dm_set_permission_error;
    public static final int dm_shortcut_failed;
    public static final int dm_tc_prefs;
    public static final int dm_tc_theme_chooser_not_installed;
    public static final int dm_theme_backup;
    public static final int dm_theme_chooser_warning;
    public static final int dm_theme_install_failed = 2131231919;
    public static final int dm_theme_install_success = 2131231918;
    public static final int dock_event = 2131232066;
    public static final int donate = 2131230986;
    public static final int donator_login = 2131231005;
    public static final int download = 2131230925;
    public static final int download_completed = 2131232076;
    public static final int download_failed;
    public static final int download_finished;
    public static final int download_google_apps = 2131230982;
    public static final int download_in_progress;
    public static final int download_notification_clicked = 2131232075;
    public static final int download_rom = 2131230897;
    public static final int download_zip = 2131231010;
    public static final int downloading_file;
    /**
     * home 2131231000, downloads 2131231001, internal_storage 2131231002 and external_sdcard
     * 2131231003 start an inline run that continues with no_updates_found 2131231004 and
     * donator_login 2131231005 and carries on into the flash and selection fields.
     */
    public static final int downloads = 2131231001;
    public static final int drive_ver;
    public static final int dropbox;
    public static final int dt_android_apps;
    public static final int dt_apk_handler;
    public static final int dt_authenticate;
    public static final int dt_backing_up;
    public static final int dt_backup_and_restore;
    public static final int dt_backup_error;
    public static final int dt_benchmark_results;
    public static final int dt_confirm;
    public static final int dt_confirm_delete;
    public static final int dt_confirm_device;
    public static final int dt_confirm_overwrite;
    public static final int dt_confirm_reboot = 2131230963;
    public static final int dt_copying_files = 2131231207;
    public static final int dt_corrupt_zip;
    public static final int dt_did_you_know;
    public static final int dt_disable_boot_animation;
    public static final int dt_download_utils;
    public static final int dt_downloading_utils;
    public static final int dt_edit_benchmark_results;
    public static final int dt_edit_profile;
    public static final int dt_enable_boot_animation;
    public static final int dt_error;
    public static final int dt_error_extracting;
    public static final int dt_extracted_to;
    public static final int dt_extracting;
    public static final int dt_file_picker;
    public static final int dt_filter_by_increment;
    /**
     * Three picker fields hold separate numbers: dt_folder_picker is inline at 2131230902,
     * file_picker is inline at 2131231015, and dt_file_picker is set to 2131231183 in the static
     * initializer.
     */
    public static final int dt_folder_picker = 2131230902;
    public static final int dt_google_play_api;
    public static final int dt_import_db;
    public static final int dt_include_debug;
    public static final int dt_install_location;
    public static final int dt_manage_boot_animation;
    public static final int dt_mutli_backup;
    public static final int dt_new_profile;
    public static final int dt_no_backup_found;
    public static final int dt_open_with;
    public static final int dt_premium_version;
    public static final int dt_reboot_required;
    public static final int dt_reboot_shortcut;
    public static final int dt_remove_boot_animations;
    public static final int dt_restore;
    public static final int dt_rom_addons = 2131230871;
    public static final int dt_rom_preinstall = 2131230958;
    public static final int dt_root_access;
    public static final int dt_save_benchmark_results;
    public static final int dt_script_handler;
    public static final int dt_script_output;
    public static final int dt_scripts;
    public static final int dt_select_recovery = 2131230965;
    public static final int dt_sort_themes;
    public static final int dt_theme_backup;
    public static final int dt_unlock_features;
    public static final int dt_warning;
    public static final int dt_welcome;
    public static final int edit_desc_txt;
    public static final int edit_text;
    /**
     * zero is 2131232330, and each digit word from one to nine is zero plus its digit, e.g. eight
     * = 2131232330 + 8 = 2131232338. All ten are inline, so an expression such as ResourceIds.zero
     * + 8 is itself a constant expression and may be used as a case label.
     */
    public static final int eight = 2131232338;
    /**
     * like_us 2131231669, follow_us 2131231670, email_us 2131231671 and rate_app 2131231672 are
     * consecutive inline values. dt_include_debug and dm_include_debug follow at 2131231673 and
     * 2131231674, both set in the static initializer.
     */
    public static final int email_us = 2131231671;
    public static final int empty_adlist;
    public static final int empty_adlist_hint;
    public static final int empty_app_list_message;
    public static final int empty_backup_list_message;
    public static final int empty_cloud_list;
    public static final int empty_cloud_list_small;
    public static final int empty_history;
    /**
     * Each empty_ list text has a plain or big form and a _small form one above it: startupkiller
     * 2131231651 and 2131231652, ignorelist 2131231653 and 2131231654, cloud_list 2131231069 and
     * 2131231070. empty_adlist 2131232360 and empty_adlist_hint 2131232361 follow the same
     * plus-one step.
     */
    public static final int empty_ignorelist_big;
    public static final int empty_ignorelist_small;
    public static final int empty_startupkiller_big;
    public static final int empty_startupkiller_small;
    public static final int enable_wakelock;
    public static final int enable_wifilock;
    public static final int enabled;
    public static final int error_appending_hosts;
    /**
     * The static initializer numbers error_unsupporteddatabasestructure 2131231115,
     * error_couldnotcreatebackupfolder 2131231116 and error_somethingwentwrong 2131231117. The
     * inline hint_nobackupsfound follows at 2131231118, ahead of the hint_ and export fields at
     * 2131231119 to 2131231126.
     */
    public static final int error_couldnotcreatebackupfolder;
    public static final int error_creating_hosts;
    public static final int error_mounting_system;
    public static final int error_not_enough_space;
    public static final int error_retrieving_rom_list = 2131230973;
    public static final int error_setting_custom_ip;
    public static final int error_somethingwentwrong;
    public static final int error_unsupporteddatabasestructure;
    public static final int et_script_name = 2131232522;
    public static final int event_reminder = 2131232067;
    public static final int every_two_weeks;
    public static final int execute = 2131231251;
    /**
     * exit_first_attempt (2131231310) and exit_second_attempt (2131231311) are adjacent, second
     * being first plus one, followed by ignore_backpressed at 2131231312.
     */
    public static final int exit_first_attempt = 2131231310;
    public static final int exit_second_attempt = 2131231311;
    public static final int explore_rar_files = 2131231309;
    public static final int explore_tar_files = 2131231308;
    public static final int explore_zip_files = 2131231307;
    public static final int external_applications_available = 2131232078;
    public static final int external_applications_unavailable = 2131232079;
    public static final int external_sdcard = 2131231003;
    public static final int extract;
    public static final int extract_from_nandroid = 2131230980;
    public static final int extras = 2131231021;
    public static final int facebook = 2131231025;
    public static final int failed;
    public static final int failed_getting_voltages;
    /**
     * falsh_recovery (2131230899) and flash_recovery (2131231008) are different fields with
     * different numbers, so a reference to one never yields the other's value.
     */
    public static final int falsh_recovery = 2131230899;
    public static final int favorite;
    public static final int favorites;
    /**
     * fb_bottom_toolbar 2131231313, fb_top_toolbar 2131231314 and fb_remove_toolbar 2131231315 are
     * consecutive inline values. The fb_pc_ fields continue at appearance 2131231316, sorting
     * 2131231317, startup 2131231318 and other 2131231319.
     */
    public static final int fb_bottom_toolbar = 2131231313;
    public static final int fb_detailed_listview;
    public static final int fb_filter_hint = 2131231134;
    /**
     * fb_n_compress_complete is the only inline fb_n_ field. By value the group runs delete
     * 2131231256, copy 2131231257, move 2131231258, compress 2131231259, extract 2131231260,
     * shortcut 2131231261 and execute_script 2131231262, with processed_files following at
     * 2131231263.
     */
    public static final int fb_n_compress_complete = 2131231259;
    public static final int fb_n_copy_complete;
    public static final int fb_n_delete_complete;
    public static final int fb_n_execute_script_complete;
    public static final int fb_n_extract_complete;
    public static final int fb_n_move_complete;
    public static final int fb_n_shortcut_complete;
    public static final int fb_no_results;
    public static final int fb_parent_folder;
    public static final int fb_pc_appearance = 2131231316;
    public static final int fb_pc_other = 2131231319;
    public static final int fb_pc_sorting = 2131231317;
    public static final int fb_pc_startup = 2131231318;
    /**
     * Each fb_ps_ field is its fb_pt_ partner plus one, for example add_parent_folder at
     * 2131231348 and 2131231349, and date_format at 2131231320 and 2131231321.
     * fb_pt_on_back_pressed_behavior (2131231352) has no ps_ partner, and toolbar_view resumes the
     * pairing at 2131231353 and 2131231354.
     */
    public static final int fb_ps_add_parent_folder = 2131231349;
    public static final int fb_ps_date_format = 2131231321;
    public static final int fb_ps_default_sort_type = 2131231331;
    public static final int fb_ps_enable_fast_scroll = 2131231341;
    public static final int fb_ps_explore_archives = 2131231345;
    public static final int fb_ps_explore_database_files = 2131231347;
    /**
     * The home directory preference uses three pt/ps pairs: p1 at 2131231324 and 2131231325, p2 at
     * 2131231326 and 2131231327, and the unsuffixed pair at 2131231328 and 2131231329. The p1 and
     * p2 pairs come first in number order although they sort after the unsuffixed names.
     */
    public static final int fb_ps_home_directory = 2131231329;
    public static final int fb_ps_home_directory_p1 = 2131231325;
    public static final int fb_ps_home_directory_p2 = 2131231327;
    public static final int fb_ps_list_folders_first = 2131231335;
    public static final int fb_ps_list_view = 2131231333;
    public static final int fb_ps_save_backup_on_file_edit = 2131231356;
    public static final int fb_ps_show_hidden_files = 2131231337;
    public static final int fb_ps_show_image_thumbnails = 2131231339;
    public static final int fb_ps_show_navigation_bar = 2131231343;
    public static final int fb_ps_show_storage_bar = 2131231351;
    public static final int fb_ps_time_format = 2131231323;
    public static final int fb_ps_toolbar_view = 2131231354;
    public static final int fb_pt_add_parent_folder = 2131231348;
    public static final int fb_pt_date_format = 2131231320;
    public static final int fb_pt_default_sort_type = 2131231330;
    public static final int fb_pt_enable_fast_scroll = 2131231340;
    /**
     * The one fb_pt_ field without an inline value. The static initializer gives it 2131231344, so
     * it is read at run time, while its partner fb_ps_explore_archives (2131231345) is a
     * compile-time constant; only the ps_ member of this pair can appear as a case label.
     */
    public static final int fb_pt_explore_archives;
    public static final int fb_pt_explore_database_files = 2131231346;
    public static final int fb_pt_home_directory = 2131231328;
    public static final int fb_pt_home_directory_p1 = 2131231324;
    public static final int fb_pt_home_directory_p2 = 2131231326;
    public static final int fb_pt_list_folders_first = 2131231334;
    public static final int fb_pt_list_view = 2131231332;
    public static final int fb_pt_on_back_pressed_behavior = 2131231352;
    public static final int fb_pt_save_backup_on_file_edit = 2131231355;
    public static final int fb_pt_show_hidden_files = 2131231336;
    public static final int fb_pt_show_image_thumbnails = 2131231338;
    public static final int fb_pt_show_navigation_bar = 2131231342;
    public static final int fb_pt_show_storage_bar = 2131231350;
    public static final int fb_pt_time_format = 2131231322;
    public static final int fb_pt_toolbar_view = 2131231353;
    public static final int fb_remove_toolbar = 2131231315;
    /**
     * fb_searching 2131231230, fb_no_results 2131231231 and fb_parent_folder 2131231232 lead into
     * folders_first 2131231233, new_file 2131231234 and new_folder 2131231235, all set in the
     * static initializer.
     */
    public static final int fb_searching;
    public static final int fb_simple_gridview;
    public static final int fb_simple_listview;
    public static final int fb_top_toolbar = 2131231314;
    /**
     * The fbj_ fields are assigned external_storage 2131231222, system_root 2131231223, downloads
     * 2131231224, pictures 2131231225, music 2131231226, videos 2131231227 and fbj_docuemnts
     * 2131231228. Callers must write the last name exactly as declared. tv_no_bookmarks follows at
     * 2131231229.
     */
    public static final int fbj_docuemnts;
    public static final int fbj_downloads;
    public static final int fbj_external_storage;
    public static final int fbj_music;
    public static final int fbj_pictures;
    public static final int fbj_system_root;
    public static final int fbj_videos;
    public static final int featured = 2131231019;
    public static final int fi_is_ra;
    /**
     * fi_title_local 2131231959, fi_title_server 2131231960 and fi_title_preview 2131231961 use
     * the local-then-server order that ba_title_local (2131231809) and ba_title_server
     * (2131231810) use, each followed by a third title.
     */
    public static final int fi_title_local;
    public static final int fi_title_preview;
    public static final int fi_title_server;
    public static final int file_not_on_system;
    public static final int file_picker = 2131231015;
    public static final int filename = 2131230903;
    /**
     * Every filter_ field is a blank final set in the static initializer, from filter_all_apps
     * 2131230798 to filter_custom_filter 2131230820. By number the app filters come first
     * (all_apps through external_storage_apps at 2131230798 to 2131230807), then
     * by_install_location 2131230808, by_backup_type 2131230809 and by_app_group 2131230810.
     */
    public static final int filter_all_apps;
    public static final int filter_all_backups;
    public static final int filter_app_backup;
    public static final int filter_app_data_backup;
    public static final int filter_by_app_group;
    public static final int filter_by_backup_type;
    public static final int filter_by_install_location;
    public static final int filter_custom_filter;
    public static final int filter_defrosted_apps;
    public static final int filter_downloaded_apps;
    public static final int filter_external_storage_apps;
    public static final int filter_frozen_apps;
    public static final int filter_installed;
    public static final int filter_internal_storage_apps;
    public static final int filter_launcher_apps;
    /**
     * The version filters run filter_installed 2131230813, filter_not_installed 2131230814,
     * filter_same_as_installed 2131230815, filter_older_than_installed 2131230816 and
     * filter_newer_than_installed 2131230817. The unprefixed same_as, older_than and newer_than
     * fields sit at 2131231500 to 2131231502, exactly 685 above their filter_ partners, but
     * not_installed is 2131231503, which is 689 above filter_not_installed.
     */
    public static final int filter_newer_than_installed;
    public static final int filter_not_installed;
    public static final int filter_older_than_installed;
    public static final int filter_recently_used_apps;
    public static final int filter_running_apps;
    public static final int filter_same_as_installed;
    public static final int filter_system_apps;
    public static final int filter_user_apps;
    public static final int find_zips = 2131231016;
    public static final int five = 2131232335;
    public static final int five_days;
    public static final int flash = 2131231017;
    public static final int flash_recovery = 2131231008;
    public static final int flash_recovery_complete = 2131231009;
    public static final int folders_first;
    public static final int follow_us = 2131231670;
    public static final int force_apps_to_auto_update_in_google_play;
    public static final int found;
    public static final int four = 2131232334;
    public static final int four_days;
    public static final int free;
    public static final int friday = 2131232318;
    public static final int fridays = 2131230895;
    /**
     * fs_nr_open 2131232491, the three fs_inotify_ fields 2131232492 to 2131232494,
     * fs_lease_break_time 2131232495 and fs_file_max 2131232496 are consecutive static-initializer
     * values. They sit between kernel_shmall 2131232490 and kernel_threads_max 2131232497, so in
     * number order the fs_ block splits the kernel_ fields.
     */
    public static final int fs_file_max;
    public static final int fs_inotify_max_queued_events;
    public static final int fs_inotify_max_user_instances;
    public static final int fs_inotify_max_user_watches;
    public static final int fs_lease_break_time;
    public static final int fs_nr_open;
    public static final int generating_logcat;
    public static final int goo_developers = 2131231022;
    public static final int goo_manager = 2131230984;
    public static final int goo_manager_summary = 2131231018;
    public static final int google_drive;
    public static final int google_play;
    public static final int google_plus = 2131231027;
    public static final int group = 2131231247;
    public static final int group_label = 2131231295;
    public static final int gtalk_connected = 2131232044;
    public static final int gtalk_disconnected = 2131232045;
    public static final int hello = 2131231127;
    public static final int help = 2131230988;
    public static final int hide = 2131231129;
    public static final int high = 2131232425;
    public static final int hint_existed;
    public static final int hint_exporting;
    public static final int hint_group_name;
    public static final int hint_nobackupsfound = 2131231118;
    public static final int hint_noexportdata;
    public static final int home = 2131231000;
    public static final int hostname_hint;
    /**
     * hosts_path (2131232280) is one above hosts_size (2131232279), which is one above
     * last_modified (2131232278), all inline. click_to_block follows at 2131232281.
     */
    public static final int hosts_path = 2131232280;
    public static final int hosts_size = 2131232279;
    /**
     * The interval fields are consecutive static-initializer values: hourly 2131230766, six_hours
     * 2131230767, twelve_hours 2131230768, daily 2131230769, two_days to six_days at 2131230770 to
     * 2131230774, weekly 2131230775, every_two_weeks 2131230776 and monthly 2131230777. Sorting
     * them by number gives the listed order, e.g. daily < weekly.
     */
    public static final int hourly;
    /**
     * Each is_ field is the matching i_ field plus four: i_uaf 2131231895 and is_uaf 2131231899,
     * i_up 2131231896 and is_up 2131231900, i_ugtb 2131231897 and is_ugtb 2131231901, i_ubr
     * 2131231898 and is_ubr 2131231902. The rule does not cover ra and rtp: i_ra is 2131231359 but
     * is_ra 2131231903, and i_rtp is 2131231358 but is_rtp 2131231360.
     */
    public static final int i_ra;
    public static final int i_rtp;
    public static final int i_uaf;
    public static final int i_ubr;
    public static final int i_ugtb;
    public static final int i_up;
    /**
     * The ic_is_ fields are the ic_i_ fields plus two: ic_i_usi 2131231952 with ic_is_usi
     * 2131231954, and ic_i_upt 2131231953 with ic_is_upt 2131231955. ic_is_uaf 2131231956 and
     * ic_is_ra 2131231957 follow, and will_replace 2131231950 and will_be_skipped 2131231951 come
     * just before.
     */
    public static final int ic_i_upt;
    public static final int ic_i_usi;
    public static final int ic_is_ra;
    public static final int ic_is_uaf;
    public static final int ic_is_upt;
    public static final int ic_is_usi;
    public static final int ignore_backpressed = 2131231312;
    /**
     * il_auto 2131230795, il_internal 2131230796 and il_external 2131230797 are inline and
     * consecutive, with il_auto equal to title_install_locations (2131230794) plus one.
     */
    public static final int il_auto = 2131230795;
    public static final int il_external = 2131230797;
    public static final int il_internal = 2131230796;
    public static final int image_file;
    /**
     * The static initializer numbers importance_ as foreground 2131230825, visible 2131230826,
     * service 2131230827, background 2131230828 and empty 2131230829, which differs from the name
     * order used here. system_process sits just below at 2131230824, and the oom_ run starts right
     * after at 2131230830.
     */
    public static final int importance_background;
    public static final int importance_empty;
    public static final int importance_foreground;
    public static final int importance_service;
    public static final int importance_visible;
    public static final int in_call;
    public static final int inactive_application;
    /**
     * btn_backup_important_data 2131231693, info_backup_important_data 2131231694 and
     * btn_restore_important_data 2131231695 are consecutive, with this inline field between two
     * blank finals from the static initializer.
     */
    public static final int info_backup_important_data = 2131231694;
    public static final int info_enable_live_detection_mode;
    public static final int info_enable_security_pin;
    public static final int install = 2131230926;
    public static final int install_from_sdcard = 2131230923;
    public static final int install_latest_twrp = 2131230983;
    public static final int install_shortcut = 2131232081;
    public static final int internal_storage = 2131231002;
    public static final int invalid_zip_file = 2131231006;
    public static final int is_ra;
    public static final int is_rtp;
    public static final int is_uaf;
    public static final int is_ubr;
    public static final int is_ugtb;
    public static final int is_up;
    public static final int kernel_hung_task_timeout_secs;
    public static final int kernel_msgmax;
    public static final int kernel_msgmni;
    /**
     * kernel_panic 2131232487 and kernel_panic_on_oops 2131232488 open the kernel_ block, followed
     * by kernel_shmmax 2131232489 and kernel_shmall 2131232490. The other kernel_ fields resume
     * after the fs_ block at 2131232497 and end with kernel_sched_child_runs_first at 2131232508.
     */
    public static final int kernel_panic;
    public static final int kernel_panic_on_oops;
    public static final int kernel_random_read_wakeup_threshold;
    public static final int kernel_random_write_wakeup_threshold;
    public static final int kernel_sched_child_runs_first;
    public static final int kernel_sched_compat_yield;
    /**
     * The three scheduler timing values are consecutive: kernel_sched_latency_ns 2131232505,
     * kernel_sched_min_granularity_ns 2131232506 and kernel_sched_wakeup_granularity_ns
     * 2131232507, directly after kernel_hung_task_timeout_secs 2131232504.
     */
    public static final int kernel_sched_latency_ns;
    public static final int kernel_sched_min_granularity_ns;
    public static final int kernel_sched_wakeup_granularity_ns;
    public static final int kernel_shmall;
    public static final int kernel_shmmax;
    public static final int kernel_shmmni;
    public static final int kernel_threads_max;
    public static final int kernel_version = 2131232467;
    public static final int keyboard_preferences = 2131232206;
    public static final int kill_with_root;
    public static final int last_modified = 2131232278;
    public static final int like_us = 2131231669;
    public static final int link_system_apps_to_google_play;
    public static final int link_user_apps_to_google_play;
    public static final int live_detection_mode = 2131232321;
    public static final int live_detection_mode_info = 2131232322;
    public static final int loading;
    public static final int locale_changed = 2131232040;
    public static final int location_label = 2131231290;
    public static final int login = 2131230879;
    public static final int login_accounts_changed = 2131232068;
    public static final int low = 2131232424;
    public static final int m_add;
    /**
     * m_add25 (2131232460) and m_sub25 (2131232461) are an adjacent pair from the static
     * initializer. m_add is 2131231993, near db_edit 2131231990 and db_add 2131231991, so m_add
     * and m_add25 are not linked by any fixed offset.
     */
    public static final int m_add25;
    public static final int m_app_filters = 2131231075;
    public static final int m_apply_now;
    public static final int m_backup = 2131231596;
    /**
     * m_backup_app_only 2131231592 and m_backup_app_and_data 2131231593 are inline and adjacent.
     * m_use_colors takes 2131231594 before m_backup_to_cloud 2131231595 and m_backup 2131231596
     * continue the backup entries.
     */
    public static final int m_backup_app_and_data = 2131231593;
    public static final int m_backup_app_only = 2131231592;
    public static final int m_backup_hosts;
    public static final int m_backup_to_cloud = 2131231595;
    public static final int m_backups;
    public static final int m_break_market_link = 2131231607;
    public static final int m_build_prop_tweaks;
    public static final int m_create_backup;
    public static final int m_defrost = 2131231600;
    public static final int m_delete;
    public static final int m_delete_all_items;
    /**
     * m_simple_list 2131231568, m_detailed_list 2131231569, m_simple_grid 2131231570 and
     * m_detailed_grid 2131231571 are consecutive inline values, simple before detailed within list
     * and within grid, and m_gradient_items follows at 2131231572.
     */
    public static final int m_detailed_grid = 2131231571;
    public static final int m_detailed_list = 2131231569;
    public static final int m_developer_website;
    public static final int m_developers;
    public static final int m_disable_ad_blocking;
    public static final int m_downloads;
    public static final int m_email_developer;
    public static final int m_end_all = 2131231591;
    public static final int m_export_db;
    public static final int m_external_storage = 2131231709;
    public static final int m_favorite;
    /**
     * The refresh choices run m_one_sec 2131231580, m_two_sec 2131231581, m_three_sec 2131231582,
     * m_four_sec 2131231583, m_five_sec 2131231584, m_ten_sec 2131231585, m_fifteen_sec
     * 2131231586, m_thirty_sec 2131231587 and m_one_minute 2131231588, just above m_refresh_rate
     * 2131231579. Numbers follow interval length, so m_fifteen_sec is declared before m_five_sec
     * but is two above it.
     */
    public static final int m_fifteen_sec = 2131231586;
    public static final int m_filter;
    public static final int m_filter_by_rom;
    public static final int m_five_sec = 2131231584;
    public static final int m_fix_permissions = 2131231605;
    public static final int m_floating_cpu_info;
    public static final int m_floating_cpu_sliders;
    public static final int m_floating_task_manager;
    public static final int m_four_sec = 2131231583;
    public static final int m_freeze = 2131231599;
    public static final int m_gif_to_boot;
    public static final int m_gradient_items = 2131231572;
    public static final int m_hidden_processes = 2131231575;
    public static final int m_hide_apps;
    public static final int m_import_db;
    public static final int m_install_from_sd;
    /**
     * m_internal_storage 2131231708, m_external_storage 2131231709 and m_system_storage 2131231710
     * are consecutive inline values, followed by m_restore_app_only 2131231711.
     */
    public static final int m_internal_storage = 2131231708;
    public static final int m_kill = 2131231565;
    public static final int m_kill_selected = 2131231564;
    public static final int m_link_to_market = 2131231606;
    public static final int m_list_style;
    public static final int m_list_style_gv;
    public static final int m_list_style_lv;
    public static final int m_move_to_phone = 2131231604;
    public static final int m_move_to_sd = 2131231603;
    public static final int m_multi_select;
    public static final int m_new_benchmark;
    public static final int m_one_minute = 2131231588;
    public static final int m_one_sec = 2131231580;
    public static final int m_open_hosts_file;
    public static final int m_pick_theme;
    public static final int m_preferences;
    public static final int m_price;
    public static final int m_refresh_rate = 2131231579;
    public static final int m_reload;
    public static final int m_remove_favorite;
    /**
     * m_restore_app_only 2131231711 and m_restore_app_and_data 2131231712 keep the
     * app-only-then-app-and-data order of m_backup_app_only 2131231592 and m_backup_app_and_data
     * 2131231593, so each restore value is its backup counterpart plus 119.
     */
    public static final int m_restore_app_and_data = 2131231712;
    public static final int m_restore_app_only = 2131231711;
    public static final int m_restore_hosts;
    public static final int m_search = 2131231077;
    public static final int m_select_all;
    public static final int m_select_inverse;
    public static final int m_send = 2131231703;
    public static final int m_share = 2131231598;
    public static final int m_show_all;
    public static final int m_show_backup_icon = 2131231705;
    public static final int m_show_excluded_icon = 2131231573;
    public static final int m_show_process_icon = 2131231574;
    public static final int m_show_storage_bar = 2131231577;
    public static final int m_simple_grid = 2131231570;
    public static final int m_simple_list = 2131231568;
    public static final int m_sort;
    public static final int m_start = 2131231713;
    public static final int m_storage_bar = 2131231576;
    public static final int m_sub25;
    public static final int m_system_storage = 2131231710;
    public static final int m_ten_sec = 2131231585;
    public static final int m_theme_chooser;
    public static final int m_thirty_sec = 2131231587;
    public static final int m_three_sec = 2131231582;
    public static final int m_transparent = 2131231704;
    public static final int m_two_sec = 2131231581;
    /**
     * The m_ action values from m_backup 2131231596 to m_zipalign 2131231608 form one inline
     * block. m_uninstall 2131231597 and m_share 2131231598 come first, freeze and defrost take
     * 2131231599 and 2131231600, and the wipe pair takes 2131231601 and 2131231602.
     */
    public static final int m_uninstall = 2131231597;
    public static final int m_use_colors = 2131231594;
    public static final int m_user_apps_first = 2131231707;
    public static final int m_view = 2131231567;
    public static final int m_wipe_cache = 2131231602;
    public static final int m_wipe_data = 2131231601;
    public static final int m_your_lists;
    public static final int m_zipalign = 2131231608;
    public static final int manage_downloads = 2131230921;
    /**
     * mark_as_play_store 2131231767 and mark_as_sideloaded 2131231768 follow the restore location
     * fields restore_default_location 2131231764, restore_internal_storage 2131231765 and
     * restore_external_storage 2131231766.
     */
    public static final int mark_as_play_store = 2131231767;
    public static final int mark_as_sideloaded = 2131231768;
    public static final int master_clear = 2131232070;
    /**
     * max_freq is 2131232422 and min_freq 2131232423, max before min, as with t_range_max
     * 2131232398 and t_range_min 2131232399. low (2131232424) and high (2131232425) come after
     * them in the opposite order.
     */
    public static final int max_freq = 2131232422;
    public static final int md5_label = 2131231297;
    /**
     * The media_ fields are consecutive inline values in name order, from media_button 2131232047
     * to media_unmounted 2131232053, with camera_button just before them at 2131232046.
     */
    public static final int media_button = 2131232047;
    public static final int media_eject = 2131232048;
    public static final int media_mounted = 2131232049;
    public static final int media_scanner_finished = 2131232050;
    public static final int media_scanner_scan_file = 2131232051;
    public static final int media_shared = 2131232052;
    public static final int media_unmounted = 2131232053;
    public static final int memory = 2131232471;
    public static final int menu_disable_perflock;
    public static final int menu_export_profiles;
    public static final int menu_import_profiles;
    public static final int menu_send_profiles;
    public static final int menu_settings = 2131232108;
    public static final int message_exportedto = 2131231124;
    public static final int message_importsuccessful;
    public static final int message_skippedallentries;
    public static final int mime_label = 2131231296;
    public static final int min_freq = 2131232423;
    public static final int minfree_edittext_mb_view;
    public static final int minfree_edittext_pages_view;
    /**
     * The static initializer numbers the presets default 2131231621, moderate 2131231622, optimum
     * 2131231623, strict 2131231624, aggressive 2131231625, extreme 2131231626, ultimate
     * 2131231627, custom 2131231628 and save_as_custom 2131231629, after pick_a_preset at
     * 2131231620. A preset's place in that sequence is its value minus 2131231621, giving 0 for
     * default and 6 for ultimate, while the declarations here are in name order.
     */
    public static final int minfree_preset_aggressive;
    public static final int minfree_preset_custom;
    public static final int minfree_preset_default;
    public static final int minfree_preset_extreme;
    public static final int minfree_preset_moderate;
    public static final int minfree_preset_optimum;
    public static final int minfree_preset_save_as_custom;
    public static final int minfree_preset_strict;
    public static final int minfree_preset_ultimate;
    public static final int minfree_sliders_view;
    public static final int minimize;
    public static final int mms;
    public static final int mobile;
    /**
     * The singular days run monday 2131232314 to saturday 2131232319, with sunday last at
     * 2131232320. The plural fields begin with sundays at 2131230890 and end with saturdays at
     * 2131230896. A day offset taken in one set does not carry over to the other: monday minus
     * sunday is -6, mondays minus sundays is 1.
     */
    public static final int monday = 2131232314;
    public static final int mondays = 2131230891;
    public static final int monthly;
    public static final int more = 2131231014;
    public static final int move_apps_on_sd_card_to_phone;
    public static final int move_user_apps_to_the_sd_card;
    public static final int music_file;
    public static final int name_label = 2131231289;
    public static final int new_file;
    public static final int new_folder;
    public static final int new_outgoing_call = 2131232054;
    public static final int new_picture = 2131232083;
    public static final int new_window = 2131232163;
    public static final int newer_than_installed;
    public static final int next_window = 2131232167;
    public static final int nine = 2131232339;
    public static final int no_benchmarks;
    public static final int no_gov_tweaks;
    public static final int no_updates_found = 2131231004;
    public static final int none;
    public static final int not_connected;
    public static final int not_installed;
    public static final int notif_gapps_updates_available = 2131230883;
    public static final int notif_rom_update_available = 2131230882;
    public static final int notif_update_for_rom = 2131230884;
    public static final int notification_hosts_updates_available;
    public static final int nt_click_to_dismiss;
    /**
     * The nt_delete_on_ values run dropbox 2131231047, gdrive 2131231048, box 2131231049, and the
     * nt_restoring_from_ values keep that order at 2131231054, 2131231055 and 2131231056, so each
     * restoring_from_ field is its delete_on_ partner plus seven. Of these six, only
     * nt_delete_on_box is inline.
     */
    public static final int nt_delete_complete;
    public static final int nt_delete_on_box = 2131231049;
    public static final int nt_delete_on_dropbox;
    public static final int nt_delete_on_gdrive;
    public static final int nt_deleting_backups_on_cloud_service;
    public static final int nt_failed_backing_up;
    public static final int nt_failed_breaking_google_play_links;
    public static final int nt_failed_clearing_cache;
    public static final int nt_failed_clearing_data;
    public static final int nt_failed_converting;
    public static final int nt_failed_defrosting;
    public static final int nt_failed_deleting;
    public static final int nt_failed_fixing_permissions;
    public static final int nt_failed_force_stopping;
    public static final int nt_failed_freezing;
    public static final int nt_failed_installing;
    public static final int nt_failed_linking_to_google_play;
    public static final int nt_failed_moving;
    public static final int nt_failed_restoring;
    public static final int nt_failed_uninstalling;
    public static final int nt_failed_zipalign;
    /**
     * nt_failes_force_auto_updates (2131231473) matches nt_finished_force_auto_updates
     * (2131231457) by name but is 16 above it, not 15. The slot 15 above, 2131231472, holds
     * nt_failed_force_stopping.
     */
    public static final int nt_failes_force_auto_updates;
    /**
     * For the twelve operations from freezing to breaking_google_play_links, nt_failed_X is
     * nt_finished_X plus 15, e.g. finished_freezing 2131231445 with failed_freezing 2131231460,
     * and finished_converting 2131231452 with failed_converting 2131231467. The step does not hold
     * for force_stopping (finished 2131231474, failed 2131231472), backing_up (2131231062,
     * 2131231060) or restoring (2131230878, 2131230877).
     */
    public static final int nt_finished_backing_up;
    public static final int nt_finished_breaking_google_play_links;
    public static final int nt_finished_clearing_cache;
    public static final int nt_finished_clearing_data;
    public static final int nt_finished_converting;
    public static final int nt_finished_defrosting;
    public static final int nt_finished_deleting;
    public static final int nt_finished_fixing_permissions;
    public static final int nt_finished_force_auto_updates;
    public static final int nt_finished_force_stopping;
    public static final int nt_finished_freezing;
    public static final int nt_finished_installing;
    public static final int nt_finished_linking_to_google_play;
    public static final int nt_finished_moving;
    public static final int nt_finished_restoring;
    public static final int nt_finished_uninstalling;
    public static final int nt_finished_zipalign;
    /**
     * The cloud notification fields run upload_from_cloud_complete 2131231043,
     * restore_from_cloud_complete 2131231044, deleting_backups_on_cloud_service 2131231045 and
     * uploading_apps_to_cloud_service 2131231046, then restore_complete 2131231050,
     * delete_complete 2131231051, upload_complete 2131231052 and click_to_dismiss 2131231053.
     */
    public static final int nt_restore_complete;
    public static final int nt_restore_from_cloud_complete;
    public static final int nt_restoring_from_box;
    public static final int nt_restoring_from_dropbox;
    public static final int nt_restoring_from_gdrive;
    public static final int nt_upload_complete;
    public static final int nt_upload_from_cloud_complete;
    public static final int nt_uploading_apps_to_cloud_service;
    /**
     * num_enabled_receivers_found 2131232023, one_enabled_receiver_found 2131232024,
     * num_disabled_receivers_found 2131232025 and one_disabled_receiver_found 2131232026: within
     * each state the num_ field is one below the one_ field, and the disabled pair is the enabled
     * pair plus two.
     */
    public static final int num_disabled_receivers_found;
    public static final int num_enabled_receivers_found;
    public static final int num_selected;
    /**
     * ok holds 2131230720, one below abs__action_bar_home_description (2131230721). Its inline
     * form lets other classes use it as a case label and reads it without initializing this class.
     */
    public static final int ok = 2131230720;
    public static final int older_than_installed;
    public static final int one = 2131232331;
    public static final int one_disabled_receiver_found;
    public static final int one_enabled_receiver_found;
    /**
     * The static initializer numbers oom_ as excluded 2131230830, foreground 2131230831, visible
     * 2131230832, secondary 2131230833, hidden 2131230834, content_provider 2131230835 and
     * empty_app 2131230836. The details_ fields repeat the last six at 2131230837 to 2131230842,
     * so details_ is oom_ plus six, e.g. oom_hidden 2131230834 and details_hidden_app 2131230840.
     * oom_excluded has no details_ partner.
     */
    public static final int oom_content_provider;
    public static final int oom_empty_app;
    public static final int oom_excluded;
    public static final int oom_foreground;
    public static final int oom_hidden;
    public static final int oom_secondary;
    public static final int oom_visible;
    public static final int open;
    /**
     * owner 2131231246, group 2131231247 and others 2131231248 are followed by read 2131231249,
     * write 2131231250 and execute 2131231251, then special_perms, setuid, setgid and sticky at
     * 2131231252 to 2131231255. All ten are inline and occupy consecutive numbers.
     */
    public static final int others = 2131231248;
    public static final int owner = 2131231246;
    public static final int owner_label = 2131231294;
    /**
     * package_added 2131232055, package_changed 2131232056, package_removed 2131232057 and
     * package_replaced 2131232058 are one of the few groups where name order and number order
     * agree.
     */
    public static final int package_added = 2131232055;
    public static final int package_changed = 2131232056;
    public static final int package_removed = 2131232057;
    public static final int package_replaced = 2131232058;
    public static final int paid;
    /**
     * pairing_request (2131232098) comes one before pairing_cancel (2131232099), followed by
     * acl_connected at 2131232100.
     */
    public static final int pairing_cancel = 2131232099;
    public static final int pairing_request = 2131232098;
    public static final int paste;
    /**
     * pc_ba_manage_boot is 2131231875 and pc_ba_install_loc 2131231876. In the ba preferences that
     * follow, the ps_ value is the lower one: ps_ba_disable_boot_animation 2131231877 with
     * pt_ba_disable_boot_animation 2131231878, and ps_ba_find_locations 2131231881 with
     * pt_ba_find_locations 2131231882.
     */
    public static final int pc_ba_install_loc = 2131231876;
    public static final int pc_ba_manage_boot = 2131231875;
    /**
     * Each permdesc_ field is its perm_ partner plus one: run_script at 2131232243 and 2131232244,
     * append_to_path at 2131232245 and 2131232246, prepend_to_path at 2131232247 and 2131232248.
     */
    public static final int perm_append_to_path = 2131232245;
    public static final int perm_prepend_to_path = 2131232247;
    public static final int perm_run_script = 2131232243;
    public static final int permdesc_append_to_path = 2131232246;
    public static final int permdesc_prepend_to_path = 2131232248;
    public static final int permdesc_run_script = 2131232244;
    public static final int permissions_label = 2131231291;
    public static final int phone_state = 2131232085;
    public static final int pick_a_preset;
    /**
     * pin_enter_pin 2131232340, pin_new_pin 2131232341, pin_confirm_pin 2131232342 and
     * pin_mismatch 2131232343 are set in the static initializer. pin_enter_secret_code, next at
     * 2131232344, is the only inline pin_ field.
     */
    public static final int pin_confirm_pin;
    public static final int pin_enter_pin;
    public static final int pin_enter_secret_code = 2131232344;
    public static final int pin_mismatch;
    public static final int pin_new_pin;
    public static final int playlists;
    public static final int please_wait;
    public static final int pre_boot_completed = 2131232033;
    /**
     * The twelve pref_..._default fields are set in the static initializer from
     * pref_statusbar_default 2131232150 to pref_termtype_default 2131232161, in the order
     * statusbar, cursorstyle, cursorblink, fontsize, color, backaction, controlkey, fnkey, ime,
     * shell, initialcommand, termtype. The title_ fields for the same names at 2131232185 onward
     * keep that relative order.
     */
    public static final int pref_backaction_default;
    public static final int pref_cat_profile_settings = 2131232437;
    public static final int pref_color_default;
    public static final int pref_controlkey_default;
    public static final int pref_cursorblink_default;
    public static final int pref_cursorstyle_default;
    public static final int pref_fnkey_default;
    public static final int pref_fontsize_default;
    public static final int pref_ime_default;
    public static final int pref_initialcommand_default;
    public static final int pref_shell_default;
    public static final int pref_statusbar_default;
    /**
     * Each pref_title_ field here is its pref_summary_ partner plus four: profile_delay 2131232434
     * and 2131232438, temp_alert_icon 2131232435 and 2131232439, temp_alert_audio 2131232436 and
     * 2131232440. pref_cat_profile_settings takes 2131232437 between the groups, and
     * pref_title_temp_alert_icon is the one member set in the static initializer.
     */
    public static final int pref_summary_profile_delay = 2131232434;
    public static final int pref_summary_temp_alert_audio = 2131232436;
    public static final int pref_summary_temp_alert_icon = 2131232435;
    public static final int pref_termtype_default;
    public static final int pref_title_profile_delay = 2131232438;
    public static final int pref_title_temp_alert_audio = 2131232440;
    public static final int pref_title_temp_alert_icon;
    public static final int preferences;
    public static final int presets_title = 2131232378;
    public static final int prev_window = 2131232166;
    public static final int preview_current;
    public static final int prg_backing_up;
    public static final int prg_breaking_google_play_link;
    public static final int prg_clearing_cache;
    public static final int prg_clearing_data;
    public static final int prg_converting_to_data_app;
    public static final int prg_converting_to_system_app;
    public static final int prg_defrosting;
    public static final int prg_deleting;
    public static final int prg_disabling_perflock;
    /**
     * prg_downloading (2131231376) is one above btn_download_banner_icon (2131231375), and
     * prg_uploading (2131231039) is one below prg_uploading_app (2131231040), which the static
     * initializer sets.
     */
    public static final int prg_downloading = 2131231376;
    public static final int prg_fixing_permissions;
    public static final int prg_force_auto_updates;
    public static final int prg_force_stopping;
    /**
     * By number the prg_ app-action fields run freezing 2131231429, installing 2131231430,
     * defrosting 2131231431, uninstalling 2131231432, clearing_data 2131231433, clearing_cache
     * 2131231434, fixing_permissions 2131231435, zipaligning 2131231436, then the two converting
     * and two moving fields, linking, breaking, force_stopping and force_auto_updates up to
     * 2131231444. The nt_finished_ block starts right after at 2131231445.
     */
    public static final int prg_freezing;
    public static final int prg_installing;
    public static final int prg_linking_to_google_play;
    public static final int prg_moving_to_external_storage;
    public static final int prg_moving_to_internal_storage;
    public static final int prg_rebooting = 2131230971;
    public static final int prg_restoring;
    public static final int prg_uninstalling;
    public static final int prg_uploading = 2131231039;
    public static final int prg_uploading_app;
    public static final int prg_zipaligning;
    public static final int priority = 2131232426;
    public static final int process_exit_message;
    public static final int processed_files = 2131231263;
    /**
     * The profile_ conditions are numbered charging_full 2131232411, charging_ac_full 2131232412,
     * charging_usb_full 2131232413, screen_off 2131232414, battery 2131232415, battery_lt
     * 2131232416, temp 2131232417, temp_lt 2131232418 and screen_on 2131232419. Each _lt field is
     * its plain partner plus one, and the two _lt fields are the only inline ones.
     */
    public static final int profile_battery;
    public static final int profile_battery_lt = 2131232416;
    public static final int profile_charging_ac_full;
    public static final int profile_charging_full;
    public static final int profile_charging_usb_full;
    public static final int profile_screen_off;
    public static final int profile_screen_on;
    public static final int profile_temp;
    public static final int profile_temp_lt = 2131232418;
    public static final int promo_video = 2131231525;
    public static final int properties = 2131230934;
    /**
     * provider_changed (2131232059), providers_changed (2131232077) and providers (2131231381,
     * from the static initializer) are three near-identical names with three unrelated numbers.
     */
    public static final int provider_changed = 2131232059;
    public static final int providers;
    public static final int providers_changed = 2131232077;
    public static final int ps_adblock_prompt_reboot = 2131232298;
    public static final int ps_adblocker_custom_hosts_path = 2131232302;
    public static final int ps_adblocker_hosts_path = 2131232300;
    public static final int ps_app_list_transition_effect = 2131231772;
    public static final int ps_ba_disable_boot_animation = 2131231877;
    public static final int ps_ba_find_locations = 2131231881;
    public static final int ps_backup_app_cache = 2131231783;
    /**
     * ps_backup_on_install is 2131231779 and pt_backup_on_install 2131231780, so here the ps_
     * value is lower, as for backup_app_cache (2131231783, 2131231784) and delete_on_uninstall
     * (2131231781, 2131231782). Nearby the order flips: pt_restore_to_location is 2131231786 and
     * ps_ 2131231787, and installed_from_market has pt_ 2131231788 and ps_ 2131231789. The step
     * between same-named ps_ and pt_ fields is +1 or -1 depending on the pair.
     */
    public static final int ps_backup_on_install = 2131231779;
    /**
     * In the script preferences the ps_ field is the pt_ field plus two: pt_backup_scripts
     * 2131232545 and ps_backup_scripts 2131232547, pt_restore_scripts 2131232546 and
     * ps_restore_scripts 2131232548. Both pt_ fields come first, then both ps_ fields.
     */
    public static final int ps_backup_scripts = 2131232547;
    /**
     * pt_gdrive_backup_location 2131231094 and ps_ 2131231095, pt_box_backup_location 2131231096
     * and ps_ 2131231097, then pt_account_info 2131231098 before pt_dropbox_backup_location
     * 2131231099 and ps_ 2131231100. In each of the three pairs the ps_ value is the pt_ value
     * plus one.
     */
    public static final int ps_box_backup_location = 2131231097;
    public static final int ps_check_for_updates_on_start = 2131232309;
    public static final int ps_check_updates = 2131230912;
    public static final int ps_check_updates_at_boot = 2131230914;
    public static final int ps_check_weekly = 2131232311;
    /**
     * pt_cloud_backups 2131231081 heads three pt/ps pairs in which ps_ is pt_ plus one:
     * local_backups 2131231082 and 2131231083, save_when_restoring 2131231084 and 2131231085,
     * backup_app_data 2131231086 and 2131231087.
     */
    public static final int ps_cloud_backup_app_data = 2131231087;
    public static final int ps_cloud_backups_local_backups = 2131231083;
    public static final int ps_cloud_backups_save_when_restoring = 2131231085;
    public static final int ps_color_process_type = 2131231636;
    public static final int ps_delete_on_uninstall = 2131231781;
    public static final int ps_dropbox_backup_location = 2131231100;
    public static final int ps_gdrive_backup_location = 2131231095;
    public static final int ps_ic_restore_wallpaper_setting = 2131231939;
    public static final int ps_include_plug = 2131231799;
    public static final int ps_include_version = 2131231797;
    public static final int ps_install_path = 2131231971;
    public static final int ps_installed_from_market = 2131231789;
    /**
     * ps_kill_app_on_restore (2131231802) is one above pt_kill_app_on_restore (2131231801), while
     * ps_include_plug (2131231799) is one below pt_include_plug (2131231800), so neighbouring
     * pairs use opposite directions.
     */
    public static final int ps_kill_app_on_restore = 2131231802;
    public static final int ps_let_chuck_norris_kill_your_tasks = 2131231632;
    public static final int ps_lock_adblock_with_pin = 2131232307;
    public static final int ps_market_account = 2131231790;
    /**
     * One pt_ field has two ps_ fields: pt_quick_backup_restore 2131230907 is followed by
     * ps_quick_backup_restore_on 2131230908 and ps_quick_backup_restore_off 2131230909. The
     * on-before-off order matches switch_on 2131230764 and switch_off 2131230765.
     */
    public static final int ps_quick_backup_restore_off = 2131230909;
    public static final int ps_quick_backup_restore_on = 2131230908;
    /**
     * ps_refresh_cpu_info (2131232392) is one below pt_refresh_cpu_info (2131232393), the reverse
     * of the adblock preferences nearby, where each ps_ field is its pt_ partner plus one.
     */
    public static final int ps_refresh_cpu_info = 2131232392;
    public static final int ps_restore_scripts = 2131232548;
    public static final int ps_restore_to_location = 2131231787;
    public static final int ps_show_slide_menu_on_start = 2131231777;
    public static final int ps_show_system_processes_in_task_manager = 2131231634;
    public static final int ps_task_item_click_action = 2131231639;
    public static final int ps_task_item_long_click_action = 2131231641;
    /**
     * In the adblock preferences from 2131232297 to 2131232313, each ps_ value is its pt_ partner
     * plus one, e.g. pt_time_of_week 2131232312, set in the static initializer, and the inline
     * ps_time_of_week 2131232313. The singular weekday fields start right after, at monday
     * 2131232314.
     */
    public static final int ps_time_of_week = 2131232313;
    public static final int ps_use_bitly = 2131231795;
    public static final int ps_use_custom_fonts_in_app_manager = 2131231770;
    public static final int ps_use_html = 2131231793;
    /**
     * ps_userdefined_build_device_enabled (2131230917) is one above
     * pt_userdefined_build_device_enabled (2131230916), and pt_userdefined_build_device follows at
     * 2131230918. title_advanced sits just below at 2131230915.
     */
    public static final int ps_userdefined_build_device_enabled = 2131230917;
    public static final int ps_vibrate_on_ad_block = 2131232304;
    public static final int ps_which_fonts = 2131231969;
    public static final int pt_account_info = 2131231098;
    public static final int pt_adblock_prompt_reboot = 2131232297;
    /**
     * pt_adblocker_custom_hosts_path and pt_adblocker_hosts_path are blank finals set to
     * 2131232301 and 2131232299, each one below its inline ps_ partner at 2131232302 and
     * 2131232300.
     */
    public static final int pt_adblocker_custom_hosts_path;
    public static final int pt_adblocker_hosts_path;
    public static final int pt_app_list_style;
    public static final int pt_app_list_transition_effect = 2131231771;
    public static final int pt_ba_disable_boot_animation = 2131231878;
    public static final int pt_ba_find_locations = 2131231882;
    public static final int pt_ba_manage_backups = 2131231879;
    public static final int pt_ba_set_install_location = 2131231880;
    public static final int pt_backup_app_cache = 2131231784;
    public static final int pt_backup_folder = 2131231778;
    public static final int pt_backup_on_install = 2131231780;
    public static final int pt_backup_restore = 2131232544;
    public static final int pt_backup_scripts = 2131232545;
    /**
     * pt_backup_settings 2131231773, pt_ui_settings 2131231774 and pt_app_list_style 2131231775
     * (static initializer) are followed by pt_show_slide_menu_on_start 2131231776, its ps_ partner
     * 2131231777 and pt_backup_folder 2131231778.
     */
    public static final int pt_backup_settings = 2131231773;
    public static final int pt_box_backup_location = 2131231096;
    /**
     * pt_change_pin 2131232305 precedes pt_lock_adblock_with_pin 2131232306 and
     * ps_lock_adblock_with_pin 2131232307. pt_change_pin has no ps_ partner, so the plus-one
     * pairing continues around it.
     */
    public static final int pt_change_pin = 2131232305;
    public static final int pt_check_for_updates_on_start = 2131232308;
    public static final int pt_check_updates = 2131230911;
    public static final int pt_check_updates_at_boot = 2131230913;
    public static final int pt_check_weekly = 2131232310;
    public static final int pt_click_actions = 2131231637;
    public static final int pt_cloud_backup_app_data = 2131231086;
    public static final int pt_cloud_backups = 2131231081;
    public static final int pt_cloud_backups_local_backups = 2131231082;
    public static final int pt_cloud_backups_save_when_restoring = 2131231084;
    public static final int pt_color_process_type = 2131231635;
    public static final int pt_delete_on_uninstall = 2131231782;
    public static final int pt_dropbox_backup_location = 2131231099;
    /**
     * The font fields run pt_which_fonts 2131231968 (static initializer), ps_which_fonts
     * 2131231969, pt_install_path 2131231970, ps_install_path 2131231971, pt_font_phrase
     * 2131231972, tv_no_fonts 2131231973, tv_font_preview 2131231974 and tv_font_phrase
     * 2131231975.
     */
    public static final int pt_font_phrase;
    public static final int pt_gdrive_backup_location = 2131231094;
    public static final int pt_ic_restore_wallpaper_setting = 2131231938;
    public static final int pt_include_plug = 2131231800;
    public static final int pt_include_version = 2131231798;
    public static final int pt_install_path = 2131231970;
    public static final int pt_installed_from_market = 2131231788;
    public static final int pt_kill_app_on_restore = 2131231801;
    public static final int pt_let_chuck_norris_kill_your_tasks = 2131231631;
    public static final int pt_lock_adblock_with_pin = 2131232306;
    /**
     * Set in the static initializer as login/logout pairs: box 2131231088 and 2131231089, dropbox
     * 2131231090 and 2131231091, gdrive 2131231092 and 2131231093. Each logout value is its login
     * value plus one, and the order is box, dropbox, gdrive, while google_drive 2131231071,
     * dropbox 2131231072 and box 2131231073 run in the reverse order.
     */
    public static final int pt_login_to_box;
    public static final int pt_login_to_dropbox;
    public static final int pt_login_to_gdrive;
    public static final int pt_logout_of_box;
    public static final int pt_logout_of_dropbox;
    public static final int pt_logout_of_gdrive;
    public static final int pt_market_account;
    public static final int pt_quick_backup_restore = 2131230907;
    public static final int pt_refresh_cpu_info = 2131232393;
    public static final int pt_restore_scripts = 2131232546;
    public static final int pt_restore_settings = 2131231785;
    public static final int pt_restore_to_location = 2131231786;
    public static final int pt_rom_updates = 2131230910;
    public static final int pt_share_preferences = 2131231792;
    public static final int pt_show_slide_menu_on_start = 2131231776;
    public static final int pt_show_system_processes_in_task_manager = 2131231633;
    /**
     * pt_task_item_click_action and pt_task_item_long_click_action are set to 2131231638 and
     * 2131231640 in the static initializer, each one below its inline ps_ partner, 2131231639 and
     * 2131231641. pt_click_actions precedes them at 2131231637.
     */
    public static final int pt_task_item_click_action;
    public static final int pt_task_item_long_click_action;
    public static final int pt_task_manager_prefs = 2131231630;
    public static final int pt_time_of_week;
    public static final int pt_ui_settings = 2131231774;
    public static final int pt_use_bitly = 2131231796;
    public static final int pt_use_custom_fonts_in_app_manager = 2131231769;
    public static final int pt_use_html = 2131231794;
    public static final int pt_userdefined_build_device = 2131230918;
    public static final int pt_userdefined_build_device_enabled = 2131230916;
    public static final int pt_vibrate_on_ad_block = 2131232303;
    public static final int pt_which_fonts;
    /**
     * The q_ fields are numbered google_play 2131232134, details 2131232135, email 2131232136,
     * website 2131232137 and uninstall 2131232138, unlike their name order.
     */
    public static final int q_details;
    public static final int q_email;
    public static final int q_google_play;
    public static final int q_uninstall;
    public static final int q_website;
    /**
     * qa_help 2131231561, qa_collapse 2131231562 and qa_expand 2131231563 put collapse before
     * expand, while a_expand_all 2131232013 comes before a_collapse_all 2131232014. A single
     * offset cannot map one pair onto the other.
     */
    public static final int qa_collapse;
    public static final int qa_expand;
    public static final int qa_help;
    public static final int rate_app = 2131231672;
    public static final int read = 2131231249;
    public static final int reboot;
    /**
     * activities 2131231378, receivers 2131231379, services 2131231380 and providers 2131231381
     * are consecutive static-initializer values, followed by success 2131231382.
     */
    public static final int receiver_info;
    public static final int receivers;
    public static final int redo_backups_for_new_data;
    public static final int redo_backups_for_new_versions;
    public static final int remove_google_play_links;
    public static final int rename = 2131230932;
    public static final int rename_success;
    /**
     * reset is inline at 2131232168, while reset_all (2131232459) and reset_toast_notification
     * (2131232171) come from the static initializer, so the three reset names share neither form
     * nor range.
     */
    public static final int reset = 2131232168;
    public static final int reset_all;
    public static final int reset_toast_notification;
    public static final int restore = 2131230930;
    public static final int restore_all_apps;
    public static final int restore_default_location = 2131231764;
    public static final int restore_external_storage = 2131231766;
    public static final int restore_internal_storage = 2131231765;
    /**
     * restore_recovery (2131230998) is one below restore_kernel (2131230999), and home follows at
     * 2131231000.
     */
    public static final int restore_kernel = 2131230999;
    public static final int restore_missing_apps;
    public static final int restore_newer_versions_of_user_apps;
    public static final int restore_recovery = 2131230998;
    public static final int restore_system_data;
    public static final int rom_info = 2131232468;
    public static final int rom_installer = 2131230900;
    public static final int rom_updates = 2131230901;
    public static final int roms = 2131231020;
    public static final int running = 2131232001;
    /**
     * The s_ sort labels pair each ascending value with a descending one directly above it: name
     * 2131231135 and 2131231136, date 2131231137 and 2131231138, size 2131231139 and 2131231140,
     * type 2131231141 and 2131231142. value sits apart at 2131231988 and 2131231989. Within each
     * pair the values differ by exactly one.
     */
    public static final int s_date_asc;
    public static final int s_date_desc;
    public static final int s_name_asc;
    public static final int s_name_desc;
    public static final int s_size_asc;
    public static final int s_size_desc;
    public static final int s_type_asc;
    public static final int s_type_desc;
    public static final int s_value_asc;
    public static final int s_value_desc;
    /**
     * The sa_ script actions are numbered run 2131232537, delete 2131232538, edit 2131232539,
     * rename 2131232540, set_at_boot 2131232541, export 2131232542 and send 2131232543, all from
     * the static initializer.
     */
    public static final int sa_delete_script;
    public static final int sa_edit_script;
    public static final int sa_export;
    public static final int sa_rename_script;
    public static final int sa_run_script;
    public static final int sa_send_script;
    public static final int sa_set_at_boot;
    public static final int same_as_installed;
    public static final int saturday = 2131232319;
    public static final int saturdays = 2131230896;
    /**
     * sc_is_ra is set to 2131232549, which is 16251098 below Integer.MAX_VALUE (2147483647), so
     * values in this range stay positive ints. A literal above that bound would not compile as an
     * int.
     */
    public static final int sc_is_ra;
    public static final int screen_preferences = 2131232184;
    public static final int screenshots = 2131230927;
    public static final int script_file;
    public static final int sdboost_info = 2131232382;
    public static final int search_hint = 2131231245;
    public static final int searchables_changed = 2131232074;
    public static final int seconds_after_condition = 2131232403;
    public static final int secret_code = 2131232093;
    public static final int security = 2131232295;
    public static final int select = 2131231012;
    public static final int select_condition = 2131232420;
    public static final int select_device = 2131231011;
    /**
     * The select_ freeze/defrost fields are numbered user freeze 2131231753, system freeze
     * 2131231754, user defrost 2131231755 and system defrost 2131231756, user before system in
     * each action. select_system_apps_to_uninstall is 2131231746.
     */
    public static final int select_system_apps_to_defrost;
    public static final int select_system_apps_to_freeze;
    public static final int select_system_apps_to_uninstall;
    public static final int select_text;
    public static final int select_user_apps_to_defrost;
    public static final int select_user_apps_to_freeze;
    public static final int select_your_recovery = 2131230978;
    public static final int send_control_key;
    public static final int send_email = 2131231524;
    public static final int send_fn_key;
    public static final int send_profile_db_message;
    public static final int service;
    public static final int service_notify_text;
    public static final int services;
    public static final int setgid = 2131231254;
    public static final int settings;
    public static final int settings_changed = 2131232073;
    public static final int setuid = 2131231253;
    public static final int seven = 2131232337;
    public static final int share = 2131230981;
    public static final int shell_preferences = 2131232219;
    /**
     * show_all is inline at 2131231578, between m_show_storage_bar 2131231577 and m_refresh_rate
     * 2131231579. m_show_all is a separate blank final set to 2131232128.
     */
    public static final int show_all = 2131231578;
    public static final int show_more;
    /**
     * sim_state_changed (2131232087) is one below sim_full (2131232088), followed by sms_received
     * 2131232089, data_sms_received 2131232090 and sms_rejected 2131232091.
     */
    public static final int sim_full = 2131232088;
    public static final int sim_state_changed = 2131232087;
    public static final int sink_state_changed = 2131232102;
    public static final int six = 2131232336;
    public static final int six_days;
    public static final int six_hours;
    public static final int size_label = 2131231292;
    public static final int sm_title_actions;
    public static final int sm_title_advanced;
    public static final int sms_received = 2131232089;
    public static final int sms_rejected = 2131232091;
    public static final int smsmessages;
    /**
     * The sort_ values from sort_name_asc 2131230779 to sort_size_desc 2131230786 cover name,
     * date, install_date and size, each desc one above its asc. The s_ labels are 356 higher for
     * name and date but only 354 higher for size, because install_date sits between date and size
     * in the sort_ run.
     */
    public static final int sort_date_asc;
    public static final int sort_date_desc;
    public static final int sort_developer;
    public static final int sort_install_date_asc;
    public static final int sort_install_date_desc;
    public static final int sort_name_asc;
    public static final int sort_name_desc;
    public static final int sort_price;
    public static final int sort_rating;
    public static final int sort_size_asc;
    public static final int sort_size_desc;
    public static final int sort_theme_name;
    public static final int special_keys = 2131232169;
    public static final int special_perms = 2131231252;
    public static final int started_ago;
    public static final int state_changed = 2131232072;
    public static final int statistics_report = 2131232069;
    public static final int statusbar_not = 2131232421;
    public static final int sticky = 2131231255;
    /**
     * The storage_ fields are set in the static initializer as app 2131231475, data 2131231476,
     * cache 2131231477, external 2131231478, code 2131231479 and apk 2131231480, followed by
     * show_more, system_app, user_app, enabled, disabled and calculating up to 2131231486.
     */
    public static final int storage_apk;
    public static final int storage_app;
    public static final int storage_cache;
    public static final int storage_code;
    public static final int storage_data;
    public static final int storage_external;
    public static final int storage_usage;
    public static final int subtitle_version;
    public static final int success;
    public static final int summary_actionbar_preference = 2131232189;
    public static final int summary_allow_prepend_path_preference = 2131232236;
    public static final int summary_backaction_preference = 2131232208;
    public static final int summary_close_window_on_process_exit_preference = 2131232230;
    public static final int summary_color_preference = 2131232204;
    public static final int summary_controlkey_preference = 2131232211;
    public static final int summary_cursorblink_preference = 2131232195;
    public static final int summary_cursorstyle_preference = 2131232192;
    public static final int summary_do_path_extensions_preference = 2131232234;
    /**
     * Each summary_enable_ field is its title_enable_ partner plus one: cpu_profiles 2131232511
     * and 2131232512, floating_cpu_info 2131232513 and 2131232514, save_benchmark_data 2131232515
     * and 2131232516. For security_pin and live_detection_mode the second field is an info_ one:
     * 2131232367 and 2131232368, 2131232369 and 2131232370.
     */
    public static final int summary_enable_cpu_profiles;
    public static final int summary_enable_floating_cpu_info;
    public static final int summary_enable_save_benchmark_data;
    public static final int summary_fnkey_preference = 2131232214;
    public static final int summary_fontsize_preference = 2131232201;
    public static final int summary_ime_preference = 2131232217;
    public static final int summary_initialcommand_preference = 2131232224;
    public static final int summary_shell_preference = 2131232221;
    public static final int summary_statusbar_preference = 2131232186;
    public static final int summary_termtype_preference = 2131232227;
    public static final int summary_utf8_by_default_preference = 2131232199;
    public static final int summary_verify_path_preference = 2131232232;
    public static final int sunday = 2131232320;
    public static final int sundays = 2131230890;
    /**
     * switch_on (2131230764) is one below switch_off (2131230765), so these two constants come in
     * the reverse of their declaration order.
     */
    public static final int switch_off = 2131230765;
    public static final int switch_on = 2131230764;
    /**
     * The inline _label fields run name 2131231289, location 2131231290, permissions 2131231291,
     * size 2131231292, timestamp 2131231293, owner 2131231294, group 2131231295, mime 2131231296,
     * md5 2131231297 and symlink 2131231298.
     */
    public static final int symlink_label = 2131231298;
    public static final int sync_backups_to_box;
    public static final int sync_backups_to_dropbox;
    public static final int sync_backups_to_google_drive;
    public static final int sync_conn_status_changed = 2131232071;
    public static final int system_app;
    public static final int system_process;
    /**
     * t_priority 2131232449, t_use_profile 2131232450, t_add_profile 2131232451 and t_no_profiles
     * 2131232452 are consecutive inline values, and none follows at 2131232453.
     */
    public static final int t_add_profile = 2131232451;
    public static final int t_common_locations = 2131231893;
    /**
     * t_export_path 2131231887, t_filename 2131231888, t_width 2131231889, t_height 2131231890,
     * t_fps 2131231891, t_repeat_delay 2131231892, t_common_locations 2131231893 and
     * t_install_location 2131231894 are consecutive inline values. Width comes directly before
     * height.
     */
    public static final int t_export_path = 2131231887;
    public static final int t_filename = 2131231888;
    public static final int t_fps = 2131231891;
    public static final int t_height = 2131231890;
    public static final int t_install_location = 2131231894;
    public static final int t_io_schedular = 2131232402;
    public static final int t_no_profiles = 2131232452;
    public static final int t_priority = 2131232449;
    /**
     * The t_props_ fields come from the static initializer as lcd 2131231980, ring 2131231981,
     * heap 2131231982, wifi 2131231983, maxevents 2131231984 and proxdelay 2131231985, an order
     * unrelated to their names.
     */
    public static final int t_props_heap;
    public static final int t_props_lcd;
    public static final int t_props_maxevents;
    public static final int t_props_proxdelay;
    public static final int t_props_ring;
    public static final int t_props_wifi;
    public static final int t_range_boot = 2131232401;
    public static final int t_range_gov = 2131232400;
    public static final int t_range_max = 2131232398;
    public static final int t_range_min = 2131232399;
    public static final int t_repeat_delay = 2131231892;
    public static final int t_use_profile = 2131232450;
    public static final int t_width = 2131231889;
    /**
     * task_sorter 2131231609, ascending 2131231610 and descending 2131231611 precede the tm_sort_
     * fields, which start at 2131231612.
     */
    public static final int task_sorter = 2131231609;
    public static final int tb_archive;
    public static final int tb_back;
    public static final int tb_bookmark;
    public static final int tb_cancel;
    public static final int tb_compress;
    public static final int tb_copy;
    public static final int tb_create;
    public static final int tb_delete;
    public static final int tb_exit;
    public static final int tb_filter;
    public static final int tb_home;
    public static final int tb_jump;
    public static final int tb_move;
    public static final int tb_multi;
    public static final int tb_new;
    public static final int tb_next;
    public static final int tb_open;
    public static final int tb_open_as;
    public static final int tb_ownership;
    /**
     * tb_paste is the only inline tb_ field, at 2131231143. The other thirty-three tb_ fields are
     * assigned in the static initializer from tb_create 2131231144 to tb_shortcut 2131231176, so
     * tb_paste is one below the first of them and one above s_type_desc (2131231142).
     */
    public static final int tb_paste = 2131231143;
    public static final int tb_permissions;
    public static final int tb_prefs;
    public static final int tb_properties;
    public static final int tb_refresh;
    public static final int tb_rename;
    public static final int tb_search;
    public static final int tb_select;
    public static final int tb_send;
    public static final int tb_share;
    public static final int tb_shortcut;
    public static final int tb_sort;
    public static final int tb_unselect;
    public static final int tb_up;
    public static final int tb_view;
    public static final int tc_is_ra;
    public static final int team_win_recovery = 2131230974;
    public static final int test_file_size;
    public static final int text_file;
    public static final int text_preferences = 2131232197;
    public static final int the_selected_apps;
    public static final int this_app;
    public static final int three = 2131232333;
    public static final int three_days;
    public static final int thursday = 2131232317;
    public static final int thursdays = 2131230894;
    public static final int time = 2131232410;
    public static final int time_in_state = 2131232465;
    /**
     * timezone_changed (2131232060) is one below time_set (2131232061), followed by user_present
     * at 2131232062.
     */
    public static final int time_set = 2131232061;
    public static final int timestamp_label = 2131231293;
    public static final int timezone_changed = 2131232060;
    public static final int title_actionbar_preference = 2131232188;
    /**
     * title_activity_auto_start_manager (2131231998) is one below title_activity_advanced_freezer
     * (2131231999), and running follows at 2131232001.
     */
    public static final int title_activity_advanced_freezer = 2131231999;
    public static final int title_activity_auto_start_manager = 2131231998;
    public static final int title_ad_blocker;
    public static final int title_ad_blocker_prefs = 2131232252;
    public static final int title_ad_detector;
    public static final int title_advanced = 2131230915;
    public static final int title_alarm_interval = 2131230889;
    public static final int title_alarm_manager = 2131230888;
    public static final int title_allow_prepend_path_preference = 2131232235;
    public static final int title_alternate_dns = 2131232353;
    public static final int title_apk_installer = 2131231663;
    public static final int title_apk_path;
    public static final int title_app_actions_history = 2131231371;
    public static final int title_app_groups;
    public static final int title_app_history_eraser = 2131231665;
    public static final int title_app_info;
    public static final int title_app_list;
    public static final int title_app_manager = 2131230778;
    public static final int title_app_storage_info = 2131231664;
    public static final int title_app_type = 2131231493;
    public static final int title_application_info = 2131231363;
    /**
     * title_apply_over_wifi 2131232354 and title_apply_over_mobile 2131232355 are inline, while
     * the plain wifi (2131232357) and mobile (2131232358) fields come from the static initializer.
     * Wifi comes first in both pairs.
     */
    public static final int title_apply_over_mobile = 2131232355;
    public static final int title_apply_over_wifi = 2131232354;
    public static final int title_apps = 2131230875;
    public static final int title_apps_to_sd;
    public static final int title_backaction_preference = 2131232207;
    public static final int title_backup_and_restore = 2131230991;
    public static final int title_backup_date;
    public static final int title_backup_info;
    public static final int title_backup_list;
    public static final int title_backup_options = 2131231688;
    public static final int title_backup_size;
    public static final int title_backup_storage_usage;
    public static final int title_backup_types = 2131230790;
    public static final int title_batch_operations = 2131231661;
    public static final int title_benchmark;
    public static final int title_block_ads = 2131232253;
    public static final int title_block_casino = 2131232255;
    public static final int title_block_porn = 2131232254;
    public static final int title_block_risky = 2131232256;
    public static final int title_boot_animations = 2131231808;
    public static final int title_boot_logo_changer = 2131232109;
    public static final int title_build_properties;
    public static final int title_close_window_on_process_exit_preference = 2131232229;
    public static final int title_cloud_backups;
    public static final int title_color_preference = 2131232203;
    public static final int title_comments = 2131231521;
    public static final int title_controlkey_preference = 2131232210;
    public static final int title_cpu_control = 2131232383;
    public static final int title_cpu_control_preferences = 2131232391;
    public static final int title_cpu_info;
    public static final int title_cpu_profiles;
    public static final int title_cpu_sliders;
    public static final int title_cpu_time = 2131231517;
    public static final int title_cursorblink_preference = 2131232194;
    public static final int title_cursorstyle_preference = 2131232191;
    public static final int title_data_dir = 2131231491;
    public static final int title_description = 2131231520;
    public static final int title_developer = 2131231522;
    /**
     * title_dns1 2131232349 and title_dns2 2131232350 precede title_select_dns 2131232351,
     * title_primary_dns 2131232352 and title_alternate_dns 2131232353, all inline.
     */
    public static final int title_dns1 = 2131232349;
    public static final int title_dns2 = 2131232350;
    public static final int title_dns_changer;
    public static final int title_do_path_extensions_preference = 2131232233;
    public static final int title_edit_script = 2131232518;
    public static final int title_effective_memory = 2131231509;
    public static final int title_enable_cpu_profiles;
    public static final int title_enable_floating_cpu_info;
    public static final int title_enable_live_detection_mode;
    public static final int title_enable_save_benchmark_data;
    public static final int title_enable_security_pin;
    public static final int title_enabled_state = 2131231492;
    public static final int title_excluded = 2131231511;
    public static final int title_extra_tools = 2131231691;
    public static final int title_file_search = 2131231133;
    public static final int title_flash_recovery = 2131230992;
    public static final int title_fnkey_preference = 2131232213;
    public static final int title_font_installer = 2131231958;
    public static final int title_fontsize_preference = 2131232200;
    public static final int title_governor_tweaks;
    public static final int title_ignore_list;
    public static final int title_ime_preference = 2131232216;
    public static final int title_importance = 2131231516;
    public static final int title_initialcommand_preference = 2131232223;
    public static final int title_install_date = 2131231488;
    public static final int title_install_locations = 2131230794;
    public static final int title_installed_state;
    public static final int title_ip_address = 2131232348;
    public static final int title_kernel_tweaks;
    public static final int title_last_update_time = 2131231489;
    public static final int title_main_help = 2131230990;
    public static final int title_market_details = 2131231365;
    /**
     * The memory titles run title_memory_usage 2131231504, title_pss_memory 2131231505,
     * title_rss_memory 2131231506, title_uss_memory 2131231507, title_shared_memory 2131231508 and
     * title_effective_memory 2131231509, all inline.
     */
    public static final int title_memory_usage = 2131231504;
    public static final int title_minfree_slide;
    public static final int title_missing_icons;
    public static final int title_network = 2131232347;
    public static final int title_new_app_group;
    public static final int title_oom_group = 2131231515;
    public static final int title_oom_value = 2131231514;
    /**
     * The package detail titles run title_package_name 2131231487, title_install_date 2131231488,
     * title_last_update_time 2131231489, then title_apk_path 2131231490 from the static
     * initializer and title_data_dir 2131231491, continuing to title_installed_state at
     * 2131231499.
     */
    public static final int title_package_name = 2131231487;
    public static final int title_permissions = 2131231366;
    public static final int title_pid = 2131231512;
    public static final int title_primary_dns = 2131232352;
    public static final int title_process_info = 2131231370;
    public static final int title_process_name = 2131231513;
    public static final int title_process_type = 2131231510;
    public static final int title_pss_memory = 2131231505;
    public static final int title_rebooter;
    public static final int title_redirection_ip = 2131232363;
    public static final int title_restore_options = 2131231689;
    public static final int title_rom_installer = 2131230993;
    public static final int title_rom_updates = 2131230994;
    public static final int title_rootbrowser = 2131231132;
    public static final int title_rss_memory = 2131231506;
    public static final int title_screenshot_viewer = 2131230868;
    public static final int title_scripter = 2131232517;
    public static final int title_sdboost;
    /**
     * title_sdcard_booster (inline, 2131232371) and title_sdboost (static initializer, 2131232373)
     * hold numbers two apart, with title_benchmark taking 2131232372 between them and
     * title_storage_chart following at 2131232374.
     */
    public static final int title_sdcard_booster = 2131232371;
    public static final int title_select_dns = 2131232351;
    public static final int title_shared_memory = 2131231508;
    public static final int title_shell_preference = 2131232220;
    public static final int title_similar_apps = 2131231369;
    public static final int title_startup_killer;
    public static final int title_statusbar_icon_preferences = 2131231909;
    public static final int title_statusbar_icons;
    public static final int title_statusbar_preference = 2131232185;
    public static final int title_storage_chart;
    public static final int title_storage_usage = 2131231367;
    public static final int title_sysctl_tweaks;
    public static final int title_system_app_manager = 2131231666;
    public static final int title_target_sdk;
    public static final int title_task_list;
    public static final int title_task_manager;
    public static final int title_termtype_preference = 2131232226;
    public static final int title_theme_backups;
    public static final int title_theme_chooser = 2131232122;
    public static final int title_theme_details = 2131231905;
    public static final int title_theme_installer = 2131231907;
    public static final int title_theme_manager;
    public static final int title_time_since_start = 2131231518;
    public static final int title_total_size = 2131231494;
    public static final int title_tutorial;
    public static final int title_update_zip_creator = 2131231662;
    public static final int title_uss_memory = 2131231507;
    public static final int title_utf8_by_default_preference = 2131232198;
    public static final int title_verify_path_preference = 2131232231;
    public static final int title_version_code;
    public static final int title_voltage_control;
    public static final int title_whats_new = 2131231519;
    /**
     * The tm_sort_ fields are numbered name 2131231612, size 2131231613, process_type 2131231614,
     * importance_level 2131231615 and oom_group 2131231616. Name and size are inline; the other
     * three come from the static initializer.
     */
    public static final int tm_sort_importance_level;
    public static final int tm_sort_name = 2131231612;
    public static final int tm_sort_oom_group;
    public static final int tm_sort_process_type;
    public static final int tm_sort_size = 2131231613;
    public static final int toggle_soft_keyboard = 2131232170;
    public static final int total_blocked = 2131232257;
    public static final int total_state_time = 2131232466;
    public static final int tst_action_is_still_running;
    public static final int tst_activity_not_found;
    public static final int tst_added_to_bookmarks;
    public static final int tst_applied_volts;
    public static final int tst_apps_to_clipboard;
    public static final int tst_ba_set_as_next;
    public static final int tst_backup_complete;
    public static final int tst_backup_failed;
    public static final int tst_canceled_operation;
    public static final int tst_cancelled_extracting;
    public static final int tst_cancelled_upload;
    public static final int tst_created_app_group;
    public static final int tst_db_not_found;
    public static final int tst_disabled;
    /**
     * tst_download_aborted is inline at 2131232290, between tst_download_cancelled 2131232289 and
     * tst_download_finished 2131232291, both set in the static initializer.
     */
    public static final int tst_download_aborted = 2131232290;
    public static final int tst_download_cancelled;
    public static final int tst_download_finished;
    public static final int tst_download_no_longer_exists;
    public static final int tst_enabled;
    public static final int tst_enter_group_name;
    public static final int tst_error_restoring_volts;
    public static final int tst_error_with_command;
    public static final int tst_execute_script_complete;
    public static final int tst_export_do_db;
    public static final int tst_exported;
    public static final int tst_exported_db;
    public static final int tst_failed_change_receiver;
    public static final int tst_failed_creating_gif;
    public static final int tst_failed_load_activity;
    public static final int tst_failed_loading_animation;
    public static final int tst_failed_modifying_desctxt;
    public static final int tst_failed_saving;
    public static final int tst_failed_to_change;
    public static final int tst_failed_to_delete_backup = 2131230949;
    public static final int tst_failed_to_wipe_battery_stats = 2131230948;
    public static final int tst_file_does_not_exist;
    public static final int tst_file_too_large;
    public static final int tst_import_do_db;
    public static final int tst_imported_db;
    public static final int tst_install_complete;
    public static final int tst_install_failed;
    public static final int tst_killed_package;
    public static final int tst_launch_app_failed;
    public static final int tst_login_first;
    public static final int tst_modified_desctxt;
    public static final int tst_moving_apps_is_not_supported;
    public static final int tst_no_backup_found;
    public static final int tst_no_backups;
    public static final int tst_no_backups_found;
    public static final int tst_no_data;
    public static final int tst_no_favorites;
    public static final int tst_no_file_found;
    public static final int tst_no_gapps = 2131230950;
    public static final int tst_no_twrp = 2131230951;
    public static final int tst_none_modified;
    public static final int tst_none_selected;
    public static final int tst_not_a_zip;
    public static final int tst_on_back_pressed;
    public static final int tst_operation_failed;
    public static final int tst_perflock_failed;
    public static final int tst_profile_saved;
    /**
     * tst_reboot_failed (2131230945) is one above dm_prompt_reboot (2131230944) and one below
     * tst_wiped_battery_stats (2131230947); dm_confirm_reboot_recovery sits between them at
     * 2131230946.
     */
    public static final int tst_reboot_failed = 2131230945;
    public static final int tst_restore_complete;
    public static final int tst_restore_failed;
    public static final int tst_restored_receivers;
    public static final int tst_saved_file;
    public static final int tst_script_commands_error;
    public static final int tst_script_name_error;
    public static final int tst_select_apps_for_group;
    public static final int tst_set_minfree;
    public static final int tst_set_minfree_failed;
    public static final int tst_success_compress = 2131231276;
    public static final int tst_success_copy;
    public static final int tst_success_delete;
    public static final int tst_success_extract;
    public static final int tst_success_move;
    /**
     * tst_success_multi_X is tst_success_X plus four for copy (2131231273, 2131231277), move
     * (2131231274, 2131231278), delete (2131231275, 2131231279) and compress (2131231276,
     * 2131231280). Only the two compress fields are inline, the same split as
     * fb_n_compress_complete among the fb_n_ fields.
     */
    public static final int tst_success_multi_compress = 2131231280;
    public static final int tst_success_multi_copy;
    public static final int tst_success_multi_delete;
    public static final int tst_success_multi_move;
    public static final int tst_success_ownership;
    public static final int tst_success_perms;
    public static final int tst_success_shortcut;
    public static final int tst_wiped_battery_stats = 2131230947;
    public static final int tts_data_installed = 2131232097;
    public static final int tuesday = 2131232315;
    public static final int tuesdays = 2131230892;
    /**
     * The tuto_ titles take 2131231676 to 2131231681 and the bodies 2131231682 to 2131231687, so
     * tuto_n is tuto_n_title plus six for n from 1 to 6, e.g. tuto_4_title 2131231679 and tuto_4
     * 2131231685. The tut_app_actions_ pair at 2131231526 and 2131231527 puts its title first and
     * is not part of this step.
     */
    public static final int tut_app_actions_details;
    public static final int tut_app_actions_title;
    public static final int tuto_1;
    public static final int tuto_1_title;
    public static final int tuto_2;
    public static final int tuto_2_title;
    public static final int tuto_3;
    public static final int tuto_3_title;
    public static final int tuto_4;
    public static final int tuto_4_title;
    public static final int tuto_5;
    public static final int tuto_5_title;
    public static final int tuto_6;
    public static final int tuto_6_title;
    /**
     * tv_default_state 2131232028 and tv_intent_filters 2131232029 are inline and sit between
     * receiver_info 2131232027 and tv_no_receivers 2131232030, both from the static initializer.
     */
    public static final int tv_default_state = 2131232028;
    /**
     * The theme info fields run tv_theme_info 2131231940, tv_dev 2131231941, tv_ver 2131231942,
     * tv_supported_densities 2131231943 and tv_desc 2131231944, all inline, and tv_no_icons
     * follows at 2131231945 from the static initializer.
     */
    public static final int tv_desc = 2131231944;
    public static final int tv_dev = 2131231941;
    public static final int tv_error_loading;
    public static final int tv_font_phrase;
    public static final int tv_font_preview = 2131231974;
    public static final int tv_free;
    public static final int tv_intent_filters = 2131232029;
    public static final int tv_no_backups;
    public static final int tv_no_backups_small;
    public static final int tv_no_bookmarks = 2131231229;
    public static final int tv_no_boot_logos;
    public static final int tv_no_boots;
    public static final int tv_no_fonts;
    public static final int tv_no_icons;
    public static final int tv_no_prop_info;
    public static final int tv_no_props;
    public static final int tv_no_receivers;
    public static final int tv_no_scripts_found;
    public static final int tv_no_theme_chooser_themes_available;
    public static final int tv_reboot_command_title = 2131231031;
    public static final int tv_script_commands = 2131232521;
    public static final int tv_script_name = 2131232520;
    public static final int tv_shortcut_name = 2131231032;
    /**
     * The static initializer numbers the storage labels sd 2131230749, memory 2131230750, system
     * 2131230751 and internal 2131230752, followed by tv_used 2131230753 and tv_free 2131230754.
     */
    public static final int tv_storage_label_internal;
    public static final int tv_storage_label_memory;
    public static final int tv_storage_label_sd;
    public static final int tv_storage_label_system;
    public static final int tv_supported_densities = 2131231943;
    public static final int tv_theme_info = 2131231940;
    /**
     * tv_use_default_ip (2131232282) is one below tv_use_custom_ip (2131232283); default_ip is a
     * separate inline field at 2131232364.
     */
    public static final int tv_use_custom_ip = 2131232283;
    public static final int tv_use_default_ip = 2131232282;
    public static final int tv_used;
    public static final int tv_ver = 2131231942;
    public static final int twelve_hours;
    public static final int twitter = 2131231026;
    public static final int two = 2131232332;
    public static final int two_days;
    public static final int twrp_backups = 2131230996;
    /**
     * uninstall_downloaded_apps 2131231743, uninstall_downloaded_apps_with_backup 2131231744 and
     * uninstall_downloaded_apps_with_no_backup 2131231745 are consecutive, plain form first.
     */
    public static final int uninstall_downloaded_apps;
    public static final int uninstall_downloaded_apps_with_backup;
    public static final int uninstall_downloaded_apps_with_no_backup;
    /**
     * uninstall_shortcut (2131232082) is install_shortcut (2131232081) plus one, followed by
     * new_picture at 2131232083.
     */
    public static final int uninstall_shortcut = 2131232082;
    public static final int unofficial_version = 2131230976;
    public static final int unsupported_recovery = 2131230977;
    public static final int upgrade = 2131230985;
    public static final int user_app;
    public static final int user_present = 2131232062;
    public static final int userdictionary;
    public static final int video_file;
    public static final int visit_webpage = 2131231523;
    /**
     * The vm_ fields occupy 2131232475 to 2131232486, from vm_min_free_kbytes to
     * vm_min_free_order_shift. vm_dirty_ratio (2131232479) comes before vm_dirty_background_ratio
     * (2131232480), and the four dirty_ values run consecutively from 2131232479 to 2131232482.
     */
    public static final int vm_dirty_background_ratio;
    public static final int vm_dirty_expire_centisecs;
    public static final int vm_dirty_ratio;
    public static final int vm_dirty_writeback_centisecs;
    public static final int vm_drop_caches;
    public static final int vm_min_free_kbytes;
    public static final int vm_min_free_order_shift;
    public static final int vm_oom_kill_allocating_task;
    public static final int vm_page_cluster;
    public static final int vm_panic_on_oom;
    public static final int vm_swappiness;
    public static final int vm_vfs_cache_pressure;
    public static final int wallpaper;
    public static final int wap_push_received = 2131232092;
    public static final int wednesday = 2131232316;
    public static final int wednesdays = 2131230893;
    public static final int weekly;
    public static final int wifi;
    public static final int wifi_settings;
    /**
     * wifi_state_changed (inline, 2131232094), wifi (static initializer, 2131232357) and
     * wifi_settings (static initializer, 2131231107) share a word but hold unrelated numbers.
     */
    public static final int wifi_state_changed = 2131232094;
    public static final int will_be_skipped;
    public static final int will_replace;
    /**
     * window_icon is inline at 2131231128, while window_title is a blank final set to 2131232181,
     * so only the icon field can serve as a case label.
     */
    public static final int window_icon = 2131231128;
    public static final int window_list = 2131232165;
    public static final int window_title;
    /**
     * wipe_data_for_user_apps 2131231757, wipe_data_for_system_apps 2131231758 and
     * wipe_data_for_all_apps 2131231759 are numbered user, system, all, the order the select_
     * freeze and defrost fields also use for user before system.
     */
    public static final int wipe_data_for_all_apps;
    public static final int wipe_data_for_system_apps;
    public static final int wipe_data_for_user_apps;
    /**
     * wipe_options is inline at 2131230987, while btn_wipe_options is a different inline field at
     * 2131230952, so the two option names do not map to the same number.
     */
    public static final int wipe_options = 2131230987;
    public static final int write = 2131231250;
    public static final int youtube = 2131231024;
    /**
     * Base of the digit run: one to nine are zero plus their digit, e.g. five = 2131232330 + 5 =
     * 2131232335. Because all ten are inline, such sums are constant expressions.
     */
    public static final int zero = 2131232330;
    /**
     * zip_file has no inline value; the static initializer assigns it 2131231242 as the last
     * statement of the class.
     */
    public static final int zip_file;

    static {
        // Runs once, when the class is first initialized, for example on the first read of a blank
        // final such as C from another class. Each statement stores a literal, so statement order
        // does not change any result. The list mirrors the declaration order, and Java rejects at
        // compile time a blank static final that is left unassigned or assigned twice.
        C = 2131232442;
        F = 2131232441;
        a_advanced_freezer = 2131232002;
        a_app_info = 2131232005;
        a_backup_and_restore = 2131231965;
        a_collapse_all = 2131232014;
        a_details = 2131232004;
        a_expand_all = 2131232013;
        a_find_in_market = 2131232008;
        a_help = 2131232015;
        a_hide_system_apps = 2131232012;
        a_kill = 2131232016;
        a_launch_app = 2131232007;
        a_refresh = 2131232009;
        a_restore_all = 2131232010;
        a_restore_receivers = 2131232003;
        a_show_system_apps = 2131232011;
        a_toggle_previews = 2131231966;
        a_uninstall_app = 2131232006;
        // These two abs__ values, 2131230721 and 2131230722, are set here rather than in their
        // declarations. A reader elsewhere fetches them from this class at run time, unlike
        // abs__action_menu_overflow_description, whose 2131230723 is copied into the reader.
        abs__action_bar_home_description = 2131230721;
        abs__action_bar_up_description = 2131230722;
        abs__activity_chooser_view_see_all = 2131230725;
        abs__activitychooserview_choose_application = 2131230726;
        abs__shareactionprovider_share_with = 2131230727;
        abs__shareactionprovider_share_with_application = 2131230728;
        // ac_server takes 2131232530 and ac_create 2131232531, so by number server comes before
        // create, though create is assigned first here. The script fields around them run from
        // title_scripter at 2131232517.
        ac_create = 2131232531;
        ac_server = 2131232530;
        ac_size = 2131231221;
        accounts = 2131231101;
        action_app_details_page = 2131231642;
        action_dialog = 2131231643;
        action_kill_task = 2131231644;
        action_launch_app = 2131231645;
        action_select_the_app = 2131231646;
        active_application = 2131230823;
        activities = 2131231378;
        adblocker_ra = 2131232366;
        adblocker_uaf = 2131232365;
        all_developers = 2131232131;
        apk_file = 2131231240;
        app_details = 2131231392;
        app_name = 2131230869;
        app_widgets = 2131231102;
        application_terminal = 2131232162;
        apply_on_boot = 2131232379;
        apps = 2131231459;
        archive_create = 2131231303;
        ascending = 2131231610;
        asd_info = 2131231807;
        asd_loc_auto = 2131231804;
        asd_loc_external = 2131231806;
        asd_loc_internal = 2131231805;
        ask_cancel_download = 2131230761;
        asm_ra = 2131232107;
        asm_uaf = 2131232106;
        ba_randomizer_instructions = 2131231886;
        ba_title_local = 2131231809;
        ba_title_randomize = 2131231811;
        ba_title_server = 2131231810;
        // The batch backup entries are numbered box 2131231730, dropbox 2131231731 and
        // google_drive 2131231732 for the cloud uploads, then downloaded 2131231733, system
        // 2131231734, all 2131231735 and all_new_apps_and_new_versions 2131231736, continuing the
        // run that sync_backups_to_box starts at 2131231727.
        backup_all_apps = 2131231735;
        backup_all_new_apps_and_new_versions = 2131231736;
        backup_downloaded_apps = 2131231733;
        backup_system_apps = 2131231734;
        backup_user_apps_to_box = 2131231730;
        backup_user_apps_to_dropbox = 2131231731;
        backup_user_apps_to_google_drive = 2131231732;
        be_is_ra = 2131231997;
        bluetooth_pairing = 2131231103;
        bookmark = 2131231244;
        bookmarks = 2131231110;
        box = 2131231073;
        btn_advanced_freeze = 2131231543;
        btn_app_details = 2131231528;
        btn_apply_boost = 2131232380;
        btn_backup = 2131231529;
        btn_backup_important_data = 2131231693;
        btn_backup_to = 2131231395;
        btn_clear_cache = 2131231538;
        btn_clear_data = 2131231537;
        btn_convert_to_system_app = 2131231544;
        btn_convert_to_user_app = 2131231545;
        btn_defrost = 2131231532;
        btn_delete_backup = 2131231057;
        btn_explore_apk = 2131231540;
        btn_explore_app_data = 2131231541;
        btn_fix_permissions = 2131231542;
        btn_force_stop = 2131231530;
        btn_freeze = 2131231531;
        btn_google_play = 2131231534;
        btn_install = 2131231389;
        btn_kill = 2131231533;
        btn_link_to_google_play = 2131231546;
        btn_lower_oom = 2131231377;
        btn_market_details = 2131231535;
        btn_open = 2131231390;
        btn_restore = 2131231079;
        btn_restore_important_data = 2131231695;
        btn_send_backup = 2131231539;
        btn_share = 2131231536;
        btn_uninstall = 2131231391;
        btn_zipalign_apk = 2131231548;
        button_import = 2131231123;
        calculating = 2131231486;
        calllogs = 2131231109;
        // cancelled (2131231385) and cancelled_download (2131230758) are unrelated numbers.
        // cancelled sits between clear_all_history 2131231384 and tst_action_is_still_running
        // 2131231386.
        cancelled = 2131231385;
        cancelled_download = 2131230758;
        cb_apply_at_boot = 2131232394;
        cb_execute_script = 2131231265;
        cb_include_app_data = 2131231422;
        cb_include_data = 2131231428;
        cb_never_show_again = 2131231033;
        cb_save_sort_type = 2131232148;
        cb_set_default_app = 2131231264;
        clear_all = 2131231657;
        clear_all_history = 2131231384;
        com_facebook_internet_permission_error_message = 2131230862;
        com_facebook_internet_permission_error_title = 2131230861;
        com_facebook_loading = 2131230860;
        com_facebook_loginview_cancel_action = 2131230849;
        com_facebook_loginview_log_in_button = 2131230845;
        com_facebook_loginview_log_out_action = 2131230848;
        com_facebook_loginview_log_out_button = 2131230844;
        com_facebook_loginview_logged_in_as = 2131230846;
        com_facebook_loginview_logged_in_using_facebook = 2131230847;
        com_facebook_requesterror_password_changed = 2131230865;
        com_facebook_requesterror_permissions = 2131230867;
        com_facebook_requesterror_reconnect = 2131230866;
        com_facebook_requesterror_relogin = 2131230864;
        com_facebook_requesterror_web_login = 2131230863;
        completed_ago = 2131231387;
        confirm_window_close_message = 2131232242;
        contacts = 2131231114;
        control_key_dialog_control_disabled_text = 2131232239;
        control_key_dialog_control_text = 2131232238;
        control_key_dialog_fn_disabled_text = 2131232241;
        control_key_dialog_fn_text = 2131232240;
        control_key_dialog_title = 2131232237;
        copy_all = 2131232178;
        country_language_and_timezone = 2131231104;
        cpu_control_ra = 2131232510;
        cpu_control_uaf = 2131232509;
        create_default_list = 2131231655;
        create_new_group = 2131231715;
        custom = 2131232381;
        d_list_all = 2131231986;
        d_pick_file = 2131231987;
        // daily is the fourth interval value, 2131230769, three above hourly (2131230766) and six
        // below weekly (2131230775).
        daily = 2131230769;
        data_usage = 2131231105;
        db_accept = 2131230740;
        db_add = 2131231991;
        db_add_to_randomizer = 2131231827;
        db_app_and_data = 2131231427;
        db_app_info = 2131231559;
        db_app_only = 2131231425;
        db_apply = 2131230741;
        db_backup = 2131231829;
        db_cancel = 2131230738;
        db_cancel_download = 2131231823;
        db_close = 2131230737;
        db_continue = 2131230742;
        db_cool = 2131231930;
        db_copy_to_clipboard = 2131231406;
        db_create = 2131230941;
        db_create_gif = 2131231825;
        db_data_only = 2131231426;
        db_decline = 2131231931;
        db_delete = 2131231080;
        db_desc_txt_editor = 2131231830;
        db_details = 2131231828;
        db_download = 2131231822;
        db_edit = 2131231990;
        db_execute = 2131231179;
        db_exit = 2131230739;
        db_fast_reboot = 2131230936;
        db_favorite = 2131231821;
        db_gif_preview = 2131231818;
        db_import = 2131232525;
        db_install = 2131231180;
        db_installing = 2131231846;
        db_keep_both = 2131231177;
        db_kill = 2131231558;
        db_market_api = 2131231397;
        db_minimize = 2131231042;
        // db_no and db_yes are assigned 2131230745 and 2131230746 here, adjacent to the inline
        // db_login and db_quit at 2131230743 and 2131230744.
        db_no = 2131230745;
        db_ok = 2131230735;
        db_okay = 2131230736;
        db_open = 2131232325;
        db_power_off = 2131230939;
        db_preview = 2131231824;
        // The reboot choices are numbered db_reboot 2131230935, db_fast_reboot 2131230936,
        // db_reboot_recovery 2131230937, db_reboot_bootloader 2131230938, db_power_off 2131230939
        // and db_restart_systemui 2131230940, ahead of db_create 2131230941, dt_reboot_shortcut
        // 2131230942 and dt_reboot_required 2131230943.
        db_reboot = 2131230935;
        db_reboot_bootloader = 2131230938;
        db_reboot_recovery = 2131230937;
        db_remove = 2131231557;
        db_restart_systemui = 2131230940;
        db_restore = 2131230874;
        db_save = 2131230747;
        db_select = 2131231182;
        db_set_as_next = 2131231820;
        db_share = 2131231929;
        db_theme_backup_no = 2131231928;
        db_theme_backup_yes = 2131231927;
        db_theme_details = 2131232140;
        db_uninstall = 2131231181;
        db_upgrade = 2131230789;
        db_view = 2131231178;
        db_yes = 2131230746;
        db_zip_preview = 2131231819;
        db_zip_viewer = 2131231826;
        delete_all_app_backups = 2131231750;
        delete_backups_for_all_system_apps = 2131231748;
        delete_backups_for_all_user_apps = 2131231749;
        delete_backups_for_uninstalled_apps = 2131231747;
        descending = 2131231611;
        details_content_provider = 2131230841;
        details_empty_app = 2131230842;
        details_foreground_app = 2131230837;
        details_hidden_app = 2131230840;
        details_secondary_server = 2131230839;
        details_visible_app = 2131230838;
        dialog_export = 2131231122;
        disable_components = 2131232324;
        disable_wakelock = 2131232173;
        disable_wifilock = 2131232175;
        disabled = 2131231485;
        // dm_apk_handler is 2131231209, dt_apk_handler plus one; the script handler pair repeats
        // this at 2131231210 and 2131231211.
        dm_apk_handler = 2131231209;
        dm_app_restore = 2131231424;
        dm_applying_tweaks = 2131232454;
        dm_ask_delete_phone_data_backup = 2131231722;
        dm_attached = 2131231198;
        dm_attached_mutli = 2131231199;
        dm_authenticate_google_play_api = 2131231401;
        dm_ba_backup_error = 2131231843;
        dm_ba_corrupt_zip = 2131231847;
        dm_ba_welcome_message = 2131231842;
        dm_backing_up_files = 2131231925;
        dm_backing_up_hosts = 2131232275;
        dm_backingup = 2131232529;
        dm_backup_name = 2131232274;
        dm_boot_editor_warning = 2131231855;
        dm_bp_prompt_reboot = 2131231996;
        dm_bp_welcome_message = 2131231995;
        // These dm_confirm_ac_ values span 2131231064 to 2131231067 for restore, backup_to_cloud,
        // install and delete, and 2131231410 to 2131231421 for the other actions. The inline
        // dm_confirm_ac at 2131231409 heads the second range.
        dm_confirm_ac_backup_to_cloud = 2131231065;
        dm_confirm_ac_break_play_link = 2131231418;
        dm_confirm_ac_clear_cache = 2131231414;
        dm_confirm_ac_clear_data = 2131231413;
        dm_confirm_ac_convert = 2131231416;
        dm_confirm_ac_delete = 2131231067;
        dm_confirm_ac_fix_perms = 2131231419;
        dm_confirm_ac_freeze = 2131231411;
        dm_confirm_ac_install = 2131231066;
        dm_confirm_ac_link_to_play = 2131231417;
        dm_confirm_ac_move = 2131231415;
        dm_confirm_ac_restore = 2131231064;
        dm_confirm_ac_uninstall = 2131231410;
        dm_confirm_ac_zipalign = 2131231420;
        dm_confirm_delete = 2131231193;
        dm_confirm_delete_sel_files = 2131231194;
        dm_confirm_device = 2131232111;
        dm_confirm_toggle_component = 2131231421;
        dm_copying = 2131231186;
        dm_creating_archive = 2131231302;
        dm_creating_boot_animation = 2131231851;
        dm_creating_gif = 2131231848;
        dm_decoding_gif = 2131231850;
        dm_delete_bookmark = 2131231184;
        dm_deleting = 2131231187;
        dm_disable_perflock = 2131232430;
        dm_disabling_ad_blocking = 2131232271;
        dm_download_utils = 2131231201;
        dm_downloading = 2131231844;
        dm_edit_profile = 2131232408;
        dm_enter_valid_values = 2131232272;
        // dt_extracting 2131230904, dm_error_extracting 2131230905 and dm_extracted_to 2131230906
        // are consecutive, but dt_error_extracting (2131231301) and dt_extracted_to (2131231215)
        // lie elsewhere, so the dt/dm plus-one step does not hold for these names.
        dm_error_extracting = 2131230905;
        dm_error_loading_app_info = 2131231403;
        dm_executing_script = 2131231212;
        dm_extracted_to = 2131230906;
        dm_floating_task_manager = 2131231560;
        dm_font_corrupt = 2131231962;
        dm_getting_scripts = 2131232528;
        dm_gif_to_boot = 2131231854;
        dm_gif_to_boot_failed = 2131231852;
        dm_gif_to_boot_success = 2131231853;
        dm_hostname = 2131232277;
        dm_ic_error_apps_not_found = 2131231920;
        dm_ic_error_download_cancelled = 2131231922;
        dm_ic_error_downloading = 2131231921;
        dm_ic_error_no_files_in_theme = 2131231924;
        dm_ic_terms_of_use = 2131231915;
        dm_import_db = 2131232409;
        dm_importing = 2131232526;
        dm_include_debug = 2131231674;
        dm_install_from_sdcard = 2131232115;
        dm_installing = 2131232114;
        dm_installing_hosts = 2131232270;
        dm_installing_theme = 2131231926;
        dm_invalid_font = 2131231963;
        dm_item_not_found = 2131231396;
        dm_market_details_first_load = 2131231402;
        dm_metamorph_info = 2131231916;
        dm_modifying_desctxt = 2131231849;
        dm_moving = 2131231188;
        dm_need_root_accesss = 2131231405;
        dm_no_activity_for_file = 2131231185;
        dm_no_backup_found = 2131231964;
        dm_no_market_info = 2131231398;
        dm_no_phone_data_backup = 2131231724;
        dm_odex_file_warning = 2131231914;
        dm_overwrite_file = 2131231196;
        dm_performing_backup = 2131232112;
        dm_performing_restore = 2131232113;
        dm_please_enter_name = 2131231216;
        dm_pornblock_tip = 2131232267;
        dm_premium_app_manager_required = 2131230788;
        dm_prompt_reboot = 2131230944;
        dm_prompt_savefile = 2131231217;
        dm_reboot_needed_for_adblocking = 2131232273;
        dm_rename = 2131231197;
        dm_renaming = 2131231190;
        dm_restoring = 2131231845;
        dm_restoring_hosts = 2131232276;
        dm_restoring_receivers = 2131232017;
        dm_running_benchmark = 2131232455;
        dm_script_handler = 2131231211;
        dm_script_output = 2131231214;
        dm_set_ownership_error = 2131231204;
        dm_set_permission_error = 2131231203;
        dm_shortcut_failed = 2131231206;
        dm_tc_prefs = 2131232141;
        dm_tc_theme_chooser_not_installed = 2131232142;
        dm_theme_backup = 2131231917;
        dm_theme_chooser_warning = 2131231913;
        download_failed = 2131230756;
        download_finished = 2131230757;
        download_in_progress = 2131230755;
        downloading_file = 2131230759;
        drive_ver = 2131231038;
        dropbox = 2131231072;
        dt_android_apps = 2131231423;
        dt_apk_handler = 2131231208;
        dt_authenticate = 2131231400;
        dt_backing_up = 2131231836;
        dt_backup_and_restore = 2131231834;
        dt_backup_error = 2131231837;
        dt_benchmark_results = 2131232456;
        dt_confirm = 2131231408;
        dt_confirm_delete = 2131231192;
        dt_confirm_device = 2131232110;
        dt_confirm_overwrite = 2131231195;
        dt_corrupt_zip = 2131231839;
        dt_did_you_know = 2131231911;
        dt_disable_boot_animation = 2131231884;
        dt_download_utils = 2131231200;
        dt_downloading_utils = 2131231202;
        dt_edit_benchmark_results = 2131232458;
        // dt_edit_profile gets 2131232447 and dt_import_db 2131232448, while dm_edit_profile and
        // dm_import_db are 2131232408 and 2131232409, so each dm_ value here is 39 below its dt_
        // partner, not one above.
        dt_edit_profile = 2131232447;
        dt_enable_boot_animation = 2131231883;
        dt_error = 2131230962;
        dt_error_extracting = 2131231301;
        dt_extracted_to = 2131231215;
        dt_extracting = 2131230904;
        dt_file_picker = 2131231183;
        dt_filter_by_increment = 2131231912;
        dt_google_play_api = 2131231399;
        dt_import_db = 2131232448;
        dt_include_debug = 2131231673;
        dt_install_location = 2131231840;
        dt_manage_boot_animation = 2131231841;
        dt_mutli_backup = 2131231835;
        dt_new_profile = 2131232404;
        dt_no_backup_found = 2131231723;
        dt_open_with = 2131232268;
        dt_premium_version = 2131230787;
        dt_reboot_required = 2131230943;
        dt_reboot_shortcut = 2131230942;
        dt_remove_boot_animations = 2131231885;
        dt_restore = 2131231838;
        dt_root_access = 2131231404;
        dt_save_benchmark_results = 2131232457;
        dt_script_handler = 2131231210;
        dt_script_output = 2131231213;
        dt_scripts = 2131232527;
        dt_sort_themes = 2131232143;
        dt_theme_backup = 2131231910;
        dt_unlock_features = 2131231357;
        dt_warning = 2131231833;
        dt_welcome = 2131231700;
        edit_desc_txt = 2131231816;
        edit_text = 2131232176;
        empty_adlist = 2131232360;
        empty_adlist_hint = 2131232361;
        empty_app_list_message = 2131231725;
        empty_backup_list_message = 2131231726;
        empty_cloud_list = 2131231069;
        empty_cloud_list_small = 2131231070;
        empty_history = 2131231383;
        empty_ignorelist_big = 2131231653;
        empty_ignorelist_small = 2131231654;
        empty_startupkiller_big = 2131231651;
        empty_startupkiller_small = 2131231652;
        enable_wakelock = 2131232172;
        enable_wifilock = 2131232174;
        enabled = 2131231484;
        error_appending_hosts = 2131232286;
        error_couldnotcreatebackupfolder = 2131231116;
        error_creating_hosts = 2131232284;
        error_mounting_system = 2131232285;
        error_not_enough_space = 2131232288;
        error_setting_custom_ip = 2131232287;
        error_somethingwentwrong = 2131231117;
        error_unsupporteddatabasestructure = 2131231115;
        // every_two_weeks is 2131230776, between weekly 2131230775 and monthly 2131230777.
        every_two_weeks = 2131230776;
        extract = 2131230933;
        failed = 2131230972;
        failed_getting_voltages = 2131232472;
        favorite = 2131231976;
        favorites = 2131231814;
        fb_detailed_listview = 2131231218;
        fb_n_copy_complete = 2131231257;
        fb_n_delete_complete = 2131231256;
        fb_n_execute_script_complete = 2131231262;
        fb_n_extract_complete = 2131231260;
        fb_n_move_complete = 2131231258;
        fb_n_shortcut_complete = 2131231261;
        fb_no_results = 2131231231;
        fb_parent_folder = 2131231232;
        // The only fb_pt_ value assigned here; its partner fb_ps_explore_archives carries
        // 2131231345 in its declaration.
        fb_pt_explore_archives = 2131231344;
        fb_searching = 2131231230;
        fb_simple_gridview = 2131231220;
        fb_simple_listview = 2131231219;
        fbj_docuemnts = 2131231228;
        fbj_downloads = 2131231224;
        fbj_external_storage = 2131231222;
        fbj_music = 2131231226;
        fbj_pictures = 2131231225;
        fbj_system_root = 2131231223;
        fbj_videos = 2131231227;
        fi_is_ra = 2131231361;
        fi_title_local = 2131231959;
        fi_title_preview = 2131231961;
        fi_title_server = 2131231960;
        file_not_on_system = 2131231948;
        // The filter_ assignments run from 2131230798 to 2131230820 with no inline field among
        // them, so none of these can be a case label.
        filter_all_apps = 2131230798;
        filter_all_backups = 2131230811;
        filter_app_backup = 2131230819;
        filter_app_data_backup = 2131230818;
        filter_by_app_group = 2131230810;
        filter_by_backup_type = 2131230809;
        filter_by_install_location = 2131230808;
        filter_custom_filter = 2131230820;
        filter_defrosted_apps = 2131230805;
        filter_downloaded_apps = 2131230799;
        filter_external_storage_apps = 2131230807;
        filter_frozen_apps = 2131230804;
        filter_installed = 2131230813;
        filter_internal_storage_apps = 2131230806;
        filter_launcher_apps = 2131230800;
        filter_newer_than_installed = 2131230817;
        filter_not_installed = 2131230814;
        filter_older_than_installed = 2131230816;
        filter_recently_used_apps = 2131230801;
        filter_running_apps = 2131230802;
        filter_same_as_installed = 2131230815;
        filter_system_apps = 2131230803;
        filter_user_apps = 2131230812;
        five_days = 2131230773;
        folders_first = 2131231233;
        force_apps_to_auto_update_in_google_play = 2131231763;
        found = 2131232000;
        four_days = 2131230772;
        free = 2131232132;
        // The fs_ values 2131232491 to 2131232496 are assigned here in name order, which differs
        // from their number order: fs_nr_open is lowest and fs_file_max highest.
        fs_file_max = 2131232496;
        fs_inotify_max_queued_events = 2131232492;
        fs_inotify_max_user_instances = 2131232493;
        fs_inotify_max_user_watches = 2131232494;
        fs_lease_break_time = 2131232495;
        fs_nr_open = 2131232491;
        generating_logcat = 2131231675;
        google_drive = 2131231071;
        google_play = 2131231028;
        hint_existed = 2131231121;
        hint_exporting = 2131231120;
        hint_group_name = 2131231717;
        hint_noexportdata = 2131231119;
        hostname_hint = 2131232362;
        hourly = 2131230766;
        // The i_ values here range from 2131231358 for i_rtp to 2131231898 for i_ubr; the four i_
        // fields from uaf to ubr pair with is_ fields four above.
        i_ra = 2131231359;
        i_rtp = 2131231358;
        i_uaf = 2131231895;
        i_ubr = 2131231898;
        i_ugtb = 2131231897;
        i_up = 2131231896;
        ic_i_upt = 2131231953;
        ic_i_usi = 2131231952;
        ic_is_ra = 2131231957;
        ic_is_uaf = 2131231956;
        ic_is_upt = 2131231955;
        ic_is_usi = 2131231954;
        image_file = 2131231237;
        // The importance_ fields are assigned 2131230825 to 2131230829 here, from foreground to
        // empty.
        importance_background = 2131230828;
        importance_empty = 2131230829;
        importance_foreground = 2131230825;
        importance_service = 2131230827;
        importance_visible = 2131230826;
        in_call = 2131232427;
        inactive_application = 2131230822;
        info_enable_live_detection_mode = 2131232370;
        info_enable_security_pin = 2131232368;
        is_ra = 2131231903;
        is_rtp = 2131231360;
        is_uaf = 2131231899;
        is_ubr = 2131231902;
        is_ugtb = 2131231901;
        is_up = 2131231900;
        // The kernel_ values set here run from 2131232487 for kernel_panic to 2131232508 for
        // kernel_sched_child_runs_first, split by the fs_ block at 2131232491 to 2131232496.
        kernel_hung_task_timeout_secs = 2131232504;
        kernel_msgmax = 2131232502;
        kernel_msgmni = 2131232501;
        kernel_panic = 2131232487;
        kernel_panic_on_oops = 2131232488;
        kernel_random_read_wakeup_threshold = 2131232499;
        kernel_random_write_wakeup_threshold = 2131232498;
        kernel_sched_child_runs_first = 2131232508;
        kernel_sched_compat_yield = 2131232500;
        kernel_sched_latency_ns = 2131232505;
        kernel_sched_min_granularity_ns = 2131232506;
        kernel_sched_wakeup_granularity_ns = 2131232507;
        kernel_shmall = 2131232490;
        kernel_shmmax = 2131232489;
        kernel_shmmni = 2131232503;
        kernel_threads_max = 2131232497;
        kill_with_root = 2131231656;
        link_system_apps_to_google_play = 2131231761;
        link_user_apps_to_google_play = 2131231760;
        loading = 2131230748;
        m_add = 2131231993;
        m_add25 = 2131232460;
        m_apply_now = 2131232261;
        m_backup_hosts = 2131232264;
        m_backups = 2131231937;
        m_build_prop_tweaks = 2131231992;
        m_create_backup = 2131231994;
        m_delete = 2131231702;
        m_delete_all_items = 2131232260;
        m_developer_website = 2131232130;
        m_developers = 2131232125;
        m_disable_ad_blocking = 2131232262;
        m_downloads = 2131232126;
        m_email_developer = 2131232129;
        m_export_db = 2131232258;
        m_favorite = 2131232120;
        m_filter = 2131231566;
        m_filter_by_rom = 2131232123;
        m_floating_cpu_info = 2131232462;
        m_floating_cpu_sliders = 2131232463;
        m_floating_task_manager = 2131231590;
        m_gif_to_boot = 2131231817;
        m_hide_apps = 2131231706;
        m_import_db = 2131232259;
        m_install_from_sd = 2131232119;
        // m_list_style gets 2131231933, m_list_style_lv 2131231934 and m_list_style_gv 2131231935,
        // so lv is the base plus one and gv the base plus two.
        m_list_style = 2131231933;
        m_list_style_gv = 2131231935;
        m_list_style_lv = 2131231934;
        m_multi_select = 2131231035;
        m_new_benchmark = 2131232464;
        m_open_hosts_file = 2131232263;
        m_pick_theme = 2131231936;
        m_preferences = 2131231074;
        m_price = 2131232127;
        // m_reload is 2131231589, one above m_one_minute, the last of the inline refresh choices.
        m_reload = 2131231589;
        m_remove_favorite = 2131232121;
        m_restore_hosts = 2131232265;
        m_select_all = 2131231036;
        m_select_inverse = 2131231037;
        m_show_all = 2131232128;
        m_sort = 2131231076;
        m_sub25 = 2131232461;
        m_theme_chooser = 2131232124;
        m_your_lists = 2131232266;
        menu_disable_perflock = 2131232432;
        menu_export_profiles = 2131232445;
        menu_import_profiles = 2131232446;
        menu_send_profiles = 2131232444;
        message_importsuccessful = 2131231125;
        message_skippedallentries = 2131231126;
        // The minfree fields set here cover the two edit views at 2131231618 and 2131231619 and
        // the presets at 2131231621 to 2131231629, with the sliders view at 2131231617 below them.
        minfree_edittext_mb_view = 2131231618;
        minfree_edittext_pages_view = 2131231619;
        minfree_preset_aggressive = 2131231625;
        minfree_preset_custom = 2131231628;
        minfree_preset_default = 2131231621;
        minfree_preset_extreme = 2131231626;
        minfree_preset_moderate = 2131231622;
        minfree_preset_optimum = 2131231623;
        minfree_preset_save_as_custom = 2131231629;
        minfree_preset_strict = 2131231624;
        minfree_preset_ultimate = 2131231627;
        minfree_sliders_view = 2131231617;
        minimize = 2131230760;
        mms = 2131231699;
        mobile = 2131232358;
        monthly = 2131230777;
        move_apps_on_sd_card_to_phone = 2131231752;
        move_user_apps_to_the_sd_card = 2131231751;
        music_file = 2131231238;
        new_file = 2131231234;
        new_folder = 2131231235;
        newer_than_installed = 2131231502;
        no_benchmarks = 2131232474;
        no_gov_tweaks = 2131232473;
        none = 2131232453;
        not_connected = 2131232356;
        not_installed = 2131231503;
        notification_hosts_updates_available = 2131232359;
        // The nt_ assignments are the blank-final members of the notification texts;
        // nt_delete_on_box is the one nt_ field with an inline value, so it is absent from this
        // list.
        nt_click_to_dismiss = 2131231053;
        nt_delete_complete = 2131231051;
        nt_delete_on_dropbox = 2131231047;
        nt_delete_on_gdrive = 2131231048;
        nt_deleting_backups_on_cloud_service = 2131231045;
        nt_failed_backing_up = 2131231060;
        nt_failed_breaking_google_play_links = 2131231471;
        nt_failed_clearing_cache = 2131231464;
        nt_failed_clearing_data = 2131231463;
        nt_failed_converting = 2131231467;
        nt_failed_defrosting = 2131231461;
        nt_failed_deleting = 2131231061;
        nt_failed_fixing_permissions = 2131231465;
        nt_failed_force_stopping = 2131231472;
        nt_failed_freezing = 2131231460;
        nt_failed_installing = 2131231469;
        nt_failed_linking_to_google_play = 2131231470;
        nt_failed_moving = 2131231468;
        nt_failed_restoring = 2131230877;
        nt_failed_uninstalling = 2131231462;
        nt_failed_zipalign = 2131231466;
        nt_failes_force_auto_updates = 2131231473;
        nt_finished_backing_up = 2131231062;
        nt_finished_breaking_google_play_links = 2131231456;
        nt_finished_clearing_cache = 2131231449;
        nt_finished_clearing_data = 2131231448;
        nt_finished_converting = 2131231452;
        nt_finished_defrosting = 2131231446;
        nt_finished_deleting = 2131231063;
        nt_finished_fixing_permissions = 2131231450;
        nt_finished_force_auto_updates = 2131231457;
        nt_finished_force_stopping = 2131231474;
        nt_finished_freezing = 2131231445;
        nt_finished_installing = 2131231454;
        nt_finished_linking_to_google_play = 2131231455;
        nt_finished_moving = 2131231453;
        nt_finished_restoring = 2131230878;
        nt_finished_uninstalling = 2131231447;
        nt_finished_zipalign = 2131231451;
        nt_restore_complete = 2131231050;
        nt_restore_from_cloud_complete = 2131231044;
        nt_restoring_from_box = 2131231056;
        nt_restoring_from_dropbox = 2131231054;
        nt_restoring_from_gdrive = 2131231055;
        nt_upload_complete = 2131231052;
        nt_upload_from_cloud_complete = 2131231043;
        nt_uploading_apps_to_cloud_service = 2131231046;
        // The four receiver count values are assigned here as 2131232025, 2131232023, 2131232026
        // and 2131232024, following name order, while their numbers put the two enabled fields
        // first.
        num_disabled_receivers_found = 2131232025;
        num_enabled_receivers_found = 2131232023;
        num_selected = 2131231034;
        older_than_installed = 2131231501;
        one_disabled_receiver_found = 2131232026;
        one_enabled_receiver_found = 2131232024;
        // oom_ values 2131230830 to 2131230836 are set here; the details_ values six above them
        // are set earlier in this block.
        oom_content_provider = 2131230835;
        oom_empty_app = 2131230836;
        oom_excluded = 2131230830;
        oom_foreground = 2131230831;
        oom_hidden = 2131230834;
        oom_secondary = 2131230833;
        oom_visible = 2131230832;
        open = 2131231243;
        paid = 2131232133;
        paste = 2131231299;
        pick_a_preset = 2131231620;
        // The four pin_ values set here run 2131232340 to 2131232343; pin_enter_secret_code, at
        // 2131232344, keeps its inline value.
        pin_confirm_pin = 2131232342;
        pin_enter_pin = 2131232340;
        pin_mismatch = 2131232343;
        pin_new_pin = 2131232341;
        playlists = 2131231112;
        please_wait = 2131230734;
        // Terminal preference defaults are assigned 2131232150 to 2131232161 here, one each, in
        // name order.
        pref_backaction_default = 2131232155;
        pref_color_default = 2131232154;
        pref_controlkey_default = 2131232156;
        pref_cursorblink_default = 2131232152;
        pref_cursorstyle_default = 2131232151;
        pref_fnkey_default = 2131232157;
        pref_fontsize_default = 2131232153;
        pref_ime_default = 2131232158;
        pref_initialcommand_default = 2131232160;
        pref_shell_default = 2131232159;
        pref_statusbar_default = 2131232150;
        pref_termtype_default = 2131232161;
        pref_title_temp_alert_icon = 2131232439;
        preferences = 2131230919;
        preview_current = 2131231813;
        // The prg_ values assigned here span 2131230876 for prg_restoring to 2131232433 for
        // prg_disabling_perflock, with the app-action block at 2131231429 to 2131231444 in
        // between.
        prg_backing_up = 2131231059;
        prg_breaking_google_play_link = 2131231442;
        prg_clearing_cache = 2131231434;
        prg_clearing_data = 2131231433;
        prg_converting_to_data_app = 2131231438;
        prg_converting_to_system_app = 2131231437;
        prg_defrosting = 2131231431;
        prg_deleting = 2131231058;
        prg_disabling_perflock = 2131232433;
        prg_fixing_permissions = 2131231435;
        prg_force_auto_updates = 2131231444;
        prg_force_stopping = 2131231443;
        prg_freezing = 2131231429;
        prg_installing = 2131231430;
        prg_linking_to_google_play = 2131231441;
        prg_moving_to_external_storage = 2131231439;
        prg_moving_to_internal_storage = 2131231440;
        prg_restoring = 2131230876;
        prg_uninstalling = 2131231432;
        prg_uploading_app = 2131231040;
        prg_zipaligning = 2131231436;
        process_exit_message = 2131232183;
        // The seven plain profile_ conditions are set here; profile_battery_lt and profile_temp_lt
        // keep their inline values at 2131232416 and 2131232418.
        profile_battery = 2131232415;
        profile_charging_ac_full = 2131232412;
        profile_charging_full = 2131232411;
        profile_charging_usb_full = 2131232413;
        profile_screen_off = 2131232414;
        profile_screen_on = 2131232419;
        profile_temp = 2131232417;
        providers = 2131231381;
        pt_adblocker_custom_hosts_path = 2131232301;
        pt_adblocker_hosts_path = 2131232299;
        pt_app_list_style = 2131231775;
        pt_font_phrase = 2131231972;
        // pt_login_to_box and pt_logout_of_box take 2131231088 and 2131231089, the first of the
        // three login/logout pairs.
        pt_login_to_box = 2131231088;
        pt_login_to_dropbox = 2131231090;
        pt_login_to_gdrive = 2131231092;
        pt_logout_of_box = 2131231089;
        pt_logout_of_dropbox = 2131231091;
        pt_logout_of_gdrive = 2131231093;
        pt_market_account = 2131231791;
        pt_task_item_click_action = 2131231638;
        pt_task_item_long_click_action = 2131231640;
        pt_time_of_week = 2131232312;
        pt_which_fonts = 2131231968;
        q_details = 2131232135;
        q_email = 2131232136;
        q_google_play = 2131232134;
        q_uninstall = 2131232138;
        q_website = 2131232137;
        // qa_collapse, qa_expand and qa_help are set to 2131231562, 2131231563 and 2131231561
        // here, so qa_help is numerically first.
        qa_collapse = 2131231562;
        qa_expand = 2131231563;
        qa_help = 2131231561;
        reboot = 2131231815;
        receiver_info = 2131232027;
        receivers = 2131231379;
        redo_backups_for_new_data = 2131231737;
        redo_backups_for_new_versions = 2131231738;
        remove_google_play_links = 2131231762;
        rename_success = 2131231283;
        reset_all = 2131232459;
        reset_toast_notification = 2131232171;
        restore_all_apps = 2131231742;
        restore_missing_apps = 2131231739;
        restore_newer_versions_of_user_apps = 2131231741;
        restore_system_data = 2131231740;
        // The s_ sort labels are assigned here in asc/desc pairs; each desc value is its asc value
        // plus one.
        s_date_asc = 2131231137;
        s_date_desc = 2131231138;
        s_name_asc = 2131231135;
        s_name_desc = 2131231136;
        s_size_asc = 2131231139;
        s_size_desc = 2131231140;
        s_type_asc = 2131231141;
        s_type_desc = 2131231142;
        s_value_asc = 2131231988;
        s_value_desc = 2131231989;
        // The sa_ values 2131232537 to 2131232543 are set here in name order, which differs from
        // their number order.
        sa_delete_script = 2131232538;
        sa_edit_script = 2131232539;
        sa_export = 2131232542;
        sa_rename_script = 2131232540;
        sa_run_script = 2131232537;
        sa_send_script = 2131232543;
        sa_set_at_boot = 2131232541;
        same_as_installed = 2131231500;
        sc_is_ra = 2131232549;
        script_file = 2131231241;
        select_system_apps_to_defrost = 2131231756;
        select_system_apps_to_freeze = 2131231754;
        select_system_apps_to_uninstall = 2131231746;
        select_text = 2131232177;
        select_user_apps_to_defrost = 2131231755;
        select_user_apps_to_freeze = 2131231753;
        send_control_key = 2131232179;
        send_fn_key = 2131232180;
        send_profile_db_message = 2131232428;
        service = 2131230821;
        service_notify_text = 2131232182;
        services = 2131231380;
        settings = 2131231113;
        show_more = 2131231481;
        six_days = 2131230774;
        six_hours = 2131230767;
        sm_title_actions = 2131231373;
        sm_title_advanced = 2131231374;
        smsmessages = 2131231108;
        // sort_ values assigned here split into the asc/desc block at 2131230779 to 2131230786 and
        // the theme sort block at 2131232144 to 2131232147.
        sort_date_asc = 2131230781;
        sort_date_desc = 2131230782;
        sort_developer = 2131232145;
        sort_install_date_asc = 2131230783;
        sort_install_date_desc = 2131230784;
        sort_name_asc = 2131230779;
        sort_name_desc = 2131230780;
        sort_price = 2131232146;
        sort_rating = 2131232147;
        sort_size_asc = 2131230785;
        sort_size_desc = 2131230786;
        sort_theme_name = 2131232144;
        started_ago = 2131231388;
        // storage_ values 2131231475 to 2131231480 are assigned here; storage_usage, also set
        // here, is separate at 2131231394.
        storage_apk = 2131231480;
        storage_app = 2131231475;
        storage_cache = 2131231477;
        storage_code = 2131231479;
        storage_data = 2131231476;
        storage_external = 2131231478;
        storage_usage = 2131231394;
        subtitle_version = 2131231372;
        success = 2131231382;
        summary_enable_cpu_profiles = 2131232512;
        summary_enable_floating_cpu_info = 2131232514;
        summary_enable_save_benchmark_data = 2131232516;
        sync_backups_to_box = 2131231727;
        sync_backups_to_dropbox = 2131231728;
        sync_backups_to_google_drive = 2131231729;
        system_app = 2131231482;
        system_process = 2131230824;
        t_props_heap = 2131231982;
        t_props_lcd = 2131231980;
        t_props_maxevents = 2131231984;
        t_props_proxdelay = 2131231985;
        t_props_ring = 2131231981;
        t_props_wifi = 2131231983;
        // The thirty-three tb_ assignments cover 2131231144 to 2131231176; tb_paste at 2131231143
        // keeps its inline value.
        tb_archive = 2131231166;
        tb_back = 2131231151;
        tb_bookmark = 2131231171;
        tb_cancel = 2131231159;
        tb_compress = 2131231165;
        tb_copy = 2131231162;
        tb_create = 2131231144;
        tb_delete = 2131231163;
        tb_exit = 2131231158;
        tb_filter = 2131231155;
        tb_home = 2131231145;
        tb_jump = 2131231148;
        tb_move = 2131231164;
        tb_multi = 2131231147;
        tb_new = 2131231149;
        tb_next = 2131231152;
        tb_open = 2131231168;
        tb_open_as = 2131231169;
        tb_ownership = 2131231175;
        tb_permissions = 2131231174;
        tb_prefs = 2131231157;
        tb_properties = 2131231173;
        tb_refresh = 2131231156;
        tb_rename = 2131231170;
        tb_search = 2131231154;
        tb_select = 2131231160;
        tb_send = 2131231172;
        tb_share = 2131231167;
        tb_shortcut = 2131231176;
        tb_sort = 2131231153;
        tb_unselect = 2131231161;
        tb_up = 2131231146;
        tb_view = 2131231150;
        tc_is_ra = 2131232149;
        test_file_size = 2131232375;
        text_file = 2131231236;
        the_selected_apps = 2131231068;
        this_app = 2131231393;
        three_days = 2131230771;
        // title_ad_blocker 2131232249, title_dns_changer 2131232250 and title_ad_detector
        // 2131232251 are set here, one below the inline title_ad_blocker_prefs at 2131232252.
        title_ad_blocker = 2131232249;
        title_ad_detector = 2131232251;
        title_apk_path = 2131231490;
        title_app_groups = 2131231716;
        title_app_info = 2131231362;
        title_app_list = 2131231658;
        title_apps_to_sd = 2131231803;
        title_backup_date = 2131231498;
        title_backup_info = 2131231364;
        title_backup_list = 2131231660;
        title_backup_size = 2131231497;
        title_backup_storage_usage = 2131231368;
        title_benchmark = 2131232372;
        title_build_properties = 2131231977;
        title_cloud_backups = 2131231690;
        title_cpu_info = 2131232387;
        title_cpu_profiles = 2131232390;
        title_cpu_sliders = 2131232389;
        title_dns_changer = 2131232250;
        title_enable_cpu_profiles = 2131232511;
        title_enable_floating_cpu_info = 2131232513;
        title_enable_live_detection_mode = 2131232369;
        title_enable_save_benchmark_data = 2131232515;
        title_enable_security_pin = 2131232367;
        title_governor_tweaks = 2131232388;
        title_ignore_list = 2131231554;
        title_installed_state = 2131231499;
        title_kernel_tweaks = 2131232384;
        title_minfree_slide = 2131231552;
        title_missing_icons = 2131231949;
        title_new_app_group = 2131231718;
        title_rebooter = 2131231029;
        title_sdboost = 2131232373;
        title_startup_killer = 2131231553;
        title_statusbar_icons = 2131231906;
        title_storage_chart = 2131232374;
        title_sysctl_tweaks = 2131232385;
        title_target_sdk = 2131231496;
        title_task_list = 2131231659;
        title_task_manager = 2131231551;
        title_theme_backups = 2131231908;
        title_theme_manager = 2131231904;
        title_tutorial = 2131231667;
        title_version_code = 2131231495;
        title_voltage_control = 2131232386;
        tm_sort_importance_level = 2131231615;
        tm_sort_oom_group = 2131231616;
        tm_sort_process_type = 2131231614;
        // The tst_ fields assigned here range from 2131230762 for tst_download_no_longer_exists to
        // 2131232536 for tst_no_backups_found; the inline tst_ fields, such as
        // tst_download_aborted, are not repeated here.
        tst_action_is_still_running = 2131231386;
        tst_activity_not_found = 2131230763;
        tst_added_to_bookmarks = 2131231282;
        tst_applied_volts = 2131232396;
        tst_apps_to_clipboard = 2131231407;
        tst_ba_set_as_next = 2131231856;
        tst_backup_complete = 2131231857;
        tst_backup_failed = 2131232117;
        tst_canceled_operation = 2131231458;
        tst_cancelled_extracting = 2131231300;
        tst_cancelled_upload = 2131231041;
        tst_created_app_group = 2131231721;
        tst_db_not_found = 2131232292;
        tst_disabled = 2131232020;
        tst_download_cancelled = 2131232289;
        tst_download_finished = 2131232291;
        tst_download_no_longer_exists = 2131230762;
        tst_enabled = 2131232019;
        tst_enter_group_name = 2131231720;
        tst_error_restoring_volts = 2131232397;
        tst_error_with_command = 2131231030;
        tst_execute_script_complete = 2131231288;
        tst_export_do_db = 2131232406;
        tst_exported = 2131232534;
        tst_exported_db = 2131232293;
        tst_failed_change_receiver = 2131232021;
        tst_failed_creating_gif = 2131231862;
        tst_failed_load_activity = 2131231271;
        tst_failed_loading_animation = 2131231864;
        tst_failed_modifying_desctxt = 2131231865;
        tst_failed_saving = 2131231269;
        tst_failed_to_change = 2131232022;
        tst_file_does_not_exist = 2131231270;
        tst_file_too_large = 2131232535;
        tst_import_do_db = 2131232407;
        tst_imported_db = 2131232294;
        tst_install_complete = 2131231860;
        tst_install_failed = 2131231861;
        tst_killed_package = 2131231647;
        tst_launch_app_failed = 2131231648;
        tst_login_first = 2131231078;
        tst_modified_desctxt = 2131231866;
        tst_moving_apps_is_not_supported = 2131231668;
        tst_no_backup_found = 2131231967;
        tst_no_backups = 2131231859;
        tst_no_backups_found = 2131232536;
        tst_no_data = 2131232405;
        tst_no_favorites = 2131231863;
        tst_no_file_found = 2131231267;
        tst_none_modified = 2131232395;
        tst_none_selected = 2131231287;
        tst_not_a_zip = 2131231932;
        tst_on_back_pressed = 2131231266;
        tst_operation_failed = 2131231272;
        tst_perflock_failed = 2131232431;
        tst_profile_saved = 2131232443;
        tst_restore_complete = 2131231858;
        tst_restore_failed = 2131232116;
        tst_restored_receivers = 2131232018;
        tst_saved_file = 2131231268;
        tst_script_commands_error = 2131232533;
        tst_script_name_error = 2131232532;
        tst_select_apps_for_group = 2131231719;
        tst_set_minfree = 2131231649;
        tst_set_minfree_failed = 2131231650;
        tst_success_copy = 2131231273;
        tst_success_delete = 2131231275;
        tst_success_extract = 2131231281;
        tst_success_move = 2131231274;
        tst_success_multi_copy = 2131231277;
        tst_success_multi_delete = 2131231279;
        tst_success_multi_move = 2131231278;
        tst_success_ownership = 2131231286;
        tst_success_perms = 2131231284;
        tst_success_shortcut = 2131231285;
        tut_app_actions_details = 2131231527;
        tut_app_actions_title = 2131231526;
        // Titles and bodies are assigned here alternately by name, but each body value is its
        // title value plus six, as in tuto_1 2131231682 and tuto_1_title 2131231676.
        tuto_1 = 2131231682;
        tuto_1_title = 2131231676;
        tuto_2 = 2131231683;
        tuto_2_title = 2131231677;
        tuto_3 = 2131231684;
        tuto_3_title = 2131231678;
        tuto_4 = 2131231685;
        tuto_4_title = 2131231679;
        tuto_5 = 2131231686;
        tuto_5_title = 2131231680;
        tuto_6 = 2131231687;
        tuto_6_title = 2131231681;
        tv_error_loading = 2131232031;
        tv_font_phrase = 2131231975;
        tv_free = 2131230754;
        tv_no_backups = 2131231946;
        tv_no_backups_small = 2131231947;
        tv_no_boot_logos = 2131232118;
        tv_no_boots = 2131231812;
        tv_no_fonts = 2131231973;
        tv_no_icons = 2131231945;
        tv_no_prop_info = 2131231979;
        tv_no_props = 2131231978;
        tv_no_receivers = 2131232030;
        tv_no_scripts_found = 2131232519;
        tv_no_theme_chooser_themes_available = 2131232139;
        // The tv_storage_label_ values are set here as internal 2131230752, memory 2131230750, sd
        // 2131230749 and system 2131230751, name order not number order.
        tv_storage_label_internal = 2131230752;
        tv_storage_label_memory = 2131230750;
        tv_storage_label_sd = 2131230749;
        tv_storage_label_system = 2131230751;
        tv_used = 2131230753;
        twelve_hours = 2131230768;
        two_days = 2131230770;
        uninstall_downloaded_apps = 2131231743;
        uninstall_downloaded_apps_with_backup = 2131231744;
        uninstall_downloaded_apps_with_no_backup = 2131231745;
        user_app = 2131231483;
        userdictionary = 2131231111;
        video_file = 2131231239;
        // The vm_ values 2131232475 to 2131232486 are assigned here in name order.
        vm_dirty_background_ratio = 2131232480;
        vm_dirty_expire_centisecs = 2131232481;
        vm_dirty_ratio = 2131232479;
        vm_dirty_writeback_centisecs = 2131232482;
        vm_drop_caches = 2131232485;
        vm_min_free_kbytes = 2131232475;
        vm_min_free_order_shift = 2131232486;
        vm_oom_kill_allocating_task = 2131232483;
        vm_page_cluster = 2131232478;
        vm_panic_on_oom = 2131232484;
        vm_swappiness = 2131232477;
        vm_vfs_cache_pressure = 2131232476;
        wallpaper = 2131231106;
        weekly = 2131230775;
        wifi = 2131232357;
        wifi_settings = 2131231107;
        will_be_skipped = 2131231951;
        will_replace = 2131231950;
        window_title = 2131232181;
        // wipe_data_for_ values are set here as all 2131231759, system 2131231758 and user
        // 2131231757, the reverse of their number order.
        wipe_data_for_all_apps = 2131231759;
        wipe_data_for_system_apps = 2131231758;
        wipe_data_for_user_apps = 2131231757;
        // Last assignment of the block; zip_file gets 2131231242, closing the file-type run that
        // starts at text_file 2131231236 with image, music, video, apk and script files one apart.
        // When the block finishes, the class is initialized and each blank final above holds its
        // value for the rest of the program.
        zip_file = 2131231242;
    }
}
