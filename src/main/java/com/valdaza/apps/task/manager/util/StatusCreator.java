/*
 * Parcelable creator that rebuilds a Status by reading four strings and passing them to its
 * constructor by position.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo.ProcessStatus.Status;

class StatusCreator implements Parcelable.Creator<Status> {
  public Status createStatus(Parcel parcel) {
    // Java evaluates arguments left to right, so the first string read becomes the first
    // constructor argument; the reads must mirror the write order.
    return new Status(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString());
  }

  public Status[] newStatusArray(int size) {
    return new Status[size];
  }

  @Override
  public Status createFromParcel(Parcel parcel) {
    return createStatus(parcel);
  }

  @Override
  public Status[] newArray(int size) {
    return newStatusArray(size);
  }
}
