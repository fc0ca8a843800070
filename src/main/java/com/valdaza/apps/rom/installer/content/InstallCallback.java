/*
 * Holds the wipe choices and normalized ZIP paths captured when Install was pressed, and starts
 * the install once the user picks a recovery, passing the picked recovery id instead of a stored
 * one.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.recovery2.RecoveryPickListener;

class InstallCallback implements RecoveryPickListener {

  private final boolean wipeCache;
  private final boolean wipeData;
  private final String[] zipPaths;
  final InstallClickListener owner;

  InstallCallback(InstallClickListener owner, boolean wipeData,
      boolean wipeCache, String[] zipPaths) {
    this.owner = owner;
    this.wipeData = wipeData;
    this.wipeCache = wipeCache;
    this.zipPaths = zipPaths;
  }

  @Override
  public void onRecoveryPicked(String recoveryContentId) {
    owner.queue.installer.install(recoveryContentId, wipeData, wipeCache, false,
        zipPaths);
  }
}
