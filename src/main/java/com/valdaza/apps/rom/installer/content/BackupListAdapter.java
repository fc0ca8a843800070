package com.valdaza.apps.rom.installer.content;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.fonts.FontLoader;

/**
 * Mixed list: backups and backup files use the row layout, and every other item is a section
 * header that must be a String.
 */
class BackupListAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Typeface titleFont, detailFont;
    final BackupList list;

    public BackupListAdapter(BackupList list) {
        this.list = list;

        this.inflater = LayoutInflater.from(list.context);
        final AssetManager assets = list.context.getAssets();
        this.titleFont = FontLoader.getTitleTypeface(assets);
        this.detailFont = FontLoader.getBodyTypeface(assets);
    }

    @Override
    public int getCount() {
        return this.list.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Hash codes are not guaranteed to be unique, so item ids can repeat.
        return getItem(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Object item = getItem(i);

        // Determine what type of view this is.
        final int type;
        // Type 1 is a row and type 2 is a header. The view id stores the type, so a recycled view
        // is reused only for items of the same type.
        if (item instanceof BackupList.RomBackup || item instanceof BackupFileItem)
            type = 1;
        else type = 2;

        // Get the view and view holder.
        Object holder;
        // A null view, or one inflated for the other type, is inflated again below.
        if (view != null && view.getId() == type) {
            holder = view.getTag();
        } else {
            if (type == 1) {
                view = this.inflater.inflate(LayoutIds.list_item_rom_backup, null);
                RomBackupViewHolder romBkHolder = new RomBackupViewHolder(this);
                romBkHolder.icon = (ImageView) view.findViewById(ViewIds.icon);
                romBkHolder.name = (TextView) view.findViewById(ViewIds.filename);
                romBkHolder.date = (TextView) view.findViewById(ViewIds.date);
                romBkHolder.size = (TextView) view.findViewById(ViewIds.size);
                holder = romBkHolder;
            } else if (type == 2) {
                view = this.inflater.inflate(LayoutIds.pinned_section_header_holo, null);
                SectionHeaderHolder headerHolder = new SectionHeaderHolder(this);
                headerHolder.headerText = (TextView) view.findViewById(ViewIds.section_header_text);
                holder = headerHolder;
            } else return null;  // This should never happen.
            // This overwrites the inflated root's id with the type, which is the value the check
            // above compares.
            view.setId(type);
            view.setTag(holder);
        }
        if (holder instanceof RomBackupViewHolder) {
            RomBackupViewHolder holder1;
            holder1 = (RomBackupViewHolder) holder;
            if (item instanceof BackupList.RomBackup) {
                final BackupList.RomBackup backup = (BackupList.RomBackup) item;
                holder1.icon.setImageResource(backup.getIconRes());
                holder1.name.setText(backup.file.name);
                if (backup.file.modifiedTime > 0)
                    holder1.date.setText(BackupList.dateFormat.format(backup.file.modifiedTime));
                else
                    holder1.date.setText(backup.file.dateText);
                holder1.size.setText(backup.getFormattedSize());
                holder1.size.setTypeface(this.titleFont);
                holder1.date.setTypeface(this.detailFont);
            } else if (item instanceof BackupFileItem) {
                final BackupFileItem partition = (BackupFileItem) item;
                holder1.icon.setImageDrawable(partition.icon);
                holder1.name.setText(partition.name);
                holder1.date.setText(partition.date);
                holder1.size.setText(partition.size);
                holder1.name.setTypeface(this.detailFont);
                holder1.size.setTypeface(this.titleFont);
                holder1.date.setTypeface(this.detailFont);
            }
        } else if (holder instanceof SectionHeaderHolder) {
            final SectionHeaderHolder holder2;
            holder2 = (SectionHeaderHolder) holder;
            // Throws ClassCastException if an item that is not a backup is also not a String.
            holder2.headerText.setText((String) item);
            holder2.headerText.setTypeface(this.titleFont);
        }
        return view;
    }
}
