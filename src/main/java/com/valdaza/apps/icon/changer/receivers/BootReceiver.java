/*
 * Restores a saved wallpaper image when a broadcast arrives, then clears the one-shot flag that
 * asked for it. A restore runs only if the user setting is on, the needed flag is set, no live
 * wallpaper is running, and wallpaper.jpg exists in the app's private files directory.
 */
package com.valdaza.apps.icon.changer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.icon.changer.util.WallpaperHelper;

import java.io.File;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BootReceiver", "action = " + intent.getAction());

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        boolean restoreWallpaperOnBoot = prefs.getBoolean(
                "ic_restore_wallpaper_setting", false);
        boolean restoreWallpaperNeeded = prefs.getBoolean(
                "ic_restore_wallpaper_setting_needed", false);
        boolean wallpaperSet = WallpaperHelper.isRunningLiveWallpaper(context);
        File wallpaper = new File(context.getFilesDir(), "wallpaper.jpg");

        if (restoreWallpaperOnBoot && restoreWallpaperNeeded && !wallpaperSet
                && wallpaper.exists()) {
            Log.i("BootReceiver", "Restoring wallpaper...");
            WallpaperHelper.restoreWallpaper(context, wallpaper);
        }

        // The needed flag is reset on every broadcast, whether or not a restore ran. commit()
        // writes it synchronously before onReceive returns.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("ic_restore_wallpaper_setting_needed", false);
        edit.commit();
    }

}
