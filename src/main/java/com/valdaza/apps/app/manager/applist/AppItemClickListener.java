package com.valdaza.apps.app.manager.applist;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.app.manager.types.AppInfo;

/**
 * When an item on the list is clicked, select the item and refresh the
 * adapter.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppGroupManager owner;
    private final AppListView fragment;

    AppItemClickListener(AppGroupManager owner, AppListView fragment) {
      super();
      this.owner = owner;
      this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      // Toggles the selected flag. SaveGroupClickListener later stores only apps with this flag
      // set.
      AppInfo app = fragment.getAdapter().getApp(position);
      app.selected = !app.selected;
      fragment.getAdapter().notifyDataSetChanged();
    }
  }
