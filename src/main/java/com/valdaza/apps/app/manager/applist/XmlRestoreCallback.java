/*
 * Progress listener for one XML import that logs start, finish and cancel with the item label.
 * Only onFinished advances the XmlRestorer to the next entry. After onCancelled, no further
 * entries start and the RestoreListener's onComplete is not called.
 */
package com.valdaza.apps.app.manager.applist;

import android.util.Log;

import com.valdaza.apps.app.manager.backup.BackupProgressListener;
import com.valdaza.apps.dialog.ListItem;

class XmlRestoreCallback implements BackupProgressListener {
    final XmlRestorer restorer;
    private final ListItem entry;
    private final RestoreListener listener;

    XmlRestoreCallback(XmlRestorer xmlRestorer, ListItem item, RestoreListener restoreListener) {
        this.restorer = xmlRestorer;
        this.entry = item;
        this.listener = restoreListener;
    }

    @Override
    public void onStart() {
        Log.i("XmlRestore", "onStart | " + entry.label);
    }

    @Override
    public void onProgress(int i) {}

    @Override
    public void onFinished() {
        Log.i("XmlRestore", "onFinished | " + entry.label);
        restorer.restoreNext(listener);
    }

    @Override
    public void onCancelled() {
        Log.i("XmlRestore", "onCancelled | " + entry.label);
    }
}
