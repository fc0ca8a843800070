package com.valdaza.file.manager.archives;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

/**
 * Builds a zip or tar archive of mFiles at mDtFile on a worker thread. It shows a progress dialog
 * while working and reports the outcome through the listeners on the thread that constructed it.
 */
public class Archive {
	
	private static final String PROGRESS_MESSAGE = "message";
	
	/**
	 * Each level is passed to ZipOutputStream.setLevel, so it must be -1 or 0 to 9. The root zip
	 * fallback also turns the level into a "-N" flag.
	 */
	public enum ZipCompression {
		None(0),
		Fast(1),
		/**
		 * -1 is the Deflater default level. The root fallback adds no flag for it, so the zip
		 * binary uses its own default.
		 */
		Normal(-1),
		Good(8),
		Best(9);
		
		private int level;
		
		private ZipCompression(int level) {
			this.level = level;
		}
		
		public int getLevel() {
			return level;
		}
	};
	
	public enum TarCompression {
		None,
		GZip,
		BZip2,
		Lzma;
	};
	
	public enum ArchiveType {
		Zip,
		Tar;
	};
	
	public interface OnProgressUpdateListener {
		public void OnProgressUpdate(String message);
	}
	
	public interface OnArchiveCreatedListener {
		public void OnArchiveCreated(boolean result, File createdFile);
	}
	
	private static final String TAG = "Archive";
	private static final int BUFFER = 2048;
	
	private static final int UPDATE_PROGRESS = 0;
	private static final int POST_EXECUTE = 1;
	
	private Context mContext;
	private File mDtFile;
	private File[] mFiles;
	
	private ZipCompression mZipCompression;
	private TarCompression mTarCompression;
	private ArchiveType mArchiveType;
	
	private EasyDialog mPbarDialog;
	private int mDialogThemeId;
	private boolean isCancelled, isMinimized;
	
	private boolean mCreatedArchive;
	
	private OnArchiveCreatedListener mOnArchiveCreatedListener;
	private OnProgressUpdateListener mOnProgressUpdateListener;
	
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper. Construct
	 * Archive on the UI thread so dialog updates and listener callbacks run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PROGRESS:
				/*
				 * Increment the ProgressBar
				 * 
				 * the message data holds the name of the archived file
				 */
				String message = msg.getData().getString(PROGRESS_MESSAGE);
				// A minimized dialog is already dismissed, so only the listener still hears about
				// progress.
				if (mPbarDialog != null && !isMinimized) {
					mPbarDialog.incrementProgress(message);
				}
				if (mOnProgressUpdateListener != null)
					mOnProgressUpdateListener.OnProgressUpdate(message);
				break;
			
			case POST_EXECUTE:
				onPostExecute();
				break;
			}
		}
	};
	
	public Archive(Context context, File destFile, File[] filesToArchive,
			ArchiveType archiveType) {
		mContext = context;
		mDtFile = destFile;
		mFiles = filesToArchive;
		mArchiveType = archiveType;
		
		mDialogThemeId = MainUtil.getDialogTheme();
		mZipCompression = ZipCompression.Normal;
		mTarCompression = TarCompression.GZip;
	}
	
	/**
	 * Set the type of compression to apply to zip files
	 * @param compression
	 */
	public void setZipCompression(ZipCompression compression) {
		mZipCompression = compression;
	}
	
	/**
	 * Set the type of compression to apply to tar files
	 * @param compression
	 */
	public void setTarCompression(TarCompression compression) {
		mTarCompression = compression;
	}
	
	/**
	 * Set the theme to use with the ProgressDialog
	 * @param themeId
	 */
	public void setDialogThemeId(int themeId) {
		mDialogThemeId = themeId;
	}
	
	/**
	 * Set the listener to notify when the archive is created
	 * @param listener
	 */
	public void setOnArchiveCreatedListener(OnArchiveCreatedListener listener) {
		mOnArchiveCreatedListener = listener;
	}
	
	/**
	 * Set the listener to notify when the progress of the dialog is updated
	 * @param listener
	 */
	public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
		mOnProgressUpdateListener = listener;
	}
	
	public void onPreExecute() {
		// The bar's maximum is the number of top-level files. Every path below sends at most one
		// increment per top-level file.
		mPbarDialog = new EasyDialog.Builder(mContext, mDialogThemeId)
		.setIcon(R.drawable.fb_zip)
		.setTitle(R.string.please_wait)
		.setIndeterminateProgress(R.string.dm_creating_archive)
		.setHorizontalProgress(mFiles.length, 0, "")
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setNegativeButton(mContext.getString(R.string.db_cancel),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isCancelled = true;
				dialog.dismiss();
			}
		})
		.setPositiveButton(mContext.getString(R.string.db_minimize),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A minimized run keeps working in the background. onPostExecute then skips
				// dismissing the dialog.
				isMinimized = true;
				dialog.dismiss();
			}
		})
		.show();
	}
	
	public void create() {
		onPreExecute();
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread a Looper so a Handler created from it does not throw.
				// The loop itself is never started.
				Looper.prepare();
				
				File parent = mDtFile.getParentFile();
				// If mkdirs fails, for example on a read-only mount, the directory is created with
				// root instead.
				if (parent != null && !parent.exists() && !parent.mkdirs()) {
					RootCommands.mkdir(parent);
				}
				
				switch (mArchiveType) {
				case Zip:
					createZipArchive();
					break;
					
				case Tar:
					createTarArchive();
					break;
				}
				
				// Sent only after the chosen strategy and any root fallback have finished.
				mHandler.sendEmptyMessage(POST_EXECUTE);
			}
		}.start();
	}
	
	public void onPostExecute() {
		if (mPbarDialog != null && !isMinimized) {
			mPbarDialog.dismiss();
		}
		
		if (mOnArchiveCreatedListener != null) {
			// Both must hold: a file left from an earlier run does not count, and neither does a
			// flag set before the write failed.
			boolean success = mDtFile.exists() && mCreatedArchive;
			mOnArchiveCreatedListener.OnArchiveCreated(success, mDtFile);
		}
	}
	
	public boolean createZipArchive() {
		// Try zipping existing files
		if (!zipFiles())
			// If zipping fails then try with root
			return zipFilesWithRoot();
		
		return true;
	}
	
	/**
	 * Create a zip file containing all files specified
	 */
	public boolean zipFiles() {
		File parent = mDtFile.getParentFile();
		// Returning false sends createZipArchive to the root fallback.
		if (parent == null || !parent.canWrite()) {
			Log.i(TAG, parent + " cannot write");
			return false;
		}
		
		// Stream used for writing to the zip file
		BufferedOutputStream outStream;

		try {
			outStream = new BufferedOutputStream(new FileOutputStream(mDtFile),
					BUFFER);
			
		} catch (FileNotFoundException e) {
			Log.e(TAG, mDtFile + " cannot be opened for writing", e);
			return false;
		}

		ZipOutputStream zout = new ZipOutputStream(outStream);
		zout.setLevel(mZipCompression.getLevel());
		
		try {
			// A cancel stops adding files, but the entries written so far are still closed into
			// the archive and true is returned.
			for (File file : mFiles) {
				if (isCancelled)
					break;
				
				try {
					ArchiveUtil.zipFile(file.getAbsolutePath(), zout, "");
				} catch (IOException e) {
					// A failing file is logged and skipped. Its progress message is still sent so
					// the bar stays in step.
					Log.e(TAG, "Failed to zip " + file, e);
				} catch (Exception e) {
					Log.e(TAG, "Failed to zip " + file, e);
				}
				
				// Increment the dialog's progress
				Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
				Bundle data = new Bundle();
				data.putString(PROGRESS_MESSAGE, file.getName());
				msg.setData(data);
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}
			
			zout.close();
			mCreatedArchive = true;
			return true;

		} catch (Exception e) {
			Log.e(TAG, "Failed zipping files", e);
			return false;
			
		} finally {
			try {
				// Closing also closes the buffered and file streams beneath it.
				zout.close();
			} catch (IOException e) { }
		}
	}
	
	/**
	 * Quote a value for the root shell so it is passed literally
	 */
	private static String shellQuote(String value) {
		// Each embedded quote becomes close-quote, escaped quote, reopen. For example, it's
		// becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Create a zip file with root using the zip binary in the app's files
	 * directory containing all files specified
	 */
	public boolean zipFilesWithRoot() {
		Runtime runtime = Runtime.getRuntime();
		// Remounts read-write so the root shell can write the archive on a read-only mount.
		Remounter.remount(mDtFile.getAbsolutePath(), "rw");
		File zipBinary = new File(mContext.getFilesDir(), "zip");
		boolean success = false;
		if (!zipBinary.exists()) {
			return false;
		}
		
		// Parse the file paths to add to the command
		StringBuilder paths = new StringBuilder();
		// Only bare names are passed. They resolve against the cd below, so every file must share
		// the parent of mFiles[0], and mFiles must not be empty.
		for (File file : mFiles)
			paths.append(shellQuote(file.getName()) + " ");
		
		Process process = null;
		try {
			
			process = runtime.exec("su");
			DataOutputStream outStream = new DataOutputStream(
					process.getOutputStream());
			
			String currentDir = mFiles[0].getParent();
			if (currentDir != null) {
				outStream.writeBytes("cd " + shellQuote(currentDir) + "\n");
			}
			
			// -0 to -9 for level of compression
			String compressionFlag = "";
			if (mZipCompression != ZipCompression.Normal) {
				compressionFlag = "-" + mZipCompression.getLevel();
			}
			String cmd = zipBinary + " -r " + compressionFlag
					+ " " + shellQuote(mDtFile.getPath()) + " " + paths.toString();
			if (!isCancelled) {
				Log.d(TAG, "executing cmd: '" + cmd + "'");
				// exec replaces the su shell with zip, so waitFor returns zip's own exit code.
				outStream.writeBytes("exec " + cmd + "\n");
			}
			outStream.flush();
			outStream.close();
			
		} catch (Exception e) {
			Log.e(TAG, "Exception while trying to run command " + e.getMessage());
			process = null;
		}
		
		if (process != null) {
			try {
				// Output is read while the process runs, so the pipe never fills and progress
				// arrives as entries are added.
				// Parse the output stream
				DataInputStream instream = new DataInputStream(process.getInputStream());
				try {
					// Try to get the output
					String archiveLine;
					while ((archiveLine = instream.readLine()) != null) {
							archiveLine = archiveLine.trim();
							
							String fileAdded = null;
							try {
								// Parse the line to see what files were added
								fileAdded = 
									archiveLine.substring(archiveLine.indexOf(":") + 2,
											archiveLine.lastIndexOf("(") - 1);
							} catch (IndexOutOfBoundsException e) {
								// The line doesn't have the expected format
							}
							if (fileAdded != null) {
								Log.d(TAG, "extracted " + fileAdded);
								for (File file : mFiles) {
									// A folder will end with /
									if (fileAdded.endsWith("/"))
										fileAdded = fileAdded.substring(0,
												fileAdded.length() - 1);
									// Only top-level entries match a name in mFiles. Nested
									// entries such as "dir/a.txt" are ignored.
									if (file.getName().equals(fileAdded)) {
										// Increment the dialog's progress
										Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
										Bundle data = new Bundle();
										data.putString(PROGRESS_MESSAGE, fileAdded);
										msg.setData(data);
										msg.setTarget(mHandler);
										msg.sendToTarget();
										break;
									}
								}
							}
						}
					
					instream.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				success = process.waitFor() == 0;
				mCreatedArchive = success;
			} catch (InterruptedException e) {
				Log.e(TAG, e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, e.toString());
			}
					
		}
		
		return success;
	}
	
	/**
	 * Create a tar file, trying to take advantage of Java's built in compression
	 */
	public void createTarArchive() {
		// Only None and GZip are written in Java. BZip2 and Lzma leave mCreatedArchive unchanged
		// so the busybox path can run. That path also runs when the Java write fails.
		switch (mTarCompression) {
		case None:
			mCreatedArchive = createTar(mFiles, mDtFile.getAbsolutePath(), false);
			break;
			
		case GZip:
			mCreatedArchive = createTar(mFiles, mDtFile.getAbsolutePath(), true);
			break;
		}
		
		if (!mCreatedArchive) {
			tarFilesWithBusybox();
		}
	}
	
	/**
	 * Create a .tar or .tar.gz file using Java's built in support using the given files
	 * @param files files to place within the archive
	 * @param destFilePath absolute path to the destination archive
	 * @param zip if true, gzip compression will be used, if false, no compression will be used
	 * @return true if the archive was created successfully
	 */
	public boolean createTar(File[] files, String destFilePath, boolean zip) {
		
		FileOutputStream outputStream = null;
		BufferedOutputStream bufStream = null;
		GzipCompressorOutputStream gcos = null;
		OutputStream os = null;
		TarArchiveOutputStream taos = null;
		boolean closedCleanly = true;
		try {
		 	outputStream = new FileOutputStream(new File(destFilePath));

		 	bufStream = new BufferedOutputStream(outputStream);
		 	
		 	if (zip) {
		 		gcos = new GzipCompressorOutputStream(bufStream);
		 		os = gcos;
		 	} else {
		 		// Uncompressed output bypasses bufStream and goes straight to the file.
		 		os = outputStream;
		 	}
		 	
		 	taos = new TarArchiveOutputStream(os);
		 	
		 	for (File file : files) {
		 		if (isCancelled)
		 			break;
		 		
				// An IOException from any single file aborts the whole archive and returns false,
				// unlike zipFiles, which skips the file.
				ArchiveUtil.addFileToTar(taos, file.getAbsolutePath(), "");
				// Increment the dialog's progress
				Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
				Bundle data = new Bundle();
				data.putString(PROGRESS_MESSAGE, file.getName());
				msg.setData(data);
				msg.setTarget(mHandler);
				msg.sendToTarget();
		 	}
		 	
		} catch (IOException e) {
		 	Log.e(TAG, "Failed to create " + destFilePath, e);
		 	return false;
		} finally {
			try {
				if (taos != null)
					taos.finish();
				
				if (taos != null)
				 	taos.close();
			 	if (gcos != null)
			 		gcos.close();
			 	if (bufStream != null)
			 		bufStream.close();
			 	if (outputStream != null)
			 		outputStream.close();
			} catch (IOException e) {
				Log.e(TAG, "Failed to finish " + destFilePath, e);
				closedCleanly = false;
			}
		}
		
		// A cancelled run also reaches here and reports a partial archive as created.
		return closedCleanly;
	}
	
	/**
	 * Create a .tar, .tar.gz, .tar.bz2, or .tar.lzma file depending on the type
	 * of compression needed
	 */
	public boolean tarFilesWithBusybox() {
		Runtime runtime = Runtime.getRuntime();
		Remounter.remount(mDtFile.getAbsolutePath(), "rw");
		
		String busybox = "busybox";
		File busyboxFile = new File(mContext.getFilesDir(), "busybox");
		// Prefers the bundled busybox, otherwise relies on one found on the root shell's PATH.
		if (busyboxFile.exists()) {
			busybox = busyboxFile.getAbsolutePath();
		}
		
		boolean success = false;
		
		// Parse the file paths to add to the command
		StringBuilder paths = new StringBuilder();
		for (File file : mFiles)
			paths.append(shellQuote(file.getName()) + " ");
		
		Process process = null;
		try {
			process = runtime.exec("su");
			
			DataOutputStream outStream = new DataOutputStream(
					process.getOutputStream());
			
			String currentDir = mFiles[0].getParent();
			if (currentDir != null) {
				outStream.writeBytes("cd " + shellQuote(currentDir) + "\n");
			}
			
			String compressionFlag = "";
			switch (mTarCompression) {
			case GZip:
				compressionFlag = "z";
				break;
			case BZip2:
				compressionFlag = "j";
				break;
			case Lzma:
				compressionFlag = "a";
				break;
			}
			// The v flag makes tar print each added path, which the loop below matches against
			// top-level names for progress.
			String cmd = busybox + " tar cv" + compressionFlag
					+ "f " + " " + shellQuote(mDtFile.getPath()) + " "
					+ paths.toString();
			if (!isCancelled) {
				Log.d(TAG, "executing cmd: '" + cmd + "'");
				outStream.writeBytes("exec " + cmd + "\n");
			}
			outStream.flush();
			outStream.close();
			
		} catch (Exception e) {
			Log.e(TAG, "Exception while trying to run command " + e.getMessage());
			process = null;
		}
		
		if (process != null) {
			try {
				// Parse the output stream
				DataInputStream instream = new DataInputStream(process.getInputStream());
				try {
					// Try to get the output
					String archiveLine;
					while ((archiveLine = instream.readLine()) != null) {
							archiveLine = archiveLine.trim();
							
							String fileAdded = archiveLine;
							for (File file : mFiles) {
								// A folder will end with /
								if (fileAdded.endsWith("/"))
									fileAdded = fileAdded.substring(0,
											fileAdded.length() - 1);
								if (file.getName().equals(fileAdded)) {
									// Increment the dialog's progress
									Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
									Bundle data = new Bundle();
									data.putString(PROGRESS_MESSAGE, fileAdded);
									msg.setData(data);
									msg.setTarget(mHandler);
									msg.sendToTarget();
									break;
								}
							}
						}
					
					instream.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				success = process.waitFor() == 0;
				// The result is recorded here because createTarArchive ignores the return value.
				mCreatedArchive = success;
			} catch (InterruptedException e) {
				Log.e(TAG, e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, e.toString());
			}
					
		}
		
		return success;
	}

}
