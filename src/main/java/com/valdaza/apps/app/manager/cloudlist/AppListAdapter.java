/*
 * Adapter that feeds a list of AppInfo entries into a list or grid, with one AppViewHolder per
 * row. The constructor used decides where apps, options and preferences come from. Custom
 * typefaces are loaded once per adapter from assets, or set to the default. getView builds a fresh
 * holder when the recycled view was made for another list mode and otherwise rebinds the existing
 * one. Click handling is left to the holders, which read this adapter's fields directly.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.icon.IconLoader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.prefs.PrefStore;
import com.valdaza.apps.util.fonts.FontLoader;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Shared by all adapters; IconLoadThread posts finished icons through it, so each icon view is
     * set on this handler's thread.
     */
    protected static final Handler mainHandler = new Handler();

    /**
     * Read from the "use_custom_fonts_in_app_manager" preference, with true as the default.
     */
    protected Boolean useCustomFonts;

    protected Typeface titleTypeface;
    protected Typeface contentTypeface;
    protected Typeface summaryTypeface;

    protected ListOptions options;

    protected PackageManager packageManager;
    protected IconLoader iconLoader;
    protected AppClickListener clickListener;
    protected Context context;

    protected LayoutInflater inflater;

    protected List<AppInfo> apps;

    /**
     * Takes the apps, display options and preferences from the list view itself.
     */
    public AppListAdapter(AppListView appListView) {
        Context context = appListView.getContext();
        useCustomFonts = appListView.getPrefs()
                .getBooleanPref("use_custom_fonts_in_app_manager", true);
        iconLoader = new IconLoader(context);
        inflater = LayoutInflater.from(context);
        packageManager = appListView.getPackageManager();
        options = appListView.getPrefs().loadDisplayOptions();
        this.context = context;
        this.apps = appListView.getVisibleApps();
        initTypefaces();
    }

    /**
     * Leaves apps null, so getCount returns 0 until setApps is called.
     */
    public AppListAdapter(Context context, ListOptions options) {
        useCustomFonts = new PrefStore(context)
                .getBooleanPref("use_custom_fonts_in_app_manager", true);
        iconLoader = new IconLoader(context);
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        this.options = options;
        this.context = context;
        initTypefaces();
    }

    /**
     * Needs context set first, since custom fonts come from its assets; both constructors assign
     * context before calling this.
     */
    private void initTypefaces() {
        if (useCustomFonts) {
            AssetManager mgr = context.getAssets();
            titleTypeface = FontLoader.loadTitleTypeface(mgr);
            contentTypeface = FontLoader.loadContentTypeface(mgr);
            summaryTypeface = FontLoader.loadSummaryTypeface(mgr);
        } else{
            titleTypeface = Typeface.DEFAULT;
            contentTypeface = Typeface.DEFAULT;
            summaryTypeface = Typeface.DEFAULT;
        }
    }

    public ListOptions getOptions() {
        return options;
    }

    /**
     * Returns null when there is no list or the position is past its end, for example position 5
     * on a 5-item list.
     */
    public AppInfo getApp(int position) {
        if (apps != null && position < apps.size())
            return apps.get(position);

        return null;
    }

    /**
     * Notifies the view so every row is rebound with the new options.
     */
    public void setOptions(ListOptions options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public void setClickListener(AppClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Unlike setOptions, this does not notify the view, so the caller decides when to refresh.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Row views carry the hash of the list mode they were built for,
        // so a recycled view from another layout is not reused.
        int layoutId = options.listMode.hashCode();
        AppViewHolder holder;

        // A view whose id differs from the current mode's hash was built for another mode, so it
        // is replaced with a freshly inflated holder.
        if (view == null || view.getId() != layoutId) {
            holder = new AppViewHolder(this);
            view = holder.getRootView();
        } else
            holder = (AppViewHolder) view.getTag();

        holder.setApp(getApp(position));

        holder.bind();

        return view;
    }

}
