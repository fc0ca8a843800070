/*
 * Carries one progress value so the loader thread can have it set on the owner's progress bar on
 * the UI thread through post.
 */
package com.valdaza.apps.rom.installer.content;

class ProgressRunnable implements Runnable {
    final RecoveryListView owner;
    private final int progress;

    ProgressRunnable(RecoveryListView owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    public void run() {
        this.owner.progressBar.setProgress(this.progress);
    }
}
