/*
 * Copies one file or directory, or a list of them into one directory, on a worker thread. When
 * plain Java copying is not possible it falls back to root commands, then applies a mode and
 * owner. copy picks copyMulti or copySingle by the constructor used; both show a progress dialog
 * and pass each item to copyFile. The worker reports through mHandler with per-entry names,
 * per-item progress steps, per-item results and one final result that reaches onPostExecute. The
 * dialog buttons set isCancelled, isMinimized and mShowNotification on the UI thread; the worker
 * and the handler read them.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.Random;

public class CopyFile {
	
	private static final String TAG = "CopyFile";
	
	public interface OnCopiedFileListener {
		void OnCopiedFile(boolean success, File copiedFile);
	}
	
	public interface OnFinishedListener {
		void OnFinished(boolean result);
	}
	
	private static final int POST_EXECUTE = 3;
	private static final int COPIED_OVER = 2;
	private static final int UPDATE_PROGRESS = 1;
	private static final int UPDATE_PROGRESS_MESSAGE = 0;
	
	private static final String KEY_RESULT = "result";
	private static final String KEY_PATH = "path";
	private static final String KEY_MESSAGE = "message";

	private boolean mShowNotification;
	private boolean overwriteFiles;
	private boolean isCancelled;
	private boolean isMinimized;
	private boolean isMultiCopy = false;

	private int mDialogThemeId = EasyDialog.THEME_DEFAULT;

	private Context mContext;
	private EasyDialog mSingleProgressDialog;
	private EasyDialog mMultiProgressDialog;

	private OnCopiedFileListener mOnCopiedFileListener;
	private OnFinishedListener mOnFinishedListener;
	/**
	 * Optional mode, uid and gid applied to every copy. Setting any one of them stops copyFile
	 * taking the other two from the source.
	 */
	private String permissionMode;
	private String uid;
	private String gid;

	private File mDtFile;
	/**
	 * In multi mode this holds the destination directory, not a source, and mDtFile stays null.
	 */
	private File mSrFile;
	private File[] mFiles;

	public CopyFile(Context context, File source, File dest) {
		this.mContext = context;
		this.mSrFile = source;
		this.mDtFile = dest;
	}

	public CopyFile(Context context, File[] multiFiles, File dest) {
		isMultiCopy = true;
		this.mContext = context;
		this.mFiles = multiFiles;
		this.mSrFile = dest;
	}

	public void setOnCopiedFileListener(OnCopiedFileListener listener) {
		this.mOnCopiedFileListener = listener;
	}

	public void setOnFinishedListener(OnFinishedListener listener) {
		this.mOnFinishedListener = listener;
	}

	public void setPermissionMode(String permissions) {
		this.permissionMode = permissions;
	}

	public void setUidAndGid(String uid, String gid) {
		this.uid = uid;
		this.gid = gid;
	}

	public void setOverwriteFiles(boolean overwrite) {
		this.overwriteFiles = overwrite;
	}

	public void setDialogTheme(int dialogThemeId) {
		mDialogThemeId = dialogThemeId;
	}

	public void copy() {
		if (isMultiCopy)
			copyMulti();
		else
			copySingle(true);
	}
	
	/**
	 * The bar's maximum is the number of files, and each finished file steps it by one. Cancel
	 * only stops before the next file: the current one finishes, and POST_EXECUTE still goes out
	 * with the result of the files done so far.
	 */
	public void copyMulti() {
		mMultiProgressDialog = new EasyDialog.Builder(mContext, mDialogThemeId)
			.setTitle(R.string.please_wait)
			.setMessage(R.string.dm_copying)
			.setTitleBarProgress(true)
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setHorizontalProgress(mFiles.length, 0, "")
			.setNegativeButton(mContext.getString(R.string.db_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isCancelled = true;
					dialog.dismiss();
				}
			})
			.setPositiveButton(mContext.getString(R.string.db_minimize), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mShowNotification = true;
					isMinimized = true;
					dialog.dismiss();
				}
			})
			.show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				boolean result = true;
				for (File src : mFiles) {
					if (isCancelled) {
						Log.i(TAG, "Cancelled copying over files");
						break;
					}
					File dest = new File(mSrFile, src.getName());
					// Without overwrite, the destination name comes from FileUtils.getCopyName
					// tagged "Copy".
					if (!overwriteFiles)
						dest = FileUtils.getCopyName(dest.getAbsolutePath(), "Copy");
					// Every file's result counts toward POST_EXECUTE. Each file's own outcome
					// goes out through COPIED_OVER.
					boolean fileResult = copyFile(src, dest);
					// One failure makes the final result false. Example: with three files where
					// the second fails, COPIED_OVER carries true, false, true and POST_EXECUTE
					// carries false.
					result &= fileResult;
					
					Message done = mHandler.obtainMessage(COPIED_OVER);
					Bundle bundle = new Bundle();
					bundle.putString(KEY_PATH, dest.getAbsolutePath());
					bundle.putBoolean(KEY_RESULT, fileResult);
					done.setData(bundle);
					done.setTarget(mHandler);
					done.sendToTarget();
					
					Message message = mHandler.obtainMessage(UPDATE_PROGRESS);
					bundle = new Bundle();
					bundle.putString(KEY_MESSAGE, src.getName());
					message.setData(bundle);
					message.setTarget(mHandler);
					message.sendToTarget();
				}
				Message message = mHandler.obtainMessage(POST_EXECUTE);
				Bundle bundle = new Bundle();
				bundle.putBoolean(KEY_RESULT, result);
				message.setData(bundle);
				message.setTarget(mHandler);
				message.sendToTarget();
			}
		}.start();
	}
	
	/**
	 * askOverwrite is true only on the first call; the dialog buttons call back in with false, so
	 * the prompt is not shown twice. Copying onto the same path never prompts and takes a copy
	 * name instead. Choosing No just closes the prompt, so no copy runs and neither listener is
	 * called.
	 */
	public void copySingle(boolean askOverwrite) {
		if (mDtFile.getPath().equals(mSrFile.getPath())) {
			mDtFile = FileUtils.getCopyName(mDtFile.getAbsolutePath(), "Copy");
		} else if (askOverwrite && mDtFile.exists()) {
			new EasyDialog.Builder(mContext)
				.setIcon(R.drawable.tb_move)
				.setTitle(mContext.getString(R.string.dt_confirm_overwrite))
				.setMessage(mContext.getString(R.string.dm_overwrite_file, mDtFile.getName()))
				.setNegativeButton(mContext.getString(R.string.db_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNeutralButton(mContext.getString(R.string.db_keep_both), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mDtFile = FileUtils.getCopyName(mDtFile.getAbsolutePath(), "Copy");
						copySingle(false);
					}
				})
				.setPositiveButton(mContext.getString(R.string.db_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						copySingle(false);
					}
				}).show();
			return;
		}

		mSingleProgressDialog = new EasyDialog.Builder(mContext, mDialogThemeId)
			.setTitle(R.string.please_wait)
			.setIndeterminateProgress(R.string.dm_copying)
			.setTitleBarProgress(true)
			.setIcon(R.drawable.tb_copy)
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setNegativeButton(R.string.db_minimize, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mShowNotification = true;
					isMinimized = true;
				}
			}).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				
				boolean result = copyFile(mSrFile, mDtFile);
				Message done = mHandler.obtainMessage(COPIED_OVER);
				Bundle bundle = new Bundle();
				bundle.putString(KEY_PATH, mDtFile.getAbsolutePath());
				bundle.putBoolean(KEY_RESULT, result);
				done.setData(bundle);
				done.setTarget(mHandler);
				done.sendToTarget();
				
				Message message = mHandler.obtainMessage(POST_EXECUTE);
				bundle = new Bundle();
				bundle.putBoolean(KEY_RESULT, result);
				message.setData(bundle);
				message.setTarget(mHandler);
				message.sendToTarget();
			}
		}.start();
	}

	/**
	 * Runs on the worker thread. The plain copy is tried only when the source is readable and the
	 * destination's parent is writable. A failed plain copy, or an exception from the directory
	 * copy, falls through to a read-write remount of the destination and a root cp. The returned
	 * value reflects only the copy, not the later chmod or chown.
	 */
	public boolean copyFile(File source, File dest) {
		boolean copyNormal = true;
		if (!FileUtils.canRead(source.getAbsolutePath()))
			copyNormal = false;
		if (!FileUtils.canWrite(dest.getParent()))
			copyNormal = false;
		if (copyNormal)
			// permissions are handled further below
			if (!source.isDirectory())
				copyNormal = FileUtils.copyFile(source, dest);
			else {
				try {
					FileUtils.copyDirectory(source, dest, new FileUtils.OnCopiedFileListener() {
							@Override
							public void OnCopied(File dir, File file) {
								// Directory entries post their names only while the dialog is not
								// minimized, so a minimized copy sends no per-entry messages.
								if (!isMinimized) {
									Message message = mHandler.obtainMessage(UPDATE_PROGRESS_MESSAGE);
									Bundle bundle = new Bundle();
									bundle.putString(KEY_MESSAGE, file.getName());
									message.setData(bundle);
									message.setTarget(mHandler);
									message.sendToTarget();
								}
							}
						});
				} catch (Exception e) {
					copyNormal = false;
				}
			}
		boolean result = copyNormal;
		if (!copyNormal) {
			String path = dest.getAbsolutePath();
			Remounter.remount(path, "rw");
			result = RootCommands.cp(source, dest);
		}
		
		// If no mode, uid or gid was given and the destination is not on external storage, they
		// are taken from the source. The values are kept in locals, so each call takes them
		// from its own source.
		String mode = permissionMode;
		String fileUid = uid;
		String fileGid = gid;
		if (mode == null && fileUid == null && fileGid == null && !FileUtils.isFileOnExternalStorage(dest)) {
			try {
				FileInfo srfi = new FileInfo(source.getAbsolutePath());
				if (mode == null)
					mode = srfi.getMode();
				if (fileUid == null)
					fileUid = srfi.uid;
				if (fileGid == null)
					fileGid = srfi.gid;
			} catch (Exception e) {
				// unable to get stats of the source file,
				// so permissions cannot be synced
			}
		}
		
		if (mode != null)
			RootCommands.chmod(dest, mode);

		// chown runs only when both ids are known; a uid without a gid is not applied.
		if (fileUid != null && fileGid != null)
			RootCommands.chown(dest.getAbsolutePath(), fileUid, fileGid);
			
		return result;
	}
	
	/**
	 * Runs on mHandler's thread after the last item. Both dialogs are dismissed whichever mode
	 * ran, and then the finished listener gets the result. On success a minimized copy posts a
	 * notification with a random id from 0 to 999, otherwise a toast appears; failure always shows
	 * a toast, even when minimized.
	 */
	public void onPostExecute(boolean result) {
		if (mSingleProgressDialog != null)
			mSingleProgressDialog.dismiss();
		if (mMultiProgressDialog != null)
			mMultiProgressDialog.dismiss();
		if (mOnFinishedListener != null)
			mOnFinishedListener.OnFinished(result);
		if (result) {
			if (isMultiCopy)
				if (mShowNotification)
					MainUtil.showNotification(mContext,
						R.drawable.fb_notification_icon, 
						mContext.getString(R.string.fb_n_copy_complete),
						mContext.getString(R.string.fb_n_copy_complete), 
						mContext.getString(R.string.tst_success_multi_copy),
						new Random().nextInt(1000));
				else
					Toast.makeText(mContext, R.string.tst_success_multi_copy, Toast.LENGTH_LONG).show();
			else
				if (mShowNotification)
					MainUtil.showNotification(mContext,
						R.drawable.fb_notification_icon, 
						mContext.getString(R.string.fb_n_copy_complete),
						mContext.getString(R.string.fb_n_copy_complete),
						mContext.getString(R.string.tst_success_copy, mDtFile.getName()),
						new Random().nextInt(1000));
				else
					Toast.makeText(mContext, 
					mContext.getString(R.string.tst_success_copy, mDtFile.getName()), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, mContext.getString(R.string.tst_operation_failed), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Bound to the Looper of the thread that constructs this object, which must have one; every
	 * dialog update and listener call happens there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case UPDATE_PROGRESS:
					String text = message.getData().getString(KEY_MESSAGE);
					// Only the multi dialog's bar moves; single copies never send this code.
					if (mMultiProgressDialog != null && !isMinimized)
						mMultiProgressDialog.incrementProgress(text);
					break;
				case UPDATE_PROGRESS_MESSAGE:
					if (isMultiCopy) {
						// Per-entry names go to the dialog of the current mode, and only while it
						// is showing and not minimized.
						if (!isMinimized && mMultiProgressDialog != null && mMultiProgressDialog.isShowing()) {
							String message_ = message.getData().getString(KEY_MESSAGE);
							mMultiProgressDialog.updateProgressMessage(message_);
						}
					} else {
						if (!isMinimized && mSingleProgressDialog != null && mSingleProgressDialog.isShowing()) {
							String message_ = message.getData().getString(KEY_MESSAGE);
							mSingleProgressDialog.setMessage(message_);
						}
					}
					break;
				case COPIED_OVER:
					if (mOnCopiedFileListener != null) {
						boolean result = message.getData().getBoolean(KEY_RESULT);
						String filename = message.getData().getString(KEY_PATH);
						// The path is turned back into a File, so the listener gets the final
						// destination name, including any copy name chosen.
						File copiedFile = new File(filename);
						mOnCopiedFileListener.OnCopiedFile(result, copiedFile);
					}
					break;
				case POST_EXECUTE:
					boolean result = message.getData().getBoolean(KEY_RESULT);
					onPostExecute(result);
					break;
			}
		}
	};
}
