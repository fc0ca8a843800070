/*
 * Calls POSIX-style file operations on the runtime's libcore os object through reflection. The
 * object is read once, from a static field, when the class loads. Each public method looks up a
 * method by name and parameter types on that object's class, then invokes it. Failures return
 * null, or do nothing for void methods.
 */
package com.jrummyapps.android.opersys;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class Os {
  // This is null if the libcore lookup failed. Every call then fails inside getMethod and ends as
  // null.
  private static final Object OS;

  static {
    OS = getOs();
  }

  public static void chmod(String path, int mode) {
    Method method = getMethod("chmod", String.class, int.class);
    invoke(method, path, mode);
  }

  public static void chown(String path, int uid, int gid) {
    Method method = getMethod("chown", String.class, int.class, int.class);
    invoke(method, path, uid, gid);
  }

  public static Object lstat(String path) {
    Method method = getMethod("lstat", String.class);
    return invoke(method, path);
  }

  public static Object stat(String path) {
    Method method = getMethod("stat", String.class);
    return invoke(method, path);
  }

  public static void symlink(String oldPath, String newPath) {
    Method method = getMethod("symlink", String.class, String.class);
    invoke(method, oldPath, newPath);
  }

  private static Object getOs() {
    try {
      Class<?> libcore = Class.forName("libcore.io.Libcore");
      Field field = libcore.getDeclaredField("os");
      if (!field.isAccessible()) {
        field.setAccessible(true);
      }
      return field.get(null);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // getMethod finds public methods only, including inherited ones. It returns null when no method
  // has the exact name and parameter types.
  private static Method getMethod(String name, Class<?>... parameters) {
    try {
      Class<?> clazz = OS.getClass();
      return clazz.getMethod(name, parameters);
    } catch (Exception e) {
      return null;
    }
  }

  // Any failure is caught here, including a null method from getMethod or an error thrown by the
  // target, and the result is null.
  private static Object invoke(Method method, Object... params) {
    try {
      return method.invoke(OS, params);
    } catch (Exception ignored) {
      return null;
    }
  }

  private Os() {
    throw new AssertionError("no instances");
  }
}
