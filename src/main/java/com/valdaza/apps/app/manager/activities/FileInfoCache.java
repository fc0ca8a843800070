/*
 * Orders installed packages by app label, ignoring case, for PackageLoader's sort. As a side
 * effect it caches each compared label in the activity's infoMap under "name::" plus the package
 * name.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.pm.PackageInfo;

import java.util.Comparator;

class FileInfoCache implements Comparator {
    final PackageLoader loader;

    FileInfoCache(PackageLoader loader) {
        this.loader = loader;
    }

    public int compareByLabel(PackageInfo o1, PackageInfo o2) {
        // Labels are loaded again on every comparison, even when already cached, so one package's
        // label can load many times during a single sort.
        String name1 = o1.applicationInfo.loadLabel(loader.activity.packageManager).toString();
        String name2 = o2.applicationInfo.loadLabel(loader.activity.packageManager).toString();
        String nameCacheKey1 = "name::" + o1.packageName;
        String nameCacheKey2 = "name::" + o2.packageName;
        loader.activity.infoMap.put(nameCacheKey1, name1);
        loader.activity.infoMap.put(nameCacheKey2, name2);
        return name1.compareToIgnoreCase(name2);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLabel((PackageInfo) lhs, (PackageInfo) rhs);
    }
}
