/*
 * Prepares and loads a kernel module chosen by kernel version. The module needs the address of the
 * perflock_notifier_call kernel symbol, which it gets as a parameter. installPerflock runs these
 * steps in order: kernel version string, module name, symbol address from /proc/kallsyms, download
 * of the module if it is absent, chmod, then a root insmod. Any failed step ends with false.
 * showDisableDialog starts the UI flow. Confirming the dialog runs PerflockDisableListener, which
 * starts PerflockDisableThread to call installPerflock off the UI thread and then posts
 * PerflockDisableResult back through a Handler.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.ScriptRunner;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.CommandRunner;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.util.download.HttpUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Perflock {

    /**
     * This table and PERFLOCK_MODULES are parallel arrays: the version at index i selects the
     * module at the same index, so both must keep the same length and order.
     */
    private final static String[] KERNEL_VERSIONS = {
            "2.6.29",
            "2.6.32.15",
            "2.6.32.17",
            "2.6.32.21",
            "2.6.35.9",
            "2.6.35.10"
    };

    public final static String[] PERFLOCK_MODULES = {
            "perflock_disable29.ko",
            "perflock_disable3215.ko",
            "perflock_disable3217.ko",
            "perflock_disable3221.ko",
            "perflock_disable359.ko",
            "perflock_disable3510.ko"
    };

    public static String getPerflockAddress(Context context) {
        String address = null;
        StringBuilder command = new StringBuilder();
        String bb = BinaryLocator.getBusyboxPath(context);
        // The pipeline finds the symbol line in /proc/kallsyms and keeps its first 8 characters,
        // which is the hex address without a 0x prefix.
        command.append(bb + " grep perflock_notifier_call /proc/kallsyms | ");
        command.append(bb + " cut -c1-8");
        // The command is written to tmp.sh in the app's files directory, and any old copy is
        // deleted first.
        File sh = new File(context.getFilesDir(), "tmp.sh");
        sh.getParentFile().mkdirs();
        if (sh.exists()) {
            sh.delete();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(sh);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(command.toString());
            bw.close();
        } catch (Exception e) {
            // If the script cannot be written, null is returned and no command is run.
            return address;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception ignored) {
                }
            }
        }
        CommandResult cr = ScriptRunner.runCommands(new String[] { "sh " + sh });
        if (cr.isSuccess()) {
            // On success the raw command output is taken as the address; a missing symbol can give
            // empty output, which installPerflock treats as failure.
            address = cr.output;
        }
        return address;
    }

    public static String getModuleForKernel(String sysinfo) {
        String module = null;
        for (int i = 0; i < KERNEL_VERSIONS.length; i++) {
            if (sysinfo.contains(KERNEL_VERSIONS[i])) {
                module = PERFLOCK_MODULES[i];
                break;
            }
        }
        return module;
    }

    public static boolean installPerflock(Context context) {
        boolean success = false;
        // If the kernel version cannot be read, getKernelVersion returns "Unavailable", which
        // matches no entry, so nothing is run and false is returned.
        String sysinfo = CpuUtil.getKernelVersion();
        String module = getModuleForKernel(sysinfo);
        if (module != null) {
            String address = getPerflockAddress(context);
            if (address == null || address.equals("")) {
                return success;
            }
            File perflock = new File(context.getFilesDir(), module);
            // The module is downloaded only when it is not already on disk; an existing file is
            // reused without checking it.
            if (!perflock.exists()) {
                perflock.getParentFile().mkdirs();
                if (!HttpUtils.downloadIfChanged("https://downloads.example/perflock/" + module, perflock.getPath())) {
                    return false;
                }
            }
            CommandRunner.execute("chmod 0755 " + perflock);
            // The bare hex address from kallsyms gets a 0x prefix here and is passed as the module
            // parameter.
            CommandResult cr = RootShell.runCommand("insmod " + perflock +
                    " perflock_notifier_call_addr=0x" + address);
            success = cr.isSuccess();
        }
        return success;
    }

    /* Perflock */
    public static void showDisableDialog(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This key is the one PerflockBootListener writes, so the checkbox opens in its saved
        // state.
        boolean checked = prefs.getBoolean("disalbe_perflock_on_boot", false);

        // The positive button carries the "no" label and only closes the dialog; the negative
        // button carries the "yes" label and starts the disable flow.
        new DialogBuilder(context).setTitle(ResourceIds.menu_disable_perflock)
                                  .setCheckBox(ResourceIds.cb_apply_at_boot, checked, new PerflockBootListener(prefs, context))
                                  .setBodyRes(ResourceIds.dm_disable_perflock)
                                  .setPositiveButton(ResourceIds.db_no, new DismissListener())
                                  .setNegativeButton(ResourceIds.db_yes, new PerflockDisableListener(context))
                                  .show();
    }
}
