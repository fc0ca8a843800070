/*
 * Runs a file-choosing dialog as soon as it starts and returns the clicked file to the caller as a
 * file Uri. That Uri is set on the launching intent and returned with RESULT_OK. Leaving the list
 * finishes without setting a result.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;

import java.io.File;

public class FilePicker extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
		super.onCreate(savedInstanceState);

		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				FileDialogs fd = new FileDialogs(this);
				fd.setOnFileClickListener(new OnFileClickListener() {
					@Override
					public void onFileClicked(View view, FileInfo file) {
						// Reuses the launching intent so its extras go back to the caller with the
						// chosen Uri.
						Intent i = getIntent();
						i.setData(Uri.fromFile(new File(file.getPath())));
						setResult(Activity.RESULT_OK, i);
						// Removes the managed dialog before finishing so it is not left behind.
						removeDialog(0);
						finish();
					}
				});
				fd.setOnFileListExitListener(new OnFileListExitListener() {
					@Override
					public void onFileListExit() {
						removeDialog(0);
						finish();
					}
				});
				return fd.getDialog(0);
		}
		// Ids other than 0 get no dialog.
		return null;
	}

}
