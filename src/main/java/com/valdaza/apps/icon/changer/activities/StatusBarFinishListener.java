/*
 * Closes the status bar icons activity as soon as an action callback reports completion.
 */
package com.valdaza.apps.icon.changer.activities;

import com.valdaza.apps.icon.changer.themes.ActionCallback;

final class StatusBarFinishListener implements ActionCallback {
   final StatusBarIconsActivity activity;

   StatusBarFinishListener(StatusBarIconsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete() {
      activity.finish();
   }
}
