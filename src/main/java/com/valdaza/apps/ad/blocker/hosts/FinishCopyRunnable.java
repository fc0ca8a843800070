/*
 * Final success callback for CopyHostsThread, run on the installer's handler thread: it dismisses
 * the progress dialog and hands the thread's error list to the listener, if set.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

class FinishCopyRunnable
    implements Runnable
{

    final CopyHostsThread thread;
    private final List errors;

    FinishCopyRunnable(CopyHostsThread thread, List errors)
    {
        super();
        this.thread = thread;
        this.errors = errors;
    }

    @Override
    public void run()
    {
        // The dialog is reached through the thread's installer reference.
        thread.installer.progressDialog.dismiss();
        if(thread.installer.listener != null)
            thread.installer.listener.onCompleteWithErrors(errors);
    }
}
