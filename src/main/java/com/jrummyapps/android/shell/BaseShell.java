package com.jrummyapps.android.shell;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides the basic functionality for opening and closing a shell.
 *
 * @see com.jrummyapps.android.shell.Shell.SH
 * @see Shell.SU
 */
public abstract class BaseShell {

    /** The actual shell being used. */
    public final String shell;

    /**
     * Runs a shell with optional environment.
     *
     * @param program     Name of program.
     * @param environment Environment.
     */
    protected static Process runWithEnv(String program, String[] environment) throws IOException {
        // Only the text after the last '/' is compared, so both "su" and "/system/xbin/su" count
        // as su.
        String progname = program.substring(program.lastIndexOf("/") + 1);

        // For su without an explicit environment, preserve the LD_LIBRARY_PATH variable
        if (progname.equals("su") && environment == null) {
            String[] currentEnvArray = {"LD_LIBRARY_PATH=" + System.getenv("LD_LIBRARY_PATH")};
            environment = currentEnvArray;
        }

        if (environment != null) {
            // Merge the environment arguments with the current environment
            Map<String, String> newEnvMap = new HashMap<String, String>();
            // The current environment is copied first, so the given entries override values with
            // the same key.
            newEnvMap.putAll(System.getenv());
            int split;
            for (String entry : environment) {
                // Entries without '=' are dropped. The split happens at the first '=', so "A=b=c"
                // sets A to "b=c".
                if ((split = entry.indexOf("=")) >= 0) {
                    newEnvMap.put(entry.substring(0, split), entry.substring(split + 1));
                }
            }
            // Entry order follows HashMap iteration and is unspecified.
            environment = new String[newEnvMap.size()];
            int j = 0;
            for (Map.Entry<String, String> entry : newEnvMap.entrySet()) {
                environment[j++] = entry.getKey() + '=' + entry.getValue();
            }
        }
        // A null environment makes the child inherit this process's environment.
        return Runtime.getRuntime().exec(program, environment);
    }

    public BaseShell(String shell) {
        this.shell = shell;
    }
}
