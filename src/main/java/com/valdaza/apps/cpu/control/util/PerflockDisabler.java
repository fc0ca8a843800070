/*
 * Disables the kernel perflock on supported kernels by loading a matching kernel module as root.
 * The kernel version picks a module name from two parallel arrays. The address of
 * perflock_notifier_call is read from /proc/kallsyms through a temporary script. The module is
 * downloaded into the app's files directory if it is absent, and insmod loads it with that address
 * as a parameter. A dialog asks for confirmation, stores a run-at-boot choice that also updates
 * the boot receiver, and does the work on a background thread while a progress dialog shows.
 */
package com.valdaza.apps.cpu.control.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.NetworkUtil;
import com.jrummyapps.cpucontrol.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class PerflockDisabler {
	/**
	 * Entry i must stay at the same index as its kernel version in PERFLOCK_KERNEL_VERSIONS,
	 * because getPerflockModuleName looks both up by one shared index.
	 */
	public final static String[] PERFLOCK_MODULE_VERSIONS = {
			"perflock_disable29.ko",	// 2.6.29
			"perflock_disable3215.ko",	// 2.6.32.15
			"perflock_disable3217.ko",	// 2.6.32.17
			"perflock_disable3221.ko",	// 2.6.32.21
			"perflock_disable359.ko",	// 2.6.35.9
			"perflock_disable3510.ko"	// 2.6.35.10
	};
	private static final String PERFLOCK_BASE_URL = "https://files.example/romtoolbox/perflock/";

	private static final String[] PERFLOCK_KERNEL_VERSIONS = {
			"2.6.29",
			"2.6.32.15",
			"2.6.32.17",
			"2.6.32.21",
			"2.6.35.9",
			"2.6.35.10"
	};

	public static boolean isDisablePerflockSupported(String kernelVersion) {
		return getPerflockModuleName(kernelVersion) != null;
	}

	/**
	 * Returns null when no listed version occurs in kernelVersion; a null kernelVersion throws a
	 * NullPointerException on contains.
	 */
	public static String getPerflockModuleName(String kernelVersion) {
		String module = null;
		for (int i = 0; i < PERFLOCK_KERNEL_VERSIONS.length; i++) {
			String version = PERFLOCK_KERNEL_VERSIONS[i];
			if (kernelVersion.contains(version)) {
				module = PERFLOCK_MODULE_VERSIONS[i];
				break;
			}
		}
		return module;
	}

	/**
	 * The grep/cut pipeline goes into tmp.sh and runs as root; the result is its stdout, the first
	 * eight characters of the matching kallsyms line, or null if the write or the command fails.
	 */
	public static String perflock_notifier_call(Context context) {
		String perflock_notifier_addr = null;
		String busyboxUtil = RootUtils.getBusyboxUtil(context);
		String perflock_notifier_call = busyboxUtil 
				+ " grep perflock_notifier_call /proc/kallsyms | " + busyboxUtil 
				+ " cut -c1-8";

		File tmpSh = new File(context.getFilesDir(), "tmp.sh");
		tmpSh.getParentFile().mkdirs();		
		if (tmpSh.exists()) tmpSh.delete();

		try {
			FileWriter fw = new FileWriter(tmpSh);
			BufferedWriter out = new BufferedWriter(fw);
			try {
				out.write(perflock_notifier_call);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return perflock_notifier_addr;
		}

		// Stdout is returned unchanged; the caller rejects only null or empty output.
		Shell.CommandResult cr = Root.executeAsRoot(new String[]{"sh " + tmpSh});
		if (cr.success()) perflock_notifier_addr = cr.stdout;

		return perflock_notifier_addr;
	}

	/**
	 * Returns false at the first failed step (unsupported kernel, no symbol address, failed
	 * download); otherwise returns whether insmod succeeded.
	 */
	public static boolean disablePerflock(Context context) {
		String perflockModuleName = getPerflockModuleName(CpuUtil.getFormattedKernelVersion());
		if (perflockModuleName == null) return false;

		String hexaddr = perflock_notifier_call(context);
		if (hexaddr == null || hexaddr.equals("")) return false;

		// A module already in the files directory is reused, so later calls skip the download.
		final File perflockModule = new File(context.getFilesDir(), perflockModuleName);
		// Download perflock module if needed
		if (!perflockModule.exists()) {
			perflockModule.getParentFile().mkdirs();
			if (!NetworkUtil.downloadFromUrl(PERFLOCK_BASE_URL + perflockModuleName, perflockModule.getPath())) {
				return false;
			}
		}
		// Allow root execution of perflock kernel module
		Shell.BourneShell.execute("chmod 0755 " + perflockModule);
		// Run perflock kernel module, and return whether success was achieved or not
		return Shell.RootShell.execute(
				"insmod " + perflockModule + " perflock_notifier_call_addr=0x" + hexaddr).success();
	}

	/**
	 * Read to preset the dialog checkbox and written each time that checkbox changes.
	 */
	public static final String KEY_DISABLE_PERFLOCK_ON_BOOT = "disalbe_perflock_on_boot";

	public static void askDisablePerflock(final Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean perflock_on_boot = prefs.getBoolean(KEY_DISABLE_PERFLOCK_ON_BOOT, false);
		new EasyDialog.Builder(context).setTitle(R.string.menu_disable_perflock)
		.setCheckBox(R.string.cb_apply_at_boot, perflock_on_boot, new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(KEY_DISABLE_PERFLOCK_ON_BOOT, isChecked);
				editor.commit();
				// After the new value is committed, the receiver's enabled state is recomputed
				// from the whole preferences object.
				BootReceiver.setBootReceiverState(
						context, BootReceiver.enableKernelTweaksBootReceiver(prefs));
			}
		}).setMessage(R.string.dm_disable_perflock)
		.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Created on the UI thread, so anything the worker posts runs there, where dialogs
				// and toasts may be used.
				final Handler handler = new Handler();
				final EasyDialog pbarDialog = new EasyDialog.Builder(context)
				.setCanceledOnTouchOutside(false).setCancelable(false)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.prg_disabling_perflock).show();

				new Thread() {
					@Override
					public void run() {
						// Gives the worker thread a Looper, which a Handler needs if one is
						// created on this thread; the loop itself is never started.
						Looper.prepare();
						final boolean disabledPerflock = disablePerflock(context);
						// Closes the progress dialog either way; a toast appears only on failure.
						handler.post(new Runnable() {
							@Override
							public void run() {
								pbarDialog.dismiss();
								if (!disabledPerflock)
									Toast.makeText(context, R.string.tst_perflock_failed, Toast.LENGTH_LONG).show();
							}
						});
					}
				}.start();
			}
		}).show();
	}
}
