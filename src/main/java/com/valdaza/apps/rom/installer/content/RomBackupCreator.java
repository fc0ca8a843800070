/*
 * Rebuilds a backup from a parcel by reading a FileInfo, an int type and a long cached size, in
 * that order. This must match the order in which the backup was written. The raw Creator methods
 * delegate to the typed helpers.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.root.file.FileInfo;

class RomBackupCreator implements Parcelable.Creator {
    public BackupList.RomBackup readBackup(Parcel parcel) {
        FileInfo file = parcel.readParcelable(FileInfo.class.getClassLoader());
        int type = parcel.readInt();
        long cachedSize = parcel.readLong();
        return new BackupList.RomBackup(file, type, cachedSize);
    }

    public BackupList.RomBackup[] newBackupArray(int i) {
        return new BackupList.RomBackup[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readBackup(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newBackupArray(i);
    }
}
