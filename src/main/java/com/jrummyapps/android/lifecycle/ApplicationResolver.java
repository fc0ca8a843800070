/*
 * Finds the running Application once, when CurrentApplication is first touched. It prefers the
 * instance stored in MonitoredApplication and otherwise asks ActivityThread by reflection. If both
 * yield null, it stays null for the life of the class.
 */
package com.jrummyapps.android.lifecycle;

import android.annotation.SuppressLint;
import android.app.Application;

import com.jrummyapps.android.util.ReflectionHelper;

final class ApplicationResolver {

  /**
   * Resolves the current {@link Application} lazily, on first access.
   */
  static final class CurrentApplication {

    @SuppressLint("StaticFieldLeak")
    static final Application instance;

    static {
      Application app = MonitoredApplication.get();
      if (app == null) {
        app = (Application) ReflectionHelper.invokeStatic("android.app.ActivityThread", "currentApplication");
        if (app != null) {
          // A reflected application is also registered through init, which stores it and installs
          // the activity tracker.
          MonitoredApplication.init(app);
        }
      }
      instance = app;
    }
  }
}
