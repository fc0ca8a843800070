/*
 * Extracts one entry of a tar archive to a single file by writing a tar command into a shell
 * script and running that script, either normally or as root. The static extractWithTar does the
 * shell work and extract is its non-root form. extractInBackground runs extract on a new thread
 * behind a non-cancelable progress dialog, then reports back through a Handler on the calling
 * thread: to the listener if one is set, otherwise with a toast. showExtractDialog asks the user
 * for a folder and file name before calling extractInBackground, and passes a cancel to the
 * listener.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.filepicker2.FilePicker;
import com.valdaza.apps.filepicker.ContextHolder;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.RootShell2;
import com.jrummyapps.library.R;

import java.io.File;

public class ArchiveExtractor extends ContextHolder {
	
	public interface ExtractListener {
		public void onExtracted(boolean succeeded, File archiveFile, File extractedLocation, String path);
		public void onCancel(File archiveFile, String path);
	}

	/**
	 * Returns true only when the destination's parent passes the writability check and the script
	 * run reports success; otherwise it returns false without running tar.
	 */
	public static boolean extractWithTar(boolean requestRoot, File archive, File destination, String path) {
		boolean extracted = false;
		String tar = BinaryLocator.getTarBinary();
		// Paths built by TarListParser start with a separator, so one is removed here and tar gets
		// the relative name, e.g. "/system/build.prop" becomes "system/build.prop".
		if (path.startsWith(File.separator)) {
			path = path.substring(1, path.length());
		}
		// With -O tar writes the entry to standard output, and the shell redirect sends that into
		// destination; every argument is single-quoted so names with spaces or quotes reach tar
		// unchanged.
		String cmd = tar+" tar -O --extract --file="+shellQuote(archive.toString())+" "+shellQuote(path)+" > "+shellQuote(destination.toString());
		if (!requestRoot) {
			RootSession.setPermissions(destination, "rw");
		}
		File parentDir = destination.getParentFile();
		// The missing parent folder is created before the writability check so that a new target
		// folder can pass it.
		if (parentDir != null && !parentDir.exists()) {
			parentDir.mkdirs();
		}
		if (RootShell2.isWritable(destination.getParentFile())) {
			// The extract command is written to a script which is then run
			File scriptFile = new File("/data/local/extract_script.sh");
			RootShell.run(tar+" mkdir -p "+shellQuote(scriptFile.getParent()));
			// The whole command is quoted once more for echo, so its redirect and inner quotes are
			// written literally into the script instead of being run here.
			RootShell.run("echo "+shellQuote(cmd)+" > "+shellQuote(scriptFile.toString()));
			RootShell.run("chmod 755 "+shellQuote(scriptFile.toString()));
			cmd = "sh "+scriptFile.getAbsolutePath();
			Log.d("TarExtractor", "Extracting "+path+" from "+archive+" to "+destination);
			Log.d("TarExtractor", "cmd: "+cmd);
			boolean succeeded;
			if (requestRoot)
				succeeded = RootShell.runAsRoot(cmd).success();
			else
				succeeded = RootShell.run(cmd).success();
			// The script is removed whether or not the extraction succeeded.
			scriptFile.delete();
			if (succeeded)
				extracted = true;
		}
		return extracted;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen), e.g. it's becomes 'it'\''s'.
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	public static boolean extract(File archive, File destination, String path) {
		return extractWithTar(false, archive, destination, path);
	}

	private ArchiveExtractor.ExtractListener mListener;

	public ArchiveExtractor(Context context) {
		super(context);
	}

	public ArchiveExtractor setListener(ArchiveExtractor.ExtractListener listener) {
		mListener = listener;
		return ArchiveExtractor.this;
	}

	public void extractInBackground(final File archive, final File destination, final String path) {
		// Created on the calling thread, so the result callback below runs on that thread's
		// Looper.
		final Handler handler = new Handler();
		String message = context.getString(R.string.dt_extracting, new File(path).getName());
		final Dialog2 progressDialog = new Dialog2.DialogBuilder(context, styleRes)
		.setCancelable(false).setTitle(R.string.please_wait).setProgressMessage(message).show();
		new Thread() {
			public void run() {
				Looper.prepare();
				final boolean succeeded = extract(archive, destination, path);
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// A set listener takes the place of the success or error toast.
						if (mListener != null)
							mListener.onExtracted(succeeded, archive, destination, path);
						else if (succeeded)
							Toast.makeText(context, context.getString(R.string.dm_extracted_to, destination.getPath()), Toast.LENGTH_LONG).show();
						else
							Toast.makeText(context, context.getString(R.string.dm_error_extracting, new File(path).getName()), Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
	
	public void showExtractDialog(final File archive, final String path) {
		View v = View.inflate(context, R.layout.fb_pick_location, null);
		final EditText locationField = (EditText) v.findViewById(R.id.et_location);
		final EditText filenameField = (EditText) v.findViewById(R.id.et_filename);
		((Button) v.findViewById(R.id.pick_folder)).setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				FilePicker.showSelectionDialog(context, RootShell.getExternalStorageDir(), new FilePicker.FileSelectedListener() {
					public void onFileSelected(FilePicker filePicker, File file) {
						locationField.setText(file.getAbsolutePath()+File.separator);
					}
				});
			}
		});
		String filename;
		// The suggested file name is the last path segment, e.g. "/system/app/Foo.apk" gives
		// "Foo.apk", or the whole path when it has no separator.
		int fsIndex = path.lastIndexOf(File.separator);
		if (fsIndex != -1)
			filename = path.substring(fsIndex+1);
		else
			filename = path;
        // The default location has a trailing separator so the user can see it is a folder.
        locationField.setText(new File(RootShell.getExternalStorageDir(), "Extracted").getAbsolutePath()+File.separator);
		filenameField.setText(filename);
        
		new Dialog2.DialogBuilder(context, styleRes)
		.setIcon(R.drawable.ic_file_regular).setTitle(R.string.extract).setCancelable(false)
		.setView(v)
		.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (mListener != null)
					mListener.onCancel(archive, path);
			}
		})
		.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String filename = filenameField.getText().toString();
				// A blank or whitespace-only name makes the OK click return early, so no
				// extraction starts.
				if (filename.trim().equals(""))
					return;
				String parent = locationField.getText().toString();
				// File joins the two fields, so a trailing separator in the location does no harm.
				File destination = new File(parent, filename);
				extractInBackground(archive, destination, path);
				dialog.dismiss();
			}
		})
		.show();
	}

}
