/*
 * Supplies a ListView with rows for the PropertyItem entries in a list set through setProperties.
 * It reads that list in place, and BuildPropView clears, fills and sorts it before calling
 * notifyDataSetChanged. Each row shows one item through a PropertyRowHolder.
 */
package com.valdaza.build.prop.editor.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.List;

class PropAdapter extends BaseAdapter {

    final BuildPropView view;

    /**
     * Null until setProperties, and getCount reads it, so the list must be set before the adapter
     * is attached; UpdateHandler sets it first.
     */
    private List<PropertyItem> properties;

    private LayoutInflater inflater;

    ViewMode viewMode;

    public PropAdapter(BuildPropView view, Context context) {
        this.view = view;
        inflater = LayoutInflater.from(context);
    }

    public PropertyItem getProperty(int position) {
        return properties.get(position);
    }

    public List<PropertyItem> getProperties() {
        return properties;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setProperties(List<PropertyItem> properties) {
        this.properties = properties;
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int pos) {
        return getProperty(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list is sorted or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; a recycled convertView already carries its holder in its
        // tag, so the lookups are not repeated.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.bp_list_prop, null);
            PropertyRowHolder holder = new PropertyRowHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.prop_info_layout);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.prop_info);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.prop_name);
            holder.valueView = (TextView) convertView.findViewById(ViewIds.prop_value);
            convertView.setTag(holder);
        }
        PropertyRowHolder holder = (PropertyRowHolder) convertView.getTag();

        if (position >= properties.size()) {
            Log.w("BuildPropData", "WTF: position out of range in adapter");
            return null;
        }

        holder.bindProperty(properties.get(position));
        return convertView;
    }
}
