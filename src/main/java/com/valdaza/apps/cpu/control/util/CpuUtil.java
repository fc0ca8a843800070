package com.valdaza.apps.cpu.control.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that read cpufreq, battery and scheduler values from sysfs and procfs. They fall
 * back to a root shell and to fixed defaults when a file cannot be read.
 */
public class CpuUtil {

    private static final String TAG = "CpuUtil";

    static final String BATTERY_LEVEL_FILE = "/sys/class/power_supply/battery/capacity";
    public static final String BATT_TEMP = "/sys/class/power_supply/battery/batt_temp";
    public static final String TEMP = "/sys/class/power_supply/battery/temp";

    public static final String SCALING_AVAILABLE_FREQUENCIES = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies";
    public static final String SCALING_AVAILABLE_GOVERNORS = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors";
    public static final String UV_MV_TABLE = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    public static final String TIME_IN_STATE = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state";
    public static final String SCALING_CUR_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    public static final String SCALING_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq";
    public static final String SCALING_MIN_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq";
    public static final String SCALING_GOVERNOR = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
    /**
     * This is the I/O scheduler of the mmcblk0 block device, not a CPU setting.
     */
    public static final String SCHEDULAR = "/sys/block/mmcblk0/queue/scheduler";


    public static final String SCALING_AVAILABLE_FREQUENCIES1 = "/sys/devices/system/cpu/cpu1/cpufreq/scaling_available_frequencies";
    public static final String SCALING_AVAILABLE_GOVERNORS1 = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors";
    public static final String UV_MV_TABLE1 = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    public static final String SCALING_CUR_FREQ1 = "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq";
    public static final String SCALING_MAX_FREQ1 = "/sys/devices/system/cpu/cpu1/cpufreq/scaling_max_freq";
    public static final String SCALING_MIN_FREQ1 = "/sys/devices/system/cpu/cpu1/cpufreq/scaling_min_freq";
    public static final String SCALING_GOVERNOR1 = "/sys/devices/system/cpu/cpu1/cpufreq/scaling_governor";

    public static final String SCALING_AVAILABLE_FREQUENCIES2 = "/sys/devices/system/cpu/cpu2/cpufreq/scaling_available_frequencies";
    public static final String SCALING_AVAILABLE_GOVERNORS2 = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors";
    public static final String UV_MV_TABLE2 = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    public static final String SCALING_CUR_FREQ2 = "/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq";
    public static final String SCALING_MAX_FREQ2 = "/sys/devices/system/cpu/cpu2/cpufreq/scaling_max_freq";
    public static final String SCALING_MIN_FREQ2 = "/sys/devices/system/cpu/cpu2/cpufreq/scaling_min_freq";
    public static final String SCALING_GOVERNOR2 = "/sys/devices/system/cpu/cpu2/cpufreq/scaling_governor";

    public static final String SCALING_AVAILABLE_FREQUENCIES3 = "/sys/devices/system/cpu/cpu3/cpufreq/scaling_available_frequencies";
    public static final String SCALING_AVAILABLE_GOVERNORS3 = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors";
    public static final String UV_MV_TABLE3 = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    public static final String SCALING_CUR_FREQ3 = "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq";
    public static final String SCALING_MAX_FREQ3 = "/sys/devices/system/cpu/cpu3/cpufreq/scaling_max_freq";
    public static final String SCALING_MIN_FREQ3 = "/sys/devices/system/cpu/cpu3/cpufreq/scaling_min_freq";
    public static final String SCALING_GOVERNOR3 = "/sys/devices/system/cpu/cpu3/cpufreq/scaling_governor";

    /**
     * In this array, index i is the path for core i.
     */
    public static final String[] SCALING_AVAILABLE_FREQUENCIES_FILES = {
            SCALING_AVAILABLE_FREQUENCIES,
            SCALING_AVAILABLE_FREQUENCIES1,
            SCALING_AVAILABLE_FREQUENCIES2,
            SCALING_AVAILABLE_FREQUENCIES3
    };
    public static final String[] SCALING_AVAILABLE_GOVERNORS_FILES = {
            SCALING_AVAILABLE_GOVERNORS,
            SCALING_AVAILABLE_GOVERNORS1,
            SCALING_AVAILABLE_GOVERNORS2,
            SCALING_AVAILABLE_GOVERNORS3
    };
    public static final String[] UV_MV_TABLE_FILEs = {
            UV_MV_TABLE,
            UV_MV_TABLE1,
            UV_MV_TABLE2,
            UV_MV_TABLE3
    };
    public static final String[] SCALING_CUR_FREQ_FILES = {
            SCALING_CUR_FREQ,
            SCALING_CUR_FREQ1,
            SCALING_CUR_FREQ2,
            SCALING_CUR_FREQ3
    };
    public static final String[] SCALING_MAX_FREQ_FILES = {
            SCALING_MAX_FREQ,
            SCALING_MAX_FREQ1,
            SCALING_MAX_FREQ2,
            SCALING_MAX_FREQ3
    };
    public static final String[] SCALING_MIN_FREQ_FILES = {
            SCALING_MIN_FREQ,
            SCALING_MIN_FREQ1,
            SCALING_MIN_FREQ2,
            SCALING_MIN_FREQ3
    };
    public static final String[] SCALING_GOVERNOR_FILES = {
            SCALING_GOVERNOR,
            SCALING_GOVERNOR1,
            SCALING_GOVERNOR2,
            SCALING_GOVERNOR3
    };

    /***
     * Get available scaling frequencies in KHz
     */
    public static String[] getAvailableScalingFrequenciesInKHz() {
        // These four "0" entries are returned only when neither the frequency list nor
        // time_in_state can be read.
        String[] freqs = {"0", "0", "0", "0"};
        String data = readFile(SCALING_AVAILABLE_FREQUENCIES);
        if (data == null || data.trim().equals("")) {
            // Fallback: the first column of each time_in_state line is a frequency in kHz.
            String tis = readFile(TIME_IN_STATE);
            if (tis == null)
                return freqs;
            String[] lines = tis.split("\\r?\\n");
            freqs = new String[lines.length];
            for (int i = 0; i < lines.length; i++)
                freqs[i] = lines[i].split("\\s+")[0];
        } else
            freqs = data.split("[ \n]+");
        return freqs;
    }

    /***
     * Get available scaling frequencies in MHz
     */
    public static String[] getAvailableScalingFrequenciesInMHz() {
        String[] freqs = getAvailableScalingFrequenciesInKHz();
        String[] newFreqs = new String[freqs.length];
        for (int i = 0; i < freqs.length; i++) {
            try {
                // Unparseable entries become "0", so the output keeps one entry per input entry.
                int khz = Integer.parseInt(freqs[i]);
                // Integer division truncates, e.g. 1512000 kHz gives 1512 and 1512999 kHz also
                // gives 1512.
                int mhz = khz / 1000;
                String newFreq = Integer.toString(mhz);
                newFreqs[i] = newFreq;
            } catch (NumberFormatException ex) {
                newFreqs[i] = "0";
            }
        }
        return newFreqs;
    }

    /***
     * Get available scaling frequencies in KHz
     */
    public static int[] getAvailableScalingFreqInKHz() {
        String[] stringFreqs = getAvailableScalingFrequenciesInKHz();
        int[] freqs = new int[stringFreqs.length];
        for (int i = 0; i < freqs.length; i++) {
            try {
                // Empty tokens, such as one produced by a leading space, fail to parse and become
                // 0, which the sort then moves to the front.
                freqs[i] = Integer.parseInt(stringFreqs[i]);
            } catch (NumberFormatException e) {
                freqs[i] = 0;
            }
        }
        // Sorted ascending, so any 0 placeholders come first.
        Arrays.sort(freqs);
        return freqs;
    }

    /***
     * Get available scaling frequencies in MHz
     */
    public static int[] getAvailableScalingFreqInMHz() {
        String[] stringFreqs = getAvailableScalingFrequenciesInKHz();
        int[] freqs = new int[stringFreqs.length];
        for (int i = 0; i < freqs.length; i++) {
            try {
                freqs[i] = Integer.parseInt(stringFreqs[i]) / 1000;
            } catch (NumberFormatException e) {
                freqs[i] = 0;
            }
        }
        Arrays.sort(freqs);
        return freqs;
    }

    /***
     * Get the scaling minimum frequency in KHz
     */
    public static int getScalingMinFrequencyInKHz() {
        try {
            // A null read makes parseInt throw NumberFormatException. Any failure returns -1.
            return Integer.parseInt(CpuUtil.readFile(SCALING_MIN_FREQ));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed parsing " + SCALING_MIN_FREQ, e);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed parsing " + SCALING_MIN_FREQ, e);
        }
        return -1;
    }

    /***
     * Get the scaling minimum frequency in MHz
     */
    public static int getScalingMinFrequencyInMHz() {
        // A -1 failure from the kHz getter divides to 0 here.
        return getScalingMinFrequencyInKHz() / 1000;
    }

    /***
     * Get the scaling maximum frequency in KHz
     */
    public static int getScalingMaxFrequencyInKHz() {
        try {
            return Integer.parseInt(CpuUtil.readFile(SCALING_MAX_FREQ));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed parsing " + SCALING_MAX_FREQ, e);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed parsing " + SCALING_MAX_FREQ, e);
        }
        return -1;
    }

    /***
     * Get the scaling maximum frequency in MHz
     */
    public static int getScalingMaxFrequencyInMHz() {
        return getScalingMaxFrequencyInKHz() / 1000;
    }

    /***
     * Get the current scaling frequency in KHz
     */
    public static int getCurrentScalingFrequencyInKHz() {
        try {
            return Integer.parseInt(CpuUtil.readFile(SCALING_CUR_FREQ));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed parsing " + SCALING_CUR_FREQ, e);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed parsing " + SCALING_CUR_FREQ, e);
        }
        return -1;
    }

    /***
     * Get the current scaling frequency in MHz
     */
    public static int getCurrentScalingFrequencyInMHz() {
        return getCurrentScalingFrequencyInKHz() / 1000;
    }

    /***
     * Get the current scaling frequency in MHz as String
     */
    public static String getCurrentScalingFrequencyStrInMHz() {
        return String.valueOf(getCurrentScalingFrequencyInMHz());
    }

    /***
     * Get the current scaling frequency in KHz as String
     */
    public static String getCurrentScalingFrequencyStrInKHz() {
        return String.valueOf(getCurrentScalingFrequencyInKHz());
    }

    /***
     * @param freqs int[] of frequencies. NOTE: freqs will be sorted from
     *            smallest to largest.
     */
    public static void sortIntArraySmallestToLargest(int[] freqs) {
        // The caller's array is overwritten in place with the sorted values.
        List<Integer> list = new ArrayList<Integer>();
        for (int freq : freqs) {
            list.add(freq);
        }
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer f1, Integer f2) {
                return f1.compareTo(f2);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            freqs[i] = list.get(i);
        }
    }

    /***
     * @param freqs int[] of frequencies. NOTE: freqs will be sorted from
     *            largest to smallest.
     */
    public static void sortIntArrayLargestToSmallest(int[] freqs) {
        // The caller's array is overwritten in place, largest first.
        List<Integer> list = new ArrayList<Integer>();
        for (int freq : freqs) {
            list.add(freq);
        }
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer f1, Integer f2) {
                return f2.compareTo(f1);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            freqs[i] = list.get(i);
        }
    }

    /***
     * Get available scaling governors
     *
     * @return String[] of available scaling governors
     */
    public static String[] getAvailableScalingGovernors() {
        String[] govs = new String[]{"ondemand", "userspace", "performance"};
        String data = readFile(SCALING_AVAILABLE_GOVERNORS);
        if (data == null || data.trim().equals("")) {
            return govs;
        }
        // Splits on any whitespace. Leading whitespace in the file yields an empty first entry.
        return data.split("\\s+");
    }

    /***
     * @return String with current scaling governor
     */
    public static String getCurrentScalingGovernor() {
        // The value is returned untrimmed; only a null read falls back to "ondemand".
        String gov = CpuUtil.readFile(SCALING_GOVERNOR);
        if (gov == null) {
            return "ondemand";
        }
        return gov;
    }

    /***
     * @return int value of current battery level in percentage
     */
    public static int getBatteryLevel(Context c) {
        int level = 0;
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED only returns the last
        // broadcast intent; nothing stays registered.
        Intent batteryIntent = c
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null)
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A level of 0 is treated as "not reported" and falls back to sysfs. If that read or parse
        // fails, 0 is returned.
        if (level == 0) {
            String levelText = readFile(BATTERY_LEVEL_FILE);
            try {
                level = Integer.parseInt(levelText);
            } catch (NumberFormatException nfe) {
            }
        }
        return level;
    }

    /***
     * @return int value of battery temperature
     */
    public static int getBatteryTemperature(Context c) {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius and is returned unscaled here; -1
        // marks "not found".
        int temp = -1;
        Intent batteryIntent = c
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null)
            temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (temp == -1) {
            String[] temp_files = {BATT_TEMP, TEMP};
            // BATT_TEMP is tried before TEMP, and the first parseable value wins.
            for (String file : temp_files) {
                if (new File(file).exists()) {
                    String t = readFile(file);
                    if (t != null && !t.trim().equals("")) {
                        try {
                            temp = Integer.parseInt(t);
                            break;
                        } catch (NumberFormatException nfe) {
                        }
                    }
                }
            }
        }
        return temp;
    }

    /***
     * @return int value of battery temperature in Celcius
     */
    public static int getBatteryTemperatureInCelcius(Context c) {
        int temp = -1;
        Intent batteryIntent = c
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        }
        if (temp == -1) {
            String[] temp_files = {BATT_TEMP, TEMP};
            for (String file : temp_files) {
                if (new File(file).exists()) {
                    String t = readFile(file);
                    if (t != null && !t.trim().equals("")) {
                        try {
                            // Tenths are truncated to whole degrees, e.g. 315 becomes 31.
                            return Integer.parseInt(t) / 10;
                        } catch (NumberFormatException nfe) {
                        }
                    }
                }
            }
        }
        // When every source fails, the -1 sentinel divides to 0 here, not -1.
        return temp / 10;
    }

    /***
     * @return int value of battery temperature converted to Fahrenheit
     */
    public static int getBatteryTemperatureInFahrenheit(Context c) {
        int temp = getBatteryTemperatureInCelcius(c);
        return convertCelciusToFahrenheit(temp);
    }


    /***
     * @return Formatted String value of battery temperature converted to Fahrenheit
     */
    public static String getBatteryTempInFahrenheit(Context c) {
        int temp = getBatteryTemperatureInFahrenheit(c);
        return String.format("%d\u00B0F", temp);
    }

    /***
     * @return Formatted String value of battery temperature in Celcius
     */
    public static String getBatteryTempInCelcius(Context c) {
        int temp = getBatteryTemperatureInCelcius(c);
        return String.format("%d\u00B0C", temp);
    }

    /***
     * @return Formatted String value of battery temperature in both Celcius and Fahrenheit.
     * Fahrenheit is converted from Celcius.
     */
    public static String getBatteryTemp(Context c) {
        int tempC = getBatteryTemperatureInCelcius(c);
        int tempF = convertCelciusToFahrenheit(tempC);
        return String.format("%d\u00B0C / %d\u00B0F", tempC, tempF);
    }

    /***
     * Convert Celcius temperature to Fahrenheit
     *
     * @return int value of Celcius converted to Fahrenheit
     */
    public static int convertCelciusToFahrenheit(int celcius) {
        // The result is truncated, not rounded: 31 °C gives 87.8 and returns 87.
        return (short) (celcius * 1.8 + 32);
    }

    /***
     * Gets the info for the available schedular types
     *
     * @return a SchedularInfo object
     */
    public static SchedularInfo getSchedularInfo() {
        // The defaults are used when the file is missing or empty. Position 1 is the index of
        // "deadline" in the default array.
        String current = "deadline";
        String[] schedulars = new String[]{"noop", "deadline", "cfq"};
        int position = 1;
        String x = CpuUtil.readFile(SCHEDULAR);
        if (x != null && !x.equals("")) {
            schedulars = x.split("\\s+");
            for (int i = 0; i < schedulars.length; i++) {
                // The kernel marks the active I/O scheduler in brackets, as in "noop [deadline]
                // cfq". The brackets are stripped in place, so the list holds plain names and
                // position indexes the active one: here position 1 and current "deadline".
                if (schedulars[i].startsWith("[") && schedulars[i].endsWith("]")) {
                    String s = schedulars[i];
                    current = s.substring(1, s.length() - 1);
                    schedulars[i] = current;
                    position = i;
                }
            }
        }
        return new SchedularInfo(position, current, schedulars);
    }

    public static String[] getSchedulars() {
        String x = CpuUtil.readFile(SCHEDULAR);
        if (x != null && !x.equals("")) {
            // Brackets are removed so the active scheduler appears as a plain name among the
            // others.
            x = x.replace("[", "");
            x = x.replace("]", "");
            return x.split("\\s+");
        }
        return new String[]{"noop", "deadline", "cfq"};
    }

    public static String getCurrentSchedular() {
        String schedular = "deadline";
        String schedulars = CpuUtil.readFile(SCHEDULAR);
        if (schedulars != null && !schedulars.equals("")) {
            String[] fields = schedulars.split("\\s+");
            for (String scheds : fields) {
                if (scheds.startsWith("[") && scheds.endsWith("]")) {
                    // The brackets are stripped, so the bare name, e.g. "deadline", is returned
                    // like the fallback.
                    schedular = scheds.substring(1, scheds.length() - 1);
                    break;
                }
            }
        }
        return schedular;
    }

    /***
     * Slightly improved file reader if root shell is needed
     *
     * @return Contents of the file
     */
    public static String readFile(String path) {
        return readFile(path, true);
    }

    /***
     * Slightly improved file reader. This can need root from shell if
     * necessary
     *
     * @param file path of the file to read
     * @param root if true, use root shell if read fails without it
     * @return Contents of the file
     */
    public static String readFile(String file, boolean root) {
        // The chmod is attempted for any existing unreadable file, whatever the root flag says.
        File f = new File(file);
        // if file is not readable
        if (f.exists() && !f.canRead()) {
            // make the file readable with root
            RootCommands.chmod(file, "0644");
        }
        String data = null;
        // if file exists and is readable
        if (f.exists() && f.canRead()) {
            try {
                // Lines are re-joined with "\n" and no trailing newline, so "\r\n" endings are
                // normalised. An empty file yields "".
                BufferedReader in = new BufferedReader(new FileReader(f), 256);
                String content = "";
                try {
                    String line = in.readLine();
                    while (line != null) {
                        content += line;
                        line = in.readLine();
                        if (line != null)
                            content += "\n";
                    }
                } finally {
                    in.close();
                }
                // An empty result still counts as a failed read below and triggers the root shell
                // fallback.
                data = content;
            } catch (Exception e) {
                Log.e(TAG, "Error reading file: " + file, e);
            }
        }
        // if reading failed try reading with root shell command
        if (root && (data == null || data.equals("")) && f.exists()) {
            // single-quote the path so the shell takes it literally
            Shell.CommandResult result = Shell.RootShell.execute("cat '" + file.replace("'", "'\\''") + "'");
            // If the root read fails, data keeps whatever the first read left, null or "".
            if (result.success()) {
                data = result.stdout;
            }
        }
        return data;
    }

    /**
     * Copies one file to another location
     *
     * @param from source file
     * @param to destination file
     * @return true if the file was copied
     */
    public static boolean copyFile(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop. An existing
                    // destination file is truncated and overwritten.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException ex) {
            // Any IOException, including a missing source, yields false.
            return false;
        }
    }

    /***
     * @param tis time in state in 100ths of a second
     * @return the duration formatted as h:mm:ss
     */
    public static String formatStateDuration(long tis) {
        // all seconds
        long sec = (tis / 100);
        // hours since all seconds / seconds in an hour
        long hours = (long) Math.floor(sec / 3600);
        // minutes in the seconds left after removing all hours
        long mins = (long) Math.floor((sec - (hours * 60 * 60)) / 60);
        // seconds left after all minutes
        long secsLeft = sec % 60;

        // Hours are not padded or wrapped at 24. For example tis 372500 is 3725 s, which gives
        // "1:02:05".
        String text = hours + ":";
        if (mins < 10) {
            text += "0";
        }
        text += mins + ":";
        if (secsLeft < 10) {
            text += "0";
        }
        text += secsLeft;

        return text;
    }

    /**
     * Gets the cpu states for all possible cpus on the system.
     *
     * @param c context for reading shared prefs
     * @return A list of lists. Each list will be the cpu state for one core.
     */
    public static List<List<CpuState>> getAllCpuStates(Context c) {
        List<List<CpuState>> cpusStates = new ArrayList<List<CpuState>>();
        int numCpus = 4;
        for (int i = 0; i < numCpus; i++) {
            // Builds the path for core i by swapping "/cpu0/" for "/cpuN/", so TIME_IN_STATE must
            // keep that exact segment.
            String file = TIME_IN_STATE.replace("/cpu0/", "/cpu" + i + "/");
            if (!new File(file).exists()) {
                // Setting i to numCpus ends the loop at the first missing core, so cores after a
                // gap are never probed.
                i = numCpus;
            } else {
                List<CpuState> cpuState = getCpuStates(c, file);
                // Unreadable cores are dropped rather than added as null, so a list index matches
                // the core number only while nothing is skipped.
                if (cpuState != null)
                    cpusStates.add(cpuState);
            }
        }
        return cpusStates;
    }

    /**
     * Gets the current cpu states. These are in the file under /sys
     * and represent the time the cpu spends for each frequency.
     *
     * @param c context for reading shared prefs
     * @return a List of {@link CpuState} Objects
     */
    public static List<CpuState> getCpuStates(Context c) {
        return getCpuStates(c, TIME_IN_STATE);
    }

    /**
     * Gets the current cpu states. These are in the file under /sys
     * and represent the time the cpu spends for each frequency.
     *
     * @param c context for reading shared prefs
     * @return a List of {@link CpuState} Objects
     */
    public static List<CpuState> getCpuStates(Context c, String file) {
        // Each core's time_in_state row is offset by a stored value keyed like
        // "cpu0_tis_offset_1512" (core name plus MHz). Subtracting it makes durations count from
        // when that offset was saved rather than from boot. Two kHz rows in the same MHz share one
        // key.
        SharedPreferences settings = c.getSharedPreferences(CPUINFO_PREFS, Context.MODE_PRIVATE);

        List<CpuState> mCpuState = new ArrayList<CpuState>();

        // Returns null, not an empty list, when the file is missing or unreadable; callers must
        // tell these apart.
        if (!new File(file).exists())
            return null;
        String data = readFile(file);
        if (data == null) {
            return null;
        }

        String[] lines = data.split("\\r?\\n");
        // total uptime to calculate percentages later
        long total = 0;
        // The core name comes from a substring of the path and defaults to cpu0. It must match the
        // prefix used when the offsets were stored.
        String cpuNum = "cpu0";
        if (file.contains("cpu1"))
            cpuNum = "cpu1";
        else if (file.contains("cpu2"))
            cpuNum = "cpu2";
        else if (file.contains("cpu3"))
            cpuNum = "cpu3";

        for (String line : lines) {
            // split into freq and tis, where tis is amount of time spent at that freq
            String[] fields = line.split("\\s+");
            // Only lines with exactly two whitespace-separated fields count. A line with leading
            // whitespace splits into an extra empty field and is skipped.
            if (fields.length != 2) {
                continue;
            }
            try {
                // parse frequency and tis
                int freq = Integer.parseInt(fields[0]);
                long tis = Long.parseLong(fields[1]);
                // convert freq to MHz as string
                String mhz = Integer.toString((freq / 1000));
                // get the offset
                long offset = settings.getLong(cpuNum + "_tis_offset_" + mhz, 0);
                // subtract offset from raw tis time in state
                tis = tis - offset;
                // create the formatted time (xx:xx:xx)
                String time = CpuUtil.formatStateDuration(tis);
                // add found state to list
                mCpuState.add(new CpuState(mhz, tis, time));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Failed parsing CPU state: '" + line + "'");
            }
        }
        // iterate through states and add to total
        for (CpuState s : mCpuState) {
            total += s.getDuration();
        }
        // iterate through again, but calculate percent of overall total
        for (CpuState s : mCpuState) {
            // Percentages are truncated toward zero, so they need not add up to 100; for example
            // 333 out of 1000 gives 33. The total is taken after the offsets are subtracted.
            int percent = (int) (s.getDuration() * 100.0F / total);
            s.perc = percent + "%";
            s.progress = percent;
        }
        return mCpuState;
    }

    /**
     * Retrieves the kernel and version info
     *
     * @return Kernel and version info
     */
    public static String getFormattedKernelVersion() {
        String procVersionStr;
        try {
            // Only the first line of /proc/version is parsed.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                procVersionStr = reader.readLine();
            } finally {
                reader.close();
            }

            final String PROC_VERSION_REGEX =
                    "\\w+\\s+" + /* ignore: Linux */
                            "\\w+\\s+" + /* ignore: version */
                            "([^\\s]+)\\s+" + /* group 1: 2.6.22-omap1 */
                            "\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" + /* group 2: (xxxxxx@xxxxx.constant) */
                            "\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+" + /* ignore: (gcc ..) */
                            "([^\\s]+)\\s+" + /* group 3: #26 */
                            "(?:PREEMPT\\s+)?(.+)"; /* group 4: date */

            Pattern p = Pattern.compile(PROC_VERSION_REGEX);
            Matcher m = p.matcher(procVersionStr);

            if (!m.matches()) {
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                return "Unavailable";
            } else {
                // Only group 1, the kernel release such as "2.6.22-omap1", is returned, although
                // the pattern captures four groups.
                return (new StringBuilder(m.group(1)).toString());
            }
        } catch (IOException e) {
            // "Unavailable" is returned both for a read failure and for a line the pattern does
            // not match.
            return "Unavailable";
        }
    }

    /**
     * @return A string with the contents of the /proc/cpuinfo file
     */
    public static String getCpuInfo() {
        return readFile("/proc/cpuinfo");
    }

    /**
     * @return A string with the contents of the /proc/meminfo file
     */
    public static String getMemoryInfo() {
        return readFile("/proc/meminfo");
    }

    /**
     * Get a string MD5 hash for a string input
     *
     * @param input string to MD5
     * @return String hash of MD5
     */
    public static String getMd5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across devices.
            byte[] messageDigest = md.digest(input.getBytes());
            // Signum 1 keeps the digest positive. toString(16) drops leading zero nibbles, so the
            // loop left-pads to 32 hex digits; a digest starting with byte 0x0a comes out at 31
            // digits and gets one "0".
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);
            boolean needMoreZeros;
            do {
                needMoreZeros = false;
                if (md5.length() < 32) {
                    md5 = "0" + md5;
                    needMoreZeros = true;
                }
            } while (needMoreZeros);
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null only if the runtime has no MD5 provider.
            return null;
        }
    }

    /**
     * One row of time_in_state: the frequency in MHz, the duration in hundredths of a second after
     * the offset, and that duration formatted as h:mm:ss. perc and progress are filled in by
     * getCpuStates.
     */
    public static class CpuState {
        private String mhz;
        private long duration;
        private String time;

        public String perc;
        public int progress;

        public CpuState() {

        }

        public CpuState(String mhz, long duration, String time) {
            super();
            this.mhz = mhz;
            this.duration = duration;
            this.time = time;
        }

        public String getMhz() {
            return mhz;
        }

        public void setMhz(String mhz) {
            this.mhz = mhz;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * position is the index of schedular within schedulars.
     */
    public static class SchedularInfo {
        public int position;
        public String schedular;
        public String[] schedulars;

        public SchedularInfo() {

        }

        public SchedularInfo(int position, String schedular, String[] schedulars) {
            super();
            this.position = position;
            this.schedular = schedular;
            this.schedulars = schedulars;
        }
    }

    /**
     * Name of the SharedPreferences file that holds the per-core time-in-state offsets.
     */
    public static final String CPUINFO_PREFS = "cpu_info";

}
