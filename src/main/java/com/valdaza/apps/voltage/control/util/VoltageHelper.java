/*
 * Reads per-frequency CPU undervolt values from the kernel's cpu0 UV_mV_table and turns them into
 * Voltage records. Support depends only on whether that sysfs file exists. getVoltages parses the
 * table in one of two layouts and, for one of them, pairs the values with the scaling frequencies
 * that CpuUtil reports.
 */
package com.valdaza.apps.voltage.control.util;

import android.util.Log;

import com.valdaza.apps.cpu.control.util.CpuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoltageHelper {

    private static final String TAG = "VoltageHelper";

    /**
     * True only when the fixed cpu0 table path exists; a missing table is logged at info level.
     */
    public static boolean isVoltagesSupported() {
        if (!new File("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table").exists()) {
            Log.i(TAG, "Voltage control not supported by this kernel");
            return false;
        }
        return true;
    }

    public static List<Voltage> getVoltages() {
        return getVoltages("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
    }

    /**
     * Returns null rather than an empty list in two cases: when the cpu0 table is missing, even if
     * another voltagesFile is passed, and when the file reads as null or blank.
     */
    public static List<Voltage> getVoltages(String voltagesFile) {
        List<Voltage> voltages = new ArrayList<Voltage>();

        if (!isVoltagesSupported())
            return null;

        String input = CpuUtil.readFile(voltagesFile);
        if (input == null || input.trim().equals(""))
            return null;

        String frequencies[] = CpuUtil.getAvailableScalingFrequenciesInMHz();
        String lines[] = input.split("\\r?\\n");
        // Single-line layout: a lone line whose token count equals the frequency count is matched
        // by position, e.g. frequencies {"1200","1000"} with "1250 1100" give 1200→1250 and
        // 1000→1100.
        String pieces[] = lines[0].split("\\s+");
        if (lines.length == 1 && pieces.length == frequencies.length) {
            for (int i = 0; i < frequencies.length; i++)
                voltages.add(new Voltage(frequencies[i], pieces[i]));
        } else {
            // Otherwise each line must split into exactly three tokens; "1200mhz: 1250 mV" yields
            // mhz "1200" and mv "1250", and any other line is skipped.
            for (String line : lines) {
                pieces = line.split("\\s+");
                if (pieces.length == 3) {
                    String mhz = pieces[0].replace("mhz:", "");
                    String mv = pieces[1];
                    voltages.add(new Voltage(mhz, mv));
                }
            }
        }

        return voltages;
    }

    /**
     * One frequency step: mv is the value read from the table, and newMv starts equal to it so an
     * edited value can be held apart from the original.
     */
    public static class Voltage {

        private String mhz;
        private String mv;
        private String newMv;
        private boolean showSeekBar;

        public Voltage() {
        }

        public Voltage(String mhz, String mv) {
            this.mhz = mhz;
            this.mv = mv;
            this.newMv = mv;
        }

        public String getMhz() {
            return mhz;
        }

        public void setMhz(String mhz) {
            this.mhz = mhz;
        }

        public String getMv() {
            return mv;
        }

        public void setMv(String mv) {
            this.mv = mv;
        }

        public String getNewMv() {
            return newMv;
        }

        public void setNewMv(String newMv) {
            this.newMv = newMv;
        }

        public boolean showSeekBar() {
            return showSeekBar;
        }

        public void setShowSeekBar(boolean showSeekBar) {
            this.showSeekBar = showSeekBar;
        }
    }

}
