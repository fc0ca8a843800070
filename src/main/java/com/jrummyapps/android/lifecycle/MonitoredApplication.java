package com.jrummyapps.android.lifecycle;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Extending this class is enough, because onCreate calls init(this). Other Application subclasses
 * must call init themselves.
 */
public class MonitoredApplication extends Application {

  @SuppressLint("StaticFieldLeak")
  private static Application application;

  /**
   * Get the {@link Application} instance set with {@link #init(Application)}. You may need to cast the return
   * to your specific {@link Application} class.
   *
   * <pre><code>
   * // In onCreate() of the custom Application class
   * public void onCreate() {
   *   MonitoredApplication.init(this);
   * }
   *
   * // Access the Application instance later in your code
   * MyApplication app = MonitoredApplication.get();
   * </code></pre>
   *
   * @return A reference to the {@link Application} if it has been set or {@code null}.
   * @see #init(Application)
   * @see #resolve()
   */
  @SuppressWarnings("unchecked")
  public static <T extends Application> T get() {
    return (T) application;
  }

  /**
   * Use this to initialize the {@link Application} instance. If the {@link Application} instance has already
   * been set, this method does nothing.
   * <p>
   * Example:
   * <pre><code>
   *   // MyApplication.java
   *   public class MyApplication extends Application {
   *
   *     {@code @Override}
   *     public void onCreate() {
   *       super.onCreate();
   *       MonitoredApplication.init(this);
   *     }
   *   }
   * </code></pre>
   *
   * @param application Your custom {@link Application} class.
   */
  public static void init(Application application) {
    // The first caller wins. Later calls, even with another Application, are ignored, which also
    // keeps ActivityTracker.install from throwing on a second call.
    if (MonitoredApplication.application == null) {
      MonitoredApplication.application = application;
      ActivityTracker.install(application);
    }
  }

  /**
   * Gets the current {@link Application}, falling back to reflection if it has not been set. The value is
   * resolved once, on first access.
   *
   * @return A reference to the current {@link Application} instance.
   */
  public static Application resolve() {
    // The holder class is initialized by the JVM once, on first access and thread-safely, so
    // resolution happens a single time.
    return ApplicationResolver.CurrentApplication.instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    init(this);
  }
}
