/*
 * List adapter that shows tasks by label and icon, resolving both from the card's context each
 * time a row is bound; rows are inflated once and then reused through a TaskViewHolder kept in the
 * view's tag.
 */
package com.valdaza.apps.task.manager.minfree;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.task.manager.types.Task;

import java.util.List;

final class TaskAdapter extends BaseAdapter {

    final MinfreeCard card;

    private LayoutInflater inflater = null;

    private List tasks = null;

    public TaskAdapter(MinfreeCard card, Context context, List tasks) {
        this.card = card;
        inflater = LayoutInflater.from(context);
        this.tasks = tasks;
    }

    /**
     * Elements are cast to Task here, so a list holding anything else throws ClassCastException
     * when that row is read.
     */
    private Task getTask(int position) {
        return (Task) tasks.get(position);
    }

    @Override
    public final int getCount() {
        return tasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is each element's hashCode, not its position.
        return tasks.get(position).hashCode();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TaskViewHolder holder = null;
        // A fresh row is inflated and given a holder in its tag; a recycled row reuses that holder
        // and skips the findViewById lookups.
        if (view == null) {
            holder = new TaskViewHolder(this);
            view = inflater.inflate(LayoutIds.task_item, null);
            holder.label = (TextView) view.findViewById(ViewIds.task_name);
            holder.icon = (ImageView) view.findViewById(ViewIds.task_icon);
            view.setTag(holder);
        } else {
            holder = (TaskViewHolder) view.getTag();
        }
        Task task = getTask(position);
        // Label and icon are resolved again on every bind, recycled rows included, so a row never
        // keeps a previous task's data.
        PackageManager pm = card.getContext().getPackageManager();
        holder.label.setText(task.resolveLabel(pm));
        holder.icon.setImageDrawable(task.getIcon(holder.adapter.card.getContext()));
        return view;
    }

}
