/*
 * Supplies AppAdReport entries to an Android list view, one row each. Rows are inflated once and
 * recycled: a ViewHolder kept in the row's tag saves the child-view lookups, and each call rebinds
 * it to the report at that position.
 */
package com.valdaza.apps.ad.blocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.List;

public class AdDetectorAdapter extends BaseAdapter {

    /**
     * Null until setItems runs; getCount and getView read it, so set it before the adapter is
     * used.
     */
    private List<AppAdReport> items;
    private LayoutInflater inflater;

    public AdDetectorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public AppAdReport getItemAt(int position) {
        return items.get(position);
    }

    public List<AppAdReport> getItems() {
        return items;
    }

    public void setItems(List<AppAdReport> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot, not the report in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.list_ad_detector, null);
            holder = new ViewHolder(this);
            holder.iconContainer = (LinearLayout) convertView.findViewById(ViewIds.icon_placeholder);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.name);
            holder.infoView = (TextView) convertView.findViewById(ViewIds.info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position at or past the end, e.g. 5 in a list of 5, binds nothing and returns null in
        // place of a row.
        if (position < items.size()) {
            AppAdReport detector = getItemAt(position);
            holder.bind(detector);
        } else {
            convertView = null;
        }
        return convertView;
    }
}
