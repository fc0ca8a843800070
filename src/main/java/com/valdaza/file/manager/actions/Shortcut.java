/*
 * Creates a symbolic link at a destination path pointing to a source file, using root commands on
 * a background thread while an indeterminate progress dialog is shown. The thread remounts both
 * paths read-write, runs the symlink and posts what code 0 with a symlinked flag to mHandler. The
 * handler closes the dialog and then either shows an error dialog or adds the new link to the
 * FileList. On success it reports by toast or, if minimized, by notification.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.Random;

public class Shortcut {

	private FileList mFileList;
	private Context mContext;
	private File mSrFile;
	private File mDtFile;
	private EasyDialog mPbarDialog;
	private boolean mShowNotification;

	public Shortcut(FileList fileList, File srFile, File dtFile) {
		mFileList = fileList;
		mContext = fileList.mContext;
		mDtFile = dtFile;
		mSrFile = srFile;

		// An existing destination is replaced at construction time by a copy name labelled
		// Shortcut, so create() links to a name that was free when this object was built.
		if (mDtFile.exists())
			mDtFile = FileUtils.getCopyName(mDtFile.getAbsolutePath(), "Shortcut");
	}

	public void create() {
		mPbarDialog = new EasyDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.please_wait))
				.setIndeterminateProgress(mContext.getString(R.string.dm_copying))
				.setTitleBarProgress(true)
				.setIcon(R.drawable.tb_copy)
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setNegativeButton(
						mContext.getString(R.string.db_minimize),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Minimize only switches the final report to a notification; the
								// link is still made.
								mShowNotification = true;
							}
						}).show();
		Thread symlink = new Thread() {
			public void run() {
				Looper.prepare();
				// Both file systems are remounted read-write before the link is made.
				Remounter.remount(mDtFile.getAbsolutePath(), "rw");
				Remounter.remount(mSrFile.getAbsolutePath(), "rw");
				boolean symlinked = RootCommands.symlink(mSrFile, mDtFile);
				Message msg = mHandler.obtainMessage(0);
				Bundle b = new Bundle();
				b.putBoolean("symlinked", symlinked);
				msg.setData(b);
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}
		};

		symlink.start();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mPbarDialog.dismiss();
				// On failure the file list is left unchanged.
				if (!msg.getData().getBoolean("symlinked")) {
					new EasyDialog.Builder(mContext)
							.setTitle(R.string.dt_error)
							.setIcon(R.drawable.tb_symlink)
							.setMessage(R.string.dm_shortcut_failed)
							.setPositiveButton(
									R.string.db_ok,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
					return;
				}
				// Adds the link's path, which may be the copy name chosen in the constructor.
				mFileList.addFileToList(mDtFile.getAbsolutePath());
				if (mShowNotification)
					MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
							mContext.getString(R.string.fb_n_shortcut_complete),
							mContext.getString(R.string.fb_n_shortcut_complete),
							mContext.getString(R.string.tst_success_shortcut),
							new Random().nextInt(1000));
				else
					Toast.makeText(mContext,
							mContext.getString(R.string.tst_success_shortcut), Toast.LENGTH_LONG).show();
			}
		};
	};

}
