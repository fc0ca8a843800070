/*
 * Click handler for a dialog button that closes the dialog. Only while the owning AppGroupManager
 * is marked pending, it reads the package list stored for the group, wraps it with the group name
 * and label in a FileInfoCache, and saves it through AppGroupManager.saveGroup.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.support.AppListPreferences;

import java.util.List;

/**
 * Dismisses the dialog and, if a group is pending, saves it with the apps
 * stored for it in the preferences.
 */
class AddToGroupClickListener implements DialogInterface.OnClickListener {
    final AppGroupManager owner;
    private final AppListPreferences prefs;
    private final String groupName;
    private final String groupLabel;

    AddToGroupClickListener(AppGroupManager owner,
            AppListPreferences prefs,
            String groupName, String groupLabel) {
      super();
      this.owner = owner;
      this.prefs = prefs;
      this.groupName = groupName;
      this.groupLabel = groupLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if (owner.pending) {
        List<String> pkgs = prefs.getAppGroups(groupName);
        FileInfoCache fic = new FileInfoCache(groupName, groupLabel,
            pkgs);
        AppGroupManager.saveGroup(owner.context, fic);
      }
      // Cleared on every click, whether or not a save happened.
      owner.pending = false;
    }
  }
