package com.valdaza.apps.icon.changer.dialogs;

import android.content.pm.PackageInfo;

import java.util.Comparator;

class PackageComparator implements Comparator {
    final ThemeInstaller owner;
    PackageComparator(ThemeInstaller installer) { this.owner = installer;}
    /**
     * Only the first package is checked against the three special names. A match returns a large
     * positive value whatever the second package is. Otherwise packages order by name.
     */
    public int comparePackages(PackageInfo firstPackage, PackageInfo secondPackage) {
        String firstPack = firstPackage.packageName;
        if (firstPack.equals("com.android.systemui"))
            return Integer.MAX_VALUE;
        if (firstPack.equals("android"))
            return Integer.MAX_VALUE - 1;
        if (firstPack.equals("com.android.launcher"))
            return Integer.MAX_VALUE - 2;
        return firstPack.compareTo(secondPackage.packageName);
    }

    @Override
    public int compare(Object first, Object second) {
        return comparePackages((PackageInfo) first, (PackageInfo) second);
    }
}
