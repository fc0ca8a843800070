/*
 * Worker thread that loads one folder for a FilePickerView. It lists through the picker's shared
 * FileLister using the picker's hidden-file and extension settings, drops files in folders-only
 * mode, sorts with FileInfoComparator and posts a PickerListUpdater through mainHandler.
 */
package com.valdaza.apps.filebrowser;

import android.os.Looper;

import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileInfoComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class PickerDirectoryLoader extends Thread {
    private final String path;
    private final boolean restoreScroll;
    final FilePickerView picker;

    PickerDirectoryLoader(FilePickerView fp, String path, boolean restoreScroll) {
        picker = fp;
        this.path = path;
        this.restoreScroll = restoreScroll;
    }

    public void run() {
        // Gives this worker thread a Looper, which Android requires before a Handler can be
        // created on it; loop() is never called.
        Looper.prepare();

        picker.fileLister.reset();

        final List<FileInfo> files = picker.fileLister.listFiles(path, picker.showHidden,
                true, picker.extensions);

        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        if (picker.foldersOnly) {
            Iterator<FileInfo> itr = files.iterator();
            while (itr.hasNext()) {
                FileInfo file = itr.next();
                if (!file.isDirectory)
                    itr.remove();
            }
        }

        Collections.sort(files, new FileInfoComparator());
        FilePickerView.mainHandler.post(new PickerListUpdater(this, files, path, restoreScroll));
    }
}
