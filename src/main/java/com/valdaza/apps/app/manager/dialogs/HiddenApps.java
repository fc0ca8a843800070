/*
 * Shows a dialog where the user picks installed apps to hide, then saves the chosen package names
 * under a preference key. When it has no apps, show() loads the installed apps on a background
 * thread and calls itself again. It then checks the apps whose packages are already stored and
 * lists them in a checkable grid. Saving joins the checked package names with commas and notifies
 * the optional OnSavedListener. A static helper writes the same comma-separated format from a
 * plain array.
 */
package com.valdaza.apps.app.manager.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.utils.AppPrefs;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.List;

public class HiddenApps {

    public interface OnSavedListener {
        void onSaved();
    }

    /**
     * Used both as the preference base key and as the AppList key.
     */
    private static final String APPLIST_KEY = "hidden_apps_list";

    private AppLoader mAppLoader;
    private EasyDialog mPbarDialog;
    private Context mContext;
    private OnSavedListener mOnSavedListener;
    private AppPrefs mAppPrefs;

    private List<AppInfo> mApps;
    private List<String> mHiddenPackages;

    private int mThemeId;

    public HiddenApps(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public HiddenApps(Context context, List<AppInfo> apps) {
        this(context, EasyDialog.THEME_DEFAULT, apps);
    }

    public HiddenApps(Context context, int themeId) {
        this(context, themeId, null);
    }

    /**
     * apps may be null; the list then stays empty and show() loads the installed apps itself.
     */
    public HiddenApps(Context context, int themeId, List<AppInfo> apps) {
        mAppPrefs = new AppPrefs(context, APPLIST_KEY);
        mAppLoader = new AppLoader(context);
        mApps = new ArrayList<>();
        mContext = context;
        mThemeId = themeId;
        setApps(apps);
    }

    public HiddenApps setOnSavedListener(OnSavedListener listener) {
        mOnSavedListener = listener;
        return this;
    }

    public HiddenApps setPrefKey(String key) {
        mAppPrefs.setBaseKey(key);
        return this;
    }

    /**
     * Null leaves the current list untouched. Otherwise the list is replaced by new AppInfo
     * objects built from each package info, so the checked flags set later land on these objects,
     * not on the caller's.
     */
    public void setApps(List<AppInfo> apps) {
        if (apps == null) {
            return;
        }
        mApps.clear();
        for (AppInfo app : apps) {
            AppInfo copy = new AppInfo(app.packageInfo);
            mApps.add(copy);
        }
    }

    /**
     * The stored hidden packages are read on the worker thread before loading. onFinished adds the
     * loaded apps and re-enters show(); if nothing loads, no dialog appears.
     */
    public void loadApps() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHiddenPackages = mAppPrefs.getHiddenPackages();
                mAppLoader.getInstalledApplications(new AppLoader.OnAppLoadListener() {
                    public void onStartLoading(int numApps) { }

                    public void onStart() {
                        mPbarDialog = new EasyDialog.Builder(mContext)
                                .setTitle(R.string.loading)
                                .setMessage(R.string.please_wait)
                                .show();
                    }

                    public void onApplicationAdded(AppInfo app, int position) {}

                    public void onFinished(List<AppInfo> apps) {
                        // Relies on onStart having created the progress dialog.
                        mPbarDialog.dismiss();
                        if (!apps.isEmpty()) {
                            mApps.addAll(apps);
                            show();
                        }
                    }
                });
            }
        }.start();
    }

    public void show() {
        // An empty list triggers an asynchronous load and returns; show() runs again from the load
        // callback.
        if (mApps == null || mApps.isEmpty()) {
            loadApps();
            return;
        }

        // Stored packages are read only once and then reused on later calls.
        if (mHiddenPackages == null) {
            mHiddenPackages = mAppPrefs.getHiddenPackages();
        }

        // Only sets flags to true, so a flag toggled in an earlier dialog stays as it was left.
        for (AppInfo app : mApps) {
            if (mHiddenPackages.contains(app.packageName))
                app.isChecked = true;
        }

        AdapterPrefs prefs = new AdapterPrefs()
                .setListStyle(AdapterPrefs.AppListStyle.Simple_Grid)
                .setItemStyle(AdapterPrefs.AppItemStyle.Transparent)
                .setIndicateFrozenApps(false)
                .showBackupIcon(false)
                .showProcessIcon(false);

        prefs.showAppColors = false;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ll = inflater.inflate(R.layout.lv_main, null);
        final AppList appList = new AppList(mContext, (ViewGroup) ll, APPLIST_KEY)
                .setShowUserAppsFirst(false);
        // A tap flips the item's checked flag and redraws the grid.
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                appList.getAdapter().getItem(position).isChecked
                        = !appList.getAdapter().getItem(position).isChecked;
                appList.getAdapter().notifyDataSetChanged();
            }
        });
        appList.setAdapterPrefs(prefs);
        appList.setApps(mApps);
        appList.hideProgress();

        new EasyDialog.Builder(mContext, mThemeId)
                .setTitle(R.string.m_hide_apps)
                .setView(ll)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked packages are stored as a comma-separated list
                        StringBuilder builder = new StringBuilder();
                        for (AppInfo app : mApps) {
                            if (app.isChecked) {
                                if (builder.toString().length() > 0)
                                    builder.append(",");
                                builder.append(app.packageName);
                            }
                        }
                        // Stored under the current base key plus the "__hidden_packages" suffix,
                        // so setPrefKey changes where the selection is written.
                        mAppPrefs.setString(mAppPrefs.getKey() + "__hidden_packages", builder.toString());
                        if (mOnSavedListener != null) {
                            mOnSavedListener.onSaved();
                        }
                    }
                })
                .show();
    }

    /**
     * Joins the array with commas in array order, for example {"a", "b"} becomes "a,b"; an empty
     * array stores an empty string.
     */
    public static void setHiddenPackages(AppPrefs appPrefs, String[] packages) {
        StringBuilder builder = new StringBuilder();
        for (String pkg : packages) {
            if (builder.toString().length() > 0)
                builder.append(",");
            builder.append(pkg);
        }
        appPrefs.setStringWithKey("__hidden_packages", builder.toString());
    }
}
