/*
 * Parcelable creator that rebuilds a queue package from a parcel by reading its name and then its
 * path, so the two strings must be written in that order.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Parcel;
import android.os.Parcelable;

class InstallPackageCreator implements
    Parcelable.Creator<RomInstallQueue.InstallPackage> {

  public RomInstallQueue.InstallPackage createFromParcel(Parcel in) {
    return readPackage(in);
  }

  public RomInstallQueue.InstallPackage[] newArray(int size) {
    return newPackageArray(size);
  }

  public RomInstallQueue.InstallPackage readPackage(Parcel in) {
    String name = in.readString();
    String path = in.readString();
    return new RomInstallQueue.InstallPackage(name, path);
  }

  /**
   * The slots of the new array start as null.
   */
  public RomInstallQueue.InstallPackage[] newPackageArray(int size) {
    return new RomInstallQueue.InstallPackage[size];
  }
}
