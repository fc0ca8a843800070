/*
 * Binds a list of AppInfo entries to rows that AppViewHolder builds and fills, with the adapter
 * passed to each holder. The constructors collect the same dependencies and differ in where the
 * AdapterPrefs come from: defaults, a named AppPrefs, a given object, or an AppList that also
 * supplies the items. Each then picks the typefaces once. getView rebuilds a row whenever the
 * recycled view was made for another list style, so a style change through setAdapterPrefs shows
 * on the next redraw.
 */
package com.valdaza.apps.app.manager.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaza.apps.app.manager.appicon.AppIconLoader;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.utils.AppPrefs;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    protected static final Handler mHandler = new Handler();

    protected AppIconLoader mAppIconLoader;

    protected OnIconClickListener mOnIconClickListener;
    protected AdapterPrefs mAdapterPrefs;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected PackageManager mPackageManager;

    protected Typeface mRobotoThin;
    protected Typeface mRobotoLight;
    protected Typeface mRobotoRegular;
    /**
     * Read from Prefs under "use_custom_fonts_in_app_manager" with a default of true, not from
     * AdapterPrefs.useFonts.
     */
    protected Boolean mUseFonts;

    protected List<AppInfo> mApps;


    public AppListAdapter(Context c) {
        this(c, new AdapterPrefs());
    }

    public AppListAdapter(Context c, String prefsName) {
        this(c, new AppPrefs(c, prefsName).getAdapterPrefs());
    }

    public AppListAdapter(Context c, AdapterPrefs adapterPrefs) {
        mUseFonts = new Prefs(c).getBoolean("use_custom_fonts_in_app_manager", true);
        mAppIconLoader = new AppIconLoader(c);
        mInflater = LayoutInflater.from(c);
        mPackageManager = c.getPackageManager();
        mAdapterPrefs = adapterPrefs;
        mContext = c;

        loadFonts();
    }

    public AppListAdapter(AppList appList) {
        mUseFonts = appList.getAppPrefs().getBoolean("use_custom_fonts_in_app_manager", true);
        mAppIconLoader = new AppIconLoader(appList.getContext());
        mInflater = LayoutInflater.from(appList.getContext());
        mPackageManager = appList.getPackageManager();
        mAdapterPrefs = appList.getAppPrefs().getAdapterPrefs();
        mContext = appList.getContext();
        mApps = appList.getListItems();

        loadFonts();
    }

    /**
     * With custom fonts off, all three typefaces fall back to Typeface.DEFAULT, so none is left
     * null.
     */
    private void loadFonts() {
        if (mUseFonts) {
            AssetManager am = mContext.getAssets();
            mRobotoRegular = Font.getRobotoRegular(am);
            mRobotoLight = Font.getRobotoLight(am);
            mRobotoThin = Font.getRobotoThin(am);
        } else {
            mRobotoRegular = Typeface.DEFAULT;
            mRobotoLight = Typeface.DEFAULT;
            mRobotoThin = Typeface.DEFAULT;
        }
    }

    public AdapterPrefs getAdapterPrefs() {
        return mAdapterPrefs;
    }

    public void setAdapterPrefs(AdapterPrefs adapterPrefs) {
        mAdapterPrefs = adapterPrefs;
        notifyDataSetChanged();
    }

    public void setOnIconClickListener(OnIconClickListener onIconClick) {
        mOnIconClickListener = onIconClick;
    }

    /**
     * Replaces the list without notifying observers; call notifyDataSetChanged afterwards for the
     * view to refresh.
     */
    public void setListItems(List<AppInfo> items) {
        mApps = items;
    }

    public List<AppInfo> getListItems() {
        return mApps;
    }

    @Override
    public int getCount() {
        if (mApps == null) return 0;
        return mApps.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AppInfo getItem(int position) {
        // Returns null for positions past the end, or for any position while no list is set.
        if (mApps != null && position < mApps.size()) return mApps.get(position);
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The style's hashCode marks which layout a view has; a recycled view is reused only if
        // its id equals this value, otherwise a new AppViewHolder builds a fresh one.
        final int style = mAdapterPrefs.appListStyle.hashCode();

        final AppViewHolder holder;
        if (convertView == null || convertView.getId() != style) {
            holder = new AppViewHolder(this);
            convertView = holder.getConvertView();
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // The item may be null (see getItem); it is handed to the holder as is, and setListItem
        // then fills the row.
        holder.setAppInfo(getItem(position));
        holder.setListItem();

        return convertView;
    }

    /**
     * Receives the adapter, the clicked view and the app whose icon was clicked.
     */
    public interface OnIconClickListener {
        void onClick(AppListAdapter adapter, View view, AppInfo app);
    }

}
