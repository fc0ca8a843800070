/*
 * Refreshes the theme manager's options menu each time the view pager selects a new page, ignoring
 * scroll progress.
 */
package com.valdaza.apps.icon.changer.activities;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class ThemePageChangeListener implements OnPageChangeListener {
   final ThemeManagerActivity activity;

   ThemePageChangeListener(ThemeManagerActivity activity) {
      this.activity = activity;
   }
   
   /**
    * Scroll state and offsets do not change the menu, so these callbacks are left empty.
    */
   @Override
   public final void onPageScrollStateChanged(int state) {}

   @Override
   public final void onPageScrolled(int position, float positionOffset,
         int positionOffsetPixels) {}

   @Override
   public final void onPageSelected(int position) {
      activity.invalidateOptionsMenu();
   }
}
