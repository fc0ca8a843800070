// Stand-in for the BuildConfig of the easyads ad library, which this build does not have.
package com.jrummyapps.easyads;

public final class BuildConfig {
    public static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};
}
