/*
 * Shows a dialog of check boxes for one file's permission string, keeps a live preview of the
 * string and its parsed mode, and applies changes with root commands. showDialog fills the boxes
 * from the string read at construction. The OK button then calls setPermissions, which rebuilds
 * the string and, if it parses and differs, runs remount, chmod and a read-back check on a worker
 * thread. The outcome returns through mHandler. mPermissions is shared between that worker and the
 * handler.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Permission;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.file.manager.filelist.FileInfo;
import com.jrummyapps.rootbrowser.R;

import java.io.File;

public class ChangePermissions implements CompoundButton.OnCheckedChangeListener {
	
	private static final String TAG = "ChangePermissions";
	
	private static final int MSG_SET_PERMS = 0;
	private static final String KEY_SUCCESS = "success";

	private Context mContext;
	private FileInfo mFileInfo;
	private File mFile;
	private EasyDialog mDialog;
	private OnPermissionChangeListener mOnPermissionChangeListener;

	/**
	 * Expected to have nine characters, the same shape getPermString builds. The worker replaces
	 * it before chmod runs, so the handler passes on the requested string even when the change
	 * fails.
	 */
	private String mPermissions;
	private CheckBox chkUserRead;
	private CheckBox chkUserWrite;
	private CheckBox chkUserExecute;
	private CheckBox chkGroupRead;
	private CheckBox chkGroupWrite;
	private CheckBox chkGroupExecute;
	private CheckBox chkOthersRead;
	private CheckBox chkOthersWrite;
	private CheckBox chkOthersExecute;
	private CheckBox chkSetUid;
	private CheckBox chkSetGid;
	private CheckBox chkSticky;
	private TextView permText;
	private TextView modeText;
	
	/**
	 * Called on mHandler's thread after a chmod attempt; permissions is the requested string,
	 * whatever success says.
	 */
	public interface OnPermissionChangeListener {
		void OnPermissionChange(FileInfo fileInfo, boolean success, String permissions);
	}

	public ChangePermissions(Context context, FileInfo fileInfo) {
		mContext = context;
		mFileInfo = fileInfo;
		mPermissions = mFileInfo.getPermissions();
		mFile = mFileInfo.getFile();
	}

	public void setOnPermissionChangeListener(OnPermissionChangeListener listener) {
		mOnPermissionChangeListener = listener;
	}

	/**
	 * Needs showDialog to have assigned the boxes. Each execute slot is merged with its special
	 * bit the way ls shows it: execute plus the bit gives lowercase s or t, the bit alone gives
	 * uppercase S or T. Example: user read, write and execute with setuid gives "rws", and setuid
	 * without execute gives "rwS".
	 */
	private String getPermString() {
		boolean su = chkSetUid.isChecked();
		boolean sg = chkSetGid.isChecked();
		boolean st = chkSticky.isChecked();
		String perm;
		perm = chkUserRead.isChecked() ? "r" : "-";
		perm += chkUserWrite.isChecked() ? "w" : "-";
		perm += chkUserExecute.isChecked() ? su ? "s" : "x" : su ? "S" : "-";
		perm += chkGroupRead.isChecked() ? "r" : "-";
		perm += chkGroupWrite.isChecked() ? "w" : "-";
		perm += chkGroupExecute.isChecked() ? sg ? "s" : "x" : sg ? "S" : "-";
		perm += chkOthersRead.isChecked() ? "r" : "-";
		perm += chkOthersWrite.isChecked() ? "w" : "-";
		perm += chkOthersExecute.isChecked() ? st ? "t" : "x" : st ? "T" : "-";
		return perm;
	}

	/**
	 * Returns silently if the boxes give a string Permission cannot parse, and logs and returns if
	 * nothing changed, so no root command runs in either case.
	 */
	public void setPermissions() {
		final String permissions = getPermString();
		final String mode;
		try { mode = Permission.parsePermissionMode(permissions); }
		catch (InvalidPermissionException e) {
			return;
		}
		if (permissions.equals(mPermissions)) {
			Log.i(TAG, "permissions never changed. Skipped setting permissions.");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				mPermissions = permissions;
				String path = mFile.getAbsolutePath();
				Remounter.remount(path, "rw");
				RootCommands.chmod(path, mode);
				String permString = Permission.getPermissionLine(path);
				// The read-back line starts with the file-type character, so it is dropped before
				// comparing; "-rwxr-xr-x" matches a request of "rwxr-xr-x". A null read-back
				// counts as failure.
				boolean success = permString != null ? permString.substring(1).equals(permissions) : false;
				Message message = mHandler.obtainMessage(MSG_SET_PERMS);
				Bundle data = new Bundle();
				data.putBoolean(KEY_SUCCESS, success);
				message.setData(data);
				message.setTarget(mHandler);
				message.sendToTarget();
			}
		}.start();
	}

	public void showDialog() {
		View view = View.inflate(mContext, R.layout.fb_permissions, null);
		chkUserRead = (CheckBox) view.findViewById(R.id.chkUserRead);
		chkUserWrite = (CheckBox) view.findViewById(R.id.chkUserWrite);
		chkUserExecute = (CheckBox) view.findViewById(R.id.chkUserExecute);
		chkGroupRead = (CheckBox) view.findViewById(R.id.chkGroupRead);
		chkGroupWrite = (CheckBox) view.findViewById(R.id.chkGroupWrite);
		chkGroupExecute = (CheckBox) view.findViewById(R.id.chkGroupExecute);
		chkOthersRead = (CheckBox) view.findViewById(R.id.chkOthersRead);
		chkOthersWrite = (CheckBox) view.findViewById(R.id.chkOthersWrite);
		chkOthersExecute = (CheckBox) view.findViewById(R.id.chkOthersExecute);
		chkSetUid = (CheckBox) view.findViewById(R.id.chkSetuid);
		chkSetGid = (CheckBox) view.findViewById(R.id.chkSetgid);
		chkSticky = (CheckBox) view.findViewById(R.id.chkSticky);
		permText = (TextView) view.findViewById(R.id.perm_string);
		modeText = (TextView) view.findViewById(R.id.perm_mode);

		CheckBox[] boxs = {chkUserRead, chkUserWrite, chkUserExecute,
			chkGroupRead, chkGroupWrite, chkGroupExecute,
			chkOthersRead, chkOthersWrite, chkOthersExecute
		};

		// Boxes are filled and given listeners only when the string has exactly nine characters;
		// any other length leaves them at their layout defaults and the preview never updates.
		int length = mPermissions.length();
		if (length == 9) {
			// These listeners are attached before the loop checks the boxes, so onCheckedChanged
			// runs mid-fill; the preview it writes is overwritten once the loop ends.
			chkSetUid.setOnCheckedChangeListener(this);
			chkSetGid.setOnCheckedChangeListener(this);
			chkSticky.setOnCheckedChangeListener(this);
			for (int i = 0; i < length; i++) {
				char perm = mPermissions.toLowerCase().charAt(i);
				char rawPerm = mPermissions.charAt(i);
				if (i == 2 && perm == 's')
					chkSetUid.setChecked(true);
				if (i == 5 && perm == 's')
					chkSetGid.setChecked(true);
				if (i == 8 && perm == 't')
					chkSticky.setChecked(true);
				// A slot counts as granted unless it is a dash or an uppercase S or T, which mean
				// the special bit without execute. Example: for "rwsr-xr-T", slot 2 checks setuid
				// and user execute, while slot 8 checks sticky but leaves others execute clear.
				boolean perms = perm != '-' && rawPerm != 'S' && rawPerm != 'T';
				boxs[i].setChecked(perms);
				boxs[i].setOnCheckedChangeListener(this);
			}
		}
		permText.setText(mPermissions);
		try { modeText.setText(Permission.parsePermissionMode(mPermissions)); }
		catch (InvalidPermissionException e) {
			modeText.setText("Error parsing " + mPermissions);
		}

		mDialog = new EasyDialog.Builder(mContext)
			.setIcon(R.drawable.tb_permissions)
			.setTitle(mFile.getName())
			.setView(view)
			.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					setPermissions();
				}
			})
			.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		String perms = getPermString();
		permText.setText(perms);
		try { modeText.setText(Permission.parsePermissionMode(perms)); }
		catch (InvalidPermissionException e) {
			modeText.setText("Error parsing " + mPermissions);
		}
	}

	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs this
	 * object; that thread must have one, and the listener, toast and error dialog run on it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case MSG_SET_PERMS:
					boolean success = message.getData().getBoolean(KEY_SUCCESS);
					if (mOnPermissionChangeListener != null)
						mOnPermissionChangeListener.OnPermissionChange(mFileInfo, success, mPermissions);
					if (success)
						Toast.makeText(mContext, mContext.getString(R.string.tst_success_perms), Toast.LENGTH_LONG).show();
					else
						new EasyDialog.Builder(mContext)
							.setTitle(R.string.dt_error)
							.setIcon(R.drawable.tb_permissions)
							.setMessage(R.string.dm_set_permission_error)
							.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
						}).show();
					break;
			}
		}
	};

}
