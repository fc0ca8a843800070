/*
 * Posts Android status-bar notifications: one ongoing progress notification drawn from a custom
 * RemoteViews layout, and any number of one-off message notifications. Each public action is
 * queued on a shared static Handler, so the work runs on that Handler's thread in the order it was
 * posted. showProgress must run before updateProgress or updateByteProgress, because the updates
 * reuse the Notification object and title it stores. Each build writes a fresh RemoteViews into
 * the shared field, then the notification is posted again under this instance's id, which cancel
 * also uses.
 */
package com.valdaza.apps.app.manager.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.jrummyapps.library.resources.R;

import java.util.Random;

public class Notifier {
	private String title;
	private int notificationId;
	private int smallIcon;
	private int notificationIcon;
	private Bitmap icon;
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	private Context context;

	/**
	 * Created when the class initialises, so it binds to the Looper of the thread that first loads
	 * the class; every instance posts its work there.
	 */
	private static final Handler handler = new Handler();

	public Notifier(Context c) {
		notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Picked once per instance from 0 to Integer.MAX_VALUE - 1; the progress and cancel calls
		// all use it, so each update replaces this instance's progress notification instead of
		// adding a new one.
		notificationId = new Random().nextInt(Integer.MAX_VALUE);
		smallIcon = R.drawable.ic_stat_rom_toolbox;
		notificationIcon = R.drawable.ic_stat_rom_toolbox;
		context = c;
	}

	private void buildByteProgressView(final String title, String message, long maxBytes, long progressBytes) {
		// Clamping keeps the percentage at or below 100; for example, 1500 of 1000 bytes becomes
		// 1000 of 1000, which gives 100%.
		progressBytes = progressBytes > maxBytes ? maxBytes : progressBytes;
		// Floored, so 999 of 1000 bytes shows 99% and the bar only shows 100% when the transfer is
		// complete.
		int perc = (int) Math.floor((progressBytes / (double) maxBytes) * 100);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_ongoing_notification);
		if (icon != null) {
			remoteViews.setImageViewBitmap(R.id.status_icon, icon);
		} else {
			remoteViews.setImageViewResource(R.id.status_icon, smallIcon);
		}
		// The bar works in an int range of 0 to 100 rather than raw byte counts, which are longs.
		remoteViews.setProgressBar(R.id.status_progress, 100, perc, false);
		remoteViews.setTextViewText(R.id.status_pbar_perc, perc + "%");
		String byteCount, totalCount;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			totalCount = Formatter.formatFileSize(context, maxBytes);
			byteCount = Formatter.formatFileSize(context, progressBytes);
		} else {
			totalCount = Formatter.formatShortFileSize(context, maxBytes);
			byteCount = Formatter.formatShortFileSize(context, progressBytes);
		}
		// Shows formatted sizes as done/total, for example "250 KB/1.0 MB".
		remoteViews.setTextViewText(R.id.status_pbar_count, String.format("%s/%s", byteCount, totalCount));
		remoteViews.setTextViewText(R.id.status_pbar_msg, title);
		remoteViews.setTextViewText(R.id.status_pbar_message, message);
	}

	private void buildProgressView(final String title, String message, int max, int current) {
		// For example, 3 of 7 gives 42.86, which is floored to 42%. Here the bar itself uses the
		// raw max and current values.
		int perc = (int) Math.floor((current / (double) max) * 100);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_ongoing_notification);
		if (icon != null) {
			remoteViews.setImageViewBitmap(R.id.status_icon, icon);
		} else {
			remoteViews.setImageViewResource(R.id.status_icon, smallIcon);
		}
		remoteViews.setProgressBar(R.id.status_progress, max, current, false);
		remoteViews.setTextViewText(R.id.status_pbar_perc, perc + "%");
		remoteViews.setTextViewText(R.id.status_pbar_count, String.format("%d / %d", current, max));
		remoteViews.setTextViewText(R.id.status_pbar_msg, title);
		remoteViews.setTextViewText(R.id.status_pbar_message, message);
	}

	public Notifier setSmallIcon(int smallIcon) {
		this.smallIcon = smallIcon;
		return this;
	}

	public Notifier setIcon(Bitmap icon) {
		this.icon = icon;
		return this;
	}

	public void cancel() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				notificationManager.cancel(notificationId);
			}
		});
	}

	public void updateProgress(final String message, final int max, final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				buildProgressView(title, message, max, progress);
				// Only the content view is swapped; the flags, icon and intent set by showProgress
				// stay as they are.
				notification.contentView = remoteViews;
				notificationManager.notify(notificationId, notification);
			}
		});
	}

	public void updateByteProgress(final String message, final long maxBytes, final long progressBytes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				buildByteProgressView(title, message, maxBytes, progressBytes);
				notification.contentView = remoteViews;
				notificationManager.notify(notificationId, notification);
			}
		});
	}

	public void showProgress(final String title, final String message, final int max, final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Notifier.this.title = title;
				buildProgressView(Notifier.this.title, message, max, progress);
				notification = new Notification(notificationIcon, Notifier.this.title, System.currentTimeMillis());
				// The progress notification can't be removed with clear-all, so it stays until
				// cancel is called.
				notification.flags |= Notification.FLAG_NO_CLEAR;
				// Later notify calls under the same id update the notification without sounding,
				// vibrating or showing the ticker again.
				notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				notification.contentView = remoteViews;
				Intent notificationIntent = new Intent();
				notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notificationManager.notify(notificationId, notification);
			}
		});
	}

	public void showMessage(final String title, final String ticker, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A new random id for each message, so messages stack instead of replacing each
				// other or the progress notification.
				int mId = new Random().nextInt(Integer.MAX_VALUE);
				Intent notificationIntent = new Intent();
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setSmallIcon(R.drawable.ic_stat_rom_toolbox);
				mBuilder.setWhen(System.currentTimeMillis());
				mBuilder.setTicker(ticker);
				// Tapping the message dismisses it; its one-shot PendingIntent can fire only once
				// and replaces any earlier one with request code 0.
				mBuilder.setAutoCancel(true);
				mBuilder.setContentTitle(title);
				mBuilder.setContentText(message);
				mBuilder.setContentIntent(contentIntent);
				notificationManager.notify(mId, mBuilder.build());
			}
		});
	}

}
