/*
 * Gates the premium features of the CPU control screen behind in-app purchases. In onCreate it
 * copies purchase flags from the default shared preferences into the static PremiumFeatures
 * fields, with the all-features flag forcing every flag on. It sets up the banner ad only while
 * ads are not disabled, and it registers itself with the BillingManager singleton. Both the
 * options menu item and the PremiumFeatures click listener open a product dialog, where an entry
 * either opens a store page or starts a purchase. Purchase callbacks store the matching preference
 * keys and update the static flags at once, so changes apply without recreating the activity.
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

import java.util.ArrayList;
import java.util.List;

public class CpuControlLite extends CpuControlActivity implements BillingListener {

  private static final String TAG = "CpuControlLite";

  private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";


  // in-app product ids, also used as preference keys
  public static final String ID_ENABLE_CPU_PROFILES = "cpu_control_enable_cpu_profiles";
  public static final String ID_ENABLE_SAVE_BENCHMARK_DATA = "cpu_control_enable_save_benchmark_data";
  public static final String ID_ENABLE_FLOATING_CPU_INFO = "cpu_control_enable_floating_cpu_info";
  public static final String ID_DISABLE_ADS = "cpu_control_disable_ads";

  /**
   * Buying this product turns every other premium flag on, both in onCreate and in
   * onProductPurchased.
   */
  public static final String ID_ENABLE_ALL_FEATURES = "cpu_control_enable_all_features";

  /**
   * Written as true by onPurchasesLoaded and not read anywhere in this class.
   */
  private static final String KEY_RESTORED_TRANSACTIONS = "cpu_control_restored_the_transactions";

  /**
   * Menu item id matched in onOptionsItemSelected. It must differ from any item id that the
   * superclass menu handles, or that handler would be bypassed.
   */
  private static final int MENU_BILLING = 153;

  private SharedPreferences mPrefs;

  /**
   * Assigned only when ads are enabled at creation and null otherwise, which is why the purchase
   * handler checks it for null before hiding it.
   */
  private BannerAdView bannerAdView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    // A key that was never written yields false, so a fresh install starts with every feature
    // locked and ads shown.
    PremiumFeatures.ENABLE_CPU_PROFILES = mPrefs.getBoolean(ID_ENABLE_CPU_PROFILES, false);
    PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = mPrefs.getBoolean(ID_ENABLE_SAVE_BENCHMARK_DATA, false);
    PremiumFeatures.ENABLE_FLOATING_CPU_INFO = mPrefs.getBoolean(ID_ENABLE_FLOATING_CPU_INFO, false);
    PremiumFeatures.DISABLE_ADS = mPrefs.getBoolean(ID_DISABLE_ADS, false);
    // The all-features key overrides the individual keys. For example, stored all=true with
    // profiles=false still enables profiles.
    if (mPrefs.getBoolean(ID_ENABLE_ALL_FEATURES, false)) {
      PremiumFeatures.ENABLE_CPU_PROFILES = true;
      PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;
      PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;
      PremiumFeatures.DISABLE_ADS = true;
    }

    // This static listener captures this activity, and each onCreate replaces it with the newest
    // instance.
    PremiumFeatures.mOnPremiumFeatureClickedListener = view -> showBillingItems();

    // When ads were bought, no ad view is looked up or set up, and bannerAdView stays null.
    if (!PremiumFeatures.DISABLE_ADS) {
      bannerAdView = (BannerAdView) findViewById(R.id.default_ad);
      bannerAdView.setup();
    }

    // get the billing manager and add this activity as a listener
    BillingManager.getInstance(this).addListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // remove the billing manager listener
    BillingManager.getInstance(this).removeListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds the unlock entry before the superclass adds its own items. The superclass result
    // decides whether the menu is shown.
    MenuItem i = menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features));
    i.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case MENU_BILLING:
      showBillingItems();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds four parallel arrays in which index i of productIds, titles, summaries and icons
   * describes the same entry. The dialog's which index maps straight back into productIds, so
   * reordering one array without the others would buy the wrong product.
   */
  private void showBillingItems() {

    final String[] productIds = new String[] {
      ID_ROM_TOOLBOX,
      ID_ENABLE_ALL_FEATURES,
      ID_ENABLE_CPU_PROFILES,
      ID_ENABLE_SAVE_BENCHMARK_DATA,
      ID_ENABLE_FLOATING_CPU_INFO,
      ID_DISABLE_ADS
    };

    String[] titles = new String[] {
      getString(R.string.i_rtp),
      getString(R.string.i_uaf),
      getString(R.string.title_enable_cpu_profiles),
      getString(R.string.title_enable_save_benchmark_data),
      getString(R.string.title_enable_floating_cpu_info),
      getString(R.string.i_ra)
    };

    String[] summaries = new String[] {
      getString(R.string.is_rtp),
      getString(R.string.cpu_control_uaf),
      getString(R.string.summary_enable_cpu_profiles),
      getString(R.string.summary_enable_save_benchmark_data),
      getString(R.string.summary_enable_floating_cpu_info),
      getString(R.string.cpu_control_ra)
    };

    Drawable[] icons = new Drawable[] {
      getResources().getDrawable(R.drawable.appicon),
      getResources().getDrawable(R.drawable.tb_permissions),
      getResources().getDrawable(R.drawable.tb_permissions),
      getResources().getDrawable(R.drawable.tb_permissions),
      getResources().getDrawable(R.drawable.tb_permissions),
      getResources().getDrawable(R.drawable.tb_deselect)
    };

    List<EasyDialog.ListItem> items = new ArrayList<>();
    // Bounded by titles.length. All four arrays hold six entries, so each index is valid in each
    // array.
    for (int i = 0; i < titles.length; i++) {
      items.add(new EasyDialog.ListItem(icons[i], titles[i], summaries[i]));
    }

    // Not cancelable, and touches outside are ignored, so the dialog closes only through an item
    // or the Cancel button.
    new EasyDialog.Builder(CpuControlLite.this)
        .setCanceledOnTouchOutside(false)
        .setCancelable(false)
        .setIcon(R.drawable.ic_launcher_cpu_control)
        .setTitle(R.string.dt_unlock_features)
        .setItems(items,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String id = productIds[which];
                // The toolbox entry is not an in-app product. It opens a store listing instead of
                // starting a purchase.
                if (id.equals(ID_ROM_TOOLBOX)) {
                  try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                  } catch (ActivityNotFoundException e) {
                    // couldn't open market
                  }

                } else {
                  // The outcome is delivered through this activity's BillingListener methods,
                  // registered in onCreate, such as onProductPurchased.
                  BillingManager.getInstance(CpuControlLite.this).purchaseInApp(CpuControlLite.this, id);
                }
              }
            }
        ).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
  }

  /**
   * Nothing to do when billing initializes; flags come from preferences instead.
   */
  @Override
  public void onBillingInitialized() {
  }

  /**
   * Only records that the purchase list has been loaded. The purchases list itself is not
   * inspected, so no feature flag is set from it here.
   */
  @Override public void onPurchasesLoaded(List<String> purchases) {
    SharedPreferences.Editor editor = mPrefs.edit();
    editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
    editor.apply();
  }

  /**
   * Each known id sets its preference key and its static flag. The ad-related ids also hide the
   * banner immediately. An unknown id writes nothing, and the editor is still applied.
   */
  @Override public void onProductPurchased(String productId) {
    SharedPreferences.Editor editor = mPrefs.edit();
    if (productId.equals(ID_DISABLE_ADS)) {
      editor.putBoolean(ID_DISABLE_ADS, true);
      PremiumFeatures.DISABLE_ADS = true;
      if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);

    } else if (productId.equals(ID_ENABLE_ALL_FEATURES)) {
      // Stores only the all-features key and the ads key. The individual feature keys stay
      // unwritten, because onCreate derives them from the all-features key.
      editor.putBoolean(ID_ENABLE_ALL_FEATURES, true);
      editor.putBoolean(ID_DISABLE_ADS, true);
      PremiumFeatures.ENABLE_CPU_PROFILES = true;
      PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;
      PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;
      PremiumFeatures.DISABLE_ADS = true;
      if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);

    } else if (productId.equals(ID_ENABLE_CPU_PROFILES)) {
      editor.putBoolean(ID_ENABLE_CPU_PROFILES, true);
      PremiumFeatures.ENABLE_CPU_PROFILES = true;

    } else if (productId.equals(ID_ENABLE_SAVE_BENCHMARK_DATA)) {
      editor.putBoolean(ID_ENABLE_SAVE_BENCHMARK_DATA, true);
      PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA = true;

    } else if (productId.equals(ID_ENABLE_FLOATING_CPU_INFO)) {
      editor.putBoolean(ID_ENABLE_FLOATING_CPU_INFO, true);
      PremiumFeatures.ENABLE_FLOATING_CPU_INFO = true;

    }
    // apply writes asynchronously, but the static flags were already changed above, so the running
    // UI sees the unlock at once.
    editor.apply();
  }


  /**
   * Reports each touch to DetectTouchUtils under the sliding-menu package name, then returns the
   * normal dispatch result unchanged.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", event);
    return super.dispatchTouchEvent(event);
  }

}
