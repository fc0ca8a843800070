/*
 * Reads and writes system properties by calling android.os.SystemProperties through reflection.
 * The method is looked up again on every call. Any failure returns the caller's default, null for
 * get(key), or nothing for set.
 */
package com.jrummyapps.android.opersys;

public class SystemProperties {
  /**
   * This is null when the class cannot be loaded. Every call then throws NullPointerException
   * inside its try and falls back to the default.
   */
  private static final Class SP = getSystemPropertiesClass();

  public static String get(String key) {
    try {
      // Returns whatever the platform method yields, or null when the lookup or call throws.
      return (String) SP.getMethod("get", String.class).invoke(null, key);
    } catch (Exception e) {
      return null;
    }
  }

  public static String get(String key, String def) {
    try {
      return (String) SP.getMethod("get", String.class, String.class).invoke(null, key, def);
    } catch (Exception e) {
      return def;
    }
  }

  public static boolean getBoolean(String key, boolean def) {
    try {
      return (Boolean) SP.getMethod("getBoolean", String.class, boolean.class).invoke(null, key, def);
    } catch (Exception e) {
      return def;
    }
  }

  /**
   * The result is unboxed from Integer. If lookup or invocation fails, def is returned unchanged,
   * for example getInt("x", 5) gives 5.
   */
  public static int getInt(String key, int def) {
    try {
      return (Integer) SP.getMethod("getInt", String.class, int.class).invoke(null, key, def);
    } catch (Exception e) {
      return def;
    }
  }

  public static long getLong(String key, long def) {
    try {
      return (Long) SP.getMethod("getLong", String.class, long.class).invoke(null, key, def);
    } catch (Exception e) {
      return def;
    }
  }

  public static void set(String key, String val) {
    try {
      SP.getMethod("set", String.class, String.class).invoke(null, key, val);
    } catch (Exception ignored) {
    }
  }

  private static Class getSystemPropertiesClass() {
    try {
      return Class.forName("android.os.SystemProperties");
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
