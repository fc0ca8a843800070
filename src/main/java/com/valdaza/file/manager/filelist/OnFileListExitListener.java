package com.valdaza.file.manager.filelist;

public interface OnFileListExitListener {
	public void onFileListExit();
}
