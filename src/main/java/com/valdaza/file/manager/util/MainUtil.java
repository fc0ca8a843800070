/*
 * Static Android helpers that keep no state. They post a notification on a channel with the id
 * "default", convert between dp and pixels using the screen density, return a dialog theme
 * constant, and report whether any network is connected.
 */
package com.valdaza.file.manager.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.rootbrowser.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

public class MainUtil {
	
	public static void showNotification(Context c, int icon, CharSequence ticker, CharSequence title, CharSequence text, int id) {
		// The PendingIntent wraps an empty Intent, so tapping the notification does nothing more
		// than dismiss it, because auto-cancel is set.
		PendingIntent contentIntent = PendingIntent.getActivity(c, 0, new Intent(), MM_PendingIntentHelper.appendMutabilityFlag(0));
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

		// The builder uses the channel id "default". On Android O and later, the channel with that
		// id is created below before notify is called.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "default");
		builder.setWhen(System.currentTimeMillis());
		builder.setTicker(ticker);
		builder.setDefaults(Notification.DEFAULT_VIBRATE);
		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.ic_launcher_root_browser);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "default";
			String description = "";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			// Creating a channel whose id already exists does not fail, so this block can run on
			// every call.
			NotificationChannel channel = new NotificationChannel("default", name, importance);
			channel.setDescription(description);
			if (nm != null) nm.createNotificationChannel(channel);
		}

		// On Android 13 and later, without POST_NOTIFICATIONS the method returns quietly and posts
		// nothing. The channel has still been created by this point.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && c.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
				!= PackageManager.PERMISSION_GRANTED) {
            return;
        }
		if (nm != null) nm.notify(id, builder.build());
	}

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density. For example, at 480 dpi the factor is 3, so 10 dp
		// becomes 30 px.
		return dp * (metrics.densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// This is the inverse of convertDpToPixel. At 480 dpi, 30 px becomes 10 dp.
		return px / (metrics.densityDpi / 160f);
	}

	public static int getDialogTheme() {
		return EasyDialog.THEME_DEFAULT;
	}

	public static boolean isConnectedToNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] allNetwork = cm.getAllNetworkInfo();
		boolean isConnected = false;
		// The loop does not stop early, and the result is true if any listed network is in the
		// CONNECTED state.
		for (NetworkInfo network : allNetwork) {
			if (network.getState() == NetworkInfo.State.CONNECTED) isConnected = true;
		}
		return isConnected;
	}
}
