/*
 * Dialog button handler that closes the clicked dialog, whatever button index it receives.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final CpuControlLite activity;
  
  DismissClickListener(CpuControlLite a) {
    activity = a;
  }
  
  @Override
  public void onClick(DialogInterface d, int which) {
    d.dismiss();
  }
}
