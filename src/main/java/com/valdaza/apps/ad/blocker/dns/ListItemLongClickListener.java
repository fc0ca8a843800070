/*
 * On a long press, it shows the controller's popup, anchored at the pressed row, for the report at
 * that position. It returns true so the long press is consumed and no tap follows.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final AdBlockerController controller;

  ListItemLongClickListener(AdBlockerController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    AppAdReport report = controller.adapter.getItem(position);
    controller.showPopup(view, report);
    return true;
  }
}
