package com.jrummyapps.android.shell.files;

import android.os.Parcel;
import android.os.Parcelable;

import com.jrummyapps.android.io.permissions.FilePermission;
import com.jrummyapps.android.io.storage.Storage;
import com.jrummyapps.android.os.StructStat;

import java.io.File;

/**
 * Represents all the metadata for a file or directory.
 */
public class FileInfo implements Parcelable {

    /** The file's <a href="http://linux.die.net/man/7/inode">inode</a> number. */
    public final long inode;

    /**
     * The type of the file.
     * <p/>
     * <table>
     * <tr>
     * <th>Character</th>
     * <th>Definition</th>
     * </tr>
     * <tr>
     * <td>-</td>
     * <td>a regular file</td>
     * </tr>
     * <tr>
     * <td>b</td>
     * <td>block special file</td>
     * </tr>
     * <tr>
     * <td>c</td>
     * <td>character special file</td>
     * </tr>
     * <tr>
     * <td>d</td>
     * <td>a directory</td>
     * </tr>
     * <tr>
     * <td>l</td>
     * <td>a symbolic link</td>
     * </tr>
     * <tr>
     * <td>p</td>
     * <td>fifo file</td>
     * </tr>
     * <tr>
     * <td>s</td>
     * <td>local socket file</td>
     * </tr>
     * <tr>
     * <td>?</td>
     * <td>non-existent file</td>
     * </tr>
     * </table>
     */
    public final char type;

    /** The file's symlink. */
    public final String symlink;

    /** Indicates if the file is symbolic link. */
    public final boolean isSymlink;

    /** Indicates if the file is a directory. */
    public final boolean isDirectory;

    /** The file's name. */
    public final String filename;

    /** The file's full path. */
    public final String path;

    /**
     * The permissions of the file in '<i>rwd</i>' format
     * <p/>
     * The permissions string can be further broken into 3 parts. The first character is the type.
     * <p/>
     * After the type, there are 3 sets of 3 characters. Each set represents the permissions for the file
     * owner, the group assigned to the file, and all other users, respectively.
     * <p/>
     * The first character in each group indicates read permission, the second indicates write permission.
     * <p/>
     * The third (last) character in each group indicates execute permission for files and access permission
     * for directories.
     * <p/>
     * A character of '-' indicates that the specified permission to the file is not granted. A character of
     * 's' indicates that permission is granted, and that the <a
     * href="http://en.wikipedia.org/wiki/SUID">setuid</a> or <a
     * href="http://en.wikipedia.org/wiki/SUID">setgid</a> bit is enabled. A character of 't' indicates that
     * permission is granted, and that the <a href="http://en.wikipedia.org/wiki/Sticky_bit">sticky bit</a> is
     * enabled.
     */
    public final String permissions;

    /** The file's user. */
    public final String uid;

    /** The file's group. */
    public final String gid;

    /** The file's size in bytes. */
    public final long size;

    /** The time the file was last modified. */
    public final long lastModified;

    /**
     * Constructs a FileInfo object.
     *
     * @param path The full path of the file.
     * @param permission The {@link FilePermission}.
     */
    public FileInfo(String path, FilePermission permission) {
        File file = new File(path);
        inode = permission.inode;
        type = permission.fileType;
        symlink = Storage.readlink(file).getAbsolutePath();
        isSymlink = !symlink.equals(path);
        isDirectory = file.isDirectory();
        filename = file.getName();
        this.path = path;
        permissions = permission.permissions;
        // uid and gid are kept as decimal strings, like the numeric output of ls -n.
        uid = Integer.toString(permission.uid);
        gid = Integer.toString(permission.gid);
        // File.length() and lastModified() return 0 for a path that cannot be reached as the app.
        size = file.length();
        lastModified = file.lastModified();
    }

    /**
     * See <a href="http://linux.die.net/man/1/ls">ls(1)</a> for more details.
     *
     * @param inode The file's <a href="http://linux.die.net/man/7/inode">inode</a> number.
     * @param type The type of the file. <p/> <table> <tr> <th>Character</th> <th>Definition</th> </tr> <tr>
     * <td>-</td> <td>a regular file</td> </tr> <tr> <td>b</td> <td>block special file</td> </tr> <tr>
     * <td>c</td> <td>character special file</td> </tr> <tr> <td>d</td> <td>a directory</td> </tr> <tr>
     * <td>l</td> <td>a symbolic link</td> </tr> <tr> <td>p</td> <td>fifo file</td> </tr> <tr> <td>s</td>
     * <td>local socket file</td> </tr> <tr> <td>?</td> <td>non-existent file</td> </tr> </table>
     * @param symlink The file's symlink.
     * @param isSymlink Indicates if the file is symbolic link.
     * @param isDirectory Indicates if the file is a directory.
     * @param filename The file's name.
     * @param path The full path of the file.
     * @param permissions The permissions of the file in '<i>rwd</i>' format <p/> The permissions string can
     * be further broken into 3 parts. The first character is the type. <p/> After the type, there are 3 sets
     * of 3 characters. Each set represents the permissions for the file owner, the group assigned to the file,
     * and all other users, respectively. <p/> The first character in each group indicates read permission, the
     * second indicates write permission. <p/> The third (last) character in each group indicates execute
     * permission for files and access permission for directories. <p/> A character of '-' indicates that the
     * specified permission to the file is not granted. A character of 's' indicates that permission is
     * granted, and that the <a href="http://en.wikipedia.org/wiki/SUID">setuid</a> or <a
     * href="http://en.wikipedia.org/wiki/SUID">setgid</a> bit is enabled. A character of 't' indicates that
     * permission is granted, and that the <a href="http://en.wikipedia.org/wiki/Sticky_bit">sticky bit</a> is
     * enabled.
     * @param uid The file's user.
     * @param gid The file's group.
     * @param size The file's size in bytes.
     * @param lastModified The time the file was last modified.
     */
    public FileInfo(long inode,
                    char type,
                    String symlink,
                    boolean isSymlink,
                    boolean isDirectory,
                    String filename,
                    String path,
                    String permissions,
                    String uid,
                    String gid,
                    long size,
                    long lastModified) {
        this.inode = inode;
        this.type = type;
        this.symlink = symlink;
        this.isSymlink = isSymlink;
        this.isDirectory = isDirectory;
        this.filename = filename;
        this.path = path;
        this.permissions = permissions;
        this.uid = uid;
        this.gid = gid;
        this.size = size;
        this.lastModified = lastModified;
    }

    /**
     * Returns the gid of the file.
     * <p/>
     * If the gid returned by `ls` is a number, it will be parsed and returned.
     * <p/>
     * If the gid returned by `ls` is a String, android.os.Process.getGidForName will be called to retrieve
     * the id.
     *
     * @return The gid of the file.
     */
    public int getGid() {
        try {
            return Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            // A name, as printed by ls without -n, is looked up through the platform's user
            // database.
            return android.os.Process.getGidForName(gid);
        }
    }

    /**
     * Returns the uid of the file.
     * <p/>
     * If the uid returned by `ls` is a number, it will be parsed and returned.
     * <p/>
     * If the uid returned by `ls` is a String, android.os.Process.getUidForName will be called to retrieve
     * the id.
     *
     * @return The uid of the file.
     */
    public int getUid() {
        try {
            return Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return android.os.Process.getUidForName(uid);
        }
    }

    /**
     * Creates and returns a FilePermission object for the file or directory.
     *
     * @return A FilePermission object for the file or directory.
     */
    public FilePermission getFilePermissions() {
        // lstat describes a symlink itself rather than its target.
        final StructStat stat = StructStat.lstat(path);
        final String unixPermissions = FilePermission.convertSymbolicToNumericNotation(permissions);
        // Drops the leading type character, so "-rwxr-xr-x" becomes "rwxr-xr-x". An empty
        // permissions string throws here.
        final String permissions = this.permissions.substring(1);
        // The notation is parsed as decimal digits, so "755" gives the int 755.
        final int octal = Integer.parseInt(unixPermissions);
        return new FilePermission(path,
                                  stat,
                                  type,
                                  this.permissions,
                                  octal,
                                  unixPermissions,
                                  permissions,
                                  inode,
                                  getUid(),
                                  getGid());
    }

    /* PARCELABLE IMPLEMENTATION */

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in FileInfo(Parcel), field for field.
        parcel.writeLong(inode);
        // The char is written as a one-character string and read back with charAt(0).
        parcel.writeString(type + "");
        parcel.writeString(symlink);
        parcel.writeByte((byte) (isSymlink ? 1 : 0));
        parcel.writeByte((byte) (isDirectory ? 1 : 0));
        parcel.writeString(filename);
        parcel.writeString(path);
        parcel.writeString(permissions);
        parcel.writeString(uid);
        parcel.writeString(gid);
        parcel.writeLong(size);
        parcel.writeLong(lastModified);
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel parcel) {
            return new FileInfo(parcel);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    protected FileInfo(Parcel in) {
        inode = in.readLong();
        type = in.readString().charAt(0);
        symlink = in.readString();
        isSymlink = in.readByte() != 0;
        isDirectory = in.readByte() != 0;
        filename = in.readString();
        path = in.readString();
        permissions = in.readString();
        uid = in.readString();
        gid = in.readString();
        size = in.readLong();
        lastModified = in.readLong();
    }
}
