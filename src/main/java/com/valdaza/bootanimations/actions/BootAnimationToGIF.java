/*
 * Turns a boot animation's zip archive into an animated GIF. show() opens a dialog prefilled from
 * the BootAnimation, and its OK button calls start(). start() clears a shared temporary folder,
 * extracts the zip into it, and calls createGif() only when extraction succeeds. createGif() lists
 * the extracted frames, shows a progress dialog and encodes on a worker thread. The worker reports
 * progress, failure, dismissal and the finished path as messages to mHandler, which does the
 * dialog, toast and file-list work on the thread that built this object.
 */
package com.valdaza.bootanimations.actions;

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

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.data.LocalData;
import com.valdaza.bootanimations.preview.FileListing;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.util.AnimatedGifEncoder;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.extract.ExtractZip;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.bootanimations.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class BootAnimationToGIF {
	
	private static final String		TAG					= "BootToGif";

	/**
	 * Static, so every instance uses the same folder: start() deletes and recreates it before
	 * extraction, and cleanup() deletes it after encoding.
	 */
	private static final File		TMP_DIR				= new File(Constants.EXTERNAL_STORAGE
																+ "/romtoolbox/tmp");
	private Activity				mActivity;
	private Handler					mHandler;
	private EasyDialog				mPbarDialog;
	/**
	 * Set by the progress dialog's cancel button and checked by the worker thread before each
	 * frame. It is never reset, so after one cancel any later encode by this instance stops at its
	 * first frame.
	 */
	private boolean					mIsCancelled;
	private int						mThemeId;
	
	/**
	 * The worker thread sends these codes so that dialog and toast calls run on the handler's
	 * thread.
	 */
	private static final int		DISMISS_PROGRESS	= 0;
	private static final int		UPDATE_PROGRESS		= 1;
	private static final int		GIF_FAILED			= 2;
	private static final int		ADD_TO_FILELIST		= 3;
	
	private static final String		KEY_MESSAGE			= "msg";
	
	public BootAnimationToGIF(Activity activity) {
		this(activity, MainUtil.getDialogTheme());
	}
	
	public BootAnimationToGIF(Activity activity, int themeId) {
		mActivity = activity;
		mThemeId = themeId;
		
		// The no-argument Handler binds to the looper of the constructing thread, so construct
		// this object on the UI thread.
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message message) {
				if (IOHelper.getContext() == null)
					return;
				String msg;
				switch (message.what) {
					case DISMISS_PROGRESS:
						if (mPbarDialog != null)
							mPbarDialog.dismiss();
						break;
					case UPDATE_PROGRESS:
						msg = message.getData().getString(KEY_MESSAGE);
						// Relies on createGif() having assigned mPbarDialog before it starts the
						// worker that sends this message.
						mPbarDialog.incrementProgress(msg);
						break;
					case GIF_FAILED:
						Toast.makeText(mActivity, R.string.tst_failed_creating_gif,
								Toast.LENGTH_LONG).show();
						break;
					case ADD_TO_FILELIST:
						// Has an effect only when the activity's static local data and its file
						// list both exist; it then adds the written GIF's path.
						LocalData localData = BootAnimationActivity.sLocalData;
						if (localData == null)
							break;
						FileList fileList = localData.mFileList;
						if (fileList == null)
							break;
						fileList.addFileToList(message.getData().getString("path"));
				}
			}
		};
	}
	
	public void show(final BootAnimation bootanimation) {
		View view = View.inflate(mActivity, R.layout.ba_dialog_boottogif, null);
		final EditText etLocation = (EditText) view.findViewById(R.id.et_location);
		final EditText etFilename = (EditText) view.findViewById(R.id.et_filename);
		final EditText etFramerate = (EditText) view.findViewById(R.id.et_fps);
		final CheckBox cbRepeat = (CheckBox) view.findViewById(R.id.repeat);
		Button button = (Button) view.findViewById(R.id.pick_folder);
		
		int framerate = bootanimation.getFramerate();
		// A framerate of 0 from the boot animation is shown as 30.
		etFramerate.setText("" + (framerate == 0 ? 30 : framerate));
		// For example, "My Anim" becomes "my_anim.gif".
		String name = bootanimation.getName().toLowerCase();
		name = name.replaceAll(" ", "_");
		etLocation.setText(Constants.EXTERNAL_STORAGE + "/");
		etFilename.setText(name + ".gif");
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FileDialogs fileDialogs = new FileDialogs(mActivity);
				fileDialogs.setOnFolderSelectedListener(new FileDialogs.OnFolderSelectedListener() {
					@Override
					public void OnFolderSelected(File file) {
						etLocation.setText(file.getAbsolutePath() + "/");
					}
				});
				fileDialogs.getDialog(1).show();
			}
		});
		
		new EasyDialog.Builder(mActivity).setIcon(R.drawable.fb_image)
				.setTitle(R.string.db_create_gif).setView(view)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String location = etLocation.getText().toString();
						String filename = etFilename.getText().toString();
						File outFile = new File(location, filename);
						boolean repeat = cbRepeat.isChecked();
						// Non-numeric input keeps 30. The delay passed to start() is always 0
						// here, so the encoder's delay is left unset.
						int fps = 30;
						try {
							fps = Integer.parseInt(etFramerate.getText().toString());
						} catch (NumberFormatException e) {
						}
						start(bootanimation.getZipFile(), fps, 0, repeat, outFile.getAbsolutePath());
					}
				}).show();
	}
	
	public void start(final File zipFile, final int fps, final int delay, final boolean repeat,
			final String outputPath) {
		// If extraction fails, nothing else happens: no toast and no dialog.
		File tmpdir = TMP_DIR;
		ExtractZip extractZip = new ExtractZip(mActivity, zipFile, tmpdir);
		extractZip.setOnExtractListener(new ExtractZip.OnExtractListener() {
			@Override
			public void OnExtracted(boolean success) {
				if (success)
					createGif(fps, delay, repeat, outputPath);
			}
		});
		// Runs after the listener is set and before execute(), so frames left by an earlier run
		// are not encoded.
		FileUtils.deleteDirectory(tmpdir);
		tmpdir.mkdirs();
		extractZip.execute();
	}
	
	public void createGif(final int fps, final int delay, final boolean repeat, final String output) {
		final List<File> frames = FileListing.main(TMP_DIR.getAbsolutePath());
		// With no frames, the failure toast appears and no progress dialog is created.
		if (frames == null || frames.isEmpty()) {
			mHandler.sendEmptyMessage(GIF_FAILED);
			return;
		}
		// The progress maximum is the frame count, and each UPDATE_PROGRESS message advances it by
		// one.
		mPbarDialog = new EasyDialog.Builder(mActivity, mThemeId)
				.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setTitle(R.string.please_wait)
				.setHorizontalProgress(frames.size(), 0, "")
				.setIndeterminateProgress(R.string.dm_creating_gif)
				.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mIsCancelled = true;
					}
				}).show();
		
		new Thread() {
			
			@Override
			public void run() {
				
				Looper.prepare();
				
				final AnimatedGifEncoder mEncoder = new AnimatedGifEncoder();
				BufferedOutputStream os = null;
				
				// If the output cannot be opened, the dialog is dismissed and failure is toasted;
				// the temporary folder is left in place.
				try {
					os = new BufferedOutputStream(new FileOutputStream(output));
				} catch (FileNotFoundException fnfe) {
					Log.e(TAG, "Failed creating gif", fnfe);
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
					mHandler.sendEmptyMessage(GIF_FAILED);
					return;
				}
				
				mEncoder.start(os);
				mEncoder.setFrameRate(fps);
				// A checked repeat box passes 0 to the encoder, and an unchecked one passes 1.
				mEncoder.setRepeat(repeat ? 0 : 1);
				if (delay > 0)
					mEncoder.setDelay(delay);
				
				for (File frame : frames) {
					if (mIsCancelled)
						break;
					// Each frame sends one message that carries its file name as the progress
					// text.
					mEncoder.addFrame(BitmapFactory.decodeFile(frame.getAbsolutePath()));
					Message message = mHandler.obtainMessage(UPDATE_PROGRESS);
					Bundle data = new Bundle();
					data.putString(KEY_MESSAGE, frame.getName());
					message.setData(data);
					message.setTarget(mHandler);
					message.sendToTarget();
				}
				
				// finish() runs even after a cancel, before the partial output is deleted.
				mEncoder.finish();
				
				cleanup();
				if (mIsCancelled)
					new File(output).delete();
				// The dialog is dismissed either way, and only a run that was not cancelled is
				// added to the file list.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS);
				if (mIsCancelled)
					return;
				Message message = mHandler.obtainMessage(ADD_TO_FILELIST);
				Bundle data = new Bundle();
				data.putString("path", output);
				message.setData(data);
				message.setTarget(mHandler);
				message.sendToTarget();
			}
		}.start();
	}
	
	private void cleanup() {
		FileUtils.deleteDirectory(TMP_DIR);
	}
	
}
