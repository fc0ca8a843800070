/*
 * Binds the fragment's shared rows list to list rows, one per HistoryEntry. getView inflates the
 * row layout only when no recycled view is given and keeps the child views in a RowViewHolder
 * stored as the view tag. It then sets the icon, title, relative time text, package count and
 * fonts from the entry. Each bind also attaches a new DeleteClickListener2 for that entry.
 */
package com.valdaza.apps.app.manager.applist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;

class HistoryAdapter extends BaseAdapter {

    /**
     * Source of the rows list and of the fonts and strings used in getView.
     */
    final ActionHistoryFragment fragment;
    LayoutInflater inflater;

    public HistoryAdapter(ActionHistoryFragment owner) {
        this.fragment = owner;
        inflater = LayoutInflater.from(owner.getContext());
    }

    public HistoryEntry getEntry(int position) {
        return fragment.rows.get(position);
    }

    @Override
    public int getCount() {
        return fragment.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the database record id, so item ids follow the entry rather than its position after
        // sorting or deletion.
        return fragment.rows.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        // A recycled view already has its holder as its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new RowViewHolder(this);
            convertView = inflater.inflate(
                    LayoutIds.app_action_history_row, null);
            holder.icon = (ImageView) convertView
                    .findViewById(ViewIds.icon);
            holder.deleteButton = (RelativeLayout) convertView
                    .findViewById(ViewIds.delete_button);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(ViewIds.delete_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(ViewIds.name);
            holder.summaryView = (TextView) convertView
                    .findViewById(ViewIds.summary);
            holder.countView = (TextView) convertView
                    .findViewById(ViewIds.num_packages);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        HistoryEntry entry = getEntry(position);

        // Only state "completed" gets the success icon; every other state, including in-progress
        // and canceled, gets the failure icon.
        if (entry.state.equals("completed")) {
            holder.icon.setImageResource(DrawableResources.success);
        } else {
            holder.icon.setImageResource(DrawableResources.failure);
        }

        holder.nameView.setText(entry.title);

        // Completed rows use the completed-ago string and all others the started-ago string. Both
        // are filled with the entry's precomputed timeText.
        if (entry.state.equals("completed")) {
            holder.summaryView.setText(fragment.getString(ResourceIds.completed_ago,
                    entry.timeText));
        } else {
            holder.summaryView.setText(fragment.getString(ResourceIds.started_ago,
                    entry.timeText));
        }

        // Canceled rows show a red cancelled label instead of a count. Otherwise the count is
        // pluralised, for example 1 gives "1 app" and 3 gives "3 apps".
        if (entry.state.equals("canceled")) {
            holder.countView.setText(ResourceIds.cancelled);
            holder.countView.setTextColor(Color.RED);
        } else {
            int count = entry.packageNames.size();
            holder.countView.setText(String.format("%d app%s", count,
                    count > 1 ? "s" : ""));
            // White is set explicitly because a recycled view may still carry the red colour of a
            // canceled row.
            holder.countView.setTextColor(0xffffffff);
        }

        holder.nameView.setTypeface(fragment.boldFont, Typeface.BOLD);
        holder.summaryView.setTypeface(fragment.regularFont);
        holder.countView.setTypeface(fragment.lightFont);

        // The listener is replaced on every bind so the button refers to the entry now shown at
        // this position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener2(this, entry));

        return convertView;
    }
}
