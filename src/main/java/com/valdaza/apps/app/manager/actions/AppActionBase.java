/*
 * Runs shared plumbing for app actions applied to a list of AppInfo entries. A subclass sets
 * actionType and calls showDialog, directly or through showDialogWithIcon. That opens a
 * cancelable, minimizable progress dialog, or an ongoing notification when in the background. The
 * subclass's worker thread then reports each step through showProgress. When the work ends,
 * onActionFinished records the outcome in the action database, closes the dialog and notification,
 * and broadcasts the result; showFinishedMessage then shows a completion notification or toast.
 * The canceled and minimized flags, the notification id and the dialog are shared across these
 * calls, and all notification work is posted to one static Handler.
 */
package com.valdaza.apps.app.manager.actions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.LayoutIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;
import com.jrummyapps.resources2.ResourceIds.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class AppActionBase {

	/**
	 * Invoked through notifyDoneListener at the very start of showDialog, before any dialog or
	 * notification appears.
	 */
	public interface OnActionDoneListener {
		public void onDone();
	}

	/**
	 * Invoked at the start of showFinishedMessage, before the stopped and canceled checks.
	 */
	public interface OnBeforeActionListener {
		public void onBeforeAction();
	}
	
	/**
	 * cancel() sets canceled and the move actions check it before each app. minimize() sets
	 * minimized, which moves progress into the status bar. stopped suppresses the dialogs,
	 * progress updates and finish messages in this class. The three preference flags are read once
	 * in the constructor.
	 */
	protected boolean canceled, minimized, stopped, inBackground,
			confirmBeforeAction, showProgressInStatusBar, 
			showNotificationWhenDone, saveToDatabase, hasRoot;
	
	/**
	 * notificationId stays -1 until showNotification picks a random non-negative id.
	 * onActionFinished uses it to decide whether a notification needs cancelling.
	 */
	protected int theme, notificationId = -1;
	/**
	 * Created once when the class initializes, so it is bound to the Looper of the thread that
	 * first loads AppActionBase. Every notification, toast and off-thread dismiss is posted to it.
	 */
	protected static final Handler handler = new Handler();
	protected NotificationManager notificationManager;
	protected Notification notification;
	protected RemoteViews notificationView;
	protected String currentActionName;
	protected OnBeforeActionListener beforeActionListener;
	protected OnActionDoneListener doneListener;
	protected ActionType actionType;
	protected SharedPreferences preferences;
	protected Context context;
	protected PackageManager packageManager;
	protected AppActionDatabase database;
	protected Resources resources;
	protected Dialog2 progressDialog;
	/**
	 * Holds the row id of this run's record, set by createActionRecord. While it stays -1,
	 * updateActionInDatabase writes nothing.
	 */
	private int actionId = -1;
	
	public enum ActionType {
		Freeze, Defrost, Backup, Uninstall, Clear_Data, Clear_Cache, 
		Move_To_External_Storage, Move_To_Internal_Storage,
		Convert_To_System_App, Convert_To_User_App, Kill, Force_Close,
		Fix_Permissions, Link_To_Google_Play, Break_Google_Play_Link,
		Install_Apk, Restore, Delete_Backup, Zipalign, Upload_To_Box,
		Force_Auto_Update
	}
	
	/**
	 * Each preference defaults to true and is read only here, so a setting changed later does not
	 * affect this instance. Root access is likewise checked once, at construction.
	 */
	public AppActionBase(Context context, int theme) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		saveToDatabase = preferences.getBoolean("save_app_actions_to_database",
				true);
		showProgressInStatusBar = preferences.getBoolean(
				"show_app_action_progress_in_status_bar_when_minimized", true);
		showNotificationWhenDone = preferences.getBoolean(
				"show_notification_when_completed_app_action", true);
		this.context = context;
		this.theme = theme;
		this.hasRoot = RootShell.hasRootAccess(this.context);
	}

	public Drawable getDrawable(int id) {
		return getResources().getDrawable(id);
	}
	
	/**
	 * Seven action types run without root and every other type returns true, including both
	 * storage moves. For example, Freeze gives true and Backup gives false.
	 */
	public boolean needsRoot(ActionType action) {
		switch (action) {
			case Backup:
			case Uninstall:
			case Delete_Backup:
			case Install_Apk:
			case Clear_Data:
			case Clear_Cache:
			case Force_Close:
				return false;
			default:
				return true;
		}
	}
	
	public AppActionBase setDoneListener(OnActionDoneListener listener) {
		doneListener = listener;
		return this;
	}
	
	public AppActionBase setConfirmBeforeAction(boolean confirm) {
		confirmBeforeAction = confirm;
		return this;
	}
	
	public String getFormattedString(int id, Object... format) {
		return context.getString(id, format);
	}
	
	void notifyDoneListener() {
		if (doneListener != null)
			doneListener.onDone();
	}
	
	protected void showDialogWithIcon(int msgId, int iconId,
			AppInfo[] apps) {
		showDialog(getString(msgId), getDrawable(iconId), apps);
	}

	protected void showProgressWithTitle(int msgId, String appName, int appNumber,
			AppInfo... apps) {
		showProgress(getString(msgId), appName, appNumber, apps);
	}
	
	/**
	 * A stopped action shows nothing and a canceled one shows a short toast. Otherwise the message
	 * becomes a completion notification when that preference is on and no dialog is showing, or a
	 * long toast whenever the dialog is still showing. With the preference off and no dialog
	 * showing, nothing appears.
	 */
	protected void showFinishedMessage(int message, AppInfo... apps) {
		if (beforeActionListener != null)
			beforeActionListener.onBeforeAction();
		if (!stopped) {
			if (!canceled) {
				// The message resource takes one format argument: the single app's label, or the
				// plural apps string when there are several apps.
				String msg = getFormattedString(message, getTargetName(apps));
				if (showNotificationWhenDone
						&& (progressDialog == null || !progressDialog.isShowing())) {
					cancelNotification();
					showCompletedNotification(msg, msg, getString(StringIds.nt_click_to_dismiss));
				} else if (progressDialog != null && progressDialog.isShowing()) {
					cancelNotification();
					CommonUtils.showLongToast(handler, context, msg);
				}
			} else
				CommonUtils.showShortToast(handler, context,
						getString(StringIds.tst_canceled_operation));
		}
	}

	/**
	 * progressDialog must already exist from a foreground showDialog call; in the background it
	 * stays null.
	 */
	protected void setDialogMessage(String appName) {
		progressDialog.setMessage(handler, appName);
	}
	
	/**
	 * Rebuilds the whole RemoteViews on the handler thread and notifies again under the same
	 * notificationId, so the existing ongoing notification is replaced rather than a second one
	 * added. The notification field must already be set by showNotification.
	 */
	protected void updateNotification(final String appName,
			final int max, final int cur) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				buildNotificationView(currentActionName, appName, max, cur);
				notification.contentView = notificationView;
				getNotificationManager().notify(notificationId, notification);
			}
			
		});
	}

	/**
	 * The percentage is floored: cur 3 of max 8 gives 0.375, shown as "37%" with count "3 / 8",
	 * and cur equal to max shows "100%".
	 */
	private void buildNotificationView(String title, String appName, int max,
			int cur) {
		double p = (double) cur / max;
		int v = (int) Math.floor(p * 100.0);
		notificationView = new RemoteViews(context.getPackageName(), 
				LayoutIds.app_ongoing_notification);
		notificationView
				.setImageViewResource(ViewIds.status_icon,
						DrawableIds.ic_stat_rom_toolbox);
		notificationView.setProgressBar(ViewIds.status_progress,
				max, cur, false);
		notificationView.setTextViewText(ViewIds.status_pbar_perc, v + "%");
		notificationView.setTextViewText(ViewIds.status_pbar_count,
				String.format("%d / %d", cur, max));
		notificationView.setTextViewText(ViewIds.status_pbar_msg,
				title);
		notificationView.setTextViewText(ViewIds.status_pbar_message, appName);
	}
	
	/**
	 * Builds the ongoing progress notification on the handler thread, using the number of apps as
	 * the progress maximum and a fresh id on each call.
	 */
	protected void showNotification(final String msg, final int cur,
			final AppInfo... apps) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// The id lies between 0 and Integer.MAX_VALUE minus one. updateNotification and
				// cancelNotification reuse it afterwards.
				notificationId = new Random().nextInt(Integer.MAX_VALUE);
				String appName = "";
				// showDialog passes cur 0, so apps[-1] throws ArrayIndexOutOfBoundsException,
				// which this catch handles as an IndexOutOfBoundsException, and the app name stays
				// empty.
				try {
					appName = apps[cur - 1].getLabel(getPackageManager());
				} catch (IndexOutOfBoundsException e) {}
				currentActionName = msg;
				buildNotificationView(currentActionName, appName, apps.length,
						cur);
				notification = new Notification(
						DrawableIds.ic_stat_rom_toolbox, currentActionName,
						System.currentTimeMillis());
				// NO_CLEAR stops the user from swiping the progress away. ONLY_ALERT_ONCE keeps
				// the repeated notify calls from alerting again.
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				notification.contentView = notificationView;
				notification.contentIntent = PendingIntent.getActivity(context, 0,
						new Intent(), 0x08000000);
				getNotificationManager().notify(notificationId, notification);
			}
		});
	}
	
	/**
	 * In the foreground, apps must be non-empty because apps[0] supplies the initial message. The
	 * dialog's progress maximum is apps.length.
	 */
	protected void showDialog(String msg, Drawable icon, AppInfo[] apps) {
		notifyDoneListener();
		if (!stopped) {
			if (inBackground)
				showNotification(msg, 0, apps);
			else {
				String appName = apps[0].getLabel(getPackageManager());
				progressDialog = new Dialog2.Builder(context, theme)
					.setIcon(icon)
					.setTitle(StringIds.please_wait)
					.setCancelable(false)
					.setProgress(apps.length, 0, appName)
					.setMessage(msg)
					.setNegativeButton(StringIds.db_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel only sets the flag and closes the dialog; the worker
									// notices the flag before its next app.
									AppActionBase.this.cancel();
								}
							})
					.setPositiveButton(StringIds.db_minimize,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// After minimizing, the next showProgress call creates the
									// status-bar notification if that preference is on.
									minimize();
								}
							}).show();
			}
		}
	}
	
	protected void showProgress(String msg, String appName, int cur,
			AppInfo... apps) {
		if (!stopped) {
			// After minimizing with status-bar progress on, the first call builds the notification
			// and later calls update it. In every other case the dialog message is updated.
			// In the background, showDialog has already posted the notification, so it is updated.
			if ((minimized && showProgressInStatusBar) || inBackground)
				if (notification == null && !inBackground)
					showNotification(msg, cur, apps);
				else
					updateNotification(appName, apps.length, cur);
			else
				setDialogMessage(appName);
		}
	}
	
	/**
	 * Opens, updates and closes the database on every call. Any failure is logged and swallowed,
	 * so the action itself carries on.
	 */
	protected void updateActionInDatabase(String action, String packages,
			String actionState) {
		if (actionId != -1)
			try {
				long time = new Date().getTime();
				AppActionDatabase mDatabase = getDatabase();
				mDatabase.open(false);
				mDatabase.updateAction(actionId, action,
						packages, actionState, time);
				mDatabase.close();
			} catch (Exception e) {
				Log.e("AppAction", 
						"Failed updating the action state in the actions database", e);
			}
	}
	
	/**
	 * Requires a non-empty apps array and a successes array at least as long. Packages are stored
	 * as semicolon-separated package:success:label entries, for example
	 * "a.b:true:Foo;c.d:false:Bar".
	 */
	protected void onActionFinished(boolean[] successes, AppInfo... apps) {
		if (saveToDatabase) {
			String state = canceled ? "canceled" : "completed";
			StringBuilder sb = new StringBuilder();
			sb.append(apps[0].packageName + ":" + successes[0] + ":" +
					apps[0].getLabel(getPackageManager()));
			for (int i = 1; i < apps.length; i++) {
				sb.append(";" + apps[i].packageName + ":"
						+ successes[i] + ":" + apps[i].getLabel(getPackageManager()));
			}
			updateActionInDatabase(actionType.toString(), sb.toString(), state);
		}
		if ((notification != null || notificationId != -1))
			cancelNotification();
		if (progressDialog != null && progressDialog.isShowing())
			dismissDialog();
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
		appList.addAll(Arrays.asList(apps));
		// The broadcast carries the action type both as a name string and as the enum, together
		// with the AppInfo list and the successes array.
		Intent done = new Intent();
		done.setAction("com.valdaza.apps.app.manager.action.FINISHED");
		done.putExtra("app_action_name", actionType.toString());
		done.putExtra("app_action_type", actionType);
		done.putParcelableArrayListExtra("appinfos", appList);
		done.putExtra("successes", successes);
		context.sendBroadcast(done);
	}
	
	/**
	 * Writes the record with every package marked false, which onActionFinished later overwrites.
	 * Returns false for a null or empty list or for any database exception.
	 */
	protected boolean createActionRecord(AppInfo[] apps, String state) {
		boolean success = true;
		if (apps == null || apps.length == 0)
			success = false;
		else {
			StringBuilder sb = new StringBuilder();
			sb.append(apps[0].packageName + ":false:" +
					apps[0].getLabel(getPackageManager()));
			for (int i = 1; i < apps.length; i++)
				sb.append(";" + apps[i].packageName + ":false:" +
						apps[i].getLabel(getPackageManager()));
			try {
				long time = new Date().getTime();
				AppActionDatabase mDatabase = getDatabase();
				mDatabase.open(false);
				mDatabase.insertAction(actionType.toString(),
						sb.toString(), "in_progress", time);
				// The id is read back from sqlite_sequence rather than taken from insertAction's
				// return value.
				actionId = mDatabase.getLastInsertId();
				mDatabase.close();
			} catch (Exception e) {
				Log.e("AppAction",
						"Failed creating action in app actions database", e);
				success = false;
			}
		}
		return success;
	}
	
	protected void recordActionStart(final AppInfo... apps) {
		if (saveToDatabase)
			recordInProgress(apps);
	}
	
	protected boolean recordInProgress(AppInfo[] apps) {
		return createActionRecord(apps, "in_progress");
	}
	
	/**
	 * One app gives its label; two or more give the_selected_apps string.
	 */
	protected String getAppName(AppInfo... apps) {
		String appName;
		if (apps.length == 1)
			appName = apps[0].getLabel(getPackageManager());
		else
			appName = getString(StringIds.the_selected_apps);
		return appName;
	}
	
	public AppActionDatabase getDatabase() {
		if (database == null)
			database = new AppActionDatabase(context);
		return database;
	}
	
	public PackageManager getPackageManager() {
		if (packageManager == null)
			packageManager = context.getPackageManager();
		return packageManager;
	}
	
	public Resources getResources() {
		if (resources == null)
			resources = context.getResources();
		return resources;
	}
	
	public boolean hasRoot() {
		return hasRoot;
	}

	public void cancel() {
		canceled = true;
		dismissDialog();
	}
	
	public void minimize() {
		minimized = true;
		dismissDialog();
	}
	
	/**
	 * When the static handler's Looper differs from the context's main Looper, the dismiss is
	 * posted to the handler; otherwise it runs on the calling thread. A null dialog is ignored in
	 * both paths.
	 */
	protected void dismissDialog() {
		if (handler.getLooper() != context.getMainLooper())
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if (progressDialog != null){
						progressDialog.dismiss();
					}
				}
			});
		else if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	public NotificationManager getNotificationManager() {
		if (notificationManager == null)
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		return notificationManager;
	}
	
	public String getString(int id) {
		return context.getString(id);
	}

	/**
	 * Makes the same choice as getAppName but falls back to the apps string; showFinishedMessage
	 * uses the result as its format argument.
	 */
	protected String getTargetName(AppInfo... apps) {
		String name;
		if (apps.length == 1)
			name = apps[0].getLabel(getPackageManager());
		else
			name = getString(StringIds.apps);
		return name;
	}
	
	protected void showRootRequiredDialog() {
		if (!inBackground && !stopped)
			new Dialog2.Builder(context, theme)
				.setIcon(DrawableIds.ic_action_gear)
				.setTitle(StringIds.dt_root_access)
				.setMessage(StringIds.dm_need_root_accesss)
				.setPositiveButton(StringIds.db_close, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Uses its own random id, so the completion notification appears beside the progress
	 * notification instead of replacing it. Auto-cancel removes it when tapped.
	 */
	protected void showCompletedNotification(final String title,
			final String ticker, final String notificationMessage) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				final int id = new Random().nextInt(Integer.MAX_VALUE);
				Intent intent = new Intent();
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT
								| PendingIntent.FLAG_ONE_SHOT);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context);
				builder.setSmallIcon(DrawableIds.ic_stat_rom_toolbox);
				builder.setWhen(System.currentTimeMillis());
				builder.setTicker(ticker);
				builder.setAutoCancel(true);
				builder.setContentTitle(title);
				builder.setContentText(notificationMessage);
				builder.setContentIntent(pendingIntent);
				Notification notification = builder.build();
				notificationManager.notify(id, notification);
			}
		});
	}
	
	/**
	 * Because the handler queue runs in order, this cancel runs after any notify already queued
	 * there under the same notificationId.
	 */
	protected void cancelNotification() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				getNotificationManager().cancel(notificationId);
			}
		});
	}
	
}
