/*
 * Receives the result of a recovery or gapps lookup.
 */
package com.valdaza.apps.goo.im.util;

public interface GooCallback {

    public void onSuccess(String downloadUrl, FileEntry file);

    public void onFailure();

}
