/*
 * Keeps one process-wide tracker that records the activity most recently created, started or
 * resumed. The activity is held through a weak reference, so the tracker does not keep it alive.
 * install builds the tracker and hooks it into the dispatcher, and it must run only once.
 */
package com.jrummyapps.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTracker {

  /**
   * Volatile so a tracker built under the lock is visible to the unsynchronized check in install.
   */
  private static volatile ActivityTracker instance;

  private final ActivityLifecycleDispatcher dispatcher;
  private WeakReference<Activity> currentActivity;

  private ActivityTracker(Application application) {
    dispatcher = new ActivityLifecycleDispatcher(application);
    // Paused, stopped and destroyed are not overridden, so the stored activity stays the last one
    // started or resumed even after it stops.
    dispatcher.register(
        new ActivityLifecycleDispatcher.ActivityLifecycleListener() {
          @Override
          public void started(Activity activity) {
            setCurrentActivity(activity);
          }

          @Override
          public void created(Activity activity, Bundle savedInstanceState) {
            setCurrentActivity(activity);
          }

          @Override
          public void resumed(Activity activity) {
            setCurrentActivity(activity);
          }
        });
  }

  /**
   * Registers the ActivityMonitor with the Android framework so that it tracks activity state.
   * Throws if it has already been registered.
   */

  public static void install(Application application) {
    // Any second install that sees the instance throws. The synchronized re-check below covers two
    // threads that both pass this check at once, so only one tracker is built and the losing
    // thread returns silently.
    if (instance != null) {throw new IllegalStateException("The ActivityMonitor has already been registered");}

    synchronized (ActivityTracker.class) {
      if (instance == null) {
        instance = new ActivityTracker(application);
      }
    }
  }

  protected void setCurrentActivity(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }
}
