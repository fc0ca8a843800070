/*
 * Maps style and theme names to fixed int values, held as public static final fields with no
 * methods and no instance state. Most fields carry a literal initializer and so are compile-time
 * constants that javac copies into each class that reads them. Fourteen are blank finals instead,
 * assigned in two static blocks that run once, in textual order, when the class is initialized;
 * reads of those fields go through this class at run time. Declaration order does not follow value
 * order, so neighbours in the source are often not neighbours in value.
 */
package com.valdaza.apps;

/**
 * Declared final and without a constructor, so the language supplies a public no-argument one; an
 * instance would hold nothing, since every member is static.
 */
public final class StyleResources {
  /**
   * Because this field is a constant variable, a class compiled against it stores 2131296460
   * itself; changing the literal here reaches such a class only after it is recompiled. The same
   * holds for every field below that has a literal initializer.
   */
  public static final int ActionBarTabStyle_Goo = 2131296460;
  public static final int ActionBar_Solid_Goo = 2131296456;
  public static final int ActionBar_Transparent_Goo = 2131296457;
  public static final int ActionButton_CloseMode_Goo = 2131296463;
  /**
   * The Animations family fills 2131296418 to 2131296428 with no gaps: the base fields, Left and
   * Right use literals, while the four Center and Reflect fields get the remaining values from the
   * last static block.
   */
  public static final int Animations = 2131296418;
  public static final int Animations_PopDownMenu = 2131296419;
  /**
   * A blank final is not a constant expression, so unlike Left and Right it cannot serve as a
   * switch case label or an annotation element value. It receives 2131296422, between Right at
   * 2131296421 and Animations_PopUpMenu at 2131296423.
   */
  public static final int Animations_PopDownMenu_Center;
  public static final int Animations_PopDownMenu_Left = 2131296420;
  /**
   * Receives 2131296427 in the last static block, after both PopUpMenu Left and Right, so the two
   * Reflect fields hold the top two values of the family, 2131296427 and 2131296428.
   */
  public static final int Animations_PopDownMenu_Reflect;
  public static final int Animations_PopDownMenu_Right = 2131296421;
  public static final int Animations_PopUpMenu = 2131296423;
  /**
   * Receives 2131296426, one above Animations_PopUpMenu_Right at 2131296425.
   */
  public static final int Animations_PopUpMenu_Center;
  public static final int Animations_PopUpMenu_Left = 2131296424;
  /**
   * Receives 2131296428, the highest value in the Animations family.
   */
  public static final int Animations_PopUpMenu_Reflect;
  public static final int Animations_PopUpMenu_Right = 2131296425;
  public static final int AppBaseTheme = 2131296493;
  public static final int AppInfoTitle = 2131296508;
  public static final int AppInfoValue = 2131296509;
  public static final int AppTheme = 2131296505;
  public static final int ButtonHoloDark = 2131296401;
  public static final int CheckBoxHoloDark = 2131296399;
  public static final int CheckBoxgoo_theme = 2131296477;
  public static final int CustomCirclePageIndicator = 2131296436;
  public static final int DarkTitlePageIndicator = 2131296443;
  /**
   * Variant suffixes do not map to a fixed offset from the base: DialogBottomButton_Light is 15
   * above DialogBottomButton (2131296370 to 2131296385), while
   * DialogHorizontalProgressMessage_Light is 16 above its base (2131296363 to 2131296379), so a
   * variant's value has to be read from its own field.
   */
  public static final int DialogBottomButton = 2131296370;
  /**
   * The Goo variants sit further off and also vary: DialogBottomButton_Goo is 102 above its base,
   * while DialogCheckBox_Goo (2131296473) is 105 above DialogCheckBox (2131296368).
   */
  public static final int DialogBottomButton_Goo = 2131296472;
  public static final int DialogBottomButton_Light = 2131296385;
  public static final int DialogBottomButton_Transparent = 2131296390;
  public static final int DialogBottomButton_Transparent_Goo = 2131296465;
  public static final int DialogBottomButton_Transparent_Light = 2131296391;
  public static final int DialogButtonDivider = 2131296371;
  public static final int DialogButtonDivider_Light = 2131296386;
  public static final int DialogButtonDividers = 2131296369;
  public static final int DialogButtonDividers_Light = 2131296384;
  public static final int DialogCheckBox = 2131296368;
  public static final int DialogCheckBox_Goo = 2131296473;
  public static final int DialogCheckBox_Light = 2131296383;
  public static final int DialogEditText = 2131296367;
  public static final int DialogEditText_Goo = 2131296471;
  public static final int DialogEditText_Light = 2131296382;
  public static final int DialogGridView = 2131296365;
  public static final int DialogGridView_Goo = 2131296467;
  public static final int DialogGridView_Light = 2131296380;
  public static final int DialogHorizontalProgress = 2131296361;
  public static final int DialogHorizontalProgressMessage = 2131296363;
  public static final int DialogHorizontalProgressMessage_Light = 2131296379;
  public static final int DialogHorizontalProgressText = 2131296362;
  public static final int DialogHorizontalProgressText_Light = 2131296378;
  public static final int DialogHorizontalProgress_Goo = 2131296474;
  public static final int DialogHorizontalProgress_Light = 2131296377;
  public static final int DialogIcon = 2131296353;
  public static final int DialogIndeterminateProgress = 2131296359;
  public static final int DialogListView = 2131296366;
  public static final int DialogListView_Goo = 2131296466;
  public static final int DialogListView_Light = 2131296381;
  public static final int DialogMessageText = 2131296358;
  public static final int DialogMessageText_Light = 2131296375;
  public static final int DialogProgressMessage = 2131296360;
  public static final int DialogProgressMessage_Light = 2131296376;

  /**
   * Blank final, assigned by the static block just below; being no constant expression, it is read
   * from this class at run time rather than copied into callers, so a changed value reaches them
   * without their being recompiled.
   */
  public static final int Theme_Dialog;
  public static final int Theme_Dialog_Light;

  /**
   * Third blank final of this small group; the first static block holds its only assignment.
   */
  public static final int Theme_Dialog_ICS;

  static {
    // This block runs during class initialization, before the block at the end of the class; it
    // reads no field, so the order of the two blocks has no effect on any value.
    Theme_Dialog = 2131296372;
    // Theme_Dialog_Light takes 2131296389, which is 17 above Theme_Dialog at 2131296372.
    Theme_Dialog_Light = 2131296389;
    Theme_Dialog_ICS = 2131296392;
  }

  /**
   * A literal constant although its Theme_Dialog siblings above are blank finals: within this
   * family only this field, Theme_Dialog_ICS_GOO and Theme_Dialog_JB can appear where a constant
   * expression is required.
   */
  public static final int Theme_Dialog_Light_ICS = 2131296393;
  public static final int Theme_Dialog_ICS_GOO = 2131296476;
  /**
   * Theme_Dialog_JB at 2131296394 follows Theme_Dialog_Light_ICS at 2131296393, which follows
   * Theme_Dialog_ICS at 2131296392.
   */
  public static final int Theme_Dialog_JB = 2131296394;
  public static final int DialogRadioButton = 2131296387;
  public static final int DialogRadioButton_Goo = 2131296475;
  public static final int DialogRadioButton_Light = 2131296388;
  public static final int DialogSubtitle = 2131296357;
  public static final int DialogSubtitle_Goo = 2131296469;
  public static final int DialogSubtitle_Light = 2131296374;
  /**
   * Holds 2131296352, the lowest value among the fields whose names start with Dialog.
   */
  public static final int DialogTitleDivider = 2131296352;
  public static final int DialogTitleDivider_Goo = 2131296470;
  public static final int DialogTitleProgress = 2131296354;
  public static final int DialogTitleText = 2131296356;
  public static final int DialogTitleText_Goo = 2131296468;
  public static final int DialogTitleText_Light = 2131296373;
  public static final int DialogWebView = 2131296364;
  public static final int DnsEditText = 2131296524;
  public static final int DropDownListView_Goo = 2131296459;
  public static final int DropDownNav_Goo = 2131296461;
  public static final int EditTextHoloDark = 2131296398;
  public static final int EditTextgoo_theme = 2131296480;
  /**
   * Fill, Wrap, Fill_Height and Fill_Width hold 2131296429 to 2131296432 in that order, so Wrap,
   * declared far below, sits between Fill and Fill_Height by value.
   */
  public static final int Fill = 2131296429;
  public static final int Fill_Height = 2131296431;
  public static final int Fill_Width = 2131296432;
  public static final int GooManager = 2131296497;
  /**
   * Holds 2131296396, one above ListView at 2131296395, which is declared further down.
   */
  public static final int GridView = 2131296396;
  public static final int HoloDark = 2131296415;
  public static final int HoloDark_NoTitleBar = 2131296416;
  public static final int HoloDark_Translucent_NoTitleBar = 2131296503;
  public static final int HoloDark_Wallpaper_NoTitleBar = 2131296417;
  public static final int ImageButtonHoloDark = 2131296402;
  /**
   * This field and the next three, ValdaZaAppsTheme_Holo, ValdaZaAppsTheme_Holo_Solid and
   * ValdaZaAppsTheme_NoActionBar, are blank finals. The last static block assigns them. Until then
   * they read as 0, and they cannot be used where a constant expression is required.
   */
  public static final int ValdaZaAppsTheme;
  /**
   * Declaration order is ValdaZaAppsTheme, _Holo, _Holo_Solid, _NoActionBar, but the values
   * assigned are 2131296433, 2131296435, 2131296437 and 2131296434, so _NoActionBar sits second by
   * value.
   */
  public static final int ValdaZaAppsTheme_Holo;
  public static final int ValdaZaAppsTheme_Holo_Solid;
  public static final int ValdaZaAppsTheme_NoActionBar;
  /**
   * From here the ValdaZaAppsTheme fields use literals, 2131296438 to 2131296442. The four blank
   * finals above get 2131296433 to 2131296437.
   */
  public static final int ValdaZaAppsTheme_NoActionBar_TitlePager = 2131296442;
  public static final int ValdaZaAppsTheme_SlidingDarkPager = 2131296440;
  public static final int ValdaZaAppsTheme_SlidingMenu = 2131296438;
  /**
   * Holds 2131296502, outside the 2131296438 to 2131296442 run of its literal neighbours, between
   * MessageBar_Button at 2131296501 and HoloDark_Translucent_NoTitleBar at 2131296503.
   */
  public static final int ValdaZaAppsTheme_SlidingMenu_GOO = 2131296502;
  public static final int ValdaZaAppsTheme_SlidingMenu_Solid = 2131296439;
  public static final int ValdaZaAppsTheme_TitlePager = 2131296441;
  public static final int ListView = 2131296395;
  public static final int ListViewHoloDark = 2131296411;
  public static final int ListViewHoloDark_White = 2131296412;
  public static final int ListViewgoo_theme = 2131296481;
  public static final int ListViewgoo_theme_White = 2131296482;
  public static final int MainButton = 2131296504;
  /**
   * MessageBar, _Container, _Message and _Button take 2131296498 to 2131296501 in that order,
   * which differs from their declaration order.
   */
  public static final int MessageBar = 2131296498;
  public static final int MessageBar_Button = 2131296501;
  public static final int MessageBar_Container = 2131296499;
  public static final int MessageBar_Message = 2131296500;
  public static final int NoActionBarTheme = 2131296494;
  public static final int Panel = 2131296522;
  public static final int PinButton = 2131296521;
  public static final int PopupMenu_Goo = 2131296458;
  public static final int Preference_SwitchPreference = 2131296487;
  public static final int ProgressBarHolo = 2131296397;
  public static final int ProgressBarHoloDark = 2131296406;
  public static final int ProgressBar_Goo = 2131296462;
  public static final int ProgressBargoo_theme = 2131296479;
  public static final int RadioButtonHoloDark = 2131296400;
  public static final int RadioButtongoo_theme = 2131296478;
  public static final int RatingBarHoloDark = 2131296408;
  public static final int RatingBarSmallHoloDark = 2131296409;
  public static final int RequestPanel = 2131296523;
  /**
   * AppBaseTheme, NoActionBarTheme, RomDetailsTheme, RomInstaller and GooManager fill 2131296493
   * to 2131296497 in that order, though they are declared apart.
   */
  public static final int RomDetailsTheme = 2131296495;
  public static final int RomInstaller = 2131296496;
  public static final int ScrollableText = 2131296355;
  public static final int SeekBar = 2131296525;
  public static final int SeekBarHoloDark = 2131296407;
  /**
   * Holds 2131296526, the highest value in the class, one above SeekBar.
   */
  public static final int SeekBar_Big = 2131296526;
  public static final int SherlockTheme_CirclePageIndicator_NoTitleBar = 2131296492;
  /**
   * Names with three underscores are used as they stand; this one holds 2131296329, one below
   * TextAppearance_Sherlock_Small at 2131296330.
   */
  public static final int Sherlock___TextAppearance_Small = 2131296329;
  public static final int Sherlock___Theme = 2131296340;
  public static final int Sherlock___Theme_DarkActionBar = 2131296342;
  public static final int Sherlock___Theme_Light = 2131296341;
  public static final int Sherlock___Widget_ActionBar = 2131296260;
  public static final int Sherlock___Widget_ActionMode = 2131296281;
  public static final int Sherlock___Widget_ActivityChooserView = 2131296289;
  public static final int Sherlock___Widget_Holo_DropDownItem = 2131296300;
  public static final int Sherlock___Widget_Holo_ListView = 2131296297;
  public static final int Sherlock___Widget_Holo_Spinner = 2131296294;
  public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131296310;
  /**
   * Holds 2131296256, the lowest value in the class; ShowcaseTitleText (2131296257) and
   * ShowcaseText (2131296258) follow, so value order differs from declaration order.
   */
  public static final int ShowcaseButton = 2131296256;
  public static final int ShowcaseText = 2131296258;
  public static final int ShowcaseTitleText = 2131296257;
  public static final int SlideActionIcon = 2131296511;
  public static final int SlideActionLabel = 2131296512;
  public static final int SlideActionLayout = 2131296510;
  public static final int SlideTitleDivider = 2131296514;
  public static final int SlideTitleDivider_Holo = 2131296516;
  public static final int SlideTitleText = 2131296513;
  public static final int SlideTitleText_Holo = 2131296515;
  public static final int SpinnerDropDownItemHoloDark = 2131296405;
  public static final int SpinnerHoloDark = 2131296403;
  public static final int SpinnerHoloDark_DropDown = 2131296404;
  public static final int SpinnerItemHoloDark = 2131296413;
  public static final int SpinnerItemgoo_theme = 2131296483;
  public static final int TableRowEven = 2131296506;
  public static final int TableRowOdd = 2131296507;
  public static final int TermTheme = 2131296517;
  /**
   * TermTheme_Holo and TermTheme_Holo_ActionBarOverlay are blank finals set to 2131296518 and
   * 2131296519 in the last static block, so with TermTheme at 2131296517 and
   * TermWidget_ActionBarOverlay at 2131296520 the four form one contiguous run.
   */
  public static final int TermTheme_Holo;
  public static final int TermTheme_Holo_ActionBarOverlay;
  public static final int TermWidget_ActionBarOverlay = 2131296520;
  public static final int TextAppearanceSpinnerItemHoloDark = 2131296414;
  public static final int TextAppearance_Sherlock = 2131296333;
  public static final int TextAppearance_Sherlock_Light_SearchResult = 2131296337;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131296339;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131296338;
  public static final int TextAppearance_Sherlock_Light_Small = 2131296331;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131296324;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131296326;
  public static final int TextAppearance_Sherlock_SearchResult = 2131296334;
  public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131296336;
  public static final int TextAppearance_Sherlock_SearchResult_Title = 2131296335;
  public static final int TextAppearance_Sherlock_Small = 2131296330;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131296313;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131296316;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131296317;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131296314;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131296315;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131296320;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131296321;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131296318;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131296319;
  public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131296332;
  public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131296328;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131296322;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131296323;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131296325;
  public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131296327;
  public static final int TextAppearance_TabPageIndicator = 2131296350;
  public static final int Theme_Goo = 2131296455;
  public static final int Theme_Goo_Widget = 2131296464;
  public static final int Theme_PageIndicatorDefaults = 2131296348;
  public static final int Theme_Sherlock = 2131296343;
  public static final int Theme_Sherlock_Light = 2131296344;
  public static final int Theme_Sherlock_Light_DarkActionBar = 2131296345;
  public static final int Theme_Sherlock_Light_NoActionBar = 2131296347;
  public static final int Theme_Sherlock_NoActionBar = 2131296346;
  /**
   * Blank final; the last static block gives it 2131296489, between alarm_list_left_column at
   * 2131296488 and com_facebook_loginview_default_style at 2131296490.
   */
  public static final int Theme_WTF;
  /**
   * Theme_dark, Theme_dark_NoActionBar, the eight dark_ fields and Theme_dark_widget fill
   * 2131296444 to 2131296454 without gaps.
   */
  public static final int Theme_dark = 2131296444;
  public static final int Theme_dark_NoActionBar = 2131296445;
  public static final int Theme_dark_widget = 2131296454;
  public static final int ToggleHoloDark = 2131296410;
  public static final int Widget = 2131296259;
  public static final int Widget_Holo_CompoundButton_Switch = 2131296485;
  public static final int Widget_Holo_Light_CompoundButton_Switch = 2131296486;
  public static final int Widget_IconPageIndicator = 2131296351;
  /**
   * Light forms of the Widget_Sherlock fields are not a fixed distance from their bases:
   * Widget_Sherlock_ActionBar (2131296261) to Widget_Sherlock_Light_ActionBar (2131296263) is 2,
   * while Widget_Sherlock_ActionButton (2131296275) to its Light form (2131296276) is 1.
   */
  public static final int Widget_Sherlock_ActionBar = 2131296261;
  public static final int Widget_Sherlock_ActionBar_Solid = 2131296262;
  public static final int Widget_Sherlock_ActionBar_TabBar = 2131296269;
  public static final int Widget_Sherlock_ActionBar_TabText = 2131296272;
  public static final int Widget_Sherlock_ActionBar_TabView = 2131296266;
  public static final int Widget_Sherlock_ActionButton = 2131296275;
  public static final int Widget_Sherlock_ActionButton_CloseMode = 2131296277;
  public static final int Widget_Sherlock_ActionButton_Overflow = 2131296279;
  public static final int Widget_Sherlock_ActionMode = 2131296282;
  public static final int Widget_Sherlock_ActivityChooserView = 2131296290;
  public static final int Widget_Sherlock_Button_Small = 2131296292;
  public static final int Widget_Sherlock_DropDownItem_Spinner = 2131296301;
  public static final int Widget_Sherlock_Light_ActionBar = 2131296263;
  public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131296264;
  public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131296265;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131296270;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131296271;
  public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131296273;
  public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131296274;
  public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131296267;
  public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131296268;
  public static final int Widget_Sherlock_Light_ActionButton = 2131296276;
  public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131296278;
  public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131296280;
  public static final int Widget_Sherlock_Light_ActionMode = 2131296283;
  public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131296284;
  public static final int Widget_Sherlock_Light_ActivityChooserView = 2131296291;
  public static final int Widget_Sherlock_Light_Button_Small = 2131296293;
  public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131296302;
  public static final int Widget_Sherlock_Light_ListPopupWindow = 2131296286;
  public static final int Widget_Sherlock_Light_ListView_DropDown = 2131296299;
  public static final int Widget_Sherlock_Light_PopupMenu = 2131296288;
  public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131296304;
  public static final int Widget_Sherlock_Light_ProgressBar = 2131296306;
  public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131296308;
  public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131296312;
  public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131296296;
  public static final int Widget_Sherlock_ListPopupWindow = 2131296285;
  public static final int Widget_Sherlock_ListView_DropDown = 2131296298;
  public static final int Widget_Sherlock_PopupMenu = 2131296287;
  public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131296303;
  public static final int Widget_Sherlock_ProgressBar = 2131296305;
  public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131296307;
  public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131296311;
  public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131296295;
  public static final int Widget_Sherlock_TextView_SpinnerItem = 2131296309;
  public static final int Widget_TabPageIndicator = 2131296349;
  public static final int Wrap = 2131296430;
  public static final int alarm_list_left_column = 2131296488;
  public static final int com_facebook_loginview_default_style = 2131296490;
  public static final int com_facebook_loginview_silver_style = 2131296491;
  public static final int dark_ActionBarTabStyle = 2131296451;
  public static final int dark_DropDownListView = 2131296450;
  public static final int dark_DropDownNav = 2131296452;
  public static final int dark_PopupMenu = 2131296449;
  public static final int dark_ProgressBar = 2131296453;
  public static final int dark_solid_ActionBar = 2131296446;
  public static final int dark_solid_ActionBar_HoloBar = 2131296447;
  public static final int dark_transparent_ActionBar = 2131296448;
  /**
   * Holds 2131296484, just above SpinnerItemgoo_theme at 2131296483 and ListViewgoo_theme_White at
   * 2131296482.
   */
  public static final int goo_theme = 2131296484;
  static {
    // These eleven assignments, with the three in the first block, are the only writes to the
    // class's fourteen blank finals. Java requires each blank final to be assigned exactly once by
    // the end of static initialization, so a new blank final needs an assignment here or the class
    // does not compile, and a second assignment is rejected as well.
    ValdaZaAppsTheme = 2131296433;
    ValdaZaAppsTheme_NoActionBar = 2131296434;
    ValdaZaAppsTheme_Holo = 2131296435;
    // Receives 2131296437 rather than 2131296436, which CustomCirclePageIndicator already holds as
    // a literal.
    ValdaZaAppsTheme_Holo_Solid = 2131296437;
    TermTheme_Holo = 2131296518;
    TermTheme_Holo_ActionBarOverlay = 2131296519;
    Theme_WTF = 2131296489;
    // The Animations assignments come last; their order within the block does not matter, since no
    // statement here reads another field.
    Animations_PopDownMenu_Center = 2131296422;
    Animations_PopDownMenu_Reflect = 2131296427;
    Animations_PopUpMenu_Center = 2131296426;
    Animations_PopUpMenu_Reflect = 2131296428;
  }

}
