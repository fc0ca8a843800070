/*
 * Handles a file chosen in the picker. A file that is not a valid zip gets an alert; otherwise the
 * pick is reported and the zip is flashed. With a saved, user-picked recovery the zip goes
 * straight to RecoveryManager; otherwise a recovery dialog comes first, and ZipInstallCallback
 * installs once a recovery is chosen.
 */
package com.valdaza.apps.gooim;

import android.view.View;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialog.FilePicker;
import com.valdaza.apps.dialog.OnFileClickListener;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.mirror.RecoveryManager;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class FilePickedListener implements OnFileClickListener {

    @Override
    public void onFileClick(FilePicker picker, View view, final File entry) {
        // An invalid zip shows its alert inside the picker's own container and returns before
        // onPick, so no install starts.
        if (!FileUtils.isValidZip(entry.getAbsolutePath())) {
            AppMsg invalidZip = AppMsg.makeText(activity, StringIds.invalid_zip_file, AppMsg.STYLE_ALERT);
            invalidZip.setParent(picker.getContainer());
            invalidZip.show();
            return;
        }

        picker.pickListener.onPick();

        final String currentRecovery = activity.preferences.getCurrentRecovery();
        final boolean pickedRecovery = activity.preferences.getBoolean("picked_recovery", false);
        // Skipping the dialog needs both a stored recovery and the picked_recovery flag, so a
        // saved name with the flag false still asks again.
        if (currentRecovery == null || !pickedRecovery) {
            activity.preferences.showRecoveryDialog(new ZipInstallCallback(this, entry),
                    ThemeStyleIds.Theme_Dialog_ICS_GOO);
        } else {
            RecoveryManager recoverables = new RecoveryManager(activity,
                    ThemeStyleIds.Theme_Dialog_ICS_GOO);
            recoverables.installZips(currentRecovery, new String[] { entry.getAbsolutePath() });
        }
    }

    FilePickedListener(GooActivity activity) {
        this.activity = activity;
    }
    
    final GooActivity activity;

}
