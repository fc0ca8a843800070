/*
 * Global mutable flags and a completion callback, shared through static fields.
 */
package com.valdaza.apps.autostart.manager.lister;

public class Settings {
  public static boolean showSystemApps = true;
  public static boolean showDisabledApps = false;
  public static Callback callback;
}
