/*
 * Runnable that the package loader posts to the handler when loading fails; it shows an error
 * dialog built from the view's context.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import com.valdaza.apps.dialog.DialogBuilder;

class ErrorReportRunnable implements Runnable {
    ErrorReportRunnable(PackageLoaderThread $packageLoaderThread, Exception ex) {
        super();
        this.owner = $packageLoaderThread;
        this.error = ex;
    }

    private final Exception error;
    final PackageLoaderThread owner;

    @Override // java.lang.Runnable
    public void run() {
        // The message is joined as plain text, so an exception without a message shows as "Error:
        // null".
        new DialogBuilder(this.owner.owner.getContext()).setTitle("ERROR")
                .setBody("Error: " + this.error.getMessage()).show();
    }
}
