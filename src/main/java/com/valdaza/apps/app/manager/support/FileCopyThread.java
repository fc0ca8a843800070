/*
 * Copies one file to a target path on a background thread and reports back through the owner's
 * messageHandler. On success it sends message 153 with arg2 set to 2. On failure it deletes the
 * source and posts a NotifyRunnable that plays the given sound.
 */
package com.valdaza.apps.app.manager.support;

import android.os.Looper;
import android.os.Message;

import com.valdaza.file.manager.util.FileUtils;

import java.io.File;

final class FileCopyThread extends Thread {
    final DownloadUtils owner;
    private final File source;

    private final String soundUri;

    private final File target;

    FileCopyThread(DownloadUtils ownerVal, File sourceVal, File targetVal,
            String soundUriVal) {
        super();
        this.owner = ownerVal;
        this.source = sourceVal;
        this.target = targetVal;
        this.soundUri = soundUriVal;
    }

    @Override
    public final void run() {
        // Prepares a Looper for this worker thread. loop() is not called.
        Looper.prepare();
        if (FileUtils.copyFile(this.source, this.target)) {
            Message playMessage = this.owner.messageHandler
                    .obtainMessage(153);
            playMessage.arg2 = 2;
            this.owner.messageHandler.sendMessage(playMessage);
        } else {
            // The source is deleted before the notification is posted.
            this.source.delete();
            this.owner.messageHandler.post(new NotifyRunnable(this,
                    this.soundUri));
        }
    }
}
