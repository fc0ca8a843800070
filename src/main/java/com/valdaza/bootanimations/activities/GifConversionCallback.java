/*
 * Receives the outcome of a GIF conversion started by GifToBootActivity. A failure shows a toast
 * and closes the activity, and a cancellation just closes it. Any other result adds the output
 * file to the main screen's animation list, when that screen is live. It then shows a
 * non-cancelable dialog offering to install the file or close. Both buttons receive this callback
 * so they can reach the converting activity.
 */
package com.valdaza.bootanimations.activities;

import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.bootanimations.actions.ConversionResult;
import com.valdaza.bootanimations.actions.ResultListener;

import java.io.File;

class GifConversionCallback implements ResultListener {
    final GifToBootActivity activity;

    GifConversionCallback(GifToBootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ConversionResult result, File out) {
        // Failed
        if (result == ConversionResult.Failed) {
            Toast.makeText(activity.getApplicationContext(),
                    ResourceIds.dm_gif_to_boot_failed,
                    Toast.LENGTH_LONG).show();
            activity.finish();

            // Cancelled
        } else if (result == ConversionResult.Cancelled) {
            activity.finish();

            // Conversion was fine
        } else {
            // The main activity is reached through a static instance that is null when that screen
            // is not running, and its controller may also be null; checking both avoids a null
            // dereference.
            if (BootAnimationActivity.instance != null
                    && BootAnimationActivity.instance.animController != null) {
                BootAnimationActivity.instance.animController
                        .addFileToList(out
                                .getAbsolutePath());
            }
            new DialogBuilder(activity)
                    .setShowCloseButton(false)
                    .setCancelable(false)
                    .setIconFromResource(DrawableResources.fb_video)
                    .setTitle(out.getName())
                    .setBodyRes(ResourceIds.dm_gif_to_boot_success)
                    .setPositiveButton(ResourceIds.db_install,
                            new InstallClickListener(this, out))
                    .setNegativeButton(ResourceIds.db_ok,
                            new DismissFinishListener(this))
                    .show();
        }
    }
}
