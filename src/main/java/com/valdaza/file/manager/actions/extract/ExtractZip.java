/*
 * Extracts a zip archive on a worker thread while a progress dialog on the creating thread shows
 * how far it got. execute builds the dialog first and then starts the thread, whose run tries a
 * plain Java extraction and, only if that returns false, a root shell path that repairs the
 * archive with zip -F and unpacks it with busybox unzip. The worker never touches the UI itself:
 * it sends progress, new-folder, cancelled, failed and post-execute messages to mHandler, which
 * runs them on the thread that built this object. The dialog's buttons set the isCancelled and
 * isMinimized flags, which the worker polls.
 */
package com.valdaza.file.manager.actions.extract;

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
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extract all entries from a zip file. File entries are extracted to the
 * destination directory specified. Folders are automatically created in the
 * targetpath.
 */
public class ExtractZip extends Thread {

	private static final String TAG = "ExtractZip";

	/**
	 * Bundle keys shared by the worker, which fills the messages, and handleMessage, which reads
	 * them.
	 */
	private static final String KEY_MESSAGE = "msg";
	private static final String KEY_PATH = "path";

	/**
	 * Message codes sent by the worker and dispatched in handleMessage.
	 */
	private static final int MSG_UPDATE_PROGRESS = 0;
	private static final int MSG_ADD_FILE_TO_LIST = 1;
	private static final int MSG_CANCELLED = 2;
	private static final int MSG_EXTRACT_FAILED = 3;
	private static final int MSG_ON_POST_EXECUTE = 4;

	private EasyDialog mPbarDialog;
	/**
	 * Written by run on the worker thread and read by onPostExecute, which only runs after the
	 * MSG_ON_POST_EXECUTE message that run sends after the write.
	 */
	private boolean mExtracted;
	/**
	 * Volatile because the dialog buttons set these flags on the UI thread while the worker reads
	 * them inside its loops.
	 */
	private volatile boolean isCancelled;
	private volatile boolean isMinimized;
	private FileList mFileList;
	private Context mContext;
	private File mZipFile;
	private File mOutputDir;
	private OnExtractListener mOnExtractListener;

	public static interface OnExtractListener {
		public void OnExtracted(boolean extracted);
	}

	/**
	 * With this constructor a newly created output folder is added to the file list; the Context
	 * constructor leaves mFileList null, so MSG_ADD_FILE_TO_LIST is ignored.
	 */
	public ExtractZip(FileList fileList, File zipFile, File outputDir) {
		super();
		mFileList = fileList;
		mContext = fileList.mContext;
		mZipFile = zipFile;
		mOutputDir = outputDir;
	}
	
	public ExtractZip(Context context, File zipFile, File outputDir) {
		super();
		mContext = context;
		mZipFile = zipFile;
		mOutputDir = outputDir;
	}

	public void setOnExtractListener(OnExtractListener listener) {
		mOnExtractListener = listener;
	}

	/**
	 * The dialog must exist before the thread starts, since every message the worker sends ends up
	 * calling mPbarDialog.
	 */
	public void execute() {
		onPreExecute();
		start();
	}

	public void onPreExecute() {
		final int max = ArchiveUtil.zipEntryCount(mZipFile, false);
		mPbarDialog = new EasyDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.please_wait))
				.setIcon(R.drawable.tb_extract)
				.setCanceledOnTouchOutside(false).setCancelable(false)
				.setIndeterminateProgress(
						mContext.getString(R.string.dt_extracting,
								mZipFile.getName()))
				.setHorizontalProgress(max, 0, "")
				.setPositiveButton(mContext.getString(R.string.db_cancel),
						new DialogInterface.OnClickListener() {
							// Cancel only raises the flag; the worker finishes the file it is
							// writing and stops before the next entry.
							@Override
							public void onClick(DialogInterface dialog, int id) {
								isCancelled = true;
								dialog.dismiss();
							}
						})
				.setNegativeButton(mContext.getString(R.string.db_minimize),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Minimize hides the dialog; the worker then stops sending
								// progress, and success is reported by a notification instead of a
								// toast.
								isMinimized = true;
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * constructing thread's looper and all UI work below runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String path, filename;
			Bundle b;
			switch (msg.what) {

			case MSG_UPDATE_PROGRESS:
				b = msg.getData();
				filename = b.getString(KEY_MESSAGE);
				// Each message moves the bar forward by one and shows the name of the entry just
				// written.
				mPbarDialog.incrementProgress(filename);
				break;

			case MSG_ADD_FILE_TO_LIST:
				if (mFileList != null) {
					b = msg.getData();
					path = b.getString(KEY_PATH);
					mFileList.addFileToList(path);
				}
				break;

			case MSG_CANCELLED:
				Toast.makeText(
						mContext,
						mContext.getString(R.string.tst_cancelled_extracting,
								mZipFile.getName()), Toast.LENGTH_LONG).show();
				break;

			case MSG_EXTRACT_FAILED:
				new EasyDialog.Builder(mContext)
						.setTitle(
								mContext.getString(R.string.dt_error_extracting))
						.setIcon(R.drawable.tb_extract)
						.setMessage(
								mContext.getString(R.string.dm_error_extracting,
										mZipFile.getName()))
						.setPositiveButton(R.string.db_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				break;

			case MSG_ON_POST_EXECUTE:
				onPostExecute();
				break;
			}
		}
	};

	@Override
	public void run() {
		Looper.prepare();
		// The root path is tried when the Java path returns false, which happens on any exception,
		// such as an unreadable archive or a failed write.
		mExtracted = extractZip();
		if (!mExtracted)
			mExtracted = extractZipWithRoot();

		// Cancellation takes precedence over failure, and MSG_ON_POST_EXECUTE is sent in every
		// case so the dialog is always dismissed.
		if (isCancelled)
			mHandler.sendEmptyMessage(MSG_CANCELLED);
		else if (!mExtracted)
			mHandler.sendEmptyMessage(MSG_EXTRACT_FAILED);
		mHandler.sendEmptyMessage(MSG_ON_POST_EXECUTE);
	}

	public void onPostExecute() {
		mPbarDialog.dismiss();
		// With a listener set, the listener gets the outcome and no toast or notification is
		// shown.
		if (mOnExtractListener != null)
			mOnExtractListener.OnExtracted(mExtracted && !isCancelled);
		else {
			if (mExtracted && !isCancelled) {
				if (isMinimized) {
					MainUtil.showNotification(mContext,
							R.drawable.fb_notification_icon, mContext
									.getString(R.string.fb_n_extract_complete),
							mContext.getString(R.string.fb_n_extract_complete),
							mContext.getString(R.string.tst_success_extract,
									mZipFile.getName()),
							new Random().nextInt(1000));
				} else {
					Toast.makeText(
							mContext,
							mContext.getString(R.string.tst_success_extract,
									mZipFile.getName()), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	private static final int BUFFER = 2048;

	@SuppressWarnings("rawtypes")
	public boolean extractZip() {
		ZipFile zip = null;
		try {

			zip = new ZipFile(mZipFile);

			Enumeration zipFileEntries = zip.entries();

			// Only an output folder created here is reported to the file list, so an existing
			// folder is not added twice.
			if (!mOutputDir.exists()) {
				mOutputDir.mkdirs();
				Message msg = mHandler.obtainMessage(MSG_ADD_FILE_TO_LIST);
				Bundle b = new Bundle();
				b.putString(KEY_PATH, mOutputDir.getAbsolutePath());
				msg.setData(b);
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}

			// Process each entry
			while (zipFileEntries.hasMoreElements() && !isCancelled) {
				ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
				String currentEntry = entry.getName();
				File destFile = new File(mOutputDir, currentEntry);
				// Resolved against the output folder, an entry named ../evil.txt for output
				// /sdcard/out becomes /sdcard/evil.txt, fails this check and is skipped, so no
				// entry is written outside the folder.
				if (!isInsideDir(mOutputDir, destFile)) {
					Log.w(TAG, "Skipping entry outside of output directory: "
							+ currentEntry);
					continue;
				}
				File destinationParent = destFile.getParentFile();

				// create the parent directory structure if needed
				if (destinationParent != null && !destinationParent.exists()) {
					destinationParent.mkdirs();
				}

				// Only file entries are written and counted as progress; a directory entry just
				// has its parent folder created.
				if (!entry.isDirectory()) {
					BufferedInputStream is = new BufferedInputStream(
							zip.getInputStream(entry));
					int currentByte;
					// establish buffer for writing file
					byte data[] = new byte[BUFFER];

					// write the current file to disk
					BufferedOutputStream dest = null;
					try {
						FileOutputStream fos = new FileOutputStream(destFile);
						dest = new BufferedOutputStream(fos, BUFFER);

						// read and write until last byte is encountered
						while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
							dest.write(data, 0, currentByte);
						}
						dest.flush();
					} finally {
						// Both streams are closed even when a read or write throws; the exception
						// then reaches the outer catch and the method returns false.
						if (dest != null)
							dest.close();
						is.close();
					}

					if (!isMinimized) {
						Message msg = mHandler
								.obtainMessage(MSG_UPDATE_PROGRESS);
						Bundle b = new Bundle();
						b.putString(KEY_MESSAGE,
								new File("/" + currentEntry).getName());
						msg.setData(b);
						msg.setTarget(mHandler);
						msg.sendToTarget();
					}

				}

			}
		} catch (Exception e) {
			Log.i(TAG, "Failed to extract " + mZipFile, e);
			return false;
		} finally {
			// The archive is closed on every exit path, and a failure to close is logged without
			// changing the result.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					Log.w(TAG, "Failed to close " + mZipFile, e);
				}
			}
		}
		return true;
	}

	/**
	 * Comparing canonical paths resolves .. segments before the test. The separator is appended so
	 * that a sibling such as /sdcard/out2 does not count as inside /sdcard/out.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	// wrap in single quotes so the shell expands nothing in the path
	private static String quote(Object arg) {
		// Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's becomes
		// 'it'\''s'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/**
	 * Needs root. Returns true only when busybox unzip exits with code 0. Both paths are remounted
	 * read-write at the start and read-only on every return after that point.
	 */
	public boolean extractZipWithRoot() {
		Runtime r = Runtime.getRuntime();
		File tempDir = new File(Constants.TEMP_STORAGE);
		File tempZip = new File(Constants.TEMP_STORAGE, "tmp.zip");

		tempDir.mkdirs();

		// the zip binary is needed to repair the archive
		String zipBinary = RootUtils.findUtility("zip");
		// Without the zip binary it returns false before any remount or shell command.
		if (!new File(zipBinary).exists())
			return false;
		Remounter.remount(mZipFile.getAbsolutePath(), "rw");
		Remounter.remount(mOutputDir.getAbsolutePath(), "rw");

		// repair the archive into a temporary copy and extract that one if it worked
		Shell.RootShell shell = new Shell.RootShell();
		File zipToExtract = mZipFile;
		// If the repair fails or writes no file, the original archive is extracted instead.
		if (shell.run(zipBinary + " -F " + quote(mZipFile)
				+ " --out " + quote(tempZip)).success()) {
			if (tempZip.exists())
				zipToExtract = tempZip;
		}

		boolean success = false;
		if (!mOutputDir.exists()) {
			RootCommands.mkdir(mOutputDir.getAbsolutePath());
			Message msg = mHandler.obtainMessage(MSG_ADD_FILE_TO_LIST);
			Bundle b = new Bundle();
			b.putString(KEY_PATH, mOutputDir.getAbsolutePath());
			msg.setData(b);
			msg.setTarget(mHandler);
			msg.sendToTarget();
		}

		// Cancellation is checked only here; once unzip starts it runs to the end.
		if (isCancelled) {
			if (tempZip.exists())
				tempZip.delete();
			Remounter.remount(mZipFile, "ro");
			Remounter.remount(mOutputDir, "ro");
			return false;
		}

		Process process = null;
		try {
			// The command starts with exec, so the shell is replaced by unzip: the process exit
			// code is unzip's, and its output stream ends when unzip exits.
			process = r.exec("su");
			DataOutputStream os = new DataOutputStream(
					process.getOutputStream());
			os.writeBytes("exec " + RootUtils.getBusyboxUtil() + " unzip -o "
					+ quote(zipToExtract) + " -d " + quote(mOutputDir) + "\n");
			os.flush();
		} catch (Exception e) {
			Log.e(TAG, "Exception while trying to run command " + e.getMessage());
			// With no process, success stays false, but the temporary copy is still deleted and
			// both paths are remounted below.
			process = null;
		}

		if (process != null) {
			try {
				// Output is read while unzip runs, until the stream ends, and then the exit code
				// is collected.
				DataInputStream err = new DataInputStream(
						process.getInputStream());
				try {
					// report every created or inflated entry as progress
					String rawLine;
						while ((rawLine = err.readLine()) != null) {
							final String line = rawLine.trim();
							// A line such as inflating: out/a/b.txt splits into inflating: and
							// out/a/b.txt, and the second field gives the name b.txt shown in the
							// dialog.
							if (!line.startsWith("creating")
									&& !line.startsWith("inflating")) {
								continue;
							}
							final String[] filename = line.split("\\s+");
							if (filename.length >= 2) {

								if (!isMinimized) {
									Message msg = mHandler
											.obtainMessage(MSG_UPDATE_PROGRESS);
									Bundle b = new Bundle();
									b.putString(KEY_MESSAGE, new File("/"
											+ filename[1]).getName());
									msg.setData(b);
									msg.setTarget(mHandler);
									msg.sendToTarget();
								}
							}
						}
					err.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				// Called only after the output stream has been read to the end, so the process has
				// no unread output left when waitFor blocks.
				success = process.waitFor() == 0;

			} catch (InterruptedException e) {
				Log.e(TAG, "runWaitFor " + e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "runWaitFor " + e.toString());
			}
		}

		// Runs on both success and failure, so neither the temporary copy nor a read-write mount
		// is left behind.
		if (tempZip.exists())
			tempZip.delete();

		Remounter.remount(mZipFile, "ro");
		Remounter.remount(mOutputDir, "ro");

		return success;
	}

}
