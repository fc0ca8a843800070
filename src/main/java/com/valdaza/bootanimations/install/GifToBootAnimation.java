/*
 * Converts a GIF into a boot animation zip in stages that are chained through the handler. On OK,
 * showOptionsDialog stores the output path, frame rate, auto-detect flag and pause index in
 * fields. It then makes sure the zip binary exists in the app's files directory, downloading it
 * and marking it executable when absent, before calling decodeGif. The decode thread reports its
 * status with message 3, which starts buildBootAnimation on success. That thread writes PNG frames
 * and desc.txt into a work directory, zips them through a shell script, moves the archive to the
 * output path and reports the status field with message 5.
 */
package com.valdaza.bootanimations.install;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.bootanimations.quantize.Downloader;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.utils.FileOps;
import com.valdaza.file.manager.viewer.GifDecoder;
import com.jrummyapps.resources4.AppResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * This class is used to convert a GIF to a boot animation. Listeners are used
 * to tell you when the conversion has finished. <br>
 * <br>
 * The boot animation is packed with the <strong>zip</strong> binary from the
 * application's files directory, which is downloaded first when missing.
 */
public class GifToBootAnimation {

	/**
	 * The different statuses when GIF is converted to bootanimation
	 */
	public static enum ConvertStatus {
		/**
		 * The conversion has been cancelled.
		 */
		Cancelled(0),
		/**
		 * The conversion has failed.
		 */
		Failed(1),
		/**
		 * The conversion is successful.
		 */
		Success(2);
		private int code;

		ConvertStatus(int code) {
			this.code = code;
		}
	};

	/**
	 * Used to know when conversion has completed.
	 */
	public static interface ConvertListener {

		/**
		 * Called when the conversion has finished.
		 * 
		 * @param status {@link ConvertStatus} of the conversion
		 * @param bootAnimation The boot animation created during conversion
		 */
		public void onConverted(ConvertStatus status, File bootAnimation);
	}

	/**
	 * Work directory under the root shell's base directory. It is deleted before frames are
	 * written and again after zipping, and it holds part0 and desc.txt, which the zip command adds
	 * by relative name.
	 */
	private static final File workDir = new File(RootShell.getBaseDir(), ".GifToBootAnimation");
	private static final File partDir = new File(workDir, "part0");
	private static final File descFile = new File(workDir, "desc.txt");
	/**
	 * Choices for the pause value written into desc.txt. Because the entries run from 0 to 10 in
	 * order, the selected position equals the number shown.
	 */
	private static final String[] DELAY_OPTIONS = {"0", "1", "2", "3", "4", "5", "6", "7", "8",
		"9", "10"};

	private Activity activity;
	private ConvertListener listener;
	private Dialog2 decodingDialog;
	private Dialog2 progressDialog;
	private GifDecoder gifDecoder;
	/**
	 * Starts as Failed and is set by the build thread or by a download error before message 5
	 * reports it to the listener.
	 */
	private ConvertStatus status;
	private File gifFile;
	private File outputFile;
	private boolean autoDetect;
	private int fps;
	private int delayIndex;
	private int themeId;

	/**
	 * Runs on the thread that created the converter. Code 0 dismisses the decoding dialog, 1
	 * dismisses the build dialog, 2 advances build progress by one frame, 3 carries the decode
	 * status, 4 shows a toast, and 5 reports the status and output file to the listener.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data;
			switch (msg.what) {
			case 0:
				if (decodingDialog != null) {
					decodingDialog.dismiss();
				}
				break;
			case 1:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case 2:
				if (progressDialog != null) {
					progressDialog.incrementProgress();
				}
				break;
			case 3:
				data = msg.getData();
				int decodeStatus = data.getInt("status");
				// Only a decode status of 0 goes on to the build; any other value, including the 2
				// used when the GIF file cannot be opened, reports Failed.
				if (decodeStatus == 0) {
					buildBootAnimation();
				} else {
					if (listener != null) {
						listener.onConverted(ConvertStatus.Failed, outputFile);
					}
				}
				break;
			case 4:
				data = msg.getData();
				String text = data.getString("toast_msg");
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				break;
			case 5:
				if (listener != null) {
					listener.onConverted(status, outputFile);
				}
			}
		}
	};

	/**
	 * @param activity Your activity context
	 */
	public GifToBootAnimation(Activity activity) {
		this(activity, Dialog2.DEFAULT_THEME);
	}

	/**
	 * @param activity Your activity context
	 * @param themeId Theme used for the dialogs.
	 */
	public GifToBootAnimation(Activity activity, int themeId) {
		this.activity = activity;
		this.themeId = themeId;
		gifDecoder = new GifDecoder();
		status = ConvertStatus.Failed;
	}

	/**
	 * Toasts are posted with a delay, so from the build thread they arrive after the dialog
	 * dismissal that is sent just before them.
	 */
	private void showToastDelayed(String msg_str, int delay) {
		Message msg = handler.obtainMessage(4);
		Bundle data = new Bundle();
		data.putString("toast_msg", msg_str);
		msg.setData(data);
		handler.sendMessageDelayed(msg, delay);
	}

	private void buildBootAnimation() {
		// The frame count is read after decoding has finished; it sets both the dialog's maximum
		// and the loop bound.
		final int frames = gifDecoder.getFrameCount();

		progressDialog = new Dialog2.DialogBuilder(activity, themeId).setCancelable(false)
				.setIndeterminate(false).setTitle(AppResources.StringResources.please_wait)
				.setProgressMessage(AppResources.StringResources.dm_creating_boot_animation)
				.setProgress(frames, 0, "").create();

		new Thread() {
			public void run() {
				Looper.prepare();

				// Leftovers from an earlier run are removed first so the zip holds only this GIF's
				// frames.
				if (workDir.exists()) {
					FileOps.deleteDir(workDir);
				}
				partDir.mkdirs();
				for (int i = 0; i < frames; i++) {
					try {
						Bitmap frame = gifDecoder.getFrame(i);
						// Six-digit zero padding keeps name order equal to frame order; for
						// example, frame 7 becomes 000007.png and sorts before 000010.png.
						String name = String.format("%06d", i) + ".png";
						File frameOut = new File(partDir, name);
						FileOutputStream os = new FileOutputStream(frameOut);
						try {
							frame.compress(Bitmap.CompressFormat.PNG, 100, os);
							os.flush();
						} finally {
							os.close();
						}
					} catch (Exception e) {
						// A failure on any frame removes the partial work, dismisses the dialog
						// and reports Failed, skipping the zip step.
						e.printStackTrace();
						FileOps.deleteDir(workDir);
						handler.sendEmptyMessage(1);
						Log.i("GifToBootAnimation", "Failed creating bootanimation from GIF");
						status = ConvertStatus.Failed;
						showToastDelayed("Failed!", 500);
						handler.sendEmptyMessage(5);
						return;
					}
					handler.sendEmptyMessage(2);
				}

				int width = gifDecoder.getWidth();
				int height = gifDecoder.getHeight();
				int delayMs = gifDecoder.getDelay(0);
				// The first frame's delay decides the rate. A 40 ms delay gives 1000/40 = 25 fps,
				// a 3000 ms delay gives 0, which is raised to 1, and a delay of 0 gives 0.
				int fps = delayMs > 0 ? Math.max(1, 1000 / delayMs) : 0;
				if (!autoDetect) {
					fps = GifToBootAnimation.this.fps;
				}
				// desc.txt follows the boot animation layout. The first line holds width, height
				// and rate, where any non-positive rate is written as 15. The part line holds the
				// GIF's loop count as the play count, the chosen pause and the folder part0.
				String desc = width + " " + height + " " + (fps > 0 ? fps : 15) + "\n"
						+ "p " + gifDecoder.getLoopCount() + " " + delayIndex + " part0" + "\n"
						+ "p";
				FileOps.writeText(descFile, desc);

				final File ZIP = new File(activity.getFilesDir(), "zip");
				final File tmp = new File(activity.getFilesDir(), "tmp.sh");
				// The script changes into the work directory first so the archive stores part0 and
				// desc.txt by relative path; -0 stores the entries without compression.
				String s1 = "cd \"" + workDir + "\"";
				// Single-quote the user supplied file name so the shell takes it literally
				String quotedName = "'" + outputFile.getName().replace("'", "'\\''") + "'";
				// A name such as it's.zip is passed as 'it'\''s.zip', which closes and reopens the
				// quotes around an escaped quote.
				String s2 = ZIP + " -0r " + quotedName + " \"part0\" \"desc.txt\"";
				FileOps.writeText(tmp, s1 + " ; " + s2);
				Shell.ShShell.runCommand("sh " + tmp);

				// The archive is created inside the work directory. A plain rename is tried first;
				// when it fails, as it does across file systems, the file is moved with root
				// between a read-write and a read-only remount.
				File zipOut = new File(workDir, outputFile.getName());
				if (zipOut.exists() && !zipOut.renameTo(outputFile)) {
					RootSession.remountRw();
					RootShell2.move(zipOut, outputFile);
					RootSession.remountRo();
				}

				// Cleanup happens before the result check, so the work directory and the script
				// are gone in both outcomes.
				FileOps.deleteDir(workDir);
				tmp.delete();

				handler.sendEmptyMessage(1);

				// Success is judged only by whether the output file now exists, not by the result
				// of the shell command.
				if (outputFile.exists()) {
					Log.i("GifToBootAnimation", "Created bootanimation from GIF");
					status = ConvertStatus.Success;
					showToastDelayed("Success!", 500);
				} else {
					Log.i("GifToBootAnimation", "Failed creating bootanimation from GIF");
					status = ConvertStatus.Failed;
					showToastDelayed("Failed!", 500);
				}

				handler.sendEmptyMessage(5);
			}
		}.start();
	}

	private void decodeGif() {
		decodingDialog = new Dialog2.DialogBuilder(activity, themeId).setCancelable(false)
				.setIndeterminate(false).setTitle(AppResources.StringResources.please_wait)
				.setProgressMessage(AppResources.StringResources.dm_decoding_gif).create();
		
		new Thread() {
			public void run() {
				Looper.prepare();
				// Stays 2 if the GIF cannot be opened, which the handler treats as a failed
				// decode.
				int status = 2;
				try {
					status = gifDecoder.decode(new FileInputStream(gifFile));
				} catch (FileNotFoundException e) {
				}

				// The decoding dialog is dismissed before the status message, so
				// buildBootAnimation's dialog replaces it.
				handler.sendEmptyMessage(0);
				Message msg = handler.obtainMessage(3);
				Bundle data = new Bundle();
				data.putInt("status", status);
				msg.setData(data);
				msg.setTarget(handler);
				msg.sendToTarget();
			}
		}.start();
	}

	public void setListener(ConvertListener listener) {
		this.listener = listener;
	}

	public void showOptionsDialog(File inputFile) {
		View view = View.inflate(activity, AppResources.LayoutResources.ba_dialog_giftoboot, null);

		final EditText location = (EditText) view.findViewById(AppResources.IdResources.et_location);
		final EditText filename = (EditText) view.findViewById(AppResources.IdResources.et_filename);
		final EditText framerate = (EditText) view.findViewById(AppResources.IdResources.et_fps);
		final Spinner delay = (Spinner) view.findViewById(AppResources.IdResources.spin_delay);
		final CheckBox autoFps = (CheckBox) view.findViewById(AppResources.IdResources.auto_detect);
		Button pickFolio = (Button) view.findViewById(AppResources.IdResources.pick_folder);

		String name = inputFile.getName();
		gifFile = inputFile;
		// Only an extension after the first character is dropped: clip.gif gives clip, while .gif
		// keeps its full name and becomes .gif.zip.
		int extensionPosition = name.lastIndexOf(".");
		if (extensionPosition > 0) {
			name = name.substring(0, extensionPosition);
		}

		// Auto-detect starts checked, so the typed rate of 15 stays disabled until the box is
		// cleared.
		framerate.setText("15");
		autoFps.setChecked(true);
		framerate.setEnabled(false);

		String parent = inputFile.getParent();
		// A file with no parent directory defaults to the root folder, since the field then reads
		// "/".
		if (parent == null) {
			parent = "";
		}
		location.setText(parent + "/");
		filename.setText(name + ".zip");

		delay.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
				DELAY_OPTIONS));
		delay.setSelection(0);
		delay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView valTv = (TextView) parent.getChildAt(0);
				if (valTv != null) {
					valTv.setTextColor(Color.WHITE);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		autoFps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				framerate.setEnabled(!isChecked);
			}
		});

		pickFolio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(activity);
				fileBrowserDialog.setOnFileSelectedListener(new FileBrowserDialog.OnFileSelected() {
					public void onFileSelected(File file) {
						location.setText(file.getAbsolutePath() + "/");
					}
				});
				fileBrowserDialog.setMode(1).show();
			}
		});

		new Dialog2.DialogBuilder(activity).setIndeterminate(false).setView(view)
				.setIcon(AppResources.DrawableResources.fb_video).setTitle("GIF to BOOT")
				.setNegativeButton(AppResources.StringResources.db_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// outputFile is only set on OK, so cancelling before any OK passes null.
						if (listener != null) {
							listener.onConverted(ConvertStatus.Cancelled, outputFile);
						}
					}
				}).setPositiveButton(AppResources.StringResources.db_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						final String loc = location.getText().toString();
						final String filenameStr = filename.getText().toString();
						outputFile = new File(loc, filenameStr);
						// The rate falls back to 15 when the text does not parse. It is stored
						// even with auto-detect on, and buildBootAnimation then ignores it.
						fps = 15;
						autoDetect = autoFps.isChecked();
						delayIndex = delay.getSelectedItemPosition();
						try {
							fps = Integer.parseInt(framerate.getText().toString());
						} catch (NumberFormatException e) {
						}

						final File ZIP = new File(activity.getFilesDir(), "zip");
						// Decoding starts right away when the zip binary is present; otherwise it
						// starts only after a successful download.
						if (!ZIP.exists()) {
							Downloader downloader = new Downloader(activity, themeId);
							downloader.setListener(new Downloader.DownloadListener() {
								public void onStart() {
								}

								public void onComplete(String fileName) {
									// The downloaded binary is made executable before it is ever
									// run.
									new Shell.ShShell().run(new String[] {"chmod 0755 \"" + fileName
											+ "\""});
									decodeGif();
								}

								public void onError(String error) {
									// A download error skips decoding and reports Failed straight
									// to the listener.
									status = ConvertStatus.Failed;
									handler.sendEmptyMessage(5);
								}
							});
							downloader.download("zip", "https://downloads.example/assets/zip", ZIP
									.getAbsolutePath());
						} else {
							decodeGif();
						}
					}
				}).create();
	}
}
