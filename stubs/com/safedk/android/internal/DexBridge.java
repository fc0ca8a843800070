// Stand-in for SafeDK's start-up hook (an ad-SDK monitor that cannot be had here): it has nothing to watch.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
