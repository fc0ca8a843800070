/*
 * Worker thread that extracts each queued icon entry from its app's APK into the temporary folder
 * and reports back through the owner's handler. It empties the temp folder first and handles the
 * jobs in backupList order, posting message 0 after each one so the progress bar advances. It then
 * posts 1 to close the progress dialog and 2 to zip the folder.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.os.Looper;
import android.util.Log;

import com.valdaza.file.manager.archive.zip.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipException;

class BackupExtractThread extends Thread {
    final ThemeBackupManager owner;

    BackupExtractThread(ThemeBackupManager thiz) { owner = thiz;}
    @Override
    public void run() {
        Looper.prepare();
        owner.resetIconsDir();
        for (HashMap<String, String> data : owner.backupList) {
            String fileToExtract = data.get("file_to_extract");
            String outputDir = data.get("output_dir");
            String apkSourceDir = data.get("apk_source_dir");

            // A failed entry is only logged, and the loop goes on to the next job.
            try {
                File outDir = new File(outputDir);
                if (!outDir.exists())
                    outDir.mkdirs();
                ZipExtractor.extract(apkSourceDir, outputDir, fileToExtract);
            } catch (ZipException e) {
                Log.e("ThemeBackup", "Failed to extract " + fileToExtract,
                        e);
            } catch (IOException e) {
                Log.e("ThemeBackup", "Failed to extract " + fileToExtract,
                        e);
            }
            // This is sent even when extraction failed, so the bar still reaches
            // backupList.size().
            owner.handler.sendEmptyMessage(0);
        }
        owner.handler.sendEmptyMessage(1);
        owner.handler.sendEmptyMessage(2);
    }
}
