/*
 * List adapter that shows the queue's packages by name, reading the live package list on every
 * call, so changes appear after notifyDataSetChanged.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;

class QueueAdapter extends BaseAdapter {

  final RomInstallQueue queue;

  QueueAdapter(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public int getCount() {
    return queue.packages.size();
  }

  @Override
  public Object getItem(int i) {
    return queue.packages.get(i);
  }

  @Override
  public long getItemId(int i) {
    // Ids are derived from the package's hashCode rather than from its position.
    return getItem(i).hashCode();
  }

  @Override
  public View getView(int i, View view, ViewGroup vg) {
    RomInstallQueue.InstallPackage item = (RomInstallQueue.InstallPackage) getItem(i);
    Object holder;
    // New rows are inflated without a parent and get a ViewHolder tag that caches their text view;
    // recycled rows reuse that tag and skip findViewById.
    if (view == null) {
      view = queue.inflater.inflate(LayoutIds.list_item_handle_right, null);
      holder = new ViewHolder(this);
      ((ViewHolder) holder).text = ((TextView) view.findViewById(ViewIds.text));
      view.setTag(holder);
    } else {
      holder = view.getTag();
    }

    if (holder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) holder;
      viewHolder.text.setText(item.name);
      viewHolder.text.setTypeface(queue.typeface);
    }
    return view;
  }
}
