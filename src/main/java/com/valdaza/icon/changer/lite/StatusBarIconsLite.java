/*
 * Adds in-app purchase handling to the status bar icon screen. On creation it reads purchase flags
 * from the default shared preferences into the static PremiumFeatures switches, adds a bottom
 * banner while ads are enabled, and registers with BillingManager until onDestroy. A tap on a
 * locked feature or on the unlock menu item opens a dialog with four products and a link to
 * another app's store page. BillingManager reports completed purchases to onProductPurchased,
 * which writes the preference keys onCreate reads and flips the static flags, so a purchase holds
 * both now and on the next launch.
 */
package com.valdaza.icon.changer.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.activities.StatusBarIconsActivity;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.thememanager.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class StatusBarIconsLite extends StatusBarIconsActivity implements BillingListener {

    /**
     * Product ids sent to BillingManager. Prefixed with BASE_KEY they also form the preference
     * keys; for example ID_REMOVE_ADS gives "ic_remove_ads_in_theme_manager".
     */
    public static final String ID_PREMIUM_THEMES = "enable_premium_themes";
    public static final String ID_STATUS_BAR_ICONS = "enable_statusbar_icons";
    public static final String ID_REMOVE_ADS = "remove_ads_in_theme_manager";
    public static final String ID_UNLOCK_ALL_FEATURES = "unlock_all_theme_manager_features";
    /**
     * Not a purchase: choosing it opens the store details page for this package name instead of a
     * billing flow.
     */
    private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";

    private static final String BASE_KEY = "ic_";
    /**
     * Resolves to "ic_restored_the_transactions" and is set to true once BillingManager reports
     * loaded purchases.
     */
    private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_the_transactions";

    private static final String TAG = "ThemeManagerLite";

    private SharedPreferences mPrefs;

    private static final int MENU_BILLING = 153;

    /**
     * Stays null unless setAd ran, which is why onProductPurchased checks it before hiding it.
     */
    private BannerAdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Ads are on by default: with no stored key getBoolean returns false, and the negation
        // gives true.
        PremiumFeatures.ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);
        PremiumFeatures.ENABLE_PREMIUM_THEMES = mPrefs.getBoolean(BASE_KEY + ID_PREMIUM_THEMES, false);
        PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER = mPrefs.getBoolean(BASE_KEY + ID_STATUS_BAR_ICONS, false);

        // Sends taps on locked features to this activity's purchase dialog.
        PremiumFeatures.setOnDisabledFeatureClickedListener(new PremiumFeatures.OnDisabledFeatureClickedListener() {
            @Override
            public void onDisabledFeatureClicked(PremiumFeatures.PremiumFeature feature) {
                showBillingItems();
            }
        });

        // Paired with removeListener in onDestroy; without this call, purchase callbacks would not
        // reach onProductPurchased.
        BillingManager.getInstance(this).addListener(this);

        if (PremiumFeatures.ENABLE_ADS) {
            setAd();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param menu The options menu in which you place your items.
     * @return You must return true for the menu to be displayed; if you return false it will not be shown.
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The unlock item is added while any of the three features is still locked. For example,
        // after buying only remove-ads, ENABLE_STATUSBAR_ICON_CHANGER is still false, so the item
        // still appears.
        if (!PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER || !PremiumFeatures.ENABLE_PREMIUM_THEMES || PremiumFeatures.ENABLE_ADS) {
            menu.add(Menu.NONE, MENU_BILLING, Menu.NONE, getString(R.string.dt_unlock_features))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance(this).removeListener(this);
    }

    /**
     * Places a banner at the bottom of the RelativeLayout with id main and moves the list above
     * it. This depends on super.onCreate having already put the views main and listview in place.
     */
    private void setAd() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerAdView = new BannerAdView(this);
        // The id has to be set here, because the ABOVE rule below reads it through getId().
        bannerAdView.setId(R.id.ad_container);
        bannerAdView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(bannerAdView, layoutParams);
        bannerAdView.setup();

        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listLayoutParams.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
        // Replaces the list's layout params outright, so any rules from its layout are dropped and
        // only the ABOVE rule applies.
        findViewById(R.id.listview).setLayoutParams(listLayoutParams);
    }

    /**
     * Builds the purchase dialog from parallel arrays read at the same index. The loop runs to
     * names.length, so every array must keep the same length and order, or a tap reaches the wrong
     * product or runs past an array's end.
     */
    private void showBillingItems() {
        final String[] names = {
            getString(R.string.i_rtp),
            getString(R.string.i_uaf),
            getString(R.string.ic_i_usi),
            getString(R.string.ic_i_upt),
            getString(R.string.i_ra) };

        final String[] subtitles = {
            getString(R.string.is_rtp),
            getString(R.string.ic_is_uaf),
            getString(R.string.ic_is_usi),
            getString(R.string.ic_is_upt),
            getString(R.string.ic_is_ra) };
        // The position in this array is the dialog row: 0 opens the store page, 1 unlocks all, 2
        // the icon changer, 3 premium themes and 4 removes ads.
        final String[] productIds = {
            ID_ROM_TOOLBOX,
            ID_UNLOCK_ALL_FEATURES,
            ID_STATUS_BAR_ICONS,
            ID_PREMIUM_THEMES,
            ID_REMOVE_ADS };

        Bitmap appIcon = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher_icon_changer))
                .getBitmap(), 40, 40, true);
        Drawable[] iconIds = {
            getResources().getDrawable(R.drawable.appicon),
            getResources().getDrawable(R.drawable.tb_permissions),
            getResources().getDrawable(R.drawable.tb_permissions),
            getResources().getDrawable(R.drawable.tb_permissions),
            getResources().getDrawable(R.drawable.tb_deselect) };

        List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();

        for (int i = 0; i < names.length; i++) {
            items.add(new EasyDialog.ListItem(iconIds[i], names[i], subtitles[i]));
        }

        // Since it is not cancelable, even by a touch outside, the dialog closes only through a
        // list choice or the cancel button.
        new EasyDialog.Builder(this)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setIcon(R.drawable.ic_launcher_icon_changer)
            .setTitle(R.string.dt_unlock_features)
            .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // which is the tapped row index. For example, the third row gives
                    // productIds[2], ID_STATUS_BAR_ICONS, which goes on to purchaseInApp.
                    String id = productIds[which];
                    if (id.equals(ID_ROM_TOOLBOX)) {
                        // Uses the market scheme with this package name. If no installed app
                        // handles it, the exception is caught and the tap does nothing further.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ID_ROM_TOOLBOX));
                        try {
                            safeStartActivity(StatusBarIconsLite.this, i);
                        } catch (ActivityNotFoundException e) {
                        }
                        return;
                    }
                    // The result arrives later through onProductPurchased, not as a return value
                    // here.
                    BillingManager.getInstance(StatusBarIconsLite.this).purchaseInApp(StatusBarIconsLite.this, id);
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
    public void onPurchasesLoaded(List<String> productIds) {
        // Only records that purchases were loaded; the feature flags change solely in
        // onProductPurchased.
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
        mEditor.apply();
    }

    /**
     * Persists a completed purchase and applies it at once. An id that matches no branch writes
     * nothing new. For example, "unlock_all_theme_manager_features" writes all three keys, so the
     * next onCreate computes ENABLE_ADS = !true = false and skips setAd.
     */
    @Override
    public void onProductPurchased(String productId) {
        SharedPreferences.Editor editor = mPrefs.edit();
        if (productId.equals(ID_REMOVE_ADS)) {
            // productId equals ID_REMOVE_ADS here, so this is the same key onCreate reads.
            editor.putBoolean(BASE_KEY + productId, true);
            PremiumFeatures.ENABLE_ADS = false;
            // Hides the current banner now instead of waiting for the next launch.
            if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
        } else if (productId.equals(ID_UNLOCK_ALL_FEATURES)) {
            editor.putBoolean(BASE_KEY + ID_PREMIUM_THEMES, true);
            editor.putBoolean(BASE_KEY + ID_STATUS_BAR_ICONS, true);
            editor.putBoolean(BASE_KEY + ID_REMOVE_ADS, true);
            PremiumFeatures.ENABLE_ADS = false;
            PremiumFeatures.ENABLE_PREMIUM_THEMES = true;
            PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER = true;
            if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
        } else if (productId.equals(ID_PREMIUM_THEMES)) {
            editor.putBoolean(BASE_KEY + ID_PREMIUM_THEMES, true);
            PremiumFeatures.ENABLE_PREMIUM_THEMES = true;
        } else if (productId.equals(ID_STATUS_BAR_ICONS)) {
            editor.putBoolean(BASE_KEY + ID_STATUS_BAR_ICONS, true);
            PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER = true;
        }
        // apply writes asynchronously; the static flags above already hold the new values for this
        // session.
        editor.apply();
    }
    /**
     * Starts the activity for the intent unless the intent is null, logging a debug line first.
     * Exceptions from startActivity reach the caller, which catches ActivityNotFoundException.
     */
    static void safeStartActivity(StatusBarIconsLite statusBarIconsLite, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/icon/changer/lite/StatusBarIconsLite;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        statusBarIconsLite.startActivity(intent);
    }


}
