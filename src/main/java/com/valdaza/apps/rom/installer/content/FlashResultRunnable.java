/*
 * Reports a finished flash. It dismisses the progress dialog, then shows a success or failure
 * banner. On failure with stderr present it also opens a dialog showing stdout, stderr and the
 * exit code.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.shell.CommandResult;
import com.notice.banner.Banner;

class FlashResultRunnable implements Runnable {
    private final CustomDialog dialog;
    private final CommandResult result;
    final FlashThread flashThread;

    FlashResultRunnable(FlashThread thread, CustomDialog dialog, CommandResult result) {
        this.flashThread = thread;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        if (this.result.isSuccess()) {
            Banner.make(this.flashThread.flashPage.getActivity(), "SUCCESS", Banner.CONFIRM).show();
        } else {
            Banner.make(this.flashThread.flashPage.getActivity(), "FAILED", Banner.ALERT).show();
            // When stderr is null, only the failure banner appears.
            if (this.result.stderr != null) new DialogBuilder(this.flashThread.flashPage.getContext())
                    .setTitle("ERROR")
                    .setBody("stdout: \n" + this.result.stdout
                            + "\n\nstderr: \n" + this.result.stderr
                            + "\n\nexit code: " + this.result.exitCode)
                    .show();
        }
    }
}
