/*
 * Identifies the four optional feature screens, matching the four flags in CpuControlSettings.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

public enum ScreenId {
    Cpu_Profiles, Floating_Cpu_Info, Save_Benchmark_Data, Disabled_Ads
}
