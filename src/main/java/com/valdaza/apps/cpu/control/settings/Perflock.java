/*
 * Loads a kernel module picked for the running kernel version, passing it the address of the
 * perflock_notifier_call symbol read from /proc/kallsyms. installPerflockModule chains the steps.
 * It maps CpuUtil.getKernelVersion to a module name, reads the address with a root script,
 * downloads the module into the files directory if it is absent, and then runs insmod under su.
 * showDisablePerflockDialog offers this to the user, stores the apply-at-boot choice and runs the
 * install on a worker thread behind a progress dialog.
 */
package com.valdaza.apps.cpu.control.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.b.CommandResult;
import com.valdaza.apps.root.b.ShShell;
import com.valdaza.apps.root.b.SuShell;
import com.valdaza.apps.util.download.Downloader;
import com.jrummyapps.cpucontrol.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Perflock
{

    /**
     * This array runs parallel to kernelVersions: entry i is used when the kernel version contains
     * version i, so both arrays must keep the same order and length.
     */
    public static final String[] kernelModules = { "perflock_disable29.ko", "perflock_disable3215.ko",
                                                 "perflock_disable3217.ko", "perflock_disable3221.ko",
                                                 "perflock_disable359.ko", "perflock_disable3510.ko"
                                               };

    private static final String[] kernelVersions = { "2.6.29", "2.6.32.15", "2.6.32.17", "2.6.32.21",
                                                    "2.6.35.9", "2.6.35.10" };

    /**
     * Writes a grep-and-cut pipeline to tmp.sh and runs it through RootShell. It returns the first
     * eight characters of the matching kallsyms line, which is the address column, or null if the
     * script cannot be written or the command fails. Each tool is prefixed with the path from
     * BinaryLocator.getBinaryPath.
     */
    public static String getPerflockAddress(Context context)
    {
        String perflockAddress = null;

        StringBuilder command = new StringBuilder();
        String binPath = BinaryLocator.getBinaryPath(context);
        command.append(binPath + " grep perflock_notifier_call /proc/kallsyms | ");
        command.append(binPath + " cut -c1-8");
        File tmpFile = new File(context.getFilesDir(), "tmp.sh");
        tmpFile.getParentFile().mkdirs();
        if (tmpFile.exists()) 
            tmpFile.delete();
        // Write commands to file
        try
        {
            FileWriter scriptWriter = new FileWriter(tmpFile);
            BufferedWriter bufferedWriter = new BufferedWriter(scriptWriter);
            bufferedWriter.write(command.toString());
            bufferedWriter.close();
        }
        catch (Exception e)
        {
            return perflockAddress;
        }

        CommandResult output = RootShell.run(new String[] { "sh " + tmpFile });
        if (output.isSuccess())
            perflockAddress = output.stdout;
        return perflockAddress;
    }

    public static String getModuleForKernel(String kernelVersion)
    {
        String moduleFile = null;
        for (int i = 0; i < kernelVersions.length; i++)
            if (kernelVersion.contains(kernelVersions[i]))
            {
                moduleFile = kernelModules[i];
                break;
            }
        return moduleFile;
    }

    /**
     * Returns false unless a module matches, a non-empty address is found, the module is present
     * or downloads, and insmod succeeds. The address is passed as perflock_notifier_call_addr with
     * a 0x prefix.
     */
    public static boolean installPerflockModule(Context context)
    {
        boolean success = false;
        String moduleName = getModuleForKernel(CpuUtil.getKernelVersion());

        if (moduleName != null)
        {
            String curPerflockAddress = getPerflockAddress(context);
            if ((curPerflockAddress != null) && (!curPerflockAddress.equals("")))
            {
                File localModule = new File(context.getFilesDir(), moduleName);
                // A module already in the files directory is reused, so only a missing file is
                // downloaded. A failed download returns false at once.
                if (!localModule.exists())
                {
                    localModule.getParentFile().mkdirs();
                    if (!Downloader.download("https://downloads.example/romtoolbox/perflock/" + moduleName,
                            localModule.getPath()))
                        return false;
                }
                ShShell.run("chmod 0755 " + localModule);
                String command = "insmod " + localModule + " perflock_notifier_call_addr=0x" + curPerflockAddress;
                CommandResult output = SuShell.run(command);
                success = output.isSuccess();
            }
        }
        return success;
    }

    public static void showDisablePerflockDialog(final Context context)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Boolean disablePerflock = Boolean.valueOf(prefs.getBoolean("disalbe_perflock_on_boot", Boolean.valueOf(false)));
        
        new AppDialog.Builder(context)
            .setTitle(R.string.menu_disable_perflock)
            .setCheckBox(R.string.cb_apply_at_boot, disablePerflock.booleanValue(), new CompoundButton.OnCheckedChangeListener() {
                
                // Saves the checkbox straight away, then enables or disables the boot receiver
                // according to whether any boot task is still set.
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("disalbe_perflock_on_boot", isChecked);
                    editor.commit();
                    BootReceiver.setReceiverEnabled(context, BootReceiver.hasBootTasks(prefs));
                }
            })
            .setMessage(R.string.dm_disable_perflock)
            .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    // The Handler is created inside the Yes click, on the UI thread, so the
                    // worker's result comes back there to close the progress dialog and show the
                    // failure toast.
                    final Handler handler = new Handler();
                    final AppDialog progressDialog = new AppDialog.Builder(context)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setTitle(R.string.please_wait)
                            .setProgressMessage(R.string.prg_disabling_perflock)
                            .show();
                    // The download and root commands run off the UI thread. Looper.prepare gives
                    // this thread a Looper of its own, and the outcome is handed back through
                    // handler.post.
                    new Thread()
                    {
                        public void run()
                        {
                            Looper.prepare();
                            final boolean success = installPerflockModule(context);
                            handler.post(new Runnable() {

                                public void run()
                                {
                                    progressDialog.dismiss();
                                    if (!success)
                                        Toast.makeText(context, R.string.tst_perflock_failed, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }.start();
                }
            })
            .show();
    }
}
