/*
 * Final callback for InstallHostsThread, run on the installer's handler thread. It dismisses the
 * progress dialog and passes the listener every non-fatal error collected during the install.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

class FinishInstallRunnable
    implements Runnable
{

    final InstallHostsThread thread;
    private final List errors;

    FinishInstallRunnable(InstallHostsThread thread, List errors)
    {
        super();
        this.thread = thread;
        this.errors = errors;
    }

    @Override
    public void run()
    {
        thread.installer.progressDialog.dismiss();
        // Those errors were already reported one by one through onError.
        if(thread.installer.listener != null)
            thread.installer.listener.onCompleteWithErrors(errors);
    }
}
