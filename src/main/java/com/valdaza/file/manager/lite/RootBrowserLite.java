/*
 * Adds ads and a purchase dialog to the main browser activity and listens to BillingManager
 * events. onCreate reads the "ic_" + ID_REMOVE_ADS preference into the static ENABLE_ADS flag,
 * which decides whether the banner is set up and whether the unlock menu item appears. Buying the
 * remove-ads product writes that preference and clears the flag. The listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.valdaza.file.manager.lite;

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

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.RootBrowser;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.rootbrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RootBrowserLite extends RootBrowser implements BillingListener {

  /**
   * Also used, with the "ic_" prefix, as the preference key that records the purchase.
   */
  public static final String ID_REMOVE_ADS = "remove_ads_in_root_browser";

  private static final String TAG = "RootBrowserLite";
  private static final Random RANDOM = new Random();
  private static final int MENU_BILLING = 153;
  private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
  private static final String BASE_KEY = "ic_";
  /**
   * Set to true when purchases load, whatever they contain; this class never reads it.
   */
  private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_transactions";
  /**
   * Static, so it is shared by every instance. Clearing it takes effect only where it is read
   * later: in the next onCreate and when the menu is next built.
   */
  public static boolean ENABLE_ADS = true;
  private BannerAdView bannerAdView;
  protected SharedPreferences mPrefs;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);
    BillingManager.getInstance(this).addListener(this);
    if (ENABLE_ADS) {
      // Relies on super.onCreate having set a layout that contains default_ad; bannerAdView stays
      // null when ads are disabled.
      bannerAdView = (BannerAdView) findViewById(R.id.default_ad);
      bannerAdView.setup();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BillingManager.getInstance(this).removeListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The item uses MENU_BILLING as its id, and onOptionsItemSelected handles that id before
    // delegating to the superclass.
    if (ENABLE_ADS) menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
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
   * The four arrays are parallel, so the dialog's position `which` indexes productIds directly.
   */
  void showBillingItems() {
    final String[] productIds = new String[]{ID_ROM_TOOLBOX, ID_REMOVE_ADS};
    String[] ids = new String[]{getString(R.string.i_rtp), getString(R.string.i_ra)};
    String[] desc = new String[]{getString(R.string.is_rtp), getString(R.string.fi_is_ra)};
    Drawable[] icons = new Drawable[]{getResources().getDrawable(R.drawable.appicon), getResources().getDrawable(R.drawable.tb_deselect)};
    List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
    for (int i = 0; i < ids.length; i++) {
      items.add(new EasyDialog.ListItem(icons[i], ids[i], desc[i]));
    }
    new EasyDialog.Builder(this)
      .setCanceledOnTouchOutside(false)
      .setCancelable(false)
      .setIcon(R.drawable.ic_launcher_root_browser)
      .setTitle(R.string.dt_unlock_features)
      .setItems(items, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          String productId = productIds[which];
          // The toolbox product opens its store page instead of billing; with no app to handle the
          // market URI, nothing happens.
          if (productId.equals(ID_ROM_TOOLBOX)) {
            try {
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ID_ROM_TOOLBOX)));
            } catch (ActivityNotFoundException e) {}
          } else {
            // The result arrives through onProductPurchased.
            BillingManager.getInstance(RootBrowserLite.this).purchaseInApp(RootBrowserLite.this, productId);
          }
        }
      })
      .setPositiveButton(R.string.db_cancel, (dialog, which) -> dialog.dismiss())
      .show();
  }

  @Override
  public void onBillingInitialized() {
  }

  @Override
  public void onPurchasesLoaded(List<String> purchasedProductIds) {
    // The loaded product list is ignored; only the restored flag is stored.
    SharedPreferences.Editor editor = mPrefs.edit();
    editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
    editor.apply();
  }

  @Override
  public void onProductPurchased(String productId) {
    SharedPreferences.Editor editor = mPrefs.edit();
    // Only the remove-ads product is persisted; for any other id, an empty edit is applied.
    if (productId.equals(ID_REMOVE_ADS)) {
      editor.putBoolean(BASE_KEY + productId, true);
      ENABLE_ADS = false;
    }
    editor.apply();
  }

}
