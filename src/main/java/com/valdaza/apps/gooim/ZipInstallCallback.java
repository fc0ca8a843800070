/*
 * Installs one zip with the recovery the user picks in the recovery dialog, using the parent
 * listener's activity to build RecoveryManager.
 */
package com.valdaza.apps.gooim;

import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.mirror.RecoveryManager;
import com.valdaza.apps.rom.installer.recovery2.RecoveryPickListener;

import java.io.File;

class ZipInstallCallback implements RecoveryPickListener {

    @Override
    public void onRecoveryPicked(String recovery) {
        RecoveryManager recoverables = new RecoveryManager(
                parent.activity, ThemeStyleIds.Theme_Dialog_ICS_GOO);
        // The single path is wrapped in a one-element array, the same form as the direct install
        // in FilePickedListener.
        recoverables.installZips(recovery, new String[] { file.getAbsolutePath() });
        
    }
    
    ZipInstallCallback(FilePickedListener parent, File file) {
        this.parent = parent;
        this.file = file;
    }
    
    private final FilePickedListener parent;
    private final File file;
        
}
