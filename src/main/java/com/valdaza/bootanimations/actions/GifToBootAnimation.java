/*
 * Builds a boot animation zip from an animated GIF. show() collects the output path, framerate,
 * auto-detect choice and delay, and sets the state fields the later steps read, so it must run
 * first. Its OK button makes sure a zip binary is in the app's files directory, downloading and
 * chmod-ing it if needed, then calls convertGifToBootAnimation(). That method decodes the GIF on a
 * worker thread and posts the decoder status. On the handler thread, status 0 runs
 * createBootFiles(), which writes PNG frames and desc.txt, zips them with a generated shell
 * script, moves the zip to the output path and reports the result through OnGifToBootListener.
 */
package com.valdaza.bootanimations.actions;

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

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.bootanimations.util.DownloadUtil;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.viewer.GifDecoder;
import com.jrummyapps.bootanimations.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class GifToBootAnimation {
	
	/**
	 * The result passed to the listener. Its ids 0, 1 and 2 match the STATUS_ constants.
	 */
	public enum GifToBootStatus {
		Cancelled(0x00),
		Failed(0x01),
		Success(0x02);
		
		private int	status;
		
		private GifToBootStatus(int status) {
			this.status = status;
		}
		
		public int getStatus() {
			return this.status;
		}
		
		/**
		 * Maps 0 to 2 back to constants; any other id gives null. It is an instance method, so it
		 * is called on an existing constant.
		 */
		public GifToBootStatus getStatusById(int id) {
			switch (id) {
				case 0:
					return Cancelled;
				case 1:
					return Failed;
				case 2:
					return Success;
			}
			return null;
		}
	}
	
	public interface OnGifToBootListener {
		public void OnConverted(GifToBootStatus status, File outFile);
	}
	
	private static final String		TAG					= "GifToBootAnimation";
	
	/**
	 * The selected spinner position is used directly as the delay, so each position equals its
	 * shown number.
	 */
	private static final String[]	DELAY_OPTIONS		= { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10"														};
	/**
	 * This name appears both as the zip's image folder and in desc.txt's part line.
	 */
	private static final String		FOLDER_NAME			= "part0";
	private static final String		DESCTXT				= "desc.txt";
	/**
	 * Wiped at the start and end of createBootFiles().
	 */
	private static final File		TEMP_DIR			= new File(Root.getSdcardPath(),
																".GifToBootAnimation");
	private static final File		IMAGE_FOLDER		= new File(TEMP_DIR, FOLDER_NAME);
	private static final File		DESC_TXT			= new File(TEMP_DIR, DESCTXT);
	private static final int		DEFAULT_FPS			= 15;
	private static final String		ZIP_URL				= "https://assets.example/rootbrowser/assets/zip";
	
	public static final int			STATUS_CANCELLED	= 0;
	public static final int			STATUS_FAILED		= 1;
	public static final int			STATUS_SUCCESS		= 2;
	
	private static final int		DISMISS_PBAR		= 0;
	private static final int		DISMISS_PBAR_HORZ	= 1;
	private static final int		INCREMENT_PROGRESS	= 2;
	private static final int		CREATE_BOOTFILES	= 3;
	private static final int		SEND_TOAST			= 4;
	private static final int		NOTIFY_USER			= 5;
	
	private static final String		KEY_STATUS			= "status";
	private static final String		KEY_TOAST			= "toast_msg";
	
	private Activity				mActivity;
	private EasyDialog				mPbarDialog;
	private EasyDialog				mHorzPbarDialog;
	private GifDecoder				mDecoder;
	private int						mThemeId;
	
	/**
	 * Starts as Failed. The worker thread sets it before sending NOTIFY_USER, and the handler
	 * passes it to the listener.
	 */
	private GifToBootStatus			mStatus;
	
	private File					mGifFile;
	private File					mOutFile;
	
	private int						mFramerate;
	private boolean					mAutoDetect;
	private int						mDelay;
	
	private OnGifToBootListener		mOnGifToBootListener;
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs this
	 * object.
	 */
	private Handler					mHandler			= new Handler() {
															
															@Override
															public void handleMessage(
																	Message message) {
																switch (message.what) {
																	case DISMISS_PBAR:
																		if (mPbarDialog != null)
																			mPbarDialog.dismiss();
																		break;
																	case DISMISS_PBAR_HORZ:
																		if (mHorzPbarDialog != null)
																			mHorzPbarDialog.dismiss();
																		break;
																	case INCREMENT_PROGRESS:
																		if (mHorzPbarDialog != null)
																			mHorzPbarDialog.incrementProgress();
																		break;
																	case CREATE_BOOTFILES:
																		int status = message.getData()
																				.getInt(KEY_STATUS);
																		// A decoder status of 0 means the GIF was read; any
																		// other value reports Failed at once and no files
																		// are built.
																		if (status == 0)
																			createBootFiles();
																		else {
																			if (mOnGifToBootListener != null)
																				mOnGifToBootListener
																						.OnConverted(
																								GifToBootStatus.Failed,
																								mOutFile);
																		}
																		break;
																	case SEND_TOAST:
																		Toast.makeText(mActivity,
																				message.getData().getString(KEY_TOAST),
																				Toast.LENGTH_SHORT).show();
																		break;
																	case NOTIFY_USER:
																		if (mOnGifToBootListener != null) {
																			mOnGifToBootListener
																					.OnConverted(
																							mStatus,
																							mOutFile);
																		}
																		break;
																}
																
															}
														};
	
	public GifToBootAnimation(Activity activity) {
		this(activity, EasyDialog.THEME_DEFAULT);
	}
	
	public GifToBootAnimation(Activity activity, int themeId) {
		this.mActivity = activity;
		this.mThemeId = themeId;
		
		this.mDecoder = new GifDecoder();
		
		this.mStatus = GifToBootStatus.Failed;
	}
	
	public void setOnGifToBootListener(OnGifToBootListener listener) {
		mOnGifToBootListener = listener;
	}
	
	private void sendToast(String text, int delay) {
		Message message = mHandler.obtainMessage(SEND_TOAST);
		Bundle data = new Bundle();
		data.putString(KEY_TOAST, text);
		message.setData(data);
		// The toast is posted after delay milliseconds.
		mHandler.sendMessageDelayed(message, delay);
	}
	
	private void createBootFiles() {
		
		// The frame count is read on the handler thread before the worker starts and sizes the
		// progress bar.
		final int numFrames = mDecoder.getFrameCount();
		
		mHorzPbarDialog = new EasyDialog.Builder(mActivity, mThemeId)
				.setCanceledOnTouchOutside(false).setCancelable(false)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_creating_boot_animation)
				.setHorizontalProgress(numFrames, 0, "").show();
		
		new Thread() {
			
			@Override
			public void run() {
				
				Looper.prepare();
				
				if (TEMP_DIR.exists())
					FileUtils.deleteDirectory(TEMP_DIR);
				IMAGE_FOLDER.mkdirs();
				
				for (int i = 0; i < numFrames; i++) {
					try {
						
						Bitmap image = mDecoder.getFrame(i);
						
						// The index is zero-padded to six digits, for example 7 gives 000007.png,
						// so name order matches frame order.
						String filename = String.format("%06d", i) + ".png";
						File out = new File(IMAGE_FOLDER, filename);
						
						FileOutputStream fos = new FileOutputStream(out);
						image.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
						
					} catch (Exception e) {
						// Any exception on any frame, including a null bitmap, deletes the folder,
						// dismisses the dialog, toasts and reports Failed.
						e.printStackTrace();
						FileUtils.deleteDirectory(TEMP_DIR);
						mHandler.sendEmptyMessage(DISMISS_PBAR_HORZ);
						Log.i(TAG, "Failed creating bootanimation from GIF");
						mStatus = GifToBootStatus.Failed;
						sendToast("Failed!", 500);
						mHandler.sendEmptyMessage(NOTIFY_USER);
						return;
					}
					mHandler.sendEmptyMessage(INCREMENT_PROGRESS);
				}
				
				int width = mDecoder.getWidth();
				int height = mDecoder.getHeight();
				int frameDelay = mDecoder.getDelay(0);
				// Uses the first frame's delay in milliseconds. For example, 40 ms gives 1000/40 =
				// 25 fps, and 3000 ms gives 0, which becomes 1. A delay of 0 yields 0, which falls
				// back to 15. With auto-detect off, mFramerate replaces the detected value, and a
				// value of 0 or less also falls back to 15.
				int framerate = frameDelay > 0 ? Math.max(1, 1000 / frameDelay) : 0;
				if (!mAutoDetect)
					framerate = mFramerate;
				if (framerate <= 0)
					framerate = DEFAULT_FPS;
				
				String descText;
				// For a 320x240 GIF at 25 fps with loop count 0 and delay 2, the text is "320 240
				// 25\np 0 2 part0\np", with no final newline.
				String line = width + " " + height + " " + framerate;
				descText = line + "\n";
				int loops = mDecoder.getLoopCount();
				line = "p " + loops + " " + mDelay + " " + FOLDER_NAME;
				descText += line + "\np";
				
				FileUtils.createNewFile(DESC_TXT, descText);
				
				// The zip binary was placed here by show(), and the script file is written next to
				// it.
				File zip = new File(mActivity.getFilesDir(), "zip");
				File temp = new File(mActivity.getFilesDir(), "tmp.sh");
				String cdToTemp = "cd \"" + TEMP_DIR + "\"";
				// escape characters that keep their meaning inside double quotes in sh
				String quotedName = mOutFile.getName().replaceAll("([\\\\\"$`])", "\\\\$1");
				// Runs inside TEMP_DIR with relative names, so the archive holds part0/... and
				// desc.txt at its root. Info-ZIP's -0 stores without compression, and -r recurses.
				String zipCmd = zip + " -0r \"" + quotedName + "\" \""
						+ FOLDER_NAME + "\" \"" + DESC_TXT.getName() + "\"";
				String commands = cdToTemp + " ; " + zipCmd;
				FileUtils.createNewFile(temp, commands);
				
				// The script's exit status is not checked; the result is judged afterwards by
				// which files exist.
				Shell.BourneShell.execute("sh " + temp);
				
				File tmpOut = new File(TEMP_DIR, mOutFile.getName());
				if (tmpOut.exists()) {
					// If the plain rename fails, the file is moved with root after remounting
					// system read-write, and system is then remounted read-only.
					if (!tmpOut.renameTo(mOutFile)) {
						Remounter.mountSystemRw();
						RootCommands.mv(tmpOut, mOutFile);
						Remounter.mountSystemRo();
					}
				}
				
				FileUtils.deleteDirectory(TEMP_DIR);
				temp.delete();
				
				mHandler.sendEmptyMessage(DISMISS_PBAR_HORZ);
				
				// Success depends only on whether a file exists at mOutFile after the move.
				if (mOutFile.exists()) {
					Log.i(TAG, "Created bootanimation from GIF");
					mStatus = GifToBootStatus.Success;
					sendToast("Success!", 500);
				} else {
					Log.i(TAG, "Failed creating bootanimation from GIF");
					mStatus = GifToBootStatus.Failed;
					sendToast("Failed!", 500);
				}
				
				mHandler.sendEmptyMessage(NOTIFY_USER);
			}
		}.start();
	}
	
	private void convertGifToBootAnimation() {
		mPbarDialog = new EasyDialog.Builder(mActivity, mThemeId)
				.setCanceledOnTouchOutside(false).setCancelable(false)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_decoding_gif).show();
		
		new Thread() {
			
			@Override
			public void run() {
				
				Looper.prepare();
				
				// non-zero decoder status, used when the GIF cannot be opened
				int stat = 2;
				
				// If the file cannot be opened, stat keeps its non-zero value, so the handler
				// reports Failed.
				try {
					stat = mDecoder.read(new FileInputStream(mGifFile));
				} catch (FileNotFoundException e) {
				}
				
				// The handler processes messages in order, so the decoding dialog closes before
				// the frame-progress dialog opens.
				mHandler.sendEmptyMessage(DISMISS_PBAR);
				
				Message message = mHandler.obtainMessage(CREATE_BOOTFILES);
				Bundle data = new Bundle();
				data.putInt(KEY_STATUS, stat);
				message.setData(data);
				message.setTarget(mHandler);
				message.sendToTarget();
			}
		}.start();
	}
	
	public void show(File gif) {
		
		View view = View.inflate(mActivity, R.layout.ba_dialog_giftoboot, null);
		final EditText etLocation = (EditText) view.findViewById(R.id.et_location);
		final EditText etFilename = (EditText) view.findViewById(R.id.et_filename);
		final EditText etFramerate = (EditText) view.findViewById(R.id.et_fps);
		final Spinner spinDelay = (Spinner) view.findViewById(R.id.spin_delay);
		final CheckBox cbAutoDetect = (CheckBox) view.findViewById(R.id.auto_detect);
		Button button = (Button) view.findViewById(R.id.pick_folder);
		
		String name = gif.getName();
		mGifFile = gif;
		String location = gif.getParent();
		// For example, "anim.gif" gives "anim.zip". A name whose only dot is first, such as
		// ".gif", keeps its full name and gives ".gif.zip".
		int extDot = name.lastIndexOf(".");
		
		if (extDot > 0) {
			name = name.substring(0, extDot);
		}
		
		etFramerate.setText("" + DEFAULT_FPS);
		cbAutoDetect.setChecked(true);
		// Auto-detect starts checked, so the framerate field stays disabled until the box is
		// cleared.
		etFramerate.setEnabled(false);
		String delimiter = "/";
		// A file with no parent gives just "/".
		etLocation.setText((location == null ? "" : location) + delimiter);
		etFilename.setText(name + ".zip");
		
		spinDelay.setAdapter(new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_spinner_item, DELAY_OPTIONS));
		spinDelay.setSelection(0);
		spinDelay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Recolors the selected item's text, which is the spinner's first child view, to
				// white.
				TextView textView = ((TextView) parent.getChildAt(0));
				if (textView != null)
					textView.setTextColor(Color.WHITE);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
				
		});
		
		cbAutoDetect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				etFramerate.setEnabled(!isChecked);
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				FileDialogs fileDialogs = new FileDialogs(mActivity);
				fileDialogs.setOnFolderSelectedListener(new FileDialogs.OnFolderSelectedListener() {
					@Override
					public void OnFolderSelected(File folder) {
						etLocation
								.setText(folder.getAbsolutePath() + "/");
					}
				});
				fileDialogs.getDialog(1).show();
			}
		});
		
		new EasyDialog.Builder(mActivity).setCancelable(false).setView(view)
				.setIcon(R.drawable.fb_video).setTitle("GIF to BOOT")
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// mOutFile is null before the first confirmed run, or otherwise holds the
						// previous run's path.
						if (mOnGifToBootListener != null) {
							mOnGifToBootListener.OnConverted(GifToBootStatus.Cancelled,
									mOutFile);
						}
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String location = etLocation.getText().toString();
						String filename = etFilename.getText().toString();
						mOutFile = new File(location, filename);
						// Non-numeric input keeps 15. The value is parsed even with auto-detect
						// on, but createBootFiles() then ignores it.
						mFramerate = DEFAULT_FPS;
						mAutoDetect = cbAutoDetect.isChecked();
						mDelay = spinDelay.getSelectedItemPosition();
						try {
							mFramerate = Integer.parseInt(etFramerate.getText().toString());
						} catch (NumberFormatException nfe) {
						}
						
						File zip = new File(mActivity.getFilesDir(), "zip");
						// After the download finishes, the binary is made executable and
						// conversion starts. Download errors, cancels and aborts end quietly,
						// without calling the listener.
						if (!zip.exists()) {
							DownloadUtil downloader = new DownloadUtil(mActivity, mThemeId);
							downloader.setDownloadListener(new DownloadUtil.DownloadListener() {
								
								@Override
								public void OnFinished(String path) {
									new Shell.BourneShell().run("chmod 0755 \"" + path + "\"");
									convertGifToBootAnimation();
								}
								
								@Override
								public void OnDownloadError(String message) {
								}
								
								@Override
								public void OnCancelled() {
								}
								
								@Override
								public void OnAborted() {
								}
							});
							downloader.download("zip", ZIP_URL, zip.getAbsolutePath());
						} else
							convertGifToBootAnimation();
					}
				}).show();
	}
	
}
