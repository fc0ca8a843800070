/*
 * Keeps the unified-build table as a map from each unified name to its model codenames, filled
 * once by the static block. Lookups here go from unified name to models, the reverse of the lookup
 * in RomUtils.getUnifiedBuildName.
 */
package com.valdaza.apps.rom.installer.util;

import java.util.HashMap;

public class UnifiedBuilds {
    public static final String UNIFIED_GALAXY_S4_CODENAME = "jflte";
    public static final String UNIFIED_GALAXY_S3_CODENAME = "d2lte";
    public static final String UNIFIED_NOTE3_CODENAME = "hlte";
    public static final String UNIFIED_MOTO8960_CODENAME = "moto_msm8960";
    public static final String UNIFIED_MOTO8960DT_CODENAME = "moto_msm8960dt";
    public static final String UNIFIED_HTC_ONE_M8 = "m8";

    public static final String[] HTC_ONE_M8_CODENAMES = {"m8whl", "m8wl", "m8spr", "m8vzw", "htc_m8wl", "htc_m8whl", "htc_m8"};
    public static final String[] MOTO8960DT_CODENAMES = {
            "xt1053",
            "xt1058",
            "xt1060",
            "xt1055",
            "xt1080"
    };

    public static final String[] MOTO8960_CODENAMES = {
            "xt897",
            "xt901",
            "xt905",
            "xt907",
            "xt905",
            "xt925",
            "xt926",
            "mb886",
            "xt897c"
    };
    public static final String[] GALAXY_S4_CODENAMES = {
            "jflteatt",    // AT&T
            "jfltecan",    // Canada
            "jfltecri",    // Cricket
            "jfltecsp",
            "jfltespr",    // Sprint
            "jfltetmo",    // T-Mobile
            "jflteusc",    // US Cellular

            "jfltevzw",    // Verizon

            "jfltexx"      // International
    };
    public static final String[] GALAXY_S3_CODENAMES = {
            "d2att",
            "d2cri",
            "d2mtr",
            "d2spr",
            "d2tmo",
            "d2usc",
            "d2vzw"
    };
    public static final String[] NOTE3_CODENAMES = {"hltespr", "hltetmo", "hltevzw", "hltexx"};

    /**
     * Filled only in the static block below, before any method can read it.
     */
    private static final HashMap<String, String[]> UNIFIED_BUILDS = new HashMap<String, String[]>();

    static {
        UNIFIED_BUILDS.put(UNIFIED_GALAXY_S3_CODENAME, GALAXY_S3_CODENAMES);
        UNIFIED_BUILDS.put(UNIFIED_GALAXY_S4_CODENAME, GALAXY_S4_CODENAMES);
        UNIFIED_BUILDS.put(UNIFIED_HTC_ONE_M8, HTC_ONE_M8_CODENAMES);
        UNIFIED_BUILDS.put(UNIFIED_MOTO8960DT_CODENAME, MOTO8960DT_CODENAMES);
        UNIFIED_BUILDS.put(UNIFIED_MOTO8960_CODENAME, MOTO8960_CODENAMES);
        UNIFIED_BUILDS.put(UNIFIED_NOTE3_CODENAME, NOTE3_CODENAMES);
    }

    /**
     * True only for a unified name such as "jflte"; a model codename such as "jfltetmo" gives
     * false here.
     */
    public static boolean isUnifiedBuild(String codename) {
        return getUnifiedBuilds(codename) != null;
    }

    /**
     * Walks the keys and returns the array for an exact, case-sensitive match, so "hlte" gives
     * NOTE3_CODENAMES. A null or unknown name returns null.
     */
    public static String[] getUnifiedBuilds(String codename) {
        for (String s : UNIFIED_BUILDS.keySet()) {
            if (s.equals(codename)) {
                return UNIFIED_BUILDS.get(s);
            }
        }

        return null;
    }

    /**
     * Returns the map itself, so any change a caller makes to it affects every later lookup in
     * this class.
     */
    public static final HashMap<String, String[]> getUnifiedBuilds() {
        return UNIFIED_BUILDS;
    }
}
