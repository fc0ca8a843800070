package com.valdaza.apps.rom.installer.recovery;

import android.content.Context;

import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.FileUtil;

import java.io.File;

/**
 * Builds a TeamWin recovery (TWRP) OpenRecoveryScript, copies it to
 * /cache/recovery/openrecoveryscript and reboots into recovery.
 */
public class OpenRecoveryScript {

    private static final String SCRIPT_NAME = "openrecoveryscript";

    public static class ScriptBuilder {
        private final Context mContext;
        private final StringBuilder mScript = new StringBuilder();

        public ScriptBuilder(Context context) {
            mContext = context;
        }

        private ScriptBuilder add(String command) {
            mScript.append(command).append("\n");
            return this;
        }

        /** Backs up system, data, cache and boot into the backup folder name. */
        public ScriptBuilder backup(String name) {
            return add("backup SDCB " + name);
        }

        public ScriptBuilder wipe_data() {
            return add("wipe data");
        }

        public ScriptBuilder wipe_cache() {
            return add("wipe cache");
        }

        public ScriptBuilder wipe_dalvik() {
            return add("wipe dalvik");
        }

        /** Formats one partition (data, cache, dalvik, system, ...). */
        public ScriptBuilder wipe(String partition) {
            return add("wipe " + partition);
        }

        public ScriptBuilder install(String zip) {
            return add("install " + zip);
        }

        /** Restores the partitions chosen (TWRP letters S, D, C, R, B, E). */
        public ScriptBuilder restore(String name, boolean system, boolean data, boolean cache,
                boolean recovery, boolean boot, boolean sdext) {
            String partitions = (system ? "S" : "") + (data ? "D" : "") + (cache ? "C" : "")
                    + (recovery ? "R" : "") + (boot ? "B" : "") + (sdext ? "E" : "");
            return add("restore " + name + " " + partitions);
        }

        /** Writes the script to /cache/recovery as root, then reboots into recovery. */
        public boolean run() {
            File script = new File(mContext.getFilesDir(), SCRIPT_NAME);
            mContext.getFilesDir().mkdirs();
            if (!FileUtil.writeNewFile(script, mScript.toString())) {
                return false;
            }
            Shell.CommandResult rs = Root.executeAsRoot(new String[]{"mkdir -p /cache/recovery",
                    "cat \"" + script + "\" > \"" + OpenRecoveryScriptPaths.openRecoveryScriptFile + "\""});
            if (!rs.success()) {
                return false;
            }
            script.delete();
            return Rebooter.reboot(Rebooter.RebootOption.Special_Reboot_Recovery);
        }
    }
}
