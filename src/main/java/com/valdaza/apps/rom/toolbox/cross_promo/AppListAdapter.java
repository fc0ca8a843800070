/*
 * Backs a list view with RootAppInfo rows. setAppInfos replaces the held entries, which getCount,
 * getItem and getView then read. getView binds each row's name and description, loads its icon
 * through Picasso, and wires its download text so a tap hands that row's RootAppInfo to the
 * OnClickListener given to the constructor.
 */
package com.valdaza.apps.rom.toolbox.cross_promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.rom.toolbox.cross_promo.models.RootAppInfo;
import com.valdaza.liberty.toolbox.R;
import com.jrummyapps.android.view.ViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onClick(RootAppInfo appInfo);
    }

    /**
     * The adapter owns this list: setAppInfos copies the caller's elements into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    private final ArrayList<RootAppInfo> appInfos = new ArrayList<>();
    private OnClickListener clickListener;

    public AppListAdapter(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public RootAppInfo getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable after setAppInfos replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row reuses the holder kept in its view tag instead of building a new one;
            // the cast expects that tag to be a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        final RootAppInfo rootAppInfo = getItem(position);
        ImageView icon = holder.find(R.id.app_icon);
        TextView name = holder.find(R.id.app_name);
        TextView info = holder.find(R.id.app_info);
        name.setText(rootAppInfo.getAppName());
        info.setText(rootAppInfo.getDescription());

        // The gray placeholder shows until the icon at the item's URI has loaded into the
        // ImageView.
        Picasso.with(parent.getContext())
                .load(rootAppInfo.getIconUri())
                .placeholder(R.drawable.ic_image_gray_50dp)
                .into(icon);

        TextView downloadTv = holder.find(R.id.download_tv);
        // A new listener is attached on every bind, so a recycled row reports the item it now
        // shows, not the one it was first inflated for.
        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(rootAppInfo);
            }
        });
        downloadTv.setBackgroundResource(R.drawable.bg_button_effect_download);

        return convertView;
    }

    public void setAppInfos(ArrayList<RootAppInfo> list) {
        // Clearing before adding replaces the contents rather than appending, so calling this
        // twice with the same list leaves no duplicates.
        appInfos.clear();
        appInfos.addAll(list);
    }
}
