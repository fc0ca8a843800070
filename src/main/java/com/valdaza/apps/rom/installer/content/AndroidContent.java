/*
 * Wraps a Context and a root View so that classes which are not activities can use activity-like
 * helpers. Resource, asset, file, package and service lookups go through the application context,
 * view lookups go through the stored root view, and toasts, dp conversion and activity starts are
 * forwarded. Subclasses may replace mRootView after construction. Activity starts pass through
 * static helpers that log the call and skip a null intent.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.views.AndroidView;
import com.safedk.android.utils.Logger;

import java.io.File;

public class AndroidContent {

  /**
   * Created with the object, so it is bound to the Looper of the constructing thread;
   * runOnUiThread posts there, which is the UI thread only when the object was built on it.
   */
  protected final Handler mHandler = new Handler();

  protected Context mContext;
  protected View mRootView;

  public AndroidContent(Context context, View rootView) {
    mContext = context;
    mRootView = rootView;
  }

  public AndroidContent(Activity activity) {
    // Uses the root of the activity's content view, which is the window's top-level view.
    this(activity, activity.findViewById(android.R.id.content).getRootView());
  }

  public View getRootView() {
    return mRootView;
  }

  public Context getContext() {
    return mContext;
  }

  public Activity getActivity() {
    // This is an unchecked cast: a context that is not an Activity throws ClassCastException here
    // and in getBaseContext.
    return (Activity) mContext;
  }

  public Context getApplicationContext() {
    // Contexts that are not activities are returned unchanged, so an application or service
    // context also works for the lookups below.
    if(mContext instanceof Activity) {
      return getActivity().getApplicationContext();
    }
    return mContext;
  }

  public Context getBaseContext() {
    return getActivity().getBaseContext();
  }

  public Resources getResources() {
    return getApplicationContext().getResources();
  }

  public Drawable getDrawable(int id) {
    return getResources().getDrawable(id);
  }

  public AssetManager getAssets() {
    return getApplicationContext().getAssets();
  }

  public File getFilesDir() {
    return getApplicationContext().getFilesDir();
  }

  public PackageManager getPackageManager() {
    return getApplicationContext().getPackageManager();
  }

  public ActivityManager getActivityManager() {
    return (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
  }

  public int getColor(int id) {
    return getResources().getColor(id);
  }

  public String getString(int id) {
    return getApplicationContext().getString(id);
  }

  public String getString(int id, Object... args) {
    return getApplicationContext().getString(id, args);
  }

  public void startActivity(Intent intent) {
    safeStartActivity(getContext(), intent);
  }

  public void startActivity(Intent intent, Bundle bundle) {
    safeStartActivity(getContext(), intent, bundle);
  }

  public View findViewById(int id) {
    // This depends on mRootView being set; with a null root view it throws NullPointerException.
    return getRootView().findViewById(id);
  }

  public void showToast(String message, int len) {
    Toast.makeText(getApplicationContext(), message, len).show();
  }

  public void showToast(int resId, int len) {
    showToast(getString(resId), len);
  }

  public void showShortToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  public void showLongToast(String message) {
    showToast(message, Toast.LENGTH_LONG);
  }

  public void showShortToast(int resId) {
    showToast(resId, Toast.LENGTH_SHORT);
  }

  public void showLongToast(int resId) {
    showToast(resId, Toast.LENGTH_LONG);
  }

  public int convertDpToPx(int dip) {
    return AndroidView.convertDpToPx(getContext(), dip);
  }

  public void runOnUiThread(Runnable r) {
    // The runnable is always posted rather than run at once, even when already on the handler's
    // thread, so it runs after the current message finishes.
    mHandler.post(r);
  }

  /** Logs the call and starts the activity, ignoring a null intent. */
  public static void safeStartActivity(Context context, Intent intent, Bundle bundle) {
    // The log line is written before the null check, so an ignored null intent is still logged.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent, bundle);
  }

  /** Logs the call and starts the activity, ignoring a null intent. */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
