/*
 * Delivers DownloadTask results to its DownloadListener2 on this handler's thread. For messages
 * with what 153 it branches on arg2: 0 is error, 1 is progress, 2 is complete and 3 is cancel, and
 * any other value is ignored. Error and cancel first delete the file at the task's path, even when
 * no listener is set, and each callback is skipped while the listener is null.
 */
package com.valdaza.download.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
    
    final DownloadTask owner;
    
    DownloadHandler(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 153: 
                switch (msg.arg2) {
                    case 0: 
                        new File(owner.path).delete();
                        if (owner.listener != null)
                            owner.listener.onError(owner.downloader.getMessage());
                        break;
                    case 1: 
                        if (owner.listener != null)
                            owner.listener.onProgress();
                        break;
                    case 2: 
                        if (owner.listener != null)
                            owner.listener.onComplete(owner.path);
                        break;
                    case 3: 
                        new File(owner.path).delete();
                        if (owner.listener != null)
                            owner.listener.onCancel();
                        break;
                }
                break;
        }
    }
}
