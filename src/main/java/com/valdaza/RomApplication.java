/*
 * Application entry point that installs multidex support when the base context is attached, then
 * on creation runs the Ivory helper setup, registers a notification channel and initializes the
 * file helper with this context.
 */
package com.valdaza;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.jrummyapps.android.io.IOHelper;
import com.valdaza.utils.IvoryHelper;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class RomApplication extends MultiDexApplication {

	private void createNotificationChannel() {
		// Notification channels exist only from Android O, so on older versions nothing is
		// registered and the method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
		}
	}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		Logger.d("SafeDK|SafeDK: App> Lcom/valdaza/RomApplication;->onCreate()V");
		// The bridge hook is called before super.onCreate, so it sees the application before any
		// of the setup below runs.
		DexBridge.appClassOnCreateBefore(this);
		super.onCreate();

		IvoryHelper.initializeIvory(this);
		createNotificationChannel();
		// The file helpers (file listings of the root browser and its pickers) read this context.
		IOHelper.init(this);
	}

}
