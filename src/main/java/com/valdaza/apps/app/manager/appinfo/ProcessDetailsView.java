/*
 * Fills a process detail panel from a Task and reveals the extra rows on request. bindTask looks
 * up each value view and writes process type, startup flag, name, pid, OOM group and value,
 * importance, three memory sizes and two timings, then sets fonts and wires the show-more view.
 * The extra rows keep their layout visibility until showDetailedInfo makes them visible and hides
 * the show-more view, either from its click or from a direct call. formatDuration renders both
 * timings.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.resources2.ResourceIds;

public class ProcessDetailsView extends BaseView {

    public ProcessDetailsView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Splits milliseconds into hours modulo 24, minutes and seconds, so whole days are dropped.
     * Zero hours or minutes are left out but seconds are always shown: 3,723,000 ms gives "1h 2m
     * 3s", 3,600,000 gives "1h 0s", 5,000 gives "5s", and 90,061,000 (25h 1m 1s) gives "1h 1m 1s".
     */
    private static String formatDuration(long ms) {

        final int seconds = (int) (ms / 1000) % 60;
        final int minutes = (int) ((ms / (1000 * 60)) % 60);
        final int hours = (int) ((ms / (1000 * 60 * 60)) % 24);

        String duration = "";

        if (hours != 0) {
            duration += String.format("%dh", hours);
        }
        if (minutes != 0) {
            // A space is added only when something precedes it, so the result never starts with a
            // space.
            if (duration.length() != 0) duration += " ";
            duration += String.format("%dm", minutes);
        }
        if (duration.length() != 0) duration += " ";
        duration += String.format("%ds", seconds);
        return duration;
    }

    /**
     * Makes the eight detail rows visible and removes the trigger view; calling it again sets the
     * same visibilities.
     */
    public void showDetailedInfo() {
        // display more detailed information
        findView(ResourceIds.ViewIds.layout_oom_group).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_oom_value).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_importance).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_cpu_time).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_time_since_start).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_rss_memory).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_shared_memory).setVisibility(View.VISIBLE);
        findView(ResourceIds.ViewIds.layout_effective_memory).setVisibility(View.VISIBLE);

        // hide the show more process info button
        findView(ResourceIds.ViewIds.show_more_process_info).setVisibility(View.GONE);
    }

    public void bindTask(Task task) {

        final TextView processTypeView = (TextView) findView(ResourceIds.ViewIds.value_process_type);
        final TextView excludedView = (TextView) findView(ResourceIds.ViewIds.value_excluded);
        final TextView processNameView = (TextView) findView(ResourceIds.ViewIds.value_process_name);
        final TextView pidView = (TextView) findView(ResourceIds.ViewIds.value_pid);
        final TextView oomGroupView = (TextView) findView(ResourceIds.ViewIds.value_oom_group);
        final TextView oomValueView = (TextView) findView(ResourceIds.ViewIds.value_oom_value);
        final TextView importanceView = (TextView) findView(ResourceIds.ViewIds.value_importance);
        final TextView cpuTimeView = (TextView) findView(ResourceIds.ViewIds.value_cpu_time);
        final TextView timeSinceStartView = (TextView) findView(ResourceIds.ViewIds.value_time_since_start);
        final TextView rssMemoryView = (TextView) findView(ResourceIds.ViewIds.value_rss_memory);
        final TextView sharedMemoryView = (TextView) findView(ResourceIds.ViewIds.value_shared_memory);
        final TextView effectiveMemoryView = (TextView) findView(ResourceIds.ViewIds.value_effective_memory);

        processTypeView.setText(task.processType.getName(context));
        // The excluded value reflects isStartup as an upper-cased yes or no string.
        excludedView.setText(getString(task.isStartup ? ResourceIds.StringIds.db_yes : ResourceIds.StringIds.db_no).toUpperCase());
        processNameView.setText(task.processName);
        pidView.setText(String.valueOf(task.processInfo.pid));
        oomGroupView.setText(task.getOomInfo().group.getName(context));
        oomValueView.setText(String.valueOf(task.getOomInfo().value));
        importanceView.setText(ProcessInfo.getImportanceText(context, task.processInfo.importance));
        // RSS uses the first statm value, shared the third and effective the second; the getters
        // are not in display order, so keep this pairing when editing.
        rssMemoryView.setText(Formatter.formatFileSize(context, task.getStatmFirst()));
        sharedMemoryView.setText(Formatter.formatFileSize(context, task.getStatmThird()));
        effectiveMemoryView.setText(Formatter.formatFileSize(context, task.getStatmSecond()));

        // getStat may return null, in which case both timings show "N/A".
        final ProcessInfo.StatInfo.Stat stat = task.getStat();
        if (stat != null) {
            // CPU time arrives in seconds and is scaled to milliseconds to reuse formatDuration,
            // while the start time is already in milliseconds.
            cpuTimeView.setText(formatDuration(stat.getCpuTimeSeconds() * 1000L));
            timeSinceStartView.setText(formatDuration(stat.getStartTimeMillis()));
        } else {
            cpuTimeView.setText("N/A");
            timeSinceStartView.setText("N/A");
        }

        // Only startup tasks have their value colour set to red.
        if (task.isStartup) {
            excludedView.setTextColor(Color.RED);
        }

        // Row containers get the regular font through their ids, while the value views below get
        // the thin font.
        final int[] ids = {
                ResourceIds.ViewIds.layout_process_type,
                ResourceIds.ViewIds.layout_excluded,
                ResourceIds.ViewIds.layout_process_name,
                ResourceIds.ViewIds.layout_pid,
                ResourceIds.ViewIds.layout_oom_group,
                ResourceIds.ViewIds.layout_oom_value,
                ResourceIds.ViewIds.layout_importance,
                ResourceIds.ViewIds.layout_cpu_time,
                ResourceIds.ViewIds.layout_time_since_start,
                ResourceIds.ViewIds.layout_rss_memory,
                ResourceIds.ViewIds.layout_shared_memory,
                ResourceIds.ViewIds.layout_effective_memory,
        };

        final AssetManager assets = getAssets();
        final Typeface robotoRegular = TypefaceHelper.getRobotoRegular(assets);
        final Typeface robotoThin = TypefaceHelper.getRobotoThin(assets);

        TypefaceHelper.applyTypefaceById(viewGroup, robotoRegular, ids);
        TypefaceHelper.applyTypeface(robotoThin,
                processTypeView,
                excludedView,
                processNameView,
                pidView,
                oomGroupView,
                oomValueView,
                importanceView,
                cpuTimeView,
                timeSinceStartView,
                rssMemoryView,
                sharedMemoryView,
                effectiveMemoryView);

        final TextView showMoreView = (TextView) findView(ResourceIds.ViewIds.show_more_process_info);
        showMoreView.setTypeface(robotoRegular);
        // Tapping the show-more view reveals the extra rows; it is wired on each bind.
        showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailedInfo();
            }
        });
    }
}
