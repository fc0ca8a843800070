/*
 * Rebuilds Task objects from a Parcel, restoring strings, int-encoded booleans and nested
 * parcelable members in a fixed sequence that must mirror the writing side.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo;

class TaskCreator implements Parcelable.Creator<Task> {
	public Task readTask(Parcel s) {
		Task task = new Task();
		// One class loader, taken from ProcessInfo.TaskInfo, serves every nested parcelable read,
		// so each of those classes must be loadable through it.
		ClassLoader loader = ProcessInfo.TaskInfo.class.getClassLoader();
		task.runningAppInfo = s.readParcelable(loader);
		task.packageName = s.readString();
		task.processName = s.readString();
		task.type = s.readParcelable(loader);
		// Each flag is stored as an int and only 1 maps to true; any other value reads as false.
		task.isSystemProcess = s.readInt() == 1;
		task.isActiveApp = s.readInt() == 1;
		task.isService = s.readInt() == 1;
		task.selected = s.readInt() == 1;
		task.inKillList = s.readInt() == 1;
		task.runningServiceInfo = s.readParcelable(loader);
		task.runningTaskInfo = s.readParcelable(loader);
		task.memoryInfo = s.readParcelable(loader);
		task.label = s.readString();
		task.packageInfo = s.readParcelable(loader);
		task.taskInfo = s.readParcelable(loader);
		task.stat = s.readParcelable(loader);
		task.statm = s.readParcelable(loader);
		task.status = s.readParcelable(loader);
		task.oomInfo = s.readParcelable(loader);
		return task;
	}
	
	public Task[] createArray(int size) {
		return new Task[size];
	}
	
	@Override
	public Task createFromParcel(Parcel source) {
		return readTask(source);
	}
	
	@Override
	public Task[] newArray(int size) {
		return createArray(size);
	}
}
