/*
 * Refreshes the existing progress notification with a new message and count and keeps the title
 * saved by ShowNotificationRunnable. It needs appAction.notification to be set already, and it
 * reposts under the same id so the notification is replaced in place.
 */
package com.valdaza.apps.app.manager.action;

class UpdateNotificationRunnable implements Runnable {

        final AppAction appAction;
        private final String message;
        private final int total;
        private final int progress;
        
        UpdateNotificationRunnable(AppAction appAction, String message, int total, int progress) {
            this.appAction = appAction;
            this.message = message;
            this.total = total;
            this.progress = progress;
        }
        
        @Override
        public void run() {
            appAction.updateProgressView(appAction.title, message, total, progress);
            appAction.notification.contentView = appAction.notificationView;
            appAction.getNotificationManager().notify(appAction.notificationId,
                    appAction.notification);
        }
    }
