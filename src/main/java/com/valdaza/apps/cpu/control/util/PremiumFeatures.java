package com.valdaza.apps.cpu.control.util;

/**
 * The CPU Control features that are unlocked by a purchase. CpuControlLite sets the flags from
 * the stored purchases; a locked feature calls the listener, which offers the unlock list.
 */
public class PremiumFeatures {

    public static boolean ENABLE_CPU_PROFILES, ENABLE_SAVE_BENCHMARK_DATA, ENABLE_FLOATING_CPU_INFO,
            DISABLE_ADS;

    public static OnPremiumFeatureClickedListener mOnPremiumFeatureClickedListener;

    public enum PremiumCpuControlFeature {
        Cpu_Profiles, Floating_Cpu_Info, Save_Benchmark_Data
    }

    public interface OnPremiumFeatureClickedListener {
        void onFeatureDisabled(PremiumCpuControlFeature feature);
    }
}
