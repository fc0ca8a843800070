/*
 * Starts one background thread per recovery or gapps request; the threads post results to a
 * Handler built in the constructor, so callbacks run on the constructing thread.
 */
package com.valdaza.apps.goo.im.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

public final class GooFetcher {
    Context context;

    public GooFetcher(Context c) {
        // The handler is static, so each new GooFetcher replaces the handler that every fetch
        // thread uses.
        handler = new Handler();
        context = c;
    }

    public final void fetchRecovery(GooCallback callback) {
        new RecoveryFetchThread(this, callback).start();
    }

    public final void fetchGapps(GooCallback callback) {
        String gappsPlatform;
        int sdk = Build.VERSION.SDK_INT;

        // SDK 14 or 15 picks "ICS" and 16 or higher picks "JB"; lower levels fail at once on the
        // caller's thread without starting a thread.
        if ((sdk >= 14) && (sdk <= 15))
            gappsPlatform = "ICS";
        else if (sdk >= 16)
            gappsPlatform = "JB";
        else {
            callback.onFailure();
            return;
        }

        new GappsFetchThread(this, gappsPlatform, callback).start();
    }

    static Handler handler;
}
