package com.valdaza.apps.icon.changer.dialogs;

import android.content.pm.PackageInfo;

import java.util.Comparator;

class PackageComparator implements Comparator {
    final ThemeInstaller owner;
    PackageComparator(ThemeInstaller installer) { this.owner = installer;}
    /**
     * The three special names sort after every other package: the launcher, then android, then
     * systemui last. Packages of the same rank order by name.
     */
    public int comparePackages(PackageInfo firstPackage, PackageInfo secondPackage) {
        String firstPack = firstPackage.packageName;
        int diff = rank(firstPack) - rank(secondPackage.packageName);
        if (diff != 0)
            return diff;
        return firstPack.compareTo(secondPackage.packageName);
    }

    private int rank(String pack) {
        if (pack.equals("com.android.systemui"))
            return 3;
        if (pack.equals("android"))
            return 2;
        if (pack.equals("com.android.launcher"))
            return 1;
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return comparePackages((PackageInfo) first, (PackageInfo) second);
    }
}
