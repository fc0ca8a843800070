/*
 * Reads the kernel's per-frequency CPU voltage table from sysfs into a list of VoltageLevel
 * entries. getVoltageTable passes the fixed table path to readVoltageTable, which checks
 * isSupported and then parses the file in one of two layouts, pairing each voltage with a
 * frequency.
 */
package com.valdaza.apps.voltage.control.cpu;

import android.util.Log;

import com.valdaza.apps.cpu.control.settings.CpuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoltageHelper {

    private final static String VOLTAGE_TABLE = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";

    /**
     * Holds one frequency and voltage pair. The two-argument constructor copies the read voltage
     * into defaultVoltage, so a later setVoltage leaves the original reading available. enabled
     * starts false until setEnabled is called.
     */
    public static class VoltageLevel {
        private String frequency;
        private String voltage;
        private String defaultVoltage;
        private boolean enabled;

        public VoltageLevel() {
        }

        public VoltageLevel(String frequency, String voltage) {
            this.frequency = frequency;
            this.voltage = voltage;
            this.defaultVoltage = voltage;
        }

        public String getFrequency() {
            return this.frequency;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getVoltage() {
            return this.voltage;
        }

        public void setDefaultVoltage(String voltage) {
            this.defaultVoltage = voltage;
        }

        public String getDefaultVoltage() {
            return this.defaultVoltage;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Returns null, not an empty list, when the table is absent or the file is blank. Support is
     * checked against the fixed table path whatever file is passed.
     */
    public static List<VoltageLevel> readVoltageTable(String file) {
        List<VoltageLevel> voltageLevels = new ArrayList<VoltageLevel>();
        if (!isSupported()) {
            return null;
        } else {
            String content = CpuUtil.readFile(file);
            if (content == null || content.trim().equals("")) {
                return null;
            } else {
                String[] cpuFreqs = CpuUtil.getAvailableFrequenciesMhz();
                String[] lines = content.split("\\r?\\n");
                String[] line0Split = lines[0].split("\\s+");
                // A single line whose value count matches the frequency count is read as one value
                // per frequency, in order. For example, three frequencies and the line "1250 1200
                // 1150" give three levels, with the first frequency paired with "1250". Any other
                // shape falls to the per-line parse.
                if (lines.length != 1 || line0Split.length != cpuFreqs.length) {
                    for (String line : lines) {
                        String[] split = line.split("\\s+");
                        // Only three-token lines count, and the rest are skipped. A first token
                        // "1200mhz:" becomes frequency "1200", and the second token becomes the
                        // voltage.
                        if (split.length == 3) {
                            String cpuFreq = split[0].replace("mhz:", "");
                            String vSetting = split[1];
                            VoltageLevel voltageLevel = new VoltageLevel(cpuFreq, vSetting);
                            voltageLevels.add(voltageLevel);
                        }
                    }
                } else {
                    for (int i = 0; i < cpuFreqs.length; i++) {
                        String cpuFreq = cpuFreqs[i];
                        String vSetting = line0Split[i];
                        VoltageLevel voltageLevel = new VoltageLevel(cpuFreq, vSetting);
                        voltageLevels.add(voltageLevel);
                    }
                }
                return voltageLevels;
            }
        }
    }

    public static boolean isSupported() {
        if (new File(VOLTAGE_TABLE).exists()) {
            return true;
        } else {
            Log.i("VoltageHelper", "Voltage control not supported by this kernel");
            return false;
        }
    }

    public static List<VoltageLevel> getVoltageTable() {
        return readVoltageTable(VOLTAGE_TABLE);
    }
}
