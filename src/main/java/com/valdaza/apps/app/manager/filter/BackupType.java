/*
 * Backup states (none, apk only, or apk with data), each carrying a drawable resource id returned
 * by getResId.
 */
package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.DrawableResources;

public enum BackupType {

   None(DrawableResources.warning),
   Apk(DrawableResources.android_guy),
   Apk_and_Data(DrawableResources.android_folder);

   private int resId;

   private BackupType(int id) {
      resId = id;
   }

   public int getResId() {
      return resId;
   }
}
