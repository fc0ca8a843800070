/*
 * Callbacks for DownloadTask; onComplete receives the path, onError a message.
 */
package com.valdaza.download.util;

public interface DownloadListener2 {
    
    void onStart();
    
    void onComplete(String path);
    
    void onCancel();
    
    void onError(String message);
    
    void onProgress();
}
