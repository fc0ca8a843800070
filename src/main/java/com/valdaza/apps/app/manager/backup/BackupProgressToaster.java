/*
 * Listener that shows a long toast, using the application context, when a backup starts and when
 * it finishes; progress and cancellation are ignored.
 */
package com.valdaza.apps.app.manager.backup;

import android.widget.Toast;

class BackupProgressToaster implements BackupProgressListener {
    
    final BackupActivity activity;
    
    BackupProgressToaster(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Toast.makeText(activity.getApplicationContext(), "onStart()", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgress(int progress) { }

    @Override
    public void onFinished() {
        Toast.makeText(activity.getApplicationContext(), "onFinished()", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled() { }
}
