package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Basic process info class. Holds process type, process name, oom group, pid,
 * oom value, importance level, importance number, excluded value, cpu time,
 * time since started, rss memory used, shared memory used, and effective
 * memory used. 
 */
public class SimpleProcessInfo implements Parcelable {

	/**
	 * equals and hashCode use only type, name, oom group and pid. Memory, cpu and time values do
	 * not affect identity, so a refreshed snapshot of the same process compares equal.
	 */
	public String processType; // inactive app, system process, etc.
	public String processName;
	public String oomGroup;
	public String importanceLevel;
	public boolean excluded;
	
	public int pid;
	public int oomValue;
	public int importance;
	
	public long cpuTime;
	public long timeSinceStarted;
	
	public long rssMemory;
	public long sharedMemory;
	public long effectiveMemory;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here must match createFromParcel field for field. A new field has to go
		// in at the same position in both methods.
		out.writeString(processType);
		out.writeString(processName);
		out.writeString(oomGroup);
		out.writeString(importanceLevel);
		// The boolean is stored as 1 or 0. On reading, any value other than 1 gives false.
		out.writeInt(excluded ? 1 : 0);
		
		out.writeInt(pid);
		out.writeInt(oomValue);
		out.writeInt(importance);
		
		out.writeLong(cpuTime);
		out.writeLong(timeSinceStarted);

		out.writeLong(rssMemory);
		out.writeLong(sharedMemory);
		out.writeLong(effectiveMemory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SimpleProcessInfo> CREATOR = new Parcelable.Creator<SimpleProcessInfo>() {
		public SimpleProcessInfo createFromParcel(Parcel in) {
			SimpleProcessInfo p = new SimpleProcessInfo();
			
			p.processType = in.readString();
			p.processName = in.readString();
			p.oomGroup = in.readString();
			p.importanceLevel = in.readString();
			p.excluded = in.readInt() == 1;
			
			p.pid = in.readInt();
			p.oomValue = in.readInt();
			p.importance = in.readInt();
			
			p.cpuTime = in.readLong();
			p.timeSinceStarted = in.readLong();
			
			p.rssMemory = in.readLong();
			p.sharedMemory = in.readLong();
			p.effectiveMemory = in.readLong();
			return p;
		}

		public SimpleProcessInfo[] newArray(int size) {
			return new SimpleProcessInfo[size];
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleProcessInfo)) return false;
		SimpleProcessInfo info = (SimpleProcessInfo) o;
		// == covers the case where both strings are null. processType, processName and oomGroup
		// must be non-null on this object, or equals throws.
		return (processType == info.processType || processType.equals(info.processType))
		&& (processName == info.processName || processName.equals(info.processName))
		&& (oomGroup == info.oomGroup || oomGroup.equals(info.oomGroup))
		&& pid == info.pid; // if process name, type, and oom group are equal and the pids are equal, the process is the same
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal objects get equal hashes. All
		// three strings must be non-null here.
		int hash = 17;
		hash = 31 * hash + processName.hashCode();
		hash = 31 * hash + processType.hashCode();
		hash = 31 * hash + oomGroup.hashCode();
		hash = 31 * hash + pid;
		return hash;
	}
	
}
