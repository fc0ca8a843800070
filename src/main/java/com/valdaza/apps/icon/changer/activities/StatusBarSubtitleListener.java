/*
 * When a manifest is selected, rebuilds the activity's options menu and shows the selected name as
 * the action bar subtitle.
 */
package com.valdaza.apps.icon.changer.activities;

import com.valdaza.apps.icon.changer.themes.ManifestSelectedCallback;

final class StatusBarSubtitleListener implements ManifestSelectedCallback {
   final StatusBarIconsActivity activity;

   StatusBarSubtitleListener(StatusBarIconsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSelected(String name) {
      activity.invalidateOptionsMenu();
      activity.getSupportActionBar().setSubtitle(name);
   }
}
