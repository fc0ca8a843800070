// Stand-in for Google Mobile Ads' AdListener (an ad service that cannot be had here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
