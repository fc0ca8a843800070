/*
 * Holds the shared state and helpers that concrete app actions use to report progress and results.
 * The helpers fit this sequence: recordStart writes an in-progress database row,
 * showProgressDialog opens a progress dialog or, in background mode, an ongoing status-bar
 * notification, showProgress reports each step, sendFinishedBroadcast stores per-app results,
 * clears the notification and dialog and broadcasts completion, and showActionMessage shows the
 * outcome. Notification work is posted to the static handler as runnables that read and write this
 * object's notification, notificationView, notificationId and title fields, so that state is
 * shared between them and the methods here. The canceled, minimized, background and disabled flags
 * decide whether output goes to the dialog, the status bar or nowhere.
 */
package com.valdaza.apps.app.manager.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.common.AssetCopier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Base class for actions that affect a single or multiple applications such
 * as Moving, Uninstalling, Freezing, Defrosting, Backing up, etc.
 */
public class AppAction {

    protected Context context;
    /**
     * Source of the three settings read in the constructor.
     */
    protected SharedPreferences prefs;
    /**
     * Passed to every DialogBuilder this class creates.
     */
    protected int theme;

    /**
     * Set by ShowNotificationRunnable; while it is null, showProgress posts a new notification
     * instead of updating one.
     */
    protected Notification notification;
    /**
     * Rebuilt from scratch by each updateProgressView call; the runnables then attach it to
     * notification.
     */
    protected RemoteViews notificationView;
    /**
     * Stays -1 until ShowNotificationRunnable picks a random id; UpdateNotificationRunnable and
     * CancelNotificationRunnable reuse it so they act on the same notification.
     */
    protected int notificationId = -1;
    protected NotificationManager notificationManager;
    /**
     * Title of the ongoing notification, saved when it is first shown so that later updates keep
     * it.
     */
    protected String title;
    /**
     * Row id of this action's database record; it is -1 until createActionRecord succeeds, and
     * updateActionDatabase does nothing while it is -1.
     */
    private int actionId = -1;
    /**
     * Null in background mode or before showProgressDialog runs; dismissal and isShowing checks
     * test for null, but updateDialogMessage uses it directly.
     */
    protected CustomDialog progressDialog;

    /**
     * Set by cancel; it picks the stored state and whether showActionMessage shows the result or a
     * canceled toast.
     */
    protected boolean canceled;
    /**
     * When true and showProgressInStatusBar is on, showProgress sends updates to the notification
     * instead of the dialog.
     */
    protected boolean minimized;
    protected boolean background;
    /**
     * Suppresses the dialogs and notifications of showProgressDialog, showProgress,
     * showActionMessage and showRootRequired.
     */
    protected boolean disabled;
    protected boolean quiet;
    protected boolean saveToDatabase;
    protected boolean showProgressInStatusBar;
    protected boolean showCompletionNotification;
    /**
     * Read once at construction; hasRoot() returns this value without checking again.
     */
    protected boolean hasRoot;

    /**
     * Must be set before createActionRecord or sendFinishedBroadcast, which both call
     * type.toString().
     */
    protected ActionType type;

    protected ActionDatabase actionsDatabase;
    protected PackageManager packageManager;
    protected Resources resources;
    /**
     * Called first in showActionMessage, before the disabled and canceled checks.
     */
    protected ActionDoneListener preListener;
    /**
     * Called at the start of showProgressDialog, even when the action is disabled.
     */
    protected ActionCancelListener postListener;

    /**
     * Shared by every instance; a Handler built with no arguments binds to the looper of the
     * thread that initializes this class, and all notification runnables and dialog posts run
     * there.
     */
    protected static final Handler handler = new Handler();

    /**
     * Constructs a new {@code AppAction} instance with the specified
     * {@code context}.
     * 
     * @param context
     * 
     * @param theme
     *            the theme used for the dialogs of this action
     */
    public AppAction(Context context, int theme) {
        // Each preference falls back to the matching DEFAULT_ constant when unset; setBackground
        // later overrides showProgressInStatusBar.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        saveToDatabase = prefs.getBoolean("save_app_actions_to_database", DEFAULT_SAVE_ACTIONS);
        showProgressInStatusBar = prefs.getBoolean("show_app_action_progress_in_status_bar_when_minimized", DEFAULT_SHOW_PROGRESS_STATUSBAR);
        showCompletionNotification = prefs.getBoolean("show_notification_when_completed_app_action", DEFAULT_SHOW_COMPLETION_NOTIFICATION);
        this.context = context;
        this.theme = theme;
        this.hasRoot = RootUtils.checkRootCached(this.context);
    }

    /**
     * Freeze and Defrost share an icon, as do Uninstall and Delete_Backup, and Install_Apk and
     * Restore; any type without a case gets the generic Android icon.
     */
    public static int getActionIcon(ActionType actionType) {
        int icon;
        switch (actionType) {
            case Defrost: {
                icon = DrawableResources.ic_action_freeze;
                break;
            }
            case Freeze: {
                icon = DrawableResources.ic_action_freeze;
                break;
            }
            case Backup: {
                icon = DrawableResources.ic_action_archive;
                break;
            }
            case Uninstall: {
                icon = DrawableResources.ic_action_delete;
                break;
            }
            case Delete_Backup: {
                icon = DrawableResources.ic_action_delete;
                break;
            }
            case Install_Apk: {
                icon = DrawableResources.ic_action_install_apk;
                break;
            }
            case Restore: {
                icon = DrawableResources.ic_action_install_apk;
                break;
            }
            default: {
                icon = DrawableResources.ic_action_android;
            }
        }
        return icon;
    }

    /**
     * A convenient method for automatically setting the views for the
     * progressview
     * 
     * @param title
     * @param message
     * @param maxProgress
     * @param progress
     */
    void updateProgressView(String title, String message, int maxProgress, int progress) {
        // Example: progress 3 of maxProgress 8 gives 3 / 8 * 100 = 37.5, floored to 37 and shown
        // as "37%" beside "3 / 8".
        int percent = (int) Math.floor((double) progress / (double) maxProgress * 100d);
        // A new RemoteViews is built on every call, so a caller must copy notificationView into
        // notification.contentView before it appears.
        notificationView = new RemoteViews(context.getPackageName(), LayoutIds.app_ongoing_notification);
        notificationView.setImageViewResource(ViewIds.status_icon, DrawableResources.ic_stat_rom_toolbox);
        notificationView.setProgressBar(ViewIds.status_progress, maxProgress, progress, false);
        notificationView.setTextViewText(ViewIds.status_pbar_perc, new StringBuilder()
                .append(percent)
                .append("%")
                .toString());
        notificationView.setTextViewText(ViewIds.status_pbar_count, String.format("%d / %d", progress, maxProgress));
        notificationView.setTextViewText(ViewIds.status_pbar_msg, title);
        notificationView.setTextViewText(ViewIds.status_pbar_message, message);
    }

    public Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * Sets the {@code preListener}
     * 
     * @param listener
     *            an {@code ActionDoneListener} to be called when the result
     *            message of the action is shown
     * @return this
     */
    public AppAction setPreListener(ActionDoneListener listener) {
        preListener = listener;
        return this;
    }

    /**
     * Sets the {@code postListener}
     * 
     * @param listener
     *            an {@code ActionCancelListener} to be called before the
     *            progress dialog is shown
     * @return this
     */
    public AppAction setPostListener(ActionCancelListener listener) {
        postListener = listener;
        return this;
    }

    public AppAction setQuiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    /**
     * This is a convenient method for calling
     * {@code context.getString(formatResId, args)}.
     * 
     * @param formatResId
     *            the string resource id
     * @param args
     *            the format arguments
     */
    public String formatString(int formatResId, Object... args) {
        return context.getString(formatResId, args);
    }

    void notifyPostListener() {
        if (postListener != null) {
            postListener.onCanceled();
        }
    }

    /**
     * Resolves both resource ids, then opens the progress dialog or, in background mode, the
     * notification.
     */
    protected void showProgressResult(int resId, int drawableId, AppInfo[] appinfos) {
        showProgressDialog(getString(resId), getDrawable(drawableId), appinfos);
    }

    protected void showResult(int resId, String name, int progress, AppInfo... appinfos) {
        showProgress(getString(resId), name, progress, appinfos);
    }

    protected void showActionMessage(int resId, AppInfo... appinfos) {
        if (preListener != null) {
            preListener.onFinished();
        }
        if (!disabled) {
            if (!canceled) {
                // Formatted with one argument: the app's label for a single app, or the generic
                // apps string for several.
                String message = formatString(resId, getSummaryName(appinfos));
                // show notification if dialog is not visible
                if (showCompletionNotification && (progressDialog == null || !progressDialog.isShowing())) {
                    // Removes the ongoing progress notification before a separate completion
                    // notification is posted under its own random id.
                    cancelNotification();
                    postStatusNotification(message, message, getString(ResourceIds.nt_click_to_dismiss));
                } else if (progressDialog != null && progressDialog.isShowing()) {
                    cancelNotification();
                    // While the dialog is still visible, the result is shown through
                    // AssetCopier.showMessage instead of a notification.
                    AssetCopier.showMessage(handler, context, message);
                }
            } else {
                // A canceled run that is not disabled ends with this toast instead of the result
                // message.
                AssetCopier.showToast(handler, context, getString(ResourceIds.tst_canceled_operation));
            }
        }
    }

    protected void updateDialogMessage(String message) {
        // Assumes showProgressDialog created the dialog; the message goes through the handler
        // instead of being set on the dialog directly.
        progressDialog.postMessage(handler, message);
    }

    protected void postProgressNotification(String message, int max, int progress) {
        handler.post(new UpdateNotificationRunnable(this, message, max, progress));
    }

    protected void postNotification(String message, int progress, AppInfo... appinfos) {
        handler.post(new ShowNotificationRunnable(this, appinfos, progress, message));
    }

    protected void showProgressDialog(String name, Drawable icon, AppInfo[] appinfos) {
        notifyPostListener();
        if (!disabled) {
            if (background) {
                // Background runs skip the dialog and start with a status-bar notification at
                // progress 0.
                postNotification(name, 0, appinfos);
            } else {
                // In foreground mode appinfos must be non-empty, because the first label becomes
                // the dialog's initial progress text; the dialog's progress maximum is the app
                // count.
                String appName = appinfos[0].getLabelOrLoad(getPackageManager());
                progressDialog = new DialogBuilder(context, theme)
                .setIconDrawable(icon)
                        .setTitle(ResourceIds.please_wait)
                        .setCancelable(false)
                        .setProgress(appinfos.length, 0, appName)
                        .setDescription(name)
                        .setPositiveButton(ResourceIds.db_cancel, new CancelClickListener(this))
                        .setNegativeButton(ResourceIds.db_minimize, new MinimizeClickListener(this)).show();
            }
        }
    }

    protected void showProgress(String name, String message, int progress, AppInfo... appinfos) {
        if (!disabled) {
            // If either condition keeps output in the dialog, progress moves to the status bar
            // only when the action is minimized and showProgressInStatusBar is on.
            if (!minimized || !showProgressInStatusBar) {
                updateDialogMessage(message);
            } else {
                // The first minimized update creates the notification; later ones only refresh its
                // view, using appinfos.length as the maximum.
                if (notification == null) {
                    postNotification(name, progress, appinfos);
                } else {
                    postProgressNotification(message, appinfos.length, progress);
                }
            }
        }
    }

    protected void updateActionDatabase(String name, String details, String state) {
        if (actionId != -1) {
            try {
                // Stamps the row with the current time; any failure opening or writing the
                // database is logged and swallowed so the action carries on.
                long time = new Date().getTime();
                ActionDatabase db = getActionsDatabase();
                db.open(false);
                try {
                    db.update(actionId, name, details, state, time);
                } finally {
                    // Closed in finally so that a failed update does not leave the database open.
                    db.close();
                }
            } catch (Exception e) {
                Log.e("AppAction", "Failed updating the action state in the actions database", e);
            }
        }
    }

    /**
     * successes must hold at least one entry per app, matched by index, and appinfos must be
     * non-empty.
     */
    protected void sendFinishedBroadcast(boolean[] successes, AppInfo... appinfos) {
        if (saveToDatabase) {
            String state = canceled ? "canceled" : "completed";
            // Details are "package:success:label" entries joined by semicolons; for example, two
            // apps give "a.b:true:A;c.d:false:C".
            StringBuilder details = new StringBuilder();
            details.append(new StringBuilder()
                    .append(appinfos[0].packageName)
                    .append(":")
                    .append(successes[0])
                    .append(":")
                    .append(appinfos[0].getLabelOrLoad(getPackageManager()))
                    .toString());
            for (int i = 1; i < appinfos.length; i++) {
                details.append(";"
                        + appinfos[i].packageName
                        + ":"
                        + successes[i]
                                + ":"
                                + appinfos[i].getLabelOrLoad(getPackageManager()));
            }
            updateActionDatabase(type.toString(), details.toString(), state);
        }
        // Clears the ongoing notification if one was shown or an id was assigned.
        if (notification != null || notificationId != -1) {
            cancelNotification();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissDialog();
        }
        // Copied into an ArrayList because putParcelableArrayListExtra requires one.
        ArrayList<AppInfo> infosList = new ArrayList<AppInfo>();
        infosList.addAll(Arrays.asList(appinfos));
        Intent completeIntent = new Intent();
        // Receivers filter on this action string and read the type, the apps and the successes
        // array, whose indexes match the apps list.
        completeIntent.setAction("com.example.apps.app.manager.action.FINISHED");
        completeIntent.putExtra("app_action_name", type.toString());
        completeIntent.putExtra("app_action_type", type);
        completeIntent.putParcelableArrayListExtra("appinfos", infosList);
        completeIntent.putExtra("successes", successes);
        context.sendBroadcast(completeIntent);
    }

    /**
     * Writes one "in_progress" row that marks every app false, in the same format
     * sendFinishedBroadcast writes later, and keeps the new row id in actionId so the final update
     * rewrites this row. Returns false for null or empty input or on any database exception, and
     * leaves actionId unchanged in those cases.
     */
    protected boolean createActionRecord(AppInfo[] appinfos, String state) {

        if (appinfos == null || appinfos.length == 0)
            return false;

        StringBuilder details = new StringBuilder();
        details.append(new StringBuilder()
                .append(appinfos[0].packageName)
                .append(":false")
                .append(":")
                .append(appinfos[0].getLabelOrLoad(getPackageManager()))
                .toString());
        for (int i = 1; i < appinfos.length; i++) {
            details.append(";"
                    + appinfos[i].packageName
                    + ":false"
                    + ":"
                    + appinfos[i].getLabelOrLoad(getPackageManager()));
        }
        try {
            long time = new Date().getTime();
            ActionDatabase db = getActionsDatabase();
            db.open(false);
            try {
                db.insert(type.toString(), details.toString(), "in_progress", time);
                // lastId is read before close, while the connection used for the insert is still
                // open.
                actionId = db.lastId();
            } finally {
                db.close();
            }
            return true;
        } catch (Exception e) {
            Log.e("AppAction", "Failed creating action in app actions database", e);
            return false;
        }
    }

    public AppAction setDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * The flag is the only signal; this method does not stop any work itself.
     */
    public void cancel() {
        canceled = true;
        dismissDialog();
    }

    protected void postStatusNotification(String title, String ticker, String message) {
        // PostNotificationRunnable's constructor takes the ticker before the title, so the
        // arguments are passed in a different order from this method's parameters.
        handler.post(new PostNotificationRunnable(this, ticker, title, message));
    }

    protected void recordStart(AppInfo... appinfos) {
        // When saving actions is off, no row is written, actionId stays -1, and
        // updateActionDatabase also does nothing.
        if (saveToDatabase) {
            recordInProgress(appinfos);
        }
    }

    /**
     * Seven types return false: Backup, Clear_Cache, Clear_Data, Delete_Backup, Force_Close,
     * Install_Apk and Uninstall; every other type falls through as cancelable.
     */
    public boolean isCancelable(ActionType action) {
        boolean cancelable = true;
        switch (action) {
            case Backup: {
                cancelable = false;
                break;
            }
            case Clear_Cache: {
                cancelable = false;
                break;
            }
            case Clear_Data: {
                cancelable = false;
                break;
            }
            case Delete_Backup: {
                cancelable = false;
                break;
            }
            case Force_Close: {
                cancelable = false;
                break;
            }
            case Install_Apk: {
                cancelable = false;
                break;
            }
            case Uninstall: {
                cancelable = false;
                break;
            }
        }
        return cancelable;
    }

    /**
     * Whatever the argument, this also clears quiet, marks the action minimized and turns
     * status-bar progress on, so showProgress uses the notification afterwards.
     */
    public AppAction setBackground(boolean background) {
        this.background = background;
        this.quiet = false;
        this.minimized = true;
        this.showProgressInStatusBar = true;
        return this;
    }

    /**
     * If status-bar progress is on, later showProgress calls go to the notification.
     */
    public void minimize() {
        minimized = true;
        dismissDialog();
    }

    protected boolean recordInProgress(AppInfo[] appinfos) {
        return createActionRecord(appinfos, "in_progress");
    }

    protected String getTargetName(AppInfo... appinfos) {
        // One app gives its label; several give the the_selected_apps string.
        return appinfos.length == 1 ? appinfos[0].getLabelOrLoad(getPackageManager())
                : getString(ResourceIds.the_selected_apps);
    }

    protected void dismissDialog() {
        // Compares the handler's looper, not the calling thread's, with the main looper; when they
        // match, the dialog is dismissed directly on the current thread.
        if (handler.getLooper() != context.getMainLooper()) {
            handler.post(new DismissDialogRunnable(this));
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    protected String getSummaryName(AppInfo... appinfos) {
        // Same rule as getTargetName but with the shorter apps string; this fills the result
        // message in showActionMessage.
        return appinfos.length == 1 ? appinfos[0].getLabelOrLoad(getPackageManager())
                : getString(ResourceIds.apps);
    }

    protected void showRootRequired() {
        // Shown only for foreground runs that are not disabled; its close button just dismisses
        // the dialog.
        if (!background && !disabled) {
            new DialogBuilder(context, theme).setIconFromResource(DrawableResources.ic_action_gear)
                    .setTitle(ResourceIds.dt_root_access)
                    .setBodyRes(ResourceIds.dm_need_root_accesss)
                    .setNegativeButton(ResourceIds.db_close, new DismissClickListener(this))
                    .show();
        }
    }

    /**
     * A convenient method for cancelling the current notification
     */
    protected void cancelNotification() {
        // The runnable reads notificationId when it runs, so it cancels whatever id is current at
        // that moment.
        handler.post(new CancelNotificationRunnable(this));
    }

    /**
     * Created on first use and then reused; each caller opens and closes it around a single
     * operation.
     */
    public ActionDatabase getActionsDatabase() {
        if (actionsDatabase == null) {
            actionsDatabase = new ActionDatabase(context);
        }
        return actionsDatabase;
    }

    public PackageManager getPackageManager() {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        return packageManager;
    }

    public Resources getResources() {
        if (resources == null) {
            resources = context.getResources();
        }
        return resources;
    }

    public boolean hasRoot() {
        return hasRoot;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Defaults for the three preferences read in the constructor.
     */
    public static final boolean DEFAULT_SAVE_ACTIONS = true;
    public static final boolean DEFAULT_SHOW_PROGRESS_STATUSBAR = true;
    public static final boolean DEFAULT_SHOW_COMPLETION_NOTIFICATION = true;
}
