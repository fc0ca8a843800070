/* Stand-in for the Box Android Library v1 LogoutListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface LogoutListener {

    void onComplete(String status);

    void onIOException(java.io.IOException e);
}
