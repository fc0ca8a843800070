/*
 * Callback for a long press on a view showing a FileItem.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;

public interface OnItemLongClickListener {

    public void onItemLongClick(View view, FileItem fileInfo);
}
