/*
 * Shows an ad on the app manager screen by creating and loading an AdManager after the parent's
 * setup, then destroying it after the parent's teardown.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;

import com.valdaza.ads.AdManager;
import com.valdaza.liberty.toolbox.R;

public class AppManagerLite extends AppManagerActivity {
    private AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this, R.id.default_ad, R.drawable.ad);
        adManager.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adManager stays null until onCreate assigns it, so destroy is skipped in that case.
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
