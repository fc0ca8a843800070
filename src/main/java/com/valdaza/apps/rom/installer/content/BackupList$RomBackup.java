/*
 * Wraps a recovery backup directory together with its backup type and a lazily computed total
 * size, and lets it be passed between Android components as a Parcelable. The size is summed once
 * from a directory listing, then reused by getFormattedSize and refreshSize.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileLister;
import com.valdaza.apps.util.io.FileUtils;

import java.util.List;

/**
 * Represents a ClockworkMod (type 1) or TWRP (type 2) backup directory.
 */
public class BackupList$RomBackup implements Parcelable {
    public static final Parcelable.Creator<BackupList$RomBackup> CREATOR = new RomBackupCreator();

    public FileInfo file;
    public int type;
    /**
     * Zero means not yet computed, so a directory whose entries total zero bytes is listed again
     * on every call.
     */
    private long cachedSize;

    public BackupList$RomBackup(FileInfo file, int type) {
        this.file = file;
        this.type = type;
    }

    public BackupList$RomBackup(FileInfo file, int type, long size) {
        this.file = file;
        this.type = type;
        cachedSize = size;
    }

    /**
     * Lists the directory only while the cached size is still zero; a nonzero size is kept as is.
     */
    public BackupList$RomBackup refreshSize() {
        computeSize();
        return this;
    }

    public String getName() {
        return file.name;
    }

    public int getIconRes() {
        switch (type) {
            case 1:
                return DrawableResourceIds.cwm_folder;
            case 2:
                return DrawableResourceIds.twrp_folder;
        }
        return DrawableResourceIds.ic_folder_normal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFormattedSize() {
        return FileUtils.formatSize(computeSize());
    }

    public long computeSize() {
        if (cachedSize == 0L) {
            List<FileInfo> files = new FileLister().setPath(file.path).list();
            if (files == null)
                return cachedSize;
            for (FileInfo file : files)
                cachedSize += file.size;
        }
        return cachedSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side must take file, type and size back in this same order.
        dest.writeParcelable(file, flags);
        dest.writeInt(type);
        dest.writeLong(cachedSize);
    }
}
