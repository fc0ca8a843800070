/*
 * Callback for a tap on a view showing a FileItem.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, FileItem fileInfo);
}
