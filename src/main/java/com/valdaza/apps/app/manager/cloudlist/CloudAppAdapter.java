/*
 * Supplies list rows for cloud-stored apps. getView inflates a row once, caches its child views in
 * a ViewHolder kept as the view tag, and on each bind fills text, fonts and background and hands
 * the icon to ViewHolder.bindIcon, which starts an IconLoader the first time a package is seen.
 * Icon-area clicks and checkbox changes reach the optional listeners through objects made per
 * bind, so a recycled row reports the app it shows now.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.util.font.FontLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudAppAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setApps; setApps keeps the caller's list itself, so a
     * null list makes getCount throw.
     */
    private List<CloudApp> apps = new ArrayList<CloudApp>();
    Context context;
    private LayoutInflater inflater;
    // Package names whose icon has already been requested
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    OnAppClickListener clickListener;
    OnAppCheckedListener checkedListener;
    /**
     * Static and created when the class loads, so it posts to the looper of the thread that first
     * uses this class, which must have one.
     */
    final static Handler mainHandler = new Handler();
    
    private Typeface titleTypeface;
    private Typeface bodyTypeface;

    public CloudAppAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        titleTypeface = FontLoader.getTitleTypeface(context.getAssets());
        bodyTypeface = FontLoader.getBodyTypeface(context.getAssets());
    }

    public CloudAppAdapter setCheckedListener(OnAppCheckedListener listener) {
        this.checkedListener = listener;
        return this;
    }

    public CloudAppAdapter setClickListener(OnAppClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Does not call notifyDataSetChanged; callers refresh the list after replacing it.
     */
    public CloudAppAdapter setApps(List<CloudApp> apps) {
        this.apps = apps;
        return this;
    }

    public CloudApp getApp(int position) {
        return apps.get(position);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the CloudApp's hashCode, not its position.
        return getApp(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(LayoutIds.lv_item_cloud_app, null);
            holder = new ViewHolder(this);
            holder.iconPlaceholder = (RelativeLayout) convertView
                    .findViewById(ViewIds.icon_placeholder);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
            holder.name = (TextView) convertView.findViewById(ViewIds.app_name);
            holder.version = (TextView) convertView
                    .findViewById(ViewIds.app_version);
            holder.lastModified = (TextView) convertView
                    .findViewById(ViewIds.last_modified_date);
            holder.size = (TextView) convertView.findViewById(ViewIds.app_size);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.checkbox);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CloudApp app = getApp(position);
        holder.bindIcon(app);
        holder.name.setText(app.appName);
        holder.version.setText(app.versionName);
        holder.lastModified.setText(app.getDateString());
        holder.size.setText(app.getSizeString(context));
        holder.name.setTypeface(titleTypeface);
        holder.version.setTypeface(bodyTypeface);
        holder.lastModified.setTypeface(bodyTypeface);
        holder.size.setTypeface(bodyTypeface);

        holder.iconPlaceholder.setOnClickListener(new IconClickListener(this, app));
        // Background reflects starred only at bind time; toggling the checkbox changes it on the
        // next getView for this row.
        if (app.starred) {
            convertView
                    .setBackgroundResource(DrawableResources.list_checked);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Attached before setChecked: if a recycled box changes state, this app's listener fires
        // with its own value, leaving starred unchanged, whereas the old listener would have
        // written it onto the previous app.
        holder.checkBox.setOnCheckedChangeListener(new AppCheckedListener(this, app));
        holder.checkBox.setChecked(app.starred);
        return convertView;
    }
}
