/*
 * On a tap in the report list, it takes the report at that position from the controller's adapter
 * and opens the controller's menu for it.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

class ListItemClickListener implements AdapterView.OnItemClickListener {
  final AdBlockerController controller;

  ListItemClickListener(AdBlockerController controller) {
    this.controller = controller;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AppAdReport report = controller.adapter.getItem(position);
    controller.showAppMenu(report);
  }
}
