/*
 * Holds twelve compile-time int constants, one per named XML resource, with no methods or state.
 */
package com.valdaza.apps;

public final class XmlResources {
  /**
   * Values rise with alphabetical name order from 2131034112 to 2131034125, skipping 2131034117
   * and 2131034118, which no field here holds.
   */
  public static final int adblocker_prefs = 2131034112;
  public static final int appmanager_prefs = 2131034113;
  public static final int boot_animation_prefs = 2131034114;
  public static final int cpu_control_prefs = 2131034115;
  public static final int font_installer_prefs = 2131034116;
  public static final int pref_cloud_backup = 2131034119;
  public static final int preferences = 2131034120;
  public static final int rom_manager_prefs = 2131034121;
  public static final int root_browser_preferences = 2131034122;
  public static final int scripter_prefs = 2131034123;
  public static final int statusbar_icon_prefs = 2131034124;
  public static final int task_manager_prefs = 2131034125;
}
