/*
 * Handler step between the loader and the picker: forwards a finished listing to onListingLoaded
 * unless the picker has moved to another folder since the load began.
 */
package com.valdaza.apps.filebrowser;

import java.io.File;
import java.util.List;

class PickerListUpdater implements Runnable {
    final PickerDirectoryLoader loader;
    private final List entries;
    private final String path;
    private final boolean restoreScroll;

    PickerListUpdater(PickerDirectoryLoader loader, List dirList, String path, boolean restoreScroll) {
        this.loader = loader;
        this.entries = dirList;
        this.path = path;
        this.restoreScroll = restoreScroll;
    }

    public void run() {
        // A listing of a folder other than the last one asked for is dropped.
        if (!new File(path).equals(loader.picker.currentDir))
            return;
        // File.equals compares path strings, and navigateTo builds currentDir from the same string
        // the loader got, so the current load passes the check.
        loader.picker.onListingLoaded(entries, path, restoreScroll);
    }
}
