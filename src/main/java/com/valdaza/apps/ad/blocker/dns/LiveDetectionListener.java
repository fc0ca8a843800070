/*
 * When the live detection toggle changes, it calls setReceiverEnabled with the new state. It then
 * stores that state under enable_live_ad_detection, with a synchronous commit.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class LiveDetectionListener implements CompoundButton.OnCheckedChangeListener {
  final AdBlockerController controller;

  LiveDetectionListener(AdBlockerController controller) {
    this.controller = controller;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AdBlockerController.setReceiverEnabled(controller.context, isChecked);
    SharedPreferences.Editor e = controller.prefs.edit();
    e.putBoolean("enable_live_ad_detection", isChecked);
    e.commit();
  }
}
