/*
 * Creates the ongoing progress notification for a minimized or background action and stores it,
 * its id and its title on the action, so later UpdateNotificationRunnable and
 * CancelNotificationRunnable calls act on the same notification. It cannot be swiped away and
 * alerts only when first posted.
 */
package com.valdaza.apps.app.manager.action;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Random;

class ShowNotificationRunnable implements Runnable {

        final AppAction appAction;
        private final AppInfo[] appinfos;
        private final int progress;
        private final String name;
        
        ShowNotificationRunnable(AppAction appAction, AppInfo appinfos[], int progress, String name) {
            this.appAction = appAction;
            this.appinfos = appinfos;
            this.progress = progress;
            this.name = name;
        }
        
        @Override
        public void run() {
            appAction.notificationId = new Random().nextInt(Integer.MAX_VALUE);
            String appName = "";
            try {
                // Label of the most recently processed app; at progress 0 the index is -1, the
                // exception is caught and the message stays empty, as it does at the start of a
                // background run.
                appName = appinfos[progress - 1].getLabelOrLoad(appAction.getPackageManager());
            } catch (IndexOutOfBoundsException e) {
            }
            appAction.title = name;
            appAction.updateProgressView(appAction.title, appName, appinfos.length, progress);
            appAction.notification = new Notification(DrawableResources.ic_stat_rom_toolbox, appAction.title,
                    System.currentTimeMillis());
            appAction.notification.flags |= Notification.FLAG_NO_CLEAR;
            appAction.notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            appAction.notification.contentView = appAction.notificationView;
            appAction.notification.contentIntent = PendingIntent.getActivity(appAction.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            appAction.getNotificationManager().notify(appAction.notificationId,
                    appAction.notification);
        }
    }
