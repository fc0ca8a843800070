/*
 * Copies the manager's parsed hosts info into its views. The optional listener is told first, then
 * four text fields are filled, then four category states are set on either the switch or the
 * toggle widgets, depending on platform level.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.os.Build;

class UiRefreshRunnable implements Runnable {
  final AdBlockerManager owner;

  UiRefreshRunnable(AdBlockerManager a) {
    owner = a;
  }

  @Override
  public void run() {
    if (owner.listener != null) {
      owner.listener.onRefresh();
    }
    // hostsInfo must already be set; the loader assigns it before posting this task.
    owner.totalBlockedView.setText(owner.hostsInfo.getTotalBlocked());
    owner.lastModifiedView.setText(owner.hostsInfo.getLastModified());
    owner.hostsSizeView.setText(owner.hostsInfo.getHostsSize());
    owner.hostsPathView.setText(owner.hostsInfo.getHostsPath());
    // API 14 and up update the switch views; older devices update the toggle views, so only one
    // set changes.
    if (Build.VERSION.SDK_INT >= 14) {
      owner.adBlockSwitch.setChecked(owner.hostsInfo.isAdBlockEnabled());
      owner.pornBlockSwitch.setChecked(owner.hostsInfo.isPornBlockEnabled());
      owner.casinoBlockSwitch.setChecked(owner.hostsInfo.isCasinoBlockEnabled());
      owner.riskBlockSwitch.setChecked(owner.hostsInfo.isRiskBlockEnabled());
    } else {
      owner.adBlockToggle.setChecked(owner.hostsInfo.isAdBlockEnabled());
      owner.pornBlockToggle.setChecked(owner.hostsInfo.isPornBlockEnabled());
      owner.casinoBlockToggle.setChecked(owner.hostsInfo.isCasinoBlockEnabled());
      owner.riskBlockToggle.setChecked(owner.hostsInfo.isRiskBlockEnabled());
    }
  }
}
