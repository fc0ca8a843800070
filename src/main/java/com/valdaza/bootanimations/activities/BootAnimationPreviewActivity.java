/*
 * Plays a preview of a boot animation archive, whose path comes from the launching intent's data
 * URI. The archive is given to BootAnimationPlayer along with a scratch folder in the cache that
 * is cleared on each launch. The player is started on onRestart, stopped on onPause, and stopped
 * and killed on onDestroy. If the file is missing or cannot be loaded, a toast is shown and the
 * activity finishes.
 */
package com.valdaza.bootanimations.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.bootanimations.preview.BootAnimationPlayer;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.bootanimations.R;

import java.io.File;

public class BootAnimationPreviewActivity extends Activity {
    private BootAnimationPlayer theBootLoader;
    private static final String TAG = "BootPreviewActivity";

    public void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ba_preview_boot_animation);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        ImageView previewHolder = (ImageView) findViewById(R.id.previewHolder);

        // Scratch folder that the player works in. It is deleted and recreated below, so files
        // from an earlier preview do not remain.
        File localPath = new File(getCacheDir(), "bootanimation");

        Uri d = getIntent().getData();
        if (d != null && d.getPath() != null) {
            File filePath = new File(d.getPath());
            if (!filePath.exists()) {
                Log.d(TAG,filePath + " is not a file or does not exist");
                noFileError();
                return;
            }

            if (localPath.exists()) {
                FileUtils.deleteDirectory(localPath);
            }
            localPath.mkdirs();

            theBootLoader = new BootAnimationPlayer(this, previewHolder, localPath.getAbsolutePath(), filePath.getAbsolutePath());
            theBootLoader.setOnProcessListener(new BootAnimationPlayer.OnProcessListener() {
                public void OnStarted() {

                }

                // A load failure shows a toast and closes the activity. The started and stopped
                // callbacks do nothing.
                public void OnErrorProcessing() {
                    Toast.makeText(getApplicationContext(), R.string.tst_failed_loading_animation, Toast.LENGTH_LONG).show();
                    finish();
                }

                public void OnStopped() {

                }
            });
            theBootLoader.load();
        } else {
            Log.d(TAG,"getData() is null");
            noFileError();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        theBootLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        theBootLoader.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions are ignored here, so destruction finishes even when onCreate returned before
        // the player was created.
        try {
            theBootLoader.stop();
            theBootLoader.kill();
        } catch (Exception e) {

        }
    }

    private void noFileError() {
        Toast.makeText(getApplicationContext(), R.string.tst_no_file_found, Toast.LENGTH_LONG).show();
        finish();
    }
}
