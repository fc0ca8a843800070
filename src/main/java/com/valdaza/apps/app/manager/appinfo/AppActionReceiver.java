/*
 * Reacts to two broadcasts about actions on apps and updates the shared AppInfoView host to match.
 * A FINISHED broadcast is checked for this screen's package and its success flag, and then runs
 * two independent switches on its action type. The first switch refreshes the host's own view. The
 * second switch passes the host's current package info to its appInfo listener. A DELETE_BACKUP
 * broadcast closes the screen only when the deleted backup resolves to the installed APK path.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;

import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.action.ActionType;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;
import java.util.ArrayList;

/*package*/
class AppActionReceiver extends BroadcastReceiver {

  /*package*/ final AppInfoView host;

  /*package*/ AppActionReceiver(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The action string decides which of the two broadcast branches runs; any other action is
    // ignored.
    String action = intent.getAction();
    if (action.equals("com.valdaza.apps.app.manager.action.FINISHED")) {
      Bundle extras = intent.getExtras();
      ArrayList<Parcelable> array = extras.getParcelableArrayList("appinfos");
      boolean[] successes = extras.getBooleanArray("successes");
      // The apps list and the success flags are matched by index, so a missing extra or a length
      // mismatch (for example 3 apps but 2 flags) drops the broadcast.
      if ((array == null) || (successes == null) || (array.size() != successes.length)) return;

      boolean success = false;
      // Only the first entry whose package matches the host's package is used. If none matches,
      // success stays false and the method returns below.
      for (int i = 0; i < array.size(); i++) {
        AppInfo info = (AppInfo) array.get(i);
        if (info.packageName.equals(host.applicationInfo.packageName)) {
          success = successes[i];
          break;
        }
      }

      ActionType type = (ActionType) extras.getSerializable("app_action_type");
      // Nothing is refreshed for failed actions or broadcasts without a type.
      if ((!success) || (type == null)) return;

      // Refresh this screen for the finished action
      switch (type) {
        case Freeze:
        case Defrost:
        case Move_To_External_Storage:
        case Move_To_Internal_Storage:
        case Convert_To_System_App:
        case Convert_To_User_App:
          try {
            // The package's state changed on the device, so the info is fetched again. If the
            // package is not found, the old info is kept and the screen is repopulated from it.
            host.packageInfo = host.getPackageManager().getPackageInfo(host.packageInfo.packageName, 0);
            host.applicationInfo = host.packageInfo.applicationInfo;
          } catch (PackageManager.NameNotFoundException e) {
          }
          host.populateInstalledInfo();
          break;

        case Uninstall:
          // The panel callback is told the view is done before the activity closes, because the
          // uninstalled app has nothing left to show.
          if (host.sizeCalculator != null) host.sizeCalculator.onDone(host);
          if (host.getActivity() != null && host.getActivity() instanceof AppInfoActivity) {
            host.getActivity().finish();
          }
          break;

        case Kill:
        case Force_Close:
          // After a kill or force close the process section is hidden.
          host.findViewById(ViewIds.process_info_layout).setVisibility(View.GONE);
          host.findViewById(ViewIds.title_process_info).setVisibility(View.GONE);
          break;

        case Backup:
        case Clear_Cache:
        case Clear_Data:
          // These actions change the stored sizes, so they are loaded again.
          host.loadSizes();
          break;

        default:
          break;
      }

      // Pass the updated package info on to the listener
      switch (type) {
        // This switch runs whatever the first one did, so Backup reloads sizes and also notifies
        // the listener. Uninstall, Clear_Cache and Clear_Data are not passed on here.
        case Backup:
        case Install_Apk:
        case Break_Google_Play_Link:
        case Link_To_Google_Play:
        case Freeze:
        case Defrost:
        case Move_To_External_Storage:
        case Move_To_Internal_Storage:
        case Convert_To_System_App:
        case Convert_To_User_App:
        case Kill:
        case Force_Close:
        case Delete_Backup:
          if (host.appInfo != null) host.appInfo.onPackageInfoUpdated(host.packageInfo);
          break;

        default:
          break;
      }

    } else if (action.equals("com.valdaza.apps.app.manager.actions.DELETE_BACKUP")) {
      // If the deleted backup was the installed APK itself, close this screen.
      Bundle extras = intent.getExtras();
      // Closing the screen also requires that the delete actually succeeded.
      boolean deleted = extras.getBoolean("deleted_apk_backup");
      AppInfo info = extras.getParcelable("app_info");
      File backupFile = info.getApkFile(PreferenceManager.getDefaultSharedPreferences(host.context));
      // The backup path comes from the app's preferences. Only a path equal to the installed
      // sourceDir means the running APK itself was removed.
      if (backupFile.getPath().equals(host.applicationInfo.sourceDir)) {
        if (deleted) {
          if (host.sizeCalculator != null) host.sizeCalculator.onDone(host);
          if (host.getActivity() != null && host.getActivity() instanceof AppInfoActivity) {
            host.getActivity().finish();
          }
        }
      }
    }
  }
}
