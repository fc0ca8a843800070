/*
 * Ends the owning RebooterActivity whenever the reboot prompt closes, whether it was dismissed or
 * a reboot command finished, and ignores that command's type and success.
 */
package com.valdaza.rebooter;

import com.valdaza.apps.root.RebootType;

class ActivityFinishCallback implements RebootCallback {
  
  final RebooterActivity activity;
  
  ActivityFinishCallback(RebooterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismissed() {
    activity.finish();
  }

  @Override
  public void onCommandDone(RebootType type, boolean success) {
    activity.finish();
  }
}
