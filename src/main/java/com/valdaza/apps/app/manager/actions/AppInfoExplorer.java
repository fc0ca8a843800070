package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.file.manager.lite.RootBrowserLite;

import java.io.File;

/**
 * Opens the root browser on an app's files: the folder holding its APK, or its data directory.
 */
public class AppInfoExplorer {

    public static void exploreApk(Context context, AppInfo appInfo) {
        browseTo(context, new File(appInfo.apkPath).getParent());
    }

    public static void exploreData(Context context, AppInfo appInfo) {
        browseTo(context, appInfo.dataDir);
    }

    private static void browseTo(Context context, String path) {
        Intent intent = new Intent(context, RootBrowserLite.class);
        intent.setAction("com.valdaza.root.browser.action.BROWSE_TO");
        intent.putExtra("browse_to_path", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
