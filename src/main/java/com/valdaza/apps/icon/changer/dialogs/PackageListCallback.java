/*
 * Callback that receives a loaded package list together with cancelled and changed flags.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.pm.PackageInfo;

import java.util.List;

public interface PackageListCallback {
    void onPackagesLoaded(boolean cancelled, boolean changed, List<PackageInfo> packageInfoList);
}
