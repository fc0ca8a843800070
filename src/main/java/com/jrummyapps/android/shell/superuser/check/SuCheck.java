/*
 * Finds the su binary and decides whether it can be run. run checks each directory in Storage.PATH
 * in order, stops at the first that holds su, and runs "<path> --version" in a plain shell. A
 * successful call with output supplies the trimmed version and marks su executable; otherwise the
 * file's permission string decides. get caches the first result with double-checked locking, and
 * instances are Parcelable.
 */
package com.jrummyapps.android.shell.superuser.check;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jrummyapps.android.io.files.LocalFile;
import com.jrummyapps.android.io.permissions.FilePermission;
import com.jrummyapps.android.io.storage.Storage;
import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;

public class SuCheck implements Parcelable {

    private static volatile SuCheck instance;

    public static SuCheck get() {
        if (instance == null) {
            synchronized (SuCheck.class) {
                if (instance == null) {
                    instance = run();
                }
            }
        }
        return instance;
    }

    public static SuCheck run() {
        LocalFile su = null;
        boolean exists = false;
        FilePermission permissions = null;

        // Only the first match is kept, so a su in a later directory is never examined.
        for (String path : Storage.PATH) {
            LocalFile file = new LocalFile(path, "su");
            if (file.exists()) {
                su = file;
                permissions = su.getFilePermissions();
                exists = true;
                break;
            }
        }

        String version = null;
        boolean isExecutable = false;

        if (su != null) {
            CommandResult result = Shell.SH.run(new String[]{String.format("%s --version", su.path)});
            if (result.success() && !TextUtils.isEmpty(result.stdout)) {
                version = result.stdout.trim();
                isExecutable = true;

            } else if (permissions != null) {
                // So let's check permissions
                switch (FilePermission.getOwnershipFlag(permissions)) {
                    case 'a':
                        isExecutable = permissions.permissions.charAt(9) != '-';
                        break;

                    case 'u':
                        isExecutable = permissions.permissions.charAt(3) != '-';
                        break;

                    case 'g':
                        isExecutable = permissions.permissions.charAt(6) != '-';
                        break;
                }
            }
        }

        return new SuCheck(su, permissions, exists, isExecutable, version);
    }

    private SuCheck(LocalFile su, FilePermission permissions, boolean exists, boolean isExecutable, String version) {
        this.su = su;
        this.permissions = permissions;
        this.exists = exists;
        this.isExecutable = isExecutable;
        this.version = version;
    }

    public final LocalFile su;
    public final FilePermission permissions;
    public final boolean exists;
    public final boolean isExecutable;
    public final String version;

    /**
     * Text before the first ':' is returned when there is one, so "2.5:SU" gives "2.5". Otherwise
     * the first word of a two-word version is returned, and anything else, null included, comes
     * back unchanged.
     */
    public String getShortenedVersionName() {
        if (version != null) {
            if (version.contains(":")) {
                return version.split(":")[0];
            } else if (version.contains(" ")) {
                String[] versions = version.split(" ");
                if (versions.length == 2) {
                    return versions[0];
                }
            }
        }
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor.
        dest.writeParcelable(this.su, 0);
        dest.writeParcelable(this.permissions, 0);
        dest.writeByte(this.exists ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExecutable ? (byte) 1 : (byte) 0);
        dest.writeString(this.version);
    }

    protected SuCheck(Parcel in) {
        this.su = in.readParcelable(LocalFile.class.getClassLoader());
        this.permissions = in.readParcelable(FilePermission.class.getClassLoader());
        this.exists = in.readByte() != 0;
        this.isExecutable = in.readByte() != 0;
        this.version = in.readString();
    }

    public static final Creator<SuCheck> CREATOR = new Creator<SuCheck>() {
        @Override
        public SuCheck createFromParcel(Parcel source) {
            return new SuCheck(source);
        }

        @Override
        public SuCheck[] newArray(int size) {
            return new SuCheck[size];
        }
    };
}
