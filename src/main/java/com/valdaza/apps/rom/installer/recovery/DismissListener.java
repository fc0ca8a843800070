package com.valdaza.apps.rom.installer.recovery;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final RecoveryInstaller installer;
    DismissListener(RecoveryInstaller installer)
    {
        this.installer = installer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
