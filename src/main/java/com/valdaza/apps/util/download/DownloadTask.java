/*
 * Configures and drives a queue of DownloadInfo items, and reports their state through a listener,
 * broadcasts, notifications, a progress dialog and an optional database. Callers chain the with...
 * and set... methods, which keep the first context given and switch on each channel, then call
 * start. start either passes a copy of the queue and settings to DownloadService or shows the
 * notification and dialog and runs a DownloadThread on this task. The notify... methods and
 * handleError update the database and the current item's inProgress flag on the calling thread.
 * They then post a runnable to the static handler, and that runnable reads this task's
 * package-private fields when it runs.
 */
package com.valdaza.apps.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.file.FileUtils;
import com.valdaza.apps.util.download.activities.CancelDownloadActivity;
import com.valdaza.apps.util.download.activities.ManageDownloadsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DownloadTask {

	/**
	 * Copied into maxRetries when each task is constructed, so a change affects only tasks created
	 * afterwards.
	 */
	public static int defaultMaxRetries = 80;
	public static int defaultConnectionTimeout = 10000;

	/**
	 * Created when the class is initialised, so it posts to the looper of the thread that first
	 * loads DownloadTask; listener and UI updates run there.
	 */
	protected static final Handler handler = new Handler();

	/**
	 * True from API 11. Tasks on older versions build notifications from RemoteViews instead of
	 * NotificationCompat.
	 */
	private static final boolean isHoneycomb = Build.VERSION.SDK_INT >= 11;
	static final String TAG = DownloadTask.class.getName();
	/**
	 * One buffer of 1,024,000 bytes per task.
	 */
	final byte[] buffer = new byte[1024000];
	static final List<DownloadTask> allDownloads = new ArrayList<DownloadTask>();

	/**
	 * Base id. The progress notification uses it as is, while the cancelled, finished and failed
	 * notifications use +1, +2 and +3, so each outcome has its own slot.
	 */
	private int notificationId;
	Context context;
	/**
	 * Item being worked on, read by every posted runnable. showProgressNotification and showDialog
	 * fall back to infos.get(0) while it is null.
	 */
	DownloadInfo currentInfo;
	private DownloadDatabase database;
	/**
	 * Row of the current item; meaningful only while inDatabase is true.
	 */
	private int dbRowId;
	/**
	 * The queue, filled by copying the constructor arguments, so later changes to a caller's list
	 * do not reach it.
	 */
	List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
	private Notification notification;
	CustomDialog progressDialog;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	DownloadStateListener listener;
	QueueListener callback;
	private Intent cancelIntent;
	private Intent finishIntent;
	private RemoteViews remoteViews;
	boolean succeeded;
	private boolean showMinimizeButton;
	private boolean showCancelButton;
	/**
	 * True once saveToDatabase found or inserted a row. The mark... methods leave the database
	 * alone otherwise.
	 */
	boolean inDatabase;
	private boolean useRemoteViews = !isHoneycomb;
	boolean showDialog;
	/**
	 * Set by withOptions; makes start hand the work to DownloadService instead of running a thread
	 * here.
	 */
	private boolean usesService;
	boolean sendBroadcasts = false;
	boolean storeInDatabase = false;
	/**
	 * Number of finished items. isComplete compares it with infos.size(), and the notification
	 * shows it as the n in (n/total).
	 */
	int completedCount = 0;
	int connectionTimeout = defaultConnectionTimeout;
	int maxRetries = defaultMaxRetries;
	boolean showNotificationProgress = false;

	public DownloadTask(ArrayList<DownloadInfo> infos) {
		this.infos.addAll(infos);
	}

	/**
	 * Arrays.asList resolves to the List overload, which copies the items; calling with no
	 * arguments gives an empty queue.
	 */
	public DownloadTask(DownloadInfo... infos) {
		this(Arrays.asList(infos));
	}

	public DownloadTask(List<DownloadInfo> infos) {
		this.infos.addAll(infos);
	}

	public DownloadTask(String name, String url) {
		this(new DownloadInfo(name, url));
	}

	public DownloadTask(String name, String url, String path, String md5) {
		this(new DownloadInfo(name, url, path, md5));
	}

	/**
	 * Builds one item per URL, with names, paths and MD5s as optional parallel arrays. A null
	 * array, or one shorter than urls, gives null at the missing positions; for example, 3 URLs
	 * with 2 paths give the third item a null path.
	 */
	public DownloadTask(String[] fileNames, String[] urls, String[] paths,
			String[] md5s) {
		if (urls == null) {
			throw new IllegalArgumentException("Array of URLs cannot be null");
		}
		for (int i = 0; i < urls.length; i++) {
			String url = urls[i];
			String name = fileNames != null && i < fileNames.length ? fileNames[i] : null;
			String path = paths != null && i < paths.length ? paths[i] : null;
			String md5 = md5s != null && i < md5s.length ? md5s[i] : null;
			infos.add(new DownloadInfo(name, url, path, md5));
		}
	}

	/**
	 * Sets inProgress before posting, so the started runnable already sees the flag.
	 */
	final void notifyStarted() {
		this.setInProgress(true);
		handler.post(new DownloadStartedTask(this));
	}

	/**
	 * Records CANCELLED and clears inProgress on the calling thread, then posts the listener and
	 * UI work.
	 */
	final void notifyCancelled() {
		markCancelledInDatabase();
		setInProgress(false);
		handler.post(new DownloadCancelledTask(this));
	}

	/**
	 * Posts one runnable per call. Each runnable reads currentInfo.progress when it runs, not when
	 * it was posted.
	 */
	final void notifyUpdated() {
		handler.post(new DownloadUpdatedTask(this));
	}

	/**
	 * Service mode: the queue and the settings travel as intent extras, but the dialog and the
	 * listener do not, so they have no effect here. The queue is copied into an ArrayList because
	 * that concrete type is what the extra takes.
	 */
	private void startService() {
		ArrayList<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		infos.addAll(this.infos);
		Intent service = new Intent(context, DownloadService.class);
		service.putExtra("com.valdaza.apps.EXTRA_DOWNLOAD_LIST", infos);
		service.putExtra("com.valdaza.apps.CANCEL_DOWNLOAD_INTENT", cancelIntent);
		service.putExtra("com.valdaza.apps.FINISH_DOWNLOAD_INTENT", finishIntent);
		service.putExtra("com.valdaza.apps.CONNECTION_TIMEOUT", connectionTimeout);
		service.putExtra("com.valdaza.apps.MAX_RETRIES", maxRetries);
		service.putExtra("com.valdaza.apps.SEND_BROADCASTS", sendBroadcasts);
		service.putExtra("com.valdaza.apps.SHOW_NOTIFICATION_PROGRESS", showNotificationProgress);
		service.putExtra("com.valdaza.apps.STORE_IN_DATABASE", storeInDatabase);
		context.startService(service);
	}

	void showFailureNotification(DownloadInfo info) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		String contentInfo = info.getHost().replaceFirst("www\\.", "");
		// A host longer than 20 characters is cut to 17 plus "...". For example, a 25-character
		// host shows its first 17 characters followed by the dots, 20 in all.
		if (contentInfo != null && contentInfo.length() > 20) {
			contentInfo = contentInfo.substring(0, 17).concat("...");
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(DrawableResources.ic_stat_alert)
			.setContentTitle(info.getName())
			.setContentIntent(pendingIntent)
			.setContentText(context.getString(ResourceIds.download_failed))
			.setContentInfo(contentInfo);
		builder.setLights(0xff0099cc, 300, 400);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		notificationManager.notify(notificationId + 3, builder.build());
	}

	private void setInProgress(boolean isInProgress) {
		if (currentInfo != null) {
			currentInfo.inProgress = isInProgress;
		}
	}

	/**
	 * Linear search of allDownloads; returns the first task with that id, or null if none has it.
	 */
	public static DownloadTask findByNotificationId(int notificationId) {
		for (DownloadTask task : allDownloads) {
			if (task.notificationId == notificationId) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Marks the row FAILED if it is tracked, then clears inProgress. It passes the info as it is
	 * now to the posted runnable.
	 */
	void handleError(int errorCode) {
		Log.d(TAG, "Error downloading " + currentInfo.url + " (error #"
				+ errorCode + ")");
		markFailedInDatabase();
		setInProgress(false);
		handler.post(new DownloadErrorTask(this, errorCode, currentInfo));
	}

	public static List<DownloadTask> getDownloads() {
		return allDownloads;
	}

	/**
	 * Upserts the current item as DOWNLOADING. The first stored row whose URL and path both match
	 * is updated; otherwise a new row is inserted and its id read back. Any exception leaves
	 * inDatabase false, so later status changes skip the database.
	 */
	final void saveToDatabase() {
		int id = -1;
		for (CompletedDownload dl : DownloadDatabase.getDownloads(database, null)) {
			if (dl.url.equals(currentInfo.url) && dl.path.equals(currentInfo.path)) {
				id = dl.id;
				break;
			}
		}
		try {
			database.open(false);
			if (id != -1) {
				database.updateDownload(id, currentInfo.getName(), currentInfo.url,
						currentInfo.path, "DOWNLOADING", false, currentInfo.length,
						currentInfo.startTime, currentInfo.endTime);
				inDatabase = true;
				dbRowId = id;
			} else {
				// Use insert method to add row to database
				database.insertDownload(currentInfo.getName(), currentInfo.url,
						currentInfo.path, "DOWNLOADING", false, currentInfo.length,
						currentInfo.startTime, currentInfo.endTime);
				inDatabase = true;
				// Get row id value
				dbRowId = database.getLastInsertId();
			}
		} catch (Exception ignored) {
			inDatabase = false;
		} finally {
			// In finally, so the database is closed whether the write succeeded or threw.
			database.close();
		}
	}

	/**
	 * Acts only when storage is on and a row exists; exceptions are swallowed so the error report
	 * still goes out.
	 */
	private void markFailedInDatabase() {
		if (storeInDatabase && inDatabase) {
			try {
				database.open(false);
				database.setStatus(dbRowId, "FAILED");
				database.close();
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Marks the row FINISHED and copies endTime and length from the current item. It runs whatever
	 * the outcome, and exceptions are swallowed.
	 */
	private void markFinishedInDatabase() {
		if (storeInDatabase && inDatabase) {
			try {
				database.open(false);
				database.setStatus(dbRowId, "FINISHED");
				database.updateColumn(dbRowId, "end_time", currentInfo.endTime);
				database.updateColumn(dbRowId, "length", currentInfo.length);
				database.close();
			} catch (Exception ignored) {}
		}
	}

	private void markCancelledInDatabase() {
		if (inDatabase) {
			database.open(false);
			database.setStatus(dbRowId, "CANCELLED");
			database.close();
		}
	}

	/**
	 * Creates the ongoing progress notification under notificationId; tapping it opens the cancel
	 * intent. It must run before updateProgressNotification and updateNotificationProgress. In
	 * RemoteViews mode those two reuse the notification object created here.
	 */
	final void showProgressNotification() {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
				getCancelIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		String name = context.getString(ResourceIds.download_in_progress) +
				(getDownloadCount() > 1 ? " (1/" + getDownloadCount() + ")" : "");
		DownloadInfo info = currentInfo == null ? infos.get(0) : currentInfo;
		if (useRemoteViews) {
			remoteViews = new RemoteViews(context.getPackageName(),
					LayoutIds.rummy__download_notification);
			remoteViews.setImageViewResource(ViewIds.notif_icon,
					android.R.drawable.stat_sys_download);
			remoteViews.setProgressBar(ViewIds.notif_progress, 100, info.progress, false);
			remoteViews.setTextViewText(ViewIds.notif_msg, info.getName());
			remoteViews.setTextViewText(ViewIds.notif_msg_right, "--");
			remoteViews.setTextViewText(ViewIds.notif_time, "--");
			remoteViews.setTextViewText(ViewIds.notif_small_msg, name);
			notification = new Notification(
					android.R.drawable.stat_sys_download, name,
					System.currentTimeMillis());
			// FLAG_NO_CLEAR stops the user from swiping it away while the download runs.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.contentView = remoteViews;
			notification.contentIntent = pendingIntent;
			notificationManager.notify(notificationId, notification);
		} else {
			// The bar stays indeterminate until updateNotificationProgress sets a real value.
			notificationBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(info.getName())
				.setOngoing(true)
				.setContentIntent(pendingIntent)
				.setContentText(name)
				.setContentInfo(context.getString(ResourceIds.please_wait))
				.setProgress(100, info.progress, true);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Resets the notification for a new item: 0% progress, the item's name and a (completed/total)
	 * counter. A new RemoteViews is assigned as contentView, replacing the previous one.
	 */
	final void updateProgressNotification() {
		if (useRemoteViews) {
			remoteViews = new RemoteViews(context.getPackageName(),
					LayoutIds.rummy__download_notification);
			remoteViews.setProgressBar(ViewIds.notif_progress, 100, 0, false);
			remoteViews.setTextViewText(ViewIds.notif_msg, currentInfo.getName());
			remoteViews.setTextViewText(ViewIds.notif_time, "0%");
			remoteViews.setTextViewText(ViewIds.notif_small_msg,
					context.getString(ResourceIds.download_in_progress) +
					(this.infos.size() > 1 ? " (" + completedCount + "/" + this.infos.size() + ")" : ""));
			notification.contentView = remoteViews;
			notificationManager.notify(notificationId, notification);
		} else {
			notificationBuilder.setProgress(100, 0, true);
			notificationBuilder.setContentTitle(currentInfo.getName());
			notificationBuilder.setContentText(context.getString(ResourceIds.download_in_progress) +
					(this.infos.size() > 1 ? " (" + completedCount + "/" + this.infos.size() + ")" : ""));
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Pushes currentInfo.progress, drawn against a maximum of 100, and its texts into the existing
	 * notification. In the builder path this also makes the bar determinate.
	 */
	final void updateNotificationProgress() {
		if (useRemoteViews) {
			remoteViews = new RemoteViews(context.getPackageName(),
					LayoutIds.rummy__download_notification);
			remoteViews.setProgressBar(ViewIds.notif_progress, 100, currentInfo.progress, false);
			remoteViews.setTextViewText(ViewIds.notif_time, currentInfo.getPercentText());
			remoteViews.setTextViewText(ViewIds.notif_msg_right, currentInfo.getProgressText());
			notification.contentView = remoteViews;
			notificationManager.notify(notificationId, notification);
		} else {
			notificationBuilder.setProgress(100, currentInfo.progress, false);
			notificationBuilder.setContentInfo(currentInfo.getProgressText());
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Uses notificationId + 2, so it survives cancelNotification. It is titled with the first item
	 * and always shows total/total, for example 3/3.
	 */
	final void showFinishedNotification() {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				getFinishIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(android.R.drawable.stat_sys_download_done)
			.setContentTitle(infos.get(0).getName())
			.setContentIntent(pendingIntent)
			.setContentText(context.getString(ResourceIds.download_finished))
			.setContentInfo(getDownloadCount() + "/" + getDownloadCount());
		builder.setLights(0xff0099cc, 300, 400);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		notificationManager.notify(notificationId + 2, builder.build());
	}

	final void showCancelledNotification() {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(android.R.drawable.stat_sys_download_done)
			.setContentTitle(currentInfo.getName())
			.setContentIntent(pendingIntent)
			.setContentText(context.getString(ResourceIds.cancelled_download))
			.setContentInfo(currentInfo.getHost());
		builder.setLights(0xff0099cc, 300, 400);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		notificationManager.notify(notificationId + 1, builder.build());
	}

	/**
	 * Builds the tap action for the finished notification once, unless the caller supplied one.
	 * For a single file it is a VIEW intent on a FileProvider URI with the file's MIME type. If no
	 * activity can handle that intent, or there are several items, it opens the manage-downloads
	 * screen when storage is on and an empty intent otherwise.
	 */
	private Intent getFinishIntent() {
		if (finishIntent == null) {
			if (infos.size() == 1) {
				String filePath = infos.get(0).path;
				File file = new File(filePath);
				// Null when the extension is unknown.
				String mimeType = android.webkit.MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(
								FileUtils.getExtension(file.getName()));
				finishIntent = new Intent(Intent.ACTION_VIEW);
				// A content URI of the app's FileProvider: a file URI in the notification's
				// PendingIntent throws on Android 7 and later.
				finishIntent.setDataAndType(FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".provider", file),
						mimeType);
				// Lets the viewing app read the content URI. The authority, package name plus
				// ".provider", must match a FileProvider the app declares, or getUriForFile throws
				// IllegalArgumentException.
				finishIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if (context.getPackageManager()
						.queryIntentActivities(finishIntent, 0).size() == 0) {
					if (storeInDatabase) {
						finishIntent = new Intent(context,
								ManageDownloadsActivity.class);
					} else {
						finishIntent = new Intent();
					}
				}
			} else if (storeInDatabase) {
				finishIntent = new Intent(context,
						ManageDownloadsActivity.class);
			} else {
				finishIntent = new Intent();
			}
		}
		return finishIntent;
	}

	/**
	 * Built once, unless the caller supplied one. It opens CancelDownloadActivity with the
	 * notification id and a copy of the queue, so that activity can look the task up through
	 * findByNotificationId.
	 */
	private Intent getCancelIntent() {
		if (cancelIntent == null) {
			ArrayList<DownloadInfo> infos = new ArrayList<DownloadInfo>();
			infos.addAll(this.infos);
			cancelIntent = new Intent(context, CancelDownloadActivity.class);
			cancelIntent.putExtra("com.valdaza.apps.NOTIFICATION_ID", notificationId);
			cancelIntent.putParcelableArrayListExtra("com.valdaza.apps.DOWNLOAD_LIST", infos);
		}
		return cancelIntent;
	}

	/**
	 * Needs progressDialog from showDialog. Progress is on the same 0 to 100 scale as the
	 * notification.
	 */
	final void updateDialogProgress() {
		progressDialog.updateProgressWithMessage(100, currentInfo.progress, currentInfo.getProgressText());
		progressDialog.getHorizontalProgress().setProgress(currentInfo.progress);
	}

	/**
	 * Resets the dialog for a new item. It depends on showDialog having built progressDialog,
	 * which start does only outside service mode.
	 */
	final void initDialog() {
		progressDialog.getParams().setProgress(100, 0, currentInfo.getProgressText());
		progressDialog.applyParams();
		progressDialog.getIndeterminateMessage().setText(context.getString(ResourceIds.downloading_file, currentInfo.getName()));
	}

	/**
	 * The database is marked FINISHED regardless of the outcome. succeeded is true only when
	 * completedCount equals the item count, so 2 of 3 gives false, and the posted runnable then
	 * leaves the notification and dialog open.
	 */
	final void notifyFinished() {
		succeeded = isComplete();
		markFinishedInDatabase();
		setInProgress(false);
		handler.post(new DownloadFinishedTask(this));
	}

	public DownloadInfo getCurrentInfo() {
		return currentInfo;
	}

	public DownloadTask setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
		return this;
	}

	public DownloadTask withContext(Context context) {
		return withNotificationIntents(context, null, null);
	}

	public DownloadTask withNotificationIntents(Context context, Intent finish,
			Intent cancel) {
		// Random id in [0, Integer.MAX_VALUE), so that separate tasks are unlikely to share
		// notification slots.
		int notificationId = new Random().nextInt(Integer.MAX_VALUE);
		return withNotification(context, finish, cancel, notificationId);
	}

	/**
	 * Turns on notification progress and stores the caller's intents; null intents are built
	 * lazily later. The first context given to any with... method is kept, and the context passed
	 * here is used only to get the notification service and the builder.
	 */
	public DownloadTask withNotification(Context context, Intent finish,
			Intent cancel, int notificationId) {
		if (this.context == null) {
			this.context = context;
		}
		this.showNotificationProgress = true;
		this.cancelIntent = cancel;
		this.finishIntent = finish;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notificationBuilder = new NotificationCompat.Builder(
				context);
		this.notificationId = notificationId;
		return this;
	}

	/**
	 * Only records options. showDialog builds the dialog when start runs without the service.
	 */
	public DownloadTask withDialog(Context context, boolean showMinimize,
			boolean showCancel) {
		this.showDialog = true;
		if (this.context == null) {
			this.context = context;
		}
		this.showMinimizeButton = showMinimize;
		this.showCancelButton = showCancel;
		return this;
	}

	/**
	 * Switches start to service mode and overwrites the notification, broadcast and storage flags,
	 * including any that withNotification or withDatabase set earlier.
	 */
	public DownloadTask withOptions(Context context, boolean showNotifications,
			boolean sendBroadcasts, boolean storeInDatabase) {
		this.usesService = true;
		if (this.context == null) {
			this.context = context;
		}
		this.showNotificationProgress = showNotifications;
		this.sendBroadcasts = sendBroadcasts;
		this.storeInDatabase = storeInDatabase;
		return this;
	}

	public DownloadTask setFinishIntent(Intent finishIntent) {
		this.finishIntent = finishIntent;
		return this;
	}

	public DownloadTask withDatabase(DownloadDatabase dlRecords) {
		storeInDatabase = true;
		database = dlRecords;
		return this;
	}

	/**
	 * One listener per task; a second call throws instead of replacing the first.
	 */
	public DownloadTask setListener(DownloadStateListener downloadListener) {
		if (listener != null) {
			throw new IllegalStateException("Listener already set.");
		}
		listener = downloadListener;
		return this;
	}

	public int getCompletedCount() {
		return completedCount;
	}

	public DownloadTask setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
		return this;
	}

	public DownloadTask withCancellableDialog(Context context) {
		return withDialog(context, true, true);
	}

	public int getDownloadCount() {
		return infos.size();
	}

	public DownloadTask withBroadcasts(Context context) {
		this.sendBroadcasts = true;
		if (this.context == null) {
			this.context = context;
		}
		return this;
	}

	public DownloadTask withDatabase(Context context) {
		return withDatabase(new DownloadDatabase(context));
	}

	/**
	 * Sets only the current item's cancelled flag, with no notification or database change. It
	 * requires a current item.
	 */
	public void markCurrentCompleted() {
		currentInfo.cancelled = true;
	}

	public DownloadTask withBroadcastsAndDatabase(Context context) {
		return withOptions(context, true, true, true);
	}

	/**
	 * Also true for an empty queue, since 0 equals 0.
	 */
	public boolean isComplete() {
		return getCompletedCount() == getDownloadCount();
	}

	/**
	 * Removes only the progress notification; the outcome notifications have other ids.
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}

	/**
	 * Builds and shows a non-cancelable dialog for the current or first item, with Cancel as the
	 * positive button and Minimize as the negative one when enabled. start calls it on the calling
	 * thread before the download thread begins.
	 */
	public void showDialog() {
		DownloadInfo info = currentInfo == null ? infos.get(0) : currentInfo;
		DialogBuilder builder = new DialogBuilder(context)
				.setCancelable(false)
				.setTitle(ResourceIds.please_wait)
				.setIconFromResource(DrawableResources.ic_action_download)
				.setDescription(info.getName())
				.setInputText("Connecting...");
		if (showCancelButton) {
			builder.setPositiveButton(ResourceIds.db_cancel,
					new CancelClickListener(this));
		}
		if (showMinimizeButton) {
			builder.setNegativeButton(ResourceIds.minimize,
					new MinimizeClickListener(this));
		}
		progressDialog = builder.build();
		if (Build.VERSION.SDK_INT >= 8) {
			progressDialog.getTitleIcon().setColorFilter(0xff0099cc);
		}
		progressDialog.show();
	}

	/**
	 * In service mode only the service is started. Otherwise the notification and dialog appear on
	 * the calling thread before DownloadThread takes over.
	 */
	public void start() {
		if (usesService) {
			startService();
		} else {
			if (showNotificationProgress) {
				// Initiate download notification
				showProgressNotification();
			}
			if (showDialog) {
				showDialog();
			}
			Thread downloadThread = new DownloadThread(this);
			downloadThread.start();
		}
	}

}
