/*
 * Parcelable creator that rebuilds a Statm from three longs read in the order size, resident,
 * shared; a parcel written in another order would silently swap values, since all three share one
 * type.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo.StatmInfo.Statm;

class StatmCreator implements Parcelable.Creator<Statm> {
  public Statm createStatm(Parcel parcel) {
    Statm statm = new Statm();
    statm.size = parcel.readLong();
    statm.resident = parcel.readLong();
    statm.shared = parcel.readLong();
    return statm;
  }

  public Statm[] newStatmArray(int size) {
    return new Statm[size];
  }

  @Override
  public Statm createFromParcel(Parcel parcel) {
    return createStatm(parcel);
  }

  @Override
  public Statm[] newArray(int size) {
    return newStatmArray(size);
  }
}
