package com.valdaza.apps.sysctl.conf.types;

/**
 * One "key = value" line of "sysctl -a".
 */
public class SysctlValue {

    private final String key, value;

    public SysctlValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
