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
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileLister;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Deletes one file or a set of files on a worker thread, showing a progress dialog and reporting
 * each removal back through mHandler. When a plain delete fails, it remounts read-write and falls
 * back to a root rm.
 */
public class DeleteFile {

    public interface OnDeleteListener {
        /**
         * Called when a {@link File} object is deleted
         *
         * @param success Whether the delete operation was successful
         * @param file The file that was deleted
         */
        public void OnDelete(boolean success, File file);
    }

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PATH = "path";
    private static final String KEY_RESULT = "result";
    private static final String TAG = "DeleteFile";
    private static final int UPDATE_PROGRESS_MESSAGE = 0;
    private static final int UPDATE_PROGRESS = 1;
    private static final int DELETED_FILE = 2;
    private static final int POST_EXECUTE = 3;
    private boolean isCancelled;
    private boolean isFinished;
    private boolean isMinimized;
    private boolean isMultiDelete = false;
    private boolean mShowNotification;
    private Context mContext;
    private EasyDialog mMultiProgressDialog;
    private EasyDialog mSingleProgressDialog;
    private File mFile;
    private File[] mFiles;
    private FileLister mFileLister;
    private OnDeleteListener mOnDeleteListener;
    /**
     * Handler() binds to the Looper of the thread that constructs this object. Build DeleteFile on
     * the UI thread so that handleMessage can touch dialogs and listeners.
     */
    private Handler mHandler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PROGRESS_MESSAGE:
				// Progress text is dropped once the user minimizes or onPostExecute has run,
				// because the dialog is already dismissed by then.
				if (isMultiDelete) {
					if (!isMinimized && !isFinished && mMultiProgressDialog != null
							&& mMultiProgressDialog.isShowing()) {
						String message = msg.getData().getString(KEY_MESSAGE);
						mMultiProgressDialog.updateProgressMessage(message);
					}
				} else {
					if (!isMinimized && !isFinished && mSingleProgressDialog != null
							&& mSingleProgressDialog.isShowing()) {
						String message = msg.getData().getString(KEY_MESSAGE);
						mSingleProgressDialog.setMessage(message);
					}
				}
				break;
			case UPDATE_PROGRESS:
				// Sent once per top-level entry, so the bar advances to mFiles.length.
				if (!isFinished) {
        			String message = msg.getData().getString(KEY_MESSAGE);
        			if (mMultiProgressDialog != null && !isMinimized) {
        				mMultiProgressDialog.incrementProgress(message);
        			}
				}
				break;
			case DELETED_FILE:
    			// Only successful deletions post DELETED_FILE, so the listener here sees success
    			// as true.
    			if (mOnDeleteListener != null) {
    				boolean success = msg.getData().getBoolean(KEY_RESULT);
    				String path = msg.getData().getString(KEY_PATH);
    				File f = new File(path);
    				mOnDeleteListener.OnDelete(success, f);
    			}
				break;
			case POST_EXECUTE:
				boolean result = msg.getData().getBoolean(KEY_RESULT);
				onPostExecute(result);
				break;
			}
		}
    };

    /**
     * Constructor for deleting a single {@link File}
     *
     * @param context Any Android context
     * @param file The {@link File} to delete
     */
    public DeleteFile(Context context, File file) {
    	mContext = context;
    	mFile = file;
    	mFileLister = new FileLister(context);
    }

    /**
     * Constructor for deleting a single {@link FileInfo}
     *
     * @param context Any Android context
     * @param fileInfo The {@link FileInfo} to delete
     */
    public DeleteFile(Context context, FileInfo fileInfo) {
    	this(context, fileInfo.getFile());
    }

    /**
     * Constructor for deleting multiple {@link File}
     *
     * @param context Any Android context
     * @param files The {@link File}s to delete
     */
    public DeleteFile(Context context, File[] files) {
    	isMultiDelete = true;
    	mContext = context;
    	mFiles = files;
    	mFileLister = new FileLister(context);
    }

    /**
     * Constructor for deleting multiple {@link FileInfo}
     *
     * @param context Any Android context
     * @param files The {@link FileInfo}s to delete
     */
    public DeleteFile(Context context, List<FileInfo> files) {
    	isMultiDelete = true;
    	mContext = context;
    	mFileLister = new FileLister(context);
    	int len = files.size();
    	mFiles = new File[len];
    	for (int i = 0; i < len; i++) {
    		mFiles[i] = files.get(i).getFile();
    	}
    }

    /**
     * Register a listener to be notified when the {@link File} or every {@link File} in the
     * directory has been deleted
     *
     * @param listener The OnDeleteListener to register
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
    	mOnDeleteListener = listener;
    }

    /**
     * Determines whether the given {@link File} is a symbolic link or not
     *
     * @param file The {@link File} to check
     * @return True if the {@link File} is a symbolic link, false otherwise
     */
    private boolean isSymlink(File file) {
    	// The parent is resolved first, so only a link at the file itself makes the absolute and
    	// canonical paths differ. An IOException reports false.
    	try {
    		File parent = file.getAbsoluteFile().getParentFile();
    		File abs = parent == null ? file.getAbsoluteFile()
    				: new File(parent.getCanonicalFile(), file.getName());
    		if (!abs.getAbsolutePath().equals(abs.getCanonicalPath())) {
    			return true;
    		} else {
    			return false;
    		}
    	} catch (Exception e) { }
    	return false;
    }

    /**
     * A method to ask the user for confirmation before deleting the {@link File}
     */
	public void askDelete() {
		String message;
		if (isMultiDelete) {
			message = mContext.getString(R.string.dm_confirm_delete_sel_files);
		} else {
			// mFile is set only by the single-file constructors. The multi constructors leave it
			// null, so this branch must not run for them.
			message = mContext.getString(R.string.dm_confirm_delete, mFile.getName());
		}
		new EasyDialog.Builder(mContext)
		.setIcon(R.drawable.tb_delete)
        .setTitle(R.string.dt_confirm_delete)
        .setMessage(message)
        .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
        .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delete();
			}
		})
        .show();
	}

    /**
     * Initiate deletion operations
     */
	public void delete() {
		if (isMultiDelete) {
			deleteMulti();
		} else {
			deleteSingle();
		}
	}

	/**
	 * Initiate multi {@link File} deletion process
	 */
	public void deleteMulti() {
		// Bar maximum is the number of top-level entries. Contents of directories do not add
		// ticks.
		mMultiProgressDialog = new EasyDialog.Builder(mContext)
		.setTitle(R.string.please_wait)
		.setMessage(R.string.dm_deleting)
		.setTitleBarProgress(true)
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setHorizontalProgress(mFiles.length, 0, "")
		.setNegativeButton(mContext.getString(R.string.db_cancel),
				new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		// The flag is checked only between top-level entries, so an entry already being
        		// deleted, including a whole directory tree, still finishes.
        		isCancelled = true;
        		dialog.dismiss();
        	}
        })
        .setPositiveButton(mContext.getString(R.string.db_minimize),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Hides the dialog only. Deletion continues, and later progress updates are
				// skipped through isMinimized.
				mShowNotification = true;
				isMinimized = true;
				dialog.dismiss();
			}
		})
        .show();
		new Thread() {
			public void run() {
				Looper.prepare();
				// False once any entry processed fails. It stays true when mFiles is empty
				// or when cancel comes before the first entry.
				boolean result = true;
				for (File file : mFiles) {
					if (isCancelled) break;
					result = deleteFile(file) && result;
		        	// Posted after the entry and all of its contents have been handled.
		        	Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
		        	Bundle data = new Bundle();
		    		data.putString(KEY_MESSAGE, file.getName());
		    		msg.setData(data);
		    		msg.setTarget(mHandler);
		    		msg.sendToTarget();
				}
				// Sent even after cancel, so the dialog is dismissed and a result toast still
				// appears.
				Message msg = mHandler.obtainMessage(POST_EXECUTE);
				Bundle data = new Bundle();
				data.putBoolean(KEY_RESULT, result);
				msg.setData(data);
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * Initiate single {@link File} deletion progress
	 */
	public void deleteSingle() {
		mSingleProgressDialog = new EasyDialog.Builder(mContext)
		.setTitle(R.string.please_wait)
		.setIndeterminateProgress(R.string.dm_deleting)
		.setTitleBarProgress(true)
		.setIcon(R.drawable.tb_delete)
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setNegativeButton(R.string.db_minimize,
				new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
				// Minimizing makes onPostExecute report through a notification instead of a
				// toast.
				mShowNotification = true;
            }
        })
        .show();
		new Thread() {
			public void run() {
				Looper.prepare();
				boolean result = deleteFile(mFile);
				Message msg = mHandler.obtainMessage(POST_EXECUTE);
				Bundle data = new Bundle();
				data.putBoolean(KEY_RESULT, result);
				msg.setData(data);
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}
		}.start();
	}

    /**
     * Initiate the {@link File} deletion process
     * @param file The {@link File} to delete
     */
    private boolean deleteFile(File file) {
    	// Runs on the worker thread, so it only posts messages. The name update is always sent;
    	// DELETED_FILE is sent only on success.
    	OnDeleteListener listener = new OnDeleteListener() {
			public void OnDelete(boolean success, File file) {
				Log.i(TAG, "OnDelete " + success);
				Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_MESSAGE);
	        	Bundle data = new Bundle();
	    		data.putString(KEY_MESSAGE, file.getName());
	    		msg.setData(data);
	    		msg.setTarget(mHandler);
	    		msg.sendToTarget();
	    		if (success) {
	    	    	msg = mHandler.obtainMessage(DELETED_FILE);
	    	    	data = new Bundle();
	    	    	data.putBoolean(KEY_RESULT, success);
	    			data.putString(KEY_PATH, file.getAbsolutePath());
	    	    	msg.setData(data);
	    	    	msg.setTarget(mHandler);
	    	    	msg.sendToTarget();
	    		}
			}
		};
		return deleteFile(file, listener);
    }

    /**
     * Function to be executed after the {@link File} deletion is finished
     */
    public void onPostExecute(boolean result) {
    	// Set before dismissing so that progress messages still queued behind this one are
    	// ignored.
    	isFinished = true;
        if (mSingleProgressDialog != null) {
        	mSingleProgressDialog.dismiss();
        }
        if (mMultiProgressDialog != null) {
        	mMultiProgressDialog.dismiss();
        }
        if (result) {
            if (isMultiDelete) {
            	if (mShowNotification) {
            		MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                    		mContext.getString(R.string.fb_n_delete_complete),
                    		mContext.getString(R.string.fb_n_delete_complete),
                    		mContext.getString(R.string.tst_success_multi_delete),
                    		new Random().nextInt(1000));
            	} else {
	            	Toast.makeText(mContext, mContext.getString(R.string.tst_success_multi_delete),
	    					Toast.LENGTH_LONG).show();
            	}
            } else {
            	if (mShowNotification) {
            		MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                    		mContext.getString(R.string.fb_n_delete_complete),
                    		mContext.getString(R.string.fb_n_delete_complete),
                    		mContext.getString(R.string.tst_success_delete, mFile.getName()),
                    		new Random().nextInt(1000));
            	} else {
	            	Toast.makeText(mContext,
	            			mContext.getString(R.string.tst_success_delete, mFile.getName()),
	    					Toast.LENGTH_LONG).show();
            	}
            }
        }
        else {
	    	Toast.makeText(mContext, mContext.getString(R.string.tst_operation_failed),
					Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delete a {@link File}
     * @param file The {@link File} to delete
     */
    public boolean deleteFile(File file, OnDeleteListener listener) {
		// Only writable directories are emptied first. A read-only directory goes straight to
		// delete(), which uses the root fallback.
		if (file.canWrite() && file.isDirectory()) {
			return deleteDirectory(file, listener);
		} else {
			return delete(file, listener);
		}
    }

    /**
     * Delete a {@link File}
     * @param file The {@link File} to delete
     */
    public boolean delete(File file, OnDeleteListener listener) {
    	boolean result = false;
    	// File.delete is tried only when writable. Otherwise, or when it fails, the mount is
    	// switched to rw and rm runs as root.
    	if (file.canWrite()) {
    		result = file.delete();
    	}
    	Log.i(TAG, "delete: " + file + " | " + result);
		if (!result) {
        	Remounter.remount(file.getAbsolutePath(), "rw");
			result = RootCommands.rm(file);
		}
		// The listener gets the real outcome, including a failed root rm.
		listener.OnDelete(result, file);
		return result;
    }

    /**
     * Delete a directory and all of its contents
     *
     * @param directory The {@link File} object representing a directory to delete
     */
    public boolean deleteDirectory(File directory, OnDeleteListener listener) {
        if (directory.isDirectory()) {
            if (!isSymlink(directory)) {
            	// Entries that are null or have a null path are skipped.
            	List<FileInfo> files = mFileLister.listFiles(directory.getAbsolutePath());
            	for (FileInfo file : files) {
            		if (file != null && file.getPath() != null) {
                		if (file.isDirectory()) {
                    		// Children are removed before their parent, because File.delete cannot
                    		// remove a non-empty directory. Child results are ignored.
                    		deleteDirectory(file.getFile(), listener);
                		} else {
                	    	delete(file.getFile(), listener);
                		}
            		}
            	}
            }
        }
    	// Always reached, so a link is removed as a link without following it into its target.
    	return delete(directory, listener);
    }
}
