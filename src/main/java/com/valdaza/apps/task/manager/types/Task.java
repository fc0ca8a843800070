/*
 * Wraps one running Android process as a task record, built from the activity manager's process,
 * service and task info plus a list of excluded process names. The main constructor derives the
 * package name, the status flags and a single process type. Kernel figures (stat, statm, status,
 * OOM info), package data, label, icon and memory info are fetched lazily: each get method calls
 * the matching load method when its cached field is null, or, for package info, when no lookup has
 * been made yet. getSimpleProcessInfo gathers these into a display summary, and the Parcelable
 * methods write and read the fields in one fixed order.
 */
package com.valdaza.apps.task.manager.types;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Debug.MemoryInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority;
import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.ProcessStatus;
import com.valdaza.apps.task.manager.util.ProcessInfo.ProcessStatus.Status;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatInfo.Stat;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatmInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.StatmInfo.Statm;
import com.valdaza.apps.task.manager.util.ProcessInfo.TaskInfo;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.jrummyapps.appmanager.utils.R;

import java.util.List;

public class Task implements Parcelable {
	public ActivityManager.RunningAppProcessInfo processInfo;
	public ActivityManager.RunningServiceInfo runningServiceInfo;
	public RunningTaskInfo runningTaskInfo;
	public String processName;
	public String packageName;
	public ProcessType processType;
	public boolean isSystemProcess, isActiveApp, isService, isChecked, isExcluded;

	private MemoryInfo memoryInfo;
	private String appName;
	private PackageInfo packageInfo;
	private ProcessInfo.TaskInfo taskInfo;
	private Stat stat;
	private Statm statm;
	private Status status;
	private OomInfo oomInfo;
	private Drawable icon;
	/**
	 * Records that a package lookup has been attempted, so a package that cannot be found
	 * (packageInfo stays null) is not looked up again on every call; loadPackageInfo, loadLabel
	 * and loadIcon all set it.
	 */
	private boolean loadedPackageInfo;
	private AppInfo appInfo;

	/**
	 * Leaves every field empty; CREATOR uses it and then fills the fields straight from the
	 * Parcel.
	 */
	public Task() {
	}

	public Task(ActivityManager.RunningAppProcessInfo processInfo, ActivityManager.RunningServiceInfo runningServiceInfo,
			ActivityManager.RunningTaskInfo runningTaskInfo,
			List<String> excludedProcesses, boolean generateTaskInfo) {
		super();
		this.processInfo = processInfo;
		this.processName = processInfo.processName;
		// The package name is the process name up to the first colon, so "com.example.app:remote"
		// gives "com.example.app", and a name with no colon is used whole.
		this.packageName = processInfo.processName.split(":")[0];
		this.runningServiceInfo = runningServiceInfo;
		this.runningTaskInfo = runningTaskInfo;
		isSystemProcess = TaskUtil.isSystemProcess(processInfo.processName);
		isService = runningServiceInfo != null;
		isActiveApp = runningTaskInfo != null;
		isExcluded = excludedProcesses.contains(processName);
		// The "system" process has no package of that name, so it is mapped to the "android"
		// package for later package, label and icon lookups.
		if (processInfo.processName.equals("system")) packageName = "android";

		// The checks run in priority order and the first match wins, so a system process that also
		// runs a service is typed System_Process, not Service.
		if (isSystemProcess) {
			processType = ProcessType.System_Process;
		} else if (isService){
			processType = ProcessType.Service;
		} else if (isActiveApp) {
			processType = ProcessType.Active_Application;
		} else {
			processType = ProcessType.Inactive_Application;
		}

		// When generateTaskInfo is false, the stat, statm, OOM and status parts stay null until a
		// getter loads them on demand.
		if (generateTaskInfo) {
			loadTaskInfo();
		}
	}

	/**
	 * Fields are assigned, not cloned, so the copy and the original share the same process info,
	 * icon, package info and stat objects.
	 */
	public Task(Task task) {
		this.processInfo = task.processInfo;
		this.packageName = task.packageName;
		this.processName = task.processName;
		this.processType = task.processType;
		this.isSystemProcess = task.isSystemProcess;
		this.isActiveApp = task.isActiveApp;
		this.isService = task.isService;
		this.isChecked = task.isChecked;
		this.isExcluded = task.isExcluded;
		this.memoryInfo = task.memoryInfo;
		this.appName = task.appName;
		this.icon = task.icon;
		this.packageInfo = task.packageInfo;
		this.taskInfo = task.taskInfo;
		this.stat = task.stat;
		this.statm = task.statm;
		this.oomInfo = task.oomInfo;
		this.status = task.status;
		this.loadedPackageInfo = task.loadedPackageInfo;
	}

	public MemoryInfo getMemoryInfo() {
		return memoryInfo;
	}

	public void setMemoryInfo(MemoryInfo memoryInfo) {
		this.memoryInfo = memoryInfo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	/**
	 * Splits the given TaskInfo into its four parts so the individual getters see the same
	 * snapshot and do not load again.
	 */
	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
		this.stat = taskInfo.stat;
		this.statm = taskInfo.statm;
		this.status = taskInfo.status;
		this.oomInfo = taskInfo.oomInfo;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	public void setStatm(Statm statm) {
		this.statm = statm;
	}

	public void setOomInfo(OomInfo oomInfo) {
		this.oomInfo = oomInfo;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	/**
	 * Refreshes all four parts from one TaskInfo read; the single loaders below refresh just one
	 * part, by pid or from the process info.
	 */
	public void loadTaskInfo() {
		taskInfo = ProcessInfo.getTaskInfo(processInfo);
		stat = taskInfo.stat;
		statm = taskInfo.statm;
		oomInfo = taskInfo.oomInfo;
		status = taskInfo.status;
	}

	public void loadStat() {
		stat = StatInfo.getStat(processInfo.pid);
	}

	public void loadStatm() {
		statm = StatmInfo.getStatm(processInfo.pid);
	}

	public void loadOomInfo() {
		oomInfo = OomPriority.getOomInfo(processInfo);
	}

	public void loadStatus() {
		status = ProcessStatus.getStatusInfo(processInfo);
	}

	/**
	 * Lazy getter: the first call loads, and later calls return the cached object until a load
	 * method replaces it.
	 */
	public TaskInfo getTaskInfo() {
		if(taskInfo == null)
			loadTaskInfo();
		return taskInfo;
	}

	public Stat getStat() {
		if(stat == null)
			loadStat();
		return stat;
	}

	public Statm getStatm() {
		if(statm == null)
			loadStatm();
		return statm;
	}

	public OomInfo getOomInfo() {
		if(oomInfo == null)
			loadOomInfo();
		return oomInfo;
	}

	public Status getStatus() {
		if(status == null)
			loadStatus();
		return status;
	}

	/**
	 * Fills a summary for display; the OOM group, OOM value, CPU time and start time are left at
	 * their defaults when that info cannot be loaded, and the memory figures fall back to 0.
	 */
	public SimpleProcessInfo getSimpleProcessInfo(Context context) {
		SimpleProcessInfo info = new SimpleProcessInfo();
		info.processType = this.processType.getName(context);
		info.processName = this.processName;
		if (this.getOomInfo() != null)
			info.oomGroup = this.getOomInfo().oomGroup.getName(context);
		info.importanceLevel = ProcessInfo.getImportanceLevelName(context, this.processInfo.importance);
		info.excluded = this.isExcluded;
		info.pid = this.processInfo.pid;
		if (this.getOomInfo() != null)
			info.oomValue = this.getOomInfo().priority;
		info.importance = this.processInfo.importance;
		if (this.getStat() != null) {
			info.cpuTime = this.getStat().getCpuTimeMs();
			info.timeSinceStarted = this.getStat().getStartTime();
		}
		info.rssMemory = this.getRssMemory();
		info.sharedMemory = this.getResidentSharedMemory();
		info.effectiveMemory = this.getResidentNonSharedMemory();
		return info;
	}

	/**
	 * Queried once for this pid and then cached; the result is kept only when exactly one entry
	 * comes back for the one pid asked, otherwise null is returned and the next call queries
	 * again.
	 */
	public MemoryInfo getMemoryInfo(ActivityManager am) {
		if (memoryInfo == null) {
			MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[] { processInfo.pid });
			if (memoryInfos != null && memoryInfos.length == 1)
				memoryInfo = memoryInfos[0];
		}

		return memoryInfo;
	}

	/**
	 * getTotalPss reports kilobytes, so it is scaled to bytes for formatting: 2048 kB becomes
	 * 2097152 bytes, shown as about 2.0 MB.
	 */
	public long getPssMemory(ActivityManager am) {
		MemoryInfo info = getMemoryInfo(am);
		if (info != null)
			return info.getTotalPss() * 1024;
		return 0;
	}

	/**
	 * Resident size from statm, or 0 when statm cannot be loaded, so callers and formatters always
	 * get a number.
	 */
	public long getRssMemory() {
		Statm statm = getStatm();
		if (statm != null)
			return statm.getResidentMemory();
		return 0;
	}

	public long getResidentSharedMemory() {
		Statm statm = getStatm();
		if (statm != null)
			return statm.getSharedMemory();
		return 0;
	}

	public long getResidentNonSharedMemory() {
		Statm statm = getStatm();
		if (statm != null)
			return statm.getResidentNonSharedMemory();
		return 0;
	}

	public long getUssMemory(ActivityManager am) {
		MemoryInfo info = getMemoryInfo(am);
		if (info != null)
			return info.getTotalPss() * 1024;
		return 0;
	}

	/**
	 * Each of these formatted getters turns the byte count into a short human-readable size for
	 * the current locale.
	 */
	public String getPss(Context context, ActivityManager am) {
		return formatFileSize(context, getPssMemory(am));
	}

	public String getRss(Context context) {
		return formatFileSize(context, getRssMemory());
	}

	public String getUss(Context context, ActivityManager am) {
		return formatFileSize(context, getUssMemory(am));
	}

	public static String formatFileSize(Context context, long size) {
		return Formatter.formatShortFileSize(context, size);
	}

	/**
	 * The flag is set before the query, so a package that is not found still counts as looked up;
	 * on failure packageInfo keeps its earlier value, null on a fresh task.
	 */
	public PackageInfo loadPackageInfo(PackageManager pm, int flags) {
		this.loadedPackageInfo = true;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (NameNotFoundException e) {
		}
		return packageInfo;
	}

	public PackageInfo getPackageInfo(PackageManager pm) {
		return getPackageInfo(pm, 0);
	}

	/**
	 * The flags only matter for the first lookup; once a lookup has been made the cached result is
	 * returned whatever flags are passed.
	 */
	public PackageInfo getPackageInfo(PackageManager pm, int flags) {
		if(!loadedPackageInfo) 
			loadPackageInfo(pm, flags);
		return packageInfo;
	}

	/**
	 * Built once from the package info; if the package is not found, appInfo stays null and is
	 * retried only against the cached lookup result.
	 */
	public AppInfo getAppInfo(PackageManager pm, int flags) {
		if (appInfo == null) {
			PackageInfo packageInfo = getPackageInfo(pm, flags);
			if (packageInfo != null)
				appInfo = new AppInfo(packageInfo);
		}
		return appInfo;
	}

	/**
	 * Takes the application label and appends the process suffix from the last colon, so a label
	 * "Clock" for process "com.example.clock:alarm" becomes "Clock:alarm".
	 */
	public String loadLabel(PackageManager pm) {
		if(!loadedPackageInfo) {
			loadedPackageInfo = true;
			try {
				packageInfo = pm.getPackageInfo(packageName, 0);
			} catch (NameNotFoundException e) {
			}
		}

		if (packageInfo != null) {
			appName = packageInfo.applicationInfo.loadLabel(pm).toString();

			if (processName.contains(":"))
				appName = appName + processName.substring(processName.lastIndexOf(":"));
		} else
			appName = processName;
		return appName;
	}

	public String getAppName(PackageManager pm) {
		if (appName == null)
			loadLabel(pm);
		return appName;
	}

	/**
	 * Tries the shared icon cache first; on a miss it looks up the package once and uses the app
	 * icon, or the default app icon when the package is unknown.
	 */
	public Drawable loadIcon(Context c) {
		Drawable icon = AppIconCache.sAppIconCache.get(c, packageName);
		if (icon != null) {
			this.icon = icon;
			return icon;
		}

		if(!loadedPackageInfo) {
			loadedPackageInfo = true;

			try {
				packageInfo = c.getPackageManager().getPackageInfo(packageName, 0);
			} catch (NameNotFoundException e) {
			}
		}

		if(packageInfo == null) {
			this.icon = c.getResources().getDrawable(R.drawable.sym_def_app_icon);
		} else {
			this.icon = AppIcon.loadAppIcon(c.getResources(), c.getPackageManager(), packageInfo.applicationInfo);
		}
		return this.icon;
	}

	public Drawable getIcon(Context c) {
		if (icon == null)
			loadIcon(c);

		return icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel exactly, since a
		// Parcel is read back by position.
		dest.writeParcelable(processInfo, 0);
		dest.writeString(packageName);
		dest.writeString(processName);
		dest.writeParcelable(processType, 0);
		// Booleans are written as 1 or 0 and read back as true only for 1.
		dest.writeInt(isSystemProcess ? 1 : 0);
		dest.writeInt(isActiveApp ? 1 : 0);
		dest.writeInt(isService ? 1 : 0);
		dest.writeInt(isChecked ? 1 : 0);
		dest.writeInt(isExcluded ? 1 : 0);
		dest.writeParcelable(runningServiceInfo, 0);
		dest.writeParcelable(runningTaskInfo, 0);
		dest.writeParcelable(memoryInfo, 0);
		dest.writeString(appName);
		dest.writeParcelable(packageInfo, 0);
		dest.writeParcelable(taskInfo, 0);
		dest.writeParcelable(stat, 0);
		dest.writeParcelable(statm, 0);
		dest.writeParcelable(status, 0);
		dest.writeParcelable(oomInfo, 0);
	}

	public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
		public Task createFromParcel(Parcel in) {
			Task taskInfo = new Task();
			// One class loader reads every nested Parcelable, including the framework types and
			// the ProcessInfo parts.
			ClassLoader classLoader = TaskInfo.class.getClassLoader();
			taskInfo.processInfo = in.readParcelable(classLoader);
			taskInfo.packageName = in.readString();
			taskInfo.processName = in.readString();
			taskInfo.processType = in.readParcelable(classLoader);
			taskInfo.isSystemProcess = in.readInt() == 1;
			taskInfo.isActiveApp = in.readInt() == 1;
			taskInfo.isService = in.readInt() == 1;
			taskInfo.isChecked = in.readInt() == 1;
			taskInfo.isExcluded = in.readInt() == 1;
			taskInfo.runningServiceInfo = in.readParcelable(classLoader);
			taskInfo.runningTaskInfo = in.readParcelable(classLoader);
			taskInfo.memoryInfo = in.readParcelable(classLoader);
			taskInfo.appName = in.readString();
			taskInfo.packageInfo = in.readParcelable(classLoader);
			taskInfo.taskInfo = in.readParcelable(classLoader);
			taskInfo.stat = in.readParcelable(classLoader);
			taskInfo.statm = in.readParcelable(classLoader);
			taskInfo.status = in.readParcelable(classLoader);
			taskInfo.oomInfo = in.readParcelable(classLoader);
			return taskInfo;
		}

		// Gives a Task array of the requested size with all entries null, as the Parcelable
		// contract expects.
		public Task[] newArray(int size) {
			return new Task[size];
		}
	};

}
