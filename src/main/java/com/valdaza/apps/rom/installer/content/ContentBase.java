/*
 * Gives screen-content classes shared access to a context, a root view, a Handler and resource
 * helpers. Resources, assets, strings, the package manager and toasts go through the application
 * context when the context is an Activity. Starting activities and dp conversion use the context
 * as given.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.views.ViewContextHelper;

public class ContentBase {
	protected Context context;
	protected View view;
	/**
	 * Built with the looper of the constructing thread, so post() runs runnables on that thread.
	 */
	protected final Handler handler = new Handler();
	
	public ContentBase(Context context, View view) {
		this.context = context;
		this.view = view;
	}
	
	public Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}
	
	public View getView() {
		return view;
	}

	public void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}
	
	public void toast(final String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}
	public void showToast(final String msg, final int time) {
		Toast.makeText(getAppContext(), msg, time).show();
	}

	public int getColor(int resId) {
		return getResources().getColor(resId);
	}

	public Context getContext() {
		return this.context;
	}
	
	public Activity getActivity() {
		// Casts without a check, so getActivity, getBaseContext and any caller needing an Activity
		// require an Activity context.
		return (Activity) this.context;
	}
	
	public String getString(int id) {
		return getAppContext().getString(id);
	}
	
	public Context getAppContext() {
		// Toasts and resource lookups use the application context rather than the Activity itself.
		return this.context instanceof Activity ? 
				getActivity().getApplicationContext() 
				: this.context;
	}

	public View findView(int id) {
		return getView().findViewById(id);
	}

	public int toPixels(int dp) {
		return ViewContextHelper.dpToPxInt(getContext(), dp);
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

	public PackageManager getPackageManager() {
		return getAppContext().getPackageManager();
	}
}
