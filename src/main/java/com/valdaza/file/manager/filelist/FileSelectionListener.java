/*
 * Callback receiving the File chosen in a dialog.
 */
package com.valdaza.file.manager.filelist;

import java.io.File;

public interface FileSelectionListener {

    public void onFileSelected(File file);
}
