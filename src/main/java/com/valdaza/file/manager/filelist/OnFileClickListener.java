package com.valdaza.file.manager.filelist;

import android.view.View;

public interface OnFileClickListener {
	public void onFileClicked(View view, FileInfo file);
}
