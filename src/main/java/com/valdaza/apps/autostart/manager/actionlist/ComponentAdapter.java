/*
 * Adapter for one app's component list. Each row is a HashMap that is either a section header (a
 * String under "title") or a component entry with "display_name" and "enabled". getView reuses
 * cached rows through a ComponentViewHolder, shades header rows and leaves filling the row to the
 * holder.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.HashMap;
import java.util.List;

/**
 * setEntries must run before the adapter is attached to a list, because getCount reads
 * entries.size() with no null check.
 */
class ComponentAdapter extends BaseAdapter {

    private List<HashMap<String, Object>> entries;
    private LayoutInflater inflater;

    public ComponentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public HashMap<String, Object> getEntry(int position) {
        return entries.get(position);
    }

    public void setEntries(List<HashMap<String, Object>> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View cachedView, ViewGroup parent) {
        View view = cachedView;
        ComponentViewHolder holder;
        if (view == null) {
            // Inflated with no parent; the holder that caches the child views is stored as the
            // view's tag.
            view = inflater.inflate(LayoutIds.dialog_list_item,
                    null);
            holder = new ComponentViewHolder(this);
            holder.icon = (ImageView) view.findViewById(ViewIds.icon);
            holder.label = (TextView) view.findViewById(ViewIds.label);
            holder.sublabel = (TextView) view.findViewById(ViewIds.sublabel);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
            holder.radioButton = (RadioButton) view.findViewById(ViewIds.radiobutton);
            view.setTag(holder);
        } else {
            holder = (ComponentViewHolder) view.getTag();
        }
        // A position past the end is logged and yields a null view instead of reading the list.
        if (position >= entries.size()) {
            Log.i("AdvancedFreezer", "WTF: position out of range in adapter");
            view = null;
        } else {
            HashMap<String, Object> entry = getEntry(position);
            // Header rows get an opaque dark grey background. Other rows are set back to
            // transparent, because a recycled view may still carry a header's color.
            if (holder.isTitleEntry(entry))
                view.setBackgroundColor(0xff404040);
            else
                view.setBackgroundColor(0x00000000);
            holder.bind(entry);
        }
        return view;
    }
}
