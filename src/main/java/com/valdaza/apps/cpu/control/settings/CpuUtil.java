/*
 * Reads CPU frequency, governor, I/O scheduler, battery and kernel details from sysfs and /proc,
 * and turns the raw text into numbers, MHz strings and small holder objects. Nearly every reader
 * goes through readFile. It tries a plain read, may loosen file permissions through RootUtil, and
 * falls back to a su cat when the result is null or empty. Time-in-state parsing subtracts
 * per-frequency offsets kept in the cpu_info preferences, so the times shown count from a saved
 * baseline. Apart from the constant path tables the class keeps no fields, and all methods are
 * static.
 */
package com.valdaza.apps.cpu.control.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.valdaza.apps.root.RootUtil;
import com.valdaza.apps.root.b.CommandResult;
import com.valdaza.apps.root.b.SuShell;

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

public class CpuUtil
{

    /**
     * Holds one row of a time_in_state table: the frequency as an MHz string, the offset-adjusted
     * time and its formatted text. percent and percentText stay unset until getTimeInState fills
     * them in after summing all rows.
     */
    public static class FreqState
    {

        private String frequency;
        private long   time;
        private String formattedTime;
        public int    percent;
        public String percentText;

        public FreqState()
        {
        }

        public FreqState(String frequency, long time, String formattedTime)
        {
            this.frequency = frequency;
            this.time = time;
            this.formattedTime = formattedTime;
        }

        public String getFrequency()
        {
            return frequency;
        }

        public long getTime()
        {
            return time;
        }

        public String getFormattedTime()
        {
            return formattedTime;
        }
    }

    /**
     * Describes the block device's scheduler choice. options lists every scheduler name with its
     * brackets removed, and selectedIndex points at selected within options.
     */
    public static class IoScheduler
    {

        public String   selected;
        public String[] options;
        public int      selectedIndex;

        public IoScheduler()
        {
        }

        public IoScheduler(int selectedIndex, String selected, String[] options)
        {
            this.selectedIndex = selectedIndex;
            this.selected = selected;
            this.options = options;
        }
    }

    /**
     * Each per-core path table is indexed by core number, 0 to 3, and the getters in this class
     * read only entry 0.
     */
    public static final String[] availableFrequencyPaths = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_available_frequencies",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_available_frequencies",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_available_frequencies"
                                                                  };

    public static final String[] availableGovernorPaths = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors",
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors"
                                                                   };

    public static final String[] uvTablePaths = {
            "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
            "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
            "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
            "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"
                                                };

    public static final String[] curFreqPaths         = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq"
                                                     };

    public static final String[] maxFreqPaths         = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_max_freq",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_max_freq",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_max_freq"
                                                     };

    public static final String[] minFreqPaths         = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_min_freq",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_min_freq",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_min_freq"
                                                     };

    public static final String[] governorPaths        = {
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_governor",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_governor",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_governor"
                                                     };

    /**
     * Uses the sticky battery broadcast, which registerReceiver returns for a null receiver
     * without leaving a listener registered. A level of 0 is treated as missing and replaced by
     * the sysfs capacity value; if that cannot be parsed, the result stays 0.
     */
    public static int getBatteryLevel(Context context)
    {
        int level = 0;
        if (Build.VERSION.SDK_INT >= 5)
        {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null)
                level = batteryIntent.getIntExtra("level", 0);
        }
        if (level == 0)
        {
            String curLevel = CpuUtil.readFile("/sys/class/power_supply/battery/capacity");
            try
            {
                level = Integer.parseInt(curLevel);
            }
            catch (NumberFormatException e) { }
        }
        return level;
    }

    /**
     * Returns whole degrees Celsius, or -1 when no source gives a value. The broadcast extra is in
     * tenths of a degree, so 305 becomes 30 in the final division. A value from either sysfs file
     * is also divided by 10 but is returned at once, skipping that final step.
     */
    public static int getBatteryTemperature(Context context)
    {
        int temp = -1;
        if (Build.VERSION.SDK_INT >= 5)
        {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null)
                temp = batteryIntent.getIntExtra("temperature", -1);
        }
        if (temp == -1)
        {
            String[] paths = { "/sys/class/power_supply/battery/batt_temp", "/sys/class/power_supply/battery/temp" };
            for (String path : paths)
            {
                File f = new File(path);
                if (f.exists())
                {
                    String curTemp = CpuUtil.readFile(path);
                    // A missing or blank file falls through to the next path, and an unparseable
                    // value leaves temp at -1.
                    if ((curTemp != null) && (!curTemp.trim().equals("")))
                    {
                        try
                        {
                            temp = Integer.parseInt(curTemp) / 10;
                            return temp;
                        }
                        catch (NumberFormatException e) { }
                    }
                }
            }
        }
        // The guard keeps the -1 'unavailable' marker from becoming 0, which is what -1 / 10 gives
        // in integer division.
        if (temp != -1)
            temp /= 10;
        return temp;
    }

    /**
     * Truncates toward zero, so 25 gives 77 and -1 gives 30 (30.2 cut down).
     */
    public static int celsiusToFahrenheit(int temp)
    {
        return (short) (int) (temp * 1.8 + 32.0);
    }

    /**
     * Builds text such as "30°C / 86°F". When the temperature is unavailable it shows -1°C beside
     * 30°F.
     */
    public static String getTemperatureText(Context context)
    {
        int temp = getBatteryTemperature(context);
        int fahr = celsiusToFahrenheit(temp);
        return String.format("%d°C / %d°F", Integer.valueOf(temp), Integer.valueOf(fahr));
    }

    /**
     * Divides the count by 100 to get whole seconds, then formats H:MM:SS with unpadded hours. For
     * 372500: 3725 seconds gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds,
     * so the result is "1:02:05".
     */
    public static String formatTime(long jiffies)
    {
        long time = jiffies / 100L;
        long t = time / 3600L;
        long hours = (long) Math.floor(t);
        long minutes = (long) Math.floor((time - hours * 60L * 60L) / 60L);
        long seconds = time % 60L;
        String result = "";
        result = result + String.valueOf(hours) + ":";
        result = minutes >= 10L ? result + String.valueOf(minutes) + ":" : result + "0" + String.valueOf(minutes) + ":";
        result = seconds >= 10L ? result + String.valueOf(seconds) : result + "0" + String.valueOf(seconds);
        return result;
    }

    /**
     * Returns the MD5 of the string's bytes, encoded in the platform default charset, as lowercase
     * hex, or null if MD5 is unavailable.
     */
    public static String md5Hash(String s) 
    {
        String md5Hash = null;
        try 
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] thedigest = md5.digest(s.getBytes());
            BigInteger bigInt = new BigInteger(1, thedigest);
            md5Hash = bigInt.toString(16);

            // BigInteger.toString drops leading zero digits, so the text is left-padded back to
            // the 32 characters of a 16-byte digest.
            while (md5Hash.length() < 32)
                md5Hash = "0" + md5Hash;
        } 
        catch (NoSuchAlgorithmException e) 
        {
            e.printStackTrace();
        }
        return md5Hash;
    } 

    /**
     * Parses a time_in_state file, one "frequency time" pair per line with the frequency in kHz,
     * into FreqState rows in file order. Returns null when the file is missing or unreadable.
     * Lines that do not split into exactly two fields are skipped, and pairs that fail to parse
     * are logged and skipped.
     */
    public static List<FreqState> getTimeInState(Context context, String path)
    {
        SharedPreferences prefs = context.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);

        List<FreqState> stateList = new ArrayList<FreqState>();
        File cpuStates = new File(path);
        if (!cpuStates.exists())
            return null;
        String data = CpuUtil.readFile(path);
        if (data == null)
            return null;
        String[] lines = data.split("\\r?\\n");

        // The core name is taken from the path and used only to build the preference key for that
        // core's offsets.
        String cpu = "cpu0";
        if (path.contains("cpu1"))
            cpu = "cpu1";
        else if (path.contains("cpu2"))
            cpu = "cpu2";
        else if (path.contains("cpu3"))
            cpu = "cpu3";
        
        for (String line : lines)
        {
            String[] splitLine = line.split("\\s+");
            if (splitLine.length == 2)
            {
                try
                {
                    int freq = Integer.parseInt(splitLine[0]);
                    long time = Long.parseLong(splitLine[1]);
                    // On a cpu0 path, "1200000 5000" gives the frequency "1200" and looks up the
                    // offset under cpu0_tis_offset_1200. The default of 0 leaves the time
                    // unchanged when no baseline was saved.
                    String frequency = Integer.toString(freq / 1000);
                    time -= prefs.getLong(cpu + "_tis_offset_" + frequency, 0);
                    String time_text = formatTime(time);

                    FreqState freqState = new FreqState(frequency, time, time_text);
                    stateList.add(freqState);
                }
                catch (NumberFormatException e)
                {
                    Log.e("CpuUtil", "Failed parsing CPU state: '" + line + "'");
                }
            }
        }
        // Each percentage is a share of the total adjusted time. The values are truncated, so they
        // can sum to less than 100. If every time is 0, the division gives NaN, which casts to 0.
        long totalTime = 0;
        for (FreqState freqState : stateList)
            totalTime += freqState.getTime();
        
        for (FreqState freqState : stateList)
        {
            float percent = (float) freqState.getTime() * 100 / totalTime;
            freqState.percentText = String.valueOf((int) percent) + '%';
            freqState.percent = (int) percent;
        }

        return stateList;
    }

    /**
     * Collects time_in_state rows for cores 0 to 3 and stops at the first core whose stats file
     * does not exist. A core whose file exists but cannot be read is skipped with no placeholder,
     * so a list's position may differ from its core number.
     */
    public static List<List<FreqState>> getTimeInStateAllCpus(Context context)
    {
        List<List<FreqState>> cpuTimeInStates = new ArrayList<List<FreqState>>();
        List<FreqState> timeInStates = null;
        for (int i = 0; i < 4; i++)
        {
            // Builds each core's path by swapping the /cpu0/ segment of the cpu0 path.
            String path = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state"
                    .replace("/cpu0/", "/cpu" + i + "/");
            File f = new File(path);
            if (f.exists())
            {
                timeInStates = getTimeInState(context, path);
                if (timeInStates != null)
                    cpuTimeInStates.add(timeInStates);
            }
            else
            {
                break;
            }
        }
        return cpuTimeInStates;
    }

    /**
     * Copies in 1024-byte chunks and returns true when done. A missing source, a target that
     * cannot be opened, or any read or write failure returns false, and the target may then be
     * left partly written. Try-with-resources closes both streams.
     */
    public static boolean copyFile(File oldlocation, File newlocation)
    {
        try (InputStream in = new FileInputStream(oldlocation);
                OutputStream out = new FileOutputStream(newlocation))
        {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            return true;
        }
        catch (FileNotFoundException fnfe) { }
        catch (IOException ioe) { }
        return false;
    }

    /**
     * Returns core 0's frequencies as kHz strings. The scaling_available_frequencies list is split
     * on spaces and newlines; when it is blank or missing, the first column of the time_in_state
     * table is used instead. If neither can be read, four "0" entries are returned.
     */
    public static String[] getAvailableFrequencies()
    {
        String[] frequencies = { "0", "0", "0", "0" };
        String fileContent = readFile(availableFrequencyPaths[0]);
        if ((fileContent == null) || (fileContent.trim().equals("")))
        {
            String stateData = readFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state");
            if (stateData != null)
            {
                String[] stateLines = stateData.split("\\r?\\n");
                frequencies = new String[stateLines.length];
                for (int i = 0; i < frequencies.length; i++)
                    frequencies[i] = stateLines[i].split("\\s+")[0];
            }
        }
        else
        {
            frequencies = fileContent.split("[ \n]+");
        }
        return frequencies;
    }

    /**
     * Parses the kHz strings to ints, turning any bad entry into 0, and sorts them ascending, so
     * such zeros come first.
     */
    public static int[] getAvailableFrequencyValues()
    {
        String[] freq = getAvailableFrequencies();
        int[] availableFreqs = new int[freq.length];
        for (int i = 0; i < freq.length; i++)
        {
            try
            {
                availableFreqs[i] = Integer.parseInt(freq[i]);
            }
            catch (NumberFormatException e)
            {
                availableFreqs[i] = 0;
            }
        }
        Arrays.sort(availableFreqs);
        return availableFreqs;
    }

    /**
     * Converts each kHz string to MHz by integer division and keeps file order, so 1512000 becomes
     * "1512" and a bad entry becomes "0".
     */
    public static String[] getAvailableFrequenciesMhz()
    {
        String[] freq = getAvailableFrequencies();
        String[] mhz = new String[freq.length];
        for (int i = 0; i < freq.length; i++)
        {
            try
            {
                mhz[i] = Integer.toString(Integer.parseInt(freq[i]) / 1000);
            }
            catch (NumberFormatException e)
            {
                mhz[i] = "0";
            }
        }
        return mhz;
    }

    /**
     * Same conversion as the MHz strings, but returned as ints sorted ascending.
     */
    public static int[] getAvailableFrequencyValuesMhz()
    {
        String[] freq = getAvailableFrequencies();
        int[] availableFreqs = new int[freq.length];
        for (int i = 0; i < availableFreqs.length; i++)
        {
            try
            {
                availableFreqs[i] = Integer.parseInt(freq[i]) / 1000;
            }
            catch (NumberFormatException e)
            {
                availableFreqs[i] = 0;
            }
        }
        Arrays.sort(availableFreqs);
        return availableFreqs;
    }

    /**
     * Returns core 0's minimum scaling frequency in kHz, or -1 when the file cannot be read or
     * holds no integer. Failures are logged, not thrown.
     */
    public static int getMinFreq()
    {
        int freqVal = -1;
        try
        {
            String freq = readFile(minFreqPaths[0]);
            freqVal = Integer.parseInt(freq);
        }
        catch (NumberFormatException e)
        {
            Log.e("CpuUtil", "Failed parsing " + minFreqPaths[0], e);
        }
        catch (NullPointerException e)
        {
            Log.e("CpuUtil", "Failed parsing " + minFreqPaths[0], e);
        }
        return freqVal;
    }

    /**
     * A -1 failure becomes 0 here through integer division, so a failed read shows as 0 MHz.
     */
    public static int getMinFreqMhz()
    {
        int freqVal = getMinFreq();
        return freqVal / 1000;
    }

    /**
     * Follows the same reading rules as getMinFreq, for the maximum scaling frequency.
     */
    public static int getMaxFreq()
    {
        int freqVal = -1;
        try
        {
            String freq = readFile(maxFreqPaths[0]);
            freqVal = Integer.parseInt(freq);
        }
        catch (NumberFormatException e)
        {
            Log.e("CpuUtil", "Failed parsing " + maxFreqPaths[0], e);
        }
        catch (NullPointerException e)
        {
            Log.e("CpuUtil", "Failed parsing " + maxFreqPaths[0], e);
        }
        return freqVal;
    }

    /**
     * As with the minimum, a -1 failure turns into 0 MHz.
     */
    public static int getMaxFreqMhz()
    {
        int freqVal = getMaxFreq();
        return freqVal / 1000;
    }

    /**
     * Follows the same reading rules, for the current frequency of core 0.
     */
    public static int getCurFreq()
    {
        int freqVal = -1;
        try
        {
            String freq = readFile(curFreqPaths[0]);
            freqVal = Integer.parseInt(freq);
        }
        catch (NumberFormatException e)
        {
            Log.e("CpuUtil", "Failed parsing " + curFreqPaths[0], e);
        }
        catch (NullPointerException e)
        {
            Log.e("CpuUtil", "Failed parsing " + curFreqPaths[0], e);
        }
        return freqVal;
    }

    public static int getCurFreqMhz()
    {
        int freqVal = getCurFreq();
        return freqVal / 1000;
    }

    /**
     * Gives "0" when the current frequency could not be read.
     */
    public static String getCurFreqString()
    {
        return String.valueOf(getCurFreqMhz());
    }

    /**
     * Splits core 0's governor list on whitespace. A blank or missing file yields a fixed list of
     * three governors.
     */
    public static String[] getAvailableGovernors()
    {
        String[] availableGovernors = null;
        String fileContent = readFile(availableGovernorPaths[0]);
        if ((fileContent == null) || (fileContent.trim().equals("")))
        {
            availableGovernors = new String[] { "ondemand", "userspace", "performance" };
        }
        else
        {
            availableGovernors = fileContent.split("\\s+");
        }
        return availableGovernors;
    }

    /**
     * Falls back to "ondemand" only when nothing was read; an empty string is returned as it is.
     */
    public static String getCurrentGovernor()
    {
        String curGov = readFile(governorPaths[0]);
        if (curGov == null)
            curGov = "ondemand";
        return curGov;
    }

    /**
     * Parses a line such as "noop [deadline] cfq", where the bracketed name is the active one. The
     * brackets are stripped, giving options {noop, deadline, cfq}, selected "deadline" and index
     * 1. Without a readable file, those same defaults are returned.
     */
    public static IoScheduler getIoScheduler()
    {
        String[] ioSchedulers = { "noop", "deadline", "cfq" };
        String cur = "deadline";
        int current = 1;
        String line = readFile("/sys/block/mmcblk0/queue/scheduler");
        // If no entry is bracketed, the index stays 1 and selected stays "deadline", even though
        // options now come from the file.
        if ((line != null) && (!line.equals("")))
        {
            ioSchedulers = line.split("\\s+");
            for (int i = 0; i < ioSchedulers.length; i++)
                if ((ioSchedulers[i].startsWith("["))
                        && (ioSchedulers[i]
                                .endsWith("]")))
                {
                    ioSchedulers[i] = ioSchedulers[i].substring(1,ioSchedulers[i].length() - 1);
                    cur = ioSchedulers[i];
                    current = i;
                }
        }
        return new IoScheduler(current, cur, ioSchedulers);
    }

    public static String readFile(String filePath)
    {
        return readFileWithRootFallback(filePath, true);
    }

    /**
     * Returns the lines joined by "\n" with no trailing newline, or null when the file does not
     * exist or cannot be read. An existing file that is not readable first has its mode set to
     * 0644 through RootUtil. The existence and readability checks are then repeated, so a
     * successful change allows a normal read.
     */
    public static String readFileWithRootFallback(String filePath, boolean root)
    {
        String fileContent = null;
        File f = new File(filePath);

        if (f.exists() && !f.canRead())
            RootUtil.setPermissions(filePath, "0644");

        if ((f.exists()) && (f.canRead()))
        {
            try (BufferedReader br = new BufferedReader(new FileReader(f), 256))
            {
                String aLine = br.readLine();
                fileContent = "";
                while (aLine != null)
                {
                    fileContent = fileContent + aLine;
                    aLine = br.readLine();
                    if (aLine != null) fileContent = fileContent + "\n";
                }
            }
            catch (Exception e)
            {
                Log.e("CpuUtil", "Error reading file: " + filePath, e);
                fileContent = null;
            }
        }

        // When root is allowed and the plain read gave nothing, the file is read with cat under
        // su. Its stdout is used only if the command succeeds; otherwise the earlier null or empty
        // value is kept.
        if ((root) && ((fileContent == null) || (fileContent.equals(""))))
        {
            
            if (f.exists())
            {
                // The path is wrapped in double quotes so that spaces in it survive the shell.
                CommandResult output = SuShell.run("cat \"" + filePath + "\"");
                if (output.isSuccess())
                    fileContent = output.stdout;
            }
        }

        return fileContent;
    }

    public static String getCpuInfo()
    {
        return readFile("/proc/cpuinfo");
    }

    public static String getMemInfo()
    {
        return readFile("/proc/meminfo");
    }

    /**
     * Returns the kernel release from the first line of /proc/version, or "Unavailable" when that
     * line does not match the pattern or cannot be read.
     */
    public static String getKernelVersion()
    {
        String version = "Unavailable";
        try
        {
            BufferedReader br = new BufferedReader(new FileReader("/proc/version"), 256);
            String line = "";
            try
            {
                line = br.readLine();
            }
            finally
            {
                br.close();
            }

            String PROC_VERSION_REGEX = "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)";
            Pattern p = Pattern.compile(PROC_VERSION_REGEX);
            Matcher m = p.matcher(line);
            if (!m.matches())
                version = "Unavailable";
            else if (m.groupCount() < 4)
                version = "Unavailable";
            else
                version = new StringBuilder(m.group(1)).toString();
        }
        catch (IOException e) { }
        return version;
    }

}
