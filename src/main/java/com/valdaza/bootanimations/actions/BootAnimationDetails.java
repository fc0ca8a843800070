/*
 * Shows a dialog for one boot animation with an animated preview, its metadata and an install
 * button. The preview is played by BootAnimationPlayer, which unpacks into a folder in the app
 * cache that is deleted first on each call. Width, height, frame rate and part and image counts
 * are filled into the BootAnimation from its desc.txt only while its height is still 0, so later
 * calls reuse them. Closing the dialog in any way stops the player, and Install hands the
 * animation to BootAnimationActions with the same theme.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.preview.BootAnimationPlayer;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.types.BootDesc;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class BootAnimationDetails {

    /** The context this will be executed in */
    private Context mContext;
    /** The theme id to use for dialogs **/
    private int mThemeId;
    /** The boot animation player used for the preview */
    private BootAnimationPlayer theBootLoader;

    public BootAnimationDetails(Context context) {
        this(context, MainUtil.getDialogTheme());
    }

    public BootAnimationDetails(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
    }

    public void show(final BootAnimation bootanimation) {
        // Preview
        View view = View.inflate(mContext, R.layout.ba_dialog_details, null);
        final ImageView preview = (ImageView) view.findViewById(R.id.preview);
        final TextView details = (TextView) view.findViewById(R.id.details);
        final File previewDir = new File(mContext.getCacheDir(), "bootanimation");
        // The folder is cleared so the player unpacks into an empty directory rather than one
        // holding frames from an earlier preview.
        if (previewDir.exists()) {
            FileUtils.deleteDirectory(previewDir);
        }
        if (bootanimation.getZipFile().exists()) {
            BootAnimationPlayer.PreviewConfiguration config = new BootAnimationPlayer.PreviewConfiguration();
            config.setDecodeType(0);
            config.setCustomSize(true);
            // Fixed preview size of 100 by 178 dp, converted to pixels for this screen.
            config.setLayoutParams((int) MainUtil.convertDpToPixel(100, mContext),
                    (int) MainUtil.convertDpToPixel(178, mContext));
            theBootLoader = new BootAnimationPlayer(mContext, preview, previewDir.getAbsolutePath(),
                    bootanimation.getPath());
            theBootLoader.setPreviewConfigurations(config);
            theBootLoader.setOnProcessListener(new BootAnimationPlayer.OnProcessListener() {
                @Override
                public void OnStarted() {
                }

                @Override
                public void OnStopped() {
                }

                @Override
                public void OnErrorProcessing() {
                    // The preview is hidden both on a player error and, below, when the zip is
                    // missing, so the dialog shows only the text.
                    preview.setVisibility(View.GONE);
                }
            });
            theBootLoader.load();

        } else {
            preview.setVisibility(View.GONE);
        }
        // A height of 0 means the details have not been read yet; with no zip file there is
        // nothing to read them from.
        if (bootanimation.getHeight() == 0 && bootanimation.getZipFile().exists()) {
            try {
                new File(Constants.TEMP_STORAGE).mkdirs();
                // Only desc.txt is extracted, into the shared temp folder, and parsed there.
                ArchiveUtil.unzipSingleFile(bootanimation.getPath(), Constants.TEMP_STORAGE,
                        "desc.txt");
                BootDesc desc = BootAnimationPlayer.parseDesc(new File(Constants.TEMP_STORAGE, "desc.txt"));
                bootanimation.setHeight(desc.getHeight());
                bootanimation.setWidth(desc.getWidth());
                bootanimation.setFramerate(desc.getFramerate());
                bootanimation.setNumFolders(desc.getImageFolders().size());

                // desc.txt, read from this same zip above, is itself an entry, and one is taken
                // off the reported entry count.
                bootanimation.setNumImages(ArchiveUtil.zipEntryCount(bootanimation.getZipFile(),
                        false) - 1);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        StringBuilder builder = new StringBuilder();
        String creator = bootanimation.getCreator();
        // A null or empty creator is shown as "N/A".
        builder.append("Created by: " + (creator != null && !creator.equals("") ? creator : "N/A"))
                .append("\n").append("width: " + bootanimation.getWidth()).append("\n")
                .append("height: " + bootanimation.getHeight()).append("\n")
                .append("Framerate: " + bootanimation.getFramerate() + " FPS").append("\n")
                .append("Size: " + bootanimation.getSizeStr()).append("\n")
                .append("Number of parts: " + bootanimation.getNumFolders()).append("\n")
                .append("Number of images: " + bootanimation.getNumImages());
        details.setText(builder.toString());
        new EasyDialog.Builder(mContext)
                .setIcon(bootanimation.getIcon())
                .setTitle(bootanimation.getName())
                .setView(view)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismiss and cancel both stop the preview so it does not keep playing once
                    // the dialog is gone.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (theBootLoader != null) {
                            theBootLoader.stop();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (theBootLoader != null) {
                            theBootLoader.stop();
                        }
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BootAnimationActions action = new BootAnimationActions(mContext, mThemeId);
                        action.installBootAnimation(bootanimation);
                    }
                })
                .show();
    }

}
