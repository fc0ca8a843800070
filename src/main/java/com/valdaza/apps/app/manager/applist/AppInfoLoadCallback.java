/*
 * Listener for an installed-app load that is started by the group rename flow. When loading starts
 * it shows a progress dialog and stores it on the owning AppGroupManager. When loading ends it
 * dismisses that dialog and either finishes the rename with the loaded apps or clears the pending
 * flag. onStarted must run before onLoadFinished, because onLoadFinished dismisses the dialog that
 * onStarted created.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.List;

/**
 * Shows a progress dialog while the apps load and finishes the rename once
 * they are loaded.
 */
class AppInfoLoadCallback implements AppLoadListener {
    final AppInfoLoadThread thread;
    private final String groupName;
    private final String newName;

    AppInfoLoadCallback(AppInfoLoadThread thread, String groupName,
        String newName) {
      this.thread = thread;
      this.groupName = groupName;
      this.newName = newName;
    }

    @Override
    public void onStarted() {
      thread.owner.progressDialog = new DialogBuilder(thread.owner.context)
          .setTitle(ResourceIds.loading)
          .setDescriptionRes(ResourceIds.please_wait)
          .show();
    }

    @Override
    public void onAppLoaded(AppInfo app, int index) {

    }

    @Override
    public void onLoadFinished(List<AppInfo> apps) {
      thread.owner.progressDialog.dismiss();
      // An empty result ends the rename without calling finishRename.
      if (!apps.isEmpty()) {
        thread.owner.apps.addAll(apps);
        thread.owner.finishRename(groupName, newName);
      } else {
        thread.owner.pending = false;
      }
    }

    @Override
    public void onTotalCount(int count) {

    }
  }
