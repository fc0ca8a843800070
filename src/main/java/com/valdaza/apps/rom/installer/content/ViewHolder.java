/*
 * Row cache for QueueAdapter that holds the text view of a recycled queue row.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.TextView;

class ViewHolder {

  final QueueAdapter owner;
  TextView text;

  ViewHolder(QueueAdapter queueAdapter) {
    owner = queueAdapter;
  }

}
