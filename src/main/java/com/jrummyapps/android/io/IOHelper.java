package com.jrummyapps.android.io;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for file code that has none at hand.
 */
public class IOHelper {
  private static Context context;

  public static void init(Application application) {
    context = application;
  }

  /** The context given to {@link #init(Application)}, or null before it. */
  public static Context getContext() {
    return context;
  }
}
