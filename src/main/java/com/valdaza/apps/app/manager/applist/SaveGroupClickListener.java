/*
 * Dialog button handler that saves a group's membership. It joins the package names of the apps
 * marked selected with commas and stores the string under the group name plus __app_group. When
 * the owner has a pending operation or the group is the current one, it clears the pending flag
 * and passes the stored list, as a FileInfoCache, to the group select listener.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.support.AppListPreferences;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

/**
 * Stores the selected apps of a group in the preferences. If the group is
 * pending or currently selected, the group select listener is notified.
 */
class SaveGroupClickListener implements DialogInterface.OnClickListener {
    final AppGroupManager owner;
    private final List apps;
    private final String groupName;
    private final AppListPreferences prefs;
    private final String groupLabel;

    SaveGroupClickListener(AppGroupManager owner,
        List apps, String groupName, AppListPreferences prefs, String groupLabel) {
      super();
      this.owner = owner;
      this.apps = apps;
      this.groupName = groupName;
      this.prefs = prefs;
      this.groupLabel = groupLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      StringBuilder sb = new StringBuilder();
      for (AppInfo app : (List<AppInfo>) apps) {
        if (app.selected) {
          if (sb.toString().length() > 0) {
            sb.append(",");
          }
          sb.append(app.packageName);
        }
      }
      // With no app selected, a toast asks for a selection, nothing is saved and dismiss is not
      // called.
      if (sb.toString().length() == 0) {
        Toast.makeText(owner.context, ResourceIds.tst_select_apps_for_group,
            Toast.LENGTH_LONG).show();
        return;
      }
      AppListPreferences appPrefs = new AppListPreferences(
          owner.context);
      appPrefs.putGroupApps(groupName + "__app_group", sb.toString());

      // && binds tighter than ||, so a pending owner always qualifies; otherwise the group must
      // equal currentGroup.
      if (owner.pending || owner.currentGroup != null
          && owner.currentGroup.equals(groupName)) {
        owner.pending = false;
        if (owner.groupSelectListener != null) {
          List<String> pkgs = prefs.getAppGroups(groupName);
          FileInfoCache fic = new FileInfoCache(groupName, groupLabel,
              pkgs);
          owner.groupSelectListener.onGroupSelected(fic);
        }
      }
      dialog.dismiss();
    }
  }
