/*
 * Static tables of kernel tunables, one Object[] row per tunable. Each row is laid out as name,
 * /proc path, default value string, label resource id, WidgetType, minimum, maximum, step and unit
 * string. SysctlHelper.loadSettings reads the columns by those indices with casts, so a row with
 * too few columns or a wrong type can throw ClassCastException or ArrayIndexOutOfBoundsException
 * there. Int literals are autoboxed to Integer inside Object[], which is what the (Integer) casts
 * expect. loadSettings reads only allSettings, which repeats the three group tables row for row as
 * separate literals.
 */
package com.valdaza.apps.sysctl.conf.settings;

import com.valdaza.apps.ResourceIds;

/**
 * Holds only static data; nothing here is computed. Minimum, maximum and step must fit in an int
 * because loadSettings unboxes them. The largest, kernel.shmmax's 1073741824, is 2^30, about half
 * of Integer.MAX_VALUE (2147483647). Defaults are kept as strings because they go to readSysctl
 * and into SysctlSetting as text. Rows whose path does not exist on the device are skipped by
 * loadSettings, so a table entry does not guarantee a loaded setting.
 */
public class SysctlDefaults {

	/**
	 * Twelve vm.* tunables under /proc/sys/vm, with each range running from min to max in step
	 * increments. For example, vm.min_free_kbytes runs from 1024 to 16384 in steps of 1024, giving
	 * (16384 - 1024) / 1024 + 1 = 16 positions, and vm.page-cluster runs from 0 to 8 in steps of
	 * 1, giving 9. The two CheckBox rows, vm.oom_kill_allocating_task and vm.panic_on_oom, use 0
	 * to 1 with step 1, so their only values are 0 and 1. The units here are KB, % or an empty
	 * string.
	 */
	public static final Object[][] vmSettings = new Object[][] {
		// Setting name						Path									Default Value	Label res ID										Type				Min		Max		Step	Extra
		{"vm.min_free_kbytes",				"/proc/sys/vm/min_free_kbytes",			"4096",			ResourceIds.vm_min_free_kbytes,						WidgetType.SeekBar,	 	1024, 	16384, 	1024, 	"KB"},
		{"vm.vfs_cache_pressure",			"/proc/sys/vm/vfs_cache_pressure",		"10",			ResourceIds.vm_vfs_cache_pressure,					WidgetType.SeekBar,	 	10, 	100, 	10, 	"%"},
		{"vm.swappiness",					"/proc/sys/vm/swappiness",				"70",			ResourceIds.vm_swappiness,							WidgetType.SeekBar,	 	10, 	100, 	10, 	"%"},
		{"vm.page-cluster",					"/proc/sys/vm/page-cluster",			"3",			ResourceIds.vm_page_cluster,						WidgetType.SeekBar,	 	0, 		8, 		1, 		""},
		{"vm.dirty_ratio",					"/proc/sys/vm/dirty_ratio",				"80",			ResourceIds.vm_dirty_ratio, 						WidgetType.SeekBar, 	0, 		100, 	5, 		""},
		{"vm.dirty_background_ratio",		"/proc/sys/vm/dirty_background_ratio",	"60",			ResourceIds.vm_dirty_background_ratio, 				WidgetType.SeekBar, 	0, 		100, 	5, 		"%"},
		{"vm.dirty_expire_centisecs",		"/proc/sys/vm/dirty_expire_centisecs",	"250",			ResourceIds.vm_dirty_expire_centisecs,				WidgetType.SeekBar,	 	200, 	3000, 	200, 	""},
		{"vm.dirty_writeback_centisecs",	"/proc/sys/vm/dirty_writeback_centisecs","500",			ResourceIds.vm_dirty_writeback_centisecs,			WidgetType.SeekBar,	 	200, 	3000, 	200, 	""},
		{"vm.oom_kill_allocating_task",		"/proc/sys/vm/oom_kill_allocating_task","0",			ResourceIds.vm_oom_kill_allocating_task,			WidgetType.CheckBox, 	0, 		1, 		1, 		""},
		{"vm.panic_on_oom",					"/proc/sys/vm/panic_on_oom",			"0",			ResourceIds.vm_panic_on_oom,						WidgetType.CheckBox, 	0, 		1, 		1, 		""},
		{"vm.drop_caches",					"/proc/sys/vm/drop_caches",				"3",			ResourceIds.vm_drop_caches,							WidgetType.SeekBar,	 	0, 		3, 		1, 		""},
		{"vm.min_free_order_shift",			"/proc/sys/vm/min_free_order_shift",	"4",			ResourceIds.vm_min_free_order_shift,				WidgetType.SeekBar,	 	1, 		5, 		1, 		""}
	};

	/**
	 * Sixteen kernel.* tunables, two of them under /proc/sys/kernel/random. The large ranges still
	 * divide evenly by their step. kernel.shmmax spans 67108864 to 1073741824 in steps of
	 * 67108864, which is 1 to 16 multiples, and kernel.sched_latency_ns spans 9000000 to 24000000
	 * in steps of 1000000, giving 16 positions. kernel.sched_min_granularity_ns uses step 500000
	 * over 1000000 to 3000000, giving 5 positions. kernel.sched_compat_yield is a SeekBar over 0
	 * to 1, while the other two 0-to-1 rows are CheckBox.
	 */
	public static final Object[][] kernelSettings = new Object[][] {
		// Setting name						Path									Default Value	Label res ID										Type				Min 	Max 	Step	Extra
		{"kernel.panic",					"/proc/sys/kernel/panic",				"10",			ResourceIds.kernel_panic,							WidgetType.SeekBar, 	0, 		30, 	1,		"S"},
		{"kernel.panic_on_oops",			"/proc/sys/kernel/panic_on_oops",		"1",			ResourceIds.kernel_panic_on_oops,					WidgetType.CheckBox, 	0, 		1, 		1,		""},
		{"kernel.shmmax",					"/proc/sys/kernel/shmmax",				"268435456",	ResourceIds.kernel_shmmax, 							WidgetType.SeekBar, 	67108864, 	1073741824, 67108864,"B"},
		{"kernel.shmall",					"/proc/sys/kernel/shmall",				"2097152", 		ResourceIds.kernel_shmall, 							WidgetType.SeekBar, 	262144, 	2097152, 262144, "P"},
		{"kernel.threads-max",				"/proc/sys/kernel/threads-max",			"524288", 		ResourceIds.kernel_threads_max, 					WidgetType.SeekBar, 	16384, 		1048576, 16384, ""},
		{"kernel.random.write_wakeup_threshold", "/proc/sys/kernel/random/write_wakeup_threshold",	"256", ResourceIds.kernel_random_write_wakeup_threshold, WidgetType.SeekBar, 32,	512,	32,		""},
		{"kernel.random.read_wakeup_threshold", "/proc/sys/kernel/random/read_wakeup_threshold",	"128", ResourceIds.kernel_random_read_wakeup_threshold,  WidgetType.SeekBar, 32,	512,	32,		""},
		{"kernel.sched_compat_yield",		"/proc/sys/kernel/sched_compat_yield",	"1",			ResourceIds.kernel_sched_compat_yield,				WidgetType.SeekBar, 	0,		1,		1,		""},
		{"kernel.msgmni",					"/proc/sys/kernel/msgmni",				"2048", 		ResourceIds.kernel_msgmni,							WidgetType.SeekBar, 	512, 	8192, 	512, 	""},
		{"kernel.msgmax",					"/proc/sys/kernel/msgmax",				"65536", 		ResourceIds.kernel_msgmax,							WidgetType.SeekBar, 	8192, 	524288, 8192, 	""},
		{"kernel.shmmni",					"/proc/sys/kernel/shmmni",				"4096", 		ResourceIds.kernel_shmmni,							WidgetType.SeekBar, 	1024, 	16384, 	1024, 	""},
		{"kernel.hung_task_timeout_secs",	"/proc/sys/kernel/hung_task_timeout_secs", "30", 		ResourceIds.kernel_hung_task_timeout_secs,			WidgetType.SeekBar, 	0, 		60, 	5, 		"S"},
		{"kernel.sched_latency_ns",			"/proc/sys/kernel/sched_latency_ns",	"18000000", 	ResourceIds.kernel_sched_latency_ns,				WidgetType.SeekBar, 	9000000, 24000000, 1000000, "NS"},
		{"kernel.sched_min_granularity_ns",	"/proc/sys/kernel/sched_min_granularity_ns", "1500000",	ResourceIds.kernel_sched_min_granularity_ns,		WidgetType.SeekBar, 	1000000, 3000000, 500000,	"NS"},
		{"kernel.sched_wakeup_granularity_ns", "/proc/sys/kernel/sched_wakeup_granularity_ns", "3000000", ResourceIds.kernel_sched_wakeup_granularity_ns,		WidgetType.SeekBar, 	1000000, 6000000, 1000000,	"NS"},
		{"kernel.sched_child_runs_first",	"/proc/sys/kernel/sched_child_runs_first", "0", 		ResourceIds.kernel_sched_child_runs_first,			WidgetType.CheckBox, 	0, 1, 1, ""}
	};

	/**
	 * Six fs.* tunables, several of whose ranges start at one step. fs.inotify.max_user_watches
	 * spans 640 to 10240 in steps of 640, which is 1 to 16 multiples, and fs.nr_open and
	 * fs.file-max both span 16384 to 1048576 in steps of 16384, which is 1 to 64 multiples. These
	 * rows are written again in allSettings, so a change here does not reach loadSettings unless
	 * the matching allSettings row is changed too.
	 */
	public static final Object[][] fsSettings = new Object[][] {
		// Setting name						Path									Default Value	Label res ID										Type				Min		Max		Step	Extra
		{"fs.nr_open",						"/proc/sys/fs/nr_open",					"1048576", 		ResourceIds.fs_nr_open,								WidgetType.SeekBar, 	16384, 1048576, 16384, ""},
		{"fs.inotify.max_queued_events",	"/proc/sys/fs/max_queued_events",		"32000", 		ResourceIds.fs_inotify_max_queued_events,			WidgetType.SeekBar, 	8000,	64000,	8000, 	""},
		{"fs.inotify.max_user_instances",	"/proc/sys/fs/max_user_instances",		"256", 			ResourceIds.fs_inotify_max_user_instances,			WidgetType.SeekBar, 	64,		1024,	64, 	""},
		{"fs.inotify.max_user_watches",		"/proc/sys/fs/max_user_watches",		"10240", 		ResourceIds.fs_inotify_max_user_watches,			WidgetType.SeekBar, 	640,	10240,	640, 	""},
		{"fs.lease-break-time",				"/proc/sys/fs/lease-break-time",		"10", 			ResourceIds.fs_lease_break_time,					WidgetType.SeekBar, 	5,		60, 	5, 		""},
		{"fs.file-max",						"/proc/sys/fs/file-max",				"524288", 		ResourceIds.fs_file_max,							WidgetType.SeekBar, 	16384, 	1048576, 16384,	""}
	};
	
	/**
	 * The only table loadSettings iterates: the vm, kernel and fs rows in that order, 12 + 16 + 6
	 * = 34 rows, written out again rather than built from the three arrays. Its order does not
	 * decide the order of the result, since loadSettings sorts the loaded settings by name,
	 * ignoring case. The name column is passed to readSysctl when a /proc file reads empty. The
	 * inotify rows here point into /proc/sys/fs/inotify/.
	 */
	public static final Object[][] allSettings = new Object[][] {
		// Setting name						Path									Default Value	Label res ID										Type				Min		Max		Step	Extra
		{"vm.min_free_kbytes",				"/proc/sys/vm/min_free_kbytes",			"4096",			ResourceIds.vm_min_free_kbytes,						WidgetType.SeekBar,	 	1024, 	16384, 	1024, 	"KB"},
		{"vm.vfs_cache_pressure",			"/proc/sys/vm/vfs_cache_pressure",		"10",			ResourceIds.vm_vfs_cache_pressure,					WidgetType.SeekBar,	 	10, 	100, 	10, 	"%"},
		{"vm.swappiness",					"/proc/sys/vm/swappiness",				"70",			ResourceIds.vm_swappiness,							WidgetType.SeekBar,	 	10, 	100, 	10, 	"%"},
		{"vm.page-cluster",					"/proc/sys/vm/page-cluster",			"3",			ResourceIds.vm_page_cluster,						WidgetType.SeekBar,	 	0, 		8, 		1, 		""},
		{"vm.dirty_ratio",					"/proc/sys/vm/dirty_ratio",				"80",			ResourceIds.vm_dirty_ratio, 						WidgetType.SeekBar, 	0, 		100, 	5, 		""},
		{"vm.dirty_background_ratio",		"/proc/sys/vm/dirty_background_ratio",	"60",			ResourceIds.vm_dirty_background_ratio, 				WidgetType.SeekBar, 	0, 		100, 	5, 		"%"},
		{"vm.dirty_expire_centisecs",		"/proc/sys/vm/dirty_expire_centisecs",	"250",			ResourceIds.vm_dirty_expire_centisecs,				WidgetType.SeekBar,	 	200, 	3000, 	200, 	""},
		{"vm.dirty_writeback_centisecs",	"/proc/sys/vm/dirty_writeback_centisecs","500",			ResourceIds.vm_dirty_writeback_centisecs,			WidgetType.SeekBar,	 	200, 	3000, 	200, 	""},
		{"vm.oom_kill_allocating_task",		"/proc/sys/vm/oom_kill_allocating_task","0",			ResourceIds.vm_oom_kill_allocating_task,			WidgetType.CheckBox, 	0, 		1, 		1, 		""},
		{"vm.panic_on_oom",					"/proc/sys/vm/panic_on_oom",			"0",			ResourceIds.vm_panic_on_oom,						WidgetType.CheckBox,	0, 		1, 		1, 		""},
		{"vm.drop_caches",					"/proc/sys/vm/drop_caches",				"3",			ResourceIds.vm_drop_caches,							WidgetType.SeekBar,	 	0, 		3, 		1, 		""},
		{"vm.min_free_order_shift",			"/proc/sys/vm/min_free_order_shift",	"4",			ResourceIds.vm_min_free_order_shift,				WidgetType.SeekBar,	 	1, 		5, 		1, 		""},

		// Setting name						Path									Default Value	Label res ID										Type				Min 	Max 	Step	Extra
		{"kernel.panic",					"/proc/sys/kernel/panic",				"10",			ResourceIds.kernel_panic,							WidgetType.SeekBar, 	0, 		30, 	1,		"S"},
		{"kernel.panic_on_oops",			"/proc/sys/kernel/panic_on_oops",		"1",			ResourceIds.kernel_panic_on_oops,					WidgetType.CheckBox, 	0, 		1, 		1,		""},
		{"kernel.shmmax",					"/proc/sys/kernel/shmmax",				"268435456",	ResourceIds.kernel_shmmax, 							WidgetType.SeekBar, 	67108864, 	1073741824, 67108864,"B"},
		{"kernel.shmall",					"/proc/sys/kernel/shmall",				"2097152", 		ResourceIds.kernel_shmall, 							WidgetType.SeekBar, 	262144, 	2097152, 262144, "P"},
		{"kernel.threads-max",				"/proc/sys/kernel/threads-max",			"524288", 		ResourceIds.kernel_threads_max, 					WidgetType.SeekBar, 	16384, 		1048576, 	16384, ""},
		{"kernel.random.write_wakeup_threshold", "/proc/sys/kernel/random/write_wakeup_threshold",	"256", ResourceIds.kernel_random_write_wakeup_threshold, WidgetType.SeekBar, 32,	512,	32,		""},
		{"kernel.random.read_wakeup_threshold", "/proc/sys/kernel/random/read_wakeup_threshold",	"128", ResourceIds.kernel_random_read_wakeup_threshold,  WidgetType.SeekBar, 32,	512,	32,		""},
		{"kernel.sched_compat_yield",		"/proc/sys/kernel/sched_compat_yield",	"1",			ResourceIds.kernel_sched_compat_yield,				WidgetType.SeekBar, 	0,		1,		1,		""},
		{"kernel.msgmni",					"/proc/sys/kernel/msgmni",				"2048", 		ResourceIds.kernel_msgmni,							WidgetType.SeekBar, 	512, 	8192, 	512, 	""},
		{"kernel.msgmax",					"/proc/sys/kernel/msgmax",				"65536", 		ResourceIds.kernel_msgmax,							WidgetType.SeekBar, 	8192, 	524288, 8192, 	""},
		{"kernel.shmmni",					"/proc/sys/kernel/shmmni",				"4096", 		ResourceIds.kernel_shmmni,							WidgetType.SeekBar, 	1024, 	16384, 	1024, 	""},
		{"kernel.hung_task_timeout_secs",	"/proc/sys/kernel/hung_task_timeout_secs", "30", 		ResourceIds.kernel_hung_task_timeout_secs,			WidgetType.SeekBar, 	0, 		60, 	5, 		"S"},
		{"kernel.sched_latency_ns",			"/proc/sys/kernel/sched_latency_ns",	"18000000", 	ResourceIds.kernel_sched_latency_ns,				WidgetType.SeekBar, 	9000000, 24000000, 1000000, "NS"},
		{"kernel.sched_min_granularity_ns",	"/proc/sys/kernel/sched_min_granularity_ns", "1500000",	ResourceIds.kernel_sched_min_granularity_ns,		WidgetType.SeekBar, 	1000000, 3000000, 500000,	"NS"},
		{"kernel.sched_wakeup_granularity_ns", "/proc/sys/kernel/sched_wakeup_granularity_ns", "3000000", ResourceIds.kernel_sched_wakeup_granularity_ns,		WidgetType.SeekBar, 	1000000, 6000000, 1000000,	"NS"},
		{"kernel.sched_child_runs_first",	"/proc/sys/kernel/sched_child_runs_first", 	"0", 		ResourceIds.kernel_sched_child_runs_first,			WidgetType.CheckBox, 	0, 		1, 		1, 		""},

		// Setting name						Path									Default Value	Label res ID										Type				Min		Max		Step	Extra
		{"fs.nr_open",						"/proc/sys/fs/nr_open",					"1048576", 		ResourceIds.fs_nr_open,								WidgetType.SeekBar, 	16384, 1048576, 16384, ""},
		{"fs.inotify.max_queued_events",	"/proc/sys/fs/inotify/max_queued_events",	"32000", 		ResourceIds.fs_inotify_max_queued_events,			WidgetType.SeekBar, 	8000,	64000,	8000,	""},
		{"fs.inotify.max_user_instances",	"/proc/sys/fs/inotify/max_user_instances",	"256", 			ResourceIds.fs_inotify_max_user_instances,			WidgetType.SeekBar, 	64,		1024,	64,		""},
		{"fs.inotify.max_user_watches",		"/proc/sys/fs/inotify/max_user_watches",	"10240", 		ResourceIds.fs_inotify_max_user_watches,			WidgetType.SeekBar, 	640,	10240,	640, 	""},
		{"fs.lease-break-time",				"/proc/sys/fs/lease-break-time",		"10", 			ResourceIds.fs_lease_break_time,					WidgetType.SeekBar, 	5,		60, 	5, 		""},
		{"fs.file-max",						"/proc/sys/fs/file-max",				"524288", 		ResourceIds.fs_file_max,							WidgetType.SeekBar, 	16384, 	1048576, 16384, ""}
	};
}
