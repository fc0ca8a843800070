/*
 * Collects a snapshot of the BusyBox setup: whether the binary exists, its version and applets,
 * and an installer app with an Intent that opens it or a store page. get caches the first run
 * result in a volatile field behind double-checked locking, so later calls return that snapshot
 * even after the device changes, while run always probes again. The snapshot is Parcelable, and
 * writeToParcel must write fields in the order the Parcel constructor reads them.
 */
package com.jrummyapps.android.shell.superuser.check;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.android.shell.superuser.apps.BusyBoxInstaller;
import com.jrummyapps.android.shell.tools.BusyBox;

import java.util.List;

public class BusyboxCheck implements Parcelable {

    private static volatile BusyboxCheck instance;

    public static BusyboxCheck get() {
        if (instance == null) {
            synchronized (BusyboxCheck.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // running the probe.
                if (instance == null) {
                    instance = run();
                }
            }
        }
        return instance;
    }

    public static BusyboxCheck run() {
        BusyBox busybox = BusyBox.get();
        boolean isInstalled = busybox.exists();
        String version = null;
        String[] applets = null;

        // When BusyBox is missing, version and applets stay null. When it is present, version is
        // never null: an unknown version becomes "", and a leading "v" is dropped, so "v1.31.1"
        // gives "1.31.1".
        if (isInstalled) {
            version = busybox.getVersion();
            if (version == null) {
                version = "";
            } else if (version.startsWith("v")) {
                version = version.substring(1);
            }
            List<String> appletList = busybox.getApplets();
            applets = appletList.toArray(new String[appletList.size()]);
        }

        PackageManager pm = IOHelper.getContext().getPackageManager();
        PackageInfo installerApp = null;
        Intent installerIntent = null;

        BusyBoxInstaller[] installers = BusyBoxInstaller.values();

        // Installers are tried in enum order, each by its free package and then by its paid one.
        // The first installed package stops the loop even if it has no launch Intent, and a
        // missing Intent then leads into the fallback below.
        for (BusyBoxInstaller installer : installers) {
            try {
                installerApp = pm.getPackageInfo(installer.free, 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (installer.paid != null) {
                    try {
                        installerApp = pm.getPackageInfo(installer.paid, 0);
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                }
            }

            if (installerApp != null) {
                installerIntent = pm.getLaunchIntentForPackage(installerApp.packageName);
                break;
            }
        }

        // Falls back to the store page of the VALDAZA_APPS installer. It uses a market: link and
        // the store's PackageInfo when that package exists, and the web URL otherwise.
        if (installerApp == null || installerIntent == null) {
            String packageName = BusyBoxInstaller.VALDAZA_APPS.free;
            try {
                // installerApp is replaced by the store's PackageInfo only when that lookup
                // succeeds; otherwise it keeps what the loop found, which may be null or an
                // installer without a launch Intent.
                installerApp = pm.getPackageInfo("com.android.vending", 0);
                installerIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                );
            } catch (final PackageManager.NameNotFoundException e) {
                installerIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                );
            }
            // These flags are added only to the fallback Intent; a launch Intent from the package
            // manager is used as returned.
            installerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        return new BusyboxCheck(busybox, version, applets, installerApp, installerIntent, isInstalled);
    }

    private BusyboxCheck(
            BusyBox busybox, String version, String[] applets,
            PackageInfo installerApp, Intent installerIntent, boolean isInstalled) {
        this.busybox = busybox;
        this.version = version;
        this.applets = applets;
        this.installerApp = installerApp;
        this.installerIntent = installerIntent;
        this.isInstalled = isInstalled;
    }

    public final BusyBox busybox;
    public final String version;
    public final String[] applets;
    public final PackageInfo installerApp;
    public final Intent installerIntent;
    public final boolean isInstalled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, or every later
        // field is read wrongly.
        dest.writeParcelable(this.busybox, 0);
        dest.writeString(this.version);
        dest.writeStringArray(this.applets);
        dest.writeParcelable(this.installerApp, 0);
        dest.writeParcelable(this.installerIntent, 0);
        // The boolean travels as a byte, and any nonzero value reads back as true.
        dest.writeByte(this.isInstalled ? (byte) 1 : (byte) 0);
    }

    protected BusyboxCheck(Parcel in) {
        this.busybox = in.readParcelable(BusyBox.class.getClassLoader());
        this.version = in.readString();
        this.applets = in.createStringArray();
        this.installerApp = in.readParcelable(PackageInfo.class.getClassLoader());
        this.installerIntent = in.readParcelable(Intent.class.getClassLoader());
        this.isInstalled = in.readByte() != 0;
    }

    public static final Creator<BusyboxCheck> CREATOR = new Creator<BusyboxCheck>() {
        @Override
        public BusyboxCheck createFromParcel(Parcel source) {
            return new BusyboxCheck(source);
        }

        @Override
        public BusyboxCheck[] newArray(int size) {
            return new BusyboxCheck[size];
        }
    };
}
