package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;

/**
 * Prompts for a name and creates a file or folder under mPath, retrying as root if the normal call
 * fails. The listener gets the File only on success.
 */
public class NewFile {

	private Context mContext;
	private boolean mIsFile;
	private String mName;
	private String mPath;
	private int mThemeId;

	private OnCreatedListener mOnCreatedListener;

	public interface OnCreatedListener {
		public void OnCreatedFile(File file);
	}

	/**
	 * Create a new file or folder.
	 * 
	 * @param context The Context of the calling activity.
	 * @param path The destination path.
	 * @param file <code>true</code> if the new file is a file, otherwise
	 *             <code>false</code> for a folder.
	 */
	public NewFile(Context context, String path, boolean file) {
		this(context, path, file, EasyDialog.THEME_DEFAULT);
	}

	/**
	 * Create a new file or folder.
	 * 
	 * @param context The Context of the calling activity.
	 * @param path The destination path.
	 * @param file <code>true</code> if the new file is a file, otherwise
	 *             <code>false</code> for a folder.
	 * @param themeId The theme to use.
	 */
	public NewFile(Context context, String path, boolean file, int themeId) {
		mContext = context;
		mPath = path;
		mIsFile = file;
		mThemeId = themeId;
		// Starts empty, so pressing OK without typing is rejected.
		mName = "";
	}

	public void setOnCreatedListener(OnCreatedListener listener) {
		mOnCreatedListener = listener;
	}

	/**
	 * Create a new file or folder.
	 */
	public void create() {
		int title, icon;
		if (mIsFile) {
			title = R.string.new_file;
			icon = R.drawable.fb_file;
		} else {
			title = R.string.new_folder;
			icon = R.drawable.fb_folder;
		}
		new EasyDialog.Builder(mContext, mThemeId)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(R.string.dm_please_enter_name)
				.setEditText("", new TextWatcher() {

					// mName follows every edit and is the only copy of the name read on OK.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						mName = s.toString();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					public void afterTextChanged(Editable s) {}
				})
				.setPositiveButton(
						R.string.db_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setNegativeButton(
						R.string.db_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// Blank or whitespace-only names get a toast and return before
								// dismiss. A name that passes is used untrimmed.
								if (mName == null || mName.trim().equals("")) {
									Toast.makeText(mContext, R.string.dm_please_enter_name, Toast.LENGTH_LONG).show();
									return;
								}
								dialog.dismiss();
								File file = new File(mPath, mName);
								// Single-quote the path so the shell takes it literally
								String quotedPath = "'" + file.getPath().replace("'", "'\\''") + "'";
								boolean success;
								if (mIsFile) {
									success = false;
									try {
										// Returns false when the name already exists, which also
										// leads to the root touch.
										success = file.createNewFile();
									} catch (IOException e) {}
									if (!success) {
										// Try as root
										Remounter.remount(file.getAbsolutePath(), "rw");
										success = Root.executeAsRoot(new String[] {
												RootUtils.getBusyboxUtil() + " touch " + quotedPath
										}).success();
									}
								} else {
									// Creates missing parents too. It returns false when the
									// folder already exists, and mkdir -p then succeeds on it.
									success = file.mkdirs();
									if (!success) {
										// Try as root
										Remounter.remount(file.getAbsolutePath(), "rw");
										success = Root.executeAsRoot(new String[] {
												"mkdir -p " + quotedPath
										}).success();
									}
								}
								if (success) {
									if (mOnCreatedListener != null)
										mOnCreatedListener.OnCreatedFile(file);
								} else {
									Toast.makeText(mContext, R.string.tst_operation_failed, Toast.LENGTH_LONG)
											.show();
								}
							}
						}).show();
	}
}
