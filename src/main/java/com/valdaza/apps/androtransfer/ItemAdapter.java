/*
 * Supplies TransferListView's rows straight from its shared items list. A row is either a parent
 * ".." entry, a folder, or a file that shows its size and download count. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.valdaza.apps.androtransfer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.util.FileUtil;
import com.valdaza.file.manager.util.IconImageUtil;

final class ItemAdapter extends BaseAdapter {
  final TransferListView owner;

  public ItemAdapter(TransferListView transferListView) {
    this.owner = transferListView;
    inflater = LayoutInflater.from(owner.context);
  }

  private LayoutInflater inflater;

  /**
   * Positions index directly into owner.items, so the adapter keeps no copy. It shows whatever
   * LoadListThread last placed there once notifyDataSetChanged runs.
   */
  public final Item getEntry(int position) {
    return (Item) this.owner.items.get(position);
  }

  @Override
  public final int getCount() {
    return this.owner.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return getEntry(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position also serves as the id, because items carry no stable key.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Child views are looked up only when a row is first inflated; a reused view gets its holder
    // back from the tag.
    if (convertView == null) {
      holder = new ViewHolder(this);
      convertView = inflater.inflate(
          LayoutIds.bo, null);
      holder.row = ((RelativeLayout) convertView
          .findViewById(ViewIds.hS));
      holder.icon = ((ImageView) convertView.findViewById(ViewIds.kv));
      holder.nameView = ((TextView) convertView.findViewById(ViewIds.gF));
      holder.sizeView = ((TextView) convertView.findViewById(ViewIds.lZ));
      holder.countView = ((TextView) convertView.findViewById(ViewIds.my));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if (position >= owner.items.size()) {
      return null;
    }
    Item item = getEntry(position);
    // The parent entry hides the detail row and shows ".." in place of a name. Its url is the
    // level above, so clicking it navigates up.
    if (item.isParent) {
      holder.row.setVisibility(View.GONE);
      holder.icon
      .setImageDrawable(holder.adapter.owner.resources
          .getDrawable(Drawables.W));
      holder.nameView.setText("..");
      return convertView;
    }
    Drawable icon;
    // A file's icon comes from the type that FileUtil derives from its name. Folders hide the
    // detail row, so a recycled file row does not show its old size and count.
    if (item.isFile) {
      String fileType = FileUtil.getFileType(item.name);
      icon = IconImageUtil.getIcon(holder.adapter.owner.resources, fileType);
      holder.row.setVisibility(View.VISIBLE);
      holder.sizeView.setText(item.fileSize);
      holder.countView.setText(item.downloadCount + " downloads");
    } else {
      holder.row.setVisibility(View.GONE);
      icon = holder.adapter.owner.resources
          .getDrawable(Drawables.bj);
    }
    holder.icon.setImageDrawable(icon);
    holder.nameView.setText(item.name);
    return convertView;
  }
}
