package com.valdaza.boot.logos.actions;

import android.graphics.Bitmap;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;

class PreviewImageListener implements d {
    final BootLogoPreview preview;

    PreviewImageListener(BootLogoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void a(String imageUri, View view) {
        preview.previewImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        // Tint the background with the image's top-left pixel color
        preview.previewImage.setVisibility(View.VISIBLE);
        int color = bitmap.getPixel(0, 0);
        preview.previewLayout.setBackgroundColor(color);
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
        preview.previewImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void b(String imageUri, View view) {
        preview.previewImage.setVisibility(View.INVISIBLE);
    }
}
