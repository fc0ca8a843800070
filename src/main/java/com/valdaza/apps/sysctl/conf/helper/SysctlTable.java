/*
 * Static tables of the tunables the app shows, one Object[] row per kernel parameter, following
 * the layout in the class comment. SysctlHelper.loadSettings reads only allSettings and casts each
 * column. Columns 0, 1, 2 and 8 are String, columns 3, 5, 6 and 7 are Integer, and column 4 is
 * WidgetType. A row with a wrong type therefore fails with ClassCastException when settings load.
 * The three group tables split the same rows by their vm, kernel and fs prefix, and allSettings
 * repeats them in that order.
 */
package com.valdaza.apps.sysctl.conf.helper;

import static com.valdaza.apps.sysctl.conf.helper.SysctlHelper.WidgetType.CheckBox;
import static com.valdaza.apps.sysctl.conf.helper.SysctlHelper.WidgetType.SeekBar;

import com.jrummyapps.g.R2;

/**
 * Row layout: name, proc path, default value, description string resource,
 * widget type, min, max, step, unit.
 */
public class SysctlTable {
	/**
	 * Twelve vm rows. Numeric columns are int constant expressions, folded at compile time and
	 * boxed to Integer, so 16*1024 is stored as 16384. For vm.min_free_kbytes this gives a range
	 * from 1024 to 16384 in steps of 1024, which is fifteen steps above the minimum. Two rows use
	 * CheckBox with range 0 to 1 and step 1, so the only values in range are 0 and 1. The default
	 * column is text, such as "4096", and serves as both the getSysctlValue fallback and the
	 * SysctlSetting default.
	 */
	public static final Object[][] vmSettings = {
		{ "vm.min_free_kbytes", "/proc/sys/vm/min_free_kbytes", "4096", R2.StringRes.vm_min_free_kbytes, SeekBar, 1024, 16*1024, 1024, "KB" },
		{ "vm.vfs_cache_pressure", "/proc/sys/vm/vfs_cache_pressure", "10", R2.StringRes.vm_vfs_cache_pressure, SeekBar, 10, 100, 10, "%" },
		{ "vm.swappiness", "/proc/sys/vm/swappiness", "70", R2.StringRes.vm_swappiness, SeekBar, 10, 100, 10, "%" },
		{ "vm.page-cluster", "/proc/sys/vm/page-cluster", "3", R2.StringRes.vm_page_cluster, SeekBar, 0, 8, 1, "" },
		{ "vm.dirty_ratio", "/proc/sys/vm/dirty_ratio", "80", R2.StringRes.vm_dirty_ratio, SeekBar, 0, 100, 5, "" },
		{ "vm.dirty_background_ratio", "/proc/sys/vm/dirty_background_ratio", "60", R2.StringRes.vm_dirty_background_ratio, SeekBar, 0, 100, 5, "%" },
		{ "vm.dirty_expire_centisecs", "/proc/sys/vm/dirty_expire_centisecs", "250", R2.StringRes.vm_dirty_expire_centisecs, SeekBar, 200, 3000, 200, "" },
		{ "vm.dirty_writeback_centisecs", "/proc/sys/vm/dirty_writeback_centisecs", "500", R2.StringRes.vm_dirty_writeback_centisecs, SeekBar, 200, 3000, 200, "" },
		{ "vm.oom_kill_allocating_task", "/proc/sys/vm/oom_kill_allocating_task", "0", R2.StringRes.vm_oom_kill_allocating_task, CheckBox, 0, 1, 1, "" },
		{ "vm.panic_on_oom", "/proc/sys/vm/panic_on_oom", "0", R2.StringRes.vm_panic_on_oom, CheckBox, 0, 1, 1, "" },
		{ "vm.drop_caches", "/proc/sys/vm/drop_caches", "3", R2.StringRes.vm_drop_caches, SeekBar, 0, 3, 1, "" },
		{ "vm.min_free_order_shift", "/proc/sys/vm/min_free_order_shift", "4", R2.StringRes.vm_min_free_order_shift, SeekBar, 1, 5, 1, "" }
	};
	
	/**
	 * Sixteen kernel rows. The largest bound is the max of kernel.shmmax: 1024*1024*1024 =
	 * 1073741824, which still fits in an int whose limit is 2147483647. Doubling it would wrap
	 * silently during constant folding, so a larger range would need a different column type in
	 * both the row and loadSettings. The default of this row, "268435456", is three steps of
	 * 64*1024*1024 above its minimum of 67108864. kernel.sched_compat_yield has a 0 to 1 range but
	 * uses SeekBar, so the widget column, not the range, chooses the control.
	 */
	public static final Object[][] kernelSettings = {
		{ "kernel.panic", "/proc/sys/kernel/panic", "10", R2.StringRes.kernel_panic, SeekBar, 0, 30, 1, "S" },
		{ "kernel.panic_on_oops", "/proc/sys/kernel/panic_on_oops", "1", R2.StringRes.kernel_panic_on_oops, CheckBox, 0, 1, 1, "" },
		{ "kernel.shmmax", "/proc/sys/kernel/shmmax", "268435456", R2.StringRes.kernel_shmmax, SeekBar, 64*1024*1024, 1024*1024*1024, 64*1024*1024, "B" },
		{ "kernel.shmall", "/proc/sys/kernel/shmall", "2097152", R2.StringRes.kernel_shmall, SeekBar, 256*1024, 2*1024*1024, 256*1024, "P" },
		{ "kernel.threads-max", "/proc/sys/kernel/threads-max", "524288", R2.StringRes.kernel_threads_max, SeekBar, 16*1024, 1024*1024, 16*1024, "" },
		{ "kernel.random.write_wakeup_threshold", "/proc/sys/kernel/random/write_wakeup_threshold", "256", R2.StringRes.kernel_random_write_wakeup_threshold, SeekBar, 32, 512, 32, "" },
		{ "kernel.random.read_wakeup_threshold", "/proc/sys/kernel/random/read_wakeup_threshold", "128", R2.StringRes.kernel_random_read_wakeup_threshold, SeekBar, 32, 512, 32, "" },
		{ "kernel.sched_compat_yield", "/proc/sys/kernel/sched_compat_yield", "1", R2.StringRes.kernel_sched_compat_yield, SeekBar, 0, 1, 1, "" },
		{ "kernel.msgmni", "/proc/sys/kernel/msgmni", "2048", R2.StringRes.kernel_msgmni, SeekBar, 512, 8*1024, 512, "" },
		{ "kernel.msgmax", "/proc/sys/kernel/msgmax", "65536", R2.StringRes.kernel_msgmax, SeekBar, 8*1024, 512*1024, 8*1024, "" },
		{ "kernel.shmmni", "/proc/sys/kernel/shmmni", "4096", R2.StringRes.kernel_shmmni, SeekBar, 1024, 16*1024, 1024, "" },
		{ "kernel.hung_task_timeout_secs", "/proc/sys/kernel/hung_task_timeout_secs", "30", R2.StringRes.kernel_hung_task_timeout_secs, SeekBar, 0, 60, 5, "S" },
		{ "kernel.sched_latency_ns", "/proc/sys/kernel/sched_latency_ns", "18000000", R2.StringRes.kernel_sched_latency_ns, SeekBar, 9000000, 24000000, 1000000, "NS" },
		{ "kernel.sched_min_granularity_ns", "/proc/sys/kernel/sched_min_granularity_ns", "1500000", R2.StringRes.kernel_sched_min_granularity_ns, SeekBar, 1000000, 3000000, 500000, "NS" },
		{ "kernel.sched_wakeup_granularity_ns", "/proc/sys/kernel/sched_wakeup_granularity_ns", "3000000", R2.StringRes.kernel_sched_wakeup_granularity_ns, SeekBar, 1000000, 6000000, 1000000, "NS" },
		{ "kernel.sched_child_runs_first", "/proc/sys/kernel/sched_child_runs_first", "0", R2.StringRes.kernel_sched_child_runs_first, CheckBox, 0, 1, 1, "" }
	};
	
	/**
	 * Six fs rows. fs.inotify.max_queued_events runs from 8000 to 64000 in steps of 8000, which is
	 * eight positions counting both ends. fs.inotify.max_user_watches has a default of 10240,
	 * equal to its max. A row here is seen by loadSettings only if the same row also appears in
	 * allSettings.
	 */
	public static final Object[][] fsSettings = {
		{ "fs.nr_open", "/proc/sys/fs/nr_open", "1048576", R2.StringRes.fs_nr_open, SeekBar, 16*1024, 1024*1024, 16*1024, "" },
		{ "fs.inotify.max_queued_events", "/proc/sys/fs/inotify/max_queued_events", "32000", R2.StringRes.fs_inotify_max_queued_events, SeekBar, 8000, 64000, 8000, "" },
		{ "fs.inotify.max_user_instances", "/proc/sys/fs/inotify/max_user_instances", "256", R2.StringRes.fs_inotify_max_user_instances, SeekBar, 64, 1024, 64, "" },
		{ "fs.inotify.max_user_watches", "/proc/sys/fs/inotify/max_user_watches", "10240", R2.StringRes.fs_inotify_max_user_watches, SeekBar, 640, 10240, 640, "" },
		{ "fs.lease-break-time", "/proc/sys/fs/lease-break-time", "10", R2.StringRes.fs_lease_break_time, SeekBar, 5, 60, 5, "" },
		{ "fs.file-max", "/proc/sys/fs/file-max", "524288", R2.StringRes.fs_file_max, SeekBar, 16*1024, 1024*1024, 16*1024, "" }		
	};
	
	/**
	 * The 34 rows that loadSettings iterates: the 12 vm, 16 kernel and 6 fs rows above, in that
	 * order. Each entry is a separate literal rather than a reference to the group arrays, so
	 * editing a row in one place leaves the other unchanged, and both must be kept in step. Row
	 * order here does not set display order, because loadSettings sorts by name. The path in
	 * column 1 decides whether a row appears at all. Column 0 is passed to sysctl as the name when
	 * the file read comes back empty.
	 */
	public static final Object[][] allSettings = {
		{ "vm.min_free_kbytes", "/proc/sys/vm/min_free_kbytes", "4096", R2.StringRes.vm_min_free_kbytes, SeekBar, 1024, 16*1024, 1024, "KB" },
		{ "vm.vfs_cache_pressure", "/proc/sys/vm/vfs_cache_pressure", "10", R2.StringRes.vm_vfs_cache_pressure, SeekBar, 10, 100, 10, "%" },
		{ "vm.swappiness", "/proc/sys/vm/swappiness", "70", R2.StringRes.vm_swappiness, SeekBar, 10, 100, 10, "%" },
		{ "vm.page-cluster", "/proc/sys/vm/page-cluster", "3", R2.StringRes.vm_page_cluster, SeekBar, 0, 8, 1, "" },
		{ "vm.dirty_ratio", "/proc/sys/vm/dirty_ratio", "80", R2.StringRes.vm_dirty_ratio, SeekBar, 0, 100, 5, "" },
		{ "vm.dirty_background_ratio", "/proc/sys/vm/dirty_background_ratio", "60", R2.StringRes.vm_dirty_background_ratio, SeekBar, 0, 100, 5, "%" },
		{ "vm.dirty_expire_centisecs", "/proc/sys/vm/dirty_expire_centisecs", "250", R2.StringRes.vm_dirty_expire_centisecs, SeekBar, 200, 3000, 200, "" },
		{ "vm.dirty_writeback_centisecs", "/proc/sys/vm/dirty_writeback_centisecs", "500", R2.StringRes.vm_dirty_writeback_centisecs, SeekBar, 200, 3000, 200, "" },
		{ "vm.oom_kill_allocating_task", "/proc/sys/vm/oom_kill_allocating_task", "0", R2.StringRes.vm_oom_kill_allocating_task, CheckBox, 0, 1, 1, "" },
		{ "vm.panic_on_oom", "/proc/sys/vm/panic_on_oom", "0", R2.StringRes.vm_panic_on_oom, CheckBox, 0, 1, 1, "" },
		{ "vm.drop_caches", "/proc/sys/vm/drop_caches", "3", R2.StringRes.vm_drop_caches, SeekBar, 0, 3, 1, "" },
		{ "vm.min_free_order_shift", "/proc/sys/vm/min_free_order_shift", "4", R2.StringRes.vm_min_free_order_shift, SeekBar, 1, 5, 1, "" },
		{ "kernel.panic", "/proc/sys/kernel/panic", "10", R2.StringRes.kernel_panic, SeekBar, 0, 30, 1, "S" },
		{ "kernel.panic_on_oops", "/proc/sys/kernel/panic_on_oops", "1", R2.StringRes.kernel_panic_on_oops, CheckBox, 0, 1, 1, "" },
		{ "kernel.shmmax", "/proc/sys/kernel/shmmax", "268435456", R2.StringRes.kernel_shmmax, SeekBar, 64*1024*1024, 1024*1024*1024, 64*1024*1024, "B" },
		{ "kernel.shmall", "/proc/sys/kernel/shmall", "2097152", R2.StringRes.kernel_shmall, SeekBar, 256*1024, 2*1024*1024, 256*1024, "P" },
		{ "kernel.threads-max", "/proc/sys/kernel/threads-max", "524288", R2.StringRes.kernel_threads_max, SeekBar, 16*1024, 1024*1024, 16*1024, "" },
		{ "kernel.random.write_wakeup_threshold", "/proc/sys/kernel/random/write_wakeup_threshold", "256", R2.StringRes.kernel_random_write_wakeup_threshold, SeekBar, 32, 512, 32, "" },
		{ "kernel.random.read_wakeup_threshold", "/proc/sys/kernel/random/read_wakeup_threshold", "128", R2.StringRes.kernel_random_read_wakeup_threshold, SeekBar, 32, 512, 32, "" },
		{ "kernel.sched_compat_yield", "/proc/sys/kernel/sched_compat_yield", "1", R2.StringRes.kernel_sched_compat_yield, SeekBar, 0, 1, 1, "" },
		{ "kernel.msgmni", "/proc/sys/kernel/msgmni", "2048", R2.StringRes.kernel_msgmni, SeekBar, 512, 8*1024, 512, "" },
		{ "kernel.msgmax", "/proc/sys/kernel/msgmax", "65536", R2.StringRes.kernel_msgmax, SeekBar, 8*1024, 512*1024, 8*1024, "" },
		{ "kernel.shmmni", "/proc/sys/kernel/shmmni", "4096", R2.StringRes.kernel_shmmni, SeekBar, 1024, 16*1024, 1024, "" },
		{ "kernel.hung_task_timeout_secs", "/proc/sys/kernel/hung_task_timeout_secs", "30", R2.StringRes.kernel_hung_task_timeout_secs, SeekBar, 0, 60, 5, "S" },
		{ "kernel.sched_latency_ns", "/proc/sys/kernel/sched_latency_ns", "18000000", R2.StringRes.kernel_sched_latency_ns, SeekBar, 9000000, 24000000, 1000000, "NS" },
		{ "kernel.sched_min_granularity_ns", "/proc/sys/kernel/sched_min_granularity_ns", "1500000", R2.StringRes.kernel_sched_min_granularity_ns, SeekBar, 1000000, 3000000, 500000, "NS" },
		{ "kernel.sched_wakeup_granularity_ns", "/proc/sys/kernel/sched_wakeup_granularity_ns", "3000000", R2.StringRes.kernel_sched_wakeup_granularity_ns, SeekBar, 1000000, 6000000, 1000000, "NS" },
		{ "kernel.sched_child_runs_first", "/proc/sys/kernel/sched_child_runs_first", "0", R2.StringRes.kernel_sched_child_runs_first, CheckBox, 0, 1, 1, "" },
		{ "fs.nr_open", "/proc/sys/fs/nr_open", "1048576", R2.StringRes.fs_nr_open, SeekBar, 16*1024, 1024*1024, 16*1024, "" },
		{ "fs.inotify.max_queued_events", "/proc/sys/fs/inotify/max_queued_events", "32000", R2.StringRes.fs_inotify_max_queued_events, SeekBar, 8000, 64000, 8000, "" },
		{ "fs.inotify.max_user_instances", "/proc/sys/fs/inotify/max_user_instances", "256", R2.StringRes.fs_inotify_max_user_instances, SeekBar, 64, 1024, 64, "" },
		{ "fs.inotify.max_user_watches", "/proc/sys/fs/inotify/max_user_watches", "10240", R2.StringRes.fs_inotify_max_user_watches, SeekBar, 640, 10240, 640, "" },
		{ "fs.lease-break-time", "/proc/sys/fs/lease-break-time", "10", R2.StringRes.fs_lease_break_time, SeekBar, 5, 60, 5, "" },
		{ "fs.file-max", "/proc/sys/fs/file-max", "524288", R2.StringRes.fs_file_max, SeekBar, 16*1024, 1024*1024, 16*1024, "" }
	};
}
