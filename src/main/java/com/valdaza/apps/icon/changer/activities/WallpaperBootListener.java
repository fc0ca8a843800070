/*
 * Keeps the boot receiver component's enabled state in step with the restore-wallpaper preference.
 * It reacts to that one key only, compares the stored value with the package manager's current
 * setting for the receiver, and changes the setting only when the two differ.
 */
package com.valdaza.apps.icon.changer.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valdaza.apps.icon.changer.receivers.BootReceiver;

final class WallpaperBootListener implements
      SharedPreferences.OnSharedPreferenceChangeListener {
   /**
    * Also serves as the Context for the package manager and the component name.
    */
   final StatusbarIconPrefs prefs;

   WallpaperBootListener(StatusbarIconPrefs prefs) {
      this.prefs = prefs;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences prefs,
         String key) {
      if (key.equals("ic_restore_wallpaper_setting")) {
         boolean prefValue = prefs.getBoolean(
               "ic_restore_wallpaper_setting", false);

         Context context = this.prefs;
         PackageManager pm = context.getPackageManager();
         ComponentName componentName = new ComponentName(context,
               BootReceiver.class);

         // Only an explicit enabled state counts as on, so a receiver in its default state is left
         // untouched when the preference is false.
         boolean startup = pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

         if (!startup && prefValue) {
            // DONT_KILL_APP keeps the running app alive while the component state changes.
            pm.setComponentEnabledSetting(componentName,
                  PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Log.i("WallpaperHelper", "Enabled the wallpaper boot receiver");
         } else if (startup && !prefValue) {
            pm.setComponentEnabledSetting(componentName,
                  PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Log.i("WallpaperHelper", "Disabled the wallpaper boot receiver");
         }
      }
   }
}
