package com.valdaza.apps.app.manager.util;

/**
 * Thrown when a file can't be read as an APK (the package manager returns no package info for it).
 */
public class InvalidApkException extends Exception {

    public InvalidApkException(String message) {
        super(message);
    }
}
