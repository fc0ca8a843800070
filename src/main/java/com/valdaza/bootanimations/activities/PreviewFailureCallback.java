/*
 * Playback listener for the preview screen that treats the end of playback as a load failure: it
 * shows a failure toast and then closes the preview activity.
 */
package com.valdaza.bootanimations.activities;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.bootanimations.player.PlaybackListener;

class PreviewFailureCallback implements PlaybackListener {
    final BootAnimationPreviewActivity activity;
    PreviewFailureCallback(BootAnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Toast.makeText(activity.getApplicationContext(),
                ResourceIds.tst_failed_loading_animation,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
