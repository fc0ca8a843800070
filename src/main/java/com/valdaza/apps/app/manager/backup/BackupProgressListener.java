/*
 * Callbacks BackupProgressTask raises on the UI thread during a backup run.
 */
package com.valdaza.apps.app.manager.backup;

public interface BackupProgressListener {
    
    void onStart();
    
    void onProgress(int prog);
    
    void onFinished();
    
    void onCancelled();
    
}
