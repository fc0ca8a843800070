/*
 * Posts a tappable notification built from a title, text and large icon, run as a Runnable for a
 * NotificationAdThread owner. The tap target is chosen in run: if the named package is installed,
 * the tap opens the named activity directly; otherwise it opens the given URL through a view
 * intent. The notification cancels itself when tapped and gets a random id.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.valdaza.apps.rom.installer.DrawableResourceIds;

import java.util.Random;

class UpdateNotifier2 implements Runnable {
	final NotificationAdThread owner;
	private final Context context;
	private final String packageName;
	private final String activityName;
	private final Bitmap largeIcon;
	private final String title;
	private final String text;
	private final String url;

	UpdateNotifier2(NotificationAdThread owner, String url, Context context,
			String packageName, String activityName, Bitmap largeIcon,
			String title, String text) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.packageName = packageName;
		this.activityName = activityName;
		this.largeIcon = largeIcon;
		this.title = title;
		this.text = text;
	}

	@Override
	public void run() {
		// Defaults to viewing the URL; this stays the target when the package lookup throws.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, so
			// the empty catch keeps the URL intent.
			if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
				intent.setAction(Intent.ACTION_MAIN);
				intent.setClassName(packageName, activityName);
			} else {
				final Intent launch = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (launch != null)
					intent = launch;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		final PendingIntent pendingIntent = PendingIntent.getActivity(context,
				0, intent, 0);

		final Notification notification = new NotificationCompat.Builder(
				context).setLargeIcon(largeIcon)
				.setSmallIcon(DrawableResourceIds.ic_stat_liberty)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(pendingIntent).setAutoCancel(true).build();

		final NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ids fall in 0 to 4999, so two notifications that draw the same id replace each other.
		mNotificationManager.notify(new Random().nextInt(5000), notification);
	}

}
