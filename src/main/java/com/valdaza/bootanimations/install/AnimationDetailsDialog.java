/*
 * Shows a dialog describing one boot animation, with a looping preview played from its archive, a
 * text summary (author, width, height, frame rate, size, part and image counts) and an install
 * button. If the animation's height is still zero, the missing values are first read from the
 * desc.txt inside the archive and stored back on the animation object, so the summary and later
 * callers see them. The preview player is kept in a field so the dismiss and cancel listeners can
 * pause it. Install hands the animation to BootAnimActions with the same context and theme.
 */
package com.valdaza.bootanimations.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.animation.AnimationProcessor;
import com.valdaza.bootanimations.animation.AnimationProcessor.AnimationConfig;
import com.valdaza.bootanimations.animation.AnimationProcessor.Callback;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.archive.zip.ZipExtractor;
import com.valdaza.file.manager.util.FileOps;
import com.valdaza.file.manager.util.StorageSettings;
import com.jrummyapps.resources4.AppResources;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class AnimationDetailsDialog {

    private Context context;
    /**
     * Used only when handing off to BootAnimActions; the details dialog itself is built without a
     * theme.
     */
    private int theme;
    /**
     * Set only when the animation file exists, so it may still be null when the dialog listeners
     * run. It is replaced on every showDetails call that finds the file.
     */
    private AnimationProcessor previewPlayer;

    public AnimationDetailsDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public void showDetails(final BootAnimation animation) {
        View details = View.inflate(context, AppResources.LayoutResources.ba_dialog_details, null);
        final ImageView preview = (ImageView) details.findViewById(AppResources.IdResources.preview);
        TextView detailsText = (TextView) details.findViewById(AppResources.IdResources.details);

        // Every preview shares this one cache folder, so leftovers from an earlier preview are
        // deleted before the new player is given the folder.
        final File framesDir = new File(context.getCacheDir(), "bootanimation");
        if (framesDir.exists()) {
            FileOps.deleteRecursive(framesDir);
        }

        if (animation.getFile().exists()) {
            AnimationConfig config = new AnimationConfig();
            config.setFps(0);
            config.setLooping(true);
            // The preview box is 100 by 178 dp, converted to pixels for the current screen before
            // it reaches the player.
            config.setSize((int) StorageSettings.dpToPx(100, context),
                    (int) StorageSettings.dpToPx(178, context));
            previewPlayer = new AnimationProcessor(context,
                    preview, framesDir.getAbsolutePath(), animation.getPath());
            previewPlayer.setConfig(config);
            previewPlayer.setCallback(new Callback() {
                @Override
                public void onFinished() {
                    // When the player reports it has finished, the preview view is hidden and only
                    // the text summary remains.
                    preview.setVisibility(View.GONE);
                }
            });
            previewPlayer.start();
        } else {
            // Without an archive on disk there is nothing to play, so the preview area is hidden
            // at once.
            preview.setVisibility(View.GONE);
        }

        // Read the missing values from the animation's desc.txt
        if (animation.getHeight() == 0 && animation.getFile().exists()) {
            try {
                // The shared temp folder may not exist yet. Creating it gives the extractor a
                // target, and only the single desc.txt entry is pulled out of the archive.
                new File(FileManagerPaths.TEMP_PATH).mkdirs();
                ZipExtractor.extract(animation.getPath(), FileManagerPaths.TEMP_PATH, "desc.txt");
                AnimationDescription myDesc = AnimationProcessor
                        .parseDescription(new File(FileManagerPaths.TEMP_PATH, "desc.txt"));
                animation.setHeight(myDesc.getHeight());
                animation.setWidth(myDesc.getWidth());
                animation.setFps(myDesc.getFps());
                animation.setPartCount(myDesc.getParts().size());
                // One entry is subtracted from the archive's count, so an archive with 31 entries
                // reports 30 images.
                animation.setImageCount(ZipExtractor.countEntries(animation.getFile(), false) - 1);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        StringBuilder info = new StringBuilder();
        String author = animation.getAuthor();
        // A null or empty author is shown as N/A rather than a blank line.
        if (author == null || author.equals("")) {
            author = "N/A";
        }
        info.append("Created by: " + author).append("\n");
        info.append("width: " + animation.getWidth()).append("\n");
        info.append("height: " + animation.getHeight()).append("\n");
        info.append("Framerate: " + animation.getFps() + " FPS").append("\n");
        info.append("Size: " + animation.getSize()).append("\n");
        info.append("Number of parts: " + animation.getPartCount()).append("\n");
        info.append("Number of images: " + animation.getImageCount());
        detailsText.setText(info.toString());
        new Dialog2.DialogBuilder(context).setIcon(animation.getIcon())
                .setTitle(animation.getName()).setView(details)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (previewPlayer != null) {
                            previewPlayer.pause();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (previewPlayer != null) {
                            previewPlayer.pause();
                        }
                    }
                }).setNegativeButton(AppResources.StringResources.db_cancel, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).setPositiveButton(AppResources.StringResources.db_install, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first fires the dismiss listener, which pauses the preview before
                // installation starts.
                dialog.dismiss();
                new BootAnimActions(context, theme).install(animation);
            }

        }).show();
    }

}
