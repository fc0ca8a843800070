/*
 * Answers every screen selection in the lite activity by showing its unlock dialog; the selected
 * screen id is not read.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.cpuinfo.ScreenId;
import com.valdaza.apps.cpu.control.cpuinfo.ScreenSelectListener;

class LiteReloadListener implements ScreenSelectListener {

  final CpuControlLite lite;
  
  LiteReloadListener(CpuControlLite a) {
    lite = a;
  }
  
  @Override
  public void onScreenSelected(ScreenId item) {
    lite.showUnlockDialog();
  }
}
