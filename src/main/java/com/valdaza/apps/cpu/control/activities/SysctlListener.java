/*
 * When sysctl tweaks change, rebuilds the sysctl page's navigation through the static controller,
 * but only while this listener's title equals the activity's current, non-null title.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.sysctl.conf.ui.TweaksCallback;

class SysctlListener implements TweaksCallback {
  
  final TweaksFragment fragment;
  
  private final String title;

  SysctlListener(TweaksFragment f, String t) {
    fragment = f;
    title = t;
  }

  @Override
  public void onTweaksChanged() {
    final String currentTitle = CpuControlActivity.getCurrentTitle();
    if (currentTitle != null && currentTitle.equals(title)) {
      TweaksFragment.sysctlController.setupNavigation();
    }
  }
}
