/*
 * Holds 59 named int constants in a final class, for lookup by name from other code. The values
 * form an unbroken run from 2131689472 to 2131689530 with no repeats. The fields are listed
 * alphabetically, so declaration order does not follow numeric order. Because they are
 * compile-time constants, Java inlines them into the classes that use them, and those classes must
 * be recompiled to see a changed value.
 */
package com.valdaza.apps;

public final class Array2 {

    /**
     * archive_type is 2131689475, while jazzy_effects, listed much later, holds the lowest value
     * 2131689472. Before choosing a value for a new field, check the highest one in use:
     * 2131689530, held by temp_icon.
     */
    public static final int archive_type = 2131689475;
    public static final int auto_start_actions = 2131689496;
    /**
     * Name pairs such as auto_start_actions (2131689496) and auto_start_actions_values
     * (2131689497) sit one apart, yet nothing in this class ties them together. Keeping each pair
     * matched is up to the code that reads both.
     */
    public static final int auto_start_actions_values = 2131689497;
    public static final int ba_install_location_entries = 2131689493;
    public static final int ba_install_location_values = 2131689494;
    public static final int compression_level = 2131689473;
    public static final int compression_tar = 2131689474;
    public static final int con_delay = 2131689527;
    public static final int con_delay_values = 2131689528;
    public static final int control_keys_short_names = 2131689518;
    public static final int date_formats = 2131689478;
    public static final int date_formats_values = 2131689479;
    public static final int days_of_week = 2131689521;
    public static final int dns1_values = 2131689523;
    public static final int dns2_values = 2131689524;
    public static final int dns_choices = 2131689522;
    /**
     * The entries_*_preference and entryvalues_*_preference groups interleave numerically. For
     * example, entries_actionbar_preference is 2131689500 and its entryvalues partner is
     * 2131689501, while the statusbar pair takes 2131689498 and 2131689499.
     */
    public static final int entries_actionbar_preference = 2131689500;
    public static final int entries_backaction_preference = 2131689510;
    public static final int entries_color_preference = 2131689508;
    public static final int entries_controlkey_preference = 2131689512;
    public static final int entries_cursorblink_preference = 2131689502;
    public static final int entries_cursorstyle_preference = 2131689504;
    public static final int entries_fnkey_preference = 2131689514;
    public static final int entries_fontsize_preference = 2131689506;
    public static final int entries_ime_preference = 2131689516;
    public static final int entries_statusbar_preference = 2131689498;
    public static final int entries_termtype_preference = 2131689520;
    public static final int entryvalues_actionbar_preference = 2131689501;
    public static final int entryvalues_backaction_preference = 2131689511;
    public static final int entryvalues_color_preference = 2131689509;
    public static final int entryvalues_controlkey_preference = 2131689513;
    public static final int entryvalues_cursorblink_preference = 2131689503;
    public static final int entryvalues_cursorstyle_preference = 2131689505;
    public static final int entryvalues_fnkey_preference = 2131689515;
    public static final int entryvalues_fontsize_preference = 2131689507;
    public static final int entryvalues_ime_preference = 2131689517;
    public static final int entryvalues_statusbar_preference = 2131689499;
    public static final int fb_backpress_behavior = 2131689487;
    public static final int fb_backpress_behavior_values = 2131689488;
    public static final int fb_explore_archives = 2131689484;
    public static final int fb_list_mode = 2131689482;
    public static final int fb_list_mode_values = 2131689483;
    public static final int fb_toolbar_view = 2131689485;
    public static final int fb_toolbar_view_values = 2131689486;
    public static final int fi_titles = 2131689495;
    public static final int file_sort_type_values = 2131689477;
    public static final int file_sort_types = 2131689476;
    public static final int fn_keys_short_names = 2131689519;
    public static final int installed_from_market_entries = 2131689491;
    public static final int installed_from_market_values = 2131689492;
    public static final int jazzy_effects = 2131689472;
    public static final int profile_conditions = 2131689526;
    public static final int restore_to_location_entries = 2131689489;
    public static final int restore_to_location_flag_values = 2131689490;
    public static final int sysctl_dropdown_list = 2131689525;
    /**
     * temp_icon (2131689530) is one above temp_values (2131689529), the reverse of their
     * alphabetical order.
     */
    public static final int temp_icon = 2131689530;
    public static final int temp_values = 2131689529;
    public static final int time_formats = 2131689480;
    public static final int time_formats_values = 2131689481;
}
