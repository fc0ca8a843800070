/*
 * Groups int id constants into four nested holder classes (Id, Strings, Layouts, Drawables), and
 * callers read them by qualified name, such as Resources2.Id.chart. There are no methods and no
 * instance state; the only behaviour is each holder's static initializer, which sets the fields
 * declared without a value. Fields that have an initializer are constant variables, so their
 * numbers are copied into calling code at compile time. Fields set in a static block are instead
 * read from the holder at run time, which first initializes that holder. The same name can appear
 * in several holders with unrelated values, so the holder qualifier decides which int a caller
 * gets.
 */
package com.jrummyapps.resources6;

/**
 * Resources2 has no fields or methods of its own and only namespaces the four holders. Each holder
 * is a static nested class, so initializing Resources2 does not initialize any holder, and
 * initializing one holder does not initialize another. Each holder's static block runs when that
 * holder is first initialized, for example on the first read of a field that the block sets.
 */
public final class Resources2 {

    /**
     * Every value in Id lies between 2131623936 (abs__action_menu_divider) and 2131624993
     * (background). That range does not overlap the values in Strings (2131165184 to 2131167284),
     * Layouts (2130903040 to 2130903237) or Drawables (2130837504 to 2130838384). An Id value from
     * this file therefore never equals a value from another holder here, yet all of them are plain
     * int, so the compiler cannot catch a mix-up.
     */
    public static final class Id {

        /**
         * Declaration order does not follow value order. abs__action_bar is 2131624015, the next
         * field, abs__action_bar_container, is 2131624014, and abs__action_bar_subtitle is
         * 2131624000. Code must not assume that a later field has a larger value or that
         * neighbouring fields differ by one.
         */
        public static final int abs__action_bar = 2131624015;

        public static final int abs__action_bar_container = 2131624014;

        public static final int abs__action_bar_subtitle = 2131624000;

        public static final int abs__action_bar_title = 2131623999;

        public static final int abs__action_context_bar = 2131624016;

        /**
         * This field, together with abs__action_menu_presenter, abs__home, abs__progress_circular,
         * abs__progress_horizontal and abs__up, holds the six lowest Id values, 2131623936 through
         * 2131623941. Each is one above the last, although the six are spread through the
         * alphabetical listing.
         */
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
         * Id.action_item is 2131624033, while Layouts.action_item is 2130903061. These are two
         * separate fields, and code that uses the bare name action_item must make clear through
         * the qualifier or its imports which holder it means.
         */
        public static final int action_item = 2131624033;

        public static final int adjust_height = 2131623971;

        public static final int adjust_width = 2131623972;

        /**
         * arrow_down and arrow_up here (2131624758 and 2131624757) share their names with
         * Drawables.arrow_down and Drawables.arrow_up (2130837640 and 2130837641). Passing the
         * wrong holder's field still compiles, because every field is an int.
         */
        public static final int arrow_down = 2131624758;

        public static final int arrow_up = 2131624757;

        public static final int auto = 2131623986;

        public static final int background = 2131624993;

        /**
         * benchmark_checkbox is a blank final with no initializer. The compiler therefore requires
         * the static block below to assign it exactly once: dropping its assignment or adding a
         * second one is a compile error. Every read of it compiles to a field access on Id, not to
         * the literal 2131624915.
         */
        public static final int benchmark_checkbox;

        public static final int benchmark_read;

        /**
         * benchmark_title has an initializer, so unlike the blank finals around it, it is a
         * constant variable. Callers compiled against this file hold 2131624914 directly. If the
         * value here changes, those callers keep the old number until they are recompiled, whereas
         * benchmark_read and benchmark_write are fetched from Id at run time.
         */
        public static final int benchmark_title = 2131624914;

        public static final int benchmark_write;

        public static final int benchmarks;

        public static final int bottom = 2131623995;

        /**
         * chart and chart_list are not constant expressions, so they cannot be used as case labels
         * in a switch or as int values in annotation elements. Constant fields such as checkbox or
         * bottom can be used in both places.
         */
        public static final int chart;

        public static final int chart_list;

        public static final int checkbox = 2131624261;

        public static final int checkbox_layout = 2131624430;

        public static final int custom_size;

        public static final int custom_text;

        public static final int dark = 2131623987;

        public static final int date = 2131624152;

        /**
         * default_ad is set to 2131624038 in the static block. Together with indicator
         * (2131624036) and pager (2131624037) it forms three consecutive values, even though the
         * three fields are declared far apart.
         */
        public static final int default_ad;

        /**
         * The dialog_* fields and the negative, neutral and positive button fields together fill
         * 2131624446 through 2131624456 with no gap, but not in declaration order. dialog_listview
         * is 2131624446, dialog_checkbox is 2131624449, negative_dialog_button is 2131624452 and
         * positive_dialog_button is 2131624456.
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

        public static final int filename = 2131624612;

        public static final int footer = 2131624806;

        public static final int freeStorageText = 2131624640;

        public static final int gridview = 2131624535;

        public static final int header2 = 2131624804;

        public static final int homeAsUp = 2131623978;

        /**
         * The horizontal progress fields take adjacent values out of name order:
         * layout_horizontal_progress 2131624440, horizontal_progress_bar 2131624441,
         * horizontal_progress_percent 2131624442, horizontal_progress_count 2131624443,
         * horizontal_progress_message 2131624444.
         */
        public static final int horizontal_progress_bar = 2131624441;

        public static final int horizontal_progress_count = 2131624443;

        public static final int horizontal_progress_message = 2131624444;

        public static final int horizontal_progress_percent = 2131624442;

        public static final int icon = 2131624143;

        public static final int icon_holder = 2131624654;

        public static final int icon_only = 2131623984;

        /**
         * indicator here is a blank final set to 2131624036 at class initialization.
         * Drawables.indicator is a constant, 2130838117, that callers inline. The shared name
         * links the two fields in no way.
         */
        public static final int indicator;

        public static final int info = 2131624641;

        public static final int iv_icon = 2131624034;

        public static final int label = 2131624133;

        public static final int layout_dialog_title = 2131624418;

        public static final int layout_dialog_view = 2131624422;

        public static final int layout_horizontal_progress = 2131624440;

        /**
         * The indeterminate progress fields run from layout_indeterminate_progress 2131624437
         * through dialog_progress_indeterminate 2131624438 to progress_indeterminate_message
         * 2131624439. The progress field, 2131624423, sits apart from this run.
         */
        public static final int layout_indeterminate_progress = 2131624437;

        public static final int light = 2131623988;

        public static final int linearbar = 2131624636;

        public static final int listMode = 2131623974;

        public static final int listview = 2131624078;

        public static final int listview_emptytext = 2131624296;

        public static final int listview_progress = 2131624295;

        public static final int main = 2131624144;

        public static final int name;

        public static final int negative_button_divider = 2131624453;

        public static final int negative_dialog_button = 2131624452;

        public static final int neutral_dialog_button = 2131624454;

        public static final int none = 2131623973;

        public static final int normal = 2131623975;

        /**
         * The notif_* fields cover 2131624893 (notif_icon_background) to 2131624899
         * (notif_msg_right), continuing with site 2131624900, website_icon 2131624901 and
         * empty_space2 2131624902. notif_icon is 2131624894, notif_time 2131624895 and notif_msg
         * 2131624896.
         */
        public static final int notif_icon = 2131624894;

        public static final int notif_icon_background = 2131624893;

        public static final int notif_msg = 2131624896;

        public static final int notif_msg_right = 2131624899;

        public static final int notif_progress = 2131624897;

        public static final int notif_small_msg = 2131624898;

        public static final int notif_time = 2131624895;

        public static final int pager;

        public static final int positive_button_divider = 2131624455;

        public static final int positive_dialog_button = 2131624456;

        public static final int preset_title = 2131624919;

        public static final int progress = 2131624423;

        public static final int progress_indeterminate_message = 2131624439;

        public static final int progress_layout;

        public static final int progress_text = 2131624291;

        public static final int progressbar = 2131624397;

        public static final int radiobutton = 2131624431;

        public static final int scroll = 2131624805;

        public static final int scroll_dialog_message = 2131624435;

        public static final int scroller = 2131624755;

        public static final int sdboost_current;

        /**
         * sdboost_info here is the constant 2131624918, while Strings.sdboost_info is 2131166611.
         * Each holder defines the same name with its own unrelated value.
         */
        public static final int sdboost_info = 2131624918;

        public static final int sdboost_spinner;

        public static final int section_header_divider = 2131624754;

        public static final int section_header_text = 2131624753;

        /**
         * seekbar is a blank final set to 2131624738. Drawables.seekbar is a constant, 2130838247,
         * and Drawables.seekbar_bg and seekbar_pri are separate constants again.
         */
        public static final int seekbar;

        public static final int series_color;

        public static final int showCustom = 2131623979;

        public static final int showHome = 2131623980;

        public static final int showTitle = 2131623981;

        public static final int site = 2131624900;

        public static final int size;

        public static final int small_message = 2131624674;

        public static final int standard = 2131623967;

        /**
         * start (2131624911) opens an unbroken run up to sdboost_current (2131624923). The run
         * goes through test_file_size_title, benchmarks, benchmark_title, benchmark_checkbox,
         * benchmark_write, benchmark_read, sdboost_info, preset_title, sdboost_spinner,
         * custom_text and custom_size. Only benchmark_title, sdboost_info and preset_title in that
         * run are constants; the others are set in the static block.
         */
        public static final int start;

        public static final int storageChartLabel = 2131624639;

        public static final int storage_color_bar = 2131624637;

        public static final int sublabel = 2131624432;

        public static final int subtitle_text = 2131624421;

        public static final int tabMode = 2131623976;

        public static final int test_file_size_title;

        public static final int title_checkbox = 2131624434;

        public static final int title_divider = 2131624350;

        public static final int title_icon = 2131624419;

        public static final int title_progress = 2131624433;

        public static final int title_text = 2131624420;

        public static final int top = 2131623996;

        public static final int tracks = 2131624756;

        public static final int triangle = 2131623993;

        public static final int tv_title = 2131624035;

        public static final int underline = 2131623994;

        public static final int useLogo = 2131623982;

        public static final int usedStorageText = 2131624638;

        public static final int website_icon = 2131624901;

        public static final int wide = 2131623985;

        public static final int wrap_content = 2131623983;

        // Assigned here so these ids are not compile-time constants
        static {
            // The static block runs once per class loader, when Id is initialized, and its twenty
            // assignments run top to bottom. Constant fields such as checkbox are initialized
            // before this block, so a read of one of them never triggers it: the caller already
            // holds the number.
            benchmark_checkbox = 2131624915;
            benchmark_read = 2131624917;
            benchmark_write = 2131624916;
            benchmarks = 2131624913;
            // chart and chart_list receive the adjacent values 2131624583 and 2131624584.
            // series_color and size, further down, likewise receive 2131624650 and 2131624651.
            chart = 2131624583;
            chart_list = 2131624584;
            custom_size = 2131624922;
            custom_text = 2131624921;
            default_ad = 2131624038;
            indicator = 2131624036;
            name = 2131624147;
            pager = 2131624037;
            // progress_layout gets 2131624396, one below the constant progressbar (2131624397).
            // The two are unrelated fields whose values happen to sit next to each other.
            progress_layout = 2131624396;
            sdboost_current = 2131624923;
            sdboost_spinner = 2131624920;
            seekbar = 2131624738;
            series_color = 2131624650;
            size = 2131624651;
            start = 2131624911;
            test_file_size_title = 2131624912;
        }
    }

    /**
     * Strings values lie between 2131165184 (common_google_play_services_enable_button) and
     * 2131167284 (tst_download_no_longer_exists). The first group of fields follows neither name
     * order nor value order: title_sdcard_booster (2131166910) is declared before
     * cancelled_download (2131167187).
     */
    public static final class Strings {

        /**
         * title_sdcard_booster is a constant 2131166910. The blank final title_sdboost gets
         * 2131166909 and title_storage_chart gets 2131166918 in the static block, so only the
         * exact field name picks between these similarly named titles.
         */
        public static final int title_sdcard_booster = 2131166910;

        public static final int cancelled_download = 2131167187;

        public static final int downloading_file = 2131167218;

        /**
         * i_ra, i_rtp and i_uaf hold 2131166006, 2131166007 and 2131166008, which are consecutive
         * although the fields are declared at scattered places. is_rtp (2131166037) is a separate
         * value despite its similar name.
         */
        public static final int i_ra = 2131166006;

        public static final int download_finished = 2131167213;

        public static final int ask_cancel_download = 2131167181;

        public static final int i_uaf = 2131166008;

        public static final int presets_title = 2131166385;

        public static final int sdboost_info = 2131166611;

        public static final int btn_start_benchmark = 2131165449;

        /**
         * The debug_menu_* fields take consecutive values out of declaration order: ad_information
         * 2131167199, creative_preview 2131167200, title 2131167201, troubleshooting 2131167202.
         */
        public static final int debug_menu_title = 2131167201;

        public static final int tst_activity_not_found = 2131167283;

        /**
         * The four tv_storage_label_* fields are consecutive: internal 2131167078, memory
         * 2131167079, sd 2131167080, system 2131167081.
         */
        public static final int tv_storage_label_internal = 2131167078;

        public static final int debug_menu_ad_information = 2131167199;

        /**
         * The abs__ strings use 2131165301 through 2131165315, except that 2131165305 and
         * 2131165313 belong to no field in Strings. For example, abs__action_mode_done is
         * 2131165304 and abs__activity_chooser_view_see_all is 2131165306.
         */
        public static final int abs__action_bar_home_description = 2131165301;

        public static final int tv_storage_label_system = 2131167081;

        public static final int tv_storage_label_sd = 2131167080;

        public static final int tst_download_no_longer_exists = 2131167284;

        public static final int debug_menu_creative_preview = 2131167200;

        public static final int abs__action_menu_overflow_description = 2131165303;

        public static final int abs__activity_chooser_view_see_all = 2131165306;

        public static final int i_rtp = 2131166007;

        public static final int download_in_progress = 2131167215;

        public static final int download_failed = 2131167212;

        public static final int tv_storage_label_memory = 2131167079;

        public static final int dt_unlock_features = 2131165806;

        public static final int debug_menu_troubleshooting = 2131167202;

        public static final int current_value = 2131165495;

        public static final int minimize = 2131167244;

        public static final int abs__action_bar_up_description = 2131165302;

        public static final int abs__action_mode_done = 2131165304;

        public static final int abs__activitychooserview_choose_application = 2131165307;

        public static final int abs__searchview_description_clear = 2131165308;

        public static final int abs__searchview_description_query = 2131165309;

        public static final int abs__searchview_description_search = 2131165310;

        public static final int abs__searchview_description_submit = 2131165311;

        public static final int abs__searchview_description_voice = 2131165312;

        public static final int abs__shareactionprovider_share_with = 2131165314;

        public static final int abs__shareactionprovider_share_with_application = 2131165315;

        public static final int accept = 2131167171;

        /**
         * apply_on_boot and btn_apply_boost are blank finals assigned 2131165353 and 2131165406 in
         * the static block. They are read from Strings at run time and are not allowed as switch
         * case labels.
         */
        public static final int apply_on_boot;

        public static final int btn_apply_boost;

        /**
         * The twenty common_google_play_services_* and common_* fields from here to
         * common_signin_button_text_long take every value from 2131165184 to 2131165203 in
         * declaration order: enable_button is 2131165184, wear_update_text is 2131165200 and
         * signin_button_text_long is 2131165203.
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

        public static final int custom;

        /**
         * Despite their shared prefix, the db_* values are not consecutive. db_accept is
         * 2131165504, db_apply 2131165511 and db_cancel 2131165514, so no db_ value can be derived
         * from another by arithmetic.
         */
        public static final int db_accept = 2131165504;

        public static final int db_apply = 2131165511;

        public static final int db_cancel = 2131165514;

        public static final int db_close = 2131165516;

        public static final int db_continue = 2131165517;

        public static final int db_exit = 2131165530;

        public static final int db_login = 2131165542;

        public static final int db_no = 2131165546;

        public static final int db_ok = 2131165547;

        public static final int db_okay = 2131165548;

        public static final int db_quit = 2131165554;

        public static final int db_save = 2131165561;

        public static final int db_yes = 2131165575;

        /**
         * decline (2131167203) and accept (2131167171) are separate from db_accept (2131165504)
         * and from the db_ values near it. Three names in this holder express acceptance, each
         * with its own value.
         */
        public static final int decline = 2131167203;

        public static final int is_rtp = 2131166037;

        public static final int loading = 2131166066;

        public static final int please_wait = 2131166352;

        public static final int store_picture_message = 2131167274;

        public static final int store_picture_title = 2131167275;

        /**
         * test_file_size is a blank final set to 2131166767. Id.test_file_size_title is a
         * different field in another holder, with 2131624912.
         */
        public static final int test_file_size;

        public static final int title_benchmark;

        public static final int title_sdboost;

        public static final int title_storage_chart;

        public static final int tv_free = 2131167060;

        public static final int tv_used = 2131167086;

        // Assigned here so these ids are not compile-time constants
        static {
            // These seven assignments run when Strings is initialized, independently of Id's
            // static block. Reading Id.chart does not set Strings.custom, and reading
            // Strings.custom does not set any Id field.
            apply_on_boot = 2131165353;
            btn_apply_boost = 2131165406;
            custom = 2131165496;
            test_file_size = 2131166767;
            title_benchmark = 2131166817;
            title_sdboost = 2131166909;
            title_storage_chart = 2131166918;
        }
    }

    /**
     * Layouts values lie between 2130903040 (abs__action_bar_home) and 2130903237 (simple_titles).
     * The twenty-one abs__ layouts fill 2130903040 through 2130903060 without a gap, and
     * action_item, action_item_horizontal and action_item_vertical continue at 2130903061 to
     * 2130903063.
     */
    public static final class Layouts {

        public static final int abs__action_bar_tab_bar_view = 2130903042;

        /**
         * quickaction (2130903212) sits apart from popup_horizontal (2130903203) and
         * popup_vertical (2130903204), which are consecutive even though they are declared far
         * apart.
         */
        public static final int quickaction = 2130903212;

        public static final int abs__action_menu_layout = 2130903045;

        public static final int abs__action_bar_title_item = 2130903043;

        public static final int abs__popup_menu_item_layout = 2130903053;

        public static final int action_item_vertical = 2130903063;

        public static final int popup_horizontal = 2130903203;

        public static final int dialog_list_item = 2130903133;

        public static final int rummy__pinned_section_header_holo = 2130903225;

        public static final int linear_colorbar = 2130903174;

        public static final int abs__action_bar_tab = 2130903041;

        /**
         * Layouts.abs__action_mode_bar is 2130903046, while Id.abs__action_mode_bar is 2131624020.
         * Code that reads one in place of the other still compiles, because both are int.
         */
        public static final int abs__action_mode_bar = 2130903046;

        public static final int action_item_horizontal = 2130903062;

        public static final int abs__list_menu_item_icon = 2130903051;

        public static final int abs__screen_action_bar = 2130903054;

        public static final int abs__search_view = 2130903059;

        public static final int abs__action_bar_home = 2130903040;

        public static final int abs__list_menu_item_checkbox = 2130903050;

        public static final int sherlock_spinner_dropdown_item = 2130903232;

        public static final int abs__search_dropdown_item_icons_2line = 2130903058;

        public static final int abs__activity_chooser_view = 2130903048;

        /**
         * rummy__download_notification, rummy__list_item_download and
         * rummy__pinned_section_header_holo take the consecutive values 2130903223, 2130903224 and
         * 2130903225.
         */
        public static final int rummy__download_notification = 2130903223;

        public static final int sherlock_spinner_item = 2130903233;

        public static final int popup_vertical = 2130903204;

        public static final int action_item = 2130903061;

        public static final int abs__list_menu_item_radio = 2130903052;

        public static final int abs__screen_simple = 2130903056;

        public static final int rummy__list_item_download = 2130903224;

        public static final int dialog_main = 2130903134;

        public static final int abs__action_menu_item_layout = 2130903044;

        public static final int abs__action_mode_close_item = 2130903047;

        public static final int lv_main = 2130903191;

        public static final int abs__screen_simple_overlay_action_mode = 2130903057;

        public static final int abs__activity_chooser_view_list_item = 2130903049;

        public static final int abs__screen_action_bar_overlay = 2130903055;

        public static final int abs__simple_dropdown_hint = 2130903060;

        /**
         * Layouts declares six blank finals (file_stat_chart, list_file_stat, sd_benchmark,
         * sd_benchmark_item, sd_boost and simple_titles). The static block below must set each of
         * them exactly once for this holder to compile.
         */
        public static final int file_stat_chart;

        public static final int list_file_stat;

        public static final int sd_benchmark;

        public static final int sd_benchmark_item;

        public static final int sd_boost;

        public static final int simple_titles;

        // Assigned here so these ids are not compile-time constants
        static {
            // sd_benchmark, sd_benchmark_item and sd_boost become 2130903229, 2130903230 and
            // 2130903231. The constants sherlock_spinner_dropdown_item (2130903232) and
            // sherlock_spinner_item (2130903233) continue that run, but only these three are read
            // at run time.
            file_stat_chart = 2130903160;
            list_file_stat = 2130903177;
            sd_benchmark = 2130903229;
            sd_benchmark_item = 2130903230;
            sd_boost = 2130903231;
            simple_titles = 2130903237;
        }
    }

    /**
     * Drawables values lie between 2130837504 (ab_bottom_solid_dark) and 2130838384
     * (vpi__tab_unselected_pressed_holo). Only ad and fb_back are blank finals, so every other
     * field here is inlined into callers at compile time.
     */
    public static final class Drawables {

        public static final int abs__list_selector_background_transition_holo_dark = 2130837572;

        public static final int abs__tab_unselected_pressed_holo = 2130837607;

        public static final int btn_default_focused_holo_dark = 2130837698;

        public static final int spinner_focused_holo_dark = 2130838280;

        public static final int tab_selected_pressed_dark = 2130838318;

        public static final int tb_deselect = 2130838329;

        public static final int abs__spinner_ab_default_holo_dark = 2130837593;

        public static final int seekbar = 2130838247;

        public static final int progress_indeterminate_horizontal_holo_dark = 2130838190;

        public static final int fastscroll_thumb_pressed_holo = 2130837877;

        public static final int scrubber_progress_horizontal_holo_dark = 2130838239;

        public static final int switch_track_holo_dark = 2130838311;

        public static final int abs__list_focused_holo = 2130837568;

        public static final int progress_secondary_holo = 2130838196;

        public static final int abs__spinner_ab_focused_holo_light = 2130837598;

        /**
         * progressbar_indeterminate_holo1 to holo8 hold 2130838198 to 2130838205 in numeric order,
         * one apart. Their declarations are scattered: holo2 is declared here, holo4 and holo7
         * further down, and holo1 after holo3. Picking a frame by adding an offset to holo1
         * depends on this spacing, which nothing in this file enforces.
         */
        public static final int progressbar_indeterminate_holo2 = 2130838199;

        public static final int btn_radio_on_disabled_holo_light = 2130837732;

        public static final int textfield_disabled_focused_holo_dark = 2130838356;

        public static final int abs__spinner_ab_disabled_holo_dark = 2130837595;

        public static final int progress_secondary_dark = 2130838195;

        public static final int progressbar_indeterminate_holo4 = 2130838201;

        public static final int abs__btn_cab_done_focused_holo_dark = 2130837529;

        public static final int text_bracket_full = 2130838351;

        public static final int abs__textfield_search_right_selected_holo_dark = 2130837612;

        public static final int abs__cab_background_bottom_holo_light = 2130837536;

        public static final int switch_thumb_pressed_holo_dark = 2130838309;

        public static final int abs__ic_cab_done_holo_dark = 2130837541;

        public static final int abs__progress_secondary_holo_light = 2130837588;

        /**
         * Dark and light variants often differ by one: btn_check_on_holo_dark is 2130837689 and
         * btn_check_on_holo_light is 2130837690. The same pattern holds for
         * abs__btn_cab_done_default_holo_dark and _light, which are 2130837527 and 2130837528.
         */
        public static final int btn_check_on_holo_dark = 2130837689;

        public static final int abs__progress_bg_holo_dark = 2130837580;

        public static final int switch_thumb_holo_dark = 2130838307;

        public static final int abs__textfield_searchview_holo_dark = 2130837616;

        public static final int action_item_btn = 2130837622;

        public static final int ab_solid_dark = 2130837505;

        public static final int sd_large = 2130838242;

        public static final int abs__btn_cab_done_default_holo_dark = 2130837527;

        public static final int abs__spinner_ab_holo_dark = 2130837599;

        public static final int abs__spinner_ab_default_holo_light = 2130837594;

        public static final int progress_indeterminate_horizontal_holo_light = 2130838191;

        public static final int abs__textfield_searchview_right_holo_dark = 2130837618;

        public static final int ratingbar_small_holo_dark = 2130838227;

        public static final int ab_transparent_dark = 2130837508;

        public static final int abs__textfield_search_right_selected_holo_light = 2130837613;

        public static final int fastscroll_thumb_default_holo = 2130837875;

        public static final int progressbar_indeterminate_holo7 = 2130838204;

        public static final int progressbar_indeterminate_holo8 = 2130838205;

        public static final int scrubber_secondary_holo = 2130838240;

        public static final int abs__ic_clear_holo_light = 2130837545;

        public static final int abs__textfield_search_selected_holo_light = 2130837615;

        public static final int menu_dropdown_panel_dark = 2130838157;

        public static final int abs__progress_primary_holo_light = 2130837586;

        public static final int progress_bg_holo_dark = 2130838185;

        public static final int btn_dropdown_normal = 2130837711;

        public static final int btn_radio_on_disabled_focused_holo_dark = 2130837729;

        public static final int abs__spinner_ab_disabled_holo_light = 2130837596;

        public static final int list_focused_holo = 2130838126;

        public static final int abs__tab_selected_focused_holo = 2130837604;

        public static final int abs__ic_menu_share_holo_dark = 2130837557;

        public static final int ab_bottom_solid_dark = 2130837504;

        public static final int quickaction_arrow_down = 2130838208;

        public static final int scrubber_track_holo_dark = 2130838241;

        public static final int switch_bg_disabled_holo_dark = 2130838295;

        public static final int tab_unselected_focused_dark = 2130838319;

        public static final int abs__spinner_ab_pressed_holo_dark = 2130837601;

        public static final int abs__list_selector_disabled_holo_light = 2130837575;

        public static final int btn_rating_star_on_normal_holo_dark = 2130837743;

        public static final int switch_thumb_activated_holo_dark = 2130838303;

        public static final int ab_stacked_solid_dark = 2130837507;

        public static final int tab_indicator_ab_dark = 2130838315;

        public static final int ic_stat_alert = 2130838092;

        public static final int abs__ab_stacked_transparent_dark_holo = 2130837521;

        public static final int progressbar_indeterminate_holo6 = 2130838203;

        public static final int btn_radio_on_disabled_holo_dark = 2130837731;

        public static final int btn_radio_off_pressed_holo_light = 2130837728;

        public static final int seekbar_pri = 2130838249;

        public static final int abs__btn_cab_done_default_holo_light = 2130837528;

        public static final int btn_dropdown = 2130837706;

        public static final int seek_thumb_normal_holo = 2130838245;

        public static final int pressed_background_dark = 2130838180;

        public static final int abs__ab_transparent_light_holo = 2130837524;

        public static final int abs__ic_menu_moreoverflow_holo_light = 2130837554;

        public static final int abs__textfield_search_default_holo_dark = 2130837608;

        public static final int list_selector_holo_dark = 2130838137;

        public static final int btn_rating_star_off_normal_holo_dark = 2130837740;

        public static final int progress_bg_dark = 2130838183;

        public static final int btn_rating_star_on_pressed_holo_dark = 2130837744;

        public static final int popup = 2130838179;

        public static final int ratingbar_full_filled_holo_dark = 2130838225;

        public static final int abs__btn_cab_done_pressed_holo_light = 2130837534;

        public static final int abs__activated_background_holo_dark = 2130837525;

        public static final int progressbar_indeterminate_holo5 = 2130838202;

        public static final int ratingbar_full_holo_dark = 2130838226;

        public static final int switch_bg_focused_holo_dark = 2130838297;

        public static final int quickaction_slider_btn = 2130838212;

        public static final int abs__ab_stacked_transparent_light_holo = 2130837522;

        public static final int btn_radio_off_holo_dark = 2130837725;

        public static final int abs__item_background_holo_dark = 2130837563;

        public static final int abs__ab_share_pack_holo_dark = 2130837514;

        public static final int btn_check_holo_light = 2130837672;

        public static final int scrubber_primary_holo = 2130838238;

        public static final int abs__item_background_holo_light = 2130837564;

        public static final int progress_horizontal_dark = 2130838187;

        public static final int abs__ic_clear_disabled = 2130837544;

        public static final int progress_horizontal_holo_dark = 2130838188;

        public static final int progress_bg_holo_light = 2130838186;

        public static final int abs__btn_cab_done_holo_light = 2130837532;

        public static final int abs__ic_clear_normal = 2130837546;

        public static final int pattern_dark_theme = 2130838174;

        public static final int edit_text_holo_light = 2130837868;

        public static final int btn_radio_on_pressed_holo_dark = 2130837737;

        public static final int progress_primary_holo = 2130838194;

        public static final int seek_thumb_pressed_holo = 2130838246;

        public static final int progressbar_indeterminate_holo3 = 2130838200;

        public static final int switch_inner_holo_dark = 2130838301;

        public static final int progressbar_indeterminate_holo1 = 2130838198;

        public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837547;

        public static final int bg_repeat_dark_theme = 2130837652;

        public static final int abs__progress_bg_holo_light = 2130837581;

        public static final int activated_background_holo_dark = 2130837624;

        public static final int abs__ab_bottom_transparent_dark_holo = 2130837512;

        public static final int spinner_ab_focused_dark = 2130838274;

        public static final int seekbar_bg = 2130838248;

        public static final int abs__ab_bottom_transparent_light_holo = 2130837513;

        public static final int fastscroll_thumb_holo = 2130837876;

        public static final int scrubber_control_pressed_holo = 2130838236;

        public static final int abs__ic_clear_search_api_holo_light = 2130837548;

        public static final int switch_thumb_disabled_holo_dark = 2130838305;

        public static final int switch_bg_holo_dark = 2130838299;

        public static final int btn_rating_star_off_pressed_holo_dark = 2130837741;

        public static final int abs__ic_commit_search_api_holo_dark = 2130837549;

        public static final int abs__ic_menu_share_holo_light = 2130837558;

        public static final int seek_thumb_big = 2130838243;

        public static final int rate_star_small_on_holo_dark = 2130838223;

        public static final int list_pressed_holo_light = 2130838131;

        public static final int abs__btn_cab_done_holo_dark = 2130837531;

        public static final int spinner_pressed_holo_dark = 2130838283;

        public static final int abs__ab_stacked_solid_light_holo = 2130837520;

        public static final int btn_toggle_off_focused_holo_dark = 2130837750;

        public static final int abs__tab_indicator_ab_holo = 2130837603;

        public static final int abs__ic_search = 2130837559;

        public static final int quickaction_bottom_frame = 2130838210;

        public static final int abs__ic_cab_done_holo_light = 2130837542;

        public static final int abs__ic_commit_search_api_holo_light = 2130837550;

        public static final int spinner_ab_disabled_dark = 2130838273;

        public static final int ic_launcher_sd_boost = 2130838057;

        public static final int abs__ab_bottom_solid_light_holo = 2130837511;

        public static final int progress_horizontal_holo_light = 2130838189;

        public static final int btn_transparent = 2130837758;

        public static final int spinner_disabled_holo_dark = 2130838279;

        public static final int seek_thumb_holo = 2130838244;

        public static final int btn_radio_off_disabled_holo_dark = 2130837721;

        public static final int ratingbar_full_empty_holo_dark = 2130838224;

        public static final int spinner_default_holo_dark = 2130838278;

        public static final int btn_default_holo_dark = 2130837699;

        public static final int quickaction_arrow_up = 2130838209;

        public static final int trans = 2130838371;

        public static final int ab_solid_dark_holo = 2130837506;

        public static final int btn_check_on_pressed_holo_light = 2130837692;

        public static final int list_longpressed_holo = 2130838128;

        public static final int abs__progress_horizontal_holo_dark = 2130837582;

        public static final int abs__ab_bottom_solid_inverse_holo = 2130837510;

        public static final int scrubber_control_selector_holo_dark = 2130838237;

        public static final int btn_radio_off_focused_holo_light = 2130837724;

        public static final int btn_check_off_pressed_holo_dark = 2130837681;

        public static final int abs__cab_background_top_holo_dark = 2130837537;

        public static final int dialog_full_holo_light = 2130837855;

        public static final int btn_radio_off_focused_holo_dark = 2130837723;

        public static final int abs__activated_background_holo_light = 2130837526;

        public static final int btn_radio_on_focused_holo_dark = 2130837733;

        /**
         * Drawables.indicator is the constant 2130838117. It is unrelated to Id.indicator and to
         * new_indicator (2130838160), which is a separate drawable field declared further down.
         */
        public static final int indicator = 2130838117;

        public static final int btn_check_off_holo_light = 2130837680;

        public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837555;

        public static final int btn_radio_on_disabled_focused_holo_light = 2130837730;

        public static final int abs__progress_medium_holo = 2130837584;

        public static final int btn_check_off_disabled_focused_holo_dark = 2130837673;

        public static final int btn_dropdown_pressed = 2130837713;

        public static final int abs__spinner_48_inner_holo = 2130837591;

        public static final int abs__list_pressed_holo_dark = 2130837570;

        public static final int progress_primary_dark = 2130838193;

        public static final int abs__search_dropdown_light = 2130837590;

        public static final int abs__menu_dropdown_panel_holo_dark = 2130837578;

        public static final int edit_text_holo_dark = 2130837867;

        public static final int rate_star_small_half_holo_dark = 2130838221;

        public static final int abs__textfield_searchview_right_holo_light = 2130837619;

        public static final int btn_default_disabled_focused_holo_dark = 2130837696;

        public static final int abs__ic_search_api_holo_light = 2130837560;

        public static final int btn_rating_star_off_focused_holo_dark = 2130837739;

        public static final int btn_toggle_on_disabled_holo_dark = 2130837754;

        public static final int abs__list_pressed_holo_light = 2130837571;

        public static final int btn_check_off_disabled_holo_dark = 2130837675;

        public static final int menu_hardkey_panel_dark = 2130838158;

        /**
         * fb_back is one of only two blank finals in Drawables. It is assigned 2130837881 at the
         * end of this holder, so callers read it from Drawables at run time, unlike its constant
         * neighbours.
         */
        public static final int fb_back;

        public static final int btn_dropdown_selected = 2130837715;

        public static final int abs__tab_selected_holo = 2130837605;

        public static final int btn_check_on_holo_light = 2130837690;

        public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837553;

        public static final int abs__btn_cab_done_focused_holo_light = 2130837530;

        public static final int abs__textfield_search_default_holo_light = 2130837609;

        public static final int abs__spinner_ab_holo_light = 2130837600;

        public static final int btn_rating_star_on_focused_holo_dark = 2130837742;

        public static final int btn_check_on_disabled_holo_light = 2130837686;

        public static final int list_selector_background_transition_holo_light = 2130838133;

        public static final int abs__ic_voice_search_api_holo_light = 2130837562;

        public static final int tab_unselected_pressed_dark = 2130838320;

        public static final int btn_dropdown_disabled = 2130837707;

        public static final int btn_default_pressed_holo_dark = 2130837701;

        public static final int abs__ab_solid_shadow_holo = 2130837518;

        public static final int abs__list_selector_holo_light = 2130837577;

        public static final int scrubber_control_disabled_holo = 2130838233;

        public static final int btn_toggle_off_disabled_focused_holo_dark = 2130837748;

        public static final int abs__textfield_search_right_default_holo_dark = 2130837610;

        public static final int abs__ic_go_search_api_holo_light = 2130837552;

        public static final int list_activated_holo = 2130838122;

        public static final int rate_star_small_off_holo_dark = 2130838222;

        public static final int scrubber_control_focused_holo = 2130838234;

        public static final int btn_radio_holo_dark = 2130837717;

        public static final int btn_radio_off_disabled_focused_holo_light = 2130837720;

        public static final int btn_check_off_disabled_focused_holo_light = 2130837674;

        public static final int btn_default_normal_holo_dark = 2130837700;

        public static final int abs__spinner_48_outer_holo = 2130837592;

        public static final int btn_radio_off_holo_light = 2130837726;

        public static final int abs__ic_voice_search = 2130837561;

        public static final int dialog_full_holo_dark = 2130837854;

        public static final int abs__tab_selected_pressed_holo = 2130837606;

        public static final int btn_toggle_off_disabled_holo_dark = 2130837749;

        public static final int abs__textfield_search_right_default_holo_light = 2130837611;

        public static final int btn_check_on_disabled_focused_holo_dark = 2130837683;

        public static final int list_selector_disabled_holo_dark = 2130838134;

        public static final int btn_check_on_disabled_holo_dark = 2130837685;

        public static final int btn_radio_on_holo_dark = 2130837735;

        public static final int abs__list_activated_holo = 2130837565;

        public static final int quickaction_slider_background = 2130838211;

        public static final int btn_check_on_focused_holo_dark = 2130837687;

        public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837556;

        public static final int btn_radio_off_disabled_holo_light = 2130837722;

        public static final int tab_selected_dark = 2130838316;

        public static final int abs__ab_stacked_solid_dark_holo = 2130837519;

        public static final int tab_selected_focused_dark = 2130838317;

        public static final int btn_check_on_pressed_holo_dark = 2130837691;

        public static final int btn_toggle_on_focused_holo_dark = 2130837755;

        public static final int ic_action_download = 2130837958;

        public static final int abs__btn_cab_done_pressed_holo_dark = 2130837533;

        public static final int abs__list_selector_disabled_holo_dark = 2130837574;

        public static final int list_divider_holo_dark = 2130838124;

        public static final int textfield_default_holo_dark = 2130838354;

        public static final int abs__cab_background_top_holo_light = 2130837538;

        public static final int btn_radio_off_disabled_focused_holo_dark = 2130837719;

        public static final int btn_check_off_focused_holo_dark = 2130837677;

        public static final int abs__ic_go = 2130837551;

        public static final int abs__ic_clear = 2130837543;

        public static final int quickcontact_drop_shadow = 2130838220;

        public static final int textfield_disabled_holo_light = 2130838359;

        public static final int btn_check_off_disabled_holo_light = 2130837676;

        public static final int list_pressed_holo_dark = 2130838130;

        public static final int btn_toggle_on_pressed_holo_dark = 2130837757;

        public static final int dialog_bg_ics = 2130837853;

        public static final int textfield_focused_holo_light = 2130838361;

        public static final int btn_toggle_off_pressed_holo_dark = 2130837752;

        public static final int textfield_focused_holo_dark = 2130838360;

        public static final int quickaction_slider_btn_selected = 2130838216;

        public static final int quickaction_top_frame = 2130838219;

        public static final int vpi__tab_selected_holo = 2130838380;

        public static final int tb_permissions = 2130838337;

        public static final int textfield_disabled_focused_holo_light = 2130838357;

        public static final int quickaction_slider_grip_left = 2130838217;

        public static final int quickaction_slider_grip_right = 2130838218;

        public static final int selectable_background_dark = 2130838254;

        /**
         * Drawables.arrow_down (2130837640) and arrow_up (2130837641) are constants, while
         * Id.arrow_down and Id.arrow_up are different constants in a different range.
         * quickaction_arrow_down (2130838208) and quickaction_arrow_up (2130838209) are separate
         * fields again.
         */
        public static final int arrow_down = 2130837640;

        public static final int btn_toggle_off_normal_holo_dark = 2130837751;

        public static final int textfield_disabled_holo_dark = 2130838358;

        public static final int abs__ab_bottom_solid_dark_holo = 2130837509;

        public static final int abs__ab_share_pack_holo_light = 2130837515;

        public static final int abs__ab_solid_dark_holo = 2130837516;

        public static final int abs__ab_solid_light_holo = 2130837517;

        public static final int abs__ab_transparent_dark_holo = 2130837523;

        public static final int abs__cab_background_bottom_holo_dark = 2130837535;

        public static final int abs__ic_ab_back_holo_dark = 2130837539;

        public static final int abs__ic_ab_back_holo_light = 2130837540;

        public static final int abs__list_divider_holo_dark = 2130837566;

        public static final int abs__list_divider_holo_light = 2130837567;

        public static final int abs__list_longpressed_holo = 2130837569;

        public static final int abs__list_selector_background_transition_holo_light = 2130837573;

        public static final int abs__list_selector_holo_dark = 2130837576;

        public static final int abs__menu_dropdown_panel_holo_light = 2130837579;

        public static final int abs__progress_horizontal_holo_light = 2130837583;

        public static final int abs__progress_primary_holo_dark = 2130837585;

        public static final int abs__progress_secondary_holo_dark = 2130837587;

        public static final int abs__search_dropdown_dark = 2130837589;

        public static final int abs__spinner_ab_focused_holo_dark = 2130837597;

        public static final int abs__spinner_ab_pressed_holo_light = 2130837602;

        public static final int abs__textfield_search_selected_holo_dark = 2130837614;

        public static final int abs__textfield_searchview_holo_light = 2130837617;

        public static final int abs__toast_frame = 2130837620;

        public static final int action_item_selected = 2130837623;

        /**
         * ad is a blank final set to 2130837625 in the static block. It is not the same field as
         * Id.default_ad (2131624038) or romtoolbox_ad (2130838228).
         */
        public static final int ad;

        public static final int appicon = 2130837632;

        public static final int arrow_up = 2130837641;

        public static final int bg_fade = 2130837649;

        public static final int btn_check_holo_dark = 2130837671;

        public static final int btn_check_off_focused_holo_light = 2130837678;

        public static final int btn_check_off_holo_dark = 2130837679;

        public static final int btn_check_off_pressed_holo_light = 2130837682;

        public static final int btn_check_on_disabled_focused_holo_light = 2130837684;

        public static final int btn_check_on_focused_holo_light = 2130837688;

        public static final int btn_default_disabled_holo_dark = 2130837697;

        public static final int btn_radio_holo_light = 2130837718;

        public static final int btn_radio_off_pressed_holo_dark = 2130837727;

        public static final int btn_radio_on_focused_holo_light = 2130837734;

        public static final int btn_radio_on_holo_light = 2130837736;

        public static final int btn_radio_on_pressed_holo_light = 2130837738;

        public static final int btn_toggle_holo_dark = 2130837747;

        public static final int btn_toggle_on_disabled_focused_holo_dark = 2130837753;

        public static final int btn_toggle_on_normal_holo_dark = 2130837756;

        public static final int btn_transparent_pressed = 2130837759;

        public static final int common_full_open_on_phone = 2130837821;

        /**
         * The twenty common_google_signin_btn_* fields, from icon_dark to text_light_pressed, fill
         * 2130837822 through 2130837841 in declaration order. For example, icon_light is
         * 2130837827 and text_dark is 2130837832.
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

        public static final int guide_line = 2130837926;

        public static final int gv_border_black = 2130837927;

        public static final int gv_border_light = 2130837928;

        public static final int list_focused_dark = 2130838125;

        public static final int list_selector_background_transition_holo_dark = 2130838132;

        public static final int list_selector_disabled_holo_light = 2130838135;

        public static final int list_selector_holo_light = 2130838138;

        public static final int new_indicator = 2130838160;

        public static final int quickaction_slider_btn_normal = 2130838213;

        public static final int quickaction_slider_btn_on = 2130838214;

        public static final int quickaction_slider_btn_pressed = 2130838215;

        public static final int romtoolbox_ad = 2130838228;

        public static final int romtoolbox_ad_pressed = 2130838229;

        public static final int scrubber_control_normal_holo = 2130838235;

        public static final int spinner_ab_default_dark = 2130838272;

        public static final int spinner_ab_pressed_dark = 2130838275;

        public static final int spinner_background_ab_dark = 2130838276;

        public static final int spinner_background_holo_dark = 2130838277;

        public static final int textfield_activated_holo_dark = 2130838352;

        public static final int textfield_activated_holo_light = 2130838353;

        public static final int textfield_default_holo_light = 2130838355;

        /**
         * The vpi__ tab fields run from vpi__tab_indicator at 2130838378 to
         * vpi__tab_unselected_pressed_holo at 2130838384. vpi__tab_selected_holo, declared much
         * earlier, takes 2130838380 within that run.
         */
        public static final int vpi__tab_indicator = 2130838378;

        public static final int vpi__tab_selected_focused_holo = 2130838379;

        public static final int vpi__tab_selected_pressed_holo = 2130838381;

        public static final int vpi__tab_unselected_focused_holo = 2130838382;

        public static final int vpi__tab_unselected_holo = 2130838383;

        public static final int vpi__tab_unselected_pressed_holo = 2130838384;

        // Assigned here so these ids are not compile-time constants
        static {
            // Drawables' static block sets only ad and fb_back. It runs when Drawables is first
            // initialized, for example on the first read of Drawables.ad, and reading constant
            // fields such as Drawables.trans does not trigger it.
            ad = 2130837625;
            // fb_back gets 2130837881, just above the fastscroll thumb constants 2130837875 to
            // 2130837877. Its value is read at run time even though those neighbours are inlined.
            fb_back = 2130837881;
        }
    }
}
