/*
 * Holds an immutable copy of the thirteen stat fields of a file, and can be written to and read
 * back from a Parcel. The static lstat and stat call android.system.Os and copy the result through
 * the typed constructor. Another constructor copies the same fields by name through reflection
 * from any object that has them. writeToParcel and the Parcel constructor must use the same field
 * order.
 */
package com.jrummyapps.android.opersys;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

/**
 * A class that holds information returned in a call to stat/lstat
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class StructStat implements Parcelable {
  // Android rebuilds instances through this creator when reading a Parcel, using the
  // package-private Parcel constructor.
  public static final Parcelable.Creator<StructStat> CREATOR = new Parcelable.Creator<StructStat>() {
    @Override public StructStat createFromParcel(Parcel source) {
      return new StructStat(source);
    }

    @Override
    public StructStat[] newArray(int size) {
      return new StructStat[size];
    }
  };

  // Any exception from the system call leads to null, such as an error for a missing path. With
  // lstat, a symbolic link describes the link itself, not its target.
  public static StructStat lstat(String path) {
    try {
      return new StructStat(android.system.Os.lstat(path));
    } catch (Exception e) {
      return null;
    }
  }

  public static StructStat stat(String path) {
    try {
      return new StructStat(android.system.Os.stat(path));
    } catch (Exception e) {
      return null;
    }
  }

  // getField finds public fields only. A missing field or a type mismatch becomes an unchecked
  // RuntimeException, which stops construction.
  private static long getLong(Class<?> clazz, String name, Object structStat) {
    try {
      Field field = clazz.getField(name);
      if (!field.isAccessible()) field.setAccessible(true);
      return field.getLong(structStat);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static int getInt(Class<?> clazz, String name, Object structStat) {
    try {
      Field field = clazz.getField(name);
      if (!field.isAccessible()) field.setAccessible(true);
      return field.getInt(structStat);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Creates a new instance
   *
   * @param structStat The StructStat object to copy
   */
  private StructStat(Object structStat) {
    // The source object is accepted when its class has public fields with these names. getLong
    // also widens int-typed fields, so a source with an int st_nlink still reads.
    Class<?> clazz = structStat.getClass();
    st_dev = getLong(clazz, "st_dev", structStat);
    st_ino = getLong(clazz, "st_ino", structStat);
    st_mode = getInt(clazz, "st_mode", structStat);
    st_nlink = getLong(clazz, "st_nlink", structStat);
    st_uid = getInt(clazz, "st_uid", structStat);
    st_gid = getInt(clazz, "st_gid", structStat);
    st_rdev = getLong(clazz, "st_rdev", structStat);
    st_size = getLong(clazz, "st_size", structStat);
    st_atime = getLong(clazz, "st_atime", structStat);
    st_mtime = getLong(clazz, "st_mtime", structStat);
    st_ctime = getLong(clazz, "st_ctime", structStat);
    st_blksize = getLong(clazz, "st_blksize", structStat);
    st_blocks = getLong(clazz, "st_blocks", structStat);
  }

  /**
   * Creates a new instance
   *
   * @param structStat The StructStat object to copy
   */
  private StructStat(android.system.StructStat structStat) {
    st_dev = structStat.st_dev;
    st_ino = structStat.st_ino;
    st_mode = structStat.st_mode;
    st_nlink = structStat.st_nlink;
    st_uid = structStat.st_uid;
    st_gid = structStat.st_gid;
    st_rdev = structStat.st_rdev;
    st_size = structStat.st_size;
    st_atime = structStat.st_atime;
    st_mtime = structStat.st_mtime;
    st_ctime = structStat.st_ctime;
    st_blksize = structStat.st_blksize;
    st_blocks = structStat.st_blocks;
  }

  public final long st_atime;
  public final long st_blksize;
  public final long st_blocks;
  public final long st_ctime;
  public final long st_dev;
  public final int st_gid;
  public final long st_ino;
  public final int st_mode;
  public final long st_mtime;
  public final long st_nlink;
  public final long st_rdev;
  public final long st_size;
  public final int st_uid;

  // The reads follow the exact order of writeToParcel: dev, ino, mode, nlink, uid, gid, rdev,
  // size, atime, mtime, ctime, blksize, blocks. Reordering either method shifts every later field.
  StructStat(Parcel in) {
    st_dev = in.readLong();
    st_ino = in.readLong();
    st_mode = in.readInt();
    st_nlink = in.readLong();
    st_uid = in.readInt();
    st_gid = in.readInt();
    st_rdev = in.readLong();
    st_size = in.readLong();
    st_atime = in.readLong();
    st_mtime = in.readLong();
    st_ctime = in.readLong();
    st_blksize = in.readLong();
    st_blocks = in.readLong();
  }

  @Override
  public String toString() {
    return "StructStat{" +
        "st_atime=" + st_atime +
        ", st_blksize=" + st_blksize +
        ", st_blocks=" + st_blocks +
        ", st_ctime=" + st_ctime +
        ", st_dev=" + st_dev +
        ", st_gid=" + st_gid +
        ", st_ino=" + st_ino +
        ", st_mode=" + st_mode +
        ", st_mtime=" + st_mtime +
        ", st_nlink=" + st_nlink +
        ", st_rdev=" + st_rdev +
        ", st_size=" + st_size +
        ", st_uid=" + st_uid +
        '}';
  }

  @Override
  public int describeContents() {
    // Zero, because the parcel holds only primitive values and no file descriptors.
    return 0;
  }

  // The order and types here must match the Parcel constructor. mode, uid and gid are written as
  // ints, and every other field as a long.
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(st_dev);
    dest.writeLong(st_ino);
    dest.writeInt(st_mode);
    dest.writeLong(st_nlink);
    dest.writeInt(st_uid);
    dest.writeInt(st_gid);
    dest.writeLong(st_rdev);
    dest.writeLong(st_size);
    dest.writeLong(st_atime);
    dest.writeLong(st_mtime);
    dest.writeLong(st_ctime);
    dest.writeLong(st_blksize);
    dest.writeLong(st_blocks);
  }
}
