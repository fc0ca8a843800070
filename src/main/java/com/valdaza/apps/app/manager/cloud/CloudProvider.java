/*
 * Lists the three cloud storage services the app can work with.
 */
package com.valdaza.apps.app.manager.cloud;

public enum CloudProvider {
    Dropbox,
    Box,
    GoogleDrive
}
