package com.valdaza.file.manager.filelist;

import android.view.View;

public interface OnFileLongClickListener {
	public void onFileLongClick(View view, FileInfo file);
}
