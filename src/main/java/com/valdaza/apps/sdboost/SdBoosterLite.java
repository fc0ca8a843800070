/*
 * Same screen as SdBoosterActivity, with a banner ad set up after the base onCreate has set the
 * layout that contains the ad view.
 */
package com.valdaza.apps.sdboost;

import android.os.Bundle;

import com.valdaza.ads.BannerAdView;
import com.jrummyapps.sdbooster.R;

public class SdBoosterLite extends SdBoosterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerAdView adView = (BannerAdView) findViewById(R.id.default_ad);
        adView.setup();
    }
}
