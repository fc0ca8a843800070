// Stand-in for the AndroidProcesses library (com.jaredrummler.android.processes), which lists the
// running app processes (from /proc on newer Android). Here it asks the ActivityManager.
package com.jaredrummler.android.processes;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AndroidProcesses {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        return processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes;
    }
}
