/*
 * Posts a notice when the hosts update check reports new data. It joins the reported provider URLs
 * into one log line, then posts a vibrating notification that clears itself once tapped and opens
 * AdBlockerActivity. The context held since construction supplies the strings, the PendingIntent
 * and the notification service.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.hosts.UpdateListener;

import java.util.List;

final class UpdateAvailableListener implements UpdateListener {
	
	final UpdateReceiver receiver;
	
	private final Context context;
	
	UpdateAvailableListener(UpdateReceiver r, Context c) {
		receiver = r;
		context = c;
	}

	@Override
	public final void onHostsUpdated(List associatedUrls) {
		StringBuilder providers = new StringBuilder();
		for (int i = 0; i < associatedUrls.size(); ++i) {
			providers.append(associatedUrls.get(i));
			// The separator is skipped after the last entry, so ["a", "b"] logs "a, b" and an
			// empty list logs an empty name.
			if (i < associatedUrls.size() - 1) providers.append(", ");
		}
		Log.i("UpdateReceiver", "Updates for " + providers.toString() + " available.");
		final Intent i = new Intent(context, AdBlockerActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		final PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		final Notification n = new Notification.Builder(context)
				.setSmallIcon(Drawables.notification_icon)
				.setTicker(context.getString(StringIds.hosts_update_available))
				.setWhen(System.currentTimeMillis())
				.setContentTitle(context.getString(StringIds.hosts_update_title))
				.setContentText(context.getString(StringIds.hosts_update_available))
				.setContentIntent(pi)
				.build();
		// Assigning defaults after build replaces any defaults the builder set, leaving vibration
		// only. The fixed notify id means a newer notice replaces one still shown.
		n.defaults = Notification.DEFAULT_VIBRATE;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(68186, n);
	}
}
