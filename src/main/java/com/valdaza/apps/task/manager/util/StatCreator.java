/*
 * Parcelable creator that rebuilds a Stat by reading four longs in the fixed order utime, stime,
 * cutime, cstime, so the parcel must have been written in that same order; newArray only allocates
 * a typed array of nulls.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo.StatInfo.Stat;

class StatCreator implements Parcelable.Creator<Stat> {
  public Stat createStat(Parcel parcel) {
    Stat stat = new Stat();
    stat.utime = parcel.readLong();
    stat.stime = parcel.readLong();
    stat.cutime = parcel.readLong();
    stat.cstime = parcel.readLong();
    return stat;
  }

  public Stat[] newStatArray(int size) {
    return new Stat[size];
  }

  @Override
  public Stat createFromParcel(Parcel parcel) {
    return createStat(parcel);
  }

  @Override
  public Stat[] newArray(int size) {
    return newStatArray(size);
  }
}
