/*
 * Parcelable creator for TaskInfo, which nests four parcelable parts: it reads Stat, Statm, Status
 * and OomInfo in that order, each through readParcelable, and hands them to the TaskInfo
 * constructor.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.ProcessStatus.Status;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatInfo.Stat;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatmInfo.Statm;
import com.valdaza.apps.task.manager.util.ProcessInfo.TaskInfo;

class TaskInfoCreator implements Parcelable.Creator<TaskInfo> {
  public TaskInfo createTaskInfo(Parcel parcel) {
    // readParcelable needs a class loader that can resolve the nested classes named in the parcel;
    // TaskInfo's loader is used because the part classes are nested in the same ProcessInfo class.
    ClassLoader classLoader = TaskInfo.class.getClassLoader();
    Stat stat = parcel.readParcelable(classLoader);
    Statm statm = parcel.readParcelable(classLoader);
    Status status = parcel.readParcelable(classLoader);
    OomInfo oomInfo = parcel.readParcelable(classLoader);
    return new TaskInfo(stat, statm, status, oomInfo);
  }

  public TaskInfo[] newTaskInfoArray(int size) {
    return new TaskInfo[size];
  }

  @Override
  public TaskInfo createFromParcel(Parcel parcel) {
    return createTaskInfo(parcel);
  }

  @Override
  public TaskInfo[] newArray(int size) {
    return newTaskInfoArray(size);
  }
}
