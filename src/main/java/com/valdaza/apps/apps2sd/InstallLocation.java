/*
 * Pairs each install location with a fixed integer code: AUTO 0, INTERNAL 1, EXTERNAL 2.
 */
package com.valdaza.apps.apps2sd;

public enum InstallLocation {
    AUTO(0), INTERNAL(1), EXTERNAL(2);

    private int value;

    private InstallLocation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
