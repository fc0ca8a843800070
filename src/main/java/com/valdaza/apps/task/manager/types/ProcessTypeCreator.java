/*
 * Rebuilds ProcessType enum values from a Parcel by reading an int and indexing values(), so the
 * writer must store the ordinal in this same enum order.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

class ProcessTypeCreator implements Parcelable.Creator<ProcessType> {
	public ProcessType readProcessType(Parcel s) {
		return ProcessType.values()[s.readInt()];
	}
	
	public ProcessType[] createArray(int size) {
		return new ProcessType[size];
	}
	
	@Override
	public ProcessType createFromParcel(Parcel source) {
		return readProcessType(source);
	}
	
	@Override
	public ProcessType[] newArray(int size) {
		return createArray(size);
	}
}
