package com.valdaza.apps.root;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.root.exceptions.RootAccessDeniedException;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.root.shell.OpenShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.SimpleCommand;
import com.valdaza.apps.util.main.Log;
import com.valdaza.apps.util.main.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class Root {
	
	public static int DEFAULT_TIMEOUT = 15000;

    // Preferences
    public static final String PREF_IS_ROOTED = "is_rooted";
    public static final String PREF_HAS_BUSYBOX = "has_busybox";
    private Context mContext;

    // Superuser
    public static final String SUPERUSER_PNAME = "com.noshufou.android.su";
    public static final String SUPERSU_PNAME = "eu.chainfire.supersu";
    public static final String SUPERDOUCHE_PNAME = "com.koushikdutta.superuser";
    public static final String TAG = "RootUtils";

    // Cached root state and open shells
    private static boolean sIsRooted;
    public static OpenShell sRootShell, sBourneShell;

    // Packages with app to root access
    public static final String[] PACKAGES_WITH_SU_ACCESS = new String[] {
            "com.valdaza.liberty.toolboxpro",
            "com.valdaza.liberty.toolbox",
            "com.valdaza.app.managerfree",
            "com.valdaza.app.manager",
            "com.valdaza.root.browser",
            "com.koushikdutta.rommanager",
            "com.keramidas.TitaniumBackup"
    };

    public Root(Context context) {
        mContext = context;
    }
    
    /**
     * Check if device is rooted.
     * @return true if su is accessible.
     */
    public boolean isRooted() {
    	return isRooted(mContext);
    }

    /**
     * Check if device is rooted.
     * @param context The application context.
     * @return true if su is accessible.
     */
    public static boolean isRooted(Context context) {
        Prefs prefs = new Prefs(context);
        // Checks are ordered from cheapest to most expensive: static flag, then stored preference,
        // then a live su probe. Only a true result ends the search early. A false result is not
        // kept in the flag, so every later call probes again.
        if (sIsRooted)
            return true;

        if (prefs.getBoolean(PREF_IS_ROOTED, false)) {
            sIsRooted = true;
            return true;
        }

        sIsRooted = checkRootAccess();

        // Store results
        prefs.setBoolean(PREF_IS_ROOTED, sIsRooted);

        return sIsRooted;
    }

    /**
     * Check if busybox is available, caching a positive result.
     * @param context The application context.
     * @return true if busybox can be run.
     */
    public static boolean hasBusybox(Context context) {
        Prefs prefs = new Prefs(context);
        // Only a positive result is remembered. A missing busybox is checked again on every call.
        if (prefs.getBoolean(PREF_HAS_BUSYBOX, false))
            return true;
        if (checkBusybox(context)) {
            prefs.setBoolean(PREF_HAS_BUSYBOX, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a {@code String} path to the SD card on the device.
     * 
     * @return the path as a {@code String}
     */
    public static final String getSdcardPath() {
        // First try the normal path
        String path = System.getenv("EXTERNAL_STORAGE");
        if (path != null)
            return path;

        // Try one of many paths
        File root = new File("/storage/sdcard0");
        if (root.exists())
            return root.toString();
        root = new File("/storage/emulated/legacy");
        if (root.exists())
            return root.toString();

        // Just use the overly simple fall back
        return "/sdcard";
    }

    public PackageInfo getSuperuserApplication(PackageManager pacman) {
        try {
            // Superuser packages are tried in a fixed order and the first one installed wins.
            // Returns null if none is installed.
            return pacman.getPackageInfo(Root.SUPERUSER_PNAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pacman.getPackageInfo(Root.SUPERSU_PNAME, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                try {
                    return pacman.getPackageInfo(Root.SUPERDOUCHE_PNAME, 0);
                } catch (PackageManager.NameNotFoundException exc) {
                    return null;
                }
            }
        }
    }

    /**
     * Close all shells.
     */
    public static void destroy() {
        closeRootShell();
        closeBourneShell();
    }

    /**
     * Executes commands in the shared root shell, falling back to a temporary
     * root shell on failure, and returns a {@code CommandResult}.
     * 
     * @param command An array of {@code String} containing the command and it's
     *            arguments.
     * @return a {@link Shell.CommandResult} containing {@code stdout} and {@code
     *         stderr}.
     */
    public static Shell.CommandResult executeAsRoot(String... command) {
        try {
            SimpleCommand cmds = new SimpleCommand(command);
            // Any failure of the shared shell, including a timeout or denied root, falls back to a
            // one-off shell for this call.
            getRootShell().add(cmds).waitForFinish();
            return new Shell.CommandResult(cmds);
        } catch (Exception e) {
            return Shell.RootShell.execute(command);
        }
    }
    
    /**
     * Executes commands in the shared root shell with the given timeout,
     * falling back to a temporary root shell on failure, and returns a
     * {@code CommandResult}.
     * 
     * @param timeout The command timeout.
     * @param command An array of {@code String} containing the command and it's
     *            arguments.
     * @return a {@link Shell.CommandResult} containing {@code stdout} and {@code
     *         stderr}.
     */
    public static Shell.CommandResult executeAsRoot(int timeout, String... command) {
        try {
            SimpleCommand cmds = new SimpleCommand(timeout, command);
            // The shared shell receives the timeout, but the fallback call is made without it.
            getRootShell().add(cmds).waitForFinish();
            return new Shell.CommandResult(cmds);
        } catch (Exception e) {
            return Shell.RootShell.execute(command);
        }
    }

    /**
     * Execute commands in the shared sh shell, falling back to a temporary
     * shell on failure, and returns a {@code CommandResult}.
     * 
     * @param command An array of {@code String} containing the command and it's
     *            arguments.
     * @return a {@link Shell.CommandResult} containing {@code stdout} and {@code
     *         stderr}.
     */
    public static Shell.CommandResult execute(String... command) {
        try {
            SimpleCommand cmds = new SimpleCommand(command);
            getBourneShell().add(cmds).waitForFinish();
            return new Shell.CommandResult(cmds);
        } catch (Exception e) {
            return Shell.BourneShell.execute(command);
        }
    }
    
    /**
     * Execute commands in the shared sh shell with the given timeout, falling
     * back to a temporary shell on failure, and returns a {@code CommandResult}.
     * 
     * @param timeout The command timeout.
     * @param command An array of {@code String} containing the command and it's
     *            arguments.
     * @return a {@link Shell.CommandResult} containing {@code stdout} and {@code
     *         stderr}.
     */
    public static Shell.CommandResult execute(int timeout, String... command) {
        try {
            SimpleCommand cmds = new SimpleCommand(timeout, command);
            getBourneShell().add(cmds).waitForFinish();
            return new Shell.CommandResult(cmds);
        } catch (Exception e) {
            return Shell.BourneShell.execute(command);
        }
    }
    
    public static SimpleCommand runRootCommands(String... commands) {
    	return runRootCommands(DEFAULT_TIMEOUT, commands);
    }
    
    public static SimpleCommand runRootCommands(int timeout, String... commands) {
    	SimpleCommand cmd = new SimpleCommand(timeout, commands);
        try {
        	// Never throws. The command is returned even if it never ran, so callers must check
        	// its result themselves.
        	getRootShell().add(cmd).waitForFinish();
        } catch (RootAccessDeniedException e) {
        	Log.e(TAG, "Failed running privledged commands", e);
        } catch (IOException e) {
        	Log.e(TAG, "Failed running privledged commands", e);
        } catch (TimeoutException e) {
        	Log.e(TAG, "Failed running privledged commands", e);
        } catch (Exception e) {
        	Log.e(TAG, "Failed running privledged commands", e);
        }
        return cmd;
    }

    /**
     * Open a new shell and return the {@link OpenShell} object.
     * 
     * @return The new shell or a previously open one is already open.
     * @throws RootAccessDeniedException if root access was not granted or root was not found
     * @throws IOException if opening a shell process failed
     */
    public static OpenShell getRootShell() throws RootAccessDeniedException, IOException {
        // Started lazily on first use and reused for every later call until closeRootShell clears
        // it.
        if (sRootShell == null)
            sRootShell = OpenShell.startRootShell();
        return sRootShell;
    }

    public static void closeRootShell() {
        if (sRootShell != null) {
            try {
                sRootShell.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even when close fails, so the next getRootShell starts a new process.
            sRootShell = null;
        }
    }
    
    public static SimpleCommand runCommands(String... commands) {
    	return runCommands(DEFAULT_TIMEOUT, commands);
    }
    
    public static SimpleCommand runCommands(int timeout, String... commands) {
    	SimpleCommand cmd = new SimpleCommand(timeout, commands);
        try {
        	getBourneShell().add(cmd).waitForFinish();
        } catch (RootAccessDeniedException e) {
        	Log.e(TAG, "Failed running commands", e);
        } catch (IOException e) {
        	Log.e(TAG, "Failed running commands", e);
        } catch (TimeoutException e) {
        	Log.e(TAG, "Failed running commands", e);
        } catch (Exception e) {
        	Log.e(TAG, "Failed running commands", e);
        }
        return cmd;
    }

    /**
     * Open a new shell and return the {@link OpenShell} object.
     * 
     * @return The new shell or a previously open one is already open.
     * @throws RootAccessDeniedException if root access was not granted or root was not found
     * @throws IOException if opening a shell process failed
     */
    public static OpenShell getBourneShell() throws RootAccessDeniedException, IOException {
        if (sBourneShell == null) {
            sBourneShell = OpenShell.startShell();
        }
        return sBourneShell;
    }

    public static void closeBourneShell() {
        if (sBourneShell != null) {
            try {
                sBourneShell.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sBourneShell = null;
        }
    }

    /**
     * Check if busybox can be run.
     * 
     * @return true if running busybox succeeded.
     */
    public static boolean checkBusybox(Context context) {
        return Shell.BourneShell.execute("busybox").success();
    }
    
    /**
     * Get list of available busybox applets.
     */
    public static List<String> getBusyboxApplets(String path) {
		List<String> applets = new ArrayList<String>();
		Shell shell = new Shell.BourneShell();

		Shell.CommandResult result = shell.run(path + " --list");
		// "--list" prints one applet per line. If it fails, the applets are parsed from the plain
		// usage output instead.
		if (result.success() && result.stdout != null) {
			applets.addAll(Arrays.asList(result.stdout.split("[\r\n]+")));
		} else {
			result = shell.run(path);
			if (result.success() && result.stdout != null) {
				String[] lines = result.stdout.split("[\r\n]+");
				// Applets are listed after the line ending in "functions:"
				boolean start = false;
				for (String line : lines) {
					if (start) {
						String[] words = line.split("\\s+");
						for (String word : words) {
							// Drops commas and blanks from the usage text. For example, "cat, cp,"
							// yields "cat" and "cp". If both runs fail, the returned list is
							// empty.
							word = word.replace(",", "");
							if (!word.trim().equals(""))
								applets.add(word);
						}
					} else if (line.trim().endsWith("functions:")) {
						start = true;
					}
				}
			}
		}
		return applets;
	}

	/**
	 * Get the version of busybox.
	 */
	public static String getBusyboxVersion() {
		return getBusyboxVersion("busybox");
	}

	public static String getBusyboxVersion(String busybox) {
		Shell.CommandResult result = Shell.BourneShell.execute(busybox);
		if (result.success() && result.stdout != null) {
			try {
				String[] lines = result.stdout.split("[\r\n]+");
				String[] words = lines[0].split("\\s+");
				// Takes the second whitespace-separated word of the first output line. If the
				// output has fewer words, the caught exception leads to a null return.
				return words[1];
			} catch (IndexOutOfBoundsException e) {}
		}
		return null;
	}

    /**
     * Check if root access can be granted.
     * 
     * @return true if root access was granted.
     */
    public static boolean checkRootAccess() {
        // The second probe runs only if the first one reports no su.
        return OpenShell.canSu() || Shell.canSu(true);
    }

    /**
     * Get the output of <code>su -v</code>, for superuser information.
     * @return The output of <code>su -v</code>
     */
    public static String getSuVersion() {
    	return Shell.BourneShell.execute("su -v").stdout;
    }

    /**
     * Check if the file exists, falling back to listing it with ls.
     * 
     * @param file The file to check.
     * @return true if the file exists.
     */
    public static boolean fileExists(File file) {
        if (file.exists()) {
            return true;
        }

        try {
            // Counts as existing only when listing the path returns exactly one entry. Any error
            // is treated as absent.
            return new LS().path(file.getAbsolutePath()).listSingle(true).list().size() == 1;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static boolean copy(File src, File dest) {
    	Remounter.Mount mount = Remounter.getMountFromFile(dest);
		// Remounts only when the target's mount is known and not already "rw". The same flag
		// controls the later remount to "ro", so a mount that was already writable is left alone.
		boolean doRemount = mount != null && !mount.getCurrentMount().equals("rw");
		if (doRemount)
			Remounter.remount(mount, "rw");

		String busybox = RootUtils.findUtility("busybox");
		boolean copyCommand = executeAsRoot(busybox + " cp -f " + shellQuote(src) + " " + shellQuote(dest)).success();
		// Because of the short-circuit, the cat redirect runs only when cp failed. The method
		// returns true if either command succeeded.
		boolean catCommand = copyCommand || executeAsRoot(busybox + " cat " + shellQuote(src) + " > " + shellQuote(dest)).success();

		// Runs whether or not the copy succeeded. The mount is always set to "ro" afterwards,
		// whatever mode it had before the copy.
		if (doRemount)
			Remounter.remount(mount, "ro");

		return catCommand;
	}

    /**
     * Quote a path as a single shell word so that it is not interpreted by the shell.
     */
    private static String shellQuote(Object path) {
        // Wraps the path in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen). For example, a'b becomes 'a'\''b', which the shell reads back as the
        // single word a'b.
        return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
    }

}
