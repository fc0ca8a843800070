/*
 * Runs on the installer's handler thread to report one non-fatal error to the listener, if one is
 * set.
 */
package com.valdaza.apps.ad.blocker.hosts;

class ErrorRunnable implements Runnable
{

    final HostsInstaller installer;
    private final String message;

    ErrorRunnable(HostsInstaller installer, String message)
    {
        super();
        this.installer = installer;
        this.message = message;
    }

    @Override
    public void run()
    {
        // Unlike CompleteRunnable, this leaves the progress dialog open, so errors can be reported
        // while the install continues.
        if(installer.listener != null)
            installer.listener.onError(message);
    }
}
