/* Stand-in for the Box Android Library v1 CreateFolderListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface CreateFolderListener {

    void onComplete(com.box.androidlib.DAO.BoxFolder folder, String status);

    void onIOException(java.io.IOException e);
}
