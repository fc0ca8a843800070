/*
 * Extracts one named entry from a tar archive into a single file. pickDestinationAndExtract asks
 * for a folder and file name, prefilled with the default extract folder and the entry's last path
 * segment, and then calls extract. extract shows a progress dialog, runs the shell-based
 * extraction on a new thread and posts the result back to the calling thread, where it goes to the
 * listener or to a toast. extractSingleFileFromTarGz is a separate pure Java route for
 * gzip-compressed tars that copies every entry whose name matches exactly.
 */
package com.valdaza.file.manager.actions.extract;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.BaseDialog;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.rootbrowser.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class TarSingleExtractor extends BaseDialog {

	/**
	 * onCancelled is called only from the destination dialog's cancel button; onExtracted gets the
	 * outcome of extract.
	 */
	public static interface OnExtractListener {
		public void onExtracted(boolean extracted, File fileToExtract,
				File dtFile, String entry);

		public void onCancelled(File fileToExtract, String entry);
	}

	private OnExtractListener mOnExtractListener;

	public TarSingleExtractor(Context context) {
		super(context);
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public TarSingleExtractor setOnExtractListener(
			OnExtractListener listener) {
		mOnExtractListener = listener;
		return this;
	}

	public void pickDestinationAndExtract(final File tar, final String path) {
		View view = View.inflate(mContext, R.layout.fb_pick_location, null);
		final EditText editLocation = (EditText) view
				.findViewById(R.id.et_location);
		final EditText editFilename = (EditText) view
				.findViewById(R.id.et_filename);
		((Button) view.findViewById(R.id.pick_folder))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FileDialogs dialogs = new FileDialogs(mContext);
						dialogs.setOnFolderSelectedListener(new FileDialogs.OnFolderSelectedListener() {
							@Override
							public void OnFolderSelected(File dir) {
								editLocation.setText(dir.getAbsolutePath()
										+ File.separator);
							}
						});
						dialogs.getDialog(1).show();
					}
				});
		String filename;
		// For example, etc/hosts gives hosts, and a path with no separator is used whole.
		int idx = path.lastIndexOf(File.separator);
		if (idx != -1) {
			filename = path.substring(idx + 1);
		} else {
			filename = path;
		}
		editLocation.setText(Constants.EXTRACTED_DIR + File.separator);
		editFilename.setText(filename);
		new EasyDialog.Builder(mContext, mDialogTheme)
				.setIcon(R.drawable.tb_extract).setTitle(R.string.extract)
				.setCancelable(false).setView(view)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (mOnExtractListener != null) {
									mOnExtractListener.onCancelled(tar, path);
								}
							}
						})
				.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								final String filename = editFilename.getText()
										.toString();
								// A blank name returns before extract and dismiss are called.
								if (filename.trim().equals("")) {
									return;
								}
								// The location field may or may not end with a separator; File
								// joins it with the name either way.
								final File dest = new File(editLocation
										.getText().toString(), filename);
								extract(tar, dest, path);
								dialog.dismiss();
							}
						}).show();
	}

	public void extract(final File tar, final File dtFile, final String path) {
		// Created on the calling thread, so the result callback below runs there and not on the
		// worker.
		final Handler handler = new Handler();
		final String dialogMsg = mContext.getString(R.string.dt_extracting,
				FileUtils.getFilename(path));
		final EasyDialog progressDialog = new EasyDialog.Builder(mContext,
				mDialogTheme)
				.setCancelable(false)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(dialogMsg).show();
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				final boolean extracted = extractSingleFileFromTarArchive(
						tar, dtFile, path);
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						if (mOnExtractListener != null)
							mOnExtractListener.onExtracted(extracted, tar,
									dtFile, path);
						else {
							if (extracted) {
								Toast.makeText(
										mContext,
										mContext.getString(
												R.string.dm_extracted_to,
												dtFile.getPath()),
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										mContext,
										mContext.getString(
												R.string.dm_error_extracting,
												FileUtils.getFilename(path)),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			}
		}.start();
	}

	public static boolean extractSingleFileFromTarArchive(final File tar,
			final File dtFile, final String path) {
		return extractSingleFileFromTarArchive(false, tar, dtFile, path);
	}

	// wrap in single quotes so the shell expands nothing in the argument
	private static String quote(Object arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	public static boolean extractSingleFileFromTarArchive(boolean backup,
			final File tar, final File dtFile, final String path) {
		String command;
		Log.d("TarExtractor", "Extracting " + path + " from " + tar + " to "
				+ dtFile);
		// Busybox tar -O writes the entry to standard output, and the shell redirects it into
		// dtFile; quoting keeps spaces and shell characters in the three paths literal.
		command = RootUtils.getBusyboxUtil()
				+ " tar -O --extract --file=" + quote(tar) + " " + quote(path)
				+ " > " + quote(dtFile);
		// Only the non-backup call remounts the target read-write; the backup call runs through
		// Root.execute rather than Root.executeAsRoot.
		if (!backup)
			Remounter.remount(dtFile, "rw");
		// The redirect needs the parent folder to exist, so a failed mkdir returns false before
		// the command runs.
		if (!RootCommands.mkdir(dtFile.getParentFile()))
			return false;
		if (backup) {
			return Root.execute(new String[] { command }).success();
		} else {
			return Root.executeAsRoot(new String[] { command }).success();
		}
	}

	/**
	 * Does not use root, so dtFile must be writable by the app. Returns true if at least one entry
	 * matched and was copied.
	 */
	public static boolean extractSingleFileFromTarGz(final File tar,
			final File dtFile, final String path) {

		Log.d("TarExtractor", "Extracting " + path + " from " + tar + " to "
				+ dtFile);

		boolean success = false;
		BufferedOutputStream out = null;
		TarArchiveInputStream tarInput = null;
		try {
			tarInput = ExtractTar.openTar(tar, ExtractTar.CompressionType.GZIP);

			TarArchiveEntry entryTarball = null;
			while ((entryTarball = tarInput.getNextTarEntry()) != null) {
				// Names must match exactly; when several entries match, each is written to dtFile
				// in turn and the last one is what remains.
				if (!entryTarball.getName().equals(path)) {
					continue;
				}

				final int BUFFER = 2048;

				int currentByte;
				// establish buffer for writing file
				byte data[] = new byte[BUFFER];

				// write the current file to disk
				FileOutputStream fos = new FileOutputStream(dtFile);
				out = new BufferedOutputStream(fos, BUFFER);

				// read and write until last byte is encountered
				while ((currentByte = tarInput.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, currentByte);
				}
				out.flush();
				out.close();

				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				// If the gzip header throws, tarInput is still null; openTar has closed the file.
				if (tarInput != null)
					tarInput.close();
			} catch (Exception e) {
			}
		}
		return success;
	}

}
