/*
 * After governor data loads, sets up the governor page's action bar, but only while the activity's
 * current title equals the title this listener was given.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.governor.OnGovernorsLoadedListener;

class GovernorListener implements OnGovernorsLoadedListener {
  
  final TweaksFragment fragment;
  
  private final String title;

  GovernorListener(TweaksFragment f, String t) {
    fragment = f;
    title = t;
  }

  @Override
  public void onGovernorsLoaded() {
    final String currentTitle = CpuControlActivity.getCurrentTitle();
    // A null current title counts as a mismatch, so nothing is set up.
    if (currentTitle != null && currentTitle.equals(title)) {
      TweaksFragment.governorController.setupActionBar();
    }
  }
}
