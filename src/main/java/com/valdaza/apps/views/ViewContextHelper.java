/*
 * Holds a Context and a container view group and offers shortcuts to resources, services, view
 * lookup and the action bar. Many instance helpers cast the context to Activity and go through its
 * application context, so they need the context to be an Activity; findViewById searches only the
 * container. The action-bar and menu-inflater helpers check whether the context is a
 * SherlockActivity, then a SherlockFragmentActivity, and return null when neither matches;
 * invalidateMenu also falls back to the platform Activity. Static helpers convert dp to pixels and
 * find a window's root view.
 */
package com.valdaza.apps.views;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuInflater;

public class ViewContextHelper {

	public Context context;
	public ViewGroup container;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that runs this class's
	 * static initializer, so posted work runs on that thread.
	 */
	public final static Handler mainHandler = new Handler();

	public ViewContextHelper(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	public static float dpToPx(float dp, Context context) {
		// densityDpi divided by 160 gives pixels per dp: at 320 dpi, 5 dp becomes 5 * 2 = 10 px.
		float scale = context.getResources().getDisplayMetrics().densityDpi;
		return dp * (scale / 160);
	}

	public static int dpToPxInt(Context context, float dp) {
		// The cast truncates: 1.5 dp at 240 dpi is 2.25 px and becomes 2.
		return (int) dpToPx(dp, context);
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	public static ViewGroup getRootView2(Activity activity) {
		// Starts from the content frame and climbs to the topmost view of its window.
		return (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
	}

	public static ViewGroup getRootView(Activity activity) {
		return getRootView2(activity);
	}

	public SherlockFragmentActivity getSherlockFragmentActivity() {
		if (context instanceof SherlockFragmentActivity) {
			return (SherlockFragmentActivity) context;
		}
		return null;
	}

	public ActionBar getActionBar() {
		// SherlockActivity is checked before SherlockFragmentActivity; the result is null when the
		// context is neither.
		SherlockActivity actionBarAc = getSherlockActivity();
		if (actionBarAc != null) {
			return actionBarAc.getSupportActionBar();
		} else {
			SherlockFragmentActivity actionBarFr = getSherlockFragmentActivity();
			if (actionBarFr != null) {
				return actionBarFr.getSupportActionBar();
			}
		}
		return null;
	}

	public MenuInflater getMenuInflater() {
		SherlockActivity actionBarAc = getSherlockActivity();
		if (actionBarAc != null) {
			return actionBarAc.getSupportMenuInflater();
		} else {
			SherlockFragmentActivity actionBarFr = getSherlockFragmentActivity();
			if (actionBarFr != null) {
				return actionBarFr.getSupportMenuInflater();
			}
		}
		return null;
	}

	public ActivityManager getActivityManager() {
		return (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
	}

	public int dpToPxInt(float dp) {
		return (int) dpToPx(dp, getContext());
	}

	public String getString(int resId, Object... formatArgs) {
		return getAppContext().getString(resId, formatArgs);
	}

	public void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}

	public Context getContext() {
		return context;
	}

	public ViewGroup getContainer() {
		return container;
	}

	public Activity getActivity() {
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException, and every helper built on getAppContext depends on it.
		return (Activity) context;
	}

	public Context getAppContext() {
		return getActivity().getApplicationContext();
	}

	public Context getBaseContext() {
		return getActivity().getBaseContext();
	}

	public Resources getResources() {
		return getAppContext().getResources();
	}

	public AssetManager getAssets() {
		return getAppContext().getAssets();
	}

	public boolean invalidateMenu() {
		boolean invalidated = false;

		SherlockActivity actionBarAc = getSherlockActivity();
		SherlockFragmentActivity actionBarFr = null;
		// The fragment-activity lookup runs only when the context is not a SherlockActivity.
		if (actionBarAc == null) {
			actionBarFr = getSherlockFragmentActivity();
		}
		if (actionBarAc != null) {
			actionBarAc.invalidateOptionsMenu();
			invalidated = true;
		} else if (actionBarFr != null) {
			actionBarFr.invalidateOptionsMenu();
			invalidated = true;
		} else {
			Activity ac = getActivity();
			// Falls back to the platform Activity, whose invalidateOptionsMenu exists from API 11
			// (Honeycomb); on older versions nothing happens and false is returned.
			if (ac != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ac.invalidateOptionsMenu();
				invalidated = true;
			}
		}
		return invalidated;
	}

	public PackageManager getPackageManager() {
		return getAppContext().getPackageManager();
	}

	public View findViewById(int id) {
		// Searches only within the container, not the whole window.
		return getContainer().findViewById(id);
	}

	public int getColor(int resId) {
		return getResources().getColor(resId);
	}

	public String getString(int resId) {
		return getAppContext().getString(resId);
	}

	public Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	public SherlockActivity getSherlockActivity() {
		if (context instanceof SherlockActivity) {
			return (SherlockActivity) context;
		}
		return null;
	}
}
