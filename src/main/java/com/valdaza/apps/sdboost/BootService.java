/*
 * Applies the saved read-ahead value by writing it through a root shell into a sysfs read_ahead_kb
 * file, then stops itself. handleCommand accepts only intents whose action is ACTION_BOOT, and any
 * other action, or a null intent, stops the service at once. It loads mPrefs before starting
 * mBootThread, which reads them off the main thread and ends by sending STOP_SERVICE to mHandler,
 * whose handleMessage calls stopSelf.
 */
package com.valdaza.apps.sdboost;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.root.Root;

public class BootService extends Service {
    private static final String TAG = "SdBoosterBootService";

    private static final int STOP_SERVICE = 0;

    private SharedPreferences mPrefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // START_STICKY lets the system recreate the service after its process is killed, possibly
        // passing a null intent, which handleCommand turns into an immediate stop.
        return Service.START_STICKY;
    }

    private void handleCommand(Intent intent) {
        Log.i(TAG, "handleCommand()");
        if (intent == null || intent.getAction() == null) {
            stopSelf();
            return;
        }

        // Must be assigned before mBootThread starts, because run reads mPrefs and has no other
        // source for them.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (intent.getAction().equals(BootReceiver.ACTION_BOOT)) {
            // A thread starts only once: a second start while this instance lives is served by
            // the run already made (it reads the same preferences).
            if (mBootThread.getState() == Thread.State.NEW) mBootThread.start();
        } else {
            stopSelf();
        }
    }

    private Thread mBootThread = new Thread() {
        public void run() {
            Looper.prepare();

            // if not enabled, don't do anything--we shouldn't have been started
            if (mPrefs.getBoolean("apply_sd_boost_at_boot", false)) {
                String command = "echo " + mPrefs.getString("sdboost_value", null)
                        + " > /sys/devices/virtual/bdi/179:0/read_ahead_kb";
                Root.executeAsRoot(new String[]{command});
            }

            // um, we're done
            mHandler.sendEmptyMessage(STOP_SERVICE);
        }
    };

    /**
     * Created during field initialization, so it is tied to the Looper of the thread that
     * constructs the service, and stopSelf runs there rather than on mBootThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_SERVICE:
                    stopSelf();
                    break;
            }
        }
    };
}
