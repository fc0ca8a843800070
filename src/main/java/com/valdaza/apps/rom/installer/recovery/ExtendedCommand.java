/*
 * Builds a recovery command script in memory through the chainable ScriptBuilder, one command line
 * per call. run() then writes the script to the app's files directory, copies it as root to
 * /cache/recovery/extendedcommand and reboots into recovery to execute it. Wiping the dalvik cache
 * works differently: a shell script is written to /cache right away and the script only gains a
 * run_program step pointing at it. Commands must be appended before run(), which calls build()
 * itself.
 */
package com.valdaza.apps.rom.installer.recovery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExtendedCommand {
    /**
     * Only the file name is reused for the local copy; the full path is where the root shell
     * places it and where run_program finds it.
     */
    public static final File WIPE_DALVIK_SCRIPTFILE = new File("/cache/dowipedalvikcache.sh");

    private static final File EXTENDED_COMMAND_FILE = new File("/cache/recovery", "extendedcommand");
    private static final String SCRIPT_NAME = "extendedcommand";
    /**
     * Each pair is the include and exclude token for one partition, passed as restore_rom
     * arguments.
     */
    public static final String RESTORE_BOOT = "boot";
    public static final String RESTORE_NOBOOT = "noboot";
    public static final String RESTORE_SYSTEM = "system";
    public static final String RESTORE_NOSYSTEM = "nosystem";
    public static final String RESTORE_DATA = "data";
    public static final String RESTORE_NODATA = "nodata";
    public static final String RESTORE_CACHE = "cache";
    public static final String RESTORE_NOCACHE = "nocache";
    public static final String RESTORE_SDEXT = "sd-ext";
    public static final String RESTORE_NOSDEXT = "nosd-ext";

    public static void createWipeDalvikScript(Context context) {
        File script = new File(context.getFilesDir(), WIPE_DALVIK_SCRIPTFILE.getName());
        FileUtil.writeNewFile(
            script, "for partition in data cache system sd-ext ; do mount /$partition ; rm -rf /$partition/dalvik-cache ; done ; for partition in data system sd-ext ; do umount /$partition ; done");
        // The file is written locally first and then copied into /cache by the root shell.
        Root.executeAsRoot(new String[]{"cat  " + script + " > " + WIPE_DALVIK_SCRIPTFILE});
    }

    public static class ScriptBuilder {
        private Context mContext;
        private StringBuilder mScript;

        public ScriptBuilder(Context context) {
            mContext = context;
            mScript = new StringBuilder();
        }

        public ScriptBuilder ui_print(String message) {
            mScript.append("ui_print(\"" + message + "\");");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder format(String directory) {
            // "dalvik" is not a mount point; it selects the cache-wipe step. Other names get a
            // leading slash, so "system" becomes format("/system").
            if (directory.equals("dalvik")) {
                wipe_dalvik_cache();
            } else {
                if (!directory.startsWith("/")) {
                    directory = "/" + directory;
                }
                mScript.append("format(\"" + directory + "\");");
                mScript.append("\n");
            }
            return this;
        }

        public ScriptBuilder format_cache() {
            mScript.append("format(\"/cache\");");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder format_data() {
            mScript.append("format(\"/data\");");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder wipe_dalvik_cache() {
            // The wipe script is written to /cache as soon as this is called, not when run()
            // executes.
            ExtendedCommand.createWipeDalvikScript(mContext);
            run_program(ExtendedCommand.WIPE_DALVIK_SCRIPTFILE.getPath());
            return this;
        }

        public ScriptBuilder install_zip(String zipFile) {
            zipFile = RomUtils.getInstallPath(zipFile);
            mScript.append("assert(install_zip(\"" + zipFile + "\"));");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder backup_rom(String destinationFolder) {
            destinationFolder = RomUtils.getInstallPath(destinationFolder);
            mScript.append("assert(backup_rom(\"" + destinationFolder + "\"));");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder run_program(String scriptFile) {
            mScript.append("run_program(\"" + scriptFile + "\");");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder restore_rom(String backupDirectory, String boot, String system, String data,
                String cache, String sdext) {
            backupDirectory = RomUtils.getInstallPath(backupDirectory);
            mScript.append("assert(restore_rom(\"" + backupDirectory + "\", ");
            mScript.append("\"" + boot + "\", ");
            mScript.append("\"" + system + "\", ");
            mScript.append("\"" + data + "\", ");
            mScript.append("\"" + cache + "\", ");
            mScript.append("\"" + sdext + "\"));");
            mScript.append("\n");
            return this;
        }

        public ScriptBuilder restore_rom(String backupDirectory,
                                         boolean boot,
                                         boolean system,
                                         boolean data,
                                         boolean cache,
                                         boolean sdext) {
            // For (dir, true, false, true, true, false) the tokens passed are "boot", "nosystem",
            // "data", "cache", "nosd-ext".
            return restore_rom(backupDirectory, boot ? RESTORE_BOOT : RESTORE_NOBOOT, system ? RESTORE_SYSTEM
                                                                    : RESTORE_NOSYSTEM, data ? RESTORE_DATA
                                                                                          : RESTORE_NODATA, cache ? RESTORE_CACHE
                                                                                                                : RESTORE_NOCACHE, sdext ? RESTORE_SDEXT
                                                                                                                                       : RESTORE_NOSDEXT);
        }

        public ScriptBuilder print_header() {
            // If the app's own package lookup fails, the title stays empty. The header and footer
            // are then empty too, because the footer loop runs only while i < pre and pre is
            // negative.
            String title = "";
            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
                title = "# " + pInfo.applicationInfo.loadLabel(pm).toString() + " v. "
                        + pInfo.versionName + " #";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String header = "";
            for (int i = 0; i < title.length(); i++) {
                header += "#";
            }

            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
            String date = format.format(new Date());

            // Footer line as wide as the title, with the date placed near its middle
            int pre = title.length() - date.length();
            int start = pre / 2;
            String foot = "";
            for (int i = 0; i < pre; i++) {
                if (i == 0 || i == pre - 1) {
                    foot += "#";
                } else {
                    foot += " ";
                }
                if (i == start) {
                    foot += date;
                }
            }

            ui_print("");
            ui_print(header);
            ui_print(title);
            ui_print(foot);
            ui_print(header);
            ui_print("");
            return this;
        }

        /**
         * Clears the buffered commands and deletes any script already built locally, so the next
         * build starts empty.
         */
        public void reset() {
            mScript = new StringBuilder();
            File script = new File(mContext.getFilesDir(), SCRIPT_NAME);
            if (script.exists()) {
                script.delete();
            }
        }

        public boolean build() {
            File script = new File(mContext.getFilesDir(), SCRIPT_NAME);
            File dir = mContext.getFilesDir();
            // Creates the files directory in case it is missing before the write.
            dir.mkdirs();
            return FileUtil.writeNewFile(script, mScript.toString());
        }

        public boolean run() {
            File script = new File(mContext.getFilesDir(), SCRIPT_NAME);
            build();
            if (!script.exists()) {
                return false;
            }

            // The copy runs as root because the target lies under /cache/recovery, which mkdir -p
            // creates if missing.
            Shell.CommandResult rs = Root.executeAsRoot(new String[]{"mkdir -p /cache/recovery",
                                                  "cat \"" + script + "\" > \""
                                                      + EXTENDED_COMMAND_FILE + "\""});
            // On failure the local script is kept and no reboot happens.
            if (!rs.success()) {
                return false;
            }
            // Returns the reboot result; the in-memory script is not cleared, so call reset()
            // before reusing the builder.
            script.delete();
            return Rebooter.reboot(Rebooter.RebootOption.Special_Reboot_Recovery);
        }
    }
}
