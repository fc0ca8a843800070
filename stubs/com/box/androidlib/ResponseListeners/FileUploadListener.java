/* Stand-in for the Box Android Library v1 FileUploadListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface FileUploadListener {

    void onComplete(com.box.androidlib.DAO.BoxFile file, String status);

    void onProgress(long bytes);

    void onFileNotFoundException(java.io.FileNotFoundException e);

    void onIOException(java.io.IOException e);

    void onMalformedURLException(java.net.MalformedURLException e);
}
