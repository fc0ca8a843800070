/*
 * Backs up theme icon files from installed APKs into a zip archive and reports the result.
 * promptBackup asks whether to back up before installing, and createBackup asks for a backup name
 * before calling doBackup. doBackup extracts each checked icon from its APK into TMP_DIR on a
 * worker thread, posting messages to mHandler. The handler advances the progress bar, closes the
 * dialog and calls createBackupArchive, which zips TMP_DIR's contents. mOnArchiveCreatedListener
 * then deletes TMP_DIR, notifies the OnBackupCompleteListener and adds successful backups to
 * ThemeBackupList.
 */
package com.valdaza.apps.icon.changer.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.data.ThemeBackupList;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.file.manager.archives.Archive;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipException;

public class ThemeBackupUtil extends IconAction {

	private static final String TAG = "ThemeBackup";
	/**
	 * Message codes for mHandler. The worker sends one UPDATE_PROGRESS per file, then
	 * DISMISS_DIALOG, then CREATE_ARCHIVE.
	 */
	private static final int MSG_UPDATE_PROGRESS = 0;
	private static final int MSG_DISMISS_DIALOG = 1;
	private static final int MSG_CREATE_ARCHIVE = 2;
	private static final String KEY_FILE_TO_EXTRACT = "file_to_extract";
	private static final String KEY_APK_SOURCE_DIR = "apk_source_dir";
	private static final String KEY_OUTPUT_DIR = "output_dir";

	private List<HashMap<String, String>> mFilesToBackup;
	private EasyDialog mPbarDialog;
	/**
	 * createBackup sets this to a timestamp, the user's typing then replaces it, and
	 * createBackupArchive appends ".zip".
	 */
	private String mBackupName = null;
	private OnBackupCompleteListener mOnBackupCompleteListener;
	/**
	 * Written by the extraction thread and read on the handler's thread, hence volatile; one
	 * failed file marks the whole backup as failed.
	 */
	private volatile boolean mExtractFailed;

	public interface OnBackupCompleteListener {
		public void onBackupComplete(boolean successful, File backup);
	}
	
	/**
	 * The three choices map to the negative, neutral and positive buttons of promptBackup's
	 * dialog.
	 */
	public static enum BackupChoice {
		INSTALL_WITHOUT_BACKUP, CANCEL_INSTALL, BACKUP_AND_INSTALL
	}

	public interface OnPromptBackupListener {
		public void onButtonClicked(BackupChoice backupChoice);
	}

	public ThemeBackupUtil(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public ThemeBackupUtil(Context context, int themeId) {
		super(context, themeId);
	}

	public void promptBackup(final OnPromptBackupListener listener) {

		EasyDialog.Builder builder = new EasyDialog.Builder(mContext, mThemeId).setCancelable(true)
				.setCanceledOnTouchOutside(false).setIcon(R.drawable.tb_refresh)
				.setTitle(R.string.dt_theme_backup).setMessage(R.string.dm_theme_backup)
				.setNegativeButton(R.string.db_theme_backup_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onButtonClicked(BackupChoice.INSTALL_WITHOUT_BACKUP);
					}
				}).setNeutralButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onButtonClicked(BackupChoice.CANCEL_INSTALL);
					}
				}).setPositiveButton(R.string.db_theme_backup_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onButtonClicked(BackupChoice.BACKUP_AND_INSTALL);
					}
				});

		builder.show();
	}

	private void setDefaultBackupName() {
		// Gives names like "05-03-2014_14-07-09". HH is the 24-hour clock, so a morning and an
		// evening backup get different names.
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
		Date date = new Date();
		this.mBackupName = dateFormat.format(date);
	}

	public void createBackup(final List<HashMap<String, Object>> iconPacks) {

		setDefaultBackupName();

		EasyDialog.Builder builder = new EasyDialog.Builder(mContext, mThemeId)
				.setTitle(R.string.dt_theme_backup)
				.setEditText(mBackupName, mBackupName, new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						mBackupName = s.toString();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				}).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Starts the backup only for a non-blank name matching neither an existing
						// entry nor an existing ".zip" in the backup directory; otherwise this
						// listener does nothing.
						if (!mBackupName.trim().equals("")
								&& !new File(Consts.ICON_BACKUP_DIR, mBackupName).exists()
								&& !new File(Consts.ICON_BACKUP_DIR, mBackupName + ".zip").exists()) {
							dialog.dismiss();
							doBackup(iconPacks);
						}
					}
				});

		builder.show();
	}

	public void doBackup(List<HashMap<String, Object>> iconPacks) {

		mFilesToBackup = getFilesToBackup(iconPacks);
		mExtractFailed = false;

		// The bar's maximum is the file count, and each UPDATE_PROGRESS message calls
		// incrementProgress once.
		mPbarDialog = new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.please_wait)
				.setMessage(R.string.dm_backing_up_files).setTitleBarProgress(true).setCancelable(false)
				.setCanceledOnTouchOutside(false).setHorizontalProgress(mFilesToBackup.size(), 0, "")
				.show();

		new Thread() {
			public void run() {

				// Gives the worker thread a Looper, so any Handler created on it during extraction
				// can be constructed.
				Looper.prepare();

				// TMP_DIR is emptied first because createBackupArchive zips everything listed in
				// it; leftovers from an earlier run would otherwise be archived.
				setTmpDIR();

				for (HashMap<String, String> info : mFilesToBackup) {

					String fileToExtract = info.get(KEY_FILE_TO_EXTRACT);
					String outputDir = info.get(KEY_OUTPUT_DIR);
					String apkSourceDir = info.get(KEY_APK_SOURCE_DIR);

					try {
						File f = new File(outputDir);
						if (!f.exists()) {
							f.mkdirs();
						}

						// A failed file is logged and skipped, and the loop goes on, so progress
						// still reaches the maximum.
						ArchiveUtil.unzipSingleFile(apkSourceDir, outputDir, fileToExtract);
					} catch (ZipException e) {
						mExtractFailed = true;
						Log.e(TAG, "Failed to extract " + fileToExtract, e);
					} catch (IOException e) {
						mExtractFailed = true;
						Log.e(TAG, "Failed to extract " + fileToExtract, e);
					}

					// Increment the ProgressDialog
					mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				}

				// One Handler processes messages in the order sent, so the archive is built only
				// after every extraction and progress update.
				mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				mHandler.sendEmptyMessage(MSG_CREATE_ARCHIVE);
			}
		}.start();
	}

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs this object,
	 * which must have a Looper. Dialog updates and archiving all run on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_UPDATE_PROGRESS:
				// Skipped when the context is an Activity that is finishing, so its dialog is not
				// touched.
				if (mPbarDialog != null && !isFinishing()) {
					mPbarDialog.incrementProgress();
				}
				break;

			case MSG_DISMISS_DIALOG:
				if (mPbarDialog != null && !isFinishing()) {
					mPbarDialog.dismiss();
				}
				break;

			case MSG_CREATE_ARCHIVE:
				createBackupArchive();
				break;
			}

		}
	};

	private void createBackupArchive() {

		// A name such as "mybackup" becomes "mybackup.zip"; a name already ending in ".zip" is
		// left unchanged.
		if (!mBackupName.endsWith(".zip")) {
			mBackupName = mBackupName + ".zip";
		}

		File output = new File(Consts.ICON_BACKUP_DIR, mBackupName);

		// When any extraction failed, no archive is written and the listener reports failure with
		// the intended output path.
		if (mExtractFailed) {
			mOnArchiveCreatedListener.OnArchiveCreated(false, output);
			return;
		}

		// Takes the top-level entries of TMP_DIR, one folder per theme package as laid out by
		// getFilesToBackup.
		File[] files = new File(Consts.TMP_DIR).listFiles();

		Archive zip = new Archive(mContext, output, files, Archive.ArchiveType.Zip);
		zip.setOnArchiveCreatedListener(mOnArchiveCreatedListener);
		try {
			zip.create();
		} catch (Exception e) {
			Log.e(TAG, "Failed creating backup", e);
			mOnArchiveCreatedListener.OnArchiveCreated(false, output);
		}
	}

	private Archive.OnArchiveCreatedListener mOnArchiveCreatedListener = new Archive.OnArchiveCreatedListener() {

		public void OnArchiveCreated(boolean successful, File zippedFile) {

			// Deletion of TMP_DIR runs on its own thread, so the callbacks below do not wait for
			// it.
			onComplete();

			if (mOnBackupCompleteListener != null) {
				mOnBackupCompleteListener.onBackupComplete(successful, zippedFile);
			}

			ThemeBackupList backupList = ThemeBackupList.getThemeBackupList();
			// Only successful backups are added, and only while a ThemeBackupList instance exists.
			if (successful && backupList != null) {
				try {
					backupList.addBackupToList(ThemeBackupList.convertFileToThemeBackup(zippedFile));
				} catch (Exception e) {
					Log.e(TAG, "Failed adding " + zippedFile + " to backup list", e);
				}
			}
		}
	};

	public void setOnBackupCompleteListener(OnBackupCompleteListener listener) {
		this.mOnBackupCompleteListener = listener;
	}

	private void onComplete() {

		new Thread() {
			public void run() {
				Looper.prepare();
				FileUtils.deleteDirectory(new File(Consts.TMP_DIR));
			}
		}.start();
	}

	private void setTmpDIR() {
		File tmp = new File(Consts.TMP_DIR);
		if (tmp.exists()) {
			FileUtils.deleteDirectory(tmp);
		}
		tmp.mkdirs();
	}

	private boolean isFinishing() {
		if (mContext != null && mContext instanceof Activity) {
			return ((Activity) mContext).isFinishing();
		}
		return false;
	}

	private List<HashMap<String, String>> getFilesToBackup(List<HashMap<String, Object>> iconPacks) {
		List<HashMap<String, String>> files = new ArrayList<HashMap<String, String>>();

		for (HashMap<String, Object> iconPack : iconPacks) {

			// Title rows are skipped. Every map must hold a Boolean "is_title", and non-title maps
			// also "found_in_apk" and "checked", since a null would fail on unboxing.
			if ((Boolean) iconPack.get("is_title")) {
				continue;
			}

			boolean isApk = (Boolean) iconPack.get("found_in_apk");
			boolean isChecked = (Boolean) iconPack.get("checked");

			if (isApk && isChecked) {

				String originalIconPath = (String) iconPack.get("original_icon_path");
				PackageInfo themePackageInfo = (PackageInfo) iconPack.get("package_info");
				// For package "pkg.theme" and icon path "res/drawable/battery.png" this gives
				// TMP_DIR + "pkg.theme/res/drawable". TMP_DIR is joined with no separator, and the
				// icon's own folders are kept so the archive mirrors the APK layout.
				String outputDir = new File(Consts.TMP_DIR + themePackageInfo.packageName + File.separator
						+ originalIconPath).getParent();

				HashMap<String, String> info = new HashMap<String, String>();
				info.put(KEY_FILE_TO_EXTRACT, originalIconPath);
				info.put(KEY_APK_SOURCE_DIR, themePackageInfo.applicationInfo.sourceDir);
				info.put(KEY_OUTPUT_DIR, outputDir);

				files.add(info);
			}
		}

		return files;
	}
}
