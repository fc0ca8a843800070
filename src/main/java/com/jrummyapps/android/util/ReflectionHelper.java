package com.jrummyapps.android.util;

import android.util.LruCache;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public class ReflectionHelper {

  /**
   * Holds up to 100 found methods keyed by buildCacheKey. All access synchronizes on the cache
   * itself.
   */
  private static final LruCache<String, AccessibleObject> methodCache = new LruCache<>(100);

  /**
   * Invoke a {@link Method}.
   *
   * @param clazz A {@link Class} or any instance that may have the {@link Method}.
   * @param name The {@link Method} name.
   * @param paramTypes The parameter types of the {@link Method}.
   * @param args The arguments passed to the {@link Method}.
   * @return The result of the invoked {@link Method} or {@code null} if it has no return or an exception occured.
   */
  public static <T> T invoke(Object clazz,
                             String name,
                             Class[] paramTypes,
                             Object... args) {
    // Any exception from lookup or from the method itself is printed and becomes null. A null
    // return therefore cannot tell failure from a null result.
    try {
      Method method = findMethod(clazz, name, paramTypes);
      if (method != null) {
        //noinspection unchecked
        return (T) method.invoke(clazz, args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Invoke a {@link Method}, taking the parameter types from the classes of the arguments.
   *
   * @param instance A {@link Class} or any instance that may have the {@link Method}.
   * @param name The {@link Method} name.
   * @param args The arguments passed to the {@link Method}.
   * @return The result of the invoked {@link Method} or {@code null} if it has no return or an exception occured.
   */
  public static <T> T invokeByArgs(Object instance, String name, Object... args) {
    final Class[] paramTypes = new Class[args == null ? 0 : args.length];
    for (int i = 0; i < paramTypes.length; i++) {
      // Uses the runtime classes of the arguments, so an Integer argument will not match a method
      // taking int or Number. A null element throws NullPointerException here, outside invoke's
      // catch.
      paramTypes[i] = args != null ? args[i].getClass() : null;
    }
    return invoke(instance, name, paramTypes, args);
  }

  /** Invoke a static {@link Method} */
  public static <T> T invokeStatic(String className, String name, Object... args) {
    try {
      // Only a missing class becomes null here. Other failures are handled inside invoke.
      return invokeByArgs(Class.forName(className), name, args);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends AccessibleObject> T getCached(String key) {
    synchronized (methodCache) {
      return (T) methodCache.get(key);
    }
  }

  /**
   * Find a {@link Method} by name and parameter types in a class or its superclasses, caching the result.
   *
   * @param c A {@link Class} or any instance that may have the {@link Method}.
   * @param name The {@link Method} name.
   * @param paramTypes The parameter types of the {@link Method}.
   * @return The first {@link Method} found, or {@code null}.
   */
  public static Method findMethod(Object c, String name, Class<?>... paramTypes) {
    if (c == null) return null;

    Class clazz = c instanceof Class ? (Class) c : c.getClass();
    Method result;
    // For example, "android.app.ActivityThread#currentApplication()" for a method with no
    // parameters.
    String methodSignature = buildCacheKey(c, name, paramTypes);
    result = getCached(methodSignature);
    if (result != null) {
      return result;
    }

    // Walks up through superclasses, because getDeclaredMethod sees only the methods declared on
    // one class, private ones included.
    while (clazz != null) {
      try {
        result = clazz.getDeclaredMethod(name, paramTypes);
        if (result != null) {
          if (!result.isAccessible()) {
            result.setAccessible(true);
          }
          break;
        }
      } catch (NoSuchMethodException ignored) {}
      clazz = clazz.getSuperclass();
    }

    // Only found methods are cached, so a missing method is searched for again on every call.
    cacheAccessible(methodSignature, result);
    return result;
  }

  private static void cacheAccessible(String signature, AccessibleObject o) {
    if (o != null) {
      synchronized (methodCache) {
        methodCache.put(signature, o);
      }
    }
  }

  private static String buildCacheKey(Object c, String name, Class<?>... paramTypes) {
    Class clazz = c instanceof Class ? (Class) c : c.getClass();

    StringBuilder key = new StringBuilder();
    key.append(clazz.getName()).append('#').append(name);
    // Parameter names are joined as in "java.lang.String, int". A null paramTypes adds no
    // parentheses, so its key differs from an empty array's key.
    if (paramTypes != null) {
      key.append('(');
      final int size = paramTypes.length;
      for (int i = 0; i < size; i++) {
        key.append(paramTypes[i].getName());
        if (i < size - 1) key.append(", ");
      }
      key.append(')');
    }
    return key.toString();
  }
}
