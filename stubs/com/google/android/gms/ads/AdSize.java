// Stand-in for Google Mobile Ads' AdSize (an ad service that cannot be had here); g is the obfuscated
// SMART_BANNER the caller asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize g = new AdSize();
}
