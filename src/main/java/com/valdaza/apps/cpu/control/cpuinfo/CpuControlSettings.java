/*
 * Global on/off flags for four optional features, plus one shared listener that is told when a
 * feature screen is selected.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

public class CpuControlSettings {

    public static boolean enableCpuProfiles = true;
    public static boolean enableFloatingInfo = true;
    public static boolean enableBenchmarkSave = true;
    public static boolean enableDisabledAds = true;

    public static ScreenSelectListener screenListener;
    
}
