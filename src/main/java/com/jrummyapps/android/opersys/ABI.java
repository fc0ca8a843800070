package com.jrummyapps.android.opersys;

import android.os.Build;

/**
 * An enum of the known Application Binary Interface (ABI) names. <p/> The {@link #getAbi()} returns the best ABI for the current device.
 */
public enum ABI {

    ARMEABI("arm", "armeabi"),
    ARMEABI_V7A("arm", "armeabi-v7a"),
    ARMEABI_V7A_HARD("arm", "armeabi-v7a-hard"),
    ARM64_V8A("arm", "arm64-v8a"),
    X86("x86", "x86"),
    X86_64("x86", "x86_64"),
    MIPS("mips", "mips"),
    MIPS64("mips", "mips64");

    /**
     * name is the exact string matched against Build.SUPPORTED_ABIS; base groups it by family.
     */
    public final String name;
    public final String base;

    /**
     * The list of supported ABIs for this device.
     *
     * @return the list of supported ABIs for this device, from best to worst.
     */
    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * Get the first ABI enum that matches one of the device's supported ABIs.
     *
     * @return the first matching ABI, or {@link #ARMEABI} if no known ABI could be found.
     */
    public static ABI getAbi() {
        // Device order wins over enum order: for {"arm64-v8a", "armeabi-v7a"} the result is
        // ARM64_V8A.
        String[] supportedAbis = getSupportedAbis();
        for (String abi : supportedAbis) {
            for (ABI value : ABI.values()) {
                if (abi.equals(value.name)) {
                    return value;
                }
            }
        }
        return ARMEABI;
    }

    /**
     * True when the device lists at least one 64-bit ABI.
     */
    public static boolean is64Bit() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0;
    }

    ABI(String base, String name) {
        this.base = base;
        this.name = name;
    }
}
