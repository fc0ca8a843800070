/*
 * Lists the kernel tunables the app can edit and groups them into rows for the vm, kernel and fs
 * families. Each tunable has a dotted key, a /proc/sys file path and a default value string. Each
 * row is an Object[] of nine fields read by position through the INDEX_ constants: key, path,
 * default, a string resource id, a SysctlEditor value, three Integers for start, end and
 * increment, and a suffix string. VM_TWEAKS, KERNEL_TWEAKS and FS_TWEAKS hold the families apart.
 * SYSCTL_TWEAKS, filled by the static block, holds separate copies of all 34 rows in vm, kernel,
 * fs order. Everything is built during class initialization in textual order, so the group arrays
 * exist before SYSCTL_TWEAKS is sized from their lengths.
 */
package com.valdaza.apps.sysctl.conf.util;

import com.valdaza.apps.sysctl.conf.util.SysctlHelper.SysctlEditor;
import com.jrummyapps.cpucontrol.R;

/**
 * Holds only static members, so callers reach every key, path, default, index and row array
 * through the class name; apart from the static block filling SYSCTL_TWEAKS there is no logic
 * here.
 */
public class Consts {

    /**
     * Dotted key form of a tunable; every key in this class matches its _FILE path with the dots
     * turned into slashes under /proc/sys, e.g. vm.min_free_kbytes becomes
     * /proc/sys/vm/min_free_kbytes, so renaming one side means changing its pair as well.
     */
    public static final String VM_MIN_FREE_KBYTES = "vm.min_free_kbytes";

    /**
     * The row stores this path at INDEX_PATH beside the key at INDEX_KEY, so both forms travel
     * together and neither has to be derived from the other at runtime.
     */
    public static final String VM_MIN_FREE_KBYTES_FILE = "/proc/sys/vm/min_free_kbytes";

    /**
     * Defaults are kept as String while the range fields of the rows are Integer, so code reading
     * INDEX_DEFVALUE casts to String and parses it itself if it needs a number; 4096 falls on the
     * row grid as 1024 + 3 × 1024.
     */
    public static final String VM_MIN_FREE_KBYTES_DEFVALUE = "4096";

    public static final String VM_VFS_CACHE_PRESSURE = "vm.vfs_cache_pressure";

    public static final String VM_VFS_CACHE_PRESSURE_FILE = "/proc/sys/vm/vfs_cache_pressure";

    /**
     * The default 10 equals the start of this tunable's row range (10 to 100 in steps of 10), so
     * it sits at the lowest of the ten positions.
     */
    public static final String VM_VFS_CACHE_PRESSURE_DEFVALUE = "10";

    public static final String VM_SWAPPINESS = "vm.swappiness";

    public static final String VM_SWAPPINESS_FILE = "/proc/sys/vm/swappiness";

    /**
     * 70 lies on the row grid 10, 20, … 100 as its seventh of ten positions.
     */
    public static final String VM_SWAPPINESS_DEFVALUE = "70";

    /**
     * The key keeps a hyphen and the path mirrors it unchanged, because the key-to-path pattern
     * only turns dots into slashes.
     */
    public static final String VM_PAGE_CLUSTER = "vm.page-cluster";

    public static final String VM_PAGE_CLUSTER_FILE = "/proc/sys/vm/page-cluster";

    public static final String VM_PAGE_CLUSTER_DEFVALUE = "3";

    public static final String VM_DIRTY_RATIO = "vm.dirty_ratio";

    public static final String VM_DIRTY_RATIO_FILE = "/proc/sys/vm/dirty_ratio";

    /**
     * 80 is on the row grid 0, 5, … 100, the seventeenth of its 21 positions.
     */
    public static final String VM_DIRTY_RATIO_DEFVALUE = "80";

    public static final String VM_DIRTY_BACKGROUND_RATIO = "vm.dirty_background_ratio";

    public static final String VM_DIRTY_BACKGROUND_RATIO_FILE = "/proc/sys/vm/dirty_background_ratio";

    public static final String VM_DIRTY_BACKGROUND_RATIO_DEFVALUE = "60";

    public static final String VM_DIRTY_EXPIRE_CENTISECS = "vm.dirty_expire_centisecs";

    public static final String VM_DIRTY_EXPIRE_CENTISECS_FILE = "/proc/sys/vm/dirty_expire_centisecs";

    public static final String VM_DIRTY_EXPIRE_CENTISECS_DEFVALUE = "250";

    public static final String VM_DIRTY_WRITEBACK_CENTISECS = "vm.dirty_writeback_centisecs";

    public static final String VM_DIRTY_WRITEBACK_CENTISECS_FILE = "/proc/sys/vm/dirty_writeback_centisecs";

    public static final String VM_DIRTY_WRITEBACK_CENTISECS_DEFVALUE = "500";

    public static final String VM_OOM_KILL_ALLOCATING_TASK = "vm.oom_kill_allocating_task";

    public static final String VM_OOM_KILL_ALLOCATING_TASK_FILE = "/proc/sys/vm/oom_kill_allocating_task";

    /**
     * The CheckBox row for this tunable allows just 0 and 1 (start 0, end 1, increment 1), and the
     * default 0 is one of them.
     */
    public static final String VM_OOM_KILL_ALLOCATING_TASK_DEFVALUE = "0";

    public static final String VM_PANIC_ON_OOM = "vm.panic_on_oom";

    public static final String VM_PANIC_ON_OOM_FILE = "/proc/sys/vm/panic_on_oom";

    public static final String VM_PANIC_ON_OOM_DEFVALUE = "0";

    public static final String VM_DROP_CACHES = "vm.drop_caches";

    public static final String VM_DROP_CACHES_FILE = "/proc/sys/vm/drop_caches";

    /**
     * The default 3 equals the end of the row's range 0 to 3 in steps of 1.
     */
    public static final String VM_DROP_CACHES_DEFVALUE = "3";

    public static final String VM_MIN_FREE_ORDER_SHIFT = "vm.min_free_order_shift";

    public static final String VM_MIN_FREE_ORDER_SHIFT_FILE = "/proc/sys/vm/min_free_order_shift";

    /**
     * 4 lies inside the row's range 1 to 5 in steps of 1, one below its end.
     */
    public static final String VM_MIN_FREE_ORDER_SHIFT_DEFVALUE = "4";

    public static final String KERNEL_PANIC = "kernel.panic";

    public static final String KERNEL_PANIC_FILE = "/proc/sys/kernel/panic";

    /**
     * 10 is on the row's range 0 to 30 in steps of 1, and that row carries the suffix "S".
     */
    public static final String KERNEL_PANIC_DEFVALUE = "10";

    public static final String KERNEL_PANIC_ON_OOPS = "kernel.panic_on_oops";

    public static final String KERNEL_PANIC_ON_OOPS_FILE = "/proc/sys/kernel/panic_on_oops";

    public static final String KERNEL_PANIC_ON_OOPS_DEFVALUE = "1";

    public static final String KERNEL_SHMMAX = "kernel.shmmax";

    public static final String KERNEL_SHMMAX_FILE = "/proc/sys/kernel/shmmax";

    /**
     * 268435456 = 4 × 67108864, the fourth of the 16 positions from 67108864 to 1073741824; that
     * end value still fits in an int, which is why the row can hold it as an Integer literal.
     */
    public static final String KERNEL_SHMMAX_DEFVALUE = "268435456";

    public static final String KERNEL_SHMALL = "kernel.shmall";

    public static final String KERNEL_SHMALL_FILE = "/proc/sys/kernel/shmall";

    /**
     * The default equals the row end 2097152, the eighth position of a grid that starts at 262144
     * and steps by 262144.
     */
    public static final String KERNEL_SHMALL_DEFVALUE = "2097152";

    public static final String KERNEL_THREADS_MAX = "kernel.threads-max";

    public static final String KERNEL_THREADS_MAX_FILE = "/proc/sys/kernel/threads-max";

    /**
     * 524288 = 32 × 16384, the thirty-second of the 64 positions from 16384 to 1048576.
     */
    public static final String KERNEL_THREADS_MAX_DEFVALUE = "524288";

    public static final String KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD = "kernel.random.write_wakeup_threshold";

    public static final String KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_FILE = "/proc/sys/kernel/random/write_wakeup_threshold";

    public static final String KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_DEFVALUE = "256";

    public static final String KERNEL_RANDOM_READ_WAKEUP_THRESHOLD = "kernel.random.read_wakeup_threshold";

    public static final String KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_FILE = "/proc/sys/kernel/random/read_wakeup_threshold";

    public static final String KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_DEFVALUE = "128";

    public static final String KERNEL_SCHED_COMPAT_YIELD = "kernel.sched_compat_yield";

    public static final String KERNEL_SCHED_COMPAT_YIELD_FILE = "/proc/sys/kernel/sched_compat_yield";

    /**
     * The default 1 is one of the two values of this tunable's row, which spans 0 to 1 with a
     * SeekBar rather than a CheckBox.
     */
    public static final String KERNEL_SCHED_COMPAT_YIELD_DEFVALUE = "1";

    public static final String KERNEL_MSGMNI = "kernel.msgmni";

    public static final String KERNEL_MSGMNI_FILE = "/proc/sys/kernel/msgmni";

    public static final String KERNEL_MSGMNI_DEFVALUE = "2048";

    public static final String KERNEL_MSGMAX = "kernel.msgmax";

    public static final String KERNEL_MSGMAX_FILE = "/proc/sys/kernel/msgmax";

    public static final String KERNEL_MSGMAX_DEFVALUE = "65536";

    public static final String KERNEL_SHMMNI = "kernel.shmmni";

    public static final String KERNEL_SHMMNI_FILE = "/proc/sys/kernel/shmmni";

    public static final String KERNEL_SHMMNI_DEFVALUE = "4096";

    public static final String KERNEL_HUNG_TASK_TIMEOUT_SECS = "kernel.hung_task_timeout_secs";

    public static final String KERNEL_HUNG_TASK_TIMEOUT_SECS_FILE = "/proc/sys/kernel/hung_task_timeout_secs";

    public static final String KERNEL_HUNG_TASK_TIMEOUT_SECS_DEFVALUE = "30";

    public static final String KERNEL_SCHED_LATENCY_NS = "kernel.sched_latency_ns";

    public static final String KERNEL_SCHED_LATENCY_NS_FILE = "/proc/sys/kernel/sched_latency_ns";

    /**
     * 18000000 = 9000000 + 9 × 1000000, the tenth of the 16 positions from 9000000 to 24000000.
     */
    public static final String KERNEL_SCHED_LATENCY_NS_DEFVALUE = "18000000";

    public static final String KERNEL_SCHED_MIN_GRANULARITY_NS = "kernel.sched_min_granularity_ns";

    public static final String KERNEL_SCHED_MIN_GRANULARITY_NS_FILE = "/proc/sys/kernel/sched_min_granularity_ns";

    /**
     * 1500000 = 1000000 + 500000, the second of five positions from 1000000 to 3000000 in steps of
     * 500000.
     */
    public static final String KERNEL_SCHED_MIN_GRANULARITY_NS_DEFVALUE = "1500000";

    public static final String KERNEL_SCHED_WAKEUP_GRANULARITY_NS = "kernel.sched_wakeup_granularity_ns";

    public static final String KERNEL_SCHED_WAKEUP_GRANULARITY_NS_FILE = "/proc/sys/kernel/sched_wakeup_granularity_ns";

    /**
     * 3000000 is the third of six positions from 1000000 to 6000000 in steps of 1000000.
     */
    public static final String KERNEL_SCHED_WAKEUP_GRANULARITY_NS_DEFVALUE = "3000000";

    public static final String KERNEL_SCHED_SCHILD_RUNS_FIRST = "kernel.sched_child_runs_first";

    public static final String KERNEL_SCHED_SCHILD_RUNS_FIRST_FILE = "/proc/sys/kernel/sched_child_runs_first";

    public static final String KERNEL_SCHED_SCHILD_RUNS_FIRST_DEFVALUE = "0";

    public static final String FS_NR_OPEN = "fs.nr_open";

    public static final String FS_NR_OPEN_FILE = "/proc/sys/fs/nr_open";

    /**
     * 1048576 equals the end of this tunable's 16384-step row grid, so it is the highest position.
     */
    public static final String FS_NR_OPEN_DEFVALUE = "1048576";

    public static final String FS_INOTIFY_MAX_QUEUED_EVENTS = "fs.inotify.max_queued_events";

    public static final String FS_INOTIFY_MAX_QUEUED_EVENTS_FILE = "/proc/sys/fs/inotify/max_queued_events";

    /**
     * 32000 = 4 × 8000, the fourth of eight positions from 8000 to 64000.
     */
    public static final String FS_INOTIFY_MAX_QUEUED_EVENTS_DEFVALUE = "32000";

    public static final String FS_INOTIFY_MAX_USER_INSTANCES = "fs.inotify.max_user_instances";

    public static final String FS_INOTIFY_MAX_USER_INSTANCES_FILE = "/proc/sys/fs/inotify/max_user_instances";

    public static final String FS_INOTIFY_MAX_USER_INSTANCES_DEFVALUE = "256";

    public static final String FS_INOTIFY_MAX_USER_WATCHES = "fs.inotify.max_user_watches";

    public static final String FS_INOTIFY_MAX_USER_WATCHES_FILE = "/proc/sys/fs/inotify/max_user_watches";

    /**
     * 10240 = 16 × 640, the end of the row range that starts at 640 and steps by 640.
     */
    public static final String FS_INOTIFY_MAX_USER_WATCHES_DEFVALUE = "10240";

    public static final String FS_LEASE_BREAK_TIME = "fs.lease-break-time";

    public static final String FS_LEASE_BREAK_TIME_FILE = "/proc/sys/fs/lease-break-time";

    /**
     * 10 is the second position of the row range 5 to 60 in steps of 5.
     */
    public static final String FS_LEASE_BREAK_TIME_DEFVALUE = "10";

    public static final String FS_FILE_MAX = "fs.file-max";

    public static final String FS_FILE_MAX_FILE = "/proc/sys/fs/file-max";

    /**
     * 524288 is position 32 of the same 16384-to-1048576 grid used by the fs.nr_open and
     * kernel.threads-max rows.
     */
    public static final String FS_FILE_MAX_DEFVALUE = "524288";

    // Positions of the fields within each tweak row below
    public static final int INDEX_KEY = 0;

    /**
     * Slot of the /proc/sys file path, a String in every row.
     */
    public static final int INDEX_PATH = 1;

    /**
     * Slot of the default value, always a String here, so a reader casts with (String) and not
     * (Integer), or gets a ClassCastException.
     */
    public static final int INDEX_DEFVALUE = 2;

    /**
     * Slot of an R.string id; the int constant is boxed to Integer when the row literal is built,
     * so a reader casts to Integer before unboxing it.
     */
    public static final int INDEX_STRING_RESID = 3;

    /**
     * Slot of a SysctlEditor value; every row here holds either SeekBar or CheckBox.
     */
    public static final int INDEX_EDITOR = 4;

    /**
     * This slot and the next two hold boxed Integers; in every row here start is below end and the
     * increment is positive, e.g. 0, 1, 1 for each CheckBox row.
     */
    public static final int INDEX_STARTVALUE = 5;

    public static final int INDEX_ENDVALUE = 6;

    /**
     * In every row here the increment divides end minus start exactly, e.g. (3000 − 200) / 200 =
     * 14 whole steps for the two centisecs rows, so stepping from start always lands on end.
     */
    public static final int INDEX_INCREMENT = 7;

    /**
     * Last slot, index 8, so each row has nine elements; it holds a suffix such as "KB", "%", "S",
     * "B", "P" or "NS", and rows without one store "" rather than null.
     */
    public static final int INDEX_EXTRA = 8;

    /**
     * Twelve vm rows, in the same order as SYSCTL_TWEAKS[0] to [11]; final fixes only the array
     * reference, so any caller can still replace a row or element, and such a change does not
     * reach the separate copies in SYSCTL_TWEAKS.
     */
    public static final Object[][] VM_TWEAKS = {
            {
                    VM_MIN_FREE_KBYTES,
                    VM_MIN_FREE_KBYTES_FILE,
                    VM_MIN_FREE_KBYTES_DEFVALUE,
                    R.string.vm_min_free_kbytes,
                    SysctlEditor.SeekBar,
                    1024,
                    16384,
                    1024,
                    "KB" },
            {
                    VM_VFS_CACHE_PRESSURE,
                    VM_VFS_CACHE_PRESSURE_FILE,
                    VM_VFS_CACHE_PRESSURE_DEFVALUE,
                    R.string.vm_vfs_cache_pressure,
                    SysctlEditor.SeekBar,
                    10,
                    100,
                    10,
                    "%" },
            {
                    VM_SWAPPINESS,
                    VM_SWAPPINESS_FILE,
                    VM_SWAPPINESS_DEFVALUE,
                    R.string.vm_swappiness,
                    SysctlEditor.SeekBar,
                    10,
                    100,
                    10,
                    "%" },
            {
                    VM_PAGE_CLUSTER,
                    VM_PAGE_CLUSTER_FILE,
                    VM_PAGE_CLUSTER_DEFVALUE,
                    R.string.vm_page_cluster,
                    SysctlEditor.SeekBar,
                    0,
                    8,
                    1,
                    "" },
            {
                    VM_DIRTY_RATIO,
                    VM_DIRTY_RATIO_FILE,
                    VM_DIRTY_RATIO_DEFVALUE,
                    R.string.vm_dirty_ratio,
                    SysctlEditor.SeekBar,
                    0,
                    100,
                    5,
                    "" },
            {
                    VM_DIRTY_BACKGROUND_RATIO,
                    VM_DIRTY_BACKGROUND_RATIO_FILE,
                    VM_DIRTY_BACKGROUND_RATIO_DEFVALUE,
                    R.string.vm_dirty_background_ratio,
                    SysctlEditor.SeekBar,
                    0,
                    100,
                    5,
                    "%" },
            {
                    VM_DIRTY_EXPIRE_CENTISECS,
                    VM_DIRTY_EXPIRE_CENTISECS_FILE,
                    VM_DIRTY_EXPIRE_CENTISECS_DEFVALUE,
                    R.string.vm_dirty_expire_centisecs,
                    SysctlEditor.SeekBar,
                    200,
                    3000,
                    200,
                    "" },
            {
                    VM_DIRTY_WRITEBACK_CENTISECS,
                    VM_DIRTY_WRITEBACK_CENTISECS_FILE,
                    VM_DIRTY_WRITEBACK_CENTISECS_DEFVALUE,
                    R.string.vm_dirty_writeback_centisecs,
                    SysctlEditor.SeekBar,
                    200,
                    3000,
                    200,
                    "" },
            {
                    VM_OOM_KILL_ALLOCATING_TASK,
                    VM_OOM_KILL_ALLOCATING_TASK_FILE,
                    VM_OOM_KILL_ALLOCATING_TASK_DEFVALUE,
                    R.string.vm_oom_kill_allocating_task,
                    SysctlEditor.CheckBox,
                    0,
                    1,
                    1,
                    "" },
            {
                    VM_PANIC_ON_OOM,
                    VM_PANIC_ON_OOM_FILE,
                    VM_PANIC_ON_OOM_DEFVALUE,
                    R.string.vm_panic_on_oom,
                    SysctlEditor.CheckBox,
                    0,
                    1,
                    1,
                    "" },
            {
                    VM_DROP_CACHES,
                    VM_DROP_CACHES_FILE,
                    VM_DROP_CACHES_DEFVALUE,
                    R.string.vm_drop_caches,
                    SysctlEditor.SeekBar,
                    0,
                    3,
                    1,
                    "" },
            {
                    VM_MIN_FREE_ORDER_SHIFT,
                    VM_MIN_FREE_ORDER_SHIFT_FILE,
                    VM_MIN_FREE_ORDER_SHIFT_DEFVALUE,
                    R.string.vm_min_free_order_shift,
                    SysctlEditor.SeekBar,
                    1,
                    5,
                    1,
                    "" } };

    /**
     * Sixteen kernel rows, in the same order as SYSCTL_TWEAKS[12] to [27].
     */
    public static final Object[][] KERNEL_TWEAKS = {
            {
                    KERNEL_PANIC,
                    KERNEL_PANIC_FILE,
                    KERNEL_PANIC_DEFVALUE,
                    R.string.kernel_panic,
                    SysctlEditor.SeekBar,
                    0,
                    30,
                    1,
                    "S" },
            {
                    KERNEL_PANIC_ON_OOPS,
                    KERNEL_PANIC_ON_OOPS_FILE,
                    KERNEL_PANIC_ON_OOPS_DEFVALUE,
                    R.string.kernel_panic_on_oops,
                    SysctlEditor.CheckBox,
                    0,
                    1,
                    1,
                    "" },
            {
                    KERNEL_SHMMAX,
                    KERNEL_SHMMAX_FILE,
                    KERNEL_SHMMAX_DEFVALUE,
                    R.string.kernel_shmmax,
                    SysctlEditor.SeekBar,
                    67108864,
                    1073741824,
                    67108864,
                    "B" },
            {
                    KERNEL_SHMALL,
                    KERNEL_SHMALL_FILE,
                    KERNEL_SHMALL_DEFVALUE,
                    R.string.kernel_shmall,
                    SysctlEditor.SeekBar,
                    262144,
                    2097152,
                    262144,
                    "P" },
            {
                    KERNEL_THREADS_MAX,
                    KERNEL_THREADS_MAX_FILE,
                    KERNEL_THREADS_MAX_DEFVALUE,
                    R.string.kernel_threads_max,
                    SysctlEditor.SeekBar,
                    16384,
                    1048576,
                    16384,
                    "" },
            {
                    KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD,
                    KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_FILE,
                    KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_DEFVALUE,
                    R.string.kernel_random_write_wakeup_threshold,
                    SysctlEditor.SeekBar,
                    32,
                    512,
                    32,
                    "" },
            {
                    KERNEL_RANDOM_READ_WAKEUP_THRESHOLD,
                    KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_FILE,
                    KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_DEFVALUE,
                    R.string.kernel_random_read_wakeup_threshold,
                    SysctlEditor.SeekBar,
                    32,
                    512,
                    32,
                    "" },
            {
                    KERNEL_SCHED_COMPAT_YIELD,
                    KERNEL_SCHED_COMPAT_YIELD_FILE,
                    KERNEL_SCHED_COMPAT_YIELD_DEFVALUE,
                    R.string.kernel_sched_compat_yield,
                    SysctlEditor.SeekBar,
                    0,
                    1,
                    1,
                    "" },
            {
                    KERNEL_MSGMNI,
                    KERNEL_MSGMNI_FILE,
                    KERNEL_MSGMNI_DEFVALUE,
                    R.string.kernel_msgmni,
                    SysctlEditor.SeekBar,
                    512,
                    8192,
                    512,
                    "" },
            {
                    KERNEL_MSGMAX,
                    KERNEL_MSGMAX_FILE,
                    KERNEL_MSGMAX_DEFVALUE,
                    R.string.kernel_msgmax,
                    SysctlEditor.SeekBar,
                    8192,
                    524288,
                    8192,
                    "" },
            {
                    KERNEL_SHMMNI,
                    KERNEL_SHMMNI_FILE,
                    KERNEL_SHMMNI_DEFVALUE,
                    R.string.kernel_shmmni,
                    SysctlEditor.SeekBar,
                    1024,
                    16384,
                    1024,
                    "" },
            {
                    KERNEL_HUNG_TASK_TIMEOUT_SECS,
                    KERNEL_HUNG_TASK_TIMEOUT_SECS_FILE,
                    KERNEL_HUNG_TASK_TIMEOUT_SECS_DEFVALUE,
                    R.string.kernel_hung_task_timeout_secs,
                    SysctlEditor.SeekBar,
                    0,
                    60,
                    5,
                    "S" },
            {
                    KERNEL_SCHED_LATENCY_NS,
                    KERNEL_SCHED_LATENCY_NS_FILE,
                    KERNEL_SCHED_LATENCY_NS_DEFVALUE,
                    R.string.kernel_sched_latency_ns,
                    SysctlEditor.SeekBar,
                    9000000,
                    24000000,
                    1000000,
                    "NS" },
            {
                    KERNEL_SCHED_MIN_GRANULARITY_NS,
                    KERNEL_SCHED_MIN_GRANULARITY_NS_FILE,
                    KERNEL_SCHED_MIN_GRANULARITY_NS_DEFVALUE,
                    R.string.kernel_sched_min_granularity_ns,
                    SysctlEditor.SeekBar,
                    1000000,
                    3000000,
                    500000,
                    "NS" },
            {
                    KERNEL_SCHED_WAKEUP_GRANULARITY_NS,
                    KERNEL_SCHED_WAKEUP_GRANULARITY_NS_FILE,
                    KERNEL_SCHED_WAKEUP_GRANULARITY_NS_DEFVALUE,
                    R.string.kernel_sched_wakeup_granularity_ns,
                    SysctlEditor.SeekBar,
                    1000000,
                    6000000,
                    1000000,
                    "NS" },
            {
                    KERNEL_SCHED_SCHILD_RUNS_FIRST,
                    KERNEL_SCHED_SCHILD_RUNS_FIRST_FILE,
                    KERNEL_SCHED_SCHILD_RUNS_FIRST_DEFVALUE,
                    R.string.kernel_sched_child_runs_first,
                    SysctlEditor.CheckBox,
                    0,
                    1,
                    1,
                    "" } };

    /**
     * Six fs rows, in the same order as SYSCTL_TWEAKS[28] to [33].
     */
    public static final Object[][] FS_TWEAKS = {
            {
                    FS_NR_OPEN,
                    FS_NR_OPEN_FILE,
                    FS_NR_OPEN_DEFVALUE,
                    R.string.fs_nr_open,
                    SysctlEditor.SeekBar,
                    16384,
                    1048576,
                    16384,
                    "" },
            {
                    FS_INOTIFY_MAX_QUEUED_EVENTS,
                    FS_INOTIFY_MAX_QUEUED_EVENTS_FILE,
                    FS_INOTIFY_MAX_QUEUED_EVENTS_DEFVALUE,
                    R.string.fs_inotify_max_queued_events,
                    SysctlEditor.SeekBar,
                    8000,
                    64000,
                    8000,
                    "" },
            {
                    FS_INOTIFY_MAX_USER_INSTANCES,
                    FS_INOTIFY_MAX_USER_INSTANCES_FILE,
                    FS_INOTIFY_MAX_USER_INSTANCES_DEFVALUE,
                    R.string.fs_inotify_max_user_instances,
                    SysctlEditor.SeekBar,
                    64,
                    1024,
                    64,
                    "" },
            {
                    FS_INOTIFY_MAX_USER_WATCHES,
                    FS_INOTIFY_MAX_USER_WATCHES_FILE,
                    FS_INOTIFY_MAX_USER_WATCHES_DEFVALUE,
                    R.string.fs_inotify_max_user_watches,
                    SysctlEditor.SeekBar,
                    640,
                    10240,
                    640,
                    "" },
            {
                    FS_LEASE_BREAK_TIME,
                    FS_LEASE_BREAK_TIME_FILE,
                    FS_LEASE_BREAK_TIME_DEFVALUE,
                    R.string.fs_lease_break_time,
                    SysctlEditor.SeekBar,
                    5,
                    60,
                    5,
                    "" },
            {
                    FS_FILE_MAX,
                    FS_FILE_MAX_FILE,
                    FS_FILE_MAX_DEFVALUE,
                    R.string.fs_file_max,
                    SysctlEditor.SeekBar,
                    16384,
                    1048576,
                    16384,
                    "" } };

    /**
     * Sized 12 + 16 + 6 = 34 from the group lengths; this initializer reads the three group
     * arrays, so it must stay below their declarations, because static fields initialize in
     * textual order and an earlier position would find them null and throw NullPointerException.
     */
    public static final Object[][] SYSCTL_TWEAKS = new Object[VM_TWEAKS.length + KERNEL_TWEAKS.length + FS_TWEAKS.length][];

    // All vm, kernel and fs tweaks in one list, each row as its own copy
    static {
        // Each slot gets a new Object[] built from the same constants as the group rows instead of
        // a reference to them, so an edit to a group row must be repeated here at the matching
        // index, and a group that grows without a new assignment leaves the last slot null.
        SYSCTL_TWEAKS[0] = new Object[] {
                VM_MIN_FREE_KBYTES,
                VM_MIN_FREE_KBYTES_FILE,
                VM_MIN_FREE_KBYTES_DEFVALUE,
                R.string.vm_min_free_kbytes,
                SysctlEditor.SeekBar,
                1024,
                16384,
                1024,
                "KB" };
        // Indices are written out by hand, so their order must keep following VM_TWEAKS row by row
        // for lookups by position in either array to agree.
        SYSCTL_TWEAKS[1] = new Object[] {
                VM_VFS_CACHE_PRESSURE,
                VM_VFS_CACHE_PRESSURE_FILE,
                VM_VFS_CACHE_PRESSURE_DEFVALUE,
                R.string.vm_vfs_cache_pressure,
                SysctlEditor.SeekBar,
                10,
                100,
                10,
                "%" };
        SYSCTL_TWEAKS[2] = new Object[] {
                VM_SWAPPINESS,
                VM_SWAPPINESS_FILE,
                VM_SWAPPINESS_DEFVALUE,
                R.string.vm_swappiness,
                SysctlEditor.SeekBar,
                10,
                100,
                10,
                "%" };
        SYSCTL_TWEAKS[3] = new Object[] {
                VM_PAGE_CLUSTER,
                VM_PAGE_CLUSTER_FILE,
                VM_PAGE_CLUSTER_DEFVALUE,
                R.string.vm_page_cluster,
                SysctlEditor.SeekBar,
                0,
                8,
                1,
                "" };
        SYSCTL_TWEAKS[4] = new Object[] {
                VM_DIRTY_RATIO,
                VM_DIRTY_RATIO_FILE,
                VM_DIRTY_RATIO_DEFVALUE,
                R.string.vm_dirty_ratio,
                SysctlEditor.SeekBar,
                0,
                100,
                5,
                "" };
        SYSCTL_TWEAKS[5] = new Object[] {
                VM_DIRTY_BACKGROUND_RATIO,
                VM_DIRTY_BACKGROUND_RATIO_FILE,
                VM_DIRTY_BACKGROUND_RATIO_DEFVALUE,
                R.string.vm_dirty_background_ratio,
                SysctlEditor.SeekBar,
                0,
                100,
                5,
                "%" };
        SYSCTL_TWEAKS[6] = new Object[] {
                VM_DIRTY_EXPIRE_CENTISECS,
                VM_DIRTY_EXPIRE_CENTISECS_FILE,
                VM_DIRTY_EXPIRE_CENTISECS_DEFVALUE,
                R.string.vm_dirty_expire_centisecs,
                SysctlEditor.SeekBar,
                200,
                3000,
                200,
                "" };
        SYSCTL_TWEAKS[7] = new Object[] {
                VM_DIRTY_WRITEBACK_CENTISECS,
                VM_DIRTY_WRITEBACK_CENTISECS_FILE,
                VM_DIRTY_WRITEBACK_CENTISECS_DEFVALUE,
                R.string.vm_dirty_writeback_centisecs,
                SysctlEditor.SeekBar,
                200,
                3000,
                200,
                "" };
        SYSCTL_TWEAKS[8] = new Object[] {
                VM_OOM_KILL_ALLOCATING_TASK,
                VM_OOM_KILL_ALLOCATING_TASK_FILE,
                VM_OOM_KILL_ALLOCATING_TASK_DEFVALUE,
                R.string.vm_oom_kill_allocating_task,
                SysctlEditor.CheckBox,
                0,
                1,
                1,
                "" };
        SYSCTL_TWEAKS[9] = new Object[] {
                VM_PANIC_ON_OOM,
                VM_PANIC_ON_OOM_FILE,
                VM_PANIC_ON_OOM_DEFVALUE,
                R.string.vm_panic_on_oom,
                SysctlEditor.CheckBox,
                0,
                1,
                1,
                "" };
        // Same 0 to 3 range with step 1 and default 3 as the drop_caches row in VM_TWEAKS, so both
        // arrays give the same bounds.
        SYSCTL_TWEAKS[10] = new Object[] {
                VM_DROP_CACHES,
                VM_DROP_CACHES_FILE,
                VM_DROP_CACHES_DEFVALUE,
                R.string.vm_drop_caches,
                SysctlEditor.SeekBar,
                0,
                3,
                1,
                "" };
        // Index 11 is the last vm slot, one below VM_TWEAKS.length.
        SYSCTL_TWEAKS[11] = new Object[] {
                VM_MIN_FREE_ORDER_SHIFT,
                VM_MIN_FREE_ORDER_SHIFT_FILE,
                VM_MIN_FREE_ORDER_SHIFT_DEFVALUE,
                R.string.vm_min_free_order_shift,
                SysctlEditor.SeekBar,
                1,
                5,
                1,
                "" };
        // Kernel rows begin at 12, equal to VM_TWEAKS.length; adding a vm row would move every
        // index from here to the end.
        SYSCTL_TWEAKS[12] = new Object[] {
                KERNEL_PANIC,
                KERNEL_PANIC_FILE,
                KERNEL_PANIC_DEFVALUE,
                R.string.kernel_panic,
                SysctlEditor.SeekBar,
                0,
                30,
                1,
                "S" };
        SYSCTL_TWEAKS[13] = new Object[] {
                KERNEL_PANIC_ON_OOPS,
                KERNEL_PANIC_ON_OOPS_FILE,
                KERNEL_PANIC_ON_OOPS_DEFVALUE,
                R.string.kernel_panic_on_oops,
                SysctlEditor.CheckBox,
                0,
                1,
                1,
                "" };
        SYSCTL_TWEAKS[14] = new Object[] {
                KERNEL_SHMMAX,
                KERNEL_SHMMAX_FILE,
                KERNEL_SHMMAX_DEFVALUE,
                R.string.kernel_shmmax,
                SysctlEditor.SeekBar,
                67108864,
                1073741824,
                67108864,
                "B" };
        SYSCTL_TWEAKS[15] = new Object[] {
                KERNEL_SHMALL,
                KERNEL_SHMALL_FILE,
                KERNEL_SHMALL_DEFVALUE,
                R.string.kernel_shmall,
                SysctlEditor.SeekBar,
                262144,
                2097152,
                262144,
                "P" };
        SYSCTL_TWEAKS[16] = new Object[] {
                KERNEL_THREADS_MAX,
                KERNEL_THREADS_MAX_FILE,
                KERNEL_THREADS_MAX_DEFVALUE,
                R.string.kernel_threads_max,
                SysctlEditor.SeekBar,
                16384,
                1048576,
                16384,
                "" };
        SYSCTL_TWEAKS[17] = new Object[] {
                KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD,
                KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_FILE,
                KERNEL_RANDOM_WRITE_WAKEUP_THRESHOLD_DEFVALUE,
                R.string.kernel_random_write_wakeup_threshold,
                SysctlEditor.SeekBar,
                32,
                512,
                32,
                "" };
        SYSCTL_TWEAKS[18] = new Object[] {
                KERNEL_RANDOM_READ_WAKEUP_THRESHOLD,
                KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_FILE,
                KERNEL_RANDOM_READ_WAKEUP_THRESHOLD_DEFVALUE,
                R.string.kernel_random_read_wakeup_threshold,
                SysctlEditor.SeekBar,
                32,
                512,
                32,
                "" };
        // Like its KERNEL_TWEAKS row, this copy uses SeekBar for a 0 to 1 range, so both arrays
        // show the same editor.
        SYSCTL_TWEAKS[19] = new Object[] {
                KERNEL_SCHED_COMPAT_YIELD,
                KERNEL_SCHED_COMPAT_YIELD_FILE,
                KERNEL_SCHED_COMPAT_YIELD_DEFVALUE,
                R.string.kernel_sched_compat_yield,
                SysctlEditor.SeekBar,
                0,
                1,
                1,
                "" };
        SYSCTL_TWEAKS[20] = new Object[] {
                KERNEL_MSGMNI,
                KERNEL_MSGMNI_FILE,
                KERNEL_MSGMNI_DEFVALUE,
                R.string.kernel_msgmni,
                SysctlEditor.SeekBar,
                512,
                8192,
                512,
                "" };
        SYSCTL_TWEAKS[21] = new Object[] {
                KERNEL_MSGMAX,
                KERNEL_MSGMAX_FILE,
                KERNEL_MSGMAX_DEFVALUE,
                R.string.kernel_msgmax,
                SysctlEditor.SeekBar,
                8192,
                524288,
                8192,
                "" };
        SYSCTL_TWEAKS[22] = new Object[] {
                KERNEL_SHMMNI,
                KERNEL_SHMMNI_FILE,
                KERNEL_SHMMNI_DEFVALUE,
                R.string.kernel_shmmni,
                SysctlEditor.SeekBar,
                1024,
                16384,
                1024,
                "" };
        SYSCTL_TWEAKS[23] = new Object[] {
                KERNEL_HUNG_TASK_TIMEOUT_SECS,
                KERNEL_HUNG_TASK_TIMEOUT_SECS_FILE,
                KERNEL_HUNG_TASK_TIMEOUT_SECS_DEFVALUE,
                R.string.kernel_hung_task_timeout_secs,
                SysctlEditor.SeekBar,
                0,
                60,
                5,
                "S" };
        SYSCTL_TWEAKS[24] = new Object[] {
                KERNEL_SCHED_LATENCY_NS,
                KERNEL_SCHED_LATENCY_NS_FILE,
                KERNEL_SCHED_LATENCY_NS_DEFVALUE,
                R.string.kernel_sched_latency_ns,
                SysctlEditor.SeekBar,
                9000000,
                24000000,
                1000000,
                "NS" };
        SYSCTL_TWEAKS[25] = new Object[] {
                KERNEL_SCHED_MIN_GRANULARITY_NS,
                KERNEL_SCHED_MIN_GRANULARITY_NS_FILE,
                KERNEL_SCHED_MIN_GRANULARITY_NS_DEFVALUE,
                R.string.kernel_sched_min_granularity_ns,
                SysctlEditor.SeekBar,
                1000000,
                3000000,
                500000,
                "NS" };
        SYSCTL_TWEAKS[26] = new Object[] {
                KERNEL_SCHED_WAKEUP_GRANULARITY_NS,
                KERNEL_SCHED_WAKEUP_GRANULARITY_NS_FILE,
                KERNEL_SCHED_WAKEUP_GRANULARITY_NS_DEFVALUE,
                R.string.kernel_sched_wakeup_granularity_ns,
                SysctlEditor.SeekBar,
                1000000,
                6000000,
                1000000,
                "NS" };
        // Index 27 closes the kernel block at 12 + 16 − 1.
        SYSCTL_TWEAKS[27] = new Object[] {
                KERNEL_SCHED_SCHILD_RUNS_FIRST,
                KERNEL_SCHED_SCHILD_RUNS_FIRST_FILE,
                KERNEL_SCHED_SCHILD_RUNS_FIRST_DEFVALUE,
                R.string.kernel_sched_child_runs_first,
                SysctlEditor.CheckBox,
                0,
                1,
                1,
                "" };
        // Fs rows begin at 28 = 12 + 16, the combined length of the vm and kernel groups.
        SYSCTL_TWEAKS[28] = new Object[] {
                FS_NR_OPEN,
                FS_NR_OPEN_FILE,
                FS_NR_OPEN_DEFVALUE,
                R.string.fs_nr_open,
                SysctlEditor.SeekBar,
                16384,
                1048576,
                16384,
                "" };
        SYSCTL_TWEAKS[29] = new Object[] {
                FS_INOTIFY_MAX_QUEUED_EVENTS,
                FS_INOTIFY_MAX_QUEUED_EVENTS_FILE,
                FS_INOTIFY_MAX_QUEUED_EVENTS_DEFVALUE,
                R.string.fs_inotify_max_queued_events,
                SysctlEditor.SeekBar,
                8000,
                64000,
                8000,
                "" };
        SYSCTL_TWEAKS[30] = new Object[] {
                FS_INOTIFY_MAX_USER_INSTANCES,
                FS_INOTIFY_MAX_USER_INSTANCES_FILE,
                FS_INOTIFY_MAX_USER_INSTANCES_DEFVALUE,
                R.string.fs_inotify_max_user_instances,
                SysctlEditor.SeekBar,
                64,
                1024,
                64,
                "" };
        SYSCTL_TWEAKS[31] = new Object[] {
                FS_INOTIFY_MAX_USER_WATCHES,
                FS_INOTIFY_MAX_USER_WATCHES_FILE,
                FS_INOTIFY_MAX_USER_WATCHES_DEFVALUE,
                R.string.fs_inotify_max_user_watches,
                SysctlEditor.SeekBar,
                640,
                10240,
                640,
                "" };
        // Same 5 to 60 range with step 5 as the lease-break-time row in FS_TWEAKS, so both arrays
        // give 12 positions.
        SYSCTL_TWEAKS[32] = new Object[] {
                FS_LEASE_BREAK_TIME,
                FS_LEASE_BREAK_TIME_FILE,
                FS_LEASE_BREAK_TIME_DEFVALUE,
                R.string.fs_lease_break_time,
                SysctlEditor.SeekBar,
                5,
                60,
                5,
                "" };
        // Index 33 is the last slot of the 34-element array, so when the block ends every slot
        // holds a row and none is left null.
        SYSCTL_TWEAKS[33] = new Object[] {
                FS_FILE_MAX,
                FS_FILE_MAX_FILE,
                FS_FILE_MAX_DEFVALUE,
                R.string.fs_file_max,
                SysctlEditor.SeekBar,
                16384,
                1048576,
                16384,
                "" };
    }
}
