/*
 * Progress events for a list load: start, item total, each item's index, icon and name, then
 * finish.
 */
package com.valdaza.apps.autostart.manager.lister;

import android.graphics.drawable.Drawable;

public interface ProgressListener2 {
  public void onStart();
  public void onTotal(int total);
  public void onItem(int index, Drawable icon, String name);
  public void onFinish();
}
