/*
 * Runs on the handler's thread after a gapps lookup succeeds. It builds the download URL from the
 * file's path, appends the stored "goologin_hash" preference as a hash parameter when that is
 * non-empty, and then calls onSuccess.
 */
package com.valdaza.apps.goo.im.util;

import com.valdaza.apps.rom.manager.core.Preferences;

final class GappsResultTask implements Runnable {
    private final FileEntry file;

    private final GooCallback callback;
    final GappsFetchThread gappsThread;

    GappsResultTask(GappsFetchThread gappsFetchThread, GooCallback gooCallback, FileEntry fileEntry) {
        this.gappsThread = gappsFetchThread;
        this.callback = gooCallback;
        this.file = fileEntry;
    }

    @Override
    public final void run() {
        if (callback != null) {
            // For example, path "/a/g.zip" with stored hash "h" yields the host prefix plus
            // "/a/g.zip&hash=h".
            String url = "https://goo.im" + file.path;
            String hash = new Preferences(gappsThread.fetcher.context).getString("goologin_hash", null);
            if (hash != null && !hash.equals("")) {
                url = url + "&hash=" + hash;
            }
            callback.onSuccess(url, file);
        }
    }
}
