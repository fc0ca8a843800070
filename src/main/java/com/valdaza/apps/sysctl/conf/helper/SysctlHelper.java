/*
 * Reads and writes kernel sysctl values, using root shell commands where plain file access is not
 * enough. loadSettings walks SysctlTable.allSettings. For each /proc/sys file that exists it reads
 * the value with readFileContents, falls back to the sysctl command through getSysctlValue, and
 * returns SysctlSetting objects sorted by name. writeSysctl saves one value into
 * /system/etc/sysctl.conf between SystemRemount.begin and end. applySysctlFile loads such a file
 * with sysctl -p. Paths and values put into shell commands are wrapped by shellQuote, and sed
 * patterns also go through the two sed escapers.
 */
package com.valdaza.apps.sysctl.conf.helper;

import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.RootCommand;
import com.valdaza.apps.root.SystemRemount;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.root.b.Shell.CommandResult;
import com.valdaza.apps.sysctl.conf.setting.SysctlSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SysctlHelper {
	

	public enum WidgetType {
		SeekBar, CheckBox, EditText
	}		
	
	/**
	 * Prefers a busybox in the app's files directory, then the first one found on PATH. If neither
	 * exists, the bare name is returned and the shell resolves it at run time.
	 */
	public static String getBusyboxPath(Context context) {
		String busyboxPath = "busybox";
		File f = new File(context.getFilesDir(), "busybox");
	    if (f.exists()) busyboxPath = f.getAbsolutePath();
	    else {
	    	String defPath = SysctlHelper.findInPath("busybox");
	    	if (defPath != null) busyboxPath = defPath;
	    }
	    return busyboxPath;
	}
	
	// Parses the value out of "name = value" as printed by sysctl
	public static String getSysctlValue(String path, String def) {
		CommandResult output;
		String value = def;
		output = RootCommand.run(new String[] {"sysctl " + shellQuote(path)});
		if (output.isSuccess()) {
			// For output "vm.swappiness = 60" the split yields "60". A null stdout or a line
			// without " = " throws, the exception is swallowed, and def is returned.
			try { value = output.stdout.split(" = ")[1]; }
			catch (NullPointerException e) {}
			catch (IndexOutOfBoundsException e) {}
		}
		return value;		
	}
	
	public static boolean isSysctlAvailable() {		
		return findInPath("sysctl") != null;
	}
	
	public static boolean writeSysctl(Context context, String path, String value) {		
		final String busyboxPath = getBusyboxPath(context);
		final String replacement = shellQuote(path + " = ");
		CommandResult out = RootCommand.run(new String[] { busyboxPath + " grep " + replacement + " /system/etc/sysctl.conf" });
		// The system partition is remounted before either write branch runs, and end is called
		// after it.
		SystemRemount.begin();
		// Replace an existing entry in place, otherwise append a new one
		if (out.stdout != null && out.isSuccess() && !out.stdout.trim().equals("")) {
			// For path vm.swappiness the pattern is vm\.swappiness = .*, so the whole old value is
			// replaced. sed uses | as the delimiter here, which is why both escapers escape |.
			final String regex = sedRegexEscape(path) + " = .*";
			final String newpath = sedReplacementEscape(path + " = " + value);
			out = RootCommand.run(new String[] { busyboxPath + " sed -i " + shellQuote("s|" + regex + "|" + newpath + "|") + " /system/etc/sysctl.conf" });			
		} else {
			out = RootCommand.run(new String[] { "echo " + shellQuote(path + " = " + value) + " >> /system/etc/sysctl.conf" });
		}
		SystemRemount.end();
		return out.isSuccess();
	}
	
	public static boolean applySysctlFile(String path) {
		return RootCommand.run(new String[] {"sysctl -p " + shellQuote(path)}).isSuccess();
	}
	
	/**
	 * Wraps the text in single quotes and turns each ' into '\'', so it's becomes 'it'\''s'. A
	 * null becomes 'null' through String.valueOf.
	 */
	private static String shellQuote(String s) {
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}
	
	private static String sedRegexEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			if ("\\|.*[]^$".indexOf(c) >= 0) sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}
	
	private static String sedReplacementEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			// & is escaped because sed would put the matched text in its place.
			if ("\\|&".indexOf(c) >= 0) sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * Uses the process PATH, or asks sh for it when the variable is unset. Returns the absolute
	 * path of the first directory that holds filename, or null.
	 */
	public static String findInPath(String filename) {
	    String pathEnv = System.getenv("PATH");
	    if (pathEnv == null) {
	    	CommandResult result = Shell.ShShell.run("echo ${PATH}");
	    	if (result.isSuccess() && result.stdout != null)
	    		pathEnv = result.stdout;
	    	else return null;
	    }
	    String[] paths = pathEnv.split(":");
	    for (String pathDir : paths) {
	        File file = new File(pathDir, filename);
	        if (file.exists()) return file.getAbsolutePath();
	    }
	    return null;
	}
	
	public static List<SysctlSetting> loadSettings() {
		List<SysctlSetting> sysctlSettings = new ArrayList<SysctlSetting>();		
		for (int i = 0; i < SysctlTable.allSettings.length; ++i) {
			Object[] setting = SysctlTable.allSettings[i];			
			String filePath = (String) setting[1];
			// Rows whose /proc file is absent on this device are left out of the list.
			if (!new File(filePath).exists()) continue;					
			SysctlSetting st = new SysctlSetting();			
			String name = (String) setting[0];
			String def = (String) setting[2];
			String unit = (String) setting[8];
			WidgetType type = (WidgetType) setting[4];
			int resId = (Integer) setting[3];
			int min = (Integer) setting[5];
			int max = (Integer) setting[6];
			int step = (Integer) setting[7];
			
			String value = readFileContents(filePath);
			// Empty or failed reads fall back to the sysctl command, which itself falls back to
			// the table default.
			if (value == null || value.equals("")) 
				value = getSysctlValue(name, def);			
			
			st.setDefaultValue(def);
			st.setType(type);
			st.setMaxValue(max);
			st.setUnit(unit);
			st.setStep(step);
			st.setName(name);
			st.setPath(filePath);
			st.setMinValue(min);
			st.setResId(resId);
			st.setValue(value);
			// value and savedValue start equal, so they differ only after a later setValue.
			st.setSavedValue(value);
			sysctlSettings.add(st);
		}		
		// Sorts by name ignoring case, so fs.* rows come before kernel.* rows, which come before
		// vm.* rows.
		Collections.sort(sysctlSettings, new Comparator() {			
			public int compare(Object o1, Object o2) {
				SysctlSetting oo1 = (SysctlSetting) o1;
				SysctlSetting oo2 = (SysctlSetting) o2;
				return oo1.getName().compareToIgnoreCase(oo2.getName());
			}
		});			
		return sysctlSettings;
	}
		
	/**
	 * Joins lines with \n and adds no trailing newline. Returns "" when the file is missing or not
	 * readable, and null only if reading threw and the root fallback also failed.
	 */
	public static String readFileContents(String path) {
		File f = new File(path);
		String value = "";
		if (f.exists() && f.canRead()) {
			try (BufferedReader br = new BufferedReader(new FileReader(f), 256)) {
				String contents = br.readLine();
				while (contents != null) {
					value += contents;
					contents = br.readLine();
					if (contents != null) value += "\n";
				}
			} catch (Exception e) {
				Log.e("SysctlHelper", "Error reading file: " + path, e);
				value = null;
			}
		}
		// Fall back to reading the file as root
		if (value == null && f.exists()) {			
			CommandResult result = Shell.SuShell.run("cat " + shellQuote(path));
		 	if (result.isSuccess())
		 		value = result.stdout;
		}
		return value;		
	}
}
