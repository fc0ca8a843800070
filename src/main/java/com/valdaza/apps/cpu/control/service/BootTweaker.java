/*
 * Applies saved kernel settings once at boot on a worker thread, reading flags and preferences
 * from static fields of BootService and writing values into sysfs through root shell commands. The
 * steps run in a fixed order: the system sysctl file, the voltage table, the governor with its
 * tunables, perflock, and then the frequency limits, governor and I/O scheduler. Each step runs
 * only when its BootService flag is set. After all commands are issued, it posts a StopServiceTask
 * to BootService.handler, so the service is stopped on that handler's thread.
 */
package com.valdaza.apps.cpu.control.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.cpu.control.cpuinfo.Perflock;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.sysctl.conf.settings.SysctlHelper;

import java.io.File;

class BootTweaker extends Thread {

	@Override
	public void run() {
		// Attaches a Looper to this worker thread, which Android requires before a Handler can be
		// created on it; the loop itself is never started here.
		Looper.prepare();
		if (BootService.sysctlTweaksAtBoot) {
			Log.i("KernelTweaksBootService", "Applying sysctl tweaks at boot");
			SysctlHelper.applySysctlFile("/system/etc/sysctl.conf");
		}
		if (BootService.voltagesAtBoot) {
			String vddValue = BootService.prefs.getString("voltage_values", null);
			if (vddValue != null) {
				Log.i("KernelTweaksBootService", "Applying voltages at boot");
				String command = "echo " + vddValue;
				// Write the voltage table for each CPU core that exposes one
				for (int i = 0; i < 4; i++) {
					// Swaps the core number into the cpu0 path, so i = 2 gives
					// /sys/devices/system/cpu/cpu2/cpufreq/UV_mV_table.
					String vddControlPath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/", "/cpu" + i + "/");
					// Uses break, not continue, so writing stops at the first core with no table
					// and later cores are skipped.
					if (!new File(vddControlPath).exists()) break;
					Log.i("KernelTweaksBootService", "command:" + command);
					RootUtils.runCommand(new String[]{command + " > " + vddControlPath});
				}
				RootUtils.runCommand(new String[]{command});
			}
		}
		if (BootService.governorTweaksAtBoot) {
			// Governor values come from the separate "cpu_info" preference file, not from
			// BootService.prefs.
			SharedPreferences localSettings = service.self.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);
			String tempValue = localSettings.getString("scaling_governor", null);
			if (tempValue != null) {
				Log.i("KernelTweaksBootService", "Setting the scaling governor to " + tempValue);
				RootUtils.runCommand(new String[]{"echo " + tempValue + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
			}
			// Reads the governor back after the write, so the tunable directory matches what the
			// kernel reports, for example /sys/devices/system/cpu/cpufreq/ondemand.
			String governor = CpuUtil.getCurrentGovernor();
			File[] params = new File("/sys/devices/system/cpu/cpufreq/", governor).listFiles();
			// listFiles returns null when that governor has no tunable directory, and then no
			// tunables are written.
			if (params != null) {
				for (File param : params) {
					// The key is the governor, an underscore and the file name, such as
					// "ondemand_up_threshold"; tunables with no saved value are left alone.
					tempValue = localSettings.getString(governor + "_" + param.getName(), null);
					if (tempValue != null) {
						RootUtils.runCommand(new String[]{"echo " + tempValue + " > " + param});
						Log.i("KernelTweaksBootService", "set " + param + " to " + tempValue);
					}
				}
			}
		}

		if (BootService.perflockDisabledOnBoot) {
			if (Perflock.installPerflock(service.self))
				Log.i("KernelTweaksBootService", "Disabled perflock!");
			else Log.i("KernelTweaksBootService", "Failed to disable perflock");
		}

		if (BootService.cpuBootEnabled) {
			// -1 is the "not saved" marker, so an unset limit is never written.
			int maxFreq = BootService.prefs.getInt("setCPU_max", -1);
			int minFreq = BootService.prefs.getInt("setCPU_min", -1);
			String gov = BootService.prefs.getString("setCPU_gov", null);
			String ioSched = BootService.prefs.getString("io_scheduler", null);
			if (maxFreq != -1) {

				Log.i("KernelTweaksBootService", "Set max freq to " + maxFreq);
				// Stops at the first missing path, so cores listed after it get no limit.
				for (String path : CpuUtil.MAX_FREQ_PATHS) {
					if (!new File(path).exists()) break;
					RootUtils.runCommand(new String[]{"echo " + maxFreq + " > " + path});
				}
			}
			if (minFreq != -1) {
				Log.i("KernelTweaksBootService", "Set min freq to " + minFreq);
				for (String path : CpuUtil.MIN_FREQ_PATHS) {
					if (!new File(path).exists()) break;
					RootUtils.runCommand(new String[]{"echo " + minFreq + " > " + path});
				}
			}
			if (gov != null) {
				Log.i("KernelTweaksBootService", "Set scaling governor to " + gov);
				RootUtils.runCommand(new String[]{"echo " + gov + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
			}
			if (ioSched != null) {
				Log.i("KernelTweaksBootService", "Set I/O schedular to " + ioSched);
				RootUtils.runCommand(new String[]{"echo " + ioSched + " > /sys/block/mmcblk0/queue/scheduler"});
			}
		}
		// Stopping is posted rather than called directly, so stopSelf runs on the handler's thread
		// after every write has been issued.
		BootService.handler.post(new StopServiceTask(this));
	}

	final BootService service;

	BootTweaker(BootService service) {
		this.service = service;
	}

}
