/*
 * Builds and shows the details dialog for one boot animation: a small preview played from a fresh
 * cache folder, plus a text summary of its metadata. When the animation has no height yet, the
 * metadata is read from the zip's desc.txt before the text is built, so the summary reflects the
 * file. The player field is shared with the dismiss and cancel listeners, which stop playback when
 * the dialog goes away.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.bootanimations.player.AnimationPlayer;
import com.valdaza.bootanimations.player.PlaybackSettings;
import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.compress.zip.ZipUtils;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class DetailsDialog {
	/**
	 * Null until showDetails finds the animation file; the dismiss and cancel listeners check it
	 * before stopping.
	 */
	AnimationPlayer player;
	Context context;
	int themeId;

	public DetailsDialog(Context context, int themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	public void showDetails(final BootAnimation animation) {
		View v = View.inflate(context, LayoutIds.ba_dialog_details, null);
		ImageView preview = (ImageView) v.findViewById(ViewIds.preview);
		TextView details = (TextView) v.findViewById(ViewIds.details);
		File cacheDir = new File(context.getCacheDir(), "bootanimation");
		// Clears frames left by an earlier preview so the player unpacks this animation into an
		// empty folder.
		if (cacheDir.exists()) {
			FileNameUtils.delete(cacheDir);
		}
		if (animation.getFile().exists()) {
			PlaybackSettings settings = new PlaybackSettings();
			settings.setMode(0);
			settings.setScaled(true);
			// The preview box is 100 by 178 dp, converted to pixels for this screen.
			settings.setSize((int) UiUtils.dpToPx(100.0F, context), (int) UiUtils.dpToPx(178.0F, context));
			player = new AnimationPlayer(context, preview, cacheDir.getAbsolutePath(), animation.getPath());
			player.setSettings(settings);
			player.setListener(new HideImageListener(this, preview));
			player.start();
		} else {
			// Without a file there is nothing to play, so the image area is removed from the
			// layout.
			preview.setVisibility(View.GONE);
		}
		// A zero height marks metadata not yet read; once read it is stored on the animation, so
		// reopening skips the extraction.
		if (animation.getHeight() == 0 && animation.getFile().exists()) {
			try {
				new File(FileManagerConstants.tempDir).mkdirs();
				// Only desc.txt is unpacked, into the shared temp folder created just above.
				ZipUtils.extractEntry(animation.getPath(), FileManagerConstants.tempDir, "desc.txt");
				final AnimationDescription desc =
					AnimationPlayer.parseDescription(new File(FileManagerConstants.tempDir, "desc.txt"));
				animation.setHeight(desc.getHeight());
				animation.setWidth(desc.getWidth());
				animation.setFrameRate(desc.getFrameRate());
				animation.setNumParts(desc.getParts().size());
				// Every other entry counts as an image: a zip with desc.txt and 120 frames gives
				// 120.
				animation.setNumImages(ZipUtils.countEntries(animation.getFile(), false) - 1); // -1 for desc.txt file
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		StringBuilder sb = new StringBuilder();
		String creator = animation.getCreator();
		// A null or empty creator shows as N/A.
		sb.append("Created by: " + 
				((creator == null || creator.equals("")) ? "N/A" : creator))
				.append("\n").append("width: " + animation.getWidth()).append("\n")
				.append("height: " + animation.getHeight()).append("\n")
				.append("Framerate: " + animation.getFrameRate() + " FPS").append("\n")
				.append("Size: " + animation.getSize()).append("\n")
				.append("Number of parts: " + animation.getNumParts()).append("\n")
				.append("Number of images: " + animation.getNumImages());
		details.setText(sb.toString());
		// Dismiss and cancel both stop the player; the negative button is handed this animation
		// through ActionInstallListener.
		new DialogBuilder(context)
		.setTitle(animation.getName())
		.setSummary(animation.getSummary())
		.setCustomView(v)
		.setOnDismissListener(new DetailsDismissListener(this))
		.setOnCancelListener(new DetailsCancelListener(this))
		.setPositiveButton(ResourceIds.db_cancel, new ActionDismissListener(this))
		.setNegativeButton(ResourceIds.db_install, new ActionInstallListener(this, animation))
		.show();
	}
}
