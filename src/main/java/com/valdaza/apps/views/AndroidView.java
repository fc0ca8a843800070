/*
 * Wraps a Context and a root ViewGroup so view controller classes can call findViewById,
 * getString, startActivity and the menu and action bar getters whether or not they run inside an
 * Activity. Resource, asset, file and system-service lookups go through the application context,
 * while the Activity-only getters return null when mContext is not an Activity. Static helpers
 * convert between dp and pixels using the display density.
 */
package com.valdaza.apps.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import java.io.File;

@SuppressWarnings({"WeakerAccess", "JavadocReference"})
public class AndroidView {

    // One Handler is shared by every instance, on the main thread's looper: the class may first be
    // loaded on a worker thread (the task manager's boot service sets minfree through a subclass),
    // whose looper never runs.
    protected static final Handler sHandler = new Handler(Looper.getMainLooper());

    protected ViewGroup mRootView;
    protected Context mContext;

    // The root is taken once here from the activity's window; views swapped in later are not
    // tracked, and findViewById searches only this stored root.
    public AndroidView(Activity activity) {
        this(activity, getRootView(activity));
    }

    public AndroidView(Context context, ViewGroup rootView) {
        mContext = context;
        mRootView = rootView;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public void startActivity(Intent i) {
        safeStartActivity(getContext(), i);
    }

    public View findViewById(int id) {
        return getRootView().findViewById(id);
    }

    public Activity getActivity() {
        // Null when the view lives outside an Activity (a service's floating window): the getters
        // below check for it.
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public Context getBaseContext() {
        // Only one wrapper level is removed; a Context that is not a ContextWrapper is returned as
        // it is.
        return mContext instanceof ContextWrapper ? ((ContextWrapper) mContext).getBaseContext() : mContext;
    }

    public Resources getResources() {
        // Resources come from the application context rather than from mContext, and the string,
        // color and drawable getters below go the same way.
        return getApplicationContext().getResources();
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public String getString(int resId) {
        return getApplicationContext().getString(resId);
    }

    public String getString(int resId, Object... objects) {
        return getApplicationContext().getString(resId, objects);
    }

    public Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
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

    public AppCompatActivity getAppCompatActivity() {
        // Null both when there is no Activity and when the Activity is not an AppCompatActivity.
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) return (AppCompatActivity) activity;
        return null;
    }

    public MenuInflater getMenuInflater() {
        Activity activity = getActivity();
        return activity != null ? activity.getMenuInflater() : null;
    }

    public ActionBar getActionBar() {
        Activity activity = getActivity();
        return activity != null ? activity.getActionBar() : null;
    }

    public int convertDpToPx(float dp) {
        // The cast truncates toward zero: 1.5dp at 240 dpi gives 2.25 pixels, returned as 2.
        return (int) convertDpToPixel(dp, getContext());
    }

    public int convertPxToDp(float px) {
        return (int) convertPixelsToDp(px, getContext());
    }

    public static int convertDpToPx(Context context, float dp) {
        return (int) convertDpToPixel(dp, context);
    }

    public static int convertPxToDp(Context context, float px) {
        return (int) convertPixelsToDp(px, context);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // 160 dpi is the baseline density where one dp equals one pixel; at 480 dpi the scale is
        // 3, so 10dp gives 30 pixels.
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return dp * scale;
    }

    public static float convertPixelsToDp(float px, Context context) {
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        // The inverse of convertDpToPixel: 45 pixels at 480 dpi gives 15dp.
        return px / scale;
    }

    public static ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
    }

    // Logs the call and ignores a null intent before starting the activity.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The message is logged before this check, so even a null intent produces a log entry.
        if (intent == null) {
            return;
        }
        // The caller sets any flags the context needs; for a context that is not an Activity,
        // Android requires FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
    }
}
