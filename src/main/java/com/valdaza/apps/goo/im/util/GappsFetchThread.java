/*
 * Background thread that asks the remote JSON service for the gapps package matching one platform
 * string, parses the reply into a FileEntry and posts a GappsResultTask or GappsFailureTask to
 * GooFetcher's static handler, so the callback runs on the thread that built that handler.
 */
package com.valdaza.apps.goo.im.util;

import android.os.Looper;

import com.valdaza.download.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class GappsFetchThread extends Thread {
    private final GooCallback callback;

    final GooFetcher fetcher;

    private final String platform;

    GappsFetchThread(GooFetcher fetcher, String gappsPlatform, GooCallback callback) {
        super();
        this.fetcher = fetcher;
        this.platform = gappsPlatform;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Looper.prepare();
        try {
            // For platform "JB" the action becomes
            // "gapps_update&gapps_platform=JB&gapps_addon_version=1", which is then embedded in
            // the request URL.
            String action = String.format("gapps_update&gapps_platform=%s&gapps_addon_version=1", new Object[]{this.platform});
            String url = String.format("http://goo.im/json3&action=%s", new Object[]{action});
            String json = NetworkUtil.fetchText(url);
            JSONObject jsonObject = new JSONObject(json);
            FileEntry file = GooFileUtil.parseFile(fetcher.context.getResources(), jsonObject);
            if (file != null) {
                GooFetcher.handler.post(new GappsResultTask(this, this.callback, file));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path except a successful post, including caught exceptions and a null
        // FileEntry.
        GooFetcher.handler.post(new GappsFailureTask(this, this.callback));
    }
}
