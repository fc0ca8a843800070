package com.valdaza.apps.ad.blocker.hosts;

/**
 * The Class SuccessNotifier.
 */
final class SuccessNotifier implements Runnable {
    
    /** The message. */
    private final String message;
    
    /** The owner. */
    final HostsInstaller owner;

    /**
     * Instantiates a new success notifier.
     *
     * @param installer the installer
     * @param msg the msg
     */
    SuccessNotifier(HostsInstaller installer, String msg) {
        this.owner = installer;
        this.message = msg;
    }

    /**
     * Runs on the installer's handler. It requires progressDialog to have been assigned before the
     * worker was started.
     */
    @Override
    public final void run() {
        this.owner.progressDialog.dismiss();
        if (this.owner.callback != null) {
            this.owner.callback.onMessage(this.message);
        }
    }

}
