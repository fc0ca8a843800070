package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.rootbrowser.R;

import java.io.File;

/**
 * Prompts for a new name and renames the file in its folder through MoveFile, asking before it
 * overwrites a file of that name.
 */
public class RenameFile {

	private Context mContext;
	private String mName;

	public RenameFile(Context context) {
		mContext = context;
	}

	public void renameFile(final File file, final MoveFile.OnMovedListener listener) {
		mName = file.getName();
		new EasyDialog.Builder(mContext)
				.setIcon(R.drawable.tb_rename)
				.setTitle(R.string.tb_rename)
				.setMessage(R.string.dm_please_enter_name)
				.setEditText(mName, new TextWatcher() {

					public void onTextChanged(CharSequence s, int start, int before, int count) {
						mName = s.toString();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					public void afterTextChanged(Editable s) {}
				})
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (mName == null || mName.trim().equals("")) {
							Toast.makeText(mContext, R.string.dm_please_enter_name, Toast.LENGTH_LONG).show();
							return;
						}
						dialog.dismiss();
						File dst = new File(file.getParentFile(), mName);
						MoveFile move = new MoveFile(mContext, file, dst);
						move.setRename(true);
						move.setOnMovedListener(listener);
						if (dst.exists()) move.askOverwrite();
						else move.move();
					}
				}).show();
	}
}
