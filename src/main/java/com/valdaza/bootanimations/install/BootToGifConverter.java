/*
 * Turns a boot animation into an animated GIF. The chosen animation is copied into a scratch
 * directory on external storage, and the frames found there are encoded on a worker thread. The
 * finished GIF is then opened in the main file browser. showBootToGifDialog collects the folder,
 * file name, frame rate and looping, then calls checkGifAndEncode, whose copy listener starts
 * encodeGif only after a successful copy. The worker thread reaches the UI only through the
 * handler's message codes, and it shares the cancelled flag with the dialog's cancel button.
 */
package com.valdaza.bootanimations.install;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.bootanimations.activities.BootAnimationsMainActivity;
import com.valdaza.bootanimations.frames.FrameFinder;
import com.valdaza.bootanimations.manager.BootFileBrowser;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.quantize.GifEncoder;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.actions.tasks.FileCopyTask;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.utils.FileOps;
import com.jrummyapps.resources4.AppResources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class BootToGifConverter {

	/**
	 * Scratch directory that holds the copied animation and its frames. It is emptied before each
	 * copy and after each encode, so frames from one run never reach the next.
	 */
	private static final File TMP_DIR = new File(FileManagerPaths.SDCARD + "/romtoolbox/tmp");

	private Activity activity;
	private Dialog2 progressDialog;
	private int themeId;
	/**
	 * Set by the progress dialog's cancel button and checked by the worker before each frame; it
	 * is reset to false at the start of every encode.
	 */
	private boolean cancelled;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case 1:
				progressDialog.updateMessage(msg.getData().getString("msg"));
				break;
			case 2:
				Toast.makeText(activity, AppResources.StringResources.tst_failed_creating_gif, Toast.LENGTH_LONG).show();
				break;
			case 3:
				BootFileBrowser animationManager = BootAnimationsMainActivity.animationManager;
				if (animationManager != null) {
					FileBrowser fileManager = animationManager.fileManager;
					if (fileManager != null) {
						fileManager.navigateTo(msg.getData().getString("path"));
					}
				}
				break;
			}
		}
	};

	public BootToGifConverter(Activity activity, int themeId) {
		this.activity = activity;
		this.themeId = themeId;
	}

	private void clearTmpDir() {
		FileOps.deleteDir(TMP_DIR);
	}

	public void encodeGif(final int fps, final int quality, final boolean loop, final String out) {
		// A missing or empty frame list ends here with only the failure toast; no dialog is built,
		// so nothing needs dismissing.
		final List<File> frames = FrameFinder.findFrames(TMP_DIR.getAbsolutePath());
		if (frames == null || frames.isEmpty()) {
			handler.sendEmptyMessage(2);
		} else {
			cancelled = false;
			progressDialog = new Dialog2.DialogBuilder(activity, themeId).setCancelable(false)
					.setIndeterminate(false).setTitle(AppResources.StringResources.please_wait)
					.setProgress(frames.size(), 0, "")
					.setProgressMessage(AppResources.StringResources.dm_creating_gif)
					.setPositiveButton(AppResources.StringResources.db_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							cancelled = true;
						}
					}).create();

			// Encoding runs off the main thread, and every UI change goes through the handler.
			new Thread() {
				public void run() {
					Looper.prepare();

					GifEncoder gifEncoder = new GifEncoder();
					BufferedOutputStream os;
					try {
						os = new BufferedOutputStream(new FileOutputStream(out));
					} catch (FileNotFoundException e) {
						Log.e("BootToGif", "Failed creating gif", e);
						// The dialog is dismissed before the toast so it does not stay up after
						// the output stream could not be opened.
						handler.sendEmptyMessage(0);
						handler.sendEmptyMessage(2);
						return;
					}

					gifEncoder.start(os);
					gifEncoder.setFrameRate(fps);
					gifEncoder.setRepeat(loop ? 0 : 1);
					gifEncoder.setQuality(quality);

					// Cancelling stops after the frame being encoded; the encoder is still
					// finished below before the partial file is deleted.
					for (File file : frames) {
						if (cancelled) {
							break;
						}
						gifEncoder.addFrame(BitmapFactory.decodeFile(file.getAbsolutePath()));

						Message msg = handler.obtainMessage(1);
						Bundle data = new Bundle();
						data.putString("msg", file.getName());
						msg.setData(data);
						msg.setTarget(handler);
						msg.sendToTarget();
					}

					gifEncoder.finish();

					// The scratch frames are removed whether or not the encode was cancelled.
					clearTmpDir();

					if (cancelled) {
						new File(out).delete();
					}

					handler.sendEmptyMessage(0);
					// A cancelled run stops after dismissing the dialog, so the browser is never
					// sent to the deleted file.
					if (cancelled) {
						return;
					}
					Message msg = handler.obtainMessage(3);
					Bundle data = new Bundle();
					data.putString("path", out);
					msg.setData(data);
					msg.setTarget(handler);
					msg.sendToTarget();
				}
			}.start();
		}
	}

	public void showBootToGifDialog(final BootAnimation bootAnimation) {
		View view = View.inflate(activity, AppResources.LayoutResources.ba_dialog_boottogif, null);

		final EditText location = (EditText) view.findViewById(AppResources.IdResources.et_location);
		final EditText filename = (EditText) view.findViewById(AppResources.IdResources.et_filename);
		final EditText framerate = (EditText) view.findViewById(AppResources.IdResources.et_fps);
		final CheckBox repeat = (CheckBox) view.findViewById(AppResources.IdResources.repeat);
		Button pickFolio = (Button) view.findViewById(AppResources.IdResources.pick_folder);

		int fps = bootAnimation.getFps();
		// A reported rate of 0 becomes 30, the same fallback used when the typed rate does not
		// parse.
		fps = (fps == 0) ? 30 : fps;
		framerate.setText(fps + "");

		String name = bootAnimation.getName();
		// For example, the name "My Boot Anim" becomes "my_boot_anim.gif" in the file name field.
		name = name.toLowerCase().replaceAll(" ", "_");
		location.setText(FileManagerPaths.SDCARD + "/");
		filename.setText(name + ".gif");

		pickFolio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(activity);
				fileBrowserDialog.setOnFileSelectedListener(new FileBrowserDialog.OnFileSelected() {
					public void onFileSelected(File file) {
						// The picked entry's absolute path, plus a trailing slash, replaces the
						// output folder.
						location.setText(file.getAbsolutePath() + "/");
					}
				});
				fileBrowserDialog.setMode(1).show();
			}
		});

		new Dialog2.DialogBuilder(activity)
				.setIcon(AppResources.DrawableResources.fb_image).setTitle(AppResources.StringResources.db_create_gif).setView(view)
				.setNegativeButton(AppResources.StringResources.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(AppResources.StringResources.db_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String loc = location.getText().toString();
						String name = filename.getText().toString();
						File out = new File(loc, name);
						int fps = 30;
						boolean loop = repeat.isChecked();
						try {
							// Non-numeric input such as "" or "abc" leaves fps at 30; quality is
							// always passed as 0.
							fps = Integer.parseInt(framerate.getText().toString());
						} catch (NumberFormatException e) {
						}
						checkGifAndEncode(bootAnimation.getFile(), fps, 0, loop, out
								.getAbsolutePath());
					}
				}).create();
	}

	/**
	 * Copies the animation into the temporary directory, then encodes the
	 * frames found there into a GIF.
	 */
	public void checkGifAndEncode(File gif, final int fps, final int quality, final boolean loop,
			final String out) {
		// The copy listener calls encodeGif only when the copy succeeds; a failed copy ends here
		// with no message.
		FileCopyTask task = new FileCopyTask(activity, gif, TMP_DIR);
		task.setListener(new FileCopyTask.CopyListener() {
			public void onCopyFinished(boolean successful) {
				if (successful) {
					encodeGif(fps, quality, loop, out);
				}
			}
		});
		// The scratch directory is wiped and recreated before the copy runs, so the copy has a
		// target and FrameFinder sees only this animation's files.
		FileOps.deleteDir(TMP_DIR);
		TMP_DIR.mkdirs();
		task.execute();
	}
}
