/*
 * Turns a boot animation zip into a gif. showGifDialog() collects the folder, file name, fps and
 * repeat choice. GifOkListener then calls extractFrames(), which empties the temp dir and extracts
 * the zip into it. On success GifExtractionListener calls createGif(), which lists the images,
 * shows a progress dialog and passes them to GifEncodeThread. GifHandler shows progress,
 * dismissal, failure and the new file's entry on the creating thread, and the cancel button shares
 * the cancelled flag.
 */
package com.valdaza.bootanimations.actions;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.bootanimations.player.FileListing;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.extract.ExtractCallback;
import com.valdaza.file.manager.extract.ZipExtractor;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.util.List;

public class GifCreator {
	/**
	 * Fixed folder under storagePath for the extracted frames; extractFrames() clears it before
	 * each extraction.
	 */
	private static final File tmpDir =
			new File(FileManagerConstants.storagePath + "/romtoolbox/tmp");
	Activity activity;
	/**
	 * Bound to the creating thread's looper, so the messages it receives are handled there.
	 */
	Handler handler = new GifHandler(this);
	CustomDialog progressDialog;
	private int theme;
	/**
	 * Cleared at the start of each createGif() and set by GifCreatorCancelListener.
	 */
	boolean cancelled;

	public GifCreator(Activity activity, int theme) {
		this.activity = activity;
		this.theme = theme;
	}

	/** Delete the temp dir used for the extracted frames */
	final void cleanTmp() {
		FileNameUtils.deleteRecursively(tmpDir);
	}

	/** Create a gif from all frames extracted to the temp dir */
	public void createGif(int fps, int repeat, boolean looping, String path) {
		List<File> files = FileListing.listImagesAt(tmpDir.getAbsolutePath());
		// When no images were extracted, message 2 shows the failure toast, and no dialog or
		// thread starts.
		if (files == null || files.isEmpty()) {
			handler.sendEmptyMessage(2);
			return;
		}
		cancelled = false;
		progressDialog = new DialogBuilder(activity, theme)
		.setShowCloseButton(false)
		.setCancelable(false)
		.setTitle(ResourceIds.please_wait)
		.setProgress(files.size(), 0, "")
		.setDescriptionRes(ResourceIds.dm_creating_gif)
		.setNegativeButton(ResourceIds.db_cancel,
				new GifCreatorCancelListener(this))
				.show();

		GifEncodeThread encodeThread = new GifEncodeThread(this, path, fps, looping, repeat, files);
		encodeThread.start();
	}

	/** Display configuration dialog for boot gif creation */
	public void showGifDialog(BootAnimation anim) {
		View v = View.inflate(activity, LayoutIds.ba_dialog_boottogif, null);
		final EditText et_location = (EditText) v.findViewById(ViewIds.et_location);
		final EditText et_filename = (EditText) v.findViewById(ViewIds.et_filename);
		final EditText et_fps = (EditText) v.findViewById(ViewIds.et_fps);
		final CheckBox check_repeat_gif = (CheckBox) v.findViewById(ViewIds.repeat);
		Button button_pick_folder = (Button) v.findViewById(ViewIds.pick_folder);
		int fps = anim.getFps();
		// An fps of 0 from the animation falls back to 30 as the suggested value.
		if (fps == 0)
			fps = 30;
		et_fps.setText(fps + "");
		// Default file name from the animation's name, lower-cased with spaces replaced by
		// underscores: 'My Boot Anim' gives my_boot_anim.gif.
		String creator = anim.getName().toLowerCase().replaceAll(" ", "_");
		et_location.setText(FileManagerConstants.storagePath + "/");
		et_filename.setText(creator + ".gif");
		button_pick_folder.setOnClickListener(new PickFolderListener(this, et_location));
		new DialogBuilder(activity)
		.setIconFromResource(DrawableResources.fb_image)
		.setTitle(ResourceIds.db_create_gif)
		.setCustomView(v)
		.setPositiveButton(ResourceIds.db_cancel, new GifCancelListener(this))
		.setNegativeButton(
				ResourceIds.db_ok,
				new GifOkListener(this, et_location, et_filename, check_repeat_gif,
						et_fps, anim))
						.show();
	}

	/** Extract the zip to the temp dir, then create the gif */
	public void extractFrames(File zip,
			int fps, int repeat, boolean looping, String path) {
		ZipExtractor extractor = new ZipExtractor(activity, zip, tmpDir);
		ExtractCallback callback = new GifExtractionListener(this,
				fps, repeat, looping, path);
		extractor.setCallback(callback);
		// Clearing and recreating tmpDir before extraction keeps frames from an earlier run out of
		// the list that createGif() reads.
		FileNameUtils.deleteRecursively(tmpDir);
		tmpDir.mkdirs();
		extractor.startExtraction();
	}
}
