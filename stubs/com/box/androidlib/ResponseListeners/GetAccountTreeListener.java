/* Stand-in for the Box Android Library v1 GetAccountTreeListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface GetAccountTreeListener {

    void onComplete(com.box.androidlib.DAO.BoxFolder folder, String status);

    void onIOException(java.io.IOException e);
}
