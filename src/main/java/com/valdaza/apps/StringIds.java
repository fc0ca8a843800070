package com.valdaza.apps;

/* Resource id constants */
public final class StringIds {
    /**
     * Type byte 0x0e marks string ids; this entry is index 0.
     */
    public static final int
        message_importsuccessful_skipped = 0x7f0e0000;

    public static final int
        pin_incorrect_try = 0x7f0e0001;

    /** Fields below carry the values of the same names in {@link ResourceIds}. */
    public static final int loading = 0x7f08001c;
}
