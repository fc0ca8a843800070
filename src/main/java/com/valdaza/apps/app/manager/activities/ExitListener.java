/*
 * Adapter for TestAppDetailsActivity's package grid, reading the activity's package list and
 * sharing its infoMap cache with ActionListener and FileInfoCache. getView uses cached icons and
 * labels when present. For a missing icon it shows the default and starts a background
 * ActionListener that caches the real icon and sets it. A missing label is loaded right away and
 * cached. Keys are the package name with an "icon::" or "name::" prefix.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

class ExitListener extends BaseAdapter {
    final TestAppDetailsActivity activity;

    ExitListener(TestAppDetailsActivity activity) {
        this.activity = activity;
    }

    private void loadIcon(PackageInfo packageInfo, ImageView v) {
        new ActionListener(this, packageInfo, v).start();
    }

    public PackageInfo getPackage(int position) {
        return (PackageInfo) activity.packages.get(position);
    }

    @Override
    public int getCount() {
        return activity.packages.size();
    }

    @Override
    public Object getItem(int position) {
        return getPackage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the PackageInfo's hashCode, which need not be unique across positions.
        return getPackage(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; recycled rows carry their
        // ViewHolder as the tag.
        if (v == null) {
            holder = new ViewHolder(this);
            v = activity.inflater.inflate(LayoutIds.small_app, null);
            v.setClickable(false);
            v.setFocusable(false);
            holder.icon = (ImageView) v.findViewById(ViewIds.icon);
            holder.name = (TextView) v.findViewById(ViewIds.app_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        PackageInfo packageInfo = getPackage(position);
        String iconCacheKey = "icon::" + packageInfo.packageName;
        String nameCacheKey = "name::" + packageInfo.packageName;
        Object info = activity.infoMap.get(iconCacheKey);
        Object label = activity.infoMap.get(nameCacheKey);
        Drawable icon;
        if (info == null) {
            icon = activity.defaultIcon;
            // The default icon shows now, and the thread posts the real icon to holder.icon when
            // it has loaded.
            loadIcon(packageInfo, holder.icon);
        } else {
            icon = (Drawable) info;
        }
        String name;
        if (label == null) {
            // This runs on the calling thread; FileInfoCache fills these keys while sorting, so
            // this branch covers labels the sort did not reach.
            name = packageInfo.applicationInfo.loadLabel(activity.packageManager).toString();
            activity.infoMap.put(nameCacheKey, name);
        } else {
            name = (String) label;
        }
        holder.icon.setImageDrawable(icon);
        holder.name.setText(name);
        return v;
    }
}
