/*
 * Lists the kinds of process the app shows, each tied to a string resource for its label, and
 * passes a value through a Parcel as its ordinal.
 */
package com.valdaza.apps.task.manager.types;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jrummyapps.appmanager.utils.R;

public enum ProcessType implements Parcelable {

	Active_Application(R.string.active_application),
	Inactive_Application(R.string.inactive_application),
	Service(R.string.service),
	System_Process(R.string.system_process);

	private int stringId;

	private ProcessType(int stringId) {
		this.stringId = stringId;
	}

	public int getStringId() {
		return stringId;
	}

	public String getName(Context c) {
		return c.getString(stringId);
	}

	public void writeToParcel(Parcel out, int flags) {
		// Only the ordinal is written, so reordering or inserting constants changes what an
		// earlier parcel reads back as; for example, 2 reads as Service.
		out.writeInt(ordinal());
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ProcessType> CREATOR = new Parcelable.Creator<ProcessType>() {
		public ProcessType createFromParcel(Parcel in) {
			// An int outside 0 to 3 makes the values() lookup throw
			// ArrayIndexOutOfBoundsException.
			return ProcessType.values()[in.readInt()];
		}

		public ProcessType[] newArray(int size) {
			return new ProcessType[size];
		}
	};
}
