/*
 * Reads and persists kernel tunables through shell commands and direct /proc reads. loadSettings
 * walks SysctlDefaults.allSettings, keeps the rows whose path exists, reads each value from the
 * file or falls back to the sysctl command, and returns the list sorted by name. writeSysctl edits
 * /system/etc/sysctl.conf between a read-write and a read-only remount, and applySysctlFile
 * replays a file with sysctl -p.
 */
package com.valdaza.apps.sysctl.conf.settings;

import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SysctlHelper {

	public static String getBusyboxPath(Context context) {
		String busybox = null;
		// Lookup order is a busybox copy in the app's files directory, then the first match on
		// PATH, then the bare name, which leaves the lookup to the shell.
		File file = new File(context.getFilesDir(), "busybox");
		if (file.exists()) {
			busybox = file.getAbsolutePath();
		} else {
			busybox = findInPath("busybox");
			if (busybox == null) {
				busybox = "busybox";
			}
		}
		return busybox;
	}

	public static boolean applySysctlFile(String path) {
		CommandResult result = RootUtils.runCommand(new String[] { "sysctl -p " + shellQuote(path) });
		return result.isSuccess();
	}

	private static String shellQuote(String s) {
		// Wraps the string in single quotes and turns each embedded quote into '\'' (close,
		// escaped quote, reopen), so it's becomes 'it'\''s'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	private static String sedEscape(String s) {
		// The backslash is doubled first so the backslashes added afterwards are not doubled
		// again. The pipe is escaped because it is the delimiter of the s command, & because it
		// stands for the matched text in a replacement, and a newline becomes backslash-newline;
		// a|b becomes a\|b.
		return s.replace("\\", "\\\\").replace("|", "\\|").replace("&", "\\&").replace("\n", "\\\n");
	}


	public static boolean isSysctlAvailable() {
		return findInPath("sysctl") != null;	
	}

	public static boolean writeSysctl(Context context, String name, String value) {
		String busybox = getBusyboxPath(context);
		// A successful grep with non-blank output means sysctl.conf already has a "name = " line,
		// which selects the sed branch below.
		String querySetting = shellQuote(name + " = ");
		CommandResult getResult = RootUtils.runCommand(new String[] { busybox
				+ " grep " + querySetting
				+ " " + "/system/etc/sysctl.conf" });
		// The remount happens before either write, and remountRo runs afterwards whatever the
		// write returned.
		Remounter.remountRw();
		CommandResult result;
		if (getResult.output != null && getResult.isSuccess() && !getResult.output.trim().equals("")) {
			// For vm.swappiness and 60, this runs sed -i 's|vm.swappiness = .*|vm.swappiness =
			// 60|' on the conf file, replacing everything after the name up to the end of the
			// line.
			String query = sedEscape(name) + " = .*";
			String replace = sedEscape(name + " = " + value);
			result = RootUtils.runCommand(new String[] { busybox
					+ " sed -i " + shellQuote("s|" + query
					+ "|" + replace + "|") + " "
					+ "/system/etc/sysctl.conf" });
		} else {
			result = RootUtils.runCommand(new String[] { "echo " + shellQuote(name + " = " + value) + " >> /system/etc/sysctl.conf" });
		}
		Remounter.remountRo();
		return result.isSuccess();
	}

	public static String readSysctl(String setting, String def) {
		CommandResult result = RootUtils.runCommand(new String[] { "sysctl " + shellQuote(setting) });
		String value = def;
		if (result.isSuccess()) {
			try {
				// sysctl prints "name = value"; the text after the first " = " is kept. Null
				// output or a missing separator leaves def in place.
				value = result.output.split(" = ")[1];
			} catch (NullPointerException e) {
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return value;
	}

	public static String findInPath(String file) {
		String path = System.getenv("PATH");
		if (path == null) {
			// When PATH is absent from the environment, the shell is asked for it, and a failure
			// there returns null.
			CommandResult result = Shell.exec("echo ${PATH}");
			if (result.isSuccess() && result.output != null) {
				path = result.output;
			} else {
				return null;
			}
		}
		// The first PATH directory containing the file wins; if none does, the result is null.
		String[] pathArray = path.split(":");
		int len = pathArray.length;
		String filePath = null;
		for (int i = 0; i < len; i++) {
			File check = new File(pathArray[i], file);
			if (check.exists()) {
				filePath = check.getAbsolutePath();
				break;
			}
		}
		return filePath;
	}

	public static String readFileContents(String path) {
		File file = new File(path);
		String data = "";
		// A missing or unreadable file skips this block and comes back as the empty string, which
		// loadSettings treats like null.
		if (file.exists() && file.canRead()) {
			try (BufferedReader reader = new BufferedReader(new FileReader(file), 256)) {
				String line = reader.readLine();
				while (line != null) {
					// Lines are joined with \n and no trailing newline, so an empty file also
					// yields "".
					data += line;
					line = reader.readLine();
					if (line != null) {
						data += "\n";
					}
				}
			} catch (Exception e) {
				Log.e("SysctlHelper", "Error reading file: " + path, e);
				data = null;
			}
		}
		// Reading failed: fall back to cat through the shell
		if (data == null && file.exists()) {
			// If cat fails, data stays null.
			CommandResult result = RootShell.exec("cat " + shellQuote(path));

			if (result.isSuccess()) {
				data = result.output;
			}
		}
		return data;
	}

	public static List<SysctlSetting> loadSettings() {
		List<SysctlSetting> tweaks = new ArrayList<SysctlSetting>();
		for (int i = 0; i < SysctlDefaults.allSettings.length; i++) {
			Object[] setting = SysctlDefaults.allSettings[i];
			String path = (String) setting[1];
			File file = new File(path);
			// Rows whose /proc path is absent are dropped, so the list length depends on the
			// running kernel.
			if (file.exists()) {
				SysctlSetting s = new SysctlSetting();
				String name = (String) setting[0];
				String defValue = (String) setting[2];
				String unit = (String) setting[8];
				WidgetType type = (WidgetType) setting[4];
				int labelResId = (Integer) setting[3];
				int min = (Integer) setting[5];
				int max = (Integer) setting[6];
				int step = (Integer) setting[7];
				String value = readFileContents(path);
				// On a null or empty read, readSysctl is tried, and it returns the row's default
				// if the command fails.
				if (value == null || value.equals("")) {
					value = readSysctl(name, defValue);
				}
				s.setDefaultValue(defValue);
				s.setType(type);
				s.setMax(max);
				s.setUnit(unit);
				s.setStep(step);
				s.setName(name);
				s.setPath(path);
				s.setMin(min);
				s.setLabelResId(labelResId);
				s.setCurrentValue(value);
				s.setDisplayValue(value);
				tweaks.add(s);
			}
		}
		// Sorting by name makes the result independent of the order of allSettings.
		Collections.sort(tweaks, new NameComparator());

		return tweaks;
	}
}
