package com.valdaza.apps.task.manager.util;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.ProcessStatus.Status;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatInfo.Stat;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatmInfo.Statm;
import com.jrummyapps.appmanager.utils.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessInfo {

    private static final String TAG = "ProcessInfo";

    /**
     * A superset of DEFAULT_EXCLUDED_PROCESSES that also lists "com.google.process",
     * "com.nuance.android" and "system".
     */
    public static final String[] SYSTEM_PROCESSES = {
            "android",
            "com.google.process",
            "com.nuance.android",
            "system",
            "com.htc.launcher",
            "com.sec.android.app.twlauncher",
            "com.android.systemui",
            "com.android.phone",
            "com.android.launcher",
            "com.htc.launcher",
            "com.sec.android.app.twlauncher",
            "com.motorola.blur.home",
            "com.motorola.blur.service.blur",
            "com.motorola.blur.providers.contacts",
            "com.motorola.batterymanager",
            "android.tts",
            "com.motorola.usb",
            "com.google.process.gapps",
            "android.process.acore"};
    /**
     * List of system processes to exclude
     */
    public static final String[] DEFAULT_EXCLUDED_PROCESSES = {
            "android",
            "com.android.systemui",
            "com.android.phone",
            "com.android.launcher",
            "com.htc.launcher",
            "com.sec.android.app.twlauncher",
            "com.motorola.blur.home",
            "com.motorola.blur.service.blur",
            "com.motorola.blur.providers.contacts",
            "com.motorola.batterymanager",
            "android.tts",
            "com.motorola.usb",
            "com.google.process.gapps",
            "android.process.acore"};
    /**
     * Listed in ascending constant value, from most to least important.
     */
    public static final int[] IMPORTANCE_LEVELS = {
            RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            RunningAppProcessInfo.IMPORTANCE_VISIBLE, RunningAppProcessInfo.IMPORTANCE_SERVICE,
            RunningAppProcessInfo.IMPORTANCE_BACKGROUND, RunningAppProcessInfo.IMPORTANCE_EMPTY};

    public static final TaskInfo getTaskInfo(RunningAppProcessInfo task) {
        return getTaskInfo(task.pid);
    }

    public static final TaskInfo getTaskInfo(int pid) {
        // Each file is read separately. stat, statm and status are null when their file cannot be
        // read or parsed, and the values may come from slightly different moments. oomInfo is
        // never null.
        Stat stat = StatInfo.getStat(pid);
        Statm statm = StatmInfo.getStatm(pid);
        Status status = ProcessStatus.getStatusInfo(pid);
        OomInfo oomInfo = OomPriority.getOomInfo(pid);
        return new TaskInfo(stat, statm, status, oomInfo);
    }

    public static String getImportanceLevelName(Context c, int importanceLevel) {
        switch (importanceLevel) {
            case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                return c.getString(R.string.importance_foreground);
            case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                return c.getString(R.string.importance_visible);
            case RunningAppProcessInfo.IMPORTANCE_SERVICE:
                return c.getString(R.string.importance_service);
            case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                return c.getString(R.string.importance_background);
            case RunningAppProcessInfo.IMPORTANCE_EMPTY:
                return c.getString(R.string.importance_empty);
            default:
                // Any importance value not listed in IMPORTANCE_LEVELS has no name and returns
                // null.
                return null;
        }
    }

    /**
     * Parse a string as a long
     *
     * @return The parsed long or -1 if an exception was thrown
     */
    private static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            // -1 stands for any value that is not a valid long, including null input.
            return -1;
        }
    }

    /**
     * Read the contents of a file
     *
     * @param file The file to read
     * @return The contents of the file or null if it could not be read. Lines are separated with
     * newline characters.
     */
    public static String readFile(String file) {
        File f = new File(file);
        // A missing or unreadable file yields null without logging. A read failure is logged and
        // also yields null.
        if (!f.exists() || !f.canRead()) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(f), 256)) {
            String line;
            // Lines are joined with "\n" and no trailing newline is kept. An empty file returns
            // "".
            String data = "";
            line = in.readLine();
            while (line != null) {
                data += line;
                line = in.readLine();
                if (line != null) {
                    data += "\n";
                }
            }
            return data;
        } catch (Exception e) {
            Log.e(TAG, "Error reading file: " + file, e);
        }
        return null;
    }

    public static class OomPriority {

        /**
         * Get the oom priority for a task
         *
         * @param task The task to get the priority for
         * @return The oom priority of the task
         */
        public static int getOomPriority(RunningAppProcessInfo task) {
            return getOomPriority(task.pid);
        }

        /**
         * Get the oom priority for a process
         *
         * @param pid The PID of the process to get the priority for
         * @return The oom priority of the process
         */
        public static int getOomPriority(int pid) {
            try {
                // readFile drops the trailing newline, so the single-line oom_adj parses directly.
                // A missing file, unreadable file or non-integer content yields -16.
                return Integer.parseInt(readFile("/proc/" + pid + "/oom_adj"));
            } catch (NumberFormatException e) {
                return -16;
            } catch (NullPointerException e) {
                return -16;
            }
        }

        /**
         * Get the oom priority group from an oom priority
         *
         * @param oomPriority The oom priority to get the group for
         * @return The oom priority group of the oom priority
         */
        public static OomGroup getOomGroup(int oomPriority) {
            // The ranges cover -17 to 15. -16 (also the fallback from getOomPriority) through 0
            // counts as foreground.
            if (oomPriority >= -16 && oomPriority <= 0) {
                return OomGroup.FOREGROUND_APPLICATION;
            } else if (oomPriority == 1) {
                return OomGroup.VISIBLE_APPLICATION;
            } else if (oomPriority == 2) {
                return OomGroup.SECONDARY_SERVER;
            } else if (oomPriority >= 3 && oomPriority <= 7) {
                return OomGroup.HIDDEN_APPLICATION;
            } else if (oomPriority >= 8 && oomPriority <= 14) {
                return OomGroup.CONTENT_PROVIDER;
            } else if (oomPriority == 15) {
                return OomGroup.EMPTY_APPLICATION;
            } else if (oomPriority == -17) {
                return OomGroup.EXCLUDED_APPLICATION;
            }
            // Values below -17 or above 15 are treated as foreground as well.
            return OomGroup.FOREGROUND_APPLICATION;
        }

        /**
         * Get the oom info for a task
         *
         * @param task The task to get the oom info for
         * @return The oom info for the task
         */
        public static OomInfo getOomInfo(RunningAppProcessInfo task) {
            return getOomInfo(task.pid);
        }

        /**
         * Get the oom info for a process
         *
         * @param pid The PID of the process to get the oom priority for
         * @return The oom info for the process
         */
        public static OomInfo getOomInfo(int pid) {
            int oomPriority = getOomPriority(pid);
            OomGroup oomGroup = getOomGroup(oomPriority);
            OomInfo oomInfo = new OomInfo();
            oomInfo.priority = oomPriority;
            oomInfo.oomGroup = oomGroup;
            return oomInfo;
        }

        /**
         * Class for storing information about the oom priority
         */
        public static class OomInfo implements Parcelable {
            public int priority;
            public OomGroup oomGroup;

            public static final Creator<OomInfo> CREATOR = new Creator<OomInfo>() {
                public OomInfo createFromParcel(Parcel in) {
                    OomInfo oomInfo = new OomInfo();
                    // Read order must mirror writeToParcel: priority, then the group's string id.
                    oomInfo.priority = in.readInt();
                    int stringId = in.readInt();
                    OomGroup oomGroup = null;
                    // Ids are compared against the current build's resources. An id that matches
                    // no group leaves oomGroup null.
                    for (OomGroup o : OomGroup.values()) {
                        if (o.getStringId() == stringId) {
                            oomGroup = o;
                            break;
                        }
                    }
                    oomInfo.oomGroup = oomGroup;
                    return oomInfo;
                }

                public OomInfo[] newArray(int size) {
                    return new OomInfo[size];
                }
            };

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(priority);
                // The group is stored by its string resource id, so oomGroup must be non-null when
                // written. The reader maps the id back to a group.
                dest.writeInt(oomGroup.getStringId());
            }
        }

        /**
         * Enum containing the different Out Of Memory priority groups
         */
        public static enum OomGroup {
            FOREGROUND_APPLICATION(R.string.oom_foreground),
            VISIBLE_APPLICATION(R.string.oom_visible),
            SECONDARY_SERVER(R.string.oom_secondary),
            HIDDEN_APPLICATION(R.string.oom_hidden),
            CONTENT_PROVIDER(R.string.oom_content_provider),
            EMPTY_APPLICATION(R.string.oom_empty_app),
            EXCLUDED_APPLICATION(R.string.oom_excluded);

            private int stringId;

            private OomGroup(int stringId) {
                this.stringId = stringId;
            }

            /**
             * Get the resource id of the name of this OomGroup
             *
             * @return The resource id of the name of this OomGroup
             */
            public int getStringId() {
                return stringId;
            }

            /**
             * Get the name of this OomGroup
             *
             * @param c The context on which to get the name
             * @return The name of this OomGroup
             */
            public String getName(Context c) {
                return c.getString(stringId);
            }

            /**
             * Get the description of this OomGroup
             *
             * @param c The context on which to get the name
             * @return The description of this OomGroup
             */
            public String getDetails(Context c) {
                // Matching is on the resource id, so each group must keep a distinct string id.
                if (stringId == R.string.oom_foreground) {
                    return c.getString(R.string.details_foreground_app);
                }
                if (stringId == R.string.oom_visible) {
                    return c.getString(R.string.details_visible_app);
                }
                if (stringId == R.string.oom_secondary) {
                    return c.getString(R.string.details_secondary_server);
                }
                if (stringId == R.string.oom_hidden) {
                    return c.getString(R.string.details_hidden_app);
                }
                if (stringId == R.string.oom_content_provider) {
                    return c.getString(R.string.details_content_provider);
                }
                if (stringId == R.string.oom_empty_app) {
                    return c.getString(R.string.details_empty_app);
                }
                // EXCLUDED_APPLICATION has no details branch, so callers get null for it.
                return null;
            }
        }
    }

    public static class ProcessStatus {

        /**
         * Get status info for a task
         *
         * @param task The task to get status info for
         * @return The status info for the task
         */
        public static Status getStatusInfo(RunningAppProcessInfo task) {
            return getStatusInfo(task.pid);
        }

        /**
         * Get status info for a process
         *
         * @param pid The PID of the process to get status info for
         * @return The status info for the process
         */
        public static Status getStatusInfo(int pid) {
            BufferedReader br = null;
            try {
                String state = "";
                String uid = "";
                String gid = "";
                String threads = "";
                String line;
                br = new BufferedReader(new InputStreamReader(
                        new FileInputStream("/proc/" + pid + "/status")), 1024);
                while ((line = br.readLine()) != null) {
                    if (line.startsWith("State:")) {
                        // A bare "State:" line with nothing after it leaves the state as "".
                        if (line.length() > 6) {
                            state = line.substring(6).trim();
                            int i = state.lastIndexOf("(");
                            if (i != -1) {
                                // For example, "State:\tS (sleeping)" keeps "sleeping". The final
                                // character is dropped on the assumption that it is the closing
                                // ')'.
                                state = state.substring(i + 1, state.length() - 1);
                            }
                        }
                    } else if (line.startsWith("Uid:")) {
                        if (line.length() > 4) {
                            uid = line.substring(4).trim();
                            // The line lists several ids, such as
                            // "Uid:\t10045\t10045\t10045\t10045". Only the first one, the real id,
                            // is kept, whether it is tab- or space-separated.
                            int i = uid.indexOf('\t');
                            if (i != -1) {
                                uid = uid.substring(0, i);
                            } else {
                                i = uid.indexOf(' ');
                                if (i != -1) {
                                    uid = uid.substring(0, i);
                                }
                            }
                        }
                    } else if (line.startsWith("Gid:")) {
                        if (line.length() > 4) {
                            gid = line.substring(4).trim();
                            int i = gid.indexOf('\t');
                            if (i != -1) {
                                gid = gid.substring(0, i);
                            } else {
                                i = gid.indexOf(' ');
                                if (i != -1) {
                                    gid = gid.substring(0, i);
                                }
                            }
                        }
                    } else if (line.startsWith("Threads:")) {
                        if (line.length() > 8) {
                            threads = line.substring(8).trim();
                        }
                    }
                }
                // Any line that is absent leaves its field as "" rather than null.
                return new Status(state, uid, gid, threads);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }
            // null is returned only when opening or reading the file throws, for example when the
            // process has already exited.
            return null;
        }

        public static class Status implements Parcelable {
            public String state;
            public String uid;
            public String gid;
            public String threads;

            public Status(String state, String uid, String gid, String threads) {
                this.state = state;
                this.uid = uid;
                this.gid = gid;
                this.threads = threads;
            }

            public static final Creator<Status> CREATOR = new Creator<Status>() {
                public Status createFromParcel(Parcel in) {
                    // Arguments are evaluated left to right, matching the write order state, uid,
                    // gid, threads.
                    return new Status(in.readString(), in.readString(), in.readString(), in
                            .readString());
                }

                public Status[] newArray(int size) {
                    return new Status[size];
                }
            };

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(state);
                dest.writeString(uid);
                dest.writeString(gid);
                dest.writeString(threads);
            }
        }
    }

    /**
     * Class for storing information provided in the /proc/[pid]/stat file
     */
    public static final class StatInfo {

        /**
         * Get the stat of a process
         *
         * @param pid The PID of the process
         */
        public static Stat getStat(int pid) {
            String line = readFile("/proc/" + pid + "/stat");
            if (line != null) {
                // The command name inside the parentheses may itself contain spaces or ')', so the
                // split starts after the last ')' rather than splitting the whole line.
                int lastEndBracket = line.lastIndexOf(")");

                if (lastEndBracket != -1) {
                    // Move past the last bracket and the space
                    line = line.substring(lastEndBracket + 1).trim();
                } else {
                    return null;
                }
                try {
                    // After the name is cut off, args[0] is the state field, so index i holds the
                    // field numbered i + 3 when the PID counts as field 1: args[11] is field 14
                    // (utime), args[12] is 15 (stime), args[19] is 22 (starttime) and args[21] is
                    // 24 (rss).
                    String[] args = line.split("\\s+");
                    // At least 38 fields are required even though only indexes up to 21 are read,
                    // so a shorter line returns null rather than a partial Stat.
                    if (args.length >= 38) {
                        Stat s = new Stat();
                        s.utime = parseLong(args[11]);
                        s.stime = parseLong(args[12]);
                        s.starttime = parseLong(args[19]);
                        s.rss = parseLong(args[21]);
                        return s;
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "Failed parsing stat for " + pid, e);
                } catch (Exception e) {
                    Log.e(TAG, "Failed parsing stat for " + pid, e);
                }
            }
            return null;
        }

        /**
         * Class for storing information about a process
         */
        public static final class Stat implements Parcelable {

            public static final Creator<Stat> CREATOR = new Creator<Stat>() {
                public Stat createFromParcel(Parcel in) {
                    Stat s = new Stat();
                    // The field order must match writeToParcel exactly.
                    s.utime = in.readLong();
                    s.stime = in.readLong();
                    s.starttime = in.readLong();
                    s.rss = in.readLong();
                    return s;
                }

                public Stat[] newArray(int size) {
                    return new Stat[size];
                }
            };

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(utime);
                dest.writeLong(stime);
                dest.writeLong(starttime);
                dest.writeLong(rss);
            }

            /**
             * The number of jiffies the process has been scheduled in user mode
             */
            public long utime;
            /**
             * The number of jiffies the process has been scheduled in kernel mode
             */
            public long stime;
            /**
             * The time the process started after system boot. The value is expressed in jiffies.
             */
            public long starttime;
            /**
             * Resident Set Size: number of pages the process has in real memory, minus 3 for
             * administrative purposes. This is just the pages which count towards text, data, or
             * stack space. This does not include pages which have not been demand-loaded in, or
             * which are swapped out.
             */
            public long rss;

            /**
             * Get the amount of time the process has been scheduled in
             *
             * @return The number of seconds the process has been active
             */
            public long getCpuTime() {
                // This assumes 100 clock ticks per second. For example, utime 250 + stime 150 =
                // 400 ticks, which gives 4 seconds, truncated toward zero.
                return (stime + utime) / 100;
            }

            public long getCpuTimeMs() {
                // This uses the same 100 ticks per second, so one tick is 10 ms: 400 ticks gives
                // 4000 ms.
                return (stime + utime) * 10;
            }

            /**
             * Get the resident set size of a process
             *
             * @return The process's resident set size in bytes
             */
            public long getRss() {
                // This assumes 4 KiB pages: rss 1000 gives 1000 * 4096 = 4,096,000 bytes. A failed
                // parse (-1) comes out as -4096.
                return rss * 4 * 1024;
            }

            /**
             * The time the process started after system boot
             *
             * @return The system time in ms the process started at
             */
            public long getStartTime() {
                // Current wall time minus time since boot gives the wall time at boot, and
                // starttime ticks * 10 is the offset in ms. For example, starttime 12345 is
                // 123,450 ms after boot. elapsedRealtime counts deep sleep as well, which keeps
                // boot time consistent with the kernel's count.
                return System.currentTimeMillis() - SystemClock.elapsedRealtime() + (starttime * 10);
            }
        }
    }

    /**
     * Class for storing information from the /proc/[pid]/statm file.
     */
    public static final class StatmInfo {

        public static Statm getStatm(int pid) {
            String contents = readFile("/proc/" + pid + "/statm");
            if (contents != null) {
                String[] args = contents.split("\\s+");
                // Fewer than three tokens, including an empty file, yields null. Tokens after the
                // third are ignored.
                if (args.length >= 3) {
                    Statm s = new Statm();
                    String size = args[0];
                    String resident = args[1];
                    String share = args[2];
                    // Each value is a page count. A non-numeric token becomes -1, which the byte
                    // getters turn into negative sizes.
                    s.size = parseLong(size);
                    s.resident = parseLong(resident);
                    s.share = parseLong(share);
                    return s;
                }
            }
            return null;
        }

        /**
         * Class for storing information provided by the /proc/[pid]/statm file.
         */
        public static final class Statm implements Parcelable {

            public static final Creator<Statm> CREATOR = new Creator<Statm>() {
                public Statm createFromParcel(Parcel in) {
                    Statm s = new Statm();
                    // The field order must match writeToParcel exactly.
                    s.size = in.readLong();
                    s.resident = in.readLong();
                    s.share = in.readLong();
                    return s;
                }

                public Statm[] newArray(int size) {
                    return new Statm[size];
                }
            };

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(size);
                dest.writeLong(resident);
                dest.writeLong(share);
            }

            /**
             * Total program size
             */
            public long size;
            /**
             * Resident set size
             */
            public long resident;
            /**
             * Shared pages
             */
            public long share;

            /**
             * Get the resident memory size
             *
             * @return The resident memory size in bytes
             */
            public long getResidentMemory() {
                return resident * 4 * 1024;
            }

            /**
             * Get the shared memory size
             *
             * @return The shared memory size in bytes
             */
            public long getSharedMemory() {
                return share * 4 * 1024;
            }

            /**
             * Get the resident non-shared memory size
             *
             * @return The resident non-shared memory size in bytes
             */
            public long getResidentNonSharedMemory() {
                // Pages are converted at 4 KiB each: resident 3000, share 1000 gives (12000 -
                // 4000) * 1024 = 8,192,000 bytes.
                return (resident * 4 - share * 4) * 1024;
            }
        }
    }

    /**
     * Class for storing information about the task, including Status, Stat, Statm, and oom priority.
     */
    public static final class TaskInfo implements Parcelable {

        public Stat stat;
        public Statm statm;
        public Status status;
        public OomInfo oomInfo;

        public TaskInfo(Stat stat, Statm statm, Status status, OomInfo oomInfo) {
            this.stat = stat;
            this.statm = statm;
            this.status = status;
            this.oomInfo = oomInfo;
        }

        public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {

            @Override
            public TaskInfo createFromParcel(Parcel source) {
                // The app's own class loader is passed because these Parcelable classes are not
                // known to the framework's default loader.
                ClassLoader c = TaskInfo.class.getClassLoader();
                Stat stat = source.readParcelable(c);
                Statm statm = source.readParcelable(c);
                Status status = source.readParcelable(c);
                OomInfo oomInfo = source.readParcelable(c);
                return new TaskInfo(stat, statm, status, oomInfo);
            }

            @Override
            public TaskInfo[] newArray(int size) {
                return new TaskInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name and accepts null, so any of the four parts
            // may be missing. Read order in CREATOR must match this order.
            dest.writeParcelable(stat, 0);
            dest.writeParcelable(statm, 0);
            dest.writeParcelable(status, 0);
            dest.writeParcelable(oomInfo, 0);
        }
    }
}
