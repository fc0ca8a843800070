/*
 * Service that starts one update check per start request. UpdateServiceListener then shows
 * notifications and stops the service once the final result arrives.
 */
package com.valdaza.apps.rom.manager.updates;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class UpdateService extends Service {
    UpdateChecker checker;
    private void startUpdateCheck() {
        Log.i("UpdateService", "Checking for ROM updates...");
        checker.checkForUpdates(new UpdateServiceListener(this));
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        // The checker is created here, before any start call, because startUpdateCheck uses it.
        checker = new UpdateChecker(this);
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startUpdateCheck();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startUpdateCheck();
        return Service.START_STICKY;
    }
}
