/*
 * Forwards Android activity lifecycle events to listener objects. The constructor takes the
 * application behind any Context. Each register call wraps a listener in a framework callback,
 * attaches that callback to the Application and keeps it in a set. Listeners extend a base class
 * whose hooks all do nothing, so a subclass overrides only the events it cares about.
 */
package com.jrummyapps.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleDispatcher {

  private CallbackRegistry registry;

  public ActivityLifecycleDispatcher(Context context) {
    // The cast throws ClassCastException if the application context is not an Application.
    Application app = (Application) context.getApplicationContext();

    registry = new CallbackRegistry(app);
  }

  public void register(ActivityLifecycleListener listener) {
    registry.register(listener);
  }

  private static class CallbackRegistry {

    /**
     * Keeps every callback handed to the framework. Each one is a new anonymous object, so
     * registering the same listener twice adds two entries and delivers each event twice.
     */
    private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

    private final Application application;

    /**
     * @param application the application to listen to for new activities
     */
    CallbackRegistry(Application application) {
      this.application = application;
    }

    void register(final ActivityLifecycleListener listener) {
      // Maps each framework callback one-to-one onto the matching listener method, passing the
      // activity and bundle through unchanged.
      Application.ActivityLifecycleCallbacks systemsCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          listener.created(activity, savedInstanceState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          listener.destroyed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
          listener.paused(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
          listener.resumed(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
          listener.saveInstanceState(activity, outState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
          listener.started(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
          listener.stopped(activity);
        }
      };
      // Events start reaching the listener only after this call, so activities created earlier are
      // never reported to it.
      application.registerActivityLifecycleCallbacks(systemsCallback);
      callbacks.add(systemsCallback);
    }
  }

  /**
   * A simple adapter for {@link android.app.Activity} lifecycle callbacks
   */
  public static abstract class ActivityLifecycleListener {
    public void started(Activity activity) {}
    public void created(Activity activity, Bundle savedInstanceState) {}
    public void resumed(Activity activity) {}

    public void saveInstanceState(Activity activity, Bundle outState) {}
    public void paused(Activity activity) {}
    public void stopped(Activity activity) {}
    public void destroyed(Activity activity) {}
  }
}
