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
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class AppAction {

	public static final String KEY_APPS = "appinfos";
	public static final String KEY_SUCCESSES = "successes";
	public static final String KEY_ACTION_NAME = "app_action_name";
	public static final String KEY_ACTION_TYPE = "app_action_type";
	
	public static final String ACTION_FINISHED = "com.valdaza.apps.app.manager.action.FINISHED";

	public static final String PREF_SHOW_PROGRESS_WHEN_MINIMIZED = "show_app_action_progress_in_status_bar_when_minimized";
	public static final String PREF_SHOW_NOTIFICATION_WHEN_COMPLETED = "show_notification_when_completed_app_action";
	public static final String PREF_SAVE_ACTION_TO_DATABASE = "save_app_actions_to_database";

	protected static final String TAG = "AppAction";

	protected Context mContext;
	protected Resources mResources;
	protected PackageManager mPackageManager;
	protected SharedPreferences mSharedPrefs;

	protected boolean mIsRooted;
	protected boolean mCanceled;
	protected boolean mMinimizeProgress;

	protected boolean mOnlyUseStatusBarProgress;
	protected boolean mShowProgressWhenMinimized;
	protected boolean mShowNotificationWhenComplete;
	protected boolean mSaveActionToDatabase;
	protected boolean mShowConfirmDialog;
	protected boolean mShowNoProgress;

	/**
	 * Shared by every instance. All notification work and toasts are posted through it, so they
	 * run in the order they were posted.
	 */
	protected static final Handler mHandler = new Handler();

	protected EasyDialog mProgressDialog;
	protected NotificationManager mNotificationManager;
	protected NotificationCompat.Builder mNotifyBuilder;
	protected int mNotificationId = -1;

	private int mDatabaseRowId = -1;
	protected AppActionsDatabase mActionsDatabase;
	
	protected Action mAction;

	protected OnProgressStartListener mOnProgressStartListener;
	protected OnFinishedListener mOnFinishedListener;
	protected int mThemeId;

	// Status bar progress
	protected Notification mOngoingNotification;
	protected RemoteViews remoteView;
	protected String mStatusMessage;

	// Just for logging action results
	protected final static String LOG_CANCELED_OPERATION = "Canceled %s action on app #%d of %d (%s)";
	protected final static String LOG_FAILED_OPERATION = "Failed to %s %s";

	/**
	 * Initialize the default variables.
	 * 
	 * @param context
	 *            The current context
	 */
	public AppAction(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	/**
	 * Initialize the default variables.
	 * 
	 * @param context
	 *            The current context
	 * @param themeResId
	 *            The theme resource id
	 */
	public AppAction(Context context, int themeResId) {
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// All three preferences default to true when never set. The setters below override them
		// for this instance only.
		mSaveActionToDatabase = mSharedPrefs.getBoolean(PREF_SAVE_ACTION_TO_DATABASE, true);
		mShowProgressWhenMinimized = mSharedPrefs.getBoolean(PREF_SHOW_PROGRESS_WHEN_MINIMIZED, true);
		mShowNotificationWhenComplete = mSharedPrefs.getBoolean(PREF_SHOW_NOTIFICATION_WHEN_COMPLETED, true); 

		mContext = context;
		mThemeId = themeResId;

		mIsRooted = Root.isRooted(context);
	}

	public AppAction setOnFinishedListener(OnFinishedListener onFinishedListener) {
		mOnFinishedListener = onFinishedListener;
		return this;
	}

	public AppAction setOnProgressStartListener(
			OnProgressStartListener onProgressStartListener) {
		mOnProgressStartListener = onProgressStartListener;
		return this;
	}

	/**
	 * Sets whether to show a confirmation dialog or not. This should be set
	 * before starting the progress. Default value is false for instances of this
	 * class.
	 * 
	 * @param show
	 *            true to show a confirmation dialog; false to automatically
	 *            start top progress.
	 */
	public AppAction setShowConfirmDialog(boolean show) {
		mShowConfirmDialog = show;
		return this;
	}

	/**
	 * Sets whether to show a progress dialog or not. This should be set before
	 * the run() method. Default value is false for instances of this class
	 * 
	 * @param show
	 *            true to not show progress dialog; false to show normal
	 *            progress.
	 */
	public AppAction setShowNoProgress(boolean show) {
		mShowNoProgress = show;
		return this;
	}

	/**
	 * Make this operation use a status bar progress instead of the traditional
	 * progress dialog. For best results, this should be set before the run()
	 * method. Note that calling this will force the action to not show a
	 * confirmation dialog and to automatically minimize its progress.
	 * 
	 * @param toggle
	 *            true to make this operation use the status bar progress;
	 *            otherwise false
	 */
	public AppAction setOnlyUseStatusBarProgress(boolean toggle) {
		// Forces the confirmation dialog off and the minimized/status-bar path on, whatever toggle
		// is. With mMinimizeProgress set, onUpdateProgress always updates the notification and
		// never the dialog.
		mOnlyUseStatusBarProgress = toggle;
		mShowConfirmDialog = false;
		mMinimizeProgress = true;
		mShowProgressWhenMinimized = true;
		return this;
	}

	void notifyProgressStarted() {
		OnProgressStartListener listener = mOnProgressStartListener;
		if (listener != null) {
			listener.onStart();
		}
	}

	/**
	 * Sets whether to save this app action to a database. Default is set to
	 * true. Note that this operation will only be saved when the action is run.
	 * 
	 * @param save
	 *            true to save this operation to a database; otherwise false.
	 */
	public void setSaveActionToDatabase(boolean save) {
		mSaveActionToDatabase = save;
	}

	/**
	 * Cancel any active progress.
	 */
	public void cancel() {
		// Nothing here clears mCanceled, so after cancel() the instance keeps reporting the action
		// as canceled.
		mCanceled = true;
		dismissProgress();
	}

	/**
	 * Minimize any active progress. Using this method is the same as pressing
	 * the minimize button on the progress dialog.
	 */
	public void minimizeProgress() {
		mMinimizeProgress = true;
		dismissProgress();
	}

	/**
	 * Start a progress task.
	 * 
	 * @param messageResId
	 *            The progress message string resource id
	 * @param iconResId
	 *            The progress dialog icon resource id
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void startProgress(int messageResId, int iconResId,
			AppInfo[] apps) {
		startProgress(getString(messageResId), getDrawable(iconResId), apps);
	}

	/**
	 * Start a progress task.
	 * 
	 * @param message
	 *            The progress message
	 * @param iconResId
	 *            The progress dialog icon resource id
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void startProgress(String message, int iconResId, AppInfo[] apps) {
		startProgress(message, getDrawable(iconResId), apps);
	}

	/**
	 * Start a progress task.
	 * 
	 * @param message
	 *            The progress message
	 * @param icon
	 *            The progress dialog icon
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void startProgress(String message, Drawable icon, AppInfo[] apps) {
		// The start listener is called even when mShowNoProgress hides all progress.
		notifyProgressStarted();

		if (mShowNoProgress) {
			// No progress should be shown
			return;
		}

		if (mOnlyUseStatusBarProgress) {
			startOngoingNotification(message, 0, apps);
		} else {
			// The dialog path needs a non-empty apps array. Its progress bar runs from 0 to
			// apps.length.
			final String appName = apps[0].getAppName(getPackageManager());
			mProgressDialog = new EasyDialog.Builder(mContext, mThemeId)
					.setIcon(icon)
					.setTitle(R.string.please_wait)
					.setCancelable(false).setHorizontalProgress(apps.length, 0, appName)
					.setIndeterminateProgress(message)
					.setNegativeButton(R.string.db_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									cancel();
								}
							})
					.setPositiveButton(R.string.db_minimize,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									minimizeProgress();
								}
							}).show();
		}
	}

	/**
	 * Dismiss any active progress displayed by this action.
	 */
	protected void dismissProgress() {
		// mHandler is static and bound to the looper of the thread that first initialized this
		// class. A dialog may only be dismissed on the main thread, so the dismiss is posted when
		// the two loopers differ.
		if (mHandler.getLooper() != mContext.getMainLooper()) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
				}
			});
			return;
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Increment a progress dialog's progress.
	 */
	protected void incrementProgress() {
		mProgressDialog.incrementProgress(mHandler);
	}

	/**
	 * Increment a progress dialog's progress and set a new progress dialog
	 * message.
	 */
	protected void incrementProgress(String message) {
		mProgressDialog.incrementProgress(mHandler, message);
	}

	/**
	 * Inform the user that the current action can't be performed due to lack of
	 * root access.
	 */
	protected void showNeedRootAccessDialog() {
		if (!mOnlyUseStatusBarProgress && !mShowNoProgress) {
			new EasyDialog.Builder(mContext, mThemeId)
					.setIcon(R.drawable.ic_action_gear)
					.setTitle(R.string.dt_root_access)
					.setMessage(R.string.dm_need_root_accesss)
					.setPositiveButton(R.string.db_close,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
					}).show();
		}
	}

	/**
	 * Callback method for before the app action is started. Subclasses should
	 * call this method before performing any actions.
	 * 
	 * @param apps
	 *            The apps affected by the action.
	 */
	protected void onBeforeAction(AppInfo... apps) {
		if (mSaveActionToDatabase) {
			saveActionToDatabase(apps);
		}
	}

	/**
	 * Callback method for after the app action has finished. Subclasses should
	 * call this method after performing any actions.
	 * 
	 * @param successes
	 *            array of results from the affected apps (true for successful,
	 *            false for failed)
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void onAfterAction(boolean[] successes, AppInfo... apps) {
		if (mSaveActionToDatabase) {
			String state = mCanceled ? "canceled" : "completed";
			
			StringBuilder details = new StringBuilder();
			// Builds "package:result:name" entries joined by ";", for example
			// "a.b:true:Foo;c.d:false:Bar". This needs at least one app, and successes must be at
			// least as long as apps.
			details.append(apps[0].packageName + ":" + successes[0] + ":" + apps[0].getAppName(getPackageManager()));
			for (int i = 1; i < apps.length; i++) {
				details.append(";" + apps[i].packageName + ":" + successes[i] + ":" + apps[i].getAppName(getPackageManager()));
			}
			
			// Only updates the row created in onBeforeAction. If that insert failed,
			// mDatabaseRowId is still -1 and nothing is written.
			updateActionInDatabase(mAction.toString(), details.toString(), state);
		}

		if (mOngoingNotification != null || mNotificationId != -1) {
			dismissOngoingNotification();
		}

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			dismissProgress();
		}

		ArrayList<AppInfo> array = new ArrayList<AppInfo>();
		array.addAll(Arrays.asList(apps));

		Intent i = new Intent();
		i.setAction(ACTION_FINISHED);
		i.putExtra(KEY_ACTION_NAME, mAction.toString());
		// Action is an enum, so it goes into the intent as a Serializable. Its toString() name is
		// also the value stored in the database, so renaming a constant changes the stored and
		// broadcast names.
		i.putExtra(KEY_ACTION_TYPE, mAction);
		// putParcelableArrayListExtra only accepts Parcelable elements, so AppInfo must stay
		// Parcelable.
		i.putParcelableArrayListExtra(KEY_APPS, array);
		i.putExtra(KEY_SUCCESSES, successes);
		mContext.sendBroadcast(i);
	}

	/**
	 * Updates the progress dialog or ongoing notification progress. Note that
	 * this won't update a displayed progress dialog if mShowNoProgress is true.
	 * 
	 * @param titleResId
	 *            Status bar title string resource
	 * @param message
	 *            Status bar message
	 * @param progress
	 *            The progress count
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void onUpdateProgress(int titleResId, String message,
			int progress, AppInfo... apps) {
		onUpdateProgress(getString(titleResId), message, progress, apps);
	}

	/**
	 * Updates the progress dialog or ongoing notification progress. Note that
	 * this won't update a displayed progress dialog if mShowNoProgress is true.
	 * 
	 * @param title
	 *            Status bar title
	 * @param message
	 *            Status bar message
	 * @param progress
	 *            The progress count
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void onUpdateProgress(String title, String message,
			int progress, AppInfo... apps) {
		if (mShowNoProgress) {
			return;
		}

		if (mMinimizeProgress && mShowProgressWhenMinimized) {
			// When progress is first minimized, a new notification is started with the title.
			// After that, only the message and counts change.
			if (mOngoingNotification == null) {
				startOngoingNotification(title, progress, apps);
			} else {
				updateOngoingNotification(message, apps.length, progress);
			}
		} else {
			// Needs mProgressDialog, which exists only if startProgress took the dialog path.
			incrementProgress(message);
		}
	}

	/**
	 * This should be called just before the action is completed. Note that this
	 * won't show statuses for a progress dialog if mShowNoProgress is true.
	 * 
	 * @param messageResId
	 *            The message string resId
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void onFinished(int messageResId, AppInfo... apps) {
		final OnFinishedListener listener = mOnFinishedListener;
		// Called before the mShowNoProgress check, so the listener fires even when no progress or
		// status is shown.
		if (listener != null) {
			listener.onFinished();
		}

		if (mShowNoProgress) {
			return;
		}

		if (!mCanceled) {
			String message = getString(messageResId, getProgressStringArg(apps));

			// Create the status bar notification if no progress dialog is shown. The dialog's
			// minimized flag tells it, as onAfterAction has already posted the dialog's dismiss.
			if (mShowNotificationWhenComplete && (mProgressDialog == null || mMinimizeProgress)) {
				dismissOngoingNotification();
				showFinishedNotification(message, // The status bar title
						message, // The ticker text
						getString(R.string.nt_click_to_dismiss)); // Content goes here
			} else if (mProgressDialog != null && !mMinimizeProgress) {
				// Show a toast for successful completion
				dismissOngoingNotification();
				Util.showLongToast(mHandler, mContext, message);				
			}
		} else {
			// Operation was canceled
			Util.showShortToast(mHandler, mContext, getString(R.string.tst_canceled_operation));
		}
	}

	/**
	 * Save this app operation to a database.
	 * 
	 * @param apps
	 *            The apps affected by the action
	 */
	protected boolean saveActionToDatabase(AppInfo[] apps) {
		return saveActionToDatabase(apps, "in_progress");
	}
	
	/**
	 * Save this app operation to a database.
	 * 
	 * @param apps
	 *            The apps affected by the action
	 * @param state
	 * 			  The state of the action
	 */
	protected boolean saveActionToDatabase(AppInfo[] apps, String state) {
		// Returns false for null or empty input, before touching the database.
		if (apps == null || apps.length == 0) {
			return false;
		}
		
		StringBuilder details = new StringBuilder();
		// Every app starts with a false result. onAfterAction overwrites the row with the real
		// results.
		details.append(apps[0].packageName + ":false:" + apps[0].getAppName(getPackageManager()));
		for (int i = 1; i < apps.length; i++) {
			details.append(";" + apps[i].packageName + ":false:" + apps[i].getAppName(getPackageManager()));
		}

		try {
			long timestamp = new Date().getTime();

			AppActionsDatabase db = getActionsDatabase();
			db.open(false);
			// A failure here is logged and reported as false rather than thrown, so the action
			// itself still runs.
			try {
				db.create(mAction.toString(), details.toString(), state, timestamp);
				mDatabaseRowId = db.getLastRowId();
			} finally {
				db.close();
			}

			return true;
		} catch (Exception e) {
			Log.e(TAG, "Failed creating action in app actions database", e);
			return false;
		}
	}

	protected void updateActionInDatabase(String name, String details,
			String state) {
		// Errors are logged and swallowed. A failed update leaves the row in its earlier state.
		if (mDatabaseRowId != -1) {
			try {
				long timestamp = new Date().getTime();

				AppActionsDatabase db = getActionsDatabase();
				db.open(false);
				try {
					db.update(mDatabaseRowId, name, details, state, timestamp);
				} finally {
					db.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed updating the action state in the actions database", e);
			}
		}
	}

	/**
	 * Start an ongoing notification with a progress bar
	 * 
	 * @param statusMessage
	 *            the status message or title
	 * @param progress
	 *            this should be curentProgress in number of apps
	 * @param apps
	 *            The apps affected by the action
	 */
	protected void startOngoingNotification(final String statusMessage,
			final int progress, final AppInfo... apps) {
		mHandler.post(new Runnable() {
			public void run() {
				// Use a random notification id, kept for the rest of this action
				if (mNotificationId == -1) {
					mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
				}
				
				String appName = "";
				try {
					// A progress of 0 gives index -1, which throws ArrayIndexOutOfBoundsException
					// (a subclass of IndexOutOfBoundsException), so the app name stays empty. This
					// is what happens on the first call from startProgress.
					appName = apps[progress - 1].getAppName(getPackageManager());
				} catch (IndexOutOfBoundsException e) {}
				mStatusMessage = statusMessage;

				// Create a remoteView with the apropriate text and stuff 
				createOngoingNotificationView(mStatusMessage, appName, apps.length, progress);
				// Create an ongoing notification
				mOngoingNotification = new NotificationCompat.Builder(mContext, "general").setSmallIcon(R.drawable.ic_stat_rom_toolbox).setTicker(mStatusMessage).setWhen(System.currentTimeMillis()).build();
				// NO_CLEAR keeps the user from swiping the progress away, so it must be removed
				// through dismissOngoingNotification. ONLY_ALERT_ONCE stops each progress update
				// from alerting again.
				mOngoingNotification.flags |= Notification.FLAG_NO_CLEAR;
				mOngoingNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				// Set the remote view to the status bar
				mOngoingNotification.contentView = remoteView;
				Intent intent = new Intent();
				mOngoingNotification.contentIntent = PendingIntent.getActivity(mContext, 0, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
				// From API 33 on, posting needs POST_NOTIFICATIONS at runtime. Without it, the
				// notification is silently not shown.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					// Notification permission not granted
					return;
				}
				getNotificationManager().notify(mNotificationId, mOngoingNotification);
			}
		});
	}

	/**
	 * Update an ongoing notification progress bar
	 * 
	 * @param progressMessage
	 *            the progress message
	 * @param totalProgress
	 *            the total number of apps
	 * @param progress
	 *            the currentProgress of apps
	 */
	protected void updateOngoingNotification(final String progressMessage,
			final int totalProgress, final int progress) {
		mHandler.post(new Runnable() {
			public void run() {
				createOngoingNotificationView(mStatusMessage, progressMessage, totalProgress, progress);
				mOngoingNotification.contentView = remoteView;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					// Notification permission not granted
					return;
				}
				getNotificationManager().notify(mNotificationId, mOngoingNotification);
			}
		});
	}

	/**
	 * Dismiss the current ongoing notification
	 */
	protected void dismissOngoingNotification() {
		mHandler.post(new Runnable() {
			public void run() {
				getNotificationManager().cancel(mNotificationId);
			}
		});
	}

	protected void showFinishedNotification(final String contentTitle, final String tickerText, final String text) {
		mHandler.post(new Runnable() {
			public void run() {
				// Each finished notification gets its own random id, so separate completed actions
				// do not replace each other's notification.
				int notificationId = new Random().nextInt(Integer.MAX_VALUE);
				Intent intent = new Intent();
				PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT));
				
				NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mContext, "general");
				nBuilder.setSmallIcon(R.drawable.ic_stat_rom_toolbox);
				nBuilder.setWhen(System.currentTimeMillis());
				nBuilder.setTicker(tickerText);
				nBuilder.setAutoCancel(true);
				nBuilder.setContentTitle(contentTitle);
				nBuilder.setContentText(text);
				nBuilder.setContentIntent(pendingIntent);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					// Notification permission not granted
					return;
				}
				mNotificationManager.notify(notificationId, nBuilder.build());
			}
		});
	}

	private void createOngoingNotificationView(String statusMessage, String progressMessage, int totalProgress, int progress) {
		// Integer percentage, rounded down. For example, progress 3 of 8 gives 37.5, which becomes
		// 37, and the text "3 / 8".
		int perc = (int) Math.floor((double) progress / (double) totalProgress * 100);

		remoteView = new RemoteViews(mContext.getPackageName(), R.layout.app_ongoing_notification);
		remoteView.setImageViewResource(R.id.status_icon, R.drawable.ic_stat_rom_toolbox);
		remoteView.setProgressBar(R.id.status_progress, totalProgress, progress, false);
		remoteView.setTextViewText(R.id.status_pbar_perc, perc + "%");
		remoteView.setTextViewText(R.id.status_pbar_count, String.format("%d / %d", progress, totalProgress));
		remoteView.setTextViewText(R.id.status_pbar_msg, statusMessage);
		remoteView.setTextViewText(R.id.status_pbar_message, progressMessage);
	}

	/**
	 * Gets the string argument for a confirmation message.
	 * 
	 * @param apps
	 *            The apps affected by the action
	 * @return a single app's label or "the selected apps".
	 */
	protected String getConfirmMessageStringArg(AppInfo... apps) {
		// Any count other than one falls back to the generic string, so an empty array does too.
		return (apps.length == 1 ? apps[0].getAppName(getPackageManager())
				: getString(R.string.the_selected_apps));
	}

	/**
	 * Gets the string argument for a progress message or final status message.
	 * 
	 * @param apps
	 *            The apps affected by the action
	 * @return a single app's label or the string "apps".
	 */
	protected String getProgressStringArg(AppInfo... apps) {
		return (apps.length == 1 ? apps[0].getAppName(getPackageManager()) : getString(R.string.apps));
	}

	/**
	 * Created lazily and reused for the life of this instance. The getters below cache their
	 * services the same way.
	 */
	public AppActionsDatabase getActionsDatabase() {
		if (mActionsDatabase == null) {
			mActionsDatabase = new AppActionsDatabase(mContext);
		}

		return mActionsDatabase;
	}

	public PackageManager getPackageManager() {
		if (mPackageManager == null) {
			mPackageManager = mContext.getPackageManager();
		}

		return mPackageManager;
	}

	public Resources getResources() {
		if (mResources == null) {
			mResources = mContext.getResources();
		}

		return mResources;
	}
	
	public Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}
	
	public String getString(int resId) {
		return mContext.getString(resId);
	}
	
	public String getString(int resId, Object... args) {
		return mContext.getString(resId, args);
	}

	public boolean isRooted() {
		return mIsRooted;
	}

	public NotificationManager getNotificationManager() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		return mNotificationManager;
	}
	
	public static int getActionDrawableId(Action action) {
		switch (action) {
			case Backup:
				return R.drawable.ic_action_archive;
			case Install_Apk:
				return R.drawable.ic_action_install_apk;
			case Uninstall:
			case Delete_Backup:
				return R.drawable.ic_action_delete;
			case Freeze:
			case Defrost:
				return R.drawable.ic_action_freeze;
			// Restore uses the same icon as Install_Apk.
			case Restore:
				return R.drawable.ic_action_install_apk;
			default:
				return R.drawable.ic_action_android;
		}
	}
	
	/**
	 * Only the listed actions work without root. Every other action, including constants added to
	 * Action later, is treated as needing root.
	 */
	public boolean isRootAccessNeeded(Action action) {
		switch (action) {
			case Backup:
			case Delete_Backup:
			case Install_Apk:
			case Uninstall:
			case Clear_Data:
			case Clear_Cache:
			case Force_Close:
				return false;
			default:
				return true;
		}
	}

	public interface OnFinishedListener {
		void onFinished();
	}

	public interface OnProgressStartListener {
		void onStart();
	}
	
	public enum Action {
		Freeze,
		Defrost,
		Backup,
		Uninstall,
		Clear_Data,
		Clear_Cache,
		Move_To_External_Storage,
		Move_To_Internal_Storage,
		Convert_To_System_App,
		Convert_To_User_App,
		Kill,
		Force_Close,
		Fix_Permissions,
		Link_To_Google_Play,
		Break_Google_Play_Link,
		Install_Apk,
		Restore,
		Delete_Backup,
		Zipalign,
		Upload_To_Box,
		Force_Auto_Update
	}

}
