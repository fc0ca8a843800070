/*
 * Converts a GIF, given as the intent's data URI, into a boot animation through
 * GifToBootAnimation, with no layout of its own. The conversion reports back through a listener.
 * On failure it shows a toast and finishes, and on cancel it just finishes. On success it adds the
 * new file to the file list shared by BootAnimationActivity and offers to install it. Installing
 * wraps the file in a BootAnimation passed to BootAnimationInstaller, and the activity ends after
 * the install result or after OK.
 */
package com.valdaza.bootanimations.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.actions.BootAnimationInstaller;
import com.valdaza.bootanimations.actions.GifToBootAnimation;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.file.manager.filelist.FileList;
import com.jrummyapps.bootanimations.R;

import java.io.File;

public class GifToBootActivity extends Activity {
    private static final String TAG = "GifToBootActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri d = getIntent().getData();
        if (d != null && d.getPath() != null) {
            File filePath = new File(d.getPath());
            if (!filePath.exists()) {
                Log.d(TAG,filePath + " is not a file or does not exist");
                noFileError();
                return;
            }

            GifToBootAnimation gb = new GifToBootAnimation(this);
            gb.setOnGifToBootListener(new GifToBootAnimation.OnGifToBootListener() {
                // Any status other than Failed or Cancelled is treated as a successful conversion
                // that produced newFile.
                public void OnConverted(GifToBootAnimation.GifToBootStatus status, final File newFile) {
                    if (status == GifToBootAnimation.GifToBootStatus.Failed) {
                        Toast.makeText(getApplicationContext(), R.string.dm_gif_to_boot_failed, Toast.LENGTH_LONG).show();
                        finish();
                    } else if (status == GifToBootAnimation.GifToBootStatus.Cancelled) {
                        finish();
                    } else {
                        // The shared list is updated only when both sLocalData and its mFileList
                        // exist, so the converted file shows up in the main list without a rescan.
                        if (BootAnimationActivity.sLocalData != null) {
                            FileList fl = BootAnimationActivity.sLocalData.mFileList;
                            if (fl != null) {
                                fl.addFileToList(newFile.getAbsolutePath());
                            }
                        }
                        // The dialog cannot be dismissed from outside, so the user must pick
                        // Install or OK, and either way the activity finishes.
                        new EasyDialog.Builder(GifToBootActivity.this)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setIcon(R.drawable.fb_video)
                                .setTitle(newFile.getName())
                                .setMessage(R.string.dm_gif_to_boot_success)
                                .setNegativeButton(R.string.db_install, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Builds the record the installer expects. It is marked
                                        // Downloaded because the file already exists locally.
                                        BootAnimation ba = new BootAnimation();
                                        ba.setPath(newFile.getAbsolutePath());
                                        ba.setName(newFile.getName());
                                        ba.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);

                                        BootAnimationInstaller installer = new BootAnimationInstaller(GifToBootActivity.this);
                                        installer.setOnInstallListener(new BootAnimationInstaller.OnInstallListener() {
                                            // The backupMade flag is not used. Success and failure
                                            // each show a toast and close the activity.
                                            public void OnInstalled(boolean backupMade) {
                                                Toast.makeText(getApplicationContext(), R.string.tst_install_complete, Toast.LENGTH_LONG).show();
                                                finish();
                                            }

                                            public void OnFailed() {
                                                Toast.makeText(getApplicationContext(), R.string.tst_install_failed, Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        });
                                        installer.install(ba);
                                    }
                                })
                                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    }
                }
            });
            // Starts the conversion. The result arrives later in OnConverted.
            gb.show(filePath);
        } else {
            Log.d(TAG,"getData() is null");
            noFileError();
        }
    }

    /**
     * Used for both a missing URI and a path that does not exist.
     */
    private void noFileError() {
        Toast.makeText(getApplicationContext(), getString(R.string.tst_no_file_found), Toast.LENGTH_LONG).show();
        finish();
    }
}
