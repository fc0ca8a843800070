/*
 * Posted to the handler on a successful recovery lookup. It builds the download URL from the file
 * path, appends the stored "goologin_hash" preference as a hash parameter when that is non-empty,
 * then calls onSuccess with the URL and the entry. A null callback skips all of this.
 */
package com.valdaza.apps.goo.im.util;

import com.valdaza.apps.rom.manager.core.Preferences;

final class RecoveryResultTask implements Runnable {
    
    private final GooCallback callback;
    private final FileEntry file;
    final RecoveryFetchThread recoveryThread;

    RecoveryResultTask(RecoveryFetchThread thread, GooCallback callback, FileEntry file) {
        recoveryThread = thread;
        this.callback = callback;
        this.file = file;
    }

    @Override public final void run() {
        if (callback != null) {
            String url = "https://goo.im" + file.path;
            String hash = new Preferences(recoveryThread.fetcher.context).getString("goologin_hash", null);
            if (hash != null && !hash.equals(""))
                url += "&hash=" + hash;
            callback.onSuccess(url, file);
        }
    }
}
