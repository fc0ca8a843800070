package com.valdaza.apps.ad.blocker.dns;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ad.blocker.hosts.UpdateListener;

import java.util.List;

/**
 * Posts a notification that updates are available; it vibrates and clears itself when tapped. The
 * intent opens the app's launch activity. The fixed id 68186 means a new notice replaces the earlier one instead
 * of stacking.
 */
class HostsUpdateListener implements UpdateListener {

	final AdBlockerManager owner;

	HostsUpdateListener(AdBlockerManager adBlockerManager) {
		owner = adBlockerManager;
	}

	public void onHostsUpdated(List<String> hosts) {
		Intent mainActivity = owner.context.getPackageManager()
				.getLaunchIntentForPackage(owner.context.getPackageName());
		Notification note = new Notification(
				DrawableResources.ic_stat_adblocker,
				owner.context.getString(
						ResourceIds.notification_hosts_updates_available),
				System.currentTimeMillis());
		PendingIntent p = PendingIntent.getActivity(owner.context, 0,
				mainActivity, 0);
		note.defaults = Notification.DEFAULT_VIBRATE;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.setLatestEventInfo(
				owner.context,
				owner.context.getString(ResourceIds.title_ad_blocker),
				owner.context
						.getString(ResourceIds.notification_hosts_updates_available),
				p);
		NotificationManager manager = (NotificationManager) owner.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(68186, note);
	}

}
