/*
 * Works out how much root access the app has and picks a string resource that describes it. run
 * first asks su to run id and, failing that, to echo a marker, then records the installed
 * superuser app, the cached SuCheck and the SELinux state. When access was not granted but an
 * executable su exists, it reads a system property to tell disabled, apps-only, ADB-only and
 * denied apart. get caches the first result with double-checked locking, while run always probes
 * again and records its start and end times.
 */
package com.jrummyapps.android.shell.superuser.check;

import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;
import com.jrummyapps.android.shell.superuser.apps.SuperuserApp;
import com.jrummyapps.io.R;

import java.lang.reflect.Method;

public class RootCheck implements Parcelable {

    /**
     * Read through reflection in getRootAccessEntry; its integer values are those listed in
     * RootAccessEntry.
     */
    public static final String ROOT_ACCESS_PROPERTY = "persist.sys.root_access";
    private static volatile RootCheck instance;

    public static RootCheck get() {
        if (instance == null) {
            synchronized (RootCheck.class) {
                if (instance == null) {
                    instance = run();
                }
            }
        }
        return instance;
    }

    public static RootCheck run() {
        long startTime = System.currentTimeMillis();

        String stdout = Shell.SU.run(new String[]{"id"}).stdout;
        // Access counts as granted when id reports uid 0. The echo test is a second try that only
        // checks su ran a command and printed the marker back.
        boolean accessGranted = stdout != null && stdout.contains("uid=0");
        if (!accessGranted) {
            CommandResult result = Shell.SU.run(new String[]{"echo -BOC-"});
            accessGranted = result.stdout != null && result.stdout.contains("-BOC-");
        }
        // Both lookups happen whatever the outcome; SuCheck.get returns its cached result, so a su
        // binary that changed after the first probe is not seen here.
        SuperuserApp superuserApp = getInstalledSuperuserApp();
        SuCheck suCheck = SuCheck.get();
        boolean isSeLinuxEnforcing = com.jrummyapps.android.shell.chainfire.Shell.SU.isSELinuxEnforcing();
        @RootStringRes int stringRes;

        if (accessGranted) {
            stringRes = RootStringRes.ROOTED_AND_GRANTED;
        } else if (suCheck.exists && suCheck.isExecutable) {
            @RootAccessEntry int rootAccessEntry = getRootAccessEntry();
            switch (rootAccessEntry) {
                case RootAccessEntry.ROOT_ACCESS_NONE:
                    stringRes = RootStringRes.ROOTED_AND_DISABLED;
                    break;
                case RootAccessEntry.ROOT_ACCESS_APPS:
                    stringRes = RootStringRes.ROOTED_ONLY_APPS;
                    break;
                case RootAccessEntry.ROOT_ACCESS_ADB:
                    stringRes = RootStringRes.ROOTED_ONLY_ADB;
                    break;
                case RootAccessEntry.ROOT_ACCESS_ALL:
                    stringRes = RootStringRes.ROOTED_AND_DENIED;
                    break;
                case RootAccessEntry.ROOT_ACCESS_UNKNOWN:
                    stringRes = RootStringRes.ROOTED_AND_DENIED;
                    break;
                default:
                    stringRes = RootStringRes.ROOTED_AND_DENIED;
                    break;
            }
        } else {
            stringRes = RootStringRes.NOT_ROOTED;
        }

        long endTime = System.currentTimeMillis();
        return new RootCheck(stringRes, superuserApp, suCheck, accessGranted, stdout, isSeLinuxEnforcing, startTime, endTime);
    }

    /**
     * Returns the first SuperuserApp in enum order whose package is installed, or null if none is.
     * Entries whose package is the system settings app are not looked up. Instead, for the first
     * such entry only, the second space-separated word of the su version decides: the settings
     * package name itself gives EMBEDED_SUPERUSER, and a word ending in "-su" gives PRIVACY_GUARD.
     * Later entries with that package are skipped.
     */
    public static SuperuserApp getInstalledSuperuserApp() {
        PackageManager pm = IOHelper.getContext().getPackageManager();
        SuperuserApp[] superuserApps = SuperuserApp.values();
        boolean du = false;
        for (SuperuserApp superuserApp : superuserApps) {
            String packageName = superuserApp.free;
            if (packageName.equals("com.android.settings")) {
                if (!du) {
                    SuCheck su = SuCheck.get();
                    if (!TextUtils.isEmpty(su.version) && su.version.contains(" ")) {
                        // The catch covers a version whose only space is at its end, such as "1.0
                        // ", where split leaves a single element.
                        try {
                            String name = su.version.split(" ")[1];
                            if (name.equals(packageName)) {
                                return SuperuserApp.EMBEDED_SUPERUSER;
                            } else if (name.endsWith("-su")) {
                                return SuperuserApp.PRIVACY_GUARD;
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    du = true;
                }
                continue;
            }

            try {
                if (pm.getPackageInfo(packageName, 0) != null) {
                    return superuserApp;
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }

        return null;
    }

    /**
     * Reads the hidden android.os.SystemProperties.getInt through reflection; a missing class,
     * method or property, or any other failure, leaves ROOT_ACCESS_UNKNOWN.
     */
    public static
    @RootAccessEntry
    int getRootAccessEntry() {
        int value = RootAccessEntry.ROOT_ACCESS_UNKNOWN;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("getInt", String.class, int.class);
            value = (Integer) m.invoke(null, ROOT_ACCESS_PROPERTY, RootAccessEntry.ROOT_ACCESS_UNKNOWN);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Returns whether development settings are enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public static boolean isDevelopmentSettingsEnabled() {
        // A missing setting reads as 0, which means disabled.
        return Settings.Secure.getInt(IOHelper.getContext().getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Returns whether OS USB debugging is enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public static boolean isUsbDebuggingEnabled() {
        try {
            // Without a default this getInt throws when the setting is absent, which is reported
            // as disabled; only the value 1 counts as enabled.
            return Settings.Secure.getInt(IOHelper.getContext().getContentResolver(), Settings.Secure.ADB_ENABLED) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public final int stringRes;
    public final SuperuserApp superuserApp;
    public final SuCheck suCheck;
    public final boolean accessGranted;
    public final String stdout;
    public final boolean isSeLinuxEnforcing;
    public final long startTime;
    public final long endTime;

    private RootCheck(
            @RootStringRes int stringRes, SuperuserApp superuserApp, SuCheck suCheck,
            boolean accessGranted, String stdout, boolean isSeLinuxEnforcing, long startTime, long endTime) {
        this.stringRes = stringRes;
        this.superuserApp = superuserApp;
        this.suCheck = suCheck;
        this.accessGranted = accessGranted;
        this.stdout = stdout;
        this.isSeLinuxEnforcing = isSeLinuxEnforcing;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * True only when a su file was found and its path lies outside "/system/".
     */
    public boolean isSystemlessRoot() {
        return suCheck.su != null && !suCheck.su.path.startsWith("/system/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stringRes);
        // The SuperuserApp is stored as its ordinal, or -1 for null, so the enum's constant order
        // must be the same when the parcel is read.
        dest.writeInt(this.superuserApp == null ? -1 : this.superuserApp.ordinal());
        dest.writeParcelable(this.suCheck, 0);
        dest.writeByte(this.accessGranted ? (byte) 1 : (byte) 0);
        dest.writeString(this.stdout);
        dest.writeByte(this.isSeLinuxEnforcing ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    private RootCheck(Parcel in) {
        this.stringRes = in.readInt();
        int tmpSuperuserApp = in.readInt();
        this.superuserApp = tmpSuperuserApp == -1 ? null : SuperuserApp.values()[tmpSuperuserApp];
        this.suCheck = in.readParcelable(SuCheck.class.getClassLoader());
        this.accessGranted = in.readByte() != 0;
        this.stdout = in.readString();
        this.isSeLinuxEnforcing = in.readByte() != 0;
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<RootCheck> CREATOR = new Creator<RootCheck>() {
        @Override
        public RootCheck createFromParcel(Parcel source) {
            return new RootCheck(source);
        }

        @Override
        public RootCheck[] newArray(int size) {
            return new RootCheck[size];
        }
    };

    /**
     * Milliseconds run spent probing. Both stamps come from System.currentTimeMillis, so a clock
     * change during the run skews the result.
     */
    public long getRunTime() {
        return endTime - startTime;
    }

    /**
     * Values of ROOT_ACCESS_PROPERTY. ALL is APPS | ADB, which is 3, and UNKNOWN is the fallback
     * when the property cannot be read.
     */
    public @interface RootAccessEntry {
        int ROOT_ACCESS_NONE = 0;
        int ROOT_ACCESS_APPS = 1;
        int ROOT_ACCESS_ADB = 2;
        int ROOT_ACCESS_ALL = (ROOT_ACCESS_APPS | ROOT_ACCESS_ADB);
        int ROOT_ACCESS_UNKNOWN = 1000;
    }

    /**
     * String resource ids that run stores in stringRes.
     */
    public @interface RootStringRes {
        int NOT_ROOTED = R.string.root_check__not_rooted;
        int ROOTED_AND_GRANTED = R.string.root_check__rooted_and_granted;
        int ROOTED_AND_DENIED = R.string.root_check__rooted_and_denied;
        int ROOTED_AND_DISABLED = R.string.root_check__rooted_and_disabled;
        int ROOTED_ONLY_ADB = R.string.root_check__rooted_only_adb;
        int ROOTED_ONLY_APPS = R.string.root_check__rooted_only_apps;
    }
}
