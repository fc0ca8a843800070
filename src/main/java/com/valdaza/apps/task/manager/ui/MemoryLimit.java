/*
 * Pairs an OomPriority with a page count kept in value. getPages multiplies by 4 and then
 * integer-divides by 1024, so 25600 gives 100 and 300 gives 1.
 */
package com.valdaza.apps.task.manager.ui;

import com.valdaza.apps.task.manager.util.OomPriority;

public final class MemoryLimit {
	
    public OomPriority source;
    public int value;

    public MemoryLimit(OomPriority key, int pages) {
        source = key;
        value = pages;
    }

    public int getPages() {
        return value * 4/1024;
    }

    public String getValueString() {
        return Integer.toString(value);
    }

    public String getPagesString() {
        return Integer.toString(getPages());
    }
    
}
