/*
 * Adds ad and in-app billing handling on top of the font installer screen. onCreate decides
 * whether ads show, from a stored remove-ads flag and from whether a matching-signature license
 * package is installed. It then registers this activity as a billing listener and sets up the
 * banner, and onDestroy unregisters it. The options menu offers an unlock entry while ads are
 * enabled; it opens a dialog whose choices either open a store listing or start a purchase.
 * Purchase callbacks persist the remove-ads flag and hide the banner immediately.
 */
package com.valdaza.font.installer.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.fontinstaller.R;

import java.util.ArrayList;
import java.util.List;

public class FontInstallerLite extends FontInstallerActivity implements
        BillingListener {

    /**
     * Static, so the value is shared by every instance and outlives the activity; onCreate
     * recomputes it each time and onProductPurchased clears it.
     */
    private static boolean ENABLE_ADS = true;
    private static final String FONT_INSTALLER_PRO = "com.valdaza.font.installer.license";
    public static final String ID_REMOVE_ADS = "remove_ads_in_font_installer";
    private static final String KEY_RESTORED_TRANSACTIONS = "ic_restored_transactions";
    private static final int MENU_BILLING = 0x99;
    private static final String BASE_KEY = "ic_";
    private BannerAdView bannerAdView;
    private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
    private SharedPreferences mPrefs;

    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The unlock entry is only added while ads are enabled, so after a remove-ads purchase
        // later menu builds leave it out.
        if (ENABLE_ADS) {
            menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_BILLING: {
                showBillingItems();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is BASE_KEY plus the product id, i.e. "ic_remove_ads_in_font_installer", the
        // same key onProductPurchased writes when that product is bought.
        ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);
        if (hasFontInstallerPro()) {
            ENABLE_ADS = false;
        }
        BillingManager billingManager = BillingManager.getInstance(this);
        billingManager.addListener(this);
        // The banner is looked up only when ads are on, so bannerAdView stays null otherwise;
        // onProductPurchased guards for that.
        if (ENABLE_ADS) {
            bannerAdView = (BannerAdView) findViewById(R.id.default_ad);
            bannerAdView.setup();
        }
    }

    /**
     * Returns true only when the license package is installed and signed with the same certificate
     * as this app; a missing package throws NameNotFoundException, which is swallowed and yields
     * false.
     */
    private boolean hasFontInstallerPro() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo fiInfo = pm.getPackageInfo(FONT_INSTALLER_PRO, 0);
            if (fiInfo != null) {
                return pm.checkSignatures(getPackageName(), FONT_INSTALLER_PRO)
                        == PackageManager.SIGNATURE_MATCH;
            }
        } catch (NameNotFoundException e) {
        }
        return false;
    }

    /**
     * PRODUCT_IDS, TITLES, DESCRIPTIONS and ICONS are parallel arrays: entry i of each describes
     * one dialog row, and the click handler maps the tapped index back to PRODUCT_IDS.
     */
    private void showBillingItems() {
        final String[] PRODUCT_IDS = {
                ID_ROM_TOOLBOX,
                ID_REMOVE_ADS,
        };
        final String[] TITLES = {
                getString(R.string.i_rtp),
                getString(R.string.i_ra)
        };
        final String[] DESCRIPTIONS = {
                getString(R.string.is_rtp),
                getString(R.string.fi_is_ra)
        };
        BitmapDrawable launcherBitmap = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher_fontfix);
        Bitmap launcherIcon = Bitmap.createScaledBitmap(launcherBitmap.getBitmap(), 40, 40, true);
        final Drawable[] ICONS = {
                getResources().getDrawable(R.drawable.appicon),
                getResources().getDrawable(R.drawable.tb_deselect),
        };
        List<ListItem> billingItems = new ArrayList<ListItem>();
        // The bound 2 matches the length of each parallel array; adding a product means extending
        // all four arrays and this count.
        for (int i = 0; i < 2; i++) {
            String title = TITLES[i];
            String desc = DESCRIPTIONS[i];
            Drawable icon = ICONS[i];
            billingItems.add(new ListItem(icon, title, desc));
        }
        new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_fontfix)
                .setTitle(R.string.dt_unlock_features)
                .setItems(billingItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the row index, so tapping row 0 gives ID_ROM_TOOLBOX and row 1
                        // gives ID_REMOVE_ADS.
                        String productId = PRODUCT_IDS[which];
                        if (productId.equals(ID_ROM_TOOLBOX)) {
                            // The store link needs an app that handles market URIs; if none
                            // exists, ActivityNotFoundException is caught and the tap does
                            // nothing.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + ID_ROM_TOOLBOX)));
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {
                            BillingManager billingManager = BillingManager.getInstance(FontInstallerLite.this);
                            billingManager.purchaseInApp(FontInstallerLite.this, productId);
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

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchasesLoaded(List<String> purchases) {
        // Only marks that the purchase list has been loaded; the remove-ads flag is set solely in
        // onProductPurchased.
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
        editor.apply();
    }

    @Override
    public void onProductPurchased(String productId) {
        Editor editor = mPrefs.edit();
        // check if removing ads
        if (productId.equals(ID_REMOVE_ADS)) {
            editor.putBoolean(BASE_KEY + productId, true);
            // disable ads now
            ENABLE_ADS = false;
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }
        editor.apply();
    }
}
