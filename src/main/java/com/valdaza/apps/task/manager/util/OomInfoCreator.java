/*
 * Rebuilds an OomInfo from a Parcel by reading two ints in a fixed order: the adjustment value,
 * then a label resource id that is mapped back to the OomPriority constant carrying that id.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomInfo;

class OomInfoCreator implements Parcelable.Creator<OomInfo> {
  public OomInfo createOomInfo(Parcel parcel) {
    OomInfo info = new OomInfo();
    info.oomAdj = parcel.readInt();
    int priorityResId = parcel.readInt();
    // Linear search over the constants; when no constant's getResId equals the stored id, priority
    // keeps whatever value new OomInfo gave it.
    for (OomPriority priority : OomPriority.values()) {
      if (priority.getResId() == priorityResId) {
        info.priority = priority;
        break;
      }
    }
    return info;
  }

  public OomInfo[] newOomInfoArray(int size) {
    return new OomInfo[size];
  }

  @Override
  public OomInfo createFromParcel(Parcel parcel) {
    return createOomInfo(parcel);
  }

  @Override
  public OomInfo[] newArray(int size) {
    return newOomInfoArray(size);
  }
}
