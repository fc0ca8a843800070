/*
 * Per-row cache of a task row's label and icon views, with the adapter that made it, kept in the
 * row view's tag.
 */
package com.valdaza.apps.task.manager.minfree;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskViewHolder {

    final TaskAdapter adapter;

    TextView label;

    ImageView icon;

    TaskViewHolder(TaskAdapter adapter) {
        this.adapter = adapter;
    }

}
