/*
 * Install button handler for the dialog shown after a conversion. It wraps the converted file in a
 * BootAnimation named after the file and marked Downloaded. It then hands that animation to an
 * AnimationInstaller built on the converting activity, and the install result is reported to
 * InstallResultListener.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

import com.valdaza.bootanimations.actions.AnimationInstaller;
import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;

import java.io.File;

class InstallClickListener implements DialogInterface.OnClickListener {
    final GifConversionCallback parent;
    private final File file;

    InstallClickListener(GifConversionCallback parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BootAnimation animation = new BootAnimation();
        animation.setPath(file.getAbsolutePath());
        animation.setName(file.getName());
        animation.setState(AnimationState.Downloaded);
        // This listener holds no activity of its own, so the installer is built on the activity
        // reached through the parent callback.
        AnimationInstaller installer = new AnimationInstaller(
                parent.activity);
        installer.setCallback(new InstallResultListener(
                this));
        installer.install(
                animation);
    }
}
