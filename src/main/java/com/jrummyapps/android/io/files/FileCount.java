package com.jrummyapps.android.io.files;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class that holds the number of folders and files contained in a file path.
 */
public class FileCount implements Parcelable {

  /**
   * The number of folders.
   */
  public final int numFolders;

  /**
   * The number of files.
   */
  public final int numFiles;

  /**
   * The number of hidden folders.
   */
  public final int numHiddenFolders;

  /**
   * The number of hidden files.
   */
  public final int numHiddenFiles;

  public FileCount(int numFolders, int numFiles, int numHiddenFolders, int numHiddenFiles) {
    this.numFolders = numFolders;
    this.numFiles = numFiles;
    this.numHiddenFolders = numHiddenFolders;
    this.numHiddenFiles = numHiddenFiles;
  }

  public int getCount(boolean displayHiddenFolders) {
    if (displayHiddenFolders) {
      return numFolders + numFiles;
    } else {
      // The totals are taken to include hidden entries. For example, 10 folders, 5 files, 2 hidden
      // folders and 1 hidden file give 15 when shown and 12 when hidden. The flag drops hidden
      // files as well as hidden folders.
      return numFolders + numFiles - (numHiddenFolders + numHiddenFiles);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Hidden files are written before hidden folders, and the Parcel constructor must read them in
    // this same order.
    dest.writeInt(this.numFolders);
    dest.writeInt(this.numFiles);
    dest.writeInt(this.numHiddenFiles);
    dest.writeInt(this.numHiddenFolders);
  }

  protected FileCount(Parcel in) {
    this.numFolders = in.readInt();
    this.numFiles = in.readInt();
    this.numHiddenFiles = in.readInt();
    this.numHiddenFolders = in.readInt();
  }

  public static final Parcelable.Creator<FileCount> CREATOR = new Parcelable.Creator<FileCount>() {
    @Override
    public FileCount createFromParcel(Parcel source) {
      return new FileCount(source);
    }

    @Override
    public FileCount[] newArray(int size) {
      return new FileCount[size];
    }
  };

}
