/*
 * Rebuilds AppInfo objects from a Parcel by reading one PackageInfo parcelable and wrapping it.
 * The two Parcelable.Creator overrides just delegate to the helper methods.
 */
package com.valdaza.apps.app.manager.types;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

class AppInfoCreator implements Parcelable.Creator<AppInfo> {

	public AppInfo createAppInfo(Parcel source) {
		// The parcel must contain the PackageInfo at the current read position, and AppInfo's
		// class loader is what resolves its class.
		PackageInfo pkgInfo = (PackageInfo) source
				.readParcelable(AppInfo.class.getClassLoader());
		return new AppInfo(pkgInfo);
	}

	public AppInfo[] createArray(int size) {
		return new AppInfo[size];
	}

	@Override
	public AppInfo createFromParcel(Parcel source) {
		return createAppInfo(source);
	}

	@Override
	public AppInfo[] newArray(int size) {
		return createArray(size);
	}

}
