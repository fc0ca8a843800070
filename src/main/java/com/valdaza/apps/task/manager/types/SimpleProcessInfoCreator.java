/*
 * Recreates SimpleProcessInfo objects from a Parcel by reading their fields one after another.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

class SimpleProcessInfoCreator implements Parcelable.Creator<SimpleProcessInfo> {
	public SimpleProcessInfo readSimpleProcessInfo(Parcel s) {
		// A Parcel carries no field names, so the fields must be read in exactly the order the
		// writer wrote them; isSystem travels as an int where only 1 means true.
		SimpleProcessInfo info = new SimpleProcessInfo();
		info.processName = s.readString();
		info.packageName = s.readString();
		info.user = s.readString();
		info.state = s.readString();
		info.isSystem = s.readInt() == 1;
		info.pid = s.readInt();
		info.ppid = s.readInt();
		info.uid = s.readInt();
		info.vsize = s.readLong();
		info.rss = s.readLong();
		info.utime = s.readLong();
		info.stime = s.readLong();
		info.startTime = s.readLong();
		return info;
	}
	
	public SimpleProcessInfo[] createArray(int size) {
		return new SimpleProcessInfo[size];
	}
	
	@Override
	public SimpleProcessInfo createFromParcel(Parcel source) {
		return readSimpleProcessInfo(source);
	}
	
	@Override
	public SimpleProcessInfo[] newArray(int size) {
		return createArray(size);
	}
}
