/*
 * Loads the recoveries off the UI thread, stores them in the shared static list, then posts
 * progress values and finally ShowListRunnable back to the owner.
 */
package com.valdaza.apps.rom.installer.content;

class RecoveryLoadThread extends Thread {
    final RecoveryListView owner;

    RecoveryLoadThread(RecoveryListView owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.setProgressValue(5);
        owner.recoveries = this.owner.loadRecoveries();
        this.owner.setProgressValue(10);
        // After loading, the bar steps from 10 to 100 in tens with a 50 ms sleep before each step,
        // about half a second in all.
        for (int i = 10; i <= 100; i += 10) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            this.owner.setProgressValue(i);
        }
        this.owner.post(new ShowListRunnable(this));
    }
}
