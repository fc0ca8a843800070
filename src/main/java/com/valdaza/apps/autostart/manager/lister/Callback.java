/*
 * One-method callback, onDone, for signalling that work has finished.
 */
package com.valdaza.apps.autostart.manager.lister;

public interface Callback {
  public void onDone();
}
