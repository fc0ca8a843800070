/* Stand-in for the Box Android Library v1 FileDownloadListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface FileDownloadListener {

    void onComplete(String status);

    void onProgress(long bytes);

    void onIOException(java.io.IOException e);
}
