/*
 * Turns a panel's load start and finish into the shared activity's progress bar visibility, and
 * rebuilds the options menu once loading ends.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.governor.PanelListener;

class FragmentProgressListener implements PanelListener {

  final TweaksFragment fragment;

  private final String title;
  
  FragmentProgressListener(TweaksFragment f, String t) {
    fragment = f;
    title = t;
  }
  
  @Override
  public void onLoadDone() {
    CpuControlActivity.getInstance().setSupportProgressBarVisibility(false);
    CpuControlActivity.getInstance().invalidateOptionsMenu();
  }

  @Override
  public void onLoadStart() {
    final String currentTitle = CpuControlActivity.getCurrentTitle();
    // The bar is shown only while this listener's page is the current one, with a null title
    // counting as no match. Hiding on completion has no such check, so a finished load on another
    // page also clears the bar.
    if (currentTitle != null && currentTitle.equals(title)) {
      CpuControlActivity.getInstance().setSupportProgressBarVisibility(true);
    }
  }
}
