/*
 * Fills labelled value rows in an already inflated view with details of one running process, taken
 * from a Task. The details are the process type, exclusion state, name, pid, out-of-memory group
 * and priority, importance, CPU time, time since start, and three memory figures. setProcessInfo
 * also wires the show-more view to showAllDetails, which makes eight of the rows visible and hides
 * that trigger. Millisecond times are turned into short text such as "1h 2m 3s" by
 * convertMillisToTime.
 */
package com.valdaza.apps.app.manager.info;

import android.app.Activity;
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
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.details.R;

public class ProcessDetails extends AndroidView {

    public ProcessDetails(Activity activity) {
        // Uses the root of the activity's content view, so the process rows must already be part
        // of the activity's layout.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public ProcessDetails(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    public void setProcessInfo(Task task) {
        TextView processType = (TextView) findViewById(R.id.value_process_type);
        TextView excluded = (TextView) findViewById(R.id.value_excluded);
        TextView processName = (TextView) findViewById(R.id.value_process_name);
        TextView pid = (TextView) findViewById(R.id.value_pid);
        TextView oomGroup = (TextView) findViewById(R.id.value_oom_group);
        TextView oomValue = (TextView) findViewById(R.id.value_oom_value);
        TextView importance = (TextView) findViewById(R.id.value_importance);
        TextView cpuTime = (TextView) findViewById(R.id.value_cpu_time);
        TextView timeSinceStart = (TextView) findViewById(R.id.value_time_since_start);
        TextView rssMemory = (TextView) findViewById(R.id.value_rss_memory);
        TextView sharedMemory = (TextView) findViewById(R.id.value_shared_memory);
        TextView effectiveMemory = (TextView) findViewById(R.id.value_effective_memory);

        processType.setText(task.processType.getName(mContext));
        // The yes or no label is upper-cased, and it is turned red further down when the process
        // is excluded.
        excluded.setText(getString(task.isExcluded ? R.string.db_yes : R.string.db_no).toUpperCase());
        processName.setText(task.processName);
        pid.setText(String.valueOf(task.processInfo.pid));
        oomGroup.setText(task.getOomInfo().oomGroup.getName(mContext));
        oomValue.setText(String.valueOf(task.getOomInfo().priority));
        importance.setText(ProcessInfo.getImportanceLevelName(mContext, task.processInfo.importance));
        // formatFileSize turns a byte count into readable text with a unit; for example, 1048576
        // bytes shows as about 1 MB, depending on locale.
        rssMemory.setText(Formatter.formatFileSize(mContext, task.getRssMemory()));
        sharedMemory.setText(Formatter.formatFileSize(mContext, task.getResidentSharedMemory()));
        effectiveMemory.setText(Formatter.formatFileSize(mContext, task.getResidentNonSharedMemory()));
        ProcessInfo.StatInfo.Stat stat = task.getStat();
        // When no stat data is available, both time rows show N/A instead of a duration.
        if (stat != null) {
            cpuTime.setText(convertMillisToTime(stat.getCpuTimeMs()));
            timeSinceStart.setText(convertMillisToTime(stat.getStartTime()));
        } else {
            cpuTime.setText("N/A");
            timeSinceStart.setText("N/A");
        }

        if (task.isExcluded) {
            excluded.setTextColor(Color.RED);
        }

        int[] layoutIds = {
                R.id.layout_process_type,
                R.id.layout_excluded,
                R.id.layout_process_name,
                R.id.layout_pid,
                R.id.layout_oom_group,
                R.id.layout_oom_value,
                R.id.layout_importance,
                R.id.layout_cpu_time,
                R.id.layout_time_since_start,
                R.id.layout_rss_memory,
                R.id.layout_shared_memory,
                R.id.layout_effective_memory
        };

        AssetManager am = getAssets();
        Typeface robotoRegular = Font.getRobotoRegular(am);
        Typeface robotoThin = Font.getRobotoThin(am);

        // The regular typeface is applied through the row container ids, and the thin typeface is
        // set directly on each value view.
        Font.setTypeface(mRootView, robotoRegular, layoutIds);
        Font.setTypeface(robotoThin, processType, excluded, processName, pid, oomGroup, oomValue,
                importance, cpuTime, timeSinceStart, rssMemory, sharedMemory, effectiveMemory);

        TextView showAll = (TextView) findViewById(R.id.show_more_process_info);
        showAll.setTypeface(robotoRegular);
        // The show-more view works only after setProcessInfo has run, because this is where its
        // click handler is attached.
        showAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showAllDetails();
            }

        });
    }

    /**
     * The process type, exclusion, name and pid rows are not in this list, so their visibility is
     * left unchanged. The trigger is hidden afterwards so it cannot be tapped again.
     */
    public void showAllDetails() {
        int[] ids = {
                R.id.layout_oom_group,
                R.id.layout_oom_value,
                R.id.layout_importance,
                R.id.layout_cpu_time,
                R.id.layout_time_since_start,
                R.id.layout_rss_memory,
                R.id.layout_shared_memory,
                R.id.layout_effective_memory
        };
        for (int id : ids) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.show_more_process_info).setVisibility(View.GONE);
    }

    /**
     * For example, with 3723000 ms the seconds are 3723 % 60 = 3, the minutes 62 % 60 = 2 and the
     * hours 1, giving "1h 2m 3s". Zero hours or minutes are left out, but seconds always appear,
     * so 3600000 gives "1h 0s" and 0 gives "0s". Hours wrap at 24, so whole days are not shown.
     */
    private static String convertMillisToTime(long millis) {
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours = (int) ((millis / (1000 * 60 * 60)) % 24);
        String text = "";
        if (hours != 0) {
            text += String.format("%dh", hours);
        }
        if (minutes != 0) {
            if (text.length() != 0) {
                text += " ";
            }
            text += String.format("%dm", minutes);
        }
        // A space goes before the seconds only when hours or minutes text comes first.
        if (text.length() != 0) {
            text += " ";
        }
        return text += String.format("%ds", seconds);
    }

}
