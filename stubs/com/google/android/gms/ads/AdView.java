// Stand-in for Google Mobile Ads' AdView (an ad service that cannot be had here): an empty view whose
// request fails at once with "no fill" (3), so the caller's fallback banner shows. c() is the obfuscated destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public void c() {
    }
}
