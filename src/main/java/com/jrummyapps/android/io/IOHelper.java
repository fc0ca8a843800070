package com.jrummyapps.android.io;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the file helpers that have no Context of their own.
 */
public class IOHelper {

  private static Context sContext;

  public static void init(Application application) {
    sContext = application;
  }

  public static Context getContext() {
    return sContext;
  }
}
