/*
 * Ties image loading to the preview screen. The preview image is hidden while its icon loads and
 * stays hidden if loading fails or is cancelled. On success the image is shown and the surrounding
 * layout is colored to match the image.
 */
package com.valdaza.boot.logos.actions;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PreviewImageListener implements ImageLoadingListener {
    final BootLogoPreview preview;

    PreviewImageListener(BootLogoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the preview does
        // not shift while loading.
        preview.previewImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Tint the background with the image's top-left pixel color
        preview.previewImage.setVisibility(View.VISIBLE);
        // Pixel (0,0) must exist, so this relies on the loaded bitmap being at least one pixel
        // wide and tall.
        int color = bitmap.getPixel(0, 0);
        preview.previewLayout.setBackgroundColor(color);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        preview.previewImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        preview.previewImage.setVisibility(View.INVISIBLE);
    }
}
