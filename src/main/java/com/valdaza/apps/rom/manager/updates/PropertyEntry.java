/*
 * Holds one key and value pair read from a property file line.
 */
package com.valdaza.apps.rom.manager.updates;

public final class PropertyEntry {
    public PropertyEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public String key;
    public String value;
}
