/*
 * Static helpers that read CPU, battery, scheduler and kernel data from sysfs and procfs, then
 * parse and format it for display. Almost every reader goes through readFile, which reads the file
 * directly, runs a root chmod when the file exists but cannot be read, and falls back to a root
 * "cat" when nothing usable came back. The frequency helpers read cpu0's kHz values and divide by
 * 1000 for MHz. getTimeInState turns a time_in_state file into FrequencyState rows, subtracts
 * baselines stored in the "cpu_info" preferences and fills in percentages. The class keeps no
 * mutable state, so each call reads the files again.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuUtil {

    /**
     * Each path table has four entries, one per slot 0 to 3; every method in this class that uses
     * these tables reads only entry 0.
     */
    public static final String[] AVAILABLE_FREQ_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies",
                                                          "/sys/devices/system/cpu/cpu1/cpufreq/scaling_available_frequencies",
                                                          "/sys/devices/system/cpu/cpu2/cpufreq/scaling_available_frequencies",
                                                          "/sys/devices/system/cpu/cpu3/cpufreq/scaling_available_frequencies", };

    public static final String[] AVAILABLE_GOVERNOR_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
                                                              "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
                                                              "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
                                                              "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors", };

    public static final String[] UV_TABLE_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
                                                    "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
                                                    "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
                                                    "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table", };

    /**
     * The kernel reports these frequencies in kHz, which is why the Mhz helpers below divide by
     * 1000.
     */
    public static final String[] CUR_FREQ_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq",
                                                    "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq",
                                                    "/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq",
                                                    "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq", };

    public static final String[] MAX_FREQ_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq",
                                                    "/sys/devices/system/cpu/cpu1/cpufreq/scaling_max_freq",
                                                    "/sys/devices/system/cpu/cpu2/cpufreq/scaling_max_freq",
                                                    "/sys/devices/system/cpu/cpu3/cpufreq/scaling_max_freq", };

    public static final String[] MIN_FREQ_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq",
                                                    "/sys/devices/system/cpu/cpu1/cpufreq/scaling_min_freq",
                                                    "/sys/devices/system/cpu/cpu2/cpufreq/scaling_min_freq",
                                                    "/sys/devices/system/cpu/cpu3/cpufreq/scaling_min_freq", };

    public static final String[] GOVERNOR_PATHS = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor",
                                                    "/sys/devices/system/cpu/cpu1/cpufreq/scaling_governor",
                                                    "/sys/devices/system/cpu/cpu2/cpufreq/scaling_governor",
                                                    "/sys/devices/system/cpu/cpu3/cpufreq/scaling_governor", };

    /**
     * Converts a celsius temperature to Fahrenheit
     * 
     * @param celsius Temp in Celsius
     * @return The Fahrenheit equivalent of {@param celsius}
     */
    public static int celsiusToFahrenheit(int celsius) {
        // Worked example: 37 gives 98.6, and the cast to short truncates toward zero, so the
        // result is 98; -40 gives -40.
        return (short) (celsius * 1.8 + 32);
    }

    /**
     * Gets the current battery level (percentage 0-100) using IntentReceiver or
     * sysfs battery capacity.
     * 
     * @return Battery level or 0 if can't get it.
     */
    public static int getBatteryLevel(Context context) {
        // A level of 0 means unknown, so a broadcast that really reports 0 also falls through to
        // the sysfs read.
        int level = 0;
        if (Build.VERSION.SDK_INT >= 5) {
            // With a null receiver, registerReceiver registers nothing and only returns the last
            // sticky ACTION_BATTERY_CHANGED intent, or null if there is none.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent != null) {
                level = batteryIntent.getIntExtra("level", 0);
            }
        }
        // This fallback runs when the broadcast was unavailable or reported 0.
        if (level == 0) {
            String capacity = readFile("/sys/class/power_supply/battery/capacity");
            try {
                // readFile returns null when the file cannot be read, and Integer.parseInt(null)
                // throws NumberFormatException, so the level stays 0.
                level = Integer.parseInt(capacity);
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    /**
     * Formats a time given in hundredths of a second to h:mm:ss
     */
    public static String formatDuration(long millis) {
        // Convert hundredths of a second to seconds
        millis /= 100;
        // Worked example: 372500 hundredths becomes 3725 s, so h = 1, m = (3725 - 3600) / 60 = 2
        // and s = 5, which gives "1:02:05"; hours are never padded.
        long h = (long) Math.floor(millis / 3600);
        long m = (long) Math.floor((millis - h * 60 * 60) / 60);
        long s = millis % 60;
        String duration = h + ":";
        if (m < 10) {
            duration += "0";
        }
        duration += m + ":";
        if (s < 10) {
            duration += "0";
        }
        duration += s;
        return duration;
    }

    /**
     * Convenience method to read a file.
     * 
     * @param path Filename to read
     */
    public static String readFile(String path) {
        // The one-argument form always allows the root "cat" fallback.
        return readFile(path, true);
    }

    public static String readFile(String path, boolean useRoot) {
        File file = new File(path);
        // The file is made world-readable through root before the plain read, so the normal
        // FileReader path can succeed on protected sysfs nodes.
        if (file.exists() && !file.canRead()) {
            RootCommands.chmod(path, "0644");
        }
        String contents = null;
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file), 256);
                try {
                    String line = reader.readLine();
                    // contents becomes "" only after the reader opens, so an existing empty file
                    // gives "" and an error gives null.
                    contents = "";
                    while (line != null) {
                        // Lines are joined with "\n" and no trailing newline is kept, so "a\nb\n"
                        // is returned as "a\nb".
                        contents += line;
                        line = reader.readLine();
                        if (line != null)
                            contents += "\n";
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                Log.e("CpuUtil", "Error reading file: " + path, e);
                // On a read error the result is reset to null, so the root fallback below gets a
                // chance.
                contents = null;
            }
        }
        // The root fallback runs only when useRoot is set, the file exists and the direct read
        // gave null or "".
        if (useRoot && (contents == null || contents.equals("")) && file.exists()) { // uh
                                                                                     // oh,
                                                                                     // let's
                                                                                     // try
                                                                                     // *SU
                                                                                     // cat*
            CommandResult cr = RootShell.runCommand("cat \"" + path + "\"");
            // A failed root command leaves contents as it was, which is null or "".
            if (cr.isSuccess())
                contents = cr.output;
        }
        return contents;
    }

    /**
     * Reads a time_in_state file and parses the data.
     * 
     * @param fileName Path of the time_in_state file
     * @return Parsed FrequencyState list for each frequency in file
     */
    public static List<FrequencyState> getTimeInState(Context context, String fileName) {
        SharedPreferences cpuInfoSettings = context.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);
        List<FrequencyState> freqStates = new ArrayList<FrequencyState>();
        // A missing or unreadable file returns null; a readable file with no parsable lines
        // returns an empty list.
        if (new File(fileName).exists() == false) {
            return null;
        }
        String statesString = readFile(fileName);
        if (statesString == null) {
            return null;
        }
        String[] states = statesString.split("\\r?\\n");

        // Could be cpu0, cpu1, cpu2, or cpu3
        String cpuNum = "cpu0";
        // The CPU is found by substring in the path; any path without "cpu1", "cpu2" or "cpu3"
        // counts as cpu0.
        if (fileName.contains("cpu1"))
            cpuNum = "cpu1";
        else if (fileName.contains("cpu2"))
            cpuNum = "cpu2";
        else if (fileName.contains("cpu3"))
            cpuNum = "cpu3";

        for (String s : states) {
            // Each line has the frequency and time in 100ths of a second.
            // 1) frequency
            // 2) time
            // Line format: [frequency] [time]
            String line = s;
            String[] tokens = line.split("\\s+");
            // Lines that do not split into exactly two whitespace-separated tokens are skipped
            // without logging.
            if (tokens.length != 2) {
                continue;
            }
            try {
                int frequency = Integer.parseInt(tokens[0]);
                long time = Long.parseLong(tokens[1]);

                // The kHz value becomes an MHz string, e.g. 1200000 gives "1200", which is used
                // both for display and for the preference key.
                String freqStr = Integer.toString(frequency / 1000);

                // The baseline key has the form "cpu1_tis_offset_1200"; with no stored value the
                // offset is 0 and the raw time is kept.
                long offset = cpuInfoSettings.getLong(cpuNum + "_tis_offset_" + freqStr, 0);
                time -= offset;
                String durationText = formatDuration(time);
                freqStates.add(new FrequencyState(freqStr, time, durationText));
            } catch (NumberFormatException e) {
                Log.e("CpuUtil", "Failed parsing CPU state: '" + line + "'");
            }
        }

        // Compute percentages
        long totalTime = 0;
        // Percentages need the total of the offset-adjusted times, so they are computed only after
        // every line has been parsed.
        for (FrequencyState freqState : freqStates) {
            totalTime += freqState.getTime();
        }
        for (FrequencyState freqState : freqStates) {
            // Worked example: times 300 and 100 give 75% and 25%; three equal times give 33% each,
            // since the int cast truncates. If every time is 0, 0/0 is NaN, which casts to 0%.
            float percentage = (100.0f * freqState.getTime()) / totalTime;
            freqState.percentText = (int) percentage + "%";
            freqState.percent = (int) percentage;
        }
        return freqStates;
    }

    /**
     * Copies a file {@param} src to {@param} dst
     * 
     * @param src Source file
     * @param dst Destination file
     * @return True if succeeds, false if fails
     */
    public static boolean copyFile(File src, File dst) {
        boolean returnValue = true;
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst); // Transfer bytes
                                                              // from in to out
                try {
                    // Bytes are copied through a 1024-byte buffer until read reports the end of
                    // the stream.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the output before the input, and both are
                    // closed even when a read or write throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException ex) {
            // Any open, read or write failure makes the method return false rather than throw.
            returnValue = false;
        } catch (IOException e) {
            returnValue = false;
        }
        return returnValue;
    }

    public static String[] getAvailableFrequencies() {
        // These four "0" placeholders are returned only when both the available-frequencies file
        // and the time_in_state fallback are unreadable.
        String[] availableFrequencies = {
                "0", "0", "0", "0"
        };
        String frequenciesString = readFile(AVAILABLE_FREQ_PATHS[0]);
        if (frequenciesString == null || frequenciesString.trim().equals("")) {
            // The fallback takes the first column of each time_in_state line, which is the
            // frequency in kHz.
            frequenciesString = readFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state");
            if (frequenciesString != null) {
                String[] tis = frequenciesString.split("\\r?\\n");
                availableFrequencies = new String[tis.length];
                for (int i = 0; i < tis.length; i++) {
                    String[] line = tis[i].split("\\s+");
                    availableFrequencies[i] = line[0];
                }
            }
        } else {
            // The available-frequencies file lists values separated by spaces or newlines on one
            // line, so it is split on both.
            availableFrequencies = frequenciesString.split("[ \n]+");
        }
        return availableFrequencies;
    }

    public static int getBatteryTemp(Context context) {
        // -1 marks an unknown temperature until a source supplies one.
        int temp = -1;
        if (Build.VERSION.SDK_INT >= 5) {
            Intent battery = context.registerReceiver(null, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                // The broadcast value is divided by 10 before it is returned, e.g. 312 becomes 31.
                temp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            }
        }
        if (temp == -1) {
            final String[] temp_paths = new String[] {
                    "/sys/class/power_supply/battery/batt_temp",
                    "/sys/class/power_supply/battery/temp",
            };
            // The sysfs paths are tried in order, and the first one that parses wins and returns
            // at once.
            for (String p : temp_paths) {
                if (new File(p).exists()) {
                    String out = CpuUtil.readFile(p);
                    if (out == null || out.trim().equals(""))
                        continue;
                    try {
                        return Integer.parseInt(out) / 10;
                    } catch (NumberFormatException ex) {
                    }
                }
            }
        }
        // If no source worked, -1 / 10 is 0 in integer division, so 0 is returned.
        return temp / 10;
    }

    public static String md5Hex(String message) {
        try {
            // Signum 1 makes the digest bytes read as a positive number, so toString(16) never
            // gives a minus sign.
            BigInteger number = new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(message.getBytes()));
            String md5 = number.toString(16);
            // toString(16) drops leading zeros, so a digest that starts with byte 0x0f gives 31
            // hex digits and one "0" is added to reach 32.
            boolean pad = true;
            while (pad) {
                if (md5.length() < 32) {
                    md5 = "0" + md5;
                } else {
                    pad = false;
                }
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns null after printing the stack trace.
            e.printStackTrace();
        }
        return null;
    }

    public static String[] getAvailableFrequenciesMhz() {
        String[] availableFrequencies = getAvailableFrequencies();
        int length = availableFrequencies.length;
        String[] availableFrequenciesMhz = new String[length];
        for (int i = 0; i < length; i++) {
            try {
                // Worked example: "1200000" gives "1200"; any entry that does not parse becomes
                // "0".
                availableFrequenciesMhz[i] = Integer.toString(Integer
                        .parseInt(availableFrequencies[i]) / 1000);
            } catch (NumberFormatException e) {
                availableFrequenciesMhz[i] = "0";
            }
        }
        return availableFrequenciesMhz;
    }

    public static String getTempString(Context context) {
        int tempInt = getBatteryTemp(context);
        int farenheight = celsiusToFahrenheit(tempInt);
        // The Fahrenheit value is derived from the already truncated Celsius integer, so 31 °C is
        // shown as 31°C / 87°F.
        return String.format("%d°C / %d°F", tempInt, farenheight);
    }

    public static int[] getAvailableFrequencyValues() {
        String[] availableFrequencies = getAvailableFrequencies();
        int length = availableFrequencies.length;
        int[] frequencies = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                frequencies[i] = Integer.parseInt(availableFrequencies[i]);
            } catch (NumberFormatException e) {
                frequencies[i] = 0;
            }
        }
        // The values are sorted ascending, so any 0 placeholders or unparsable entries come first.
        Arrays.sort(frequencies);
        return frequencies;
    }

    public static List<List<FrequencyState>> getTimeInStateForAllCpus(Context context) {
        List<List<FrequencyState>> tisList = new ArrayList<List<FrequencyState>>();
        final int max_cpu = 4;
        int i = 0;
        // CPUs 0 to 3 are probed in order, and the loop stops at the first CPU whose time_in_state
        // file is missing.
        while (i < max_cpu) {
            String file = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state"
                    .replace("/cpu0/", "/cpu" + i + "/");
            if (new File(file).exists()) {
                List<FrequencyState> tis = getTimeInState(context, file);
                // Unreadable files are skipped, so a list index may not equal its CPU number.
                if (tis != null)
                    tisList.add(tis);
            } else
                break;
            i++;
        }
        return tisList;
    }

    public static int[] getFrequencyValuesMhz() {
        String[] availableFrequencies = getAvailableFrequencies();
        int length = availableFrequencies.length;
        int[] frequencies = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                // The same placeholder handling and ascending sort as getAvailableFrequencyValues,
                // but the values are in MHz.
                frequencies[i] = Integer.parseInt(availableFrequencies[i]) / 1000;
            } catch (NumberFormatException e) {
                frequencies[i] = 0;
            }
        }
        Arrays.sort(frequencies);
        return frequencies;
    }

    public static int getMinFreq() {
        try {
            // Any parse failure returns -1.
            return Integer.parseInt(readFile(MIN_FREQ_PATHS[0]));
        } catch (NumberFormatException e) {
            Log.e("CpuUtil", "Failed parsing " + MIN_FREQ_PATHS[0], e);
        } catch (NullPointerException e) {
            Log.e("CpuUtil", "Failed parsing " + MIN_FREQ_PATHS[0], e);
        }
        return -1;
    }

    public static int getMinFreqMhz() {
        // A failed read gives -1, and -1 / 1000 is 0 in integer division, so the MHz helpers
        // report 0.
        return getMinFreq() / 1000;
    }

    public static int getMaxFreq() {
        try {
            return Integer.parseInt(readFile(MAX_FREQ_PATHS[0]));
        } catch (NumberFormatException e) {
            Log.e("CpuUtil", "Failed parsing " + MAX_FREQ_PATHS[0], e);
        } catch (NullPointerException e) {
            Log.e("CpuUtil", "Failed parsing " + MAX_FREQ_PATHS[0], e);
        }
        return -1;
    }

    public static int getMaxFreqMhz() {
        return getMaxFreq() / 1000;
    }

    public static int getCurFreq() {
        try {
            return Integer.parseInt(readFile(CUR_FREQ_PATHS[0]));
        } catch (NumberFormatException e) {
            Log.e("CpuUtil", "Failed parsing " + CUR_FREQ_PATHS[0], e);
        } catch (NullPointerException e) {
            Log.e("CpuUtil", "Failed parsing " + CUR_FREQ_PATHS[0], e);
        }
        return -1;
    }

    public static int getCurFreqMhz() {
        return getCurFreq() / 1000;
    }

    public static String getCurFreqString() {
        return String.valueOf(getCurFreqMhz());
    }

    public static String[] getAvailableGovernors() {
        String availableGovernors = readFile(AVAILABLE_GOVERNOR_PATHS[0]);
        // A null or blank file falls back to three common governor names; otherwise the file is
        // split on any whitespace.
        return availableGovernors != null && !availableGovernors.trim().equals("") ? availableGovernors
                .split("\\s+") : new String[] {
                "ondemand", "userspace", "performance"
        };
    }

    public static String getCurrentGovernor() {
        String currentGovernor = readFile(GOVERNOR_PATHS[0]);
        // The value is returned as read and is not trimmed; only a null read falls back to
        // "ondemand".
        return currentGovernor != null ? currentGovernor : "ondemand";
    }

    /**
     * Get IO Scheduler information
     * 
     * @return IoScheduler<br>
     *         {@link IoScheduler#selectedIndex} Index of selected scheduler in
     *         {@link IoScheduler#options}<br>
     *         {@link IoScheduler#current} Currently selected scheduler<br>
     *         {@link IoScheduler#options} Array of available scheduler options
     */
    public static IoScheduler getIoScheduler() {
        // These defaults are used when the scheduler file is unreadable or empty, and they pick
        // "deadline" at index 1.
        int selectedIndex = 1;
        String current = "deadline";
        String[] options = {
                "noop", "deadline", "cfq"
        };
        String schedulerString = readFile("/sys/block/mmcblk0/queue/scheduler");

        if (schedulerString != null && !schedulerString.equals("")) {
            options = schedulerString.split("\\s+");
            for (int i = 0; i < options.length; i++) {
                // The kernel marks the active scheduler in brackets: "noop [deadline] cfq" gives
                // index 1 and current "deadline", and the brackets are stripped from the option.
                // If no entry is bracketed, index 1 and "deadline" stay in place.
                if (options[i].startsWith("[") && options[i].endsWith("]")) {
                    options[i] = options[i].substring(1, options[i].length() - 1);
                    current = options[i];
                    selectedIndex = i;
                }
            }
        }
        return new IoScheduler(selectedIndex, current, options);

    }

    /**
     * Gets kernel version information that can be displayed to the user
     */
    public static String getKernelVersion() {
        // Get kernel version
        BufferedReader reader = null;
        String line;
        String kernelVersion = "Unavailable";
        try {
            // Only the first line of /proc/version is read.
            reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                line = reader.readLine();
            } finally {
                reader.close();
            }

            // The pattern expects two words, the version token, the builder in parentheses, the
            // compiler in parentheses (which may contain one nested pair), a build number, an
            // optional PREEMPT and then the rest of the line.
            Matcher matcher = Pattern
                    .compile(
                            "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)")
                    .matcher(line);
            if (!matcher.matches()) {
                Log.e(
                        "CpuUtil",
                        "Regex did not match on /proc/version: " + line);
            } else if (matcher.groupCount() < 4) {
                Log.e("CpuUtil", "Regex match on /proc/version only returned "
                        + matcher.groupCount() + " groups");
            } else {
                kernelVersion = matcher.group(1);
            }
        } catch (IOException e) {
            Log.e("CpuUtil", "IO Exception when getting kernel version for Device Info screen", e);
        }
        // "Unavailable" is returned when the line does not match or cannot be read.
        return kernelVersion;
    }

    public static String getCpuInfo() {
        return readFile("/proc/cpuinfo");
    }

    public static String getMemInfo() {
        return readFile("/proc/meminfo");
    }

}
