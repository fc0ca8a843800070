/*
 * Reapplies the user's preferred DNS servers whenever a connectivity broadcast arrives while Wi-Fi
 * or mobile data is available and the matching auto preference is on. onReceive stores the default
 * preferences in a static field, and the worker thread started by setDns reads that field, so
 * onReceive must run first. The thread writes new servers only when the stored pair differs from
 * the current system properties.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.ad.blocker.util.DnsHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    /**
     * Static and reassigned on every broadcast; the worker threads read it after onReceive
     * returns.
     */
    private static SharedPreferences mPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        ConnectivityManager conMan = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeWifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeMobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both checks are independent, so with both networks available and both preferences on,
        // one broadcast starts two threads. The preferences default to false, so nothing happens
        // until the user enables them.
        if (activeWifi != null && activeWifi.isAvailable()
                && mPrefs.getBoolean("auto_wifi", false)) {
            setDns();
        }
        if (activeMobile != null && activeMobile.isAvailable()
                && mPrefs.getBoolean("auto_mobile", false)) {
            setDns();
        }
    }

    private void setDns() {
        new Thread() {
            @Override
            public void run() {
                // Plain threads have no Looper; this attaches one, which can be done only once per
                // thread.
                Looper.prepare();

                String systemDns1 = DnsHelper.getprop("net.dns1");
                String systemDns2 = DnsHelper.getprop("net.dns2");
                String prefsDns1 = mPrefs.getString("dns1", "");
                String prefsDns2 = mPrefs.getString("dns2", "");

                if (!prefsDns1.equals(systemDns1) || !prefsDns2.equals(systemDns2)) {
                    Log.i(TAG, "Set dns1 to " + prefsDns1);
                    Log.i(TAG, "Set dns2 to " + prefsDns2);
                    DnsHelper.setDns(prefsDns1, prefsDns2);
                }
            }
        }.start();
    }
}
