/* Stand-in for the Box Android Library v1 DeleteListener (see com.box.androidlib.Box). */
package com.box.androidlib.ResponseListeners;

public interface DeleteListener {

    void onComplete(String status);

    void onIOException(java.io.IOException e);
}
