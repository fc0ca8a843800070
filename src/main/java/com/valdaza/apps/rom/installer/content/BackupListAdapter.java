/*
 * Feeds the backup list view from the list's items, which mix backup objects, image file items and
 * header strings. getView picks one of two row layouts by item class and reuses a recycled view
 * only when its id matches that layout kind. It binds icons, text and fonts through a holder kept
 * in the view's tag. Both fonts are loaded once in the constructor and shared by every row.
 */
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

class BackupListAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Typeface titleFont, detailFont;
    final BackupList list;

    public BackupListAdapter(BackupList list) {
        this.list = list;

        // Reads the list's context field directly, so the list needs its context before the
        // adapter is built.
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
        // Ids come from the item's hashCode, so two items with equal hashes share an id.
        return getItem(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Object item = getItem(i);

        // Determine what type of view this is.
        final int type;
        // Kind 1 is a file row and kind 2 a header. Any item that is neither a backup nor a file
        // item is cast to String further down, so header items must be Strings.
        if (item instanceof BackupList.RomBackup || item instanceof BackupFileItem)
            type = 1;
        else type = 2;

        // Get the view and view holder.
        Object holder;
        // The view id doubles as the layout kind. A recycled header view offered for a file row
        // fails this test, so a fresh view is inflated rather than a holder of the wrong class
        // being reused.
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
            // Setting the id to the kind is what lets the recycling check above recognise this
            // view next time. The tagged holder saves repeated findViewById calls.
            view.setId(type);
            view.setTag(holder);
        }
        if (holder instanceof RomBackupViewHolder) {
            RomBackupViewHolder romBkHolder;
            romBkHolder = (RomBackupViewHolder) holder;
            if (item instanceof BackupList.RomBackup) {
                final BackupList.RomBackup backup = (BackupList.RomBackup) item;
                romBkHolder.icon.setImageResource(backup.getIconRes());
                romBkHolder.name.setText(backup.file.name);
                // A positive modification time is formatted with the list's shared date format.
                // Zero or a negative value falls back to the stored date text.
                if (backup.file.modifiedTime > 0)
                    romBkHolder.date.setText(BackupList.dateFormat.format(backup.file.modifiedTime));
                else
                    romBkHolder.date.setText(backup.file.dateText);
                romBkHolder.size.setText(backup.getFormattedSize());
                romBkHolder.size.setTypeface(this.titleFont);
                romBkHolder.date.setTypeface(this.detailFont);
            } else if (item instanceof BackupFileItem) {
                // File items carry prebuilt strings from BackupFileItem, so no formatting happens
                // in this branch.
                final BackupFileItem partition = (BackupFileItem) item;
                romBkHolder.icon.setImageDrawable(partition.icon);
                romBkHolder.name.setText(partition.name);
                romBkHolder.date.setText(partition.date);
                romBkHolder.size.setText(partition.size);
                romBkHolder.name.setTypeface(this.detailFont);
                romBkHolder.size.setTypeface(this.titleFont);
                romBkHolder.date.setTypeface(this.detailFont);
            }
        } else if (holder instanceof SectionHeaderHolder) {
            final SectionHeaderHolder headerHolder;
            headerHolder = (SectionHeaderHolder) holder;
            // The header item itself is the displayed text.
            headerHolder.headerText.setText((String) item);
            headerHolder.headerText.setTypeface(this.titleFont);
        }
        return view;
    }
}
