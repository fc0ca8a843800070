/*
 * Lists the supported devices. Each constant pairs a display name with the device code that
 * BootLogoUtils matches against Build.DEVICE or against a device code the user confirmed earlier.
 */
package com.valdaza.boot.logos.core;

public enum BootLogoDevice {

    /**
     * Each constant needs a distinct code, because detection returns the first constant whose code
     * matches.
     */
    HTC_Thunderbolt("HTC Thunderbolt", "mecha"), 
    Droid_X("Droid X", "cdma_shadow"), 
    Droid_2("Droid 2", "cdma_droid2"), 
    Droid_World_Edition("Droid 2 World Edition", "cdma_droid2we"), 
    Milestone_2("Milestone 2", "umts_milestone2");

    private String deviceName;
    private String deviceCode;

    private BootLogoDevice(String deviceName, String deviceCode) {
        this.deviceName = deviceName;
        this.deviceCode = deviceCode;
    }

    /**
     * @return The name of the device
     */
    public String getName() {
        return deviceName;
    }

    /**
     * @return The device code compared against {@link android.os.Build#DEVICE}
     */
    public String getDevice() {
        return deviceCode;
    }

}
