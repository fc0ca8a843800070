/*
 * Holds integer resource ids as public static final int fields, split by resource kind into seven
 * nested holders: styles, strings, layouts, views, drawables, dimensions and colours. There are no
 * methods and no instance state, so callers read the fields directly and hand them to any Android
 * call that takes a resource id. Most fields are compile-time constants, and the Java compiler
 * copies their values into every class that reads them. The rest are blank finals that get their
 * value in their holder's static initializer and are read at run time. All values are literal
 * numbers, and declaration order does not follow numeric order, so no id should be worked out from
 * a neighbour.
 */
package com.jrummyapps.resources2;

/**
 * Outer holder only. It has no fields or methods of its own, and each nested class is static, so
 * reading ResourceIds.StringIds.ok needs no ResourceIds instance and does not initialize
 * ResourceIds. Each nested holder initializes on its own, the first time one of its blank finals
 * is read.
 */
public final class ResourceIds {

    /**
     * Style and theme ids. A variant is a separate field that shares its base name's prefix, as
     * DialogBottomButton, DialogBottomButton_Light and DialogBottomButton_Transparent_Light are.
     * Code picks a variant by naming the right field; the relation between names carries no fixed
     * relation between values.
     */
    public static final class StyleIds {
        /**
         * The eleven Animations fields take the consecutive values 2131492948 to 2131492958. The
         * next field declared, AppInfoTitle, is 2131492960 and not 2131492959, so runs end without
         * notice and an id must never be reached by adding an offset to another.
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
        /**
         * AppInfoTitle and AppInfoValue are adjacent in value, 2131492960 and 2131492961. AppTheme
         * and CheckBoxHoloDark come next at 2131492962 and 2131492963.
         */
        public static final int AppInfoTitle = 2131492960;
        public static final int AppInfoValue = 2131492961;
        public static final int AppTheme = 2131492962;
        /**
         * Declaration follows names, not values. ButtonHoloDark is 2131492866, far below its list
         * neighbours AppTheme (2131492962) and CheckBoxHoloDark (2131492963). HoloDark,
         * ImageButtonHoloDark, ProgressBarHoloDark, RatingBarHoloDark, SeekBarHoloDark, the
         * Spinner HoloDark entries and ToggleHoloDark sit in the same low 24928xx band.
         */
        public static final int ButtonHoloDark = 2131492866;
        public static final int CheckBoxHoloDark = 2131492963;
        public static final int CustomCirclePageIndicator = 2131492964;
        public static final int DarkTitlePageIndicator = 2131492965;
        /**
         * Most dialog styles come as a base id and a _Light id one higher, for example
         * DialogBottomButton 2131492966 and DialogBottomButton_Light 2131492967. DialogIcon,
         * DialogIndeterminateProgress, DialogTitleDivider, DialogTitleProgress and DialogWebView
         * have no _Light field, so a light variant can only be chosen where such a field is
         * declared.
         */
        public static final int DialogBottomButton = 2131492966;
        public static final int DialogBottomButton_Light = 2131492967;
        public static final int DialogBottomButton_Transparent = 2131492968;
        public static final int DialogBottomButton_Transparent_Light = 2131492969;
        /**
         * DialogButtonDivider (singular) and DialogButtonDividers (plural) are two different
         * styles, 2131492970 and 2131492972. Each has its own _Light partner, one higher.
         */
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
        /**
         * DialogHorizontalProgress is 2131492980, and its _Light partner, declared further down,
         * is 2131492981. The Message and Text pairs continue from 2131492982 to 2131492985.
         */
        public static final int DialogHorizontalProgress = 2131492980;
        public static final int DialogHorizontalProgressMessage = 2131492982;
        public static final int DialogHorizontalProgressMessage_Light = 2131492983;
        public static final int DialogHorizontalProgressText = 2131492984;
        public static final int DialogHorizontalProgressText_Light = 2131492985;
        /**
         * Declared after DialogHorizontalProgressText_Light, but its value 2131492981 lies between
         * DialogHorizontalProgress (2131492980) and DialogHorizontalProgressMessage (2131492982).
         * Source position says nothing about value.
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
        /**
         * Fill, Fill_Height and Fill_Width take the consecutive values 2131493005 to 2131493007.
         * Wrap, declared much later, is 2131493094.
         */
        public static final int Fill = 2131493005;
        public static final int Fill_Height = 2131493006;
        public static final int Fill_Width = 2131493007;
        public static final int GridView = 2131493008;
        /**
         * HoloDark, HoloDark_NoTitleBar and HoloDark_Wallpaper_NoTitleBar take 2131492867 to
         * 2131492869. They are not near the 24930xx ids of the entries around them in the list.
         */
        public static final int HoloDark = 2131492867;
        public static final int HoloDark_NoTitleBar = 2131492868;
        public static final int HoloDark_Wallpaper_NoTitleBar = 2131492869;
        public static final int ImageButtonHoloDark = 2131492870;
        /**
         * The nine themes sharing this prefix run from 2131493010 to 2131493018 in declaration
         * order. ListView follows at 2131493019, so the run continues without a break into
         * unrelated names.
         */
        public static final int ValdaZaAppsTheme = 2131493010;
        public static final int ValdaZaAppsTheme_Holo = 2131493011;
        public static final int ValdaZaAppsTheme_Holo_Solid = 2131493012;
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
        /**
         * ProgressBarHolo (2131493028) and ProgressBarHoloDark (2131492872) are two separate
         * styles whose values are far apart, even though their names differ only by a suffix.
         */
        public static final int ProgressBarHolo = 2131493028;
        public static final int ProgressBarHoloDark = 2131492872;
        public static final int RadioButtonHoloDark = 2131493029;
        public static final int RatingBarHoloDark = 2131492873;
        public static final int RatingBarSmallHoloDark = 2131492874;
        public static final int ScrollableText = 2131493033;
        public static final int SeekBarHoloDark = 2131492877;
        /**
         * Declared ahead of the Sherlock___ fields, but its value 2131493044 is above theirs.
         * Sherlock___TextAppearance_Small and the Sherlock___Widget_ entries hold 2131493036 to
         * 2131493043.
         */
        public static final int SherlockTheme_CirclePageIndicator_NoTitleBar = 2131493044;
        public static final int Sherlock___TextAppearance_Small = 2131493036;
        /**
         * Sherlock___Theme, Sherlock___Theme_Light and Sherlock___Theme_DarkActionBar break the
         * 24930xx run with 2131492878, 2131492879 and 2131492894. The triple underscore is part of
         * each name and must be typed exactly.
         */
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
        /**
         * The three Showcase styles take 2131493045 to 2131493047. The seven Slide styles that
         * follow continue from 2131493048 to 2131493054.
         */
        public static final int ShowcaseButton = 2131493045;
        public static final int ShowcaseText = 2131493046;
        public static final int ShowcaseTitleText = 2131493047;
        public static final int SlideActionIcon = 2131493048;
        public static final int SlideActionLabel = 2131493049;
        public static final int SlideActionLayout = 2131493050;
        public static final int SlideTitleDivider = 2131493051;
        public static final int SlideTitleDivider_Holo = 2131493052;
        public static final int SlideTitleText = 2131493053;
        public static final int SlideTitleText_Holo = 2131493054;
        public static final int SpinnerDropDownItemHoloDark = 2131492880;
        public static final int SpinnerHoloDark = 2131492881;
        public static final int SpinnerHoloDark_DropDown = 2131493055;
        public static final int SpinnerItemHoloDark = 2131492882;
        /**
         * TableRowEven and TableRowOdd are adjacent, 2131493056 and 2131493057. They are still two
         * fields, and nothing here links one to the other.
         */
        public static final int TableRowEven = 2131493056;
        public static final int TableRowOdd = 2131493057;
        public static final int TextAppearanceSpinnerItemHoloDark = 2131492883;
        /**
         * TextAppearance_Sherlock entries use two bands. The SearchResult, Small, DropDownHint,
         * DropDownItem and SpinnerItem styles lie in 2131493058 to 2131493069. The ActionBar,
         * ActionMode and PopupMenu styles lie in 2131492895 to 2131492908.
         */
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
         * Theme_Dialog, Theme_Dialog_ICS, Theme_Dialog_JB, Theme_Dialog_Light and
         * Theme_Dialog_Light_ICS take 2131492885 to 2131492889 in that order. Theme_Dialog_JB gets
         * its 2131492887 from the static initializer below, and there is no Theme_Dialog_Light_JB
         * field.
         */
        public static final int Theme_Dialog = 2131492885;
        public static final int Theme_Dialog_ICS = 2131492886;
        /**
         * Blank final, set to 2131492887 in this holder's static initializer, so it is not a
         * compile-time constant. Each read goes through the field at run time and first triggers
         * initialization of StyleIds. It cannot be a switch case label or an annotation value,
         * unlike Theme_Dialog_ICS and Theme_Dialog_Light beside it.
         */
        public static final int Theme_Dialog_JB;
        public static final int Theme_Dialog_Light = 2131492888;
        public static final int Theme_Dialog_Light_ICS = 2131492889;
        public static final int Theme_IAPTheme = 2131493071;
        public static final int Theme_PageIndicatorDefaults = 2131493072;
        /**
         * Theme_Sherlock, Theme_Sherlock_Light and Theme_Sherlock_Light_DarkActionBar are
         * consecutive at 2131493073 to 2131493075. The two NoActionBar variants below are
         * 2131492909 and 2131492910, in a different band.
         */
        public static final int Theme_Sherlock = 2131493073;
        public static final int Theme_Sherlock_Light = 2131493074;
        public static final int Theme_Sherlock_Light_DarkActionBar = 2131493075;
        public static final int Theme_Sherlock_Light_NoActionBar = 2131492909;
        public static final int Theme_Sherlock_NoActionBar = 2131492910;
        /**
         * Theme_dark, Theme_dark_NoActionBar and Theme_dark_widget take 2131493077 to 2131493079.
         * Case matters: Theme_dark is not the same name as any capitalised Dark style above.
         */
        public static final int Theme_dark = 2131493077;
        public static final int Theme_dark_NoActionBar = 2131493078;
        public static final int Theme_dark_widget = 2131493079;
        public static final int ToggleHoloDark = 2131492892;
        /**
         * Widget (2131493080), Widget_IconPageIndicator (2131493083) and Widget_TabPageIndicator
         * (2131493093) are not consecutive. The Widget_Sherlock entries declared between them take
         * other values.
         */
        public static final int Widget = 2131493080;
        public static final int Widget_IconPageIndicator = 2131493083;
        /**
         * Widget_Sherlock ids use two bands. ActionBar, ActionButton, ActionMode,
         * ListView_DropDown, PopupMenu, ProgressBar, SearchAutoCompleteTextView and Spinner
         * entries lie in 2131492911 to 2131492947. ActivityChooserView, Button_Small,
         * DropDownItem_Spinner, ListPopupWindow and TextView_SpinnerItem lie in 2131493084 to
         * 2131493092.
         */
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
        /**
         * Each Light counterpart is its own field. For example, Widget_Sherlock_ActionBar is
         * 2131492911 and Widget_Sherlock_Light_ActionBar is 2131492920, and the distance between
         * such pairs is not fixed.
         */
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
        public static final int Wrap = 2131493094;
        /**
         * The lower-case dark_ styles are declared last and take 2131493098 to 2131493105 in
         * declaration order.
         */
        public static final int dark_ActionBarTabStyle = 2131493098;
        public static final int dark_DropDownListView = 2131493099;
        public static final int dark_DropDownNav = 2131493100;
        public static final int dark_PopupMenu = 2131493101;
        public static final int dark_ProgressBar = 2131493102;
        public static final int dark_solid_ActionBar = 2131493103;
        public static final int dark_solid_ActionBar_HoloBar = 2131493104;
        public static final int dark_transparent_ActionBar = 2131493105;

        static {
            // Runs once, when StyleIds is first initialized, for example on the first read of
            // Theme_Dialog_JB. Reads of the constant fields do not trigger it, because their
            // values are already inlined. Java requires each blank final of the class to be
            // assigned exactly once here, so dropping or repeating this assignment is a compile
            // error.
            Theme_Dialog_JB = 2131492887;
        }
    }

    /**
     * String ids. Fields come in two forms mixed in one name-ordered list: constants with an
     * initializer, and blank finals declared without a value and assigned in the static
     * initializer at the end of this class. Check a field's form before using it where Java needs
     * a constant expression, such as a case label.
     */
    public static final class StringIds {
        /**
         * The abs__ strings run from 2131165301 to 2131165315, but they skip 2131165305 between
         * abs__action_mode_done and abs__activity_chooser_view_see_all, and 2131165313 between
         * abs__searchview_description_voice and abs__shareactionprovider_share_with.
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
         * Declared between ac_size (2131165318) and active_application (2131165330), yet its value
         * is 2131167171. decline, density_bucket, the download_ strings and other 2131167xxx ids
         * are scattered through the list the same way.
         */
        public static final int accept = 2131167171;
        public static final int active_application = 2131165330;
        /**
         * Blank final, set to 2131165331 in the static initializer, one above active_application.
         * Like every blank final here, it is read at run time and cannot be a case label.
         */
        public static final int activities;
        /**
         * The three androidio__storage_permission strings take 2131167177 to 2131167179. The
         * storage_manager_permission strings further down hold 2131167271 to 2131167273.
         */
        public static final int androidio__storage_permission_error = 2131167177;
        public static final int androidio__storage_permission_message = 2131167178;
        public static final int androidio__storage_permission_title = 2131167179;
        public static final int apk_file = 2131165348;
        /**
         * Blank final whose static value 2131165349 lies between apk_file (2131165348) and
         * app_name (2131165350), so blank finals and constants share one numeric sequence.
         * ViewIds.app_details is a different field with value 2131624681, so a shared name must
         * always be qualified by its holder.
         */
        public static final int app_details;
        public static final int app_name = 2131165350;
        public static final int apps;
        /**
         * The four archive_ strings take the consecutive values 2131165358 to 2131165361.
         * ViewIds.archive_name is a separate view id, 2131624500.
         */
        public static final int archive_compression = 2131165358;
        public static final int archive_create = 2131165359;
        public static final int archive_format = 2131165360;
        public static final int archive_name = 2131165361;
        public static final int ask_cancel_download = 2131167181;
        public static final int bookmark = 2131165396;
        /**
         * Blank final, set to 2131165399. DrawableIds.box is another blank final, 2130837665, so a
         * text lookup and an image lookup with the same field name need different holders.
         */
        public static final int box;
        public static final int bt_app_backup = 2131165400;
        public static final int bt_full_backup = 2131165401;
        public static final int bt_no_backup = 2131165402;
        /**
         * Most btn_ fields are blank finals assigned in the static initializer, from
         * btn_advanced_freeze at 2131165404 to btn_zipalign_apk at 2131165456.
         * btn_break_google_play_link, btn_install, btn_move_to_phone and btn_move_to_sdcard are
         * inline constants inside that same range: 2131165411, 2131165430, 2131165436 and
         * 2131165437.
         */
        public static final int btn_advanced_freeze;
        public static final int btn_app_details;
        public static final int btn_backup;
        public static final int btn_backup_to;
        public static final int btn_break_google_play_link = 2131165411;
        public static final int btn_clear_cache;
        public static final int btn_clear_data;
        public static final int btn_convert_to_system_app;
        public static final int btn_convert_to_user_app;
        public static final int btn_defrost;
        public static final int btn_delete_backup;
        /**
         * btn_download_banner_icon (2131167185) and btn_lower_oom (2131167186) are adjacent in
         * value but far apart in the list. Both lie outside the 21311654xx run of the other btn_
         * ids.
         */
        public static final int btn_download_banner_icon = 2131167185;
        public static final int btn_explore_apk;
        public static final int btn_explore_app_data;
        public static final int btn_fix_permissions;
        public static final int btn_force_stop;
        public static final int btn_freeze;
        public static final int btn_google_play;
        /**
         * Inline constant 2131165430. ViewIds.btn_install is a blank final with value 2131624607,
         * so a switch over string ids can use this field as a case label, but a switch over view
         * ids cannot use ViewIds.btn_install.
         */
        public static final int btn_install = 2131165430;
        public static final int btn_kill;
        public static final int btn_link_to_google_play;
        /**
         * Blank final whose static value, 2131167186, is far from btn_link_to_google_play
         * (2131165434) and btn_market_details (2131165435), which surround it in the list.
         */
        public static final int btn_lower_oom;
        public static final int btn_market_details;
        public static final int btn_move_to_phone = 2131165436;
        public static final int btn_move_to_sdcard = 2131165437;
        public static final int btn_open;
        public static final int btn_restore;
        public static final int btn_send_backup;
        public static final int btn_share;
        public static final int btn_uninstall;
        public static final int btn_zipalign_apk;
        public static final int calculating;
        public static final int cancelled = 2131165461;
        public static final int cancelled_download = 2131167187;
        /**
         * The cb_ run is 2131165464 to 2131165467 plus 2131165472. cb_execute_script and
         * cb_set_default_app are constants, and cb_include_app_data, cb_include_data and
         * cb_never_show_again are blank finals.
         */
        public static final int cb_execute_script = 2131165464;
        public static final int cb_include_app_data;
        public static final int cb_include_data;
        public static final int cb_never_show_again;
        public static final int cb_set_default_app = 2131165472;
        public static final int clear_all_history = 2131165475;
        /**
         * The twenty common_ strings, from common_google_play_services_enable_button to
         * common_signin_button_text_long, take the consecutive values 2131165184 to 2131165203, in
         * declaration order.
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
        public static final int completed_ago = 2131165481;
        /**
         * create_calendar_message and create_calendar_title are adjacent constants, 2131167196 and
         * 2131167197.
         */
        public static final int create_calendar_message = 2131167196;
        public static final int create_calendar_title = 2131167197;
        /**
         * The db_ ids mix both forms. db_accept, db_apply, db_continue and others are constants,
         * while db_app_and_data, db_cancel, db_close, db_ok, db_yes and others are blank finals.
         * Their values run from 2131165504 for db_accept to 2131165575 for db_yes.
         */
        public static final int db_accept = 2131165504;
        public static final int db_app_and_data;
        public static final int db_app_only;
        public static final int db_apply = 2131165511;
        public static final int db_cancel;
        public static final int db_close;
        public static final int db_continue = 2131165517;
        public static final int db_copy_to_clipboard;
        public static final int db_data_only;
        public static final int db_delete = 2131165524;
        public static final int db_execute = 2131165529;
        public static final int db_exit;
        public static final int db_install = 2131165538;
        public static final int db_keep_both = 2131165540;
        public static final int db_login = 2131165542;
        public static final int db_market_api;
        public static final int db_minimize;
        public static final int db_no;
        /**
         * Blank final, 2131165547. db_okay just below is a separate constant, 2131165548, and the
         * top-level ok is another constant, 2131166289. They are three ids whose names look alike.
         */
        public static final int db_ok;
        public static final int db_okay = 2131165548;
        public static final int db_quit = 2131165554;
        public static final int db_save = 2131165561;
        public static final int db_select = 2131165562;
        public static final int db_try_anyway = 2131165569;
        public static final int db_uninstall = 2131165570;
        public static final int db_upgrade = 2131165571;
        public static final int db_view = 2131165572;
        public static final int db_yes;
        /**
         * The four debug_menu_ strings take the consecutive values 2131167199 to 2131167202.
         */
        public static final int debug_menu_ad_information = 2131167199;
        public static final int debug_menu_creative_preview = 2131167200;
        public static final int debug_menu_title = 2131167201;
        public static final int debug_menu_troubleshooting = 2131167202;
        public static final int decline = 2131167203;
        public static final int density_bucket = 2131167170;
        /**
         * The six details_ strings take 2131165585 to 2131165590. They share suffixes with the
         * oom_ and importance_ strings further down, but those are separate runs at 2131166294 and
         * 2131166023.
         */
        public static final int details_content_provider = 2131165585;
        public static final int details_empty_app = 2131165586;
        public static final int details_foreground_app = 2131165587;
        public static final int details_hidden_app = 2131165588;
        public static final int details_secondary_server = 2131165589;
        public static final int details_visible_app = 2131165590;
        /**
         * Blank final 2131165597. Its counterpart enabled is also a blank final, 2131165832; the
         * two values are not adjacent.
         */
        public static final int disabled;
        public static final int dm_apk_handler = 2131165599;
        public static final int dm_app_restore;
        public static final int dm_attached = 2131165605;
        public static final int dm_attached_mutli = 2131165606;
        public static final int dm_authenticate_google_play_api;
        public static final int dm_compressing = 2131165618;
        /**
         * The dm_confirm_ac ids fill every value from 2131165619 to 2131165634. dm_confirm_ac,
         * _backup_to_cloud, _defrost and _install are constants at 2131165619, 2131165620,
         * 2131165625 and 2131165629; the other twelve are blank finals covering the remaining
         * values in that span.
         */
        public static final int dm_confirm_ac = 2131165619;
        public static final int dm_confirm_ac_backup_to_cloud = 2131165620;
        public static final int dm_confirm_ac_break_play_link;
        public static final int dm_confirm_ac_clear_cache;
        public static final int dm_confirm_ac_clear_data;
        public static final int dm_confirm_ac_convert;
        public static final int dm_confirm_ac_defrost = 2131165625;
        public static final int dm_confirm_ac_delete;
        public static final int dm_confirm_ac_fix_perms;
        public static final int dm_confirm_ac_freeze;
        public static final int dm_confirm_ac_install = 2131165629;
        public static final int dm_confirm_ac_link_to_play;
        public static final int dm_confirm_ac_move;
        public static final int dm_confirm_ac_restore;
        public static final int dm_confirm_ac_uninstall;
        public static final int dm_confirm_ac_zipalign;
        /**
         * dm_confirm_delete (2131165635) and dm_confirm_delete_sel_files (2131165636) follow
         * straight after the dm_confirm_ac run. dm_confirm_toggle_component is a blank final at
         * 2131165639.
         */
        public static final int dm_confirm_delete = 2131165635;
        public static final int dm_confirm_delete_sel_files = 2131165636;
        public static final int dm_confirm_toggle_component;
        public static final int dm_copying = 2131165640;
        public static final int dm_creating_archive = 2131165642;
        public static final int dm_creating_shortcut = 2131165645;
        public static final int dm_delete_bookmark = 2131165647;
        public static final int dm_deleting = 2131165648;
        public static final int dm_download_utils = 2131165651;
        public static final int dm_error_extracting = 2131165657;
        public static final int dm_error_loading_app_info;
        public static final int dm_executing_script = 2131165659;
        public static final int dm_extracted_to = 2131165661;
        public static final int dm_item_not_found;
        public static final int dm_market_details_first_load;
        public static final int dm_moving = 2131165692;
        /**
         * Blank final, 2131165693; the name is used exactly as spelled here.
         * dm_no_activity_for_file follows at 2131165694 as a constant.
         */
        public static final int dm_need_root_accesss;
        public static final int dm_no_activity_for_file = 2131165694;
        public static final int dm_no_market_info;
        public static final int dm_overwrite_file = 2131165701;
        public static final int dm_please_enter_name = 2131165705;
        public static final int dm_premium_app_manager_required = 2131165707;
        public static final int dm_prompt_savefile = 2131165710;
        public static final int dm_rename = 2131165715;
        public static final int dm_renaming = 2131165716;
        public static final int dm_script_handler = 2131165725;
        public static final int dm_script_output = 2131165726;
        public static final int dm_set_ownership = 2131165728;
        public static final int dm_set_ownership_error = 2131165729;
        public static final int dm_set_permission_error = 2131165730;
        public static final int dm_shortcut_failed = 2131165731;
        /**
         * The download_ strings are 2131167212, 2131167213, 2131167215 and, for downloading_file,
         * 2131167218. Their values step unevenly, so they cannot be indexed from download_failed.
         */
        public static final int download_failed = 2131167212;
        public static final int download_finished = 2131167213;
        public static final int download_in_progress = 2131167215;
        public static final int downloading_file = 2131167218;
        public static final int drive_ver = 2131167220;
        /**
         * Blank final, 2131165742. google_drive (2131165985) and google_play (2131165986) are
         * blank finals too. DrawableIds has its own dropbox and gdrive fields with unrelated
         * values.
         */
        public static final int dropbox;
        /**
         * The dt_ ids mix both forms. dt_android_apps, dt_authenticate, dt_confirm,
         * dt_google_play_api and dt_root_access are blank finals, and the others are constants,
         * between 2131165743 and 2131165806.
         */
        public static final int dt_android_apps;
        public static final int dt_apk_handler = 2131165744;
        public static final int dt_authenticate;
        public static final int dt_confirm;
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
        public static final int dt_google_play_api;
        public static final int dt_premium_version = 2131165786;
        public static final int dt_root_access;
        public static final int dt_script_handler = 2131165800;
        public static final int dt_script_output = 2131165801;
        public static final int dt_unlock_features = 2131165806;
        /**
         * empty_cloud_list and empty_cloud_list_small are adjacent at 2131165820 and 2131165821.
         * empty_history is 2131165823.
         */
        public static final int empty_cloud_list = 2131165820;
        public static final int empty_cloud_list_small = 2131165821;
        public static final int empty_history = 2131165823;
        public static final int enabled;
        public static final int execute = 2131165844;
        /**
         * exit_first_attempt and exit_second_attempt are adjacent, 2131165845 and 2131165846. Code
         * that alternates between them must name both fields.
         */
        public static final int exit_first_attempt = 2131165845;
        public static final int exit_second_attempt = 2131165846;
        /**
         * The three explore_ strings take 2131165847 to 2131165849 in rar, tar, zip order.
         */
        public static final int explore_rar_files = 2131165847;
        public static final int explore_tar_files = 2131165848;
        public static final int explore_zip_files = 2131165849;
        public static final int extract = 2131165852;
        public static final int failed = 2131165853;
        /**
         * Every fb_ string from fb_bottom_toolbar (2131165857) to fb_top_toolbar (2131165914)
         * takes the next value in declaration order, 58 ids with no gaps. The fbj_ strings then
         * continue from 2131165915.
         */
        public static final int fb_bottom_toolbar = 2131165857;
        public static final int fb_detailed_listview = 2131165858;
        public static final int fb_filter_hint = 2131165859;
        /**
         * The seven fb_n_ completion strings take 2131165860 to 2131165866 in declaration order.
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
         * fb_ps_ and fb_pt_ names pair by suffix, but fb_ps_ has eighteen ids, 2131165873 to
         * 2131165890, and fb_pt_ has nineteen, 2131165891 to 2131165909. A fixed offset of 18
         * works up to list_view (2131165883 to 2131165901). After that the offset becomes 19:
         * save_backup_on_file_edit goes from 2131165884 to 2131165903.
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
        /**
         * The extra fb_pt_ entry with no fb_ps_ partner. Its value 2131165902 is what shifts every
         * later fb_pt_ id up by one relative to its fb_ps_ pair.
         */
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
         * The seven fbj_ strings take 2131165915 to 2131165921; names are used exactly as spelled
         * here.
         */
        public static final int fbj_docuemnts = 2131165915;
        public static final int fbj_downloads = 2131165916;
        public static final int fbj_external_storage = 2131165917;
        public static final int fbj_music = 2131165918;
        public static final int fbj_pictures = 2131165919;
        public static final int fbj_system_root = 2131165920;
        public static final int fbj_videos = 2131165921;
        public static final int fi_is_ra = 2131165922;
        public static final int file_copy_suffix = 2131167228;
        public static final int filename = 2131165927;
        /**
         * The twenty-three filter_ strings take the consecutive values 2131165928 to 2131165950 in
         * declaration order.
         */
        public static final int filter_all_apps = 2131165928;
        public static final int filter_all_backups = 2131165929;
        public static final int filter_app_backup = 2131165930;
        public static final int filter_app_data_backup = 2131165931;
        public static final int filter_by_app_group = 2131165932;
        public static final int filter_by_backup_type = 2131165933;
        public static final int filter_by_install_location = 2131165934;
        public static final int filter_custom_filter = 2131165935;
        public static final int filter_defrosted_apps = 2131165936;
        public static final int filter_downloaded_apps = 2131165937;
        public static final int filter_external_storage_apps = 2131165938;
        public static final int filter_frozen_apps = 2131165939;
        public static final int filter_installed = 2131165940;
        public static final int filter_internal_storage_apps = 2131165941;
        public static final int filter_launcher_apps = 2131165942;
        public static final int filter_newer_than_installed = 2131165943;
        public static final int filter_not_installed = 2131165944;
        public static final int filter_older_than_installed = 2131165945;
        public static final int filter_recently_used_apps = 2131165946;
        public static final int filter_running_apps = 2131165947;
        public static final int filter_same_as_installed = 2131165948;
        public static final int filter_system_apps = 2131165949;
        public static final int filter_user_apps = 2131165950;
        public static final int folders_first = 2131165953;
        /**
         * google_drive, google_play, group and group_label are consecutive from 2131165985 to
         * 2131165988. The first two are blank finals and the last two are constants.
         */
        public static final int google_drive;
        public static final int google_play;
        public static final int group = 2131165987;
        public static final int group_label = 2131165988;
        public static final int i_ra = 2131166006;
        public static final int i_rtp = 2131166007;
        public static final int ignore_backpressed = 2131166018;
        /**
         * il_auto, il_external and il_internal take 2131166019 to 2131166021.
         */
        public static final int il_auto = 2131166019;
        public static final int il_external = 2131166020;
        public static final int il_internal = 2131166021;
        public static final int image_file = 2131166022;
        /**
         * The five importance_ strings take 2131166023 to 2131166027 in declaration order.
         * inactive_application follows at 2131166029.
         */
        public static final int importance_background = 2131166023;
        public static final int importance_empty = 2131166024;
        public static final int importance_foreground = 2131166025;
        public static final int importance_service = 2131166026;
        public static final int importance_visible = 2131166027;
        public static final int inactive_application = 2131166029;
        public static final int is_rtp = 2131166037;
        public static final int loading = 2131166066;
        public static final int location_label = 2131166068;
        /**
         * The m_ strings are widely spaced: m_app_filters 2131166074, m_multi_select 2131166128,
         * m_preferences 2131166134, m_search 2131166143, the two select entries 2131166144 and
         * 2131166145, and m_sort 2131166156.
         */
        public static final int m_app_filters = 2131166074;
        public static final int m_multi_select = 2131166128;
        public static final int m_preferences = 2131166134;
        public static final int m_search = 2131166143;
        public static final int m_select_all = 2131166144;
        public static final int m_select_inverse = 2131166145;
        public static final int m_sort = 2131166156;
        public static final int md5_label = 2131166179;
        public static final int mime_label = 2131166197;
        public static final int minimize = 2131167244;
        public static final int music_file = 2131166217;
        public static final int name_label = 2131166218;
        public static final int new_file = 2131166219;
        public static final int new_folder = 2131166220;
        /**
         * Blank final, 2131166224. filter_newer_than_installed is a separate constant, 2131165943,
         * and ViewIds.menu_filter_newer_than_installed is a view id, 2131625052, so three related
         * names resolve to three unrelated values. The same holds for not_installed,
         * older_than_installed and same_as_installed.
         */
        public static final int newer_than_installed;
        public static final int not_installed;
        public static final int nt_click_to_dismiss;
        /**
         * nt_delete_complete and the three nt_delete_on_ strings take 2131166239 to 2131166242.
         * nt_deleting_backups_on_cloud_service follows at 2131166243.
         */
        public static final int nt_delete_complete = 2131166239;
        public static final int nt_delete_on_box = 2131166240;
        public static final int nt_delete_on_dropbox = 2131166241;
        public static final int nt_delete_on_gdrive = 2131166242;
        public static final int nt_deleting_backups_on_cloud_service = 2131166243;
        /**
         * The nt_failed_ ids take 2131166244 to 2131166259 in declaration order, and
         * nt_failes_force_auto_updates takes 2131166260. Only nt_failed_installing, at 2131166254,
         * is an inline constant, so only it can be a case label or be inlined into callers.
         */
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
        public static final int nt_failed_installing = 2131166254;
        public static final int nt_failed_linking_to_google_play;
        public static final int nt_failed_moving;
        public static final int nt_failed_restoring;
        public static final int nt_failed_uninstalling;
        public static final int nt_failed_zipalign;
        public static final int nt_failes_force_auto_updates;
        /**
         * nt_finished_ pairs with nt_failed_ by suffix, but the distance between partners varies.
         * backing_up goes from 2131166244 to 2131166261 (17 apart), and fixing_permissions from
         * 2131166251 to 2131166268 (also 17). force_stopping goes from 2131166252 to 2131166270
         * (18 apart), because nt_finished_force_auto_updates takes 2131166269 between them.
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
        /**
         * Inline constant 2131166272 inside a run of blank finals; its failure partner
         * nt_failed_installing is a constant as well.
         */
        public static final int nt_finished_installing = 2131166272;
        public static final int nt_finished_linking_to_google_play;
        public static final int nt_finished_moving;
        public static final int nt_finished_restoring;
        public static final int nt_finished_uninstalling;
        public static final int nt_finished_zipalign;
        /**
         * The restore, upload and cloud notification strings take 2131166278 to 2131166285 in
         * declaration order.
         */
        public static final int nt_restore_complete = 2131166278;
        public static final int nt_restore_from_cloud_complete = 2131166279;
        public static final int nt_restoring_from_box = 2131166280;
        public static final int nt_restoring_from_dropbox = 2131166281;
        public static final int nt_restoring_from_gdrive = 2131166282;
        public static final int nt_upload_complete = 2131166283;
        public static final int nt_upload_from_cloud_complete = 2131166284;
        public static final int nt_uploading_apps_to_cloud_service = 2131166285;
        /**
         * num_selected and ok are adjacent, 2131166288 and 2131166289.
         */
        public static final int num_selected = 2131166288;
        public static final int ok = 2131166289;
        public static final int older_than_installed;
        /**
         * The seven oom_ strings take 2131166294 to 2131166300 in declaration order. open follows
         * at 2131166301.
         */
        public static final int oom_content_provider = 2131166294;
        public static final int oom_empty_app = 2131166295;
        public static final int oom_excluded = 2131166296;
        public static final int oom_foreground = 2131166297;
        public static final int oom_hidden = 2131166298;
        public static final int oom_secondary = 2131166299;
        public static final int oom_visible = 2131166300;
        public static final int open = 2131166301;
        public static final int others = 2131166303;
        public static final int owner = 2131166324;
        public static final int owner_label = 2131166325;
        /**
         * paste (2131165234) and send_email (2131165243) are far below their list neighbours, such
         * as owner_label (2131166325) and permissions_label (2131166343).
         */
        public static final int paste = 2131165234;
        public static final int permissions_label = 2131166343;
        /**
         * Blank final, 2131166352.
         */
        public static final int please_wait;
        /**
         * The prg_ ids mostly run from 2131166387 to 2131166409. prg_force_auto_updates,
         * prg_installing, prg_uploading and prg_uploading_app are constants at 2131166397,
         * 2131166400, 2131166407 and 2131166408, and the rest of the run are blank finals.
         * prg_downloading is a constant at 2131167248, well outside the run.
         */
        public static final int prg_backing_up;
        public static final int prg_breaking_google_play_link;
        public static final int prg_clearing_cache;
        public static final int prg_clearing_data;
        public static final int prg_converting_to_data_app;
        public static final int prg_converting_to_system_app;
        public static final int prg_defrosting;
        public static final int prg_deleting;
        public static final int prg_downloading = 2131167248;
        public static final int prg_fixing_permissions;
        public static final int prg_force_auto_updates = 2131166397;
        public static final int prg_force_stopping;
        public static final int prg_freezing;
        public static final int prg_installing = 2131166400;
        public static final int prg_linking_to_google_play;
        /**
         * prg_moving_to_external_storage and prg_moving_to_internal_storage are adjacent blank
         * finals, 2131166402 and 2131166403. Choosing between them means naming the right field.
         */
        public static final int prg_moving_to_external_storage;
        public static final int prg_moving_to_internal_storage;
        public static final int prg_restoring;
        public static final int prg_uninstalling;
        public static final int prg_uploading = 2131166407;
        public static final int prg_uploading_app = 2131166408;
        public static final int prg_zipaligning;
        public static final int processed_files = 2131166411;
        public static final int promo_video = 2131166421;
        /**
         * Blank final, 2131166423. receivers and services are blank finals too, at 2131166572 and
         * 2131166625; only activities among these four sits early, at 2131165331.
         */
        public static final int providers;
        /**
         * The ps_ and pt_ cloud strings pair by suffix with no fixed distance.
         * ps_box_backup_location is 2131166435, and pt_box_backup_location is 2131166496.
         * pt_account_info, pt_cloud_backups and the login and logout entries have no ps_ partner.
         */
        public static final int ps_box_backup_location = 2131166435;
        public static final int ps_cloud_backup_app_data = 2131166441;
        public static final int ps_cloud_backups_local_backups = 2131166442;
        public static final int ps_cloud_backups_save_when_restoring = 2131166443;
        public static final int ps_dropbox_backup_location = 2131166446;
        public static final int ps_gdrive_backup_location = 2131166447;
        public static final int pt_account_info = 2131166479;
        public static final int pt_box_backup_location = 2131166496;
        public static final int pt_cloud_backup_app_data = 2131166504;
        public static final int pt_cloud_backups = 2131166505;
        public static final int pt_cloud_backups_local_backups = 2131166506;
        public static final int pt_cloud_backups_save_when_restoring = 2131166507;
        public static final int pt_dropbox_backup_location = 2131166510;
        public static final int pt_gdrive_backup_location = 2131166512;
        /**
         * The pt_login_to_ and pt_logout_of_ strings take 2131166523 to 2131166528 in box,
         * dropbox, gdrive order.
         */
        public static final int pt_login_to_box = 2131166523;
        public static final int pt_login_to_dropbox = 2131166524;
        public static final int pt_login_to_gdrive = 2131166525;
        public static final int pt_logout_of_box = 2131166526;
        public static final int pt_logout_of_dropbox = 2131166527;
        public static final int pt_logout_of_gdrive = 2131166528;
        public static final int read = 2131166569;
        public static final int receivers;
        public static final int rename_success = 2131166576;
        /**
         * The six root_check__ strings take the consecutive values 2131167260 to 2131167265.
         */
        public static final int root_check__not_rooted = 2131167260;
        public static final int root_check__rooted_and_denied = 2131167261;
        public static final int root_check__rooted_and_disabled = 2131167262;
        public static final int root_check__rooted_and_granted = 2131167263;
        public static final int root_check__rooted_only_adb = 2131167264;
        public static final int root_check__rooted_only_apps = 2131167265;
        /**
         * The eight s_ strings take 2131166589 to 2131166596 with no gaps.
         */
        public static final int s_date_asc = 2131166589;
        public static final int s_date_desc = 2131166590;
        public static final int s_name_asc = 2131166591;
        public static final int s_name_desc = 2131166592;
        public static final int s_size_asc = 2131166593;
        public static final int s_size_desc = 2131166594;
        public static final int s_type_asc = 2131166595;
        public static final int s_type_desc = 2131166596;
        public static final int same_as_installed;
        public static final int script_file = 2131166610;
        public static final int search_hint = 2131166612;
        public static final int send_email = 2131165243;
        /**
         * service is a constant, 2131166624, and services is a blank final, 2131166625. They are
         * distinct fields one letter apart.
         */
        public static final int service = 2131166624;
        public static final int services;
        public static final int setgid = 2131166626;
        public static final int setuid = 2131166629;
        public static final int show_more;
        public static final int size_label = 2131166640;
        public static final int sm_title_actions;
        public static final int sm_title_advanced;
        /**
         * Unlike the s_ run, the sort_ values have gaps. date_desc is 2131166647 and
         * sort_install_date_asc is 2131166649, and name_desc is 2131166652 and sort_size_asc is
         * 2131166655.
         */
        public static final int sort_date_asc = 2131166646;
        public static final int sort_date_desc = 2131166647;
        public static final int sort_install_date_asc = 2131166649;
        public static final int sort_install_date_desc = 2131166650;
        public static final int sort_name_asc = 2131166651;
        public static final int sort_name_desc = 2131166652;
        public static final int sort_size_asc = 2131166655;
        public static final int sort_size_desc = 2131166656;
        public static final int special_perms = 2131166658;
        public static final int started_ago = 2131166659;
        public static final int sticky = 2131166663;
        /**
         * The storage_ blank finals take 2131166664 to 2131166669, and storage_usage takes
         * 2131166670. The storage_manager_ constants declared among them sit at 2131167271 to
         * 2131167273.
         */
        public static final int storage_apk;
        public static final int storage_app;
        public static final int storage_cache;
        public static final int storage_code;
        public static final int storage_data;
        public static final int storage_external;
        public static final int storage_manager_permission_error = 2131167271;
        public static final int storage_manager_permission_message = 2131167272;
        public static final int storage_manager_permission_title = 2131167273;
        public static final int storage_usage;
        public static final int store_picture_message = 2131167274;
        public static final int store_picture_title = 2131167275;
        /**
         * Blank final, 2131166671. It sits just before the constant success at 2131166672.
         */
        public static final int subtitle_version;
        public static final int success = 2131166672;
        public static final int symlink_label = 2131166692;
        public static final int system_app;
        public static final int system_process = 2131166698;
        /**
         * The thirty-four tb_ strings take the consecutive values 2131166731 to 2131166764.
         * DrawableIds has its own tb_ fields, but the name sets differ: it has tb_multi_sel and
         * tb_deselect where this holder has tb_multi and tb_unselect, so a drawable cannot always
         * be found by reusing the string's name.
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
        /**
         * the_selected_apps and this_app are adjacent blank finals, 2131166769 and 2131166770.
         */
        public static final int the_selected_apps;
        public static final int this_app;
        public static final int timestamp_label = 2131166778;
        /**
         * Several title_ names here, such as title_apk_path, title_cpu_time and title_data_dir,
         * also exist in ViewIds with unrelated values. For example, StringIds.title_cpu_time is
         * 2131166839 and ViewIds.title_cpu_time is 2131624783.
         */
        public static final int title_apk_path;
        public static final int title_app_actions_history = 2131166794;
        public static final int title_app_info;
        public static final int title_app_manager = 2131166799;
        public static final int title_app_type = 2131166801;
        public static final int title_application_info = 2131166802;
        public static final int title_backup_date;
        public static final int title_backup_info;
        public static final int title_backup_size;
        public static final int title_backup_storage_usage;
        public static final int title_backup_types = 2131166814;
        public static final int title_comments = 2131166832;
        public static final int title_cpu_time = 2131166839;
        public static final int title_data_dir = 2131166841;
        public static final int title_description = 2131166843;
        public static final int title_developer = 2131166844;
        public static final int title_effective_memory = 2131166851;
        public static final int title_enabled_state = 2131166857;
        public static final int title_excluded = 2131166858;
        public static final int title_file_search = 2131166861;
        public static final int title_importance = 2131166867;
        public static final int title_install_date = 2131166868;
        public static final int title_install_locations = 2131166869;
        public static final int title_installed_state;
        public static final int title_last_update_time = 2131166874;
        public static final int title_market_details = 2131166875;
        public static final int title_memory_usage = 2131166876;
        public static final int title_oom_group = 2131166883;
        public static final int title_oom_value = 2131166884;
        public static final int title_package_name = 2131166886;
        public static final int title_permissions = 2131166887;
        public static final int title_pid = 2131166888;
        public static final int title_process_info = 2131166890;
        public static final int title_process_name = 2131166891;
        public static final int title_process_type = 2131166892;
        public static final int title_pss_memory = 2131166894;
        public static final int title_rootbrowser = 2131166905;
        public static final int title_rss_memory = 2131166906;
        public static final int title_screenshot_viewer = 2131166907;
        public static final int title_shared_memory = 2131166913;
        public static final int title_similar_apps = 2131166914;
        public static final int title_storage_usage = 2131166919;
        public static final int title_target_sdk;
        public static final int title_time_since_start = 2131166930;
        public static final int title_total_size = 2131166931;
        public static final int title_uss_memory = 2131166939;
        public static final int title_version_code;
        public static final int title_whats_new = 2131166943;
        /**
         * The tst_ strings are mostly constants from 2131166952 to 2131167034.
         * tst_apps_to_clipboard and tst_canceled_operation are blank finals, and
         * tst_activity_not_found and tst_download_no_longer_exists sit high at 2131167283 and
         * 2131167284.
         */
        public static final int tst_action_is_still_running = 2131166952;
        public static final int tst_activity_not_found = 2131167283;
        public static final int tst_added_to_bookmarks = 2131166953;
        public static final int tst_apps_to_clipboard;
        public static final int tst_canceled_operation;
        public static final int tst_cancelled_extracting = 2131166960;
        public static final int tst_cancelled_upload = 2131166961;
        public static final int tst_download_no_longer_exists = 2131167284;
        public static final int tst_execute_script_complete = 2131166973;
        public static final int tst_failed_load_activity = 2131166979;
        public static final int tst_failed_saving = 2131166982;
        public static final int tst_file_does_not_exist = 2131166986;
        public static final int tst_login_first = 2131166994;
        public static final int tst_no_file_found = 2131167001;
        public static final int tst_none_selected = 2131167006;
        public static final int tst_on_back_pressed = 2131167008;
        public static final int tst_operation_failed = 2131167009;
        public static final int tst_saved_file = 2131167017;
        /**
         * The five tst_success_ and four tst_success_multi_ strings take 2131167023 to 2131167031.
         * tst_success_ownership, tst_success_perms and tst_success_shortcut continue to
         * 2131167034.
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
         * tut_app_actions_details and tut_app_actions_title are adjacent blank finals, 2131167039
         * and 2131167040.
         */
        public static final int tut_app_actions_details;
        public static final int tut_app_actions_title;
        public static final int tv_free = 2131167060;
        public static final int tv_no_bookmarks = 2131167064;
        public static final int tv_storage_label_internal = 2131167078;
        public static final int tv_storage_label_memory = 2131167079;
        /**
         * Blank final 2131167080. It fills the value between tv_storage_label_memory (2131167079)
         * and tv_storage_label_system (2131167081), which are constants.
         */
        public static final int tv_storage_label_sd;
        public static final int tv_storage_label_system = 2131167081;
        public static final int tv_used = 2131167086;
        /**
         * Blank final, 2131167097. Its counterpart system_app is a blank final too, 2131166697.
         */
        public static final int user_app;
        public static final int video_file = 2131167101;
        public static final int visit_webpage = 2131167102;
        public static final int write = 2131167129;
        public static final int zip_file = 2131167131;

        static {
            // Runs once, when StringIds is first initialized, for example on the first read of any
            // blank final above. It has one assignment per blank final, and Java requires each to
            // be assigned exactly once, so adding or removing a blank final in the list needs the
            // matching change here. Reading a constant field never triggers this block.
            activities = 2131165331;
            app_details = 2131165349;
            apps = 2131165354;
            box = 2131165399;
            btn_advanced_freeze = 2131165404;
            btn_app_details = 2131165405;
            btn_backup = 2131165407;
            btn_backup_to = 2131165409;
            btn_clear_cache = 2131165412;
            btn_clear_data = 2131165413;
            btn_convert_to_system_app = 2131165414;
            btn_convert_to_user_app = 2131165415;
            btn_defrost = 2131165417;
            btn_delete_backup = 2131165418;
            btn_explore_apk = 2131165421;
            btn_explore_app_data = 2131165422;
            btn_fix_permissions = 2131165423;
            btn_force_stop = 2131165425;
            btn_freeze = 2131165426;
            btn_google_play = 2131165429;
            btn_kill = 2131165433;
            btn_link_to_google_play = 2131165434;
            // The only assignment in this block outside 21311654xx to 21311672xx order, placing
            // btn_lower_oom next to btn_download_banner_icon (2131167185) in value.
            btn_lower_oom = 2131167186;
            btn_market_details = 2131165435;
            btn_open = 2131165438;
            btn_restore = 2131165441;
            btn_send_backup = 2131165446;
            btn_share = 2131165447;
            btn_uninstall = 2131165450;
            btn_zipalign_apk = 2131165456;
            calculating = 2131165458;
            cb_include_app_data = 2131165465;
            cb_include_data = 2131165466;
            cb_never_show_again = 2131165467;
            db_app_and_data = 2131165508;
            db_app_only = 2131165510;
            db_cancel = 2131165514;
            db_close = 2131165516;
            db_copy_to_clipboard = 2131165519;
            db_data_only = 2131165522;
            db_exit = 2131165530;
            db_market_api = 2131165544;
            db_minimize = 2131165545;
            db_no = 2131165546;
            db_ok = 2131165547;
            db_yes = 2131165575;
            disabled = 2131165597;
            dm_app_restore = 2131165600;
            dm_authenticate_google_play_api = 2131165607;
            dm_confirm_ac_break_play_link = 2131165621;
            dm_confirm_ac_clear_cache = 2131165622;
            dm_confirm_ac_clear_data = 2131165623;
            dm_confirm_ac_convert = 2131165624;
            dm_confirm_ac_delete = 2131165626;
            dm_confirm_ac_fix_perms = 2131165627;
            dm_confirm_ac_freeze = 2131165628;
            dm_confirm_ac_link_to_play = 2131165630;
            dm_confirm_ac_move = 2131165631;
            dm_confirm_ac_restore = 2131165632;
            dm_confirm_ac_uninstall = 2131165633;
            dm_confirm_ac_zipalign = 2131165634;
            dm_confirm_toggle_component = 2131165639;
            dm_error_loading_app_info = 2131165658;
            dm_item_not_found = 2131165686;
            dm_market_details_first_load = 2131165689;
            dm_need_root_accesss = 2131165693;
            dm_no_market_info = 2131165697;
            dropbox = 2131165742;
            dt_android_apps = 2131165743;
            dt_authenticate = 2131165745;
            dt_confirm = 2131165752;
            dt_google_play_api = 2131165775;
            dt_root_access = 2131165797;
            enabled = 2131165832;
            google_drive = 2131165985;
            google_play = 2131165986;
            newer_than_installed = 2131166224;
            not_installed = 2131166233;
            nt_click_to_dismiss = 2131166238;
            nt_failed_backing_up = 2131166244;
            nt_failed_breaking_google_play_links = 2131166245;
            nt_failed_clearing_cache = 2131166246;
            nt_failed_clearing_data = 2131166247;
            nt_failed_converting = 2131166248;
            nt_failed_defrosting = 2131166249;
            nt_failed_deleting = 2131166250;
            nt_failed_fixing_permissions = 2131166251;
            nt_failed_force_stopping = 2131166252;
            nt_failed_freezing = 2131166253;
            nt_failed_linking_to_google_play = 2131166255;
            nt_failed_moving = 2131166256;
            nt_failed_restoring = 2131166257;
            nt_failed_uninstalling = 2131166258;
            nt_failed_zipalign = 2131166259;
            nt_failes_force_auto_updates = 2131166260;
            nt_finished_backing_up = 2131166261;
            nt_finished_breaking_google_play_links = 2131166262;
            nt_finished_clearing_cache = 2131166263;
            nt_finished_clearing_data = 2131166264;
            nt_finished_converting = 2131166265;
            nt_finished_defrosting = 2131166266;
            nt_finished_deleting = 2131166267;
            nt_finished_fixing_permissions = 2131166268;
            nt_finished_force_auto_updates = 2131166269;
            nt_finished_force_stopping = 2131166270;
            nt_finished_freezing = 2131166271;
            nt_finished_linking_to_google_play = 2131166273;
            nt_finished_moving = 2131166274;
            nt_finished_restoring = 2131166275;
            nt_finished_uninstalling = 2131166276;
            nt_finished_zipalign = 2131166277;
            older_than_installed = 2131166290;
            please_wait = 2131166352;
            prg_backing_up = 2131166387;
            prg_breaking_google_play_link = 2131166388;
            prg_clearing_cache = 2131166389;
            prg_clearing_data = 2131166390;
            prg_converting_to_data_app = 2131166391;
            prg_converting_to_system_app = 2131166392;
            prg_defrosting = 2131166393;
            prg_deleting = 2131166394;
            prg_fixing_permissions = 2131166396;
            prg_force_stopping = 2131166398;
            prg_freezing = 2131166399;
            prg_linking_to_google_play = 2131166401;
            prg_moving_to_external_storage = 2131166402;
            prg_moving_to_internal_storage = 2131166403;
            prg_restoring = 2131166404;
            prg_uninstalling = 2131166406;
            prg_zipaligning = 2131166409;
            providers = 2131166423;
            receivers = 2131166572;
            same_as_installed = 2131166606;
            services = 2131166625;
            show_more = 2131166633;
            sm_title_actions = 2131166641;
            sm_title_advanced = 2131166642;
            storage_apk = 2131166664;
            storage_app = 2131166665;
            storage_cache = 2131166666;
            storage_code = 2131166667;
            storage_data = 2131166668;
            storage_external = 2131166669;
            storage_usage = 2131166670;
            subtitle_version = 2131166671;
            system_app = 2131166697;
            the_selected_apps = 2131166769;
            this_app = 2131166770;
            title_apk_path = 2131166793;
            title_app_info = 2131166797;
            title_backup_date = 2131166808;
            title_backup_info = 2131166809;
            title_backup_size = 2131166812;
            title_backup_storage_usage = 2131166813;
            title_installed_state = 2131166871;
            title_target_sdk = 2131166922;
            title_version_code = 2131166941;
            tst_apps_to_clipboard = 2131166955;
            tst_canceled_operation = 2131166959;
            tut_app_actions_details = 2131167039;
            tut_app_actions_title = 2131167040;
            tv_storage_label_sd = 2131167080;
            // Last assignment. Any new blank final declared in StringIds must be given its value
            // in this block, not in another static block of another holder.
            user_app = 2131167097;
        }
    }

    /**
     * Layout ids. The first twenty-four fields, from abs__action_bar_home to action_item_vertical,
     * take every value from 2130903040 to 2130903063. After that, the values jump to app_action at
     * 2130903073.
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
         * Blank final, 2130903073. app_action to app_details_slide take 2130903073 to 2130903077,
         * and app_msg to appinfo take 2130903080 to 2130903082. Constants and blank finals mix in
         * that span.
         */
        public static final int app_action;
        public static final int app_action_history_row = 2130903074;
        public static final int app_comment;
        /**
         * Blank final, 2130903076. ViewIds.app_details_layout is a different field, 2131624155, so
         * the layout to inflate and the view to find inside it are two ids.
         */
        public static final int app_details_layout;
        public static final int app_details_slide;
        public static final int app_msg = 2130903080;
        public static final int app_ongoing_notification;
        public static final int appinfo = 2130903082;
        public static final int box_authentication = 2130903102;
        public static final int component_row;
        public static final int dialog_app_actions;
        public static final int dialog_list_item = 2130903133;
        public static final int dialog_main = 2130903134;
        /**
         * The fb_ layouts take 2130903140 to 2130903155. fb_filelist is a blank final at
         * 2130903144, and fb_main is 2130903149 rather than the next value after fb_list_item_file
         * (2130903147).
         */
        public static final int fb_bookmarks = 2130903140;
        public static final int fb_change_owner = 2130903141;
        public static final int fb_dialog_archive = 2130903142;
        public static final int fb_file_properties = 2130903143;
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
        public static final int handy = 2130903166;
        public static final int info_row = 2130903173;
        /**
         * Constant 2130903174; ViewIds.linear_colorbar is a separate view id, 2131624249.
         */
        public static final int linear_colorbar = 2130903174;
        public static final int lv_item_cloud_app = 2130903188;
        /**
         * lv_main, lv_title_row and market_details are consecutive blank finals, 2130903191 to
         * 2130903193. lv_item_cloud_app, a constant, is 2130903188.
         */
        public static final int lv_main;
        public static final int lv_title_row;
        public static final int market_details;
        public static final int permission_row;
        /**
         * popup_horizontal and popup_vertical are adjacent, 2130903203 and 2130903204.
         */
        public static final int popup_horizontal = 2130903203;
        public static final int popup_vertical = 2130903204;
        public static final int process_info = 2130903209;
        public static final int quickaction = 2130903212;
        /**
         * The three rummy__ layouts take the consecutive values 2130903223 to 2130903225; names
         * are used exactly as spelled here.
         */
        public static final int rummy__download_notification = 2130903223;
        public static final int rummy__list_item_download = 2130903224;
        public static final int rummy__pinned_section_header_holo = 2130903225;
        public static final int sherlock_spinner_dropdown_item = 2130903232;
        public static final int sherlock_spinner_item = 2130903233;
        /**
         * Layout 2130903234. ViewIds.showcase_button is a separate view id, 2131623950.
         */
        public static final int showcase_button = 2130903234;
        /**
         * Layout 2130903240. ViewIds.slidingmenumain shares the name, but its value is 2131624937.
         */
        public static final int slidingmenumain = 2130903240;
        public static final int small_app;
        public static final int storage_info = 2130903246;
        public static final int storage_row;
        /**
         * sv_screenshot and sv_screenshot_viewer are adjacent, 2130903248 and 2130903249.
         */
        public static final int sv_screenshot = 2130903248;
        public static final int sv_screenshot_viewer = 2130903249;

        static {
            // Runs once, when LayoutIds is first initialized. It assigns each of the fourteen
            // blank finals above, and Java rejects a missing or repeated assignment at compile
            // time.
            app_action = 2130903073;
            app_comment = 2130903075;
            app_details_layout = 2130903076;
            app_details_slide = 2130903077;
            app_ongoing_notification = 2130903081;
            component_row = 2130903124;
            dialog_app_actions = 2130903130;
            fb_filelist = 2130903144;
            lv_main = 2130903191;
            lv_title_row = 2130903192;
            market_details = 2130903193;
            permission_row = 2130903200;
            small_app = 2130903241;
            storage_row = 2130903247;
        }
    }

    /**
     * View ids, the largest holder. Besides ordinary view names, it holds a block of short names
     * such as listMode, showHome, wide and zoomin whose values sit low in the range. Many names
     * also appear in other holders with unrelated values.
     */
    public static final class ViewIds {
        /**
         * Names and values follow different orders. abs__action_bar is 2131624015, while
         * abs__action_bar_container, declared after it, is 2131624014. abs__action_menu_divider
         * drops to 2131623936.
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
         * accordion opens a block of thirty-eight consecutive values, 2131623959 to 2131623996.
         * The block runs through cubein, stack, tablet, zoomout, adjust_height, listMode,
         * showHome, useLogo, wrap_content, wide, dark, left, margin, underline and top. These
         * fields are spread through the list by name, but all of them are constants.
         */
        public static final int accordion = 2131623959;
        public static final int action_item = 2131624033;
        /**
         * add_bookmark is 2131624494. It sits in the run from titlebar (2131624490) through
         * text_editor_icon, bookmark_label and progress_bar to no_results (2131624495).
         */
        public static final int add_bookmark = 2131624494;
        public static final int adjust_height = 2131623971;
        public static final int adjust_width = 2131623972;
        /**
         * Each action group takes three consecutive ids, title then divider then layout.
         * title_app_actions, divider_app_actions and app_actions_layout are 2131624166 to
         * 2131624168, and the _adv trio is 2131624169 to 2131624171. Only the two dividers are
         * constants.
         */
        public static final int app_actions_adv_layout;
        public static final int app_actions_layout;
        public static final int app_details = 2131624681;
        public static final int app_details_layout;
        /**
         * Blank final, 2131624601. app_version (2131624604), btn_install (2131624607), filename
         * (2131624612), hsv_screenshots and screenshots follow in that band.
         */
        public static final int app_name;
        public static final int app_size;
        public static final int app_title;
        public static final int app_version = 2131624604;
        /**
         * Blank final, 2131624158. From app_details_layout at 2131624155, each section takes a
         * title, a layout and a divider in turn. For example, title_app_info is 2131624156,
         * appinfo_layout 2131624157 and appinfo_divider 2131624158, then storage_layout
         * 2131624159. The process_info trio follows from 2131624160.
         */
        public static final int appinfo_divider;
        public static final int appinfo_layout;
        public static final int appinfo_row = 2131624217;
        /**
         * archive_name, archive_type_spinner and archive_compr_spinner take 2131624500 to
         * 2131624502 in that order, not in declaration order.
         */
        public static final int archive_compr_spinner = 2131624502;
        public static final int archive_name = 2131624500;
        public static final int archive_type_spinner = 2131624501;
        /**
         * ViewIds.arrow_up is 2131624757 and arrow_down 2131624758, while DrawableIds.arrow_down
         * is 2130837640 and arrow_up 2130837641. The order of the pair is reversed between
         * holders, and no value is shared.
         */
        public static final int arrow_down = 2131624758;
        public static final int arrow_up = 2131624757;
        public static final int auto = 2131623986;
        public static final int bookmark_label = 2131624492;
        public static final int bottom = 2131623995;
        public static final int btm_toolbar = 2131624534;
        public static final int btn_divider = 2131624529;
        public static final int btn_install;
        public static final int btns = 2131624526;
        public static final int cancel_filter = 2131624531;
        /**
         * Caption and lbl ids for one property are not a fixed distance apart. captionName
         * (2131624504) and lblName (2131624506) are two apart, while captionLocation (2131624505)
         * and lblLocation (2131624508) are three apart. Each pair must be named explicitly.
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
         * The nine read, write and execute checkboxes and chkSetuid, chkSetgid and chkSticky lie
         * in 2131624554 to 2131624572, mixed in with row1 to row4c and special_perms_layout. For
         * example, row1 is 2131624553 and chkUserRead to chkUserExecute are 2131624554 to
         * 2131624556. The checkbox ids are not contiguous, and chkGroupExecute, declared first,
         * has the value 2131624560.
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
        /**
         * Blank final, 2131624366. color (2131624364), enabled_text (2131624365) and class_path
         * are consecutive in value despite being far apart in the list.
         */
        public static final int class_path;
        public static final int color;
        /**
         * column1 to column4 take 2131624549 to 2131624552, and row1 follows at 2131624553.
         */
        public static final int column1 = 2131624549;
        public static final int column2 = 2131624550;
        public static final int column3 = 2131624551;
        public static final int column4 = 2131624552;
        public static final int comment;
        public static final int comments_container;
        public static final int cubein = 2131623960;
        public static final int cubeout = 2131623961;
        public static final int dark = 2131623987;
        public static final int date;
        public static final int default_ad = 2131624038;
        public static final int delete_button = 2131624145;
        public static final int delete_icon = 2131624146;
        public static final int description_text;
        /**
         * layout_developer (2131624696) sits in a run that goes on to extra_layout (2131624721),
         * where each section's ids are adjacent. For example, div_email, developer_email,
         * icon_email, email_dev and email_name are 2131624703 to 2131624707. Here icon_email is a
         * constant and the other four are blank finals.
         */
        public static final int developer_email;
        public static final int developer_name;
        public static final int developer_website;
        /**
         * The dialog view ids from checkbox_layout (2131624430) to positive_dialog_button
         * (2131624456) are contiguous. In the button row, negative_dialog_button,
         * negative_button_divider, neutral_dialog_button, positive_button_divider and
         * positive_dialog_button are 2131624452 to 2131624456. negative_button and
         * positive_button, further down the list, are different ids: 2131624530 and 2131624528.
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
        public static final int div_email;
        public static final int div_end = 2131624154;
        public static final int div_perms = 2131624719;
        public static final int div_video;
        public static final int div_website;
        public static final int divider_app_actions = 2131624167;
        public static final int divider_app_actions_adv = 2131624170;
        public static final int edit_query = 2131624021;
        public static final int email_dev;
        public static final int email_name;
        public static final int empty_listview_layout = 2131624294;
        public static final int empty_space = 2131624720;
        public static final int empty_space2 = 2131624902;
        public static final int enabled_text;
        /**
         * et_filename (2131624267) and et_location (2131624264) belong to the run from checkbox
         * (2131624261) through location_title, location_layout, et_location, pick_folder and
         * name_title. et_filter, at 2131624532, is in another part of the range.
         */
        public static final int et_filename = 2131624267;
        public static final int et_filter = 2131624532;
        public static final int et_location = 2131624264;
        public static final int expand_description;
        public static final int expand_whats_new;
        public static final int extra_layout;
        public static final int fb_home = 2131624536;
        /**
         * The file row ids run fb_home 2131624536, folder_name, path_seperator, file_icon,
         * file_name, file_info_layout, file_date, then file_info at 2131624543. The order differs
         * from the declaration order.
         */
        public static final int file_date = 2131624542;
        public static final int file_icon = 2131624539;
        public static final int file_info = 2131624543;
        public static final int file_info_layout = 2131624541;
        public static final int file_name = 2131624540;
        /**
         * View id 2131624612. StringIds.filename is 2131165927, and et_filename is yet another
         * view id, 2131624267.
         */
        public static final int filename = 2131624612;
        public static final int filter = 2131624527;
        public static final int fliphorizontal = 2131623962;
        public static final int flipvertical = 2131623963;
        public static final int folder_name = 2131624537;
        public static final int footer = 2131624806;
        /**
         * freeStorageText is 2131624640. linearbar, storage_color_bar, usedStorageText,
         * storageChartLabel, freeStorageText and info take 2131624636 to 2131624641 in that order.
         */
        public static final int freeStorageText = 2131624640;
        public static final int fullscreen = 2131623991;
        public static final int gridview = 2131624535;
        public static final int group = 2131624498;
        public static final int header2 = 2131624804;
        public static final int homeAsUp = 2131623978;
        /**
         * By value the order is bar 2131624441, percent 2131624442, count 2131624443, message
         * 2131624444, unlike the declaration order of bar, count, message, percent.
         */
        public static final int horizontal_progress_bar = 2131624441;
        public static final int horizontal_progress_count = 2131624443;
        public static final int horizontal_progress_message = 2131624444;
        public static final int horizontal_progress_percent = 2131624442;
        /**
         * hsv_top_toolbar (2131624524) begins a run through top_toolbar, btns, filter,
         * positive_button, btn_divider, negative_button, cancel_filter, et_filter,
         * hsv_btm_toolbar, btm_toolbar and gridview to fb_home at 2131624536. hsv_toolbar and
         * toolbar sit apart at 2131624547 and 2131624548.
         */
        public static final int hsv_btm_toolbar = 2131624533;
        public static final int hsv_screenshots;
        public static final int hsv_similar = 2131624716;
        public static final int hsv_toolbar = 2131624547;
        public static final int hsv_top_toolbar = 2131624524;
        /**
         * Blank final, 2131624143. iv_icon (2131624034), title_icon (2131624419), status_icon
         * (2131624211) and market_icon (2131624676) are all separate view ids.
         */
        public static final int icon;
        public static final int icon_email = 2131624705;
        public static final int icon_globe = 2131624700;
        public static final int icon_holder = 2131624654;
        public static final int icon_only = 2131623984;
        public static final int icon_placeholder = 2131624252;
        public static final int icon_video = 2131624710;
        public static final int indicator;
        public static final int info = 2131624641;
        public static final int iv_icon = 2131624034;
        public static final int jazzy_key = 2131623943;
        /**
         * Blank final, 2131624133. sublabel, bookmark_label and permission_label are separate ids
         * at 2131624432, 2131624492 and 2131624634.
         */
        public static final int label;
        public static final int last_modified_date = 2131624672;
        public static final int last_updated;
        /**
         * Each appinfo entry is a layout_, title_ and value_ triple with consecutive ids, for
         * example layout_apk_path 2131624236, title_apk_path 2131624237 and value_apk_path
         * 2131624238. Ten triples fill 2131624218 to 2131624247, and show_more_appinfo comes next
         * at 2131624248. Of these, only the layout_ fields for package_name, enabled_state,
         * app_type, total_size and last_update_time are constants.
         */
        public static final int layout_apk_path;
        public static final int layout_app_type = 2131624224;
        public static final int layout_comments;
        /**
         * Twelve process triples fill 2131624761 to 2131624796, and show_more_process_info follows
         * at 2131624797. In each of them the title_ field is a constant and the layout_ and value_
         * fields are blank finals: for example layout_cpu_time is 2131624782, title_cpu_time
         * 2131624783 and value_cpu_time 2131624784.
         */
        public static final int layout_cpu_time;
        public static final int layout_data_dir;
        public static final int layout_description;
        public static final int layout_developer;
        /**
         * layout_dialog_title, title_icon, title_text, subtitle_text and layout_dialog_view take
         * 2131624418 to 2131624422 in that order. title_icon, title_text and subtitle_text are
         * blank finals.
         */
        public static final int layout_dialog_title = 2131624418;
        public static final int layout_dialog_view = 2131624422;
        public static final int layout_effective_memory;
        public static final int layout_enabled_state = 2131624221;
        public static final int layout_excluded;
        public static final int layout_horizontal_progress = 2131624440;
        public static final int layout_importance;
        public static final int layout_indeterminate_progress = 2131624437;
        public static final int layout_install_date;
        public static final int layout_last_update_time = 2131624230;
        public static final int layout_oom_group;
        public static final int layout_oom_value;
        public static final int layout_package_name = 2131624218;
        public static final int layout_pid;
        public static final int layout_process_name;
        public static final int layout_process_type;
        public static final int layout_promo_video;
        public static final int layout_rss_memory;
        public static final int layout_shared_memory;
        public static final int layout_similar_apps;
        public static final int layout_target_sdk;
        public static final int layout_time_since_start;
        public static final int layout_total_size = 2131624227;
        public static final int layout_version_code;
        public static final int layout_whats_new;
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
        public static final int linear_colorbar = 2131624249;
        public static final int linearbar = 2131624636;
        public static final int listMode = 2131623974;
        /**
         * listview is a constant, 2131624078. empty_listview_layout, listview_progress and
         * listview_emptytext take 2131624294 to 2131624296.
         */
        public static final int listview = 2131624078;
        public static final int listview_emptytext = 2131624296;
        public static final int listview_progress = 2131624295;
        public static final int location_layout = 2131624263;
        public static final int location_title = 2131624262;
        public static final int loginWebView = 2131624307;
        public static final int main;
        public static final int margin = 2131623992;
        public static final int market_header = 2131624675;
        public static final int market_icon;
        /**
         * The menu_filter_ ids are not one run. menu_filter is 2131625009 and
         * menu_filter_system_apps is 2131625015, but menu_filter_user_apps is 2131625048 and
         * menu_filter_app_backup is 2131625026. Each id must be matched by name, not by position.
         */
        public static final int menu_filter = 2131625009;
        public static final int menu_filter_all_backups = 2131625047;
        public static final int menu_filter_app_backup = 2131625026;
        public static final int menu_filter_app_data_backup = 2131625053;
        public static final int menu_filter_newer_than_installed = 2131625052;
        public static final int menu_filter_not_installed = 2131625049;
        public static final int menu_filter_older_than_installed = 2131625051;
        public static final int menu_filter_same_as_installed = 2131625050;
        public static final int menu_filter_system_apps = 2131625015;
        public static final int menu_filter_user_apps = 2131625048;
        public static final int menu_multi_select = 2131625044;
        public static final int menu_preferences = 2131625045;
        public static final int menu_search = 2131625008;
        public static final int menu_sort = 2131624998;
        /**
         * The six menu_sort_ ids come in asc and desc pairs, but not contiguously. The name pair
         * is 2131624999 and 2131625000, the date pair 2131625001 and 2131625002, and the size pair
         * 2131625005 and 2131625006.
         */
        public static final int menu_sort_date_asc = 2131625001;
        public static final int menu_sort_date_desc = 2131625002;
        public static final int menu_sort_name_asc = 2131624999;
        public static final int menu_sort_name_desc = 2131625000;
        public static final int menu_sort_size_asc = 2131625005;
        public static final int menu_sort_size_desc = 2131625006;
        public static final int name;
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
        /**
         * The notif_ ids run notif_icon_background 2131624893, notif_icon 2131624894, notif_time,
         * notif_msg, notif_progress, notif_small_msg, then notif_msg_right at 2131624899. site,
         * website_icon and empty_space2 follow to 2131624902.
         */
        public static final int notif_icon = 2131624894;
        public static final int notif_icon_background = 2131624893;
        public static final int notif_msg = 2131624896;
        public static final int notif_msg_right = 2131624899;
        public static final int notif_progress = 2131624897;
        public static final int notif_small_msg = 2131624898;
        public static final int notif_time = 2131624895;
        public static final int num_downloads;
        /**
         * num_packages is a constant, 2131624148. num_ratings and num_downloads are blank finals,
         * 2131624682 and 2131624683, in a different band.
         */
        public static final int num_packages = 2131624148;
        public static final int num_ratings;
        public static final int overflow_menu;
        public static final int owner = 2131624496;
        public static final int pager;
        public static final int path_seperator = 2131624538;
        public static final int pbar_screenshots;
        public static final int pbar_storage;
        /**
         * perm_string and perm_mode close the permission grid at 2131624573 and 2131624574, right
         * after chkSticky.
         */
        public static final int perm_mode = 2131624574;
        public static final int perm_string = 2131624573;
        /**
         * permission, protection_color, permission_label and permission_details take 2131624632 to
         * 2131624635. Only permission is a constant.
         */
        public static final int permission = 2131624632;
        public static final int permission_details;
        public static final int permission_label;
        public static final int permission_list_divider;
        public static final int permission_list_layout;
        public static final int permissions_layout;
        public static final int pick_folder = 2131624265;
        /**
         * Blank final, 2131624952. pbar_storage, pie_container, storage_table,
         * title_storage_usage, storage_main, storage, storage_perc, storage_size and storage_name
         * fill 2131624951 to 2131624959.
         */
        public static final int pie_container;
        public static final int positive_button = 2131624528;
        public static final int positive_button_divider = 2131624455;
        public static final int positive_dialog_button = 2131624456;
        public static final int process_info_divider = 2131624162;
        public static final int process_info_layout;
        public static final int progress_bar = 2131624493;
        public static final int progress_indeterminate_message = 2131624439;
        public static final int promo_video_title;
        public static final int protection_color;
        public static final int radiobutton = 2131624431;
        public static final int rating;
        public static final int relativeLayout1 = 2131624503;
        public static final int right = 2131623990;
        public static final int rotatedown = 2131623964;
        public static final int rotateup = 2131623965;
        public static final int row1 = 2131624553;
        public static final int row2 = 2131624557;
        public static final int row3 = 2131624561;
        public static final int row4 = 2131624566;
        public static final int row4a = 2131624567;
        public static final int row4b = 2131624569;
        public static final int row4c = 2131624571;
        /**
         * Constant 2131624960. screenshots, with an extra s, is a blank final, 2131624614, and is
         * a different view.
         */
        public static final int screenshot = 2131624960;
        public static final int screenshots;
        public static final int scroll = 2131624805;
        public static final int scrollView1 = 2131624172;
        public static final int scroll_dialog_message = 2131624435;
        public static final int scroller = 2131624755;
        public static final int search_bar = 2131624575;
        /**
         * section_header_text and section_header_divider are 2131624753 and 2131624754. scroller,
         * tracks and the two arrow ids follow to 2131624758.
         */
        public static final int section_header_divider = 2131624754;
        public static final int section_header_text = 2131624753;
        public static final int selected_view = 2131623949;
        public static final int showCustom = 2131623979;
        public static final int showHome = 2131623980;
        public static final int showTitle = 2131623981;
        public static final int show_more_appinfo;
        public static final int show_more_process_info;
        public static final int showcase_button = 2131623950;
        public static final int showcase_sub_text = 2131623951;
        public static final int showcase_title_text = 2131623952;
        public static final int similar_apps;
        public static final int site = 2131624900;
        public static final int site_url;
        public static final int slidingmenumain = 2131624937;
        public static final int small_message = 2131624674;
        public static final int special_perms_layout = 2131624565;
        public static final int spinGroup = 2131624499;
        public static final int spinOwner = 2131624497;
        public static final int stack = 2131623966;
        public static final int standard = 2131623967;
        /**
         * Blank final, 2131624211. status_icon_background, status_icon, status_pbar_msg,
         * status_progress, status_pbar_count, status_pbar_perc and status_pbar_message fill
         * 2131624210 to 2131624216. status_pbar_msg (2131624212) and status_pbar_message
         * (2131624216) are two different fields.
         */
        public static final int status_icon;
        public static final int status_icon_background = 2131624210;
        public static final int status_pbar_count;
        public static final int status_pbar_message;
        public static final int status_pbar_msg;
        public static final int status_pbar_perc;
        public static final int status_progress;
        public static final int storage;
        public static final int storageChartLabel = 2131624639;
        public static final int storage_color_bar = 2131624637;
        public static final int storage_layout;
        public static final int storage_main = 2131624955;
        public static final int storage_name;
        public static final int storage_perc;
        public static final int storage_size;
        public static final int storage_table;
        public static final int sublabel = 2131624432;
        public static final int subtitle_text;
        public static final int summary = 2131624149;
        public static final int tabMode = 2131623976;
        public static final int tablet = 2131623968;
        public static final int text_editor_icon = 2131624491;
        public static final int text_field = 2131624576;
        /**
         * Blank final, 2131624208. tv_title (2131624035), title_text (2131624420), title_divider
         * (2131624350) and titlebar (2131624490) are all separate ids.
         */
        public static final int title;
        public static final int title_apk_path;
        public static final int title_app_actions;
        public static final int title_app_actions_adv;
        public static final int title_app_info;
        public static final int title_app_type;
        public static final int title_checkbox = 2131624434;
        public static final int title_comments;
        public static final int title_cpu_time = 2131624783;
        public static final int title_data_dir;
        public static final int title_description;
        public static final int title_developer;
        public static final int title_divider = 2131624350;
        public static final int title_effective_memory = 2131624795;
        public static final int title_enabled_state;
        public static final int title_excluded = 2131624765;
        public static final int title_icon;
        public static final int title_importance = 2131624780;
        public static final int title_install_date;
        public static final int title_last_update_time;
        public static final int title_oom_group = 2131624774;
        public static final int title_oom_value = 2131624777;
        public static final int title_package_name;
        public static final int title_permissions;
        public static final int title_pid = 2131624771;
        public static final int title_process_info;
        public static final int title_process_name = 2131624768;
        public static final int title_process_type = 2131624762;
        /**
         * Blank final, 2131624433. It lies in the contiguous dialog band from checkbox_layout to
         * positive_dialog_button.
         */
        public static final int title_progress;
        public static final int title_rss_memory = 2131624789;
        public static final int title_shared_memory = 2131624792;
        public static final int title_similar_apps = 2131624715;
        public static final int title_storage_usage;
        public static final int title_target_sdk;
        public static final int title_text;
        public static final int title_time_since_start = 2131624786;
        public static final int title_total_size;
        public static final int title_version_code;
        public static final int title_whats_new;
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
        /**
         * Blank final, 2131624150. It lies in the run from icon (2131624143) to date (2131624152),
         * which covers main, delete_button, delete_icon, name, num_packages, summary, username and
         * rating.
         */
        public static final int username;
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
        public static final int video_thumbnail;
        public static final int video_url;
        public static final int visit_webpage;
        public static final int website_icon = 2131624901;
        public static final int whats_new_text;
        public static final int wide = 2131623985;
        public static final int wrap_content = 2131623983;
        public static final int zoomin = 2131623969;
        public static final int zoomout = 2131623970;

        static {
            // Runs once, when ViewIds is first initialized, assigning every blank final declared
            // above. Java rejects a missing or repeated assignment at compile time, so this block
            // and the declaration list must change together.
            app_actions_adv_layout = 2131624171;
            app_actions_layout = 2131624168;
            app_details_layout = 2131624155;
            app_name = 2131624601;
            app_size = 2131624671;
            app_title = 2131624677;
            appinfo_divider = 2131624158;
            appinfo_layout = 2131624157;
            btn_install = 2131624607;
            class_path = 2131624366;
            color = 2131624364;
            comment = 2131624153;
            comments_container = 2131624695;
            date = 2131624152;
            description_text = 2131624691;
            developer_email = 2131624704;
            developer_name = 2131624679;
            developer_website = 2131624699;
            div_email = 2131624703;
            div_video = 2131624708;
            div_website = 2131624698;
            email_dev = 2131624706;
            email_name = 2131624707;
            enabled_text = 2131624365;
            expand_description = 2131624692;
            expand_whats_new = 2131624688;
            extra_layout = 2131624721;
            hsv_screenshots = 2131624613;
            icon = 2131624143;
            indicator = 2131624036;
            label = 2131624133;
            last_updated = 2131624684;
            layout_apk_path = 2131624236;
            layout_comments = 2131624693;
            layout_cpu_time = 2131624782;
            layout_data_dir = 2131624239;
            layout_description = 2131624689;
            layout_developer = 2131624696;
            layout_effective_memory = 2131624794;
            layout_excluded = 2131624764;
            layout_importance = 2131624779;
            layout_install_date = 2131624233;
            layout_oom_group = 2131624773;
            layout_oom_value = 2131624776;
            layout_pid = 2131624770;
            layout_process_name = 2131624767;
            layout_process_type = 2131624761;
            layout_promo_video = 2131624709;
            layout_rss_memory = 2131624788;
            layout_shared_memory = 2131624791;
            layout_similar_apps = 2131624714;
            layout_target_sdk = 2131624245;
            layout_time_since_start = 2131624785;
            layout_version_code = 2131624242;
            layout_whats_new = 2131624685;
            main = 2131624144;
            market_icon = 2131624676;
            name = 2131624147;
            num_downloads = 2131624683;
            num_ratings = 2131624682;
            overflow_menu = 2131624678;
            pager = 2131624037;
            pbar_screenshots = 2131624680;
            pbar_storage = 2131624951;
            permission_details = 2131624635;
            permission_label = 2131624634;
            permission_list_divider = 2131624165;
            permission_list_layout = 2131624164;
            permissions_layout = 2131624718;
            pie_container = 2131624952;
            process_info_layout = 2131624161;
            promo_video_title = 2131624712;
            protection_color = 2131624633;
            rating = 2131624151;
            screenshots = 2131624614;
            show_more_appinfo = 2131624248;
            show_more_process_info = 2131624797;
            similar_apps = 2131624717;
            site_url = 2131624702;
            status_icon = 2131624211;
            status_pbar_count = 2131624214;
            status_pbar_message = 2131624216;
            status_pbar_msg = 2131624212;
            status_pbar_perc = 2131624215;
            status_progress = 2131624213;
            storage = 2131624956;
            storage_layout = 2131624159;
            storage_name = 2131624959;
            storage_perc = 2131624957;
            storage_size = 2131624958;
            storage_table = 2131624953;
            subtitle_text = 2131624421;
            title = 2131624208;
            title_apk_path = 2131624237;
            title_app_actions = 2131624166;
            title_app_actions_adv = 2131624169;
            title_app_info = 2131624156;
            title_app_type = 2131624225;
            title_comments = 2131624694;
            title_data_dir = 2131624240;
            title_description = 2131624690;
            title_developer = 2131624697;
            title_enabled_state = 2131624222;
            title_icon = 2131624419;
            title_install_date = 2131624234;
            title_last_update_time = 2131624231;
            title_package_name = 2131624219;
            title_permissions = 2131624163;
            title_process_info = 2131624160;
            title_progress = 2131624433;
            title_storage_usage = 2131624954;
            title_target_sdk = 2131624246;
            title_text = 2131624420;
            title_total_size = 2131624228;
            title_version_code = 2131624243;
            title_whats_new = 2131624686;
            username = 2131624150;
            value_apk_path = 2131624238;
            value_app_type = 2131624226;
            value_cpu_time = 2131624784;
            value_data_dir = 2131624241;
            value_effective_memory = 2131624796;
            value_enabled_state = 2131624223;
            value_excluded = 2131624766;
            value_importance = 2131624781;
            value_install_date = 2131624235;
            value_last_update_time = 2131624232;
            value_oom_group = 2131624775;
            value_oom_value = 2131624778;
            value_package_name = 2131624220;
            value_pid = 2131624772;
            value_process_name = 2131624769;
            value_process_type = 2131624763;
            value_rss_memory = 2131624790;
            value_shared_memory = 2131624793;
            value_target_sdk = 2131624247;
            value_time_since_start = 2131624787;
            value_total_size = 2131624229;
            value_version_code = 2131624244;
            video_thumbnail = 2131624711;
            video_url = 2131624713;
            visit_webpage = 2131624701;
            whats_new_text = 2131624687;
        }
    }

    /**
     * Drawable ids. The first 117 fields, from ab_bottom_solid_dark to abs__toast_frame, take
     * every value from 2130837504 to 2130837620 in declaration order. action_item_btn then starts
     * at 2130837622.
     */
    public static final class DrawableIds {
        public static final int ab_bottom_solid_dark = 2130837504;
        public static final int ab_solid_dark = 2130837505;
        public static final int ab_solid_dark_holo = 2130837506;
        public static final int ab_stacked_solid_dark = 2130837507;
        public static final int ab_transparent_dark = 2130837508;
        /**
         * The abs__ drawables mostly come as _dark and _light pairs one apart. For example,
         * abs__ab_share_pack_holo_dark is 2130837514 and abs__ab_share_pack_holo_light is
         * 2130837515. Singles such as abs__ab_solid_shadow_holo and abs__ic_clear break the
         * pattern, so an offset of one cannot be assumed.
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
        public static final int action_item_btn = 2130837622;
        public static final int action_item_selected = 2130837623;
        public static final int activated_background_holo_dark = 2130837624;
        public static final int ad = 2130837625;
        public static final int android_folder = 2130837630;
        public static final int android_guy = 2130837631;
        public static final int appicon = 2130837632;
        public static final int arrow_down = 2130837640;
        public static final int arrow_up = 2130837641;
        public static final int bg_pattern = 2130837650;
        /**
         * Blank final, 2130837651. bg_repeat_ ids run 2130837651 to 2130837656, but only
         * dark_theme and holo are constants, so a switch on a drawable id can use those two as
         * case labels and not blue, gray, green or red. The pattern_ set has no gray entry to
         * match bg_repeat_gray.
         */
        public static final int bg_repeat_blue;
        public static final int bg_repeat_dark_theme = 2130837652;
        public static final int bg_repeat_gray;
        public static final int bg_repeat_green;
        public static final int bg_repeat_holo = 2130837655;
        public static final int bg_repeat_red;
        public static final int bg_slide = 2130837657;
        public static final int bg_sm = 2130837658;
        public static final int bg_stripes_dark = 2130837659;
        /**
         * Blank final, 2130837660. It comes right after bg_stripes_dark, 2130837659, and is a
         * separate drawable.
         */
        public static final int bg_stripes_dark_drawable;
        public static final int bg_title = 2130837661;
        public static final int border = 2130837662;
        public static final int border_black = 2130837663;
        /**
         * Blank final, 2130837665. StringIds.box holds a different value, 2131165399.
         */
        public static final int box;
        public static final int btn_cancel = 2130837666;
        public static final int btn_cancel_default = 2130837667;
        public static final int btn_cancel_disabled = 2130837668;
        public static final int btn_cancel_pressed = 2130837669;
        public static final int btn_cancel_selected = 2130837670;
        /**
         * The twenty-two btn_check_ drawables take the consecutive values 2130837671 to
         * 2130837692. The btn_radio_ set mirrors them with 2130837717 to 2130837738. Dark and
         * light entries alternate one apart in both.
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
        public static final int btn_cling_normal = 2130837693;
        public static final int btn_cling_pressed = 2130837694;
        /**
         * The six btn_default_ holo dark drawables take 2130837696 to 2130837701.
         * btn_cling_pressed before them is 2130837694.
         */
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
        /**
         * The six btn_rating_star_ drawables take 2130837739 to 2130837744.
         */
        public static final int btn_rating_star_off_focused_holo_dark = 2130837739;
        public static final int btn_rating_star_off_normal_holo_dark = 2130837740;
        public static final int btn_rating_star_off_pressed_holo_dark = 2130837741;
        public static final int btn_rating_star_on_focused_holo_dark = 2130837742;
        public static final int btn_rating_star_on_normal_holo_dark = 2130837743;
        public static final int btn_rating_star_on_pressed_holo_dark = 2130837744;
        /**
         * The eleven btn_toggle_ drawables take the consecutive values 2130837747 to 2130837757.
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
        public static final int button_black = 2130837760;
        public static final int button_disabled_black = 2130837761;
        public static final int button_normal_black = 2130837762;
        public static final int button_pressed_black = 2130837763;
        public static final int check_mark = 2130837769;
        public static final int cling = 2130837772;
        public static final int cling_button_bg = 2130837773;
        /**
         * collapsed and expanded are blank finals, 2130837778 and 2130837871, so a ternary
         * choosing between them is evaluated at run time.
         */
        public static final int collapsed;
        /**
         * The twenty-two common_ drawables, from common_full_open_on_phone to
         * common_ic_googleplayservices, take 2130837821 to 2130837842. ColorIds has fields with
         * some of the same names, such as common_google_signin_btn_text_dark, at unrelated values.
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
        public static final int defaultshadow = 2130837850;
        public static final int defaultshadowright = 2130837851;
        public static final int dialog_bg_ics = 2130837853;
        public static final int dialog_full_holo_dark = 2130837854;
        public static final int dialog_full_holo_light = 2130837855;
        public static final int drawer_shadow = 2130837860;
        /**
         * Blank final, 2130837861. StringIds.dropbox is another blank final, 2131165742.
         */
        public static final int dropbox;
        public static final int edit = 2130837862;
        public static final int edit_text_black = 2130837863;
        public static final int edit_text_disabled_black = 2130837864;
        public static final int edit_text_disabled_focused_black = 2130837865;
        public static final int edit_text_focused_black = 2130837866;
        public static final int edit_text_holo_dark = 2130837867;
        public static final int edit_text_holo_light = 2130837868;
        public static final int edit_text_normal_black = 2130837869;
        public static final int expanded;
        public static final int failure = 2130837874;
        public static final int fastscroll_thumb_default_holo = 2130837875;
        public static final int fastscroll_thumb_holo = 2130837876;
        public static final int fastscroll_thumb_pressed_holo = 2130837877;
        /**
         * The fb_ icons take 2130837879 to 2130837913. fb_sdcard is a blank final at 2130837902,
         * and there is a step from fb_home (2130837892) to fb_image (2130837894). ViewIds.fb_home
         * is a view id, 2131624536.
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
        public static final int fb_sdcard;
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
        /**
         * Blank final, 2130837915, the image counterpart of the blank final StringIds.google_drive
         * (2131165985).
         */
        public static final int gdrive;
        public static final int grid_selector_background = 2130837918;
        public static final int grid_selector_background_focus = 2130837919;
        public static final int grid_selector_background_pressed = 2130837920;
        public static final int gv_border_black = 2130837927;
        public static final int gv_border_light = 2130837928;
        public static final int hand = 2130837929;
        public static final int header_black = 2130837931;
        /**
         * The ic_action_ values rise with declaration order from 2130837936 to 2130838027, with
         * gaps. Blank finals and constants alternate irregularly: for example android and archive
         * are blank finals, cloud and copy are constants, and delete is a blank final again.
         */
        public static final int ic_action_android;
        public static final int ic_action_archive;
        public static final int ic_action_cloud = 2130837951;
        public static final int ic_action_copy = 2130837953;
        public static final int ic_action_delete;
        public static final int ic_action_download = 2130837958;
        public static final int ic_action_filter = 2130837965;
        public static final int ic_action_freeze;
        public static final int ic_action_gear;
        public static final int ic_action_globe = 2130837973;
        public static final int ic_action_google_play;
        public static final int ic_action_halt;
        public static final int ic_action_install_apk;
        public static final int ic_action_mail = 2130837989;
        public static final int ic_action_multi_select = 2130837991;
        public static final int ic_action_save = 2130838002;
        public static final int ic_action_search = 2130838003;
        public static final int ic_action_select_all = 2130838005;
        public static final int ic_action_select_inverse = 2130838006;
        public static final int ic_action_send;
        public static final int ic_action_settings;
        public static final int ic_action_share;
        public static final int ic_action_sort_alphabetically = 2130838014;
        public static final int ic_action_video = 2130838027;
        public static final int ic_copy_to_clipboard;
        public static final int ic_drawer = 2130838033;
        public static final int ic_launcher_app_manager = 2130838043;
        public static final int ic_launcher_root_browser = 2130838054;
        /**
         * The descending date icon is named ic_menu_date_desc (2130838066), not
         * ic_menu_sort_date_desc, so a name built from a sort key would not match any field. The
         * other ic_menu_sort_ icons take 2130838074 to 2130838080.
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
        public static final int ic_stat_rom_toolbox;
        public static final int indicator = 2130838117;
        public static final int list_activated_holo = 2130838122;
        public static final int list_checked = 2130838123;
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
        /**
         * Blank final, 2130838137, while its light partner just below is a constant, 2130838138.
         * Only the light one can be a case label.
         */
        public static final int list_selector_holo_dark;
        public static final int list_selector_holo_light = 2130838138;
        public static final int menu_dropdown_panel_dark = 2130838157;
        public static final int menu_hardkey_panel_dark = 2130838158;
        public static final int menu_item_background = 2130838159;
        public static final int new_indicator = 2130838160;
        public static final int path_separator = 2130838172;
        public static final int pattern_blue = 2130838173;
        public static final int pattern_dark_theme = 2130838174;
        public static final int pattern_green = 2130838175;
        public static final int pattern_holo = 2130838176;
        public static final int pattern_red = 2130838177;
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
         * The eight progressbar_indeterminate_holo drawables take the consecutive values
         * 2130838198 to 2130838205 in numeric order. This run is contiguous, but nothing in this
         * holder guarantees the same for other numbered sets.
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
         * The twelve quickaction_ drawables take the consecutive values 2130838208 to 2130838219.
         * quickcontact_drop_shadow follows at 2130838220.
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
         * Blank final, 2130838255, with shadowright a constant at 2130838256. defaultshadow and
         * defaultshadowright are another pair, 2130837850 and 2130837851.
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
        public static final int spinner_pressed_holo_dark = 2130838283;
        public static final int success = 2130838294;
        /**
         * The switch_ drawables step by two, from 2130838295 to 2130838311. Consecutive fields
         * here differ by 2, not 1.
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
         * The twenty-seven tb_ drawables take the consecutive values 2130838322 to 2130838348.
         * Their names only partly match StringIds' tb_ set: tb_add, tb_deselect, tb_extract,
         * tb_multi_sel and tb_symlink have no string field of the same name.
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
        /**
         * The ten textfield_ drawables take 2130838352 to 2130838361 as dark and light pairs one
         * apart.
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
        public static final int title_bg;
        public static final int trans = 2130838371;
        /**
         * The seven vpi__ drawables take the consecutive values 2130838378 to 2130838384. warning,
         * a blank final, follows at 2130838385.
         */
        public static final int vpi__tab_indicator = 2130838378;
        public static final int vpi__tab_selected_focused_holo = 2130838379;
        public static final int vpi__tab_selected_holo = 2130838380;
        public static final int vpi__tab_selected_pressed_holo = 2130838381;
        public static final int vpi__tab_unselected_focused_holo = 2130838382;
        public static final int vpi__tab_unselected_holo = 2130838383;
        public static final int vpi__tab_unselected_pressed_holo = 2130838384;
        public static final int warning;

        static {
            // Runs once, when DrawableIds is first initialized, assigning each of the twenty-eight
            // blank finals above. Java requires exactly one assignment for each, so this block
            // must be kept in step with the declarations.
            bg_repeat_blue = 2130837651;
            bg_repeat_gray = 2130837653;
            bg_repeat_green = 2130837654;
            bg_repeat_red = 2130837656;
            bg_stripes_dark_drawable = 2130837660;
            box = 2130837665;
            collapsed = 2130837778;
            dropbox = 2130837861;
            expanded = 2130837871;
            fb_sdcard = 2130837902;
            gdrive = 2130837915;
            ic_action_android = 2130837936;
            ic_action_archive = 2130837937;
            ic_action_delete = 2130837955;
            ic_action_freeze = 2130837971;
            ic_action_gear = 2130837972;
            ic_action_google_play = 2130837974;
            ic_action_halt = 2130837976;
            ic_action_install_apk = 2130837982;
            ic_action_send = 2130838007;
            ic_action_settings = 2130838008;
            ic_action_share = 2130838010;
            ic_copy_to_clipboard = 2130838032;
            ic_stat_rom_toolbox = 2130838094;
            list_selector_holo_dark = 2130838137;
            shadow = 2130838255;
            title_bg = 2130838364;
            warning = 2130838385;
        }
    }

    /**
     * Dimension ids. abs__action_bar_default_height to abs__action_bar_title_text_size take
     * 2131296257 to 2131296262. After that, values and list order diverge: slidingmenu_offset
     * (2131296264), abs__action_button_min_width (2131296265) and quickaction_image_size
     * (2131296266) are neighbours in value but far apart in the list.
     */
    public static final class DimenIds {
        public static final int abs__action_bar_default_height = 2131296257;
        public static final int abs__action_bar_icon_vertical_padding = 2131296258;
        public static final int abs__action_bar_subtitle_bottom_margin = 2131296259;
        public static final int abs__action_bar_subtitle_text_size = 2131296260;
        public static final int abs__action_bar_subtitle_top_margin = 2131296261;
        public static final int abs__action_bar_title_text_size = 2131296262;
        public static final int abs__action_button_min_width = 2131296265;
        public static final int abs__config_prefDialogWidth = 2131296271;
        /**
         * abs__dialog_min_width_major and minor are 2131296269 and 2131296270, yet
         * abs__config_prefDialogWidth, declared before them, is 2131296271.
         */
        public static final int abs__dialog_min_width_major = 2131296269;
        public static final int abs__dialog_min_width_minor = 2131296270;
        public static final int abs__dropdownitem_icon_width = 2131296272;
        public static final int abs__dropdownitem_text_padding_left = 2131296273;
        public static final int abs__dropdownitem_text_padding_right = 2131296274;
        public static final int abs__search_view_preferred_width = 2131296275;
        public static final int abs__search_view_text_min_width = 2131296276;
        /**
         * Blank final, 2131296277. Unlike the other dimension ids, it cannot be used where Java
         * needs a constant.
         */
        public static final int actionbar_home_width;
        /**
         * The thirteen default_ indicator dimensions take the consecutive values 2131296294 to
         * 2131296306.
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
        /**
         * list_padding is 2131296309, and the four menu_ dimensions follow at 2131296310 to
         * 2131296313.
         */
        public static final int list_padding = 2131296309;
        public static final int menu_header_line = 2131296310;
        public static final int menu_header_padding_top = 2131296311;
        public static final int menu_icon_side = 2131296312;
        public static final int menu_item_padding = 2131296313;
        public static final int quickaction_image_size = 2131296266;
        public static final int rummy__download_image = 2131296319;
        /**
         * Blank final, 2131296320, next in value to rummy__download_image (2131296319).
         * DrawableIds.shadow is a different id.
         */
        public static final int shadow_width;
        public static final int slidingmenu_offset = 2131296264;

        static {
            // Runs once, when DimenIds is first initialized. It assigns the two blank finals of
            // this holder, each exactly once, as Java requires.
            actionbar_home_width = 2131296277;
            shadow_width = 2131296320;
        }
    }

    /**
     * Colour ids. Most are constants, and the sole blank final, ics, is assigned in the static
     * initializer at the end of the class.
     */
    public static final class ColorIds {
        /**
         * The six abs__ background and bright foreground colours take 2131558403 to 2131558408,
         * while the four abs__primary_text_ colours sit at 2131558513 to 2131558516.
         */
        public static final int abs__background_holo_dark = 2131558403;
        public static final int abs__background_holo_light = 2131558404;
        public static final int abs__bright_foreground_disabled_holo_dark = 2131558405;
        public static final int abs__bright_foreground_disabled_holo_light = 2131558406;
        public static final int abs__bright_foreground_holo_dark = 2131558407;
        public static final int abs__bright_foreground_holo_light = 2131558408;
        public static final int abs__primary_text_disable_only_holo_dark = 2131558513;
        public static final int abs__primary_text_disable_only_holo_light = 2131558514;
        public static final int abs__primary_text_holo_dark = 2131558515;
        public static final int abs__primary_text_holo_light = 2131558516;
        public static final int alert = 2131558412;
        public static final int background_black = 2131558420;
        public static final int background_light = 2131558421;
        public static final int black = 2131558422;
        /**
         * common_google_signin_btn_text_dark (2131558517) and _light (2131558518) are separate
         * from their _default, _disabled, _focused and _pressed colours at 2131558436 to
         * 2131558443. DrawableIds also has common_google_signin_btn_text_dark, at 2130837832.
         */
        public static final int common_google_signin_btn_text_dark = 2131558517;
        public static final int common_google_signin_btn_text_dark_default = 2131558436;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558437;
        public static final int common_google_signin_btn_text_dark_focused = 2131558438;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558439;
        public static final int common_google_signin_btn_text_light = 2131558518;
        public static final int common_google_signin_btn_text_light_default = 2131558440;
        public static final int common_google_signin_btn_text_light_disabled = 2131558441;
        public static final int common_google_signin_btn_text_light_focused = 2131558442;
        public static final int common_google_signin_btn_text_light_pressed = 2131558443;
        public static final int confirm = 2131558444;
        public static final int dark_theme_text = 2131558445;
        /**
         * The nine default_ indicator colours take the consecutive values 2131558446 to
         * 2131558454.
         */
        public static final int default_circle_indicator_fill_color = 2131558446;
        public static final int default_circle_indicator_page_color = 2131558447;
        public static final int default_circle_indicator_stroke_color = 2131558448;
        public static final int default_line_indicator_selected_color = 2131558449;
        public static final int default_line_indicator_unselected_color = 2131558450;
        public static final int default_title_indicator_footer_color = 2131558451;
        public static final int default_title_indicator_selected_color = 2131558452;
        public static final int default_title_indicator_text_color = 2131558453;
        public static final int default_underline_indicator_selected_color = 2131558454;
        public static final int fb_color_sel = 2131558455;
        /**
         * holo, holo_blue, holo_blue_bright and holo_color take 2131558458 to 2131558461, and the
         * blank final ics fills 2131558462.
         */
        public static final int holo = 2131558458;
        public static final int holo_blue = 2131558459;
        public static final int holo_blue_bright = 2131558460;
        public static final int holo_color = 2131558461;
        /**
         * Blank final, 2131558462. ics_text_button_dark_theme and ics_text_button_light_theme are
         * constants at 2131558519 and 2131558520.
         */
        public static final int ics;
        public static final int ics_text_button_dark_theme = 2131558519;
        public static final int ics_text_button_light_theme = 2131558520;
        public static final int info = 2131558464;
        public static final int info_text_color = 2131558465;
        public static final int item_checked_holo = 2131558466;
        public static final int item_selected_holo = 2131558467;
        public static final int light_theme_text = 2131558468;
        public static final int link_text_color = 2131558469;
        public static final int message = 2131558472;
        public static final int pressed_dark = 2131558480;
        /**
         * The row_even_ and row_odd_ colours take 2131558482 to 2131558485, dark before light in
         * each pair.
         */
        public static final int row_even_dark_theme = 2131558482;
        public static final int row_even_light_theme = 2131558483;
        public static final int row_odd_dark_theme = 2131558484;
        public static final int row_odd_light_theme = 2131558485;
        public static final int slide_title_textcolor_default = 2131558489;
        public static final int slide_title_textcolor_holo = 2131558490;
        public static final int success_text_color = 2131558491;
        public static final int text_button = 2131558521;
        public static final int title_divider_gray = 2131558496;
        public static final int title_divider_holo = 2131558497;
        public static final int translucent_black = 2131558499;
        public static final int translucent_grey = 2131558500;
        public static final int transparent = 2131558501;
        /**
         * The eight vpi__ background and foreground colours take 2131558503 to 2131558510, while
         * vpi__dark_theme and vpi__light_theme sit at 2131558522 and 2131558523.
         */
        public static final int vpi__background_holo_dark = 2131558503;
        public static final int vpi__background_holo_light = 2131558504;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131558505;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131558506;
        public static final int vpi__bright_foreground_holo_dark = 2131558507;
        public static final int vpi__bright_foreground_holo_light = 2131558508;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131558509;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131558510;
        public static final int vpi__dark_theme = 2131558522;
        public static final int vpi__light_theme = 2131558523;
        public static final int warning_text_color = 2131558511;
        public static final int white = 2131558512;

        static {
            // Runs once, when ColorIds is first initialized. It holds the only assignment of ics,
            // which Java requires to happen exactly once.
            ics = 2131558462;
        }
    }
}
