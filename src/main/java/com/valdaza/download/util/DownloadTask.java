/*
 * Starts a file download whose callbacks carry strings instead of codes. start checks that both
 * url and path are set, calls onStart directly on the caller's thread and creates missing parent
 * directories. It then runs a FileDownloader on a new thread, wired to the DownloadHandler made at
 * construction, which reports the remaining events. cancel forwards to the current downloader and
 * does nothing before start.
 */
package com.valdaza.download.util;

import android.os.Handler;
import android.util.Log;

import java.io.File;

public final class DownloadTask {
    
    private Handler handler;
    private String url;
    String path;
    DownloadListener2 listener;
    FileDownloader downloader;

    public DownloadTask() {
        // Handler() binds to the constructing thread's Looper, so the task must be built on a
        // thread that has one, and listener callbacks run there.
        this.handler = new DownloadHandler(this);
    }
    
    public DownloadTask(String url, File path) {
        this(url, path.getAbsolutePath(), null);
    }
    
    public DownloadTask(String url, File path, DownloadListener2 listener) {
        this(url, path.getAbsolutePath(), listener);
    }
    
    private DownloadTask(String url, String path, DownloadListener2 listener) {
        this();
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public final void cancel() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public final void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public final void start() {
        // A task made with the no-argument constructor has no url, so start returns silently and
        // onStart is never called.
        if (url == null || path == null)
            return;
        if (listener != null)
            listener.onStart();
        File dst = new File(path);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        downloader = new FileDownloader(url, path);
        downloader.setHandler(handler);
        Log.i("DownloadUtil", "downloading: " + url + " to " + path);
        Thread t = new Thread(downloader);
        t.start();
    }
}
