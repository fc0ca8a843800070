/*
 * Callback handed to the receiver manager for one app. When the restore finishes, it posts a
 * RefreshRunnable to the handler carrying the dialog, the app and the restored properties.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import com.valdaza.apps.autostart.manager.actions.RestoreCallback;
import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.dialog.CustomDialog;

import java.util.HashMap;
import java.util.List;

class ReceiverLoadCallback implements RestoreCallback {
    ReceiverLoadCallback(ReceiverLoaderThread $receiverLoaderThread, CustomDialog $callback, AppInfo2 $receiver) {
        super();
        this.owner = $receiverLoaderThread;
        this.callback = $callback;
        this.receiver = $receiver;
    }

    private final CustomDialog callback;
    final ReceiverLoaderThread owner;
    private final AppInfo2 receiver;

    @Override // com.valdaza.apps.autostart.manager.actions.RestoreCallback
    public void onRestoreFinished(AppInfo2 appInfo2, List<HashMap<String, Object>> restoredProps) {
        // Passes the receiver captured at construction rather than the appInfo2 argument, so the
        // refresh targets the app this callback was made for.
        AutoStartManagerView.handler.post(new RefreshRunnable(this, this.callback, this.receiver, restoredProps));
    }
}
