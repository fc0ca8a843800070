/*
 * Background thread that asks the remote service for the recovery entry matching this device's
 * Build.DEVICE. It parses the JSON reply into a FileEntry and posts either a RecoveryResultTask
 * or, on a null entry or any exception, a RecoveryFailureTask to GooFetcher's static handler.
 */
package com.valdaza.apps.goo.im.util;

import android.os.Build;
import android.os.Looper;

import com.valdaza.download.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RecoveryFetchThread extends Thread {
    
    private final GooCallback callback;
    final GooFetcher fetcher;

    RecoveryFetchThread(GooFetcher fetcher, GooCallback callback) {
        super();
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override public final void run() {
        Looper.prepare();
        try {
            // Build.DEVICE is inserted as the ro_board value without encoding.
            String url = String.format("http://goo.im/json3&action=recovery&ro_board=%s", Build.DEVICE);
            String json = NetworkUtil.fetchText(url);
            JSONObject jsonObject = new JSONObject(json);
            FileEntry file = GooFileUtil.parseFile(fetcher.context.getResources(), jsonObject);
            if (file != null) {
                GooFetcher.handler.post(new RecoveryResultTask(this, callback, file));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when no result task was posted.
        GooFetcher.handler.post(new RecoveryFailureTask(this, callback));
    }
}
