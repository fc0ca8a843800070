/*
 * For a list of apps, sums the bytes stored under this bar's path and passes the total to setUsed;
 * a null list gives zero.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.view.ViewGroup;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.linearcolorbar.LinearColorBar;
import com.valdaza.apps.linearcolorbar.StorageBarType;

import java.util.List;

public class BackupUsageBar extends LinearColorBar {

    public BackupUsageBar(Context context, ViewGroup parent, StorageBarType type) {
        super(context, parent, type);
    }

    /*
	 * Update the color bar widget with the sizes of the apps stored on this bar's path
	 */
    public void updateUsage(List<AppInfo> apps) {
        long used = 0;

        if (apps != null) {
            for (AppInfo appInfo : apps) {
                String appPath = appInfo.getDataPath();
                // Data and APK are checked separately. With path /sdcard, an app with 10 bytes of
                // data under /sdcard and its APK under /data adds 10; with both under /sdcard it
                // adds the data size plus the APK size.
                if (appPath != null && appPath.startsWith(getPath())) {
                    used += appInfo.getDataSize();
                }
                String basePath = appInfo.sourceDir;
                if (basePath.startsWith(getPath())) {
                    used += appInfo.getApkSize();
                }
            }
        }

        setUsed(used);
    }
}
