/*
 * Posted to the owner's handler, it asks DownloadUtils, reached through the copy thread's owner,
 * to play the given ringtone.
 */
package com.valdaza.apps.app.manager.support;

final class NotifyRunnable implements Runnable {
    final FileCopyThread owner;

    private final String ringtoneUri;

    NotifyRunnable(FileCopyThread ownerVal, String ringtoneUriVal) {
        this.owner = ownerVal;
        this.ringtoneUri = ringtoneUriVal;
    }

    @Override
    public final void run() {
        DownloadUtils.playRingtone(this.owner.owner, this.ringtoneUri);
    }
}
