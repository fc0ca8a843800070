/*
 * Holds 1,142 named int constants in one final class and nothing else: there are no methods and no
 * instance state, so callers use it only by reading static fields. The fields come in two kinds.
 * The first 758 are declared without a value, and the static initializer at the end assigns each
 * of them once when the class is initialized; callers read those values at run time. The remaining
 * 384 carry their value at the declaration, which makes them compile-time constants that the
 * compiler copies into each class that names them. The two kinds differ in switch labels,
 * recompilation and class initialization.
 */
package com.valdaza.apps;

/**
 * Being final stops subclassing. No constructor is declared, so Java supplies a default one, but
 * every member is static and an instance would carry nothing.
 */
public final class ViewIds {

	/**
	 * Blank finals start here and run down to window_list_label. They have no initializer, so Java
	 * requires each one to be definitely assigned exactly once in the static block. Deleting or
	 * duplicating an assignment there stops compilation, and so does adding a declaration here
	 * without one. Because they are not constant variables, a caller's switch cannot use them as
	 * case labels and has to compare with if/else instead. The value is fetched when the calling
	 * code runs, so Ben_cpu reads as 2131165881 only after the static block has run.
	 */
	public static final int Ben_cpu;

	/**
	 * The Ben_ fields sit in a narrow band: Ben_mflops 2131165875, Ben_date 2131165876, Ben_name
	 * 2131165877, Ben_time 2131165879, Ben_cpu 2131165881 and Ben_note 2131165882. The band is not
	 * contiguous, because 2131165878 and 2131165880 belong to other fields. Stepping by one from
	 * Ben_mflops therefore does not visit only Ben_ fields.
	 */
	public static final int Ben_date;

	public static final int Ben_mflops;

	public static final int Ben_name;

	public static final int Ben_note;

	public static final int Ben_time;

	/**
	 * CurText (2131165631) comes just before two runs of four. MaxText, max_layout, seekbarText01
	 * and Seek_Max are 2131165632 to 2131165635. MinText, min_layout, seekbarText02 and Seek_Min
	 * are 2131165636 to 2131165639. Both runs keep the same order, so each Min-side value is its
	 * Max-side counterpart plus four; for example, Seek_Max 2131165635 + 4 = 2131165639 =
	 * Seek_Min.
	 */
	public static final int CurText;

	/**
	 * End_Time (2131165333) is exactly one above Start_Time (2131165332). The two are declared far
	 * apart here only because this list runs by name, not by value.
	 */
	public static final int End_Time;

	/**
	 * ListView (2131166034) and listview (2131165315) are separate fields with unrelated values.
	 * Java names are case-sensitive, so a one-letter case slip in a caller still compiles and
	 * quietly picks the other number. The same holds for ScrollView, scrollview, scrollView1 and
	 * scollview among the initialized constants.
	 */
	public static final int ListView;

	public static final int Main_Layout;

	public static final int MaxText;

	public static final int MinText;

	/**
	 * No_Profile (2131166035) ends a short run: Pro_All_Enable 2131166032, Pro_Add 2131166033,
	 * ListView 2131166034, No_Profile 2131166035. Pro_All_Enable is numerically below Pro_Add even
	 * though it is declared after it.
	 */
	public static final int No_Profile;

	public static final int Popup;

	/**
	 * The Pro_ fields fall into three value bands. The first is 2131165319 to 2131165347 (Pro_Con
	 * up to Pro_Info). The second is 2131165896 to 2131165900 (Pro_Priority, Pro_Enabled,
	 * Pro_Noti_Icon, Pro_Governor, Pro_Profile). The third is 2131166032 to 2131166033
	 * (Pro_All_Enable, Pro_Add). A numeric range test meant to match every Pro_ field must cover
	 * all three bands.
	 */
	public static final int Pro_Add;

	public static final int Pro_All_Enable;

	/**
	 * In the first band, the Pro_ fields interleave with the TextNN constants. The battery group
	 * runs Pro_BattL 2131165322, Text03 2131165323, Pro_Batt 2131165324, Pro_BattT 2131165325. The
	 * temperature group runs Pro_TempL 2131165326, Text04 2131165327, Pro_Temp 2131165328,
	 * Pro_TempT 2131165329. Both groups therefore keep the same order: the L field, a TextNN
	 * field, the bare field, then the T field.
	 */
	public static final int Pro_Batt;

	public static final int Pro_BattL;

	public static final int Pro_BattT;

	public static final int Pro_Con;

	public static final int Pro_Enabled;

	/**
	 * Pro_Gov (2131165341), Pro_Governor (2131165899), Spn_Gov (2131165644) and infoGov
	 * (2131166172) share a stem but hold unrelated values. The initialized gov constant
	 * (2131165643) sits one below Spn_Gov.
	 */
	public static final int Pro_Gov;

	public static final int Pro_Governor;

	public static final int Pro_Info;

	public static final int Pro_Max;

	public static final int Pro_MaxT;

	public static final int Pro_Min;

	public static final int Pro_MinT;

	/**
	 * Pro_Noti (2131165320) and Pro_Noti_Enable (2131165321) are consecutive. Pro_Noti_Icon
	 * (2131165898) lies in the second band, next to Pro_Enabled 2131165897 and Pro_Governor
	 * 2131165899.
	 */
	public static final int Pro_Noti;

	public static final int Pro_Noti_Enable;

	public static final int Pro_Noti_Icon;

	public static final int Pro_Pri;

	public static final int Pro_PriT;

	public static final int Pro_Priority;

	public static final int Pro_Profile;

	public static final int Pro_Temp;

	public static final int Pro_TempL;

	public static final int Pro_TempT;

	public static final int Pro_TimeL;

	public static final int Seek_Max;

	public static final int Seek_Min;

	/**
	 * Slideout_Main starts a run of thirteen consecutive values from 2131166162 to 2131166174, in
	 * this order: Slideout_Main, infoSlide, content, handle, handleImage, infoPhone, infoTemp,
	 * infoCur, infoMax, infoMin, infoGov, slot and slidingmenumain. iconName follows at
	 * 2131166175.
	 */
	public static final int Slideout_Main;

	public static final int Spn_Gov;

	/**
	 * Spn_Schedular (2131165642) and Spn_Gov (2131165644) alternate with io_schedular (2131165641)
	 * and gov (2131165643). Together they form a run from dropdowns 2131165640 to applyBoot
	 * 2131165645, after which come Popup 2131165646 and frequency 2131165647.
	 */
	public static final int Spn_Schedular;

	public static final int Start_Time;

	/**
	 * The abs__ fields are split between both kinds. Most are blank finals here, but
	 * abs__action_menu_divider, abs__action_mode_bar, abs__checkbox, abs__radio, abs__search_badge
	 * and abs__search_bar carry initializers further down. Only those six can be case labels or be
	 * copied into callers at compile time. A switch with case labels for both abs__checkbox and
	 * abs__icon therefore will not compile.
	 */
	public static final int abs__action_bar;

	/**
	 * abs__action_bar_container (2131165251) is one below abs__action_bar (2131165252). They are
	 * followed by abs__action_context_bar 2131165253, abs__content 2131165254,
	 * abs__split_action_bar 2131165255 and abs__action_mode_bar_stub 2131165256. The initialized
	 * abs__action_mode_bar takes 2131165257.
	 */
	public static final int abs__action_bar_container;

	public static final int abs__action_bar_subtitle;

	public static final int abs__action_bar_title;

	public static final int abs__action_context_bar;

	public static final int abs__action_menu_presenter;

	public static final int abs__action_mode_bar_stub;

	public static final int abs__action_mode_close_button;

	public static final int abs__activity_chooser_view_content;

	public static final int abs__content;

	public static final int abs__default_activity_button;

	public static final int abs__expand_activities_button;

	/**
	 * abs__home (2131165187) and abs__up (2131165188) are adjacent. The initialized
	 * abs__action_menu_divider at 2131165189 sits between them and abs__action_menu_presenter
	 * 2131165190, abs__progress_circular 2131165191 and abs__progress_horizontal 2131165192.
	 */
	public static final int abs__home;

	public static final int abs__icon;

	public static final int abs__image;

	public static final int abs__imageButton;

	public static final int abs__list_item;

	public static final int abs__progress_circular;

	public static final int abs__progress_horizontal;

	/**
	 * The abs__search_ blank finals run without gaps from abs__search_button 2131165261 to
	 * abs__search_voice_btn 2131165269, with abs__submit_area at 2131165267 inside the run. Just
	 * below are the initialized abs__search_bar 2131165259 and abs__search_badge 2131165260, and
	 * edit_query takes 2131165258.
	 */
	public static final int abs__search_button;

	public static final int abs__search_close_btn;

	public static final int abs__search_edit_frame;

	public static final int abs__search_go_btn;

	public static final int abs__search_mag_icon;

	public static final int abs__search_plate;

	public static final int abs__search_src_text;

	public static final int abs__search_voice_btn;

	public static final int abs__shortcut;

	public static final int abs__split_action_bar;

	public static final int abs__submit_area;

	public static final int abs__textButton;

	public static final int abs__title;

	public static final int abs__up;

	public static final int action_item;

	/**
	 * The ad_ fields occupy 2131165278 to 2131165286 in this order: date, mflops, time, then tv1
	 * at 2131165281, then freq, name, rom, note and kernel. tv1 is the only field in that span
	 * without the ad_ prefix.
	 */
	public static final int ad_date;

	public static final int ad_freq;

	public static final int ad_kernel;

	public static final int ad_mflops;

	public static final int ad_name;

	public static final int ad_note;

	public static final int ad_rom;

	public static final int ad_time;

	public static final int adblock_btn;

	public static final int add_bookmark;

	public static final int add_ignorelist;

	/**
	 * add_startup_killer (2131166178) belongs to a run of six: overflow_startup_killer 2131166176,
	 * overflow_startup_killer_icon 2131166177, add_startup_killer, title_startup_killer
	 * 2131166179, divider_startup_killer 2131166180 and layout_startup_killer 2131166181. The
	 * ignorelist fields repeat this shape at 2131165859 to 2131165864, so each add_ field is two
	 * above its overflow_ field; for example, 2131165859 + 2 = 2131165861 = add_ignorelist.
	 */
	public static final int add_startup_killer;

	public static final int am_pm;

	public static final int apk_size;

	/**
	 * app_actions_layout (2131165405) closes a title, divider, layout triple that starts at
	 * title_app_actions 2131165403. app_actions_adv_layout (2131165408) closes the matching triple
	 * that starts at title_app_actions_adv 2131165406. In both triples the divider is an
	 * initialized constant, while the title and layout are blank finals.
	 */
	public static final int app_actions_adv_layout;

	public static final int app_actions_layout;

	public static final int app_details_layout;

	public static final int app_layout;

	/**
	 * app_name (2131165833) sits in a run with app_info_layout 2131165832 before it and
	 * backup_indicator 2131165834, app_running_indicator 2131165835 and app_version 2131165836
	 * after it. app_size (2131165904) and app_title (2131165910) are not part of that run.
	 */
	public static final int app_name;

	public static final int app_running_indicator;

	public static final int app_size;

	public static final int app_title;

	public static final int app_version;

	public static final int appinfo_divider;

	public static final int appinfo_layout;

	public static final int applyBoot;

	public static final int archive_compr_spinner;

	public static final int archive_name;

	public static final int archive_type_spinner;

	public static final int arrow_down;

	public static final int arrow_up;

	public static final int at_boot;

	public static final int auto_detect;

	public static final int backup_indicator;

	public static final int battery_info;

	public static final int battery_info_title;

	public static final int battery_info_title_indicator;

	public static final int benchmark_checkbox;

	public static final int benchmark_read;

	public static final int benchmark_write;

	public static final int benchmarks;

	public static final int body;

	public static final int boot_icon;

	public static final int boot_name;

	public static final int boot_summary;

	public static final int btm_toolbar;

	/**
	 * Eleven btn_ and label_ pairs have the label exactly one above its button: schedules,
	 * restore_important_data with label_restore_phone_data, restore_from_nandroid, box, dropbox,
	 * google_drive, batch_operations, update_zip_creator, apk_installer, app_actions_history and
	 * system_app_manager. Their buttons lie between 2131165412 and 2131165443. The backup pair
	 * breaks this rule: btn_backup_important_data is 2131165414, label_backup_phone_data is
	 * 2131165416, and phone_icon takes 2131165415 between them.
	 */
	public static final int btn_apk_installer;

	public static final int btn_app_actions_history;

	public static final int btn_apply;

	public static final int btn_backup_important_data;

	public static final int btn_batch_operations;

	public static final int btn_box;

	public static final int btn_cancel;

	public static final int btn_dropbox;

	public static final int btn_google_drive;

	public static final int btn_install;

	public static final int btn_presets;

	public static final int btn_restore_from_nandroid;

	public static final int btn_restore_important_data;

	public static final int btn_schedules;

	public static final int btn_system_app_manager;

	public static final int btn_update_zip_creator;

	public static final int btns;

	public static final int cancel_filter;

	public static final int captionMD5;

	public static final int captionSize;

	public static final int captionSymlink;

	public static final int cb_minfree_at_boot;

	/**
	 * chart (2131165815) and chart_list (2131165816) are consecutive. They come right after
	 * font_phrase48 2131165814 and right before value 2131165817.
	 */
	public static final int chart;

	public static final int chart_list;

	public static final int checkbox;

	public static final int checkmark_icon;

	/**
	 * The permission checkboxes form a grid with row fields between them. row1 is 2131165785,
	 * chkUserRead/Write/Execute are 2131165786 to 2131165788, and row2 is 2131165789.
	 * chkGroupRead/Write/Execute are 2131165790 to 2131165792, row3 is 2131165793, and
	 * chkOthersRead/Write/Execute are 2131165794 to 2131165796. In all three rows, Read, Write and
	 * Execute are consecutive in that order. Each row's Read is four above the previous row's
	 * Read; for example, 2131165786 + 4 = 2131165790 = chkGroupRead.
	 */
	public static final int chkGroupExecute;

	public static final int chkGroupRead;

	public static final int chkGroupWrite;

	public static final int chkOthersExecute;

	public static final int chkOthersRead;

	public static final int chkOthersWrite;

	/**
	 * chkSetuid (2131165800), chkSetgid (2131165802) and chkSticky (2131165804) step by two. row4a
	 * 2131165799, row4b 2131165801 and row4c 2131165803 each sit just below one of them, after
	 * row4 at 2131165798 and special_perms_layout at 2131165797.
	 */
	public static final int chkSetgid;

	public static final int chkSetuid;

	public static final int chkSticky;

	public static final int chkUserExecute;

	public static final int chkUserRead;

	public static final int chkUserWrite;

	public static final int choose_ringtone;

	public static final int class_path;

	public static final int close;

	public static final int collapse;

	public static final int collapse_icon;

	public static final int color;

	public static final int com_facebook_login_activity_progress_bar;

	public static final int comment;

	public static final int comments_container;

	public static final int content;

	public static final int corner;

	public static final int cpu_frequency;

	public static final int cpu_info;

	public static final int cpu_info_title;

	public static final int cpu_info_title_indicator;

	public static final int cpu_states;

	public static final int custom_size;

	public static final int custom_text;

	public static final int date;

	public static final int daysOfWeek;

	public static final int default_ad;

	public static final int default_state;

	/**
	 * delete_button (2131165382) and delete_icon (2131165383) fall in a run from icon 2131165380
	 * to comment 2131165390. The run continues after them with name 2131165384, num_packages
	 * 2131165385, summary 2131165386, username 2131165387, rating 2131165388 and date 2131165389.
	 */
	public static final int delete_button;

	public static final int delete_icon;

	public static final int description;

	public static final int description_text;

	public static final int details;

	public static final int dev_name;

	public static final int developer;

	public static final int developer_email;

	public static final int developer_name;

	public static final int developer_website;

	/**
	 * The dialog_ fields share one span, from dialog_message 2131165668 to dialog_buttons
	 * 2131165683. Within that span the horizontal_progress_ fields run bar 2131165673, percent
	 * 2131165674, count 2131165675, message 2131165676. Their declaration order here (bar, count,
	 * message, percent) therefore does not match their value order.
	 */
	public static final int dialog_button_divider;

	public static final int dialog_buttons;

	public static final int dialog_checkbox;

	public static final int dialog_edittext;

	public static final int dialog_gridview;

	public static final int dialog_listview;

	public static final int dialog_message;

	public static final int dialog_progress_indeterminate;

	public static final int dialog_webview;

	public static final int digital_clock;

	public static final int div_email;

	public static final int div_video;

	public static final int div_website;

	/**
	 * dns1 (2131165699) and dns2 (2131165700) come right after network 2131165697 and ip_address
	 * 2131165698. They are distinct from title_dns1 2131165695, title_dns2 2131165696 and the etN_
	 * fields.
	 */
	public static final int dns1;

	public static final int dns2;

	public static final int download_layout;

	public static final int download_progress;

	public static final int download_status;

	public static final int downloads;

	public static final int edit_button;

	public static final int edit_custom_ip;

	public static final int edit_label;

	public static final int edit_query;

	public static final int edit_value;

	public static final int edittext_hostname;

	public static final int edittext_ip;

	public static final int email_dev;

	public static final int email_name;

	public static final int email_us;

	public static final int empty_list_text;

	public static final int empty_listview_layout;

	public static final int enabled_text;

	/**
	 * The etN_dns fields form two runs of four. et1_dns1 through et4_dns1 are 2131165705 to
	 * 2131165708, and et1_dns2 through et4_dns2 are 2131165711 to 2131165714. So etN_dns1 =
	 * et1_dns1 + (N − 1), and etN_dns2 = etN_dns1 + 6. For N = 3: 2131165707 + 6 = 2131165713 =
	 * et3_dns2. title_alternate_dns 2131165709 and dns2_layout 2131165710 fill the values between
	 * the two runs.
	 */
	public static final int et1_dns1;

	public static final int et1_dns2;

	public static final int et2_dns1;

	public static final int et2_dns2;

	public static final int et3_dns1;

	public static final int et3_dns2;

	public static final int et4_dns1;

	public static final int et4_dns2;

	public static final int et_commands;

	public static final int et_filename;

	public static final int et_filter;

	public static final int et_fps;

	public static final int et_height;

	public static final int et_location;

	public static final int et_name;

	public static final int et_shortcut_name;

	public static final int et_width;

	public static final int exit;

	public static final int expand_area;

	public static final int expand_description;

	public static final int expand_whats_new;

	public static final int extra_layout;

	public static final int favorite;

	public static final int fb_home;

	public static final int file_date;

	public static final int file_icon;

	public static final int file_info;

	public static final int file_info_layout;

	public static final int file_name;

	public static final int filename;

	public static final int filter;

	public static final int folder_name;

	public static final int follow_us;

	public static final int font_name;

	/**
	 * font_phrase12 through font_phrase48 are five consecutive values, 2131165810 to 2131165814,
	 * in the order 12, 18, 24, 36, 48. The suffix is not an offset: font_phrase36 is only three
	 * above font_phrase12.
	 */
	public static final int font_phrase12;

	public static final int font_phrase18;

	public static final int font_phrase24;

	public static final int font_phrase36;

	public static final int font_phrase48;

	public static final int font_preview;

	public static final int freeStorageText;

	public static final int frequency;

	public static final int gridview;

	public static final int hairline;

	public static final int handleImage;

	public static final int hide;

	public static final int horizontal_progress_bar;

	public static final int horizontal_progress_count;

	public static final int horizontal_progress_message;

	public static final int horizontal_progress_percent;

	public static final int hosts_path;

	public static final int hosts_size;

	/**
	 * The hsv_ fields do not cluster. hsv_top_toolbar is 2131165756, hsv_btm_toolbar 2131165765,
	 * hsv_toolbar 2131165779 and hsv_screenshots 2131165845. Three of them sit exactly one below
	 * their partner: top_toolbar 2131165757, btm_toolbar 2131165766 and toolbar 2131165780.
	 */
	public static final int hsv_btm_toolbar;

	public static final int hsv_screenshots;

	public static final int hsv_toolbar;

	public static final int hsv_top_toolbar;

	public static final int icon;

	public static final int iconName;

	public static final int icon_background;

	public static final int icon_listview;

	public static final int icon_placeholder;

	public static final int indicator;

	public static final int info;

	public static final int infoCur;

	public static final int infoGov;

	public static final int infoMax;

	public static final int infoMin;

	public static final int infoPhone;

	public static final int infoSlide;

	public static final int infoTemp;

	public static final int info_area;

	public static final int intent_filters;

	public static final int intents_title;

	public static final int ip_address;

	public static final int iv_icon;

	/**
	 * kernel_version (2131165611) completes a title, title_indicator, value triple that starts at
	 * kernel_version_title 2131165609. The same three-step shape holds for total_state_time (from
	 * 2131165605), cpu_info (from 2131165613), memory (from 2131165617), battery_info (from
	 * 2131165621) and rom_info (from 2131165625). time_in_state_title 2131165600 and its indicator
	 * 2131165601 are followed by spin_cpu_core and cpu_states instead. The initialized div01 to
	 * div06 sit at 2131165604, 608, 612, 616, 620 and 624, each four above the one before.
	 */
	public static final int kernel_version;

	public static final int kernel_version_title;

	public static final int kernel_version_title_indicator;

	public static final int label;

	public static final int label_apk_installer;

	public static final int label_app_actions_history;

	public static final int label_backup_phone_data;

	public static final int label_backup_phone_data_summary;

	public static final int label_batch_operations;

	public static final int label_box;

	public static final int label_dropbox;

	public static final int label_google_drive;

	public static final int label_restore_from_nandroid;

	public static final int label_restore_phone_data;

	public static final int label_restore_phone_data_info;

	public static final int label_schedules;

	public static final int label_system_app_manager;

	public static final int label_update_zip_creator;

	public static final int last_modified;

	public static final int last_modified_date;

	public static final int last_updated;

	/**
	 * layout_apk_path (2131165473) begins a layout, title, value triple: title_apk_path is
	 * 2131165474 and value_apk_path is 2131165475. The app-info fields repeat this shape for ten
	 * names, from layout_package_name 2131165455 to value_target_sdk 2131165484: package_name,
	 * enabled_state, app_type, total_size, last_update_time, install_date, apk_path, data_dir,
	 * version_code and target_sdk. For each of them, title = layout + 1 and value = layout + 2.
	 */
	public static final int layout_apk_path;

	public static final int layout_comments;

	public static final int layout_cpu_time;

	public static final int layout_data_dir;

	public static final int layout_description;

	public static final int layout_developer;

	public static final int layout_dialog_title;

	public static final int layout_dialog_view;

	public static final int layout_effective_memory;

	public static final int layout_excluded;

	public static final int layout_horizontal_progress;

	public static final int layout_ignorelist;

	public static final int layout_importance;

	public static final int layout_indeterminate_progress;

	public static final int layout_install_date;

	/**
	 * layout_oom_group (2131166007) belongs to the process-info triples. They repeat the layout,
	 * title, value shape for twelve names, from layout_process_type 2131165995 to
	 * value_effective_memory 2131166030. The run crosses from 2131165999 (title_excluded) to
	 * 2131166000 (value_excluded), but the step stays one.
	 */
	public static final int layout_oom_group;

	public static final int layout_oom_value;

	public static final int layout_pid;

	public static final int layout_process_name;

	public static final int layout_process_type;

	public static final int layout_promo_video;

	public static final int layout_rss_memory;

	public static final int layout_shared_memory;

	public static final int layout_similar_apps;

	public static final int layout_startup_killer;

	public static final int layout_target_sdk;

	public static final int layout_time_since_start;

	public static final int layout_version_code;

	public static final int layout_whats_new;

	/**
	 * The lbl fields interleave with the caption fields, but not at a fixed distance. captionName
	 * 2131165736 and lblName 2131165738 differ by two, and captionSymlink 2131165753 and
	 * lblSymlink 2131165755 also differ by two. The other eight pairs differ by three; for
	 * example, captionLocation 2131165737 and lblLocation 2131165740. A lbl value cannot be
	 * computed from its caption by a single offset.
	 */
	public static final int lblGroup;

	public static final int lblLocation;

	public static final int lblMD5;

	public static final int lblMime;

	public static final int lblName;

	public static final int lblOwner;

	public static final int lblPermissions;

	public static final int lblSize;

	public static final int lblSymlink;

	public static final int lblTimestamp;

	public static final int like_us;

	public static final int linear_colorbar;

	public static final int list_item_icon;

	public static final int list_item_summary;

	public static final int list_item_title;

	public static final int listview;

	public static final int listview_emptytext;

	public static final int listview_progress;

	public static final int ll_buttons;

	public static final int ll_minfree;

	public static final int loginWebView;

	public static final int main;

	public static final int market_icon;

	public static final int memory;

	public static final int memory_title;

	public static final int memory_title_indicator;

	/**
	 * menu_backup (2131166309) is followed by menu_backup_app_only 2131166310 and
	 * menu_backup_app_and_data 2131166311. menu_restore repeats that shape at 2131166331 to
	 * 2131166333, so each restore item is exactly 22 above its backup counterpart.
	 */
	public static final int menu_backup;

	public static final int menu_backup_app_and_data;

	public static final int menu_backup_app_only;

	public static final int menu_backup_to_cloud;

	public static final int menu_break_market_link;

	public static final int menu_check_ascending;

	public static final int menu_close_window;

	public static final int menu_convert_to_system_app;

	public static final int menu_convert_to_user_app;

	public static final int menu_create_app_group;

	public static final int menu_defrost;

	public static final int menu_delete;

	public static final int menu_detailed_grid;

	public static final int menu_detailed_list;

	public static final int menu_do_select_all;

	public static final int menu_do_select_inverse;

	public static final int menu_end_all;

	public static final int menu_external_storage;

	/**
	 * The timing items run in duration order without gaps: menu_one_sec 2131166357, then two,
	 * three, four, five, ten, fifteen and thirty seconds, then menu_one_minute at 2131166365. The
	 * offset from menu_one_sec is a position, not a number of seconds: menu_ten_sec is only five
	 * above it.
	 */
	public static final int menu_fifteen_sec;

	/**
	 * menu_filter (2131166240) is directly followed by ten filters from menu_filter_all_apps
	 * 2131166241 to menu_filter_external_storage_apps 2131166250. Next come
	 * menu_filter_by_install_location 2131166251 and its three location items at 2131166252 to
	 * 2131166254. Then come menu_filter_by_backup_type 2131166255 and no_backup, app_backup and
	 * full_backup at 2131166256 to 2131166258, followed by menu_filter_by_app_group at 2131166259.
	 * Further filters lie at 2131166278 to 2131166285 and 2131166343 to 2131166346.
	 */
	public static final int menu_filter;

	public static final int menu_filter_all_apps;

	public static final int menu_filter_all_backups;

	public static final int menu_filter_all_processes;

	public static final int menu_filter_app_backup;

	public static final int menu_filter_app_data_backup;

	public static final int menu_filter_by_app_group;

	public static final int menu_filter_by_backup_type;

	public static final int menu_filter_by_install_location;

	public static final int menu_filter_custom_filter;

	public static final int menu_filter_defrosted_apps;

	public static final int menu_filter_downloaded_apps;

	public static final int menu_filter_external_storage_apps;

	public static final int menu_filter_frozen_apps;

	public static final int menu_filter_full_backup;

	public static final int menu_filter_importance_level;

	public static final int menu_filter_internal_storage_apps;

	public static final int menu_filter_launcher_apps;

	public static final int menu_filter_location_auto;

	public static final int menu_filter_location_external;

	public static final int menu_filter_location_internal;

	public static final int menu_filter_newer_than_installed;

	public static final int menu_filter_no_backup;

	public static final int menu_filter_not_installed;

	public static final int menu_filter_older_than_installed;

	public static final int menu_filter_oom_group;

	public static final int menu_filter_process_type;

	public static final int menu_filter_recently_used_apps;

	public static final int menu_filter_running_apps;

	public static final int menu_filter_same_as_installed;

	public static final int menu_filter_system_apps;

	public static final int menu_filter_user_apps;

	public static final int menu_five_sec;

	public static final int menu_fix_permissions;

	public static final int menu_floating_task_manager;

	public static final int menu_four_sec;

	public static final int menu_freeze;

	public static final int menu_gradient_items;

	public static final int menu_hide_apps;

	public static final int menu_internal_storage;

	public static final int menu_kill_tasks;

	public static final int menu_link_to_market;

	public static final int menu_list_user_apps_first;

	public static final int menu_move_to_phone;

	public static final int menu_move_to_sd;

	public static final int menu_multi_select;

	public static final int menu_new_window;

	public static final int menu_one_minute;

	public static final int menu_one_sec;

	public static final int menu_preferences;

	public static final int menu_reset;

	public static final int menu_restore;

	public static final int menu_restore_app_and_data;

	public static final int menu_restore_app_only;

	public static final int menu_search;

	public static final int menu_search_backups;

	public static final int menu_search_tasks;

	public static final int menu_select_all;

	public static final int menu_send;

	public static final int menu_send_email;

	public static final int menu_share;

	public static final int menu_show_backup_icon;

	public static final int menu_show_excluded_icon;

	public static final int menu_show_process_icon;

	public static final int menu_show_storage_bar;

	public static final int menu_simple_grid;

	public static final int menu_simple_list;

	/**
	 * menu_sort (2131166229) comes right before four asc/desc pairs at 2131166230 to 2131166237,
	 * ordered name, date, install_date, size, with ascending before descending each time.
	 * menu_sort_name, menu_sort_size, menu_sort_process_type, menu_sort_importance_level and
	 * menu_sort_oom_group form a separate run at 2131166347 to 2131166351.
	 */
	public static final int menu_sort;

	public static final int menu_sort_date_asc;

	public static final int menu_sort_date_desc;

	public static final int menu_sort_importance_level;

	public static final int menu_sort_install_date_asc;

	public static final int menu_sort_install_date_desc;

	public static final int menu_sort_name;

	public static final int menu_sort_name_asc;

	public static final int menu_sort_name_desc;

	public static final int menu_sort_oom_group;

	public static final int menu_sort_process_type;

	public static final int menu_sort_size;

	public static final int menu_sort_size_asc;

	public static final int menu_sort_size_desc;

	public static final int menu_special_keys;

	public static final int menu_start;

	public static final int menu_system_storage;

	public static final int menu_ten_sec;

	public static final int menu_thirty_sec;

	public static final int menu_three_sec;

	public static final int menu_toggle_soft_keyboard;

	public static final int menu_toggle_wakelock;

	public static final int menu_toggle_wifilock;

	public static final int menu_two_sec;

	public static final int menu_uninstall;

	public static final int menu_upload_to_box;

	public static final int menu_upload_to_drive;

	public static final int menu_upload_to_dropbox;

	public static final int menu_use_colors;

	public static final int menu_window_list;

	public static final int menu_wipe_cache;

	public static final int menu_wipe_data;

	public static final int menu_zipalign;

	/**
	 * minfree_layout (2131165961) closes the run overflow_minfree 2131165957,
	 * overflow_minfree_icon 2131165958, title_minfree 2131165959, divider_minfree 2131165960. It
	 * matches the startup-killer shape, except that the title comes directly after the icon rather
	 * than two above it. The run continues with cb_minfree_at_boot 2131165962 and carries on up to
	 * minfree_value 2131165969.
	 */
	public static final int minfree_layout;

	public static final int minfree_title;

	public static final int minfree_value;

	public static final int name;

	public static final int navigation_bar;

	public static final int navigation_bar_hsv;

	public static final int negative_button;

	public static final int negative_button_divider;

	public static final int negative_dialog_button;

	public static final int network;

	public static final int neutral_dialog_button;

	public static final int new_icon;

	public static final int no_results;

	public static final int notif_icon;

	public static final int notif_msg;

	public static final int notif_msg_right;

	public static final int notif_progress;

	public static final int notif_small_msg;

	public static final int notif_time;

	public static final int num_apps;

	public static final int num_downloads;

	public static final int num_packages;

	public static final int num_ratings;

	public static final int onoff;

	public static final int original_icon;

	public static final int overflow_ignorelist;

	public static final int overflow_ignorelist_icon;

	public static final int overflow_menu;

	public static final int overflow_minfree;

	public static final int overflow_minfree_icon;

	public static final int overflow_startup_killer;

	public static final int overflow_startup_killer_icon;

	public static final int pager;

	public static final int pbar_screenshots;

	public static final int pbar_storage;

	public static final int perc;

	public static final int perm_mode;

	public static final int perm_string;

	public static final int permission_details;

	public static final int permission_label;

	public static final int permission_list_divider;

	public static final int permission_list_layout;

	public static final int permissions_layout;

	public static final int pick_folder;

	public static final int pie_container;

	public static final int pin;

	/**
	 * The digit keys are not in digit order. pin_1 through pin_9 are 2131165975 to 2131165983,
	 * pin_ok is 2131165984 and pin_0 is 2131165985. For a digit d from 1 to 9 the value is pin_1 +
	 * (d − 1); for example, pin_7 = 2131165975 + 6 = 2131165981. Zero does not follow that rule,
	 * so mapping digits to these fields by arithmetic needs a separate case for pin_0.
	 */
	public static final int pin_0;

	public static final int pin_1;

	public static final int pin_2;

	public static final int pin_3;

	public static final int pin_4;

	public static final int pin_5;

	public static final int pin_6;

	public static final int pin_7;

	public static final int pin_8;

	public static final int pin_9;

	/**
	 * pin_cancel (2131165986) directly follows pin_0. pin_layout 2131165973 and pin 2131165974
	 * come before pin_1, so the keypad fields fill 2131165973 to 2131165986 without a gap.
	 */
	public static final int pin_cancel;

	public static final int pin_ok;

	/**
	 * positive_button (2131165760), btn_divider 2131165761 and negative_button 2131165762 form one
	 * trio. The dialog-button set is separate: negative_dialog_button 2131165684,
	 * negative_button_divider 2131165685, neutral_dialog_button 2131165686,
	 * positive_button_divider 2131165687 and positive_dialog_button 2131165688, with the neutral
	 * button in the middle.
	 */
	public static final int positive_button;

	public static final int positive_button_divider;

	public static final int positive_dialog_button;

	public static final int preview;

	public static final int previewHolder;

	public static final int preview_layout;

	public static final int price;

	public static final int process_info_layout;

	public static final int progress_bar;

	public static final int progress_indeterminate_message;

	public static final int progress_layout;

	public static final int progress_text;

	public static final int progressbar;

	public static final int promo_video_title;

	public static final int prop_description;

	public static final int prop_description_title;

	public static final int prop_info;

	public static final int prop_info_layout;

	public static final int prop_name;

	public static final int prop_value;

	public static final int prop_values_title;

	public static final int protection_color;

	/**
	 * radio_btn01 (2131165310) and radio_btn02 (2131165311) come right after radio_buttons
	 * 2131165309. After them come edit_custom_ip 2131165312 and live_detector_mode_layout
	 * 2131165313.
	 */
	public static final int radio_btn01;

	public static final int radio_btn02;

	public static final int radiobutton;

	public static final int rate_app;

	public static final int rating;

	public static final int receiver_name;

	public static final int receivers;

	public static final int repeat;

	public static final int repeat_days;

	public static final int repeat_onoff;

	public static final int replace_text;

	public static final int rom_info;

	public static final int rom_info_title;

	public static final int rom_info_title_indicator;

	public static final int running;

	public static final int screenshot;

	public static final int screenshots;

	public static final int script_date;

	public static final int script_name;

	public static final int scrollView1;

	public static final int scroll_dialog_message;

	public static final int scroller;

	/**
	 * sdboost_current (2131166160) ends a run that begins with sdboost_info 2131166155, followed
	 * by preset_title, sdboost_spinner, custom_text and custom_size at 2131166156 to 2131166159.
	 */
	public static final int sdboost_current;

	public static final int sdboost_spinner;

	public static final int search_bar;

	public static final int secret_code;

	public static final int secret_code_layout;

	public static final int section_header_text;

	public static final int seekbar;

	public static final int seekbar_title;

	public static final int seekbar_value;

	public static final int selected_view;

	public static final int sep;

	public static final int series_color;

	public static final int show_more_appinfo;

	public static final int show_more_process_info;

	public static final int showcase_button;

	public static final int similar_apps;

	public static final int site;

	public static final int site_url;

	public static final int size;

	public static final int slot;

	public static final int small_message;

	public static final int spinFont;

	public static final int spinGroup;

	public static final int spinOwner;

	/**
	 * The spin_ fields are spread widely: spin_interval 2131165351, spin_delay 2131165518,
	 * spin_locations 2131165520, spin_predefined 2131165546, spin_values 2131165554, spin_cpu_core
	 * 2131165602, spin_reboot_commands 2131165690, spin_dns 2131165702 and spin_day 2131166218.
	 * spinFont, spinGroup and spinOwner are different fields from any spin_ field.
	 */
	public static final int spin_cpu_core;

	public static final int spin_day;

	public static final int spin_delay;

	public static final int spin_dns;

	public static final int spin_interval;

	public static final int spin_locations;

	public static final int spin_predefined;

	public static final int spin_reboot_commands;

	public static final int spin_values;

	public static final int start;

	public static final int status_icon;

	/**
	 * The status_ fields run from the initialized status_icon_background 2131165447 to
	 * status_pbar_message 2131165453, in this order: status_icon, status_pbar_msg,
	 * status_progress, status_pbar_count, status_pbar_perc, status_pbar_message. status_pbar_msg
	 * (2131165449) and status_pbar_message (2131165453) are different fields, four apart.
	 */
	public static final int status_pbar_count;

	public static final int status_pbar_message;

	public static final int status_pbar_msg;

	public static final int status_pbar_perc;

	public static final int status_progress;

	public static final int storage;

	public static final int storageChartLabel;

	public static final int storage_color_bar;

	public static final int storage_layout;

	public static final int storage_name;

	public static final int storage_perc;

	public static final int storage_size;

	public static final int storage_table;

	public static final int sublabel;

	public static final int subtitle_text;

	public static final int summary;

	public static final int supported_densities;

	public static final int switchWidget;

	public static final int switch_minfree_at_boot;

	/**
	 * The sysctl_ values do not follow declaration order. sysctl_revert is 2131166192, sysctl_key
	 * 2131166193 and sysctl_desc 2131166194, then edit_value 2131166195 and scollview 2131166196,
	 * with sysctl_tweaks at 2131166197.
	 */
	public static final int sysctl_desc;

	public static final int sysctl_key;

	public static final int sysctl_revert;

	public static final int sysctl_tweaks;

	public static final int test_file_size_title;

	public static final int text_field;

	/**
	 * text_mflops 2131165536 and text_mflops_last 2131165537 come first, then text_time 2131165538
	 * and text_time_last 2131165539, then text_res 2131165540 and text_percision 2131165541. Each
	 * _last field is one above its base field, and the run starts right after Main_Layout
	 * 2131165535.
	 */
	public static final int text_mflops;

	public static final int text_mflops_last;

	public static final int text_percision;

	public static final int text_res;

	public static final int text_time;

	public static final int text_time_last;

	public static final int theme_version;

	public static final int time;

	public static final int timeDisplayHours;

	public static final int timeDisplayMinutes;

	public static final int time_in_state_title;

	public static final int time_in_state_title_indicator;

	public static final int timepicker;

	public static final int title;

	public static final int title_apk_path;

	public static final int title_app_actions;

	public static final int title_app_actions_adv;

	public static final int title_app_info;

	public static final int title_app_type;

	public static final int title_backup_options;

	public static final int title_checkbox;

	public static final int title_cloud_backups;

	public static final int title_comments;

	public static final int title_data_dir;

	public static final int title_description;

	public static final int title_developer;

	public static final int title_divider;

	public static final int title_enabled_state;

	public static final int title_extra_tools;

	public static final int title_icon;

	public static final int title_install_date;

	public static final int title_last_update_time;

	/**
	 * The app-info title_ fields are blank finals, while the matching process-info titles, such as
	 * title_pid and title_oom_group, are initialized constants. Both kinds read the same at run
	 * time, but only the process-info titles can be case labels.
	 */
	public static final int title_package_name;

	public static final int title_permissions;

	public static final int title_process_info;

	public static final int title_progress;

	public static final int title_restore_options;

	public static final int title_storage_usage;

	public static final int title_target_sdk;

	public static final int title_text;

	public static final int title_total_size;

	public static final int title_version_code;

	public static final int title_whats_new;

	public static final int titlebar;

	/**
	 * Each block toggle is one above its title: title_block_ads 2131165297 and toggle_ad_block
	 * 2131165298, then porn at 299/300, casino at 301/302 and risky at 303/304 (all after
	 * 2131165). toggle_wifi 2131165717 and toggle_mobile 2131165719 follow the same order, one
	 * above title_apply_over_wifi and title_apply_over_mobile. toggle_live_detection (2131165314)
	 * instead sits one above live_detector_mode_layout.
	 */
	public static final int toggle_ad_block;

	public static final int toggle_casino_block;

	public static final int toggle_live_detection;

	public static final int toggle_mobile;

	public static final int toggle_porn_block;

	public static final int toggle_risky_block;

	public static final int toggle_wifi;

	public static final int toolbar;

	public static final int top_toolbar;

	public static final int total_blocked;

	public static final int total_state_time;

	public static final int total_state_time_title;

	public static final int total_state_time_title_indicator;

	public static final int tracks;

	/**
	 * tuto_page_image (2131166214) and tuto_page_pb (2131166213) are consecutive. They are far
	 * from tuto_page_title 2131166120 and tuto_page_text 2131166124.
	 */
	public static final int tuto_page_image;

	public static final int tuto_page_pb;

	public static final int tuto_page_text;

	public static final int tuto_page_title;

	public static final int tv_title;

	public static final int usedStorageText;

	public static final int username;

	public static final int value;

	/**
	 * Each of the 22 value_ fields is exactly one above the title_ field with the same suffix,
	 * because every one of them closes an app-info or process-info triple. For example,
	 * title_apk_path 2131165474 + 1 = 2131165475 = value_apk_path, and title_pid 2131166005 + 1 =
	 * 2131166006 = value_pid.
	 */
	public static final int value_apk_path;

	public static final int value_app_type;

	public static final int value_cpu_time;

	public static final int value_data_dir;

	public static final int value_effective_memory;

	public static final int value_enabled_state;

	public static final int value_excluded;

	public static final int value_importance;

	public static final int value_install_date;

	public static final int value_last_update_time;

	public static final int value_oom_group;

	public static final int value_oom_value;

	public static final int value_package_name;

	public static final int value_pid;

	public static final int value_process_name;

	public static final int value_process_type;

	public static final int value_rss_memory;

	public static final int value_shared_memory;

	public static final int value_target_sdk;

	public static final int value_time_since_start;

	public static final int value_total_size;

	public static final int value_version_code;

	/**
	 * vibrate_onoff (2131165378) lies in a run of eighteen consecutive values, from alarm_item
	 * 2131165362 to collapse 2131165379. Within that run are repeat_onoff 2131165375, repeat_days
	 * 2131165376 and choose_ringtone 2131165377.
	 */
	public static final int vibrate_onoff;

	public static final int video_thumbnail;

	public static final int video_url;

	public static final int view_flipper;

	public static final int visit_webpage;

	public static final int voltage;

	public static final int website_icon;

	public static final int whats_new_text;

	/**
	 * window_icon (2131166198) is apart from the window_list_ fields. window_list_label is
	 * 2131166221 and window_list_close is 2131166223, and the initialized window_list_separator
	 * 2131166222 sits between them.
	 */
	public static final int window_icon;

	public static final int window_list_close;

	public static final int window_list_label;

	/**
	 * Initialized constants start here. Each is assigned a constant expression, so it is a
	 * constant variable. The compiler copies its number into every class that names it, which lets
	 * these fields serve as case labels. If a number here is edited, another class sees the new
	 * value only after that class is recompiled. Reading one of these fields from elsewhere does
	 * not by itself initialize this class. ScrollView, at 2131165630, sits one above progressbar.
	 */
	public static final int ScrollView = 2131165630;

	/**
	 * The TextNN values rise with the suffix, but in uneven steps: Text01 2131165318, then 323,
	 * 327, 331, 334, 337, 340, 342, 344 and 345 for Text03 to Text11. All of them fall inside the
	 * first Pro_ band, so TextNN and Pro_ fields share one run.
	 */
	public static final int Text01 = 2131165318;

	public static final int Text03 = 2131165323;

	public static final int Text04 = 2131165327;

	public static final int Text05 = 2131165331;

	public static final int Text06 = 2131165334;

	public static final int Text07 = 2131165337;

	public static final int Text08 = 2131165340;

	public static final int Text09 = 2131165342;

	public static final int Text10 = 2131165344;

	public static final int Text11 = 2131165345;

	public static final int abs__action_menu_divider = 2131165189;

	public static final int abs__action_mode_bar = 2131165257;

	public static final int abs__checkbox = 2131165248;

	public static final int abs__radio = 2131165249;

	public static final int abs__search_badge = 2131165260;

	public static final int abs__search_bar = 2131165259;

	/**
	 * accordion (2131165224) through zoomout (2131165235) are twelve consecutive values that rise
	 * in alphabetical name order: accordion, cubein, cubeout, fliphorizontal, flipvertical,
	 * rotatedown, rotateup, stack, standard, tablet, zoomin, zoomout.
	 */
	public static final int accordion = 2131165224;

	public static final int ad_block_layout = 2131165296;

	public static final int ad_preset = 2131165317;

	public static final int alarm_item = 2131165362;

	public static final int app_details = 2131165914;

	public static final int app_indicators = 2131165906;

	public static final int app_info_layout = 2131165832;

	public static final int appinfo_row = 2131165454;

	public static final int background = 2131166224;

	public static final int backup_and_restore_text = 2131166089;

	public static final int backup_and_restore_title = 2131166088;

	public static final int basic = 2131166102;

	/**
	 * basic_plan_layout 2131166101, basic 2131166102 and basic_plan_btn 2131166103 form one
	 * triple. premium (2131166104 to 2131166106) and gold (2131166107 to 2131166109) repeat the
	 * layout, name, button order. So each plan's button is its layout + 2, and each plan starts
	 * three above the previous one.
	 */
	public static final int basic_plan_btn = 2131166103;

	public static final int basic_plan_layout = 2131166101;

	public static final int benchmark_title = 2131166151;

	public static final int bookmark_label = 2131165724;

	public static final int boot_indicators = 2131165522;

	/**
	 * border1 (2131166204) and border2 (2131166206) are two apart; downloads takes 2131166205
	 * between them.
	 */
	public static final int border1 = 2131166204;

	public static final int border2 = 2131166206;

	public static final int bottom = 2131165211;

	public static final int bottom_divider = 2131165308;

	public static final int bottom_layout = 2131166059;

	public static final int btn_divider = 2131165761;

	public static final int button = 2131165888;

	public static final int buttons = 2131165593;

	public static final int captionGroup = 2131165747;

	public static final int captionLocation = 2131165737;

	public static final int captionMime = 2131165749;

	public static final int captionName = 2131165736;

	public static final int captionOwner = 2131165745;

	public static final int captionPermissions = 2131165739;

	public static final int captionTimestamp = 2131165743;

	/**
	 * cb_mondays 2131165355 through cb_sundays 2131165361 run Monday to Sunday without gaps. A
	 * weekday index w, with 0 for Monday and 6 for Sunday, maps to cb_mondays + w; for example, w
	 * = 4 gives 2131165359, which is cb_fridays. cb_repeating_alarm 2131165353 and days_layout
	 * 2131165354 come just before them.
	 */
	public static final int cb_fridays = 2131165359;

	public static final int cb_mondays = 2131165355;

	public static final int cb_repeating_alarm = 2131165353;

	public static final int cb_saturdays = 2131165360;

	public static final int cb_sundays = 2131165361;

	public static final int cb_thursdays = 2131165358;

	public static final int cb_tuesdays = 2131165356;

	public static final int cb_wednesdays = 2131165357;

	public static final int checkbox_layout = 2131165662;

	public static final int clickRemove = 2131165213;

	/**
	 * column1 to column4 are 2131165781 to 2131165784, and row1 (2131165785) comes directly after
	 * column4, starting the permission grid.
	 */
	public static final int column1 = 2131165781;

	public static final int column2 = 2131165782;

	public static final int column3 = 2131165783;

	public static final int column4 = 2131165784;

	/**
	 * The com_facebook_ fields span from com_facebook_picker_list_view 2131165558 to
	 * com_facebook_usersettingsfragment_login_button 2131165578. The blank final
	 * com_facebook_login_activity_progress_bar (2131165560) falls inside that span, as do
	 * search_box 2131165574 and picker_subtitle 2131165575, which have other names.
	 */
	public static final int com_facebook_picker_activity_circle = 2131165559;

	public static final int com_facebook_picker_checkbox = 2131165562;

	public static final int com_facebook_picker_checkbox_stub = 2131165566;

	public static final int com_facebook_picker_divider = 2131165570;

	public static final int com_facebook_picker_done_button = 2131165569;

	public static final int com_facebook_picker_image = 2131165563;

	public static final int com_facebook_picker_list_section_header = 2131165567;

	public static final int com_facebook_picker_list_view = 2131165558;

	public static final int com_facebook_picker_profile_pic_stub = 2131165564;

	public static final int com_facebook_picker_row_activity_circle = 2131165561;

	public static final int com_facebook_picker_title = 2131165565;

	public static final int com_facebook_picker_title_bar = 2131165572;

	public static final int com_facebook_picker_title_bar_stub = 2131165571;

	public static final int com_facebook_picker_top_bar = 2131165568;

	public static final int com_facebook_placepickerfragment_search_box_stub = 2131165573;

	public static final int com_facebook_usersettingsfragment_login_button = 2131165578;

	public static final int com_facebook_usersettingsfragment_logo_image = 2131165576;

	public static final int com_facebook_usersettingsfragment_profile_name = 2131165577;

	public static final int content_frame = 2131165599;

	public static final int cpu = 2131166215;

	public static final int cubein = 2131165225;

	public static final int cubeout = 2131165226;

	public static final int days_layout = 2131165354;

	public static final int default_locations_title = 2131165519;

	public static final int default_state_title = 2131165494;

	public static final int delay_title = 2131165517;

	public static final int densities = 2131165855;

	public static final int density_title = 2131165856;

	public static final int desc_title = 2131165858;

	public static final int description_title = 2131166051;

	public static final int detail_layout = 2131165512;

	public static final int dev_title = 2131165850;

	public static final int developer_id = 2131166119;

	public static final int developer_websites_title = 2131166056;

	public static final int disableHome = 2131165202;

	/**
	 * div01 to div06 are initialized constants, while the title, indicator and value fields they
	 * separate are blank finals. A switch can branch on a divider but not on the fields around it.
	 */
	public static final int div01 = 2131165604;

	public static final int div02 = 2131165608;

	public static final int div03 = 2131165612;

	public static final int div04 = 2131165616;

	public static final int div05 = 2131165620;

	public static final int div06 = 2131165624;

	public static final int div_end = 2131165391;

	public static final int div_perms = 2131165952;

	public static final int divider = 2131166072;

	/**
	 * Each of the nine divider_ fields is exactly one above the title_ field of its section. For
	 * example, title_backup_options 2131165410 is followed by divider_backup_options 2131165411,
	 * and title_cloud_backups 2131165425 by divider_cloud_backups 2131165426.
	 */
	public static final int divider_app_actions = 2131165404;

	public static final int divider_app_actions_adv = 2131165407;

	public static final int divider_backup_options = 2131165411;

	public static final int divider_cloud_backups = 2131165426;

	public static final int divider_extra_tools = 2131165434;

	public static final int divider_ignorelist = 2131165863;

	public static final int divider_minfree = 2131165960;

	public static final int divider_restore_options = 2131165419;

	public static final int divider_startup_killer = 2131166180;

	public static final int dl_img_01 = 2131166085;

	public static final int dl_img_02 = 2131166086;

	public static final int dl_rom_title = 2131166081;

	public static final int dns1_layout = 2131165704;

	public static final int dns2_layout = 2131165710;

	public static final int downloads_title = 2131166053;

	public static final int dr_tips_and_tricks = 2131166087;

	public static final int drag_handle = 2131165885;

	public static final int dropdowns = 2131165640;

	public static final int edit_icon = 2131165903;

	public static final int empty_space = 2131165953;

	public static final int empty_space2 = 2131166139;

	public static final int expand = 2131165372;

	public static final int facebook = 2131166111;

	public static final int flash_recovery_text = 2131166091;

	public static final int flash_recovery_title = 2131166090;

	public static final int flingRemove = 2131165214;

	public static final int fliphorizontal = 2131165227;

	public static final int flipvertical = 2131165228;

	public static final int font_icon = 2131165776;

	public static final int footer = 2131166040;

	public static final int fps_layout = 2131165505;

	public static final int fullscreen = 2131165220;

	public static final int gold = 2131166108;

	public static final int gold_plan_btn = 2131166109;

	public static final int gold_plan_layout = 2131166107;

	public static final int goo_manager_image = 2131166099;

	public static final int goo_manager_text = 2131166100;

	public static final int goo_manager_title = 2131166098;

	public static final int googleplaystore = 2131166114;

	public static final int googleplus = 2131166113;

	public static final int gov = 2131165643;

	public static final int group = 2131165730;

	public static final int handle = 2131166165;

	public static final int header2 = 2131166038;

	public static final int height_layout = 2131165510;

	public static final int homeAsUp = 2131165203;

	public static final int how_to_install_a_rom = 2131166084;

	public static final int hsv_similar = 2131165949;

	public static final int hsv_sites = 2131166057;

	public static final int icon_email = 2131165938;

	public static final int icon_empty = 2131165658;

	public static final int icon_globe = 2131165933;

	public static final int icon_holder = 2131165887;

	public static final int icon_video = 2131165943;

	public static final int imageView1 = 2131166037;

	public static final int install_queue_text = 2131166093;

	public static final int install_queue_title = 2131166092;

	public static final int io_schedular = 2131165641;

	public static final int iv_add_zip_icon = 2131166061;

	public static final int iv_install_icon = 2131166065;

	public static final int iv_socialize_comment_icon = 2131166047;

	public static final int iv_socialize_like_icon = 2131166044;

	public static final int iv_socialize_watch_icon = 2131165894;

	public static final int jazzy_key = 2131165197;

	public static final int l1 = 2131165880;

	public static final int l2 = 2131165878;

	public static final int large = 2131165222;

	public static final int layout_app_type = 2131165461;

	public static final int layout_enabled_state = 2131165458;

	public static final int layout_last_update_time = 2131165467;

	public static final int layout_package_name = 2131165455;

	public static final int layout_total_size = 2131165464;

	public static final int left = 2131165218;

	public static final int linearbar = 2131165869;

	public static final int listMode = 2131165199;

	public static final int live_detector_mode_layout = 2131165313;

	/**
	 * The ll_ fields here run in groups, each ll_ value followed by its icon or title. ll_add_zip
	 * 2131166060 is followed by iv_add_zip_icon and tv_add_zip_icon, then ll_spacer. ll_install
	 * 2131166064 is followed by iv_install_icon and tv_install_text. ll_backup_rom 2131166069 is
	 * followed by title_backup_rom and switch_backup. ll_wipe_data 2131166073 is followed by
	 * title_wipe_data and switch_wipe.
	 */
	public static final int ll_add_zip = 2131166060;

	public static final int ll_backup_rom = 2131166069;

	public static final int ll_description = 2131166050;

	public static final int ll_dev_sites = 2131166058;

	public static final int ll_install = 2131166064;

	public static final int ll_install_queue = 2131166076;

	public static final int ll_roms = 2131166052;

	public static final int ll_social_sites = 2131166055;

	/**
	 * ll_socialize_row 2131166041 and ll_socialize_watch_spacer 2131166042 come first. Next come
	 * the like trio at 2131166043 to 2131166045 and the comment trio at 2131166046 to 2131166048,
	 * each ordered ll_, iv_ icon, count. The watch trio is separate, at 2131165893 to 2131165895.
	 */
	public static final int ll_socialize_comment = 2131166046;

	public static final int ll_socialize_comment_count = 2131166048;

	public static final int ll_socialize_like = 2131166043;

	public static final int ll_socialize_like_count = 2131166045;

	public static final int ll_socialize_row = 2131166041;

	public static final int ll_socialize_watch = 2131165893;

	public static final int ll_socialize_watch_spacer = 2131166042;

	public static final int ll_spacer = 2131166063;

	public static final int ll_wipe_data = 2131166073;

	public static final int location_layout = 2131165500;

	public static final int location_title = 2131165499;

	public static final int lv_main = 2131165487;

	public static final int margin = 2131165221;

	public static final int market_header = 2131165908;

	public static final int max_layout = 2131165633;

	public static final int mbButton = 2131165196;

	public static final int mbContainer = 2131165194;

	public static final int mbMessage = 2131165195;

	/**
	 * The reboot entries run from menu_reboot_list 2131166287 to menu_restart_systemui 2131166293,
	 * right after menu_login 2131166286. The run carries on without gaps through
	 * menu_install_from_sd, menu_create_backup and menu_check_for_updates at 2131166294 to
	 * 2131166296, and on to menu_manage_downloads at 2131166299.
	 */
	public static final int menu_check_for_updates = 2131166296;

	public static final int menu_create_backup = 2131166295;

	public static final int menu_donate = 2131166340;

	public static final int menu_download_gapps = 2131166297;

	public static final int menu_flash_image = 2131166338;

	public static final int menu_frame = 2131165956;

	public static final int menu_help = 2131166341;

	public static final int menu_install_from_sd = 2131166294;

	public static final int menu_latest_twrp = 2131166298;

	public static final int menu_login = 2131166286;

	public static final int menu_manage_downloads = 2131166299;

	public static final int menu_power_off = 2131166292;

	public static final int menu_quick_reboot = 2131166289;

	public static final int menu_reboot = 2131166288;

	public static final int menu_reboot_bootloader = 2131166291;

	public static final int menu_reboot_list = 2131166287;

	public static final int menu_reboot_recovery = 2131166290;

	public static final int menu_refresh_rate = 2131166356;

	public static final int menu_restart_systemui = 2131166293;

	public static final int menu_storage_bar = 2131166270;

	public static final int menu_upgrade = 2131166339;

	public static final int menu_view = 2131166261;

	public static final int menu_wipe_partitions = 2131166337;

	public static final int min_layout = 2131165637;

	public static final int minfree_item = 2131165967;

	public static final int name_title = 2131165503;

	public static final int none = 2131165208;

	public static final int normal = 2131165200;

	public static final int notif_icon_background = 2131166130;

	public static final int onDown = 2131165215;

	public static final int onLongPress = 2131165216;

	public static final int onMove = 2131165217;

	public static final int overflow = 2131166116;

	public static final int owner = 2131165728;

	public static final int path_seperator = 2131165770;

	public static final int pbar_roms = 2131166054;

	public static final int permission = 2131165865;

	public static final int phone_icon = 2131165415;

	public static final int picker_subtitle = 2131165575;

	public static final int pin_layout = 2131165973;

	public static final int plan_info = 2131166115;

	public static final int pre_installation_layout = 2131166067;

	public static final int predefined_props_title = 2131165545;

	public static final int premium = 2131166105;

	public static final int premium_indicator = 2131165892;

	public static final int premium_plan_btn = 2131166106;

	public static final int premium_plan_layout = 2131166104;

	public static final int preset_title = 2131166156;

	public static final int process_info_divider = 2131165399;

	public static final int progress = 2131165655;

	public static final int prop_name_title = 2131165549;

	public static final int prop_value_title = 2131165551;

	public static final int radio_buttons = 2131165309;

	public static final int reboot_command_title = 2131165689;

	public static final int relativeLayout1 = 2131165735;

	public static final int repeat_delay_layout = 2131165516;

	public static final int ri_intro = 2131166080;

	public static final int right = 2131165219;

	public static final int rom_details_image = 2131166083;

	public static final int rom_icon = 2131165891;

	public static final int rom_installer_banner = 2131166079;

	public static final int rom_name = 2131165890;

	public static final int rom_overflow = 2131165889;

	public static final int rom_updates_image = 2131166096;

	public static final int rom_updates_text = 2131166095;

	public static final int rom_updates_text02 = 2131166097;

	public static final int rom_updates_title = 2131166094;

	public static final int rotatedown = 2131165229;

	public static final int rotateup = 2131165230;

	public static final int row1 = 2131165785;

	public static final int row2 = 2131165789;

	public static final int row3 = 2131165793;

	public static final int row4 = 2131165798;

	public static final int row4a = 2131165799;

	public static final int row4b = 2131165801;

	public static final int row4c = 2131165803;

	public static final int scollview = 2131166196;

	public static final int script_icon = 2131166144;

	public static final int scroll = 2131166039;

	public static final int scrollview = 2131165847;

	public static final int sdboost_info = 2131166155;

	public static final int search_box = 2131165574;

	public static final int searchbar = 2131165557;

	public static final int section_header_divider = 2131165988;

	public static final int seekbarText01 = 2131165634;

	public static final int seekbarText02 = 2131165638;

	public static final int shortcut_name_title = 2131165691;

	/**
	 * disableHome 2131165202 through useLogo 2131165207 are six consecutive values in alphabetical
	 * name order. Just below them, listMode 2131165199, normal 2131165200 and tabMode 2131165201
	 * follow the same pattern.
	 */
	public static final int showCustom = 2131165204;

	public static final int showHome = 2131165205;

	public static final int showTitle = 2131165206;

	/**
	 * showcase_title_text (2131165185) and showcase_sub_text (2131165186) follow the blank final
	 * showcase_button at 2131165184. These three are the lowest values assigned anywhere in the
	 * class.
	 */
	public static final int showcase_sub_text = 2131165186;

	public static final int showcase_title_text = 2131165185;

	public static final int skip_btn = 2131166117;

	public static final int slidingmenumain = 2131166174;

	public static final int small = 2131165223;

	public static final int social_btns = 2131166110;

	public static final int socialize_seperator = 2131166049;

	public static final int special_perms_layout = 2131165797;

	public static final int squareProgressBar1 = 2131166036;

	public static final int square_progress = 2131165955;

	public static final int stack = 2131165231;

	public static final int standard = 2131165232;

	public static final int status_icon_background = 2131165447;

	public static final int storage_main = 2131166186;

	public static final int switch_backup = 2131166071;

	public static final int switch_wipe = 2131166075;

	public static final int tabMode = 2131165201;

	public static final int tablet = 2131165233;

	public static final int text = 2131165886;

	public static final int text_editor_icon = 2131165723;

	public static final int text_set_at_boot = 2131165965;

	public static final int theme_info = 2131165848;

	/**
	 * title_alarm_interval (2131165350) is one below spin_interval 2131165351. timepicker
	 * 2131165352 and cb_repeating_alarm 2131165353 come next.
	 */
	public static final int title_alarm_interval = 2131165350;

	public static final int title_alternate_dns = 2131165709;

	public static final int title_apply_over_mobile = 2131165718;

	public static final int title_apply_over_wifi = 2131165716;

	public static final int title_backup_rom = 2131166070;

	public static final int title_block_ads = 2131165297;

	public static final int title_block_casino = 2131165301;

	public static final int title_block_porn = 2131165299;

	public static final int title_block_risky = 2131165303;

	public static final int title_commands = 2131166142;

	public static final int title_cpu_time = 2131166017;

	public static final int title_dns1 = 2131165695;

	public static final int title_dns2 = 2131165696;

	public static final int title_effective_memory = 2131166029;

	public static final int title_excluded = 2131165999;

	public static final int title_hosts_path = 2131165290;

	/**
	 * The hosts fields come as four titles followed by four values, in the same order.
	 * title_total_blocked, title_last_modified, title_hosts_size and title_hosts_path are
	 * 2131165287 to 2131165290. total_blocked, last_modified, hosts_size and hosts_path are
	 * 2131165291 to 2131165294. So each value is its title + 4; for example, 2131165289 + 4 =
	 * 2131165293 = hosts_size.
	 */
	public static final int title_hosts_size = 2131165289;

	public static final int title_ignorelist = 2131165862;

	public static final int title_importance = 2131166014;

	public static final int title_install_queue = 2131166077;

	public static final int title_ip_address = 2131165694;

	public static final int title_last_modified = 2131165288;

	public static final int title_minfree = 2131165959;

	public static final int title_name = 2131166140;

	public static final int title_network = 2131165693;

	public static final int title_oom_group = 2131166008;

	public static final int title_oom_value = 2131166011;

	public static final int title_pid = 2131166005;

	public static final int title_preinstall = 2131166068;

	public static final int title_primary_dns = 2131165703;

	public static final int title_process_name = 2131166002;

	public static final int title_process_type = 2131165996;

	public static final int title_rss_memory = 2131166023;

	public static final int title_select_dns = 2131165701;

	public static final int title_shared_memory = 2131166026;

	public static final int title_similar_apps = 2131165948;

	public static final int title_startup_killer = 2131166179;

	public static final int title_time_since_start = 2131166020;

	public static final int title_total_blocked = 2131165287;

	public static final int title_wipe_data = 2131166074;

	public static final int toggles = 2131165715;

	public static final int top = 2131165212;

	public static final int top_divider = 2131165295;

	public static final int triangle = 2131165209;

	public static final int tutorial_text = 2131166078;

	public static final int tv1 = 2131165281;

	public static final int tv_add_zip_icon = 2131166062;

	public static final int tv_click_to_block = 2131165307;

	public static final int tv_install_text = 2131166066;

	public static final int tv_socialize_watch_count = 2131165895;

	public static final int twitter = 2131166112;

	public static final int underline = 2131165210;

	public static final int upgrade_btn = 2131166118;

	public static final int useLogo = 2131165207;

	public static final int ver_title = 2131165853;

	public static final int version = 2131165852;

	public static final int vertical_divider = 2131165305;

	public static final int what_is_a_rom = 2131166082;

	public static final int width_layout = 2131165508;

	public static final int window_list_separator = 2131166222;

	public static final int wrap_content = 2131165198;

	/**
	 * zoomin and zoomout are the last two of the twelve consecutive values that start at
	 * accordion.
	 */
	public static final int zoomin = 2131165234;

	public static final int zoomout = 2131165235;

	static {
		// Java runs this block once, when the class is initialized, which happens at the first
		// read of any blank final. It is the only place those fields receive values. Each
		// statement is a plain assignment of a literal and none reads another field, so the order
		// of the lines does not change any result. The initialized constants are already set
		// before the block begins.
		Ben_cpu = 2131165881;
		Ben_date = 2131165876;
		Ben_mflops = 2131165875;
		Ben_name = 2131165877;
		Ben_note = 2131165882;
		Ben_time = 2131165879;
		CurText = 2131165631;
		End_Time = 2131165333;
		ListView = 2131166034;
		Main_Layout = 2131165535;
		MaxText = 2131165632;
		MinText = 2131165636;
		No_Profile = 2131166035;
		Popup = 2131165646;
		Pro_Add = 2131166033;
		Pro_All_Enable = 2131166032;
		Pro_Batt = 2131165324;
		Pro_BattL = 2131165322;
		Pro_BattT = 2131165325;
		Pro_Con = 2131165319;
		Pro_Enabled = 2131165897;
		Pro_Gov = 2131165341;
		Pro_Governor = 2131165899;
		// Pro_Info (2131165347) is the top of the first Pro_ band. edittext_hostname 2131165348
		// and edittext_ip 2131165349 come right after it.
		Pro_Info = 2131165347;
		Pro_Max = 2131165335;
		Pro_MaxT = 2131165336;
		Pro_Min = 2131165338;
		Pro_MinT = 2131165339;
		Pro_Noti = 2131165320;
		Pro_Noti_Enable = 2131165321;
		Pro_Noti_Icon = 2131165898;
		Pro_Pri = 2131165343;
		Pro_PriT = 2131165346;
		Pro_Priority = 2131165896;
		Pro_Profile = 2131165900;
		Pro_Temp = 2131165328;
		Pro_TempL = 2131165326;
		Pro_TempT = 2131165329;
		Pro_TimeL = 2131165330;
		Seek_Max = 2131165635;
		Seek_Min = 2131165639;
		Slideout_Main = 2131166162;
		Spn_Gov = 2131165644;
		Spn_Schedular = 2131165642;
		Start_Time = 2131165332;
		abs__action_bar = 2131165252;
		abs__action_bar_container = 2131165251;
		abs__action_bar_subtitle = 2131165237;
		abs__action_bar_title = 2131165236;
		abs__action_context_bar = 2131165253;
		abs__action_menu_presenter = 2131165190;
		abs__action_mode_bar_stub = 2131165256;
		abs__action_mode_close_button = 2131165240;
		abs__activity_chooser_view_content = 2131165241;
		abs__content = 2131165254;
		abs__default_activity_button = 2131165244;
		abs__expand_activities_button = 2131165242;
		abs__home = 2131165187;
		abs__icon = 2131165246;
		abs__image = 2131165243;
		abs__imageButton = 2131165238;
		abs__list_item = 2131165245;
		abs__progress_circular = 2131165191;
		abs__progress_horizontal = 2131165192;
		abs__search_button = 2131165261;
		abs__search_close_btn = 2131165266;
		abs__search_edit_frame = 2131165262;
		abs__search_go_btn = 2131165268;
		abs__search_mag_icon = 2131165263;
		abs__search_plate = 2131165264;
		abs__search_src_text = 2131165265;
		abs__search_voice_btn = 2131165269;
		abs__shortcut = 2131165250;
		abs__split_action_bar = 2131165255;
		abs__submit_area = 2131165267;
		abs__textButton = 2131165239;
		abs__title = 2131165247;
		abs__up = 2131165188;
		action_item = 2131165270;
		ad_date = 2131165278;
		ad_freq = 2131165282;
		ad_kernel = 2131165286;
		ad_mflops = 2131165279;
		ad_name = 2131165283;
		ad_note = 2131165285;
		ad_rom = 2131165284;
		ad_time = 2131165280;
		adblock_btn = 2131165306;
		add_bookmark = 2131165726;
		add_ignorelist = 2131165861;
		add_startup_killer = 2131166178;
		// am_pm (2131165366) follows timeDisplayHours 2131165364 and timeDisplayMinutes
		// 2131165365. digital_clock 2131165363 is just below them, and onoff 2131165367 just
		// above.
		am_pm = 2131165366;
		apk_size = 2131165830;
		app_actions_adv_layout = 2131165408;
		app_actions_layout = 2131165405;
		app_details_layout = 2131165392;
		app_layout = 2131165488;
		app_name = 2131165833;
		app_running_indicator = 2131165835;
		app_size = 2131165904;
		app_title = 2131165910;
		app_version = 2131165836;
		appinfo_divider = 2131165395;
		appinfo_layout = 2131165394;
		applyBoot = 2131165645;
		archive_compr_spinner = 2131165734;
		// archive_name 2131165732, archive_type_spinner 2131165733 and archive_compr_spinner
		// 2131165734 come right after an owner/group block. That block pairs a field with its spin
		// field one above: owner 2131165728 and spinOwner 2131165729, group 2131165730 and
		// spinGroup 2131165731.
		archive_name = 2131165732;
		archive_type_spinner = 2131165733;
		arrow_down = 2131165992;
		arrow_up = 2131165991;
		at_boot = 2131166145;
		auto_detect = 2131165515;
		backup_indicator = 2131165834;
		battery_info = 2131165623;
		battery_info_title = 2131165621;
		battery_info_title_indicator = 2131165622;
		// The benchmark run starts with benchmarks 2131166150, benchmark_title 2131166151 and
		// benchmark_checkbox 2131166152, then benchmark_write 2131166153 before benchmark_read
		// 2131166154. Its value order therefore differs from the read-then-write order of the
		// declarations.
		benchmark_checkbox = 2131166152;
		benchmark_read = 2131166154;
		benchmark_write = 2131166153;
		benchmarks = 2131166150;
		body = 2131166201;
		boot_icon = 2131165521;
		boot_name = 2131165525;
		boot_summary = 2131165526;
		btm_toolbar = 2131165766;
		btn_apk_installer = 2131165439;
		btn_app_actions_history = 2131165441;
		btn_apply = 2131165720;
		btn_backup_important_data = 2131165414;
		btn_batch_operations = 2131165435;
		btn_box = 2131165427;
		btn_cancel = 2131165838;
		btn_dropbox = 2131165429;
		btn_google_drive = 2131165431;
		btn_install = 2131165839;
		btn_presets = 2131165964;
		btn_restore_from_nandroid = 2131165423;
		btn_restore_important_data = 2131165420;
		btn_schedules = 2131165412;
		btn_system_app_manager = 2131165443;
		btn_update_zip_creator = 2131165437;
		btns = 2131165758;
		cancel_filter = 2131165763;
		captionMD5 = 2131165751;
		captionSize = 2131165741;
		captionSymlink = 2131165753;
		cb_minfree_at_boot = 2131165962;
		chart = 2131165815;
		chart_list = 2131165816;
		checkbox = 2131165498;
		checkmark_icon = 2131165831;
		chkGroupExecute = 2131165792;
		chkGroupRead = 2131165790;
		chkGroupWrite = 2131165791;
		chkOthersExecute = 2131165796;
		chkOthersRead = 2131165794;
		chkOthersWrite = 2131165795;
		chkSetgid = 2131165802;
		chkSetuid = 2131165800;
		chkSticky = 2131165804;
		chkUserExecute = 2131165788;
		chkUserRead = 2131165786;
		chkUserWrite = 2131165787;
		choose_ringtone = 2131165377;
		// class_path (2131165598) sits between enabled_text 2131165597 and the initialized
		// content_frame 2131165599, with color at 2131165596.
		class_path = 2131165598;
		close = 2131166200;
		collapse = 2131165379;
		collapse_icon = 2131165491;
		color = 2131165596;
		com_facebook_login_activity_progress_bar = 2131165560;
		comment = 2131165390;
		comments_container = 2131165928;
		content = 2131166164;
		corner = 2131166202;
		cpu_frequency = 2131166216;
		cpu_info = 2131165615;
		cpu_info_title = 2131165613;
		cpu_info_title_indicator = 2131165614;
		cpu_states = 2131165603;
		custom_size = 2131166159;
		custom_text = 2131166158;
		date = 2131165389;
		daysOfWeek = 2131165371;
		default_ad = 2131165275;
		default_state = 2131165495;
		delete_button = 2131165382;
		delete_icon = 2131165383;
		description = 2131165721;
		description_text = 2131165924;
		details = 2131165513;
		dev_name = 2131165851;
		developer = 2131165849;
		developer_email = 2131165937;
		developer_name = 2131165912;
		developer_website = 2131165932;
		dialog_button_divider = 2131165682;
		dialog_buttons = 2131165683;
		dialog_checkbox = 2131165681;
		dialog_edittext = 2131165680;
		dialog_gridview = 2131165679;
		dialog_listview = 2131165678;
		dialog_message = 2131165668;
		dialog_progress_indeterminate = 2131165670;
		dialog_webview = 2131165677;
		digital_clock = 2131165363;
		div_email = 2131165936;
		div_video = 2131165941;
		div_website = 2131165931;
		dns1 = 2131165699;
		dns2 = 2131165700;
		download_layout = 2131165527;
		download_progress = 2131165529;
		download_status = 2131165524;
		downloads = 2131166205;
		edit_button = 2131165902;
		edit_custom_ip = 2131165312;
		edit_label = 2131165374;
		edit_query = 2131165258;
		edit_value = 2131166195;
		edittext_hostname = 2131165348;
		edittext_ip = 2131165349;
		email_dev = 2131165939;
		email_name = 2131165940;
		email_us = 2131165829;
		empty_list_text = 2131165316;
		empty_listview_layout = 2131165531;
		enabled_text = 2131165597;
		et1_dns1 = 2131165705;
		et1_dns2 = 2131165711;
		et2_dns1 = 2131165706;
		et2_dns2 = 2131165712;
		et3_dns1 = 2131165707;
		et3_dns2 = 2131165713;
		et4_dns1 = 2131165708;
		et4_dns2 = 2131165714;
		et_commands = 2131166143;
		et_filename = 2131165504;
		et_filter = 2131165764;
		et_fps = 2131165506;
		et_height = 2131165511;
		et_location = 2131165501;
		et_name = 2131166141;
		et_shortcut_name = 2131165692;
		et_width = 2131165509;
		exit = 2131165446;
		expand_area = 2131165373;
		expand_description = 2131165925;
		expand_whats_new = 2131165921;
		extra_layout = 2131165954;
		favorite = 2131165523;
		fb_home = 2131165768;
		// file_date (2131165774) belongs to a run that starts at folder_name 2131165769 and
		// path_seperator 2131165770. It continues with file_icon, file_name, file_info_layout,
		// file_date and file_info, then runs through font_icon, font_name and font_preview, which
		// end at 2131165778.
		file_date = 2131165774;
		file_icon = 2131165771;
		file_info = 2131165775;
		file_info_layout = 2131165773;
		file_name = 2131165772;
		filename = 2131165844;
		filter = 2131165759;
		folder_name = 2131165769;
		follow_us = 2131166122;
		font_name = 2131165777;
		font_phrase12 = 2131165810;
		font_phrase18 = 2131165811;
		font_phrase24 = 2131165812;
		font_phrase36 = 2131165813;
		font_phrase48 = 2131165814;
		font_preview = 2131165778;
		freeStorageText = 2131165873;
		frequency = 2131165647;
		gridview = 2131165767;
		hairline = 2131165368;
		handleImage = 2131166166;
		hide = 2131166199;
		horizontal_progress_bar = 2131165673;
		horizontal_progress_count = 2131165675;
		horizontal_progress_message = 2131165676;
		horizontal_progress_percent = 2131165674;
		hosts_path = 2131165294;
		hosts_size = 2131165293;
		hsv_btm_toolbar = 2131165765;
		hsv_screenshots = 2131165845;
		hsv_toolbar = 2131165779;
		hsv_top_toolbar = 2131165756;
		icon = 2131165380;
		iconName = 2131166175;
		icon_background = 2131165542;
		icon_listview = 2131165840;
		icon_placeholder = 2131165489;
		indicator = 2131165273;
		info = 2131165874;
		infoCur = 2131166169;
		infoGov = 2131166172;
		infoMax = 2131166170;
		infoMin = 2131166171;
		infoPhone = 2131166167;
		infoSlide = 2131166163;
		infoTemp = 2131166168;
		info_area = 2131165369;
		intent_filters = 2131165497;
		intents_title = 2131165496;
		ip_address = 2131165698;
		iv_icon = 2131165271;
		kernel_version = 2131165611;
		kernel_version_title = 2131165609;
		kernel_version_title_indicator = 2131165610;
		label = 2131165370;
		label_apk_installer = 2131165440;
		label_app_actions_history = 2131165442;
		label_backup_phone_data = 2131165416;
		label_backup_phone_data_summary = 2131165417;
		label_batch_operations = 2131165436;
		label_box = 2131165428;
		label_dropbox = 2131165430;
		label_google_drive = 2131165432;
		label_restore_from_nandroid = 2131165424;
		label_restore_phone_data = 2131165421;
		label_restore_phone_data_info = 2131165422;
		label_schedules = 2131165413;
		label_system_app_manager = 2131165444;
		label_update_zip_creator = 2131165438;
		last_modified = 2131165292;
		last_modified_date = 2131165905;
		last_updated = 2131165917;
		layout_apk_path = 2131165473;
		layout_comments = 2131165926;
		layout_cpu_time = 2131166016;
		layout_data_dir = 2131165476;
		layout_description = 2131165922;
		layout_developer = 2131165929;
		layout_dialog_title = 2131165650;
		layout_dialog_view = 2131165654;
		layout_effective_memory = 2131166028;
		layout_excluded = 2131165998;
		layout_horizontal_progress = 2131165672;
		layout_ignorelist = 2131165864;
		layout_importance = 2131166013;
		layout_indeterminate_progress = 2131165669;
		layout_install_date = 2131165470;
		layout_oom_group = 2131166007;
		layout_oom_value = 2131166010;
		layout_pid = 2131166004;
		layout_process_name = 2131166001;
		layout_process_type = 2131165995;
		layout_promo_video = 2131165942;
		layout_rss_memory = 2131166022;
		layout_shared_memory = 2131166025;
		layout_similar_apps = 2131165947;
		layout_startup_killer = 2131166181;
		layout_target_sdk = 2131165482;
		layout_time_since_start = 2131166019;
		layout_version_code = 2131165479;
		layout_whats_new = 2131165918;
		lblGroup = 2131165750;
		lblLocation = 2131165740;
		lblMD5 = 2131165754;
		lblMime = 2131165752;
		lblName = 2131165738;
		lblOwner = 2131165748;
		lblPermissions = 2131165742;
		lblSize = 2131165744;
		lblSymlink = 2131165755;
		lblTimestamp = 2131165746;
		like_us = 2131166121;
		linear_colorbar = 2131165486;
		// list_item_icon 2131165659, list_item_title 2131165660 and list_item_summary 2131165661
		// go icon, title, summary by value. Their declarations go icon, summary, title.
		list_item_icon = 2131165659;
		list_item_summary = 2131165661;
		list_item_title = 2131165660;
		listview = 2131165315;
		listview_emptytext = 2131165533;
		listview_progress = 2131165532;
		ll_buttons = 2131165837;
		ll_minfree = 2131165963;
		loginWebView = 2131165544;
		main = 2131165381;
		market_icon = 2131165909;
		memory = 2131165619;
		memory_title = 2131165617;
		memory_title_indicator = 2131165618;
		menu_backup = 2131166309;
		menu_backup_app_and_data = 2131166311;
		menu_backup_app_only = 2131166310;
		menu_backup_to_cloud = 2131166312;
		menu_break_market_link = 2131166328;
		menu_check_ascending = 2131166352;
		// menu_new_window (2131166300) and menu_close_window (2131166301) start a run of nine. It
		// continues with window_list, toggle_soft_keyboard, special_keys, reset, send_email,
		// toggle_wakelock and toggle_wifilock, ending at 2131166308.
		menu_close_window = 2131166301;
		menu_convert_to_system_app = 2131166324;
		menu_convert_to_user_app = 2131166325;
		menu_create_app_group = 2131166330;
		menu_defrost = 2131166319;
		menu_delete = 2131166334;
		// The view modes run menu_view 2131166261, simple_list 2131166262, detailed_list
		// 2131166263, simple_grid 2131166264 and detailed_grid 2131166265: lists before grids, and
		// simple before detailed within each.
		menu_detailed_grid = 2131166265;
		menu_detailed_list = 2131166263;
		menu_do_select_all = 2131166226;
		menu_do_select_inverse = 2131166227;
		menu_end_all = 2131166354;
		// The initialized menu_storage_bar (2131166270) heads menu_internal_storage 2131166271,
		// menu_external_storage 2131166272 and menu_system_storage 2131166273.
		// menu_show_storage_bar is a separate value at 2131166274.
		menu_external_storage = 2131166272;
		menu_fifteen_sec = 2131166363;
		menu_filter = 2131166240;
		menu_filter_all_apps = 2131166241;
		menu_filter_all_backups = 2131166278;
		menu_filter_all_processes = 2131166343;
		menu_filter_app_backup = 2131166257;
		menu_filter_app_data_backup = 2131166284;
		menu_filter_by_app_group = 2131166259;
		menu_filter_by_backup_type = 2131166255;
		menu_filter_by_install_location = 2131166251;
		menu_filter_custom_filter = 2131166285;
		menu_filter_defrosted_apps = 2131166248;
		menu_filter_downloaded_apps = 2131166242;
		menu_filter_external_storage_apps = 2131166250;
		menu_filter_frozen_apps = 2131166247;
		menu_filter_full_backup = 2131166258;
		menu_filter_importance_level = 2131166345;
		menu_filter_internal_storage_apps = 2131166249;
		menu_filter_launcher_apps = 2131166243;
		menu_filter_location_auto = 2131166252;
		menu_filter_location_external = 2131166254;
		menu_filter_location_internal = 2131166253;
		menu_filter_newer_than_installed = 2131166283;
		menu_filter_no_backup = 2131166256;
		menu_filter_not_installed = 2131166280;
		menu_filter_older_than_installed = 2131166282;
		menu_filter_oom_group = 2131166346;
		menu_filter_process_type = 2131166344;
		menu_filter_recently_used_apps = 2131166244;
		menu_filter_running_apps = 2131166245;
		menu_filter_same_as_installed = 2131166281;
		menu_filter_system_apps = 2131166246;
		menu_filter_user_apps = 2131166279;
		menu_five_sec = 2131166361;
		menu_fix_permissions = 2131166326;
		menu_floating_task_manager = 2131166355;
		menu_four_sec = 2131166360;
		// menu_freeze (2131166318) and menu_defrost (2131166319) are adjacent, and so are
		// menu_move_to_sd/menu_move_to_phone at 2131166322/2131166323 and the convert pair at
		// 2131166324/2131166325.
		menu_freeze = 2131166318;
		menu_gradient_items = 2131166266;
		menu_hide_apps = 2131166260;
		menu_internal_storage = 2131166271;
		menu_kill_tasks = 2131166336;
		menu_link_to_market = 2131166327;
		menu_list_user_apps_first = 2131166238;
		menu_move_to_phone = 2131166323;
		menu_move_to_sd = 2131166322;
		menu_multi_select = 2131166275;
		menu_new_window = 2131166300;
		menu_one_minute = 2131166365;
		menu_one_sec = 2131166357;
		menu_preferences = 2131166276;
		menu_reset = 2131166305;
		menu_restore = 2131166331;
		menu_restore_app_and_data = 2131166333;
		menu_restore_app_only = 2131166332;
		menu_search = 2131166239;
		menu_search_backups = 2131166277;
		menu_search_tasks = 2131166342;
		// menu_select_all 2131166225, menu_do_select_all 2131166226, menu_do_select_inverse
		// 2131166227 and menu_start 2131166228 come right before menu_sort. The initialized
		// background sits at 2131166224, just below them.
		menu_select_all = 2131166225;
		menu_send = 2131166335;
		menu_send_email = 2131166306;
		menu_share = 2131166317;
		menu_show_backup_icon = 2131166268;
		menu_show_excluded_icon = 2131166353;
		menu_show_process_icon = 2131166269;
		menu_show_storage_bar = 2131166274;
		menu_simple_grid = 2131166264;
		menu_simple_list = 2131166262;
		menu_sort = 2131166229;
		menu_sort_date_asc = 2131166232;
		menu_sort_date_desc = 2131166233;
		menu_sort_importance_level = 2131166350;
		menu_sort_install_date_asc = 2131166234;
		menu_sort_install_date_desc = 2131166235;
		menu_sort_name = 2131166347;
		menu_sort_name_asc = 2131166230;
		menu_sort_name_desc = 2131166231;
		menu_sort_oom_group = 2131166351;
		menu_sort_process_type = 2131166349;
		menu_sort_size = 2131166348;
		menu_sort_size_asc = 2131166236;
		menu_sort_size_desc = 2131166237;
		menu_special_keys = 2131166304;
		menu_start = 2131166228;
		menu_system_storage = 2131166273;
		menu_ten_sec = 2131166362;
		menu_thirty_sec = 2131166364;
		menu_three_sec = 2131166359;
		menu_toggle_soft_keyboard = 2131166303;
		menu_toggle_wakelock = 2131166307;
		menu_toggle_wifilock = 2131166308;
		menu_two_sec = 2131166358;
		menu_uninstall = 2131166316;
		menu_upload_to_box = 2131166313;
		menu_upload_to_drive = 2131166315;
		menu_upload_to_dropbox = 2131166314;
		menu_use_colors = 2131166267;
		menu_window_list = 2131166302;
		menu_wipe_cache = 2131166321;
		menu_wipe_data = 2131166320;
		menu_zipalign = 2131166329;
		minfree_layout = 2131165961;
		minfree_title = 2131165968;
		minfree_value = 2131165969;
		name = 2131165384;
		navigation_bar = 2131165657;
		navigation_bar_hsv = 2131165656;
		negative_button = 2131165762;
		negative_button_divider = 2131165685;
		negative_dialog_button = 2131165684;
		network = 2131165697;
		neutral_dialog_button = 2131165686;
		new_icon = 2131165841;
		no_results = 2131165727;
		// notif_icon (2131166131) follows the initialized notif_icon_background 2131166130. It is
		// followed by notif_time, notif_msg, notif_progress, notif_small_msg and notif_msg_right,
		// which end at 2131166136.
		notif_icon = 2131166131;
		notif_msg = 2131166133;
		notif_msg_right = 2131166136;
		notif_progress = 2131166134;
		notif_small_msg = 2131166135;
		notif_time = 2131166132;
		num_apps = 2131165534;
		num_downloads = 2131165916;
		num_packages = 2131165385;
		num_ratings = 2131165915;
		onoff = 2131165367;
		original_icon = 2131165842;
		overflow_ignorelist = 2131165859;
		overflow_ignorelist_icon = 2131165860;
		overflow_menu = 2131165911;
		overflow_minfree = 2131165957;
		overflow_minfree_icon = 2131165958;
		overflow_startup_killer = 2131166176;
		overflow_startup_killer_icon = 2131166177;
		pager = 2131165274;
		pbar_screenshots = 2131165913;
		pbar_storage = 2131166182;
		perc = 2131165648;
		perm_mode = 2131165806;
		perm_string = 2131165805;
		// permission_details (2131165868) is one above permission_label 2131165867.
		// protection_color 2131165866 and the initialized permission 2131165865 come just before
		// it. After it come linearbar 2131165869, storage_color_bar 2131165870 and usedStorageText
		// 2131165871.
		permission_details = 2131165868;
		permission_label = 2131165867;
		permission_list_divider = 2131165402;
		permission_list_layout = 2131165401;
		permissions_layout = 2131165951;
		pick_folder = 2131165502;
		pie_container = 2131166183;
		pin = 2131165974;
		pin_0 = 2131165985;
		pin_1 = 2131165975;
		pin_2 = 2131165976;
		pin_3 = 2131165977;
		pin_4 = 2131165978;
		pin_5 = 2131165979;
		pin_6 = 2131165980;
		pin_7 = 2131165981;
		pin_8 = 2131165982;
		pin_9 = 2131165983;
		pin_cancel = 2131165986;
		pin_ok = 2131165984;
		positive_button = 2131165760;
		positive_button_divider = 2131165687;
		positive_dialog_button = 2131165688;
		preview = 2131165514;
		previewHolder = 2131165530;
		preview_layout = 2131165543;
		price = 2131166203;
		process_info_layout = 2131165398;
		progress_bar = 2131165725;
		progress_indeterminate_message = 2131165671;
		progress_layout = 2131165628;
		progress_text = 2131165528;
		progressbar = 2131165629;
		promo_video_title = 2131165945;
		prop_description = 2131165548;
		prop_description_title = 2131165547;
		// prop_info (2131165556) closes a run in which each prop_ field is one above its title.
		// prop_description_title 2131165547 is followed by prop_description 2131165548,
		// prop_name_title 2131165549 by prop_name 2131165550, and prop_value_title 2131165551 by
		// prop_value 2131165552.
		prop_info = 2131165556;
		prop_info_layout = 2131165555;
		prop_name = 2131165550;
		prop_value = 2131165552;
		prop_values_title = 2131165553;
		protection_color = 2131165866;
		radio_btn01 = 2131165310;
		radio_btn02 = 2131165311;
		radiobutton = 2131165663;
		rate_app = 2131165825;
		rating = 2131165388;
		receiver_name = 2131165493;
		receivers = 2131165492;
		repeat = 2131165507;
		repeat_days = 2131165376;
		repeat_onoff = 2131165375;
		replace_text = 2131165843;
		rom_info = 2131165627;
		rom_info_title = 2131165625;
		rom_info_title_indicator = 2131165626;
		running = 2131165490;
		screenshot = 2131166191;
		screenshots = 2131165846;
		script_date = 2131166147;
		script_name = 2131166146;
		scrollView1 = 2131165409;
		scroll_dialog_message = 2131165667;
		scroller = 2131165989;
		sdboost_current = 2131166160;
		sdboost_spinner = 2131166157;
		search_bar = 2131165807;
		secret_code = 2131165277;
		secret_code_layout = 2131165276;
		section_header_text = 2131165987;
		// seekbar (2131165972) comes after seekbar_title 2131165970 and seekbar_value 2131165971,
		// and right before pin_layout 2131165973.
		seekbar = 2131165972;
		seekbar_title = 2131165970;
		seekbar_value = 2131165971;
		selected_view = 2131165193;
		sep = 2131165901;
		series_color = 2131165883;
		show_more_appinfo = 2131165485;
		show_more_process_info = 2131166031;
		showcase_button = 2131165184;
		similar_apps = 2131165950;
		site = 2131166137;
		site_url = 2131165935;
		size = 2131165884;
		slot = 2131166173;
		small_message = 2131165907;
		spinFont = 2131165809;
		spinGroup = 2131165731;
		spinOwner = 2131165729;
		spin_cpu_core = 2131165602;
		spin_day = 2131166218;
		spin_delay = 2131165518;
		spin_dns = 2131165702;
		spin_interval = 2131165351;
		spin_locations = 2131165520;
		spin_predefined = 2131165546;
		spin_reboot_commands = 2131165690;
		spin_values = 2131165554;
		start = 2131166148;
		status_icon = 2131165448;
		status_pbar_count = 2131165451;
		status_pbar_message = 2131165453;
		status_pbar_msg = 2131165449;
		status_pbar_perc = 2131165452;
		status_progress = 2131165450;
		// The storage fields run storage_table 2131166184, then the initialized
		// title_storage_usage 2131166185 and storage_main 2131166186, then storage, storage_perc,
		// storage_size and storage_name at 2131166187 to 2131166190.
		storage = 2131166187;
		storageChartLabel = 2131165872;
		storage_color_bar = 2131165870;
		storage_layout = 2131165396;
		storage_name = 2131166190;
		storage_perc = 2131166188;
		storage_size = 2131166189;
		storage_table = 2131166184;
		sublabel = 2131165664;
		subtitle_text = 2131165653;
		summary = 2131165386;
		supported_densities = 2131165857;
		switchWidget = 2131165994;
		switch_minfree_at_boot = 2131165966;
		sysctl_desc = 2131166194;
		sysctl_key = 2131166193;
		sysctl_revert = 2131166192;
		sysctl_tweaks = 2131166197;
		test_file_size_title = 2131166149;
		text_field = 2131165808;
		text_mflops = 2131165536;
		text_mflops_last = 2131165537;
		text_percision = 2131165541;
		text_res = 2131165540;
		text_time = 2131165538;
		text_time_last = 2131165539;
		theme_version = 2131165854;
		time = 2131165649;
		timeDisplayHours = 2131165364;
		timeDisplayMinutes = 2131165365;
		time_in_state_title = 2131165600;
		time_in_state_title_indicator = 2131165601;
		timepicker = 2131165352;
		// title (2131165445) is one above label_system_app_manager 2131165444, and exit
		// (2131165446) directly follows it.
		title = 2131165445;
		title_apk_path = 2131165474;
		title_app_actions = 2131165403;
		title_app_actions_adv = 2131165406;
		title_app_info = 2131165393;
		title_app_type = 2131165462;
		title_backup_options = 2131165410;
		title_checkbox = 2131165666;
		title_cloud_backups = 2131165425;
		title_comments = 2131165927;
		title_data_dir = 2131165477;
		title_description = 2131165923;
		title_developer = 2131165930;
		title_divider = 2131165582;
		title_enabled_state = 2131165459;
		title_extra_tools = 2131165433;
		title_icon = 2131165651;
		title_install_date = 2131165471;
		title_last_update_time = 2131165468;
		title_package_name = 2131165456;
		title_permissions = 2131165400;
		title_process_info = 2131165397;
		title_progress = 2131165665;
		title_restore_options = 2131165418;
		title_storage_usage = 2131166185;
		title_target_sdk = 2131165483;
		title_text = 2131165652;
		title_total_size = 2131165465;
		title_version_code = 2131165480;
		title_whats_new = 2131165919;
		titlebar = 2131165722;
		toggle_ad_block = 2131165298;
		toggle_casino_block = 2131165302;
		toggle_live_detection = 2131165314;
		toggle_mobile = 2131165719;
		toggle_porn_block = 2131165300;
		toggle_risky_block = 2131165304;
		toggle_wifi = 2131165717;
		toolbar = 2131165780;
		top_toolbar = 2131165757;
		total_blocked = 2131165291;
		total_state_time = 2131165607;
		total_state_time_title = 2131165605;
		total_state_time_title_indicator = 2131165606;
		tracks = 2131165990;
		tuto_page_image = 2131166214;
		tuto_page_pb = 2131166213;
		tuto_page_text = 2131166124;
		tuto_page_title = 2131166120;
		tv_title = 2131165272;
		usedStorageText = 2131165871;
		username = 2131165387;
		value = 2131165817;
		value_apk_path = 2131165475;
		value_app_type = 2131165463;
		value_cpu_time = 2131166018;
		value_data_dir = 2131165478;
		value_effective_memory = 2131166030;
		value_enabled_state = 2131165460;
		value_excluded = 2131166000;
		value_importance = 2131166015;
		value_install_date = 2131165472;
		value_last_update_time = 2131165469;
		value_oom_group = 2131166009;
		value_oom_value = 2131166012;
		value_package_name = 2131165457;
		value_pid = 2131166006;
		value_process_name = 2131166003;
		value_process_type = 2131165997;
		value_rss_memory = 2131166024;
		value_shared_memory = 2131166027;
		value_target_sdk = 2131165484;
		value_time_since_start = 2131166021;
		value_total_size = 2131165466;
		value_version_code = 2131165481;
		vibrate_onoff = 2131165378;
		video_thumbnail = 2131165944;
		video_url = 2131165946;
		// view_flipper (2131166207) closes a run that starts at hide 2131166199 and includes
		// close, body, corner, price, border1, downloads and border2.
		view_flipper = 2131166207;
		visit_webpage = 2131165934;
		voltage = 2131166217;
		website_icon = 2131166138;
		whats_new_text = 2131165920;
		window_icon = 2131166198;
		// This is the last assignment in the block. Once it has run, all 758 blank finals hold
		// their values.
		window_list_close = 2131166223;
		window_list_label = 2131166221;
	}
}
