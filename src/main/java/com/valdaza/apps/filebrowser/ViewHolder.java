/*
 * Keeps one file row's views together with the adapter that fills them.
 */
package com.valdaza.apps.filebrowser;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

  final FileListAdapter adapter;

  ViewHolder(FileListAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView icon;
  TextView fileName;
  TextView fileInfo;
  TextView fileDate;
}
