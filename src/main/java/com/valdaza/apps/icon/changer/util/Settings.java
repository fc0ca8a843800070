/*
 * Holds process-wide mutable flags and one static listener to be told which Feature was chosen;
 * setListener replaces any listener set before.
 */
package com.valdaza.apps.icon.changer.util;

public class Settings {

  public enum Feature {
    StatusBarIconInstaller,
    PremiumThemeList;
  }

  public interface Listener {
    public void onSelect(Feature feature);
  }

  public static Listener listener;
  public static boolean enableCache = true;
  public static boolean enableBackup = true;
  public static boolean forceReload = false;

  public static void setListener(Listener li) {
    listener = li;
  }
}
