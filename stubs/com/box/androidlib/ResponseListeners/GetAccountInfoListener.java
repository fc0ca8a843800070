/* Stand-in for the Box Android Library v1 GetAccountInfoListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface GetAccountInfoListener {

    void onComplete(com.box.androidlib.DAO.User user, String status);

    void onIOException(java.io.IOException e);
}
