package com.valdaza.apps;

/* Resource id constants */
public final class RawIds {
    /**
     * Type byte 0x06 marks raw resource ids; this entry is index 0.
     */
    public static final int
        build_props = 0x7f060000;
}
