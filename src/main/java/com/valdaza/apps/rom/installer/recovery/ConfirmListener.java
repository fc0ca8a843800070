package com.valdaza.apps.rom.installer.recovery;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {
    final RecoveryInstaller installer;
    private final InstallCallback callback;
    private final Recovery recovery;
    ConfirmListener(RecoveryInstaller installer, Recovery recovery, InstallCallback callback)
    {
        this.installer = installer;
        this.recovery = recovery;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        installer.installWithCallback(recovery, callback);
    }
}
