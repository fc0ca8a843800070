/*
 * Handles in-app unlocks for the CPU tweaks screen and keeps the feature flags that other code
 * reads in sync with them. On creation it copies the saved unlock flags from the default shared
 * preferences into the static PremiumFeatures fields. It shows the banner ad only when ads are
 * still enabled, and it registers itself with the billing manager for the life of the activity.
 * The options menu item and a click on a locked feature both open the same unlock dialog. That
 * dialog either opens a store page or starts an in-app purchase. When billing reports a purchase,
 * the matching preference is saved and the static flags change at once, so the unlock works
 * without a restart.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.cpucontrol.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class KernelTweaksLite extends KernelTweaksActivity implements BillingListener {

    private static final String TAG = "CpuControlLite";

    /**
     * Menu item id that onCreateOptionsMenu adds and onOptionsItemSelected matches on.
     */
    private static final int MENU_BILLING = 153;

    private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
    /**
     * These ids serve as both the in-app product ids sent to billing and the preference keys that
     * record each unlock.
     */
    public static final String ID_ENABLE_ALL_FEATURES = "cpu_control_enable_all_features";
    public static final String ID_ENABLE_CPU_PROFILES = "cpu_control_enable_cpu_profiles";
    public static final String ID_ENABLE_SAVE_BENCHMARK_DATA = "cpu_control_enable_save_benchmark_data";
    public static final String ID_ENABLE_FLOATING_CPU_INFO = "cpu_control_enable_floating_cpu_info";
    public static final String ID_DISABLE_ADS = "cpu_control_disable_ads";

    private static final String KEY_RESTORED_TRANSACTIONS = "cpu_control_restored_the_transactions";

    private SharedPreferences mPrefs;

    private BannerAdView bannerAdView;

    /**
     * Set in each onCreate and used as the dialog context in showBillingItems.
     */
    private static KernelTweaksLite activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so a fresh install starts with every premium flag off.
        PremiumFeatures.ENABLE_CPU_PROFILES = mPrefs.getBoolean(
                ID_ENABLE_CPU_PROFILES, false);
        PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = mPrefs.getBoolean(
                ID_ENABLE_SAVE_BENCHMARK_DATA, false);
        PremiumFeatures.ENABLE_FLOATING_CPU_INFO = mPrefs.getBoolean(
                ID_ENABLE_FLOATING_CPU_INFO, false);
        PremiumFeatures.DISABLE_ADS = mPrefs.getBoolean(
                ID_DISABLE_ADS, false);

        // The all-features check runs after the single reads so that it can override them. If it
        // ran first, the single reads, which default to false, would switch those features back
        // off.
        if (mPrefs.getBoolean(ID_ENABLE_ALL_FEATURES, false)) {
            PremiumFeatures.ENABLE_CPU_PROFILES = true;
            PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;
            PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;
            PremiumFeatures.DISABLE_ADS = true;
        }

        // Static listener, replaced on every onCreate. Any tap on a locked premium feature opens
        // the unlock dialog.
        PremiumFeatures.mOnPremiumFeatureClickedListener = new PremiumFeatures.OnPremiumFeatureClickedListener() {
            @Override
            public void onFeatureDisabled(PremiumFeatures.PremiumCpuControlFeature feature) {
                showBillingItems();
            }
        };

        // The ad view is only looked up when ads are enabled. Otherwise bannerAdView stays null,
        // which is why onProductPurchased checks it for null before hiding it.
        if (!PremiumFeatures.DISABLE_ADS) {
            bannerAdView = (BannerAdView) findViewById(R.id.default_ad);
            bannerAdView.setup();
        }

        // Paired with removeListener in onDestroy, so billing callbacks only reach a live
        // activity.
        BillingManager.getInstance(this).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features))
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_BILLING:
                showBillingItems();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The four arrays are parallel: the dialog's which index selects the entry in productIds,
     * names, descriptions and icons alike. For example, a tap on the third row buys the CPU
     * profiles product.
     */
    private void showBillingItems() {
        final String[] productIds = {
                ID_ROM_TOOLBOX,
                ID_ENABLE_ALL_FEATURES,
                ID_ENABLE_CPU_PROFILES,
                ID_ENABLE_SAVE_BENCHMARK_DATA,
                ID_ENABLE_FLOATING_CPU_INFO,
                ID_DISABLE_ADS
        };
        String[] names = {
                getString(R.string.i_rtp),
                getString(R.string.i_uaf),
                getString(R.string.title_enable_cpu_profiles),
                getString(R.string.title_enable_save_benchmark_data),
                getString(R.string.title_enable_floating_cpu_info),
                getString(R.string.i_ra)
        };
        String[] descriptions = {
                getString(R.string.is_rtp),
                getString(R.string.cpu_control_uaf),
                getString(R.string.summary_enable_cpu_profiles),
                getString(R.string.summary_enable_save_benchmark_data),
                getString(R.string.summary_enable_floating_cpu_info),
                getString(R.string.cpu_control_ra)
        };
        Drawable[] icons = {
                getResources().getDrawable(R.drawable.appicon),
                getResources().getDrawable(R.drawable.tb_permissions),
                getResources().getDrawable(R.drawable.tb_permissions),
                getResources().getDrawable(R.drawable.tb_permissions),
                getResources().getDrawable(R.drawable.tb_permissions),
                getResources().getDrawable(R.drawable.tb_deselect)
        };
        List<EasyDialog.ListItem> menu = new ArrayList<EasyDialog.ListItem>();
        // The bound of 6 must match the length of every array. Adding a product means changing all
        // four arrays and this count together.
        for (int i = 0; i < 6; i++) {
            EasyDialog.ListItem li = new EasyDialog.ListItem(
                    icons[i], names[i], descriptions[i]
            );
            menu.add(li);
        }
        // Because the dialog cannot be cancelled by touching outside it or by going back, it
        // closes only on a row tap or the cancel button.
        new EasyDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_cpu_control)
                .setTitle(R.string.dt_unlock_features)
                .setItems(menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String productId = productIds[which];
                        // The first entry is not an in-app product. It opens that package's store
                        // listing through a market URI, and a missing store app is caught and
                        // ignored.
                        if (productId.equals(ID_ROM_TOOLBOX)) {
                            try {
                                safeStartActivity(
                                        KernelTweaksLite.this,
                                        new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id="
                                                + ID_ROM_TOOLBOX)));
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {
                            // Every other id starts an in-app purchase. The result comes back
                            // later through onProductPurchased.
                            BillingManager.getInstance(KernelTweaksLite.this)
                                    .purchaseInApp(
                                            KernelTweaksLite.this,
                                            productId
                                    );
                        }
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // Logs the call for SafeDK and starts the activity if the intent is set
    public static void safeStartActivity(
            KernelTweaksLite target, Intent intent) {
        // Writes a SafeDK debug log entry for the launch before checking the intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/cpu/control/activities/KernelTweaksLite;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything.
        if (intent == null) {
            return;
        }
        target.startActivity(intent);
    }

    @Override
    public void onBillingInitialized() {
        // Not needed
    }

    @Override
    public void onPurchasesLoaded(List<String> purchaseItemIds) {
        // Only records that purchases were loaded. The returned ids are not applied to the feature
        // flags here.
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
        edit.apply();
    }

    @Override
    public void onProductPurchased(String productId) {
        SharedPreferences.Editor edit = mPrefs.edit();
        // Each branch both saves the preference, so the next onCreate restores the unlock, and
        // sets the static flag, so the running app changes now. An ad-removal purchase also hides
        // any banner that is already showing.
        if (productId.equals(ID_DISABLE_ADS)) {
            edit.putBoolean(ID_DISABLE_ADS, true);
            PremiumFeatures.DISABLE_ADS = true;
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        } else if (productId.equals(ID_ENABLE_ALL_FEATURES)) {
            // All features also saves the disable-ads key explicitly. The all-features key by
            // itself would already turn off ads on the next start.
            edit.putBoolean(ID_ENABLE_ALL_FEATURES, true);
            edit.putBoolean(ID_DISABLE_ADS, true);
            PremiumFeatures.ENABLE_CPU_PROFILES = true;
            PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;
            PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;
            PremiumFeatures.DISABLE_ADS = true;
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        } else if (productId.equals(ID_ENABLE_CPU_PROFILES)) {
            edit.putBoolean(ID_ENABLE_CPU_PROFILES, true);
            PremiumFeatures.ENABLE_CPU_PROFILES = true;
        } else if (productId.equals(ID_ENABLE_SAVE_BENCHMARK_DATA)) {
            edit.putBoolean(ID_ENABLE_SAVE_BENCHMARK_DATA, true);
            PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;
        } else if (productId.equals(ID_ENABLE_FLOATING_CPU_INFO)) {
            edit.putBoolean(ID_ENABLE_FLOATING_CPU_INFO, true);
            PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;
        }
        // Written asynchronously. An unrecognised product id leaves the editor empty, so nothing
        // changes.
        edit.apply();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to the SafeDK utility under a fixed package label, then dispatches it
        // normally.
        DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", event);
        return super.dispatchTouchEvent(event);
    }
}
