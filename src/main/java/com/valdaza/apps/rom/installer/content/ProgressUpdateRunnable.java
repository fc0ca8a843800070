/*
 * Copies the fragment's progress field into the progress bar on the main thread; updateProgress
 * sets the field before posting this runnable.
 */
package com.valdaza.apps.rom.installer.content;

class ProgressUpdateRunnable implements Runnable {

    final RomListFragment owner;

    ProgressUpdateRunnable(RomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressBar.setProgress(owner.progress);
    }

}
