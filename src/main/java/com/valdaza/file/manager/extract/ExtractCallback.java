/*
 * Receives whether a zip extraction succeeded, in place of the default success toast or
 * notification.
 */
package com.valdaza.file.manager.extract;

public interface ExtractCallback {
    void onFinished(boolean succeeded);
}
