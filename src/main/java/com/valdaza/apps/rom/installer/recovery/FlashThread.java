package com.valdaza.apps.rom.installer.recovery;

import android.os.Looper;
import android.text.TextUtils;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.exceptions.RootAccessDeniedException;
import com.valdaza.apps.rom.installer.util.PartitionHelper;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.util.file.Paths;

import java.io.File;
import java.io.FileNotFoundException;

class FlashThread extends Thread {
    final RecoveryInstaller installer;
    private final CustomDialog progressDialog;
    private final Recovery recovery;
    FlashThread(RecoveryInstaller installer, Recovery recovery, CustomDialog progressDialog)
    {
        this.installer = installer;
        this.recovery = recovery;
        this.progressDialog = progressDialog;
    }
    @Override
    public void run() {
        Looper.prepare();

        String downloadDirectory = RecoveryInstaller.getDownloadDirectory(installer.context);
        downloadDirectory = downloadDirectory.replaceFirst(Paths.EXTERNAL_STORAGE_PATH, "/sdcard");

        String fileName = recovery.url.substring(recovery.url.lastIndexOf(File.separator) + 1);
        File out = new File(downloadDirectory, fileName);
        File tegra = new File(installer.context.getFilesDir(), "tegra_flash_image");
        File image = new File(installer.context.getFilesDir(), "flash_image");
        File loki = new File(installer.context.getFilesDir(), "loki_flash");
        File lokipatch = new File(installer.context.getFilesDir(), "loki_patch");

        File[] fileList = new File[] { out, tegra, image, loki, lokipatch };
        for (File file : fileList) {
            if (file.exists()) {
                String command = "chmod 0755 \"" + file + "\"";
                RootUtils.runCommand(new String[] { command });
                command = "chown 0:0  \"" + file + "\"";
                RootUtils.runCommand(new String[] { command });
            }
        }

        new File(Root.getSdcardPath(), "clockworkmod").mkdirs();
        installer.result = RootUtils.runCommand(new String[] { recovery.getFlashCommand(installer.context) });
        if (!installer.result.isSuccessful()) {
            installer.result = RootUtils.runCommand(new String[] { recovery.getSdcardCommand(installer.context) });
            if (!installer.result.isSuccessful()) {
                try {
                    String partition = PartitionHelper.getPartition(installer.context, "recovery");
                    if (!TextUtils.isEmpty(partition)) {
                        String command = String.format("dd if=%s of=%s", recovery.getDownloadFile(installer.context), partition);
                        installer.result = RootUtils.runCommand(new String[] { command });
                    }
                } catch (FileNotFoundException | RootAccessDeniedException e) {}
            }
        }

        if (installer.result.isSuccessful()) {
            RomPrefs recoverySettings = new RomPrefs(installer.context);
            recoverySettings.setString(RomPrefs.KEY_CURRENT_RECOVERY, recovery.getTypeName());
            recoverySettings.setString(RomPrefs.KEY_LATEST_RECOVERY, recovery.name);
        }

        RecoveryInstaller.mainHandler.post(new PostFlashRunnable(this, progressDialog, recovery));
    }
}
