/*
 * Rebuilds a CloudApp from a Parcel by reading each field in a fixed sequence. That sequence must
 * match the order in which the fields were written, so adding or moving a field means changing
 * both sides together.
 */
package com.valdaza.apps.app.manager.cloud;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudAppCreator implements Parcelable.Creator<CloudApp> {

  @Override
  public CloudApp createFromParcel(Parcel in) {
    final CloudApp cloudApp = new CloudApp();
    // The provider is stored as its enum ordinal, so reordering the CloudProvider constants
    // changes what existing parcels decode to.
    cloudApp.provider = CloudProvider.values()[in.readInt()];
    cloudApp.label = in.readString();
    cloudApp.packageName = in.readString();
    cloudApp.versionName = in.readString();
    cloudApp.versionCode = in.readInt();
    // Booleans are stored as ints: 1 means true and any other value means false.
    cloudApp.system = in.readInt() == 1;
    cloudApp.size = in.readLong();
    cloudApp.modifiedTime = in.readLong();
    cloudApp.hasApp = in.readInt() == 1;
    cloudApp.hasData = in.readInt() == 1;
    cloudApp.apkPath = in.readString();
    cloudApp.dataArchivePath = in.readString();
    cloudApp.iconPath = in.readString();
    cloudApp.metadataPath = in.readString();
    cloudApp.selected = in.readInt() == 1 ? true : false;
    // A length of zero or less leaves driveFileIds at its default. readStringArray fills an array
    // it is given, so the array is sized from this length first.
    final int driveFileIdLength = in.readInt();
    if (driveFileIdLength > 0) {
      cloudApp.driveFileIds = new String[driveFileIdLength];
      in.readStringArray(cloudApp.driveFileIds);
    }
    cloudApp.codeSize = in.readLong();
    cloudApp.dataSize = in.readLong();
    cloudApp.cacheSize = in.readLong();
    cloudApp.externalSize = in.readLong();
    return cloudApp;
  }

  @Override
  public CloudApp[] newArray(int size) {
    return new CloudApp[size];
  }

}
