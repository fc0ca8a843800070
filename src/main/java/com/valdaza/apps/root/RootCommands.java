package com.valdaza.apps.root;

import android.content.Context;
import android.text.TextUtils;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RootCommands {
	private final static String TAG = "com.valdaza.apps.root.RootCommands";
	
	/**
	 * Change ownership of file.
	 * 
	 * @param file from string path
	 * @param owner to set from string
	 * @return true if successful, false otherwise
	 */
	public static boolean chown(String file, String... owner) {
		if (owner.length == 2) {
			return Root.executeAsRoot("chown " + owner[0] + ":" + owner[1] + " \"" + file + "\"").success();	
		} else {
			return Root.executeAsRoot("chown " + owner[0] + " \"" + file + "\"").success();
		}
	}
	
	/**
	 * Change group of file.
	 * 
	 * @param file from string path
	 * @param group to set from string
	 * @return true if successful, false otherwise
	 */
	public static boolean chgrp(String file, String group) {
		return Root.executeAsRoot("chgrp " + group + " \"" + file + "\"").success();
	}
	
	/**
	 * Change permissions of file.
	 * @param file from string path
	 * @param mode to set from string
	 * @return true if successful, false otherwise
	 */
	public static boolean chmod(String file, String mode) {
		return Root.executeAsRoot("chmod " + mode + " \"" + file + "\"").success();
	}
	
	/**
	 * Change permissions of file.
	 * 
	 * @param file from file object
	 * @param mode to set from string
	 * @return true if successful, false otherwise
	 */
	public static boolean chmod(File file, String mode) {
		return Root.executeAsRoot("chmod " + mode + " \"" + file.getAbsolutePath() + "\"").success();
	}
	
	/**
	 * Copy file/directory from source file to destination file.<br>
	 * Uses `busybox cp`, `toolbox cp`, cat > destination, dd if=source of=destination
	 * 
	 * @param source file
	 * @param destination file
	 * @return true if copy was successful
	 */
	public static boolean cp(File source, File destination) {
		String busybox = RootUtils.findUtility("busybox");
		
		String[] cmds;
		
		if (source.isDirectory()) {
			cmds = new String[] {
					busybox + " cp -R \"" + source + "\" \"" + destination + "\"",
					"toolbox cp -R \"" + source + "\" \"" + destination + "\""};
		} else {
			cmds = new String[] {
					busybox + " cp -f \"" + source + "\" \"" + destination + "\"",
					"cat \"" + source + "\" > \"" + destination + "\"",
					"dd if=\"" + source + "\" of=\"" + destination + "\""};
		}
		
		for (String cmd : cmds) {
			if (Root.executeAsRoot(cmd).success()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copy file/directory from source path to destination path.
	 * 
	 * @param source path
	 * @param dest path
	 * @return true if copy was successful
	 */
	public static boolean cp(String source, String dest) {
		return cp(new File(source), new File(dest));
	}
	
	public static boolean rm(String file) {
		return rm(new File(file));
	}
	
	public static boolean rm(File file) {
		String cmd;
		String busybox = RootUtils.findUtility("busybox");
		if (file.isDirectory()) {
			cmd = busybox + " rm -rf \"" + file + "\"";
		} else {
			// Try file.delete first since it doesn't require root
			if (file.delete()) return true;
			cmd = busybox + " rm -f \"" + file + "\"";
		}
		return Root.executeAsRoot(cmd).success();
	}
	
	public static String pidof(String process) {
		String busybox = RootUtils.findUtility("busybox");
		String cmd = busybox + " pidof " + process;
		return Root.executeAsRoot(cmd).stdout;
	}
	
	public static boolean kill(String process) {
		String busybox = RootUtils.findUtility("busybox");
		String cmd = "killall " + process;
		if (Root.executeAsRoot(cmd).success()) return true;
		
		// Failed, fallback to trying `busybox kill -9` the pid
		String pid = pidof(process);
		if (pid != null) {
			cmd = busybox + " kill -9 " + pid;
			return Root.executeAsRoot(cmd).success();
		}
		return false;
	}
	
	/**
	 * Get Android system property.
	 * 
	 * @param prop name of property
	 * @param def default value, used if prop doesn't exist
	 * @return prop value or def if prop doesn't exist
	 */
	public static String getprop(String prop, String def) {
		String propval = null;
		// Try using SystemProperties
		try {
			@SuppressWarnings("rawtypes")
			Class SystemProperties = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method method = SystemProperties.getMethod("get",
		               new Class[] { String.class });
			propval = (String) method.invoke(null, new Object[] { prop });
		} catch (Exception e) { }
		
		// Try using shell getprop
		if (propval == null) {
			Shell.CommandResult result = Root.execute("getprop " + prop);
			if (result != null) propval = result.stdout;
		}
		
		if (TextUtils.isEmpty(propval)) return def;
		else return propval;
	}
	
	/**
	 * 
	 * @param tarball name of file to create
	 * @param files array of files to archive
	 * @return true if successfully created tarball
	 */
	public static final boolean tar(File tarball, String... files) {
		return tar(RootUtils.getBusyboxUtil(), tarball, files);
	}
	
	public static final boolean tar(Context ctx, File tarball, String... files) {
		return tar(RootUtils.getBusyboxUtil(ctx), tarball, files);
	}
	
	public static final boolean tar(String util, File tarball, String... files) {
		StringBuilder sb = new StringBuilder();
		sb.append(util + " tar -czf \"" + tarball.getAbsolutePath() + "\"");
		for (String file : files) {
			sb.append(" \"" + file + "\"");
		}
		return Root.executeAsRoot(sb.toString()).success();
	}
	
	public static final boolean tar(String util, File tarball, List<File> files) {
		StringBuilder sb = new StringBuilder();
		sb.append(util + " tar -czf \"" + tarball.getAbsolutePath() + "\"");
		for (File file : files) {
			sb.append(" \"" + file + "\"");
		}
		return Root.executeAsRoot(sb.toString()).success();
	}
	
	public static List<File> find(String util, boolean isiname, boolean exist, String path, String...fileNames) {
		List<File> files = new ArrayList<File>();
		String file = isiname ? "-iname" : "-name";
		String cmd = util + " find \"" + path + "\" -type f";
		if (fileNames != null && fileNames.length != 0) {
			cmd += " " + file + " " + fileNames[0];
			for (int i = 1; i < fileNames.length; i++) {
				cmd += " -o " + file + " " + fileNames[i];
			}
		}
		// Get output from find command
		Shell.CommandResult result = Root.executeAsRoot(cmd);
		if (result.success() && result.stdout != null) {
			String[] paths = result.stdout.split("[\r\n]+");
			for (String p : paths) {
				File f = new File(p);
				if (!exist) files.add(f);
				else if (Root.fileExists(f)) files.add(f);
			}
		}
		
		return files;
	}
	
	public static List<File> find(String util, boolean exist, String path, String... fileName){
		return find(util, false, exist, path, fileName);
	}
	
	public static List<File> find(Context context, String path, String... fileName) {
		return find(RootUtils.getBusyboxUtil(context), false, false, path, fileName);
	}
	
	public static List<File> find(String path, String... fileName) {
		return find(RootUtils.getBusyboxUtil(), false, false, path, fileName);
	}
	
	public static boolean mv(File src, File dst) {
		return mv(src.getAbsolutePath(), dst.getAbsolutePath());
	}

	public static boolean mv(String src, String dst) {
		String busybox = RootUtils.findUtility("busybox");
		
		String[] cmds = {
				busybox + " mv \"" + src + "\" \"" + dst + "\"",
				busybox + " mv -f \"" + src + "\" \"" + dst + "\"",
				"toolbox mv \"" + src + "\" \"" + dst + "\""};	
		
		for (String cmd : cmds) {
			if (Root.executeAsRoot(cmd).success()) {
				return true;
			}
		}
		return false;
	}

	public static boolean mkdir(File dir) {
		return mkdir(dir.getAbsolutePath());
	}

	public static boolean mkdir(String dir) {
		// Command to try for creating the directory
		String cmd = "mkdir -p \"" + dir + "\"";
		
		// Try `mkdir` first
		if (Root.executeAsRoot(cmd).success()) return true;

		// Try `busybox mkdir`
		if (Root.executeAsRoot(RootUtils.getBusyboxUtil() + " " + cmd).success()) return true;

		// Try `toolbox mkdir` as last resort
		if (Root.executeAsRoot("toolbox " + cmd).success()) return true;

		return false;
	}
	
	public static boolean symlink(File link, File target) {
		return symlink(link.getAbsolutePath(), target.getAbsolutePath());
	}

	public static boolean symlink(String link, String target) {
		String cmd = "ln -s \"" + link + "\" \"" + target + "\"";
		
		File targetFile = new File(target);
		File parentFile = targetFile.getParentFile();
		
		if (parentFile != null) {
			if (!parentFile.exists()) mkdir(parentFile);
		}
		
		Shell shell = null;
		if (new File(link).canRead() && parentFile != null && parentFile.canWrite()) {
			shell = new Shell.BourneShell();
		} else {
			shell = new Shell.RootShell();
		}
		
		if (shell.run(cmd).success()) {
			return true;
		}

		// Try `busybox ln`
		if (shell.run(RootUtils.getBusyboxUtil() + " " + cmd).success()) return true;
		
		// Try `toolbox ln`
		if (shell.run("toolbox " + cmd).success()) return true;

		return false;
	}
	
	public static String cat(File file) {
		return cat(file.getAbsolutePath());
	}
	
	public static String cat(String file) {
		File f = new File(file);
		if (f.canRead()) return Root.execute("cat \"" + file + "\"").stdout;
		else return Root.executeAsRoot("cat \"" + file + "\"").stdout;
	}
	
	public static String head(File file, int n) {
		return head(file.getAbsolutePath(), n);
	}
	
	public static String head(String file, int n) {
		Shell shell;
		if (new File(file).canRead()) {
			shell = new Shell.BourneShell();
		} else {
			shell = new Shell.RootShell();
		}
		
		return shell.run(RootUtils.getBusyboxUtil() + " head -n " + n + " \"" + file + "\"").stdout;
	}
}
