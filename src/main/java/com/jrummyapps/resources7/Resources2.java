/*
 * Groups integer IDs into four nested holder classes, for strings, layouts, views and drawables,
 * so callers reach each value as Resources2.<Group>.<name>. There are no methods; the only code
 * that runs is one static initializer per nested class, which assigns every field declared without
 * an initializer. Those blank fields are not compile-time constants, so javac cannot fold them
 * into callers, and the first read of one initializes its nested class, while reading a field that
 * has an initializer does not. Each nested class is its own namespace, so the same simple name can
 * appear in two groups with different values.
 */
package com.jrummyapps.resources7;

/**
 * Final, holds only static nested classes and no fields of its own. Initializing this outer class
 * does not initialize any nested class; the JVM initializes each one separately on its own first
 * active use.
 */
public final class Resources2 {

	/** IDs for String constants **/
	public static final class StringIds {
		/** ActionBarSherlock **/
		public final static int abs__action_bar_home_description = 2131165301;
		/**
		 * Values in a run often rise by one per field, as 2131165301 to 2131165304 here, but the
		 * runs have gaps, so an ID must always be read from its field and never computed from a
		 * neighbour's value.
		 */
		public final static int abs__action_bar_up_description = 2131165302;
		/**
		 * Initialized fields like this one are constant variables, so javac copies the literal
		 * into every class that reads them. If one of these numbers is changed, each class that
		 * refers to it must be recompiled, or it keeps using the old value.
		 */
		public final static int abs__action_menu_overflow_description = 2131165303;
		public final static int abs__action_mode_done = 2131165304;
		/**
		 * The value jumps from 2131165304 on the previous field to 2131165306 here, skipping
		 * 2131165305.
		 */
		public final static int abs__activity_chooser_view_see_all = 2131165306;
		public final static int abs__activitychooserview_choose_application = 2131165307;
		public final static int abs__searchview_description_clear = 2131165308;
		public final static int abs__searchview_description_query = 2131165309;
		public final static int abs__searchview_description_search = 2131165310;
		public final static int abs__searchview_description_submit = 2131165311;
		public final static int abs__searchview_description_voice = 2131165312;
		/**
		 * Another skip: 2131165312 on abs__searchview_description_voice is followed by 2131165314
		 * here.
		 */
		public final static int abs__shareactionprovider_share_with = 2131165314;
		public final static int abs__shareactionprovider_share_with_application = 2131165315;
		/**
		 * Declarations follow name order, not value order: accept's 2131167171 comes right after
		 * 2131165315, and the next field, all_developers, gets 2131165341 in the static block.
		 * Nothing in these classes depends on the values being sorted.
		 */
		public final static int accept = 2131167171;
		/**
		 * Blank final: with no initializer here, the static block must assign it exactly once or
		 * the class does not compile. Because its value reaches callers only at run time, it
		 * cannot be a switch case label or an annotation element value, unlike accept above.
		 */
		public final static int all_developers;
		public final static int ascending;
		public final static int ask_cancel_download = 2131167181;
		public final static int cancelled_download = 2131167187;
		/**
		 * cb_never_show_again and cb_save_sort_type get 2131165467 and 2131165471 in the static
		 * block. Deleting a blank declaration while its assignment remains, or the reverse, is a
		 * compile error, so the two lists must change together.
		 */
		public final static int cb_never_show_again;
		public final static int cb_save_sort_type;
		/** Google Play Services **/
		public static final int common_google_play_services_enable_button = 2131165184;
		/**
		 * The Google Play Services group writes its modifiers as public static final rather than
		 * public final static; Java treats both orders the same, so these remain constants copied
		 * into callers. Their values, 2131165184 to 2131165203, rise by one with no gap and sit
		 * below the ActionBarSherlock values declared above them.
		 */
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
		 * create_calendar_message and create_calendar_title take 2131167196 and 2131167197,
		 * adjacent values for two names that also sort next to each other.
		 */
		public final static int create_calendar_message = 2131167196;
		public final static int create_calendar_title = 2131167197;
		public final static int db_accept = 2131165504;
		public final static int db_apply = 2131165511;
		/**
		 * db_cancel, db_exit, db_ok and db_theme_details are the blank members of the db_ group,
		 * set below to 2131165514, 2131165530, 2131165547 and 2131165568. Their neighbours, such
		 * as db_close at 2131165516, are constants, so the two kinds are interleaved by name.
		 */
		public final static int db_cancel;
		public final static int db_close = 2131165516;
		public final static int db_continue = 2131165517;
		public final static int db_exit;
		public final static int db_login = 2131165542;
		public final static int db_no = 2131165546;
		public final static int db_ok;
		/**
		 * db_ok (2131165547, set in the static block) and db_okay (2131165548) are separate fields
		 * with adjacent but different values; using one where the other is meant yields a
		 * different ID.
		 */
		public final static int db_okay = 2131165548;
		public final static int db_quit = 2131165554;
		public final static int db_save = 2131165561;
		public final static int db_theme_details;
		public final static int db_yes = 2131165575;
		public final static int debug_menu_ad_information = 2131167199;
		public final static int debug_menu_creative_preview = 2131167200;
		public final static int debug_menu_title = 2131167201;
		public final static int debug_menu_troubleshooting = 2131167202;
		public final static int decline = 2131167203;
		/**
		 * ascending and descending are both blank (2131165362 and 2131165584), so code that
		 * branches on either of them cannot use a switch with these as case labels and must
		 * compare with == instead.
		 */
		public final static int descending;
		/**
		 * dm_tc_prefs and dm_tc_theme_chooser_not_installed are blank and assigned the adjacent
		 * values 2131165732 and 2131165733.
		 */
		public final static int dm_tc_prefs;
		public final static int dm_tc_theme_chooser_not_installed;
		public final static int download_failed = 2131167212;
		public final static int download_finished = 2131167213;
		public final static int download_in_progress = 2131167215;
		public final static int downloading_file = 2131167218;
		/**
		 * dt_sort_themes, dt_unlock_features and dt_warning are blank, assigned 2131165804,
		 * 2131165806 and 2131165807; the value between the first two is held by no field of this
		 * group.
		 */
		public final static int dt_sort_themes;
		public final static int dt_unlock_features;
		public final static int dt_warning;
		public final static int favorites;
		public final static int free;
		/**
		 * i_ra, i_rtp and is_rtp are blank and used as they stand; they are set to 2131166006,
		 * 2131166007 and 2131166037.
		 */
		public final static int i_ra;
		public final static int i_rtp;
		public final static int is_rtp;
		/**
		 * loading is a constant at 2131166066, between the is_rtp value 2131166037 and the first
		 * menu item value 2131166092, matching where its name falls alphabetically.
		 */
		public final static int loading = 2131166066;
		/** Menu Items **/
		public final static int m_developer_website;
		/**
		 * Every field under the Menu Items heading, from m_developer_website through
		 * m_theme_chooser, is blank and set in the static block, for example m_filter at
		 * 2131166103 and m_filter_by_rom at 2131166104, so a switch over menu item IDs cannot use
		 * any of them as a case label.
		 */
		public final static int m_developers;
		public final static int m_downloads;
		public final static int m_email_developer;
		public final static int m_favorite;
		public final static int m_filter;
		public final static int m_filter_by_rom;
		public final static int m_preferences;
		public final static int m_price;
		public final static int m_remove_favorite;
		public final static int m_show_all;
		public final static int m_sort;
		public final static int m_theme_chooser;
		/**
		 * minimize is a constant at 2131167244 even though the blank menu fields on either side of
		 * it by name are assigned values near 2131166100.
		 */
		public final static int minimize = 2131167244;
		/**
		 * paid is blank (2131166330) while free, also blank, is 2131165959; the two are unrelated
		 * numbers despite the paired names.
		 */
		public final static int paid;
		public final static int please_wait = 2131166352;
		/**
		 * The q_ fields are blank and take consecutive values in the static block, 2131166555 for
		 * q_details through 2131166559 for q_website.
		 */
		public final static int q_details;
		public final static int q_email;
		public final static int q_google_play;
		public final static int q_uninstall;
		public final static int q_website;
		/**
		 * The sort_ fields are blank: sort_developer 2131166648, sort_price 2131166653,
		 * sort_rating 2131166654 and sort_theme_name 2131166657.
		 */
		public final static int sort_developer;
		public final static int sort_price;
		public final static int sort_rating;
		public final static int sort_theme_name;
		/**
		 * store_picture_message and store_picture_title are constants at 2131167274 and
		 * 2131167275.
		 */
		public final static int store_picture_message = 2131167274;
		public final static int store_picture_title = 2131167275;
		public final static int tb_search;
		public final static int tc_is_ra;
		public final static int title_screenshot_viewer = 2131166907;
		/**
		 * title_theme_chooser (2131166926) is a different field and value from m_theme_chooser
		 * (2131166162, set in the static block).
		 */
		public final static int title_theme_chooser = 2131166926;
		/** Toasts **/
		public final static int tst_activity_not_found = 2131167283;
		/**
		 * The Toasts group mixes kinds: tst_activity_not_found and tst_download_no_longer_exists
		 * are constants at 2131167283 and 2131167284, while tst_no_favorites below is blank and
		 * set to 2131167000.
		 */
		public final static int tst_download_no_longer_exists = 2131167284;
		public final static int tst_no_favorites;
		/**
		 * tv_free (2131167060) is a separate field from free (2131165959, set in the static
		 * block); the prefix makes them distinct IDs.
		 */
		public final static int tv_free = 2131167060;
		public final static int tv_no_theme_chooser_themes_available;
		/**
		 * The four tv_storage_label_ fields take consecutive values, 2131167078 for internal
		 * through 2131167081 for system.
		 */
		public final static int tv_storage_label_internal = 2131167078;
		public final static int tv_storage_label_memory = 2131167079;
		public final static int tv_storage_label_sd = 2131167080;
		public final static int tv_storage_label_system = 2131167081;
		/**
		 * Last StringIds declaration. A new blank field added anywhere above also needs one
		 * assignment in the static block below; a new field with an initializer needs nothing
		 * more.
		 */
		public final static int tv_used = 2131167086;

		// Assigned here so the values are not compile-time constants
		static {
			// Runs once, when StringIds is initialized, which the first read of any blank field
			// here triggers; reading a constant field does not, since its value is already in the
			// caller. The assignments follow declaration order, though Java does not require it.
			all_developers = 2131165341;
			ascending = 2131165362;
			cb_never_show_again = 2131165467;
			cb_save_sort_type = 2131165471;
			db_cancel = 2131165514;
			db_exit = 2131165530;
			db_ok = 2131165547;
			db_theme_details = 2131165568;
			descending = 2131165584;
			dm_tc_prefs = 2131165732;
			dm_tc_theme_chooser_not_installed = 2131165733;
			dt_sort_themes = 2131165804;
			dt_unlock_features = 2131165806;
			dt_warning = 2131165807;
			favorites = 2131165856;
			free = 2131165959;
			i_ra = 2131166006;
			i_rtp = 2131166007;
			is_rtp = 2131166037;
			m_developer_website = 2131166092;
			m_developers = 2131166093;
			m_downloads = 2131166096;
			m_email_developer = 2131166097;
			m_favorite = 2131166101;
			m_filter = 2131166103;
			m_filter_by_rom = 2131166104;
			m_preferences = 2131166134;
			m_price = 2131166135;
			m_remove_favorite = 2131166139;
			m_show_all = 2131166148;
			m_sort = 2131166156;
			m_theme_chooser = 2131166162;
			paid = 2131166330;
			q_details = 2131166555;
			q_email = 2131166556;
			q_google_play = 2131166557;
			q_uninstall = 2131166558;
			q_website = 2131166559;
			sort_developer = 2131166648;
			sort_price = 2131166653;
			sort_rating = 2131166654;
			sort_theme_name = 2131166657;
			tb_search = 2131166756;
			tc_is_ra = 2131166765;
			tst_no_favorites = 2131167000;
			// Last of the 46 StringIds assignments, one for each blank declaration above; an
			// unassigned or twice-assigned blank final fails compilation.
			tv_no_theme_chooser_themes_available = 2131167073;
		}
	}
	/** IDs for layout components **/
	public static final class LayoutIds {
		/** ActionBarSherlock **/
		public final static int abs__action_bar_home = 2130903040;
		/**
		 * From abs__action_bar_home at 2130903040 through abs__simple_dropdown_hint at 2130903060
		 * the values rise by one with no gap, and the Quickaction group continues at 2130903061.
		 */
		public final static int abs__action_bar_tab = 2130903041;
		public final static int abs__action_bar_tab_bar_view = 2130903042;
		public final static int abs__action_bar_title_item = 2130903043;
		public final static int abs__action_menu_item_layout = 2130903044;
		public final static int abs__action_menu_layout = 2130903045;
		public final static int abs__action_mode_bar = 2130903046;
		public final static int abs__action_mode_close_item = 2130903047;
		public final static int abs__activity_chooser_view = 2130903048;
		public final static int abs__activity_chooser_view_list_item = 2130903049;
		public final static int abs__list_menu_item_checkbox = 2130903050;
		public final static int abs__list_menu_item_icon = 2130903051;
		public final static int abs__list_menu_item_radio = 2130903052;
		public final static int abs__popup_menu_item_layout = 2130903053;
		public final static int abs__screen_action_bar = 2130903054;
		public final static int abs__screen_action_bar_overlay = 2130903055;
		public final static int abs__screen_simple = 2130903056;
		public final static int abs__screen_simple_overlay_action_mode = 2130903057;
		public final static int abs__search_dropdown_item_icons_2line = 2130903058;
		public final static int abs__search_view = 2130903059;
		public final static int abs__simple_dropdown_hint = 2130903060;
		/** Quickaction **/
		public static final int action_item = 2130903061;
		/**
		 * action_item_horizontal and action_item_vertical follow action_item at 2130903062 and
		 * 2130903063.
		 */
		public static final int action_item_horizontal = 2130903062;
		public static final int action_item_vertical = 2130903063;
		/**
		 * collapsible_edittext is blank, set to 2130903107 in the static block, while
		 * dialog_list_item just below is a constant at 2130903133.
		 */
		public final static int collapsible_edittext;
		public final static int dialog_list_item = 2130903133;
		public final static int dialog_main = 2130903134;
		public final static int linear_colorbar = 2130903174;
		/**
		 * lv_main is blank (2130903191), as are tc_list_item and tc_theme_details (2130903254 and
		 * 2130903255); the other LayoutIds fields are constants.
		 */
		public final static int lv_main;
		public static final int popup_horizontal = 2130903203;
		public static final int popup_vertical = 2130903204;
		public static final int quickaction = 2130903212;
		/**
		 * The rummy__ layouts take consecutive values 2130903223 to 2130903225.
		 */
		public final static int rummy__download_notification = 2130903223;
		public final static int rummy__list_item_download = 2130903224;
		public final static int rummy__pinned_section_header_holo = 2130903225;
		public final static int sherlock_spinner_dropdown_item = 2130903232;
		public final static int sherlock_spinner_item = 2130903233;
		/**
		 * sv_screenshot and sv_screenshot_viewer (2130903248 and 2130903249) are layout IDs,
		 * separate from ViewIds.screenshot.
		 */
		public static final int sv_screenshot = 2130903248;
		public static final int sv_screenshot_viewer = 2130903249;
		public final static int tc_list_item;
		public final static int tc_theme_details;

		// Assigned here so the values are not compile-time constants
		static {
			// Only four LayoutIds fields are blank, and this block assigns those four; reading any
			// of them first triggers this block.
			collapsible_edittext = 2130903107;
			lv_main = 2130903191;
			tc_list_item = 2130903254;
			tc_theme_details = 2130903255;
		}
	}

	/** IDs for all views **/
	public static final class ViewIds {
		// ActionBarSherlock
		public final static int abs__action_bar = 2131624015;
		/**
		 * Values in ViewIds do not follow declaration order even within one prefix:
		 * abs__action_bar at 2131624015 comes before abs__action_bar_container at 2131624014 and
		 * abs__action_bar_subtitle at 2131624000, so no lookup may assume sorted values.
		 */
		public final static int abs__action_bar_container = 2131624014;
		public final static int abs__action_bar_subtitle = 2131624000;
		public final static int abs__action_bar_title = 2131623999;
		public final static int abs__action_context_bar = 2131624016;
		/**
		 * abs__action_menu_divider and abs__action_menu_presenter hold 2131623936 and 2131623937,
		 * values far below the abs__action_bar fields declared just above them.
		 */
		public final static int abs__action_menu_divider = 2131623936;
		public final static int abs__action_menu_presenter = 2131623937;
		public final static int abs__action_mode_bar = 2131624020;
		public final static int abs__action_mode_bar_stub = 2131624019;
		public final static int abs__action_mode_close_button = 2131624003;
		public final static int abs__activity_chooser_view_content = 2131624004;
		public final static int abs__checkbox = 2131624011;
		public final static int abs__content = 2131624017;
		public final static int abs__default_activity_button = 2131624007;
		public final static int abs__expand_activities_button = 2131624005;
		public final static int abs__home = 2131623938;
		public final static int abs__icon = 2131624009;
		public final static int abs__image = 2131624006;
		public final static int abs__imageButton = 2131624001;
		public final static int abs__list_item = 2131624008;
		public final static int abs__progress_circular = 2131623939;
		public final static int abs__progress_horizontal = 2131623940;
		public final static int abs__radio = 2131624012;
		public final static int abs__search_badge = 2131624023;
		public final static int abs__search_bar = 2131624022;
		public final static int abs__search_button = 2131624024;
		public final static int abs__search_close_btn = 2131624029;
		public final static int abs__search_edit_frame = 2131624025;
		public final static int abs__search_go_btn = 2131624031;
		public final static int abs__search_mag_icon = 2131624026;
		public final static int abs__search_plate = 2131624027;
		public final static int abs__search_src_text = 2131624028;
		public final static int abs__search_voice_btn = 2131624032;
		public final static int abs__shortcut = 2131624013;
		public final static int abs__split_action_bar = 2131624018;
		public final static int abs__submit_area = 2131624030;
		public final static int abs__textButton = 2131624002;
		public final static int abs__title = 2131624010;
		public final static int abs__up = 2131623941;
		/**
		 * action_item here (2131624033) is a different field from LayoutIds.action_item
		 * (2130903061). The nested class name tells them apart; with on-demand static imports of
		 * both groups, the bare name action_item becomes ambiguous and will not compile.
		 */
		public final static int action_item = 2131624033;
		public final static int adjust_height = 2131623971;
		public final static int adjust_width = 2131623972;
		/**
		 * arrow_down (2131624758) and arrow_up (2131624757) also exist in DrawableIds with other
		 * values, so each use must name the group it means.
		 */
		public final static int arrow_down = 2131624758;
		public final static int arrow_up = 2131624757;
		public final static int auto = 2131623986;
		public final static int border1 = 2131624973;
		public final static int border2 = 2131624975;
		public final static int bottom = 2131623995;
		public final static int checkbox = 2131624261;
		public final static int checkbox_layout = 2131624430;
		public final static int dark = 2131623987;
		public final static int date = 2131624152;
		/**
		 * description is blank (2131624489), while description_title on the next line is a
		 * constant at 2131624817; a shared prefix says nothing about closeness of values.
		 */
		public final static int description;
		public final static int description_title = 2131624817;
		public final static int developer;
		public final static int dialog_button_divider = 2131624450;
		public final static int dialog_buttons = 2131624451;
		public final static int dialog_checkbox = 2131624449;
		public final static int dialog_edittext = 2131624448;
		public final static int dialog_gridview = 2131624447;
		public final static int dialog_listview = 2131624446;
		public final static int dialog_message = 2131624436;
		public final static int dialog_progress_indeterminate = 2131624438;
		public final static int dialog_webview = 2131624445;
		public final static int disableHome = 2131623977;
		/**
		 * downloads is blank, set to 2131624974, between border1 at 2131624973 and border2 at
		 * 2131624975.
		 */
		public final static int downloads;
		public final static int edit_query = 2131624021;
		public final static int empty_listview_layout = 2131624294;
		public final static int empty_space = 2131624720;
		public final static int empty_space2 = 2131624902;
		public final static int filename = 2131624612;
		public final static int footer = 2131624806;
		public final static int freeStorageText = 2131624640;
		public final static int gridview = 2131624535;
		public final static int header2 = 2131624804;
		public final static int homeAsUp = 2131623978;
		public final static int horizontal_progress_bar = 2131624441;
		public final static int horizontal_progress_count = 2131624443;
		public final static int horizontal_progress_message = 2131624444;
		public final static int horizontal_progress_percent = 2131624442;
		public final static int hsv_screenshots;
		/**
		 * icon and icon_placeholder are blank (2131624143 and 2131624252), while icon_holder and
		 * icon_only between them are constants.
		 */
		public final static int icon;
		public final static int icon_holder = 2131624654;
		public final static int icon_only = 2131623984;
		public final static int icon_placeholder;
		/**
		 * indicator here (2131624036) is distinct from DrawableIds.indicator (2130838117).
		 */
		public final static int indicator = 2131624036;
		public final static int info = 2131624641;
		public final static int iv_icon = 2131624034;
		public final static int label = 2131624133;
		public final static int layout_dialog_title = 2131624418;
		public final static int layout_dialog_view = 2131624422;
		public final static int layout_horizontal_progress = 2131624440;
		public final static int layout_indeterminate_progress = 2131624437;
		public final static int light = 2131623988;
		public final static int linearbar = 2131624636;
		public final static int listMode = 2131623974;
		/**
		 * listview is blank (2131624078), while listview_emptytext and listview_progress are
		 * constants at 2131624296 and 2131624295.
		 */
		public final static int listview;
		public final static int listview_emptytext = 2131624296;
		public final static int listview_progress = 2131624295;
		/**
		 * main and name are blank, set to 2131624144 and 2131624147.
		 */
		public final static int main;
		public final static int name;
		public final static int negative_button_divider = 2131624453;
		public final static int negative_dialog_button = 2131624452;
		public final static int neutral_dialog_button = 2131624454;
		public final static int none = 2131623973;
		public final static int normal = 2131623975;
		public final static int notif_icon = 2131624894;
		public final static int notif_icon_background = 2131624893;
		public final static int notif_msg = 2131624896;
		public final static int notif_msg_right = 2131624899;
		public final static int notif_progress = 2131624897;
		public final static int notif_small_msg = 2131624898;
		public final static int notif_time = 2131624895;
		public final static int pager = 2131624037;
		public final static int positive_button_divider = 2131624455;
		public final static int positive_dialog_button = 2131624456;
		public final static int price;
		public final static int progress_bar = 2131624493;
		public final static int progress_indeterminate_message = 2131624439;
		public final static int radiobutton = 2131624431;
		/**
		 * rating is blank (2131624151); price above is blank too (2131624972).
		 */
		public final static int rating;
		public final static int screenshot = 2131624960;
		/**
		 * screenshots is blank (2131624614), unrelated to the constant screenshot at 2131624960
		 * above it.
		 */
		public final static int screenshots;
		public final static int scroll = 2131624805;
		public final static int scroll_dialog_message = 2131624435;
		public final static int scroller = 2131624755;
		public final static int scrollview = 2131623948;
		public final static int searchbar = 2131624320;
		public final static int section_header_divider = 2131624754;
		public final static int section_header_text = 2131624753;
		public final static int showCustom = 2131623979;
		public final static int showHome = 2131623980;
		public final static int showTitle = 2131623981;
		public final static int site = 2131624900;
		public final static int small_message = 2131624674;
		public final static int standard = 2131623967;
		public final static int storageChartLabel = 2131624639;
		public final static int storage_color_bar = 2131624637;
		public final static int sublabel = 2131624432;
		public final static int subtitle_text = 2131624421;
		public final static int tabMode = 2131623976;
		public final static int title_checkbox = 2131624434;
		public final static int title_divider = 2131624350;
		public final static int title_icon = 2131624419;
		public final static int title_progress = 2131624433;
		public final static int title_text = 2131624420;
		public final static int top = 2131623996;
		public final static int tracks = 2131624756;
		public final static int triangle = 2131623993;
		public final static int tv_title = 2131624035;
		public final static int underline = 2131623994;
		public final static int useLogo = 2131623982;
		public final static int usedStorageText = 2131624638;
		public final static int website_icon = 2131624901;
		public final static int wide = 2131623985;
		/**
		 * Last ViewIds declaration; the twelve blank ones above are set in the following block.
		 */
		public final static int wrap_content = 2131623983;

		// Assigned here so the values are not compile-time constants
		static {
			// Assigns the twelve blank ViewIds fields, description through screenshots, on first
			// initialization of ViewIds.
			description = 2131624489;
			developer = 2131624616;
			downloads = 2131624974;
			hsv_screenshots = 2131624613;
			icon = 2131624143;
			icon_placeholder = 2131624252;
			listview = 2131624078;
			main = 2131624144;
			name = 2131624147;
			price = 2131624972;
			rating = 2131624151;
			// Last ViewIds assignment; any blank field added above needs a line here.
			screenshots = 2131624614;
		}
	}

	/** IDs for drawables **/
	public static final class DrawableIds {
		/**
		 * From ab_bottom_solid_dark at 2130837504 through abs__toast_frame at 2130837620 the
		 * values rise by one with no gap, crossing the ActionBarSherlock heading below.
		 */
		public final static int ab_bottom_solid_dark = 2130837504;
		public final static int ab_solid_dark = 2130837505;
		public final static int ab_solid_dark_holo = 2130837506;
		public final static int ab_stacked_solid_dark = 2130837507;
		public final static int ab_transparent_dark = 2130837508;
		/** ActionBarSherlock **/
		public final static int abs__ab_bottom_solid_dark_holo = 2130837509;
		public final static int abs__ab_bottom_solid_inverse_holo = 2130837510;
		public final static int abs__ab_bottom_solid_light_holo = 2130837511;
		public final static int abs__ab_bottom_transparent_dark_holo = 2130837512;
		public final static int abs__ab_bottom_transparent_light_holo = 2130837513;
		public final static int abs__ab_share_pack_holo_dark = 2130837514;
		public final static int abs__ab_share_pack_holo_light = 2130837515;
		public final static int abs__ab_solid_dark_holo = 2130837516;
		public final static int abs__ab_solid_light_holo = 2130837517;
		public final static int abs__ab_solid_shadow_holo = 2130837518;
		public final static int abs__ab_stacked_solid_dark_holo = 2130837519;
		public final static int abs__ab_stacked_solid_light_holo = 2130837520;
		public final static int abs__ab_stacked_transparent_dark_holo = 2130837521;
		public final static int abs__ab_stacked_transparent_light_holo = 2130837522;
		public final static int abs__ab_transparent_dark_holo = 2130837523;
		public final static int abs__ab_transparent_light_holo = 2130837524;
		public final static int abs__activated_background_holo_dark = 2130837525;
		public final static int abs__activated_background_holo_light = 2130837526;
		public final static int abs__btn_cab_done_default_holo_dark = 2130837527;
		public final static int abs__btn_cab_done_default_holo_light = 2130837528;
		public final static int abs__btn_cab_done_focused_holo_dark = 2130837529;
		public final static int abs__btn_cab_done_focused_holo_light = 2130837530;
		public final static int abs__btn_cab_done_holo_dark = 2130837531;
		public final static int abs__btn_cab_done_holo_light = 2130837532;
		public final static int abs__btn_cab_done_pressed_holo_dark = 2130837533;
		public final static int abs__btn_cab_done_pressed_holo_light = 2130837534;
		public final static int abs__cab_background_bottom_holo_dark = 2130837535;
		public final static int abs__cab_background_bottom_holo_light = 2130837536;
		public final static int abs__cab_background_top_holo_dark = 2130837537;
		public final static int abs__cab_background_top_holo_light = 2130837538;
		public final static int abs__ic_ab_back_holo_dark = 2130837539;
		public final static int abs__ic_ab_back_holo_light = 2130837540;
		public final static int abs__ic_cab_done_holo_dark = 2130837541;
		public final static int abs__ic_cab_done_holo_light = 2130837542;
		public final static int abs__ic_clear = 2130837543;
		public final static int abs__ic_clear_disabled = 2130837544;
		public final static int abs__ic_clear_holo_light = 2130837545;
		public final static int abs__ic_clear_normal = 2130837546;
		public final static int abs__ic_clear_search_api_disabled_holo_light = 2130837547;
		public final static int abs__ic_clear_search_api_holo_light = 2130837548;
		public final static int abs__ic_commit_search_api_holo_dark = 2130837549;
		public final static int abs__ic_commit_search_api_holo_light = 2130837550;
		public final static int abs__ic_go = 2130837551;
		public final static int abs__ic_go_search_api_holo_light = 2130837552;
		public final static int abs__ic_menu_moreoverflow_holo_dark = 2130837553;
		public final static int abs__ic_menu_moreoverflow_holo_light = 2130837554;
		public final static int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837555;
		public final static int abs__ic_menu_moreoverflow_normal_holo_light = 2130837556;
		public final static int abs__ic_menu_share_holo_dark = 2130837557;
		public final static int abs__ic_menu_share_holo_light = 2130837558;
		public final static int abs__ic_search = 2130837559;
		public final static int abs__ic_search_api_holo_light = 2130837560;
		public final static int abs__ic_voice_search = 2130837561;
		public final static int abs__ic_voice_search_api_holo_light = 2130837562;
		public final static int abs__item_background_holo_dark = 2130837563;
		public final static int abs__item_background_holo_light = 2130837564;
		public final static int abs__list_activated_holo = 2130837565;
		public final static int abs__list_divider_holo_dark = 2130837566;
		public final static int abs__list_divider_holo_light = 2130837567;
		public final static int abs__list_focused_holo = 2130837568;
		public final static int abs__list_longpressed_holo = 2130837569;
		public final static int abs__list_pressed_holo_dark = 2130837570;
		public final static int abs__list_pressed_holo_light = 2130837571;
		public final static int abs__list_selector_background_transition_holo_dark = 2130837572;
		public final static int abs__list_selector_background_transition_holo_light = 2130837573;
		public final static int abs__list_selector_disabled_holo_dark = 2130837574;
		public final static int abs__list_selector_disabled_holo_light = 2130837575;
		public final static int abs__list_selector_holo_dark = 2130837576;
		public final static int abs__list_selector_holo_light = 2130837577;
		public final static int abs__menu_dropdown_panel_holo_dark = 2130837578;
		public final static int abs__menu_dropdown_panel_holo_light = 2130837579;
		public final static int abs__progress_bg_holo_dark = 2130837580;
		public final static int abs__progress_bg_holo_light = 2130837581;
		public final static int abs__progress_horizontal_holo_dark = 2130837582;
		public final static int abs__progress_horizontal_holo_light = 2130837583;
		public final static int abs__progress_medium_holo = 2130837584;
		public final static int abs__progress_primary_holo_dark = 2130837585;
		public final static int abs__progress_primary_holo_light = 2130837586;
		public final static int abs__progress_secondary_holo_dark = 2130837587;
		public final static int abs__progress_secondary_holo_light = 2130837588;
		public final static int abs__search_dropdown_dark = 2130837589;
		public final static int abs__search_dropdown_light = 2130837590;
		public final static int abs__spinner_48_inner_holo = 2130837591;
		public final static int abs__spinner_48_outer_holo = 2130837592;
		public final static int abs__spinner_ab_default_holo_dark = 2130837593;
		public final static int abs__spinner_ab_default_holo_light = 2130837594;
		public final static int abs__spinner_ab_disabled_holo_dark = 2130837595;
		public final static int abs__spinner_ab_disabled_holo_light = 2130837596;
		public final static int abs__spinner_ab_focused_holo_dark = 2130837597;
		public final static int abs__spinner_ab_focused_holo_light = 2130837598;
		public final static int abs__spinner_ab_holo_dark = 2130837599;
		public final static int abs__spinner_ab_holo_light = 2130837600;
		public final static int abs__spinner_ab_pressed_holo_dark = 2130837601;
		public final static int abs__spinner_ab_pressed_holo_light = 2130837602;
		public final static int abs__tab_indicator_ab_holo = 2130837603;
		public final static int abs__tab_selected_focused_holo = 2130837604;
		public final static int abs__tab_selected_holo = 2130837605;
		public final static int abs__tab_selected_pressed_holo = 2130837606;
		public final static int abs__tab_unselected_pressed_holo = 2130837607;
		public final static int abs__textfield_search_default_holo_dark = 2130837608;
		public final static int abs__textfield_search_default_holo_light = 2130837609;
		public final static int abs__textfield_search_right_default_holo_dark = 2130837610;
		public final static int abs__textfield_search_right_default_holo_light = 2130837611;
		public final static int abs__textfield_search_right_selected_holo_dark = 2130837612;
		public final static int abs__textfield_search_right_selected_holo_light = 2130837613;
		public final static int abs__textfield_search_selected_holo_dark = 2130837614;
		public final static int abs__textfield_search_selected_holo_light = 2130837615;
		public final static int abs__textfield_searchview_holo_dark = 2130837616;
		public final static int abs__textfield_searchview_holo_light = 2130837617;
		public final static int abs__textfield_searchview_right_holo_dark = 2130837618;
		public final static int abs__textfield_searchview_right_holo_light = 2130837619;
		public final static int abs__toast_frame = 2130837620;
		/**
		 * action_item_btn is 2130837622, one past the 2130837621 that follows abs__toast_frame's
		 * 2130837620, which no field here holds.
		 */
		public final static int action_item_btn = 2130837622;
		public final static int action_item_selected = 2130837623;
		public final static int activated_background_holo_dark = 2130837624;
		/**
		 * ad and appicon are blank, set to 2130837625 and 2130837632 in the static block.
		 */
		public final static int ad;
		public final static int appicon;
		/**
		 * arrow_down and arrow_up here (2130837640 and 2130837641) are drawable IDs, separate from
		 * the ViewIds fields of the same names.
		 */
		public final static int arrow_down = 2130837640;
		public final static int arrow_up = 2130837641;
		public final static int bg_fade = 2130837649;
		public final static int bg_repeat_dark_theme = 2130837652;
		public final static int btn_check_holo_dark = 2130837671;
		public final static int btn_check_holo_light = 2130837672;
		public final static int btn_check_off_disabled_focused_holo_dark = 2130837673;
		public final static int btn_check_off_disabled_focused_holo_light = 2130837674;
		public final static int btn_check_off_disabled_holo_dark = 2130837675;
		public final static int btn_check_off_disabled_holo_light = 2130837676;
		public final static int btn_check_off_focused_holo_dark = 2130837677;
		public final static int btn_check_off_focused_holo_light = 2130837678;
		public final static int btn_check_off_holo_dark = 2130837679;
		public final static int btn_check_off_holo_light = 2130837680;
		public final static int btn_check_off_pressed_holo_dark = 2130837681;
		public final static int btn_check_off_pressed_holo_light = 2130837682;
		public final static int btn_check_on_disabled_focused_holo_dark = 2130837683;
		public final static int btn_check_on_disabled_focused_holo_light = 2130837684;
		public final static int btn_check_on_disabled_holo_dark = 2130837685;
		public final static int btn_check_on_disabled_holo_light = 2130837686;
		public final static int btn_check_on_focused_holo_dark = 2130837687;
		public final static int btn_check_on_focused_holo_light = 2130837688;
		public final static int btn_check_on_holo_dark = 2130837689;
		public final static int btn_check_on_holo_light = 2130837690;
		public final static int btn_check_on_pressed_holo_dark = 2130837691;
		public final static int btn_check_on_pressed_holo_light = 2130837692;
		public final static int btn_default_disabled_focused_holo_dark = 2130837696;
		public final static int btn_default_disabled_holo_dark = 2130837697;
		public final static int btn_default_focused_holo_dark = 2130837698;
		public final static int btn_default_holo_dark = 2130837699;
		public final static int btn_default_normal_holo_dark = 2130837700;
		public final static int btn_default_pressed_holo_dark = 2130837701;
		public final static int btn_radio_holo_dark = 2130837717;
		public final static int btn_radio_holo_light = 2130837718;
		public final static int btn_radio_off_disabled_focused_holo_dark = 2130837719;
		public final static int btn_radio_off_disabled_focused_holo_light = 2130837720;
		public final static int btn_radio_off_disabled_holo_dark = 2130837721;
		public final static int btn_radio_off_disabled_holo_light = 2130837722;
		public final static int btn_radio_off_focused_holo_dark = 2130837723;
		public final static int btn_radio_off_focused_holo_light = 2130837724;
		public final static int btn_radio_off_holo_dark = 2130837725;
		public final static int btn_radio_off_holo_light = 2130837726;
		public final static int btn_radio_off_pressed_holo_dark = 2130837727;
		public final static int btn_radio_off_pressed_holo_light = 2130837728;
		public final static int btn_radio_on_disabled_focused_holo_dark = 2130837729;
		public final static int btn_radio_on_disabled_focused_holo_light = 2130837730;
		public final static int btn_radio_on_disabled_holo_dark = 2130837731;
		public final static int btn_radio_on_disabled_holo_light = 2130837732;
		public final static int btn_radio_on_focused_holo_dark = 2130837733;
		public final static int btn_radio_on_focused_holo_light = 2130837734;
		public final static int btn_radio_on_holo_dark = 2130837735;
		public final static int btn_radio_on_holo_light = 2130837736;
		public final static int btn_radio_on_pressed_holo_dark = 2130837737;
		public final static int btn_radio_on_pressed_holo_light = 2130837738;
		public final static int btn_rating_star_off_focused_holo_dark = 2130837739;
		public final static int btn_rating_star_off_normal_holo_dark = 2130837740;
		public final static int btn_rating_star_off_pressed_holo_dark = 2130837741;
		public final static int btn_rating_star_on_focused_holo_dark = 2130837742;
		public final static int btn_rating_star_on_normal_holo_dark = 2130837743;
		public final static int btn_rating_star_on_pressed_holo_dark = 2130837744;
		public final static int btn_toggle_holo_dark = 2130837747;
		public final static int btn_toggle_off_disabled_focused_holo_dark = 2130837748;
		public final static int btn_toggle_off_disabled_holo_dark = 2130837749;
		public final static int btn_toggle_off_focused_holo_dark = 2130837750;
		public final static int btn_toggle_off_normal_holo_dark = 2130837751;
		public final static int btn_toggle_off_pressed_holo_dark = 2130837752;
		public final static int btn_toggle_on_disabled_focused_holo_dark = 2130837753;
		public final static int btn_toggle_on_disabled_holo_dark = 2130837754;
		public final static int btn_toggle_on_focused_holo_dark = 2130837755;
		public final static int btn_toggle_on_normal_holo_dark = 2130837756;
		public final static int btn_toggle_on_pressed_holo_dark = 2130837757;
		public final static int btn_transparent = 2130837758;
		public final static int btn_transparent_pressed = 2130837759;
		/**
		 * This common_ group uses the public static final order; all entries from
		 * common_full_open_on_phone at 2130837821 through common_ic_googleplayservices at
		 * 2130837842 rise by one.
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
		public final static int dialog_bg_ics = 2130837853;
		public final static int dialog_full_holo_dark = 2130837854;
		public final static int dialog_full_holo_light = 2130837855;
		public final static int edit_text_holo_dark = 2130837867;
		public final static int edit_text_holo_light = 2130837868;
		public final static int fastscroll_thumb_default_holo = 2130837875;
		public final static int fastscroll_thumb_holo = 2130837876;
		public final static int fastscroll_thumb_pressed_holo = 2130837877;
		/**
		 * favorite is blank (2130837878), one past fastscroll_thumb_pressed_holo's 2130837877.
		 */
		public final static int favorite;
		public final static int guide_line = 2130837926;
		public final static int gv_border_black = 2130837927;
		public final static int gv_border_light = 2130837928;
		/**
		 * ic_action_cancel_dark, ic_action_favorite_dark and ic_action_search_dark are blank
		 * (2130837946, 2130837964, 2130838004), while ic_action_download and ic_action_google_play
		 * are constants.
		 */
		public final static int ic_action_cancel_dark;
		public final static int ic_action_download = 2130837958;
		public final static int ic_action_favorite_dark;
		public final static int ic_action_google_play = 2130837974;
		public final static int ic_action_search_dark;
		/**
		 * ic_launcher_theme_chooser_themes is blank, set to 2130838060.
		 */
		public final static int ic_launcher_theme_chooser_themes;
		public final static int ic_stat_alert = 2130838092;
		/**
		 * indicator here (2130838117) differs from ViewIds.indicator (2131624036).
		 */
		public final static int indicator = 2130838117;
		public final static int list_activated_holo = 2130838122;
		public final static int list_divider_holo_dark = 2130838124;
		public final static int list_focused_dark = 2130838125;
		public final static int list_focused_holo = 2130838126;
		public final static int list_longpressed_holo = 2130838128;
		public final static int list_pressed_holo_dark = 2130838130;
		public final static int list_pressed_holo_light = 2130838131;
		public final static int list_selector_background_transition_holo_dark = 2130838132;
		public final static int list_selector_background_transition_holo_light = 2130838133;
		public final static int list_selector_disabled_holo_dark = 2130838134;
		public final static int list_selector_disabled_holo_light = 2130838135;
		public final static int list_selector_holo_dark = 2130838137;
		public final static int list_selector_holo_light = 2130838138;
		public final static int menu_dropdown_panel_dark = 2130838157;
		public final static int menu_hardkey_panel_dark = 2130838158;
		public final static int new_indicator = 2130838160;
		public final static int pattern_dark_theme = 2130838174;
		/**
		 * popup is one of the few fields outside a named group written public static final; it is
		 * still a constant at 2130838179.
		 */
		public static final int popup = 2130838179;
		public final static int pressed_background_dark = 2130838180;
		public final static int progress_bg_dark = 2130838183;
		public final static int progress_bg_holo_dark = 2130838185;
		public final static int progress_bg_holo_light = 2130838186;
		public final static int progress_horizontal_dark = 2130838187;
		public final static int progress_horizontal_holo_dark = 2130838188;
		public final static int progress_horizontal_holo_light = 2130838189;
		public final static int progress_indeterminate_horizontal_holo_dark = 2130838190;
		public final static int progress_indeterminate_horizontal_holo_light = 2130838191;
		public final static int progress_primary_dark = 2130838193;
		public final static int progress_primary_holo = 2130838194;
		public final static int progress_secondary_dark = 2130838195;
		public final static int progress_secondary_holo = 2130838196;
		public final static int progressbar_indeterminate_holo1 = 2130838198;
		public final static int progressbar_indeterminate_holo2 = 2130838199;
		public final static int progressbar_indeterminate_holo3 = 2130838200;
		public final static int progressbar_indeterminate_holo4 = 2130838201;
		public final static int progressbar_indeterminate_holo5 = 2130838202;
		public final static int progressbar_indeterminate_holo6 = 2130838203;
		public final static int progressbar_indeterminate_holo7 = 2130838204;
		public final static int progressbar_indeterminate_holo8 = 2130838205;
		/** Quickaction **/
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
		public final static int rate_star_small_half_holo_dark = 2130838221;
		public final static int rate_star_small_off_holo_dark = 2130838222;
		public final static int rate_star_small_on_holo_dark = 2130838223;
		public final static int ratingbar_full_empty_holo_dark = 2130838224;
		public final static int ratingbar_full_filled_holo_dark = 2130838225;
		public final static int ratingbar_full_holo_dark = 2130838226;
		public final static int ratingbar_small_holo_dark = 2130838227;
		public static final int romtoolbox_ad = 2130838228;
		public static final int romtoolbox_ad_pressed = 2130838229;
		public final static int scrubber_control_disabled_holo = 2130838233;
		public final static int scrubber_control_focused_holo = 2130838234;
		public final static int scrubber_control_normal_holo = 2130838235;
		public final static int scrubber_control_pressed_holo = 2130838236;
		public final static int scrubber_control_selector_holo_dark = 2130838237;
		public final static int scrubber_primary_holo = 2130838238;
		public final static int scrubber_progress_horizontal_holo_dark = 2130838239;
		public final static int scrubber_secondary_holo = 2130838240;
		public final static int scrubber_track_holo_dark = 2130838241;
		public final static int selectable_background_dark = 2130838254;
		public final static int spinner_ab_default_dark = 2130838272;
		public final static int spinner_ab_disabled_dark = 2130838273;
		public final static int spinner_ab_focused_dark = 2130838274;
		public final static int spinner_ab_pressed_dark = 2130838275;
		public final static int spinner_background_ab_dark = 2130838276;
		public final static int spinner_background_holo_dark = 2130838277;
		public final static int spinner_default_holo_dark = 2130838278;
		public final static int spinner_disabled_holo_dark = 2130838279;
		public final static int spinner_focused_holo_dark = 2130838280;
		public final static int spinner_pressed_holo_dark = 2130838283;
		public final static int switch_bg_disabled_holo_dark = 2130838295;
		public final static int switch_bg_focused_holo_dark = 2130838297;
		public final static int switch_bg_holo_dark = 2130838299;
		public final static int switch_inner_holo_dark = 2130838301;
		public final static int switch_thumb_activated_holo_dark = 2130838303;
		public final static int switch_thumb_disabled_holo_dark = 2130838305;
		public final static int switch_thumb_holo_dark = 2130838307;
		public final static int switch_thumb_pressed_holo_dark = 2130838309;
		public final static int switch_track_holo_dark = 2130838311;
		/**
		 * sym_def_app_icon is blank, set to 2130838313.
		 */
		public final static int sym_def_app_icon;
		public final static int tab_indicator_ab_dark = 2130838315;
		public final static int tab_selected_dark = 2130838316;
		public final static int tab_selected_focused_dark = 2130838317;
		public final static int tab_selected_pressed_dark = 2130838318;
		public final static int tab_unselected_focused_dark = 2130838319;
		public final static int tab_unselected_pressed_dark = 2130838320;
		/** Toolbar Icons **/
		public static final int tb_cancel;
		public static final int tb_delete;
		public static final int tb_send;
		/**
		 * tb_share is a constant at 2130838344, one above tb_send's value.
		 */
		public static final int tb_share = 2130838344;
		public final static int textfield_activated_holo_dark = 2130838352;
		public final static int textfield_activated_holo_light = 2130838353;
		public final static int textfield_default_holo_dark = 2130838354;
		public final static int textfield_default_holo_light = 2130838355;
		public final static int textfield_disabled_focused_holo_dark = 2130838356;
		public final static int textfield_disabled_focused_holo_light = 2130838357;
		public final static int textfield_disabled_holo_dark = 2130838358;
		public final static int textfield_disabled_holo_light = 2130838359;
		public final static int textfield_focused_holo_dark = 2130838360;
		public final static int textfield_focused_holo_light = 2130838361;
		/**
		 * trans is a constant at 2130838371.
		 */
		public final static int trans = 2130838371;
		/** Vertical ViewPagerIndicator **/
		public static final int vpi__tab_indicator = 2130838378;
		public static final int vpi__tab_selected_focused_holo = 2130838379;
		public static final int vpi__tab_selected_holo = 2130838380;
		public static final int vpi__tab_selected_pressed_holo = 2130838381;
		public static final int vpi__tab_unselected_focused_holo = 2130838382;
		public static final int vpi__tab_unselected_holo = 2130838383;
		public static final int vpi__tab_unselected_pressed_holo = 2130838384;

		// Assigned here so the values are not compile-time constants
		static {
			// Assigns the eleven blank DrawableIds fields, ad through tb_send, once, on first
			// initialization of DrawableIds.
			ad = 2130837625;
			appicon = 2130837632;
			favorite = 2130837878;
			ic_action_cancel_dark = 2130837946;
			ic_action_favorite_dark = 2130837964;
			ic_action_search_dark = 2130838004;
			ic_launcher_theme_chooser_themes = 2130838060;
			sym_def_app_icon = 2130838313;
			tb_cancel = 2130838325;
			tb_delete = 2130838328;
			// Last DrawableIds assignment; the blank declarations above and these lines must stay
			// in one-to-one match.
			tb_send = 2130838343;
		}
	}
}
