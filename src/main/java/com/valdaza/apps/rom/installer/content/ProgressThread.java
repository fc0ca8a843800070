/*
 * Advances the loading progress by one every 10 ms, up to 97 at most. It stops as soon as loaded
 * is set.
 */
package com.valdaza.apps.rom.installer.content;

class ProgressThread extends Thread {

    final RomListFragment owner;

    ProgressThread(RomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 0; i < 98; i++) {
            owner.sleep(10);
            // Checked after each sleep, so the manifest thread continues from the last value
            // written here.
            if (owner.loaded) break;
            owner.updateProgress(i);
        }
    }
}
