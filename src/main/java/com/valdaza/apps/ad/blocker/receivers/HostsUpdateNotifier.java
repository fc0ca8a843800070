/*
 * Reacts to a hosts update by logging the mirrors that have updates and posting a status-bar
 * notification that reopens the ad blocker activity when tapped. Each call builds a new
 * notification from the context given at construction, using the platform's older Notification
 * constructor and setLatestEventInfo, and vibrates by default.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.hosts.UpdateListener;

import java.util.List;

class HostsUpdateNotifier implements UpdateListener {

	private final Context context;
	final UpdateReceiver receiver;

	HostsUpdateNotifier(UpdateReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onHostsUpdated(List<String> mirrors) {
		// Joins mirror names with a comma and space, so [a, b, c] gives "a, b, c"; an empty list
		// logs an empty name.
		StringBuilder mirrs = new StringBuilder();
		for (int i = 0; i < mirrors.size(); i++) {
			mirrs.append(mirrors.get(i));
			if (i < mirrors.size() - 1)
				mirrs.append(", ");
		}
		Log.i("UpdateReceiver", "Updates for " + mirrs.toString() + " available.");

		// Set up an intent so that tapping the notification returns to this app
		Intent intent = new Intent(context, AdBlockerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); 

		// Notify the user that updates are available
		Notification notice = new Notification(DrawableResources.ic_stat_adblocker, context
				.getString(ResourceIds.notification_hosts_updates_available),
				System.currentTimeMillis());
		// Request code 0 and no flags wrap the activity intent so a tap on the notification
		// launches it.
		PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notice.defaults = Notification.DEFAULT_VIBRATE;
		// Auto-cancel removes the notification once the user taps it.
		notice.flags |= Notification.FLAG_AUTO_CANCEL;
		notice.setLatestEventInfo(context, context.getString(ResourceIds.title_ad_blocker),
				context.getString(ResourceIds.notification_hosts_updates_available), launchIntent);
		NotificationManager noticeMan = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id means a later update notification replaces this one instead of stacking
		// beside it.
		noticeMan.notify(68186, notice);
	}
}
