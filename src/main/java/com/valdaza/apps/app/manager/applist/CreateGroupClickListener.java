/*
 * Dialog button handler that creates an app group. It reads the typed name and generates a new
 * group key, then stores the name as that key's label. Last, it stores the given apps' package
 * names, joined by commas, under the key plus __app_group.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

import java.util.List;

/**
 * Creates a new app group from the entered name and the given apps, storing
 * the package names as a comma separated list in the preferences.
 */
class CreateGroupClickListener implements DialogInterface.OnClickListener {
    private final AppListView fragment;
    private final List apps;

    CreateGroupClickListener(AppListView fragment, List apps) {
      super();
      this.fragment = fragment;
      this.apps = apps;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
      CustomDialog dialog = (CustomDialog) dialogInterface;
      final String name = dialog.getEditText().getText().toString();
      final String key = AppGroupManager
          .generateGroupKey(fragment.getContext());
      // An empty name shows a toast and returns before any label or package list is stored.
      if (name == null || name.length() == 0) {
        Toast.makeText(fragment.getAppContext(),
            ResourceIds.tst_enter_group_name, Toast.LENGTH_LONG).show();
        return;
      }
      AppGroupManager.setGroupLabel(fragment.getContext(),
          key, name);

      StringBuilder sb = new StringBuilder();
      for (AppInfo app : (List<AppInfo>) apps) {
        // A comma goes before every package but the first, so packages a.b and c.d give a.b,c.d.
        if (sb.toString().length() > 0) {
          sb.append(",");
        }
        sb.append(app.packageName);
      }

      fragment.getPrefs().putGroupApps(key + "__app_group", sb.toString());

      Toast.makeText(fragment.getContext(),
          fragment.formatString(ResourceIds.tst_created_app_group, name),
          Toast.LENGTH_LONG).show();
      // Dismissed only after both writes and the toast.
      dialogInterface.dismiss();
    }
  }
