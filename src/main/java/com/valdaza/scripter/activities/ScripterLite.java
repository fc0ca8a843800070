/*
 * Ad-supported version of the script list screen. onCreate reads a stored flag to decide whether
 * ads are on, registers with BillingManager, and removes that listener in onDestroy. While ads are
 * on, a banner is attached at the bottom and an unlock menu item opens a list of two offers.
 * Buying the remove-ads item writes the same flag, turns ads off and hides the banner.
 */
package com.valdaza.scripter.activities;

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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.scripter.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScripterLite extends ScripterActivity implements BillingListener {

    private static final String BASE_KEY = "ic_";
    /**
     * Prefix plus suffix; the remove-ads flag is built the same way, so BASE_KEY + ID_REMOVE_ADS
     * gives "ic_remove_ads_in_scripter".
     */
    private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY +
            "restored_the_transactions";
    private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
    public static final String ID_REMOVE_ADS = "remove_ads_in_scripter";
    /**
     * Static, so the value is shared by every instance for the life of the process; onCreate
     * resets it from preferences and onCreateOptionsMenu reads it.
     */
    private static boolean ENABLE_ADS = true;
    private BannerAdView bannerAdView;
    private SharedPreferences mPrefs;

    private static final String TAG = "BuildPropertiesLite";
    private static final int MENU_BILLING = 153;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Ads stay on unless the remove-ads purchase flag has been stored as true.
        ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);
        BillingManager billing = BillingManager.getInstance(this);
        billing.addListener(this);

        if (ENABLE_ADS) {
            setAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The unlock item is added only while ads are enabled.
        if (ENABLE_ADS) {
            menu.add(Menu.NONE, MENU_BILLING, Menu.NONE, getString(R.string.dt_unlock_features)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_BILLING) {
            showBillingItems();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setAd() {
        // Adds the banner along the bottom of the main layout, then lays the list out above the
        // banner so the banner does not cover its last rows.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);
        RelativeLayout.LayoutParams adPrms = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adPrms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerAdView = new BannerAdView(this);
        bannerAdView.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(bannerAdView, adPrms);

        bannerAdView.setup();
        RelativeLayout.LayoutParams lvPrms = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lvPrms.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
        findViewById(R.id.listview).setLayoutParams(lvPrms);
    }

    private void showBillingItems() {
        // ids, titles, summaries and icons are parallel arrays; index i of each describes list row
        // i, and the click handler looks up ids[which].
        final String[] ids = {ID_ROM_TOOLBOX, ID_REMOVE_ADS};
        String[] titles = {getString(R.string.i_rtp), getString(R.string.i_ra)};
        String[] summaries = {getString(R.string.is_rtp), getString(R.string.sc_is_ra)};

        final Bitmap scripterIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher_scripter)).getBitmap();
        final Bitmap scaledIcon = Bitmap.createScaledBitmap(scripterIcon, 40, 40, true);

        Drawable[] icons = {getResources().getDrawable(R.drawable.appicon), getResources().getDrawable(R.drawable.tb_deselect)};

        List<EasyDialog.ListItem> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            items.add(new EasyDialog.ListItem(icons[i], titles[i], summaries[i]));
        }
        new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_scripter)
                .setTitle(R.string.dt_unlock_features)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String id = ids[which];
                        // The first offer opens a store page through a market: URI; if no activity
                        // can handle it, the exception is caught and nothing happens.
                        if (id.equals(ID_ROM_TOOLBOX)) {
                            try {
                                safeStartActivity(ScripterLite.this,
                                        new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.valdaza.liberty.toolboxpro")));
                            } catch (ActivityNotFoundException anfe) {
                                return;
                            }
                        } else {
                            // Any other offer starts an in-app purchase for that product id, which
                            // is reported back through onProductPurchased.
                            BillingManager.getInstance(ScripterLite.this).purchaseInApp(ScripterLite.this, id);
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

    public static void safeStartActivity(ScripterLite activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/scripter/activities/ScripterLite;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchasesLoaded(List<String> purchases) {
        // Records that purchases were restored, whatever the list contains.
        SharedPreferences.Editor editor = mPrefs.edit();
        boolean restored = true;
        editor.putBoolean(KEY_RESTORED_TRANSACTIONS, restored);
        editor.apply();
    }

    @Override
    public void onProductPurchased(String itemId) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Only the remove-ads product changes state; for any other id an empty edit is applied.
        if (itemId.equals(ID_REMOVE_ADS)) {
            boolean b = true;
            editor.putBoolean(BASE_KEY + itemId, b);
            ENABLE_ADS = false;
            // The banner exists only if setAd ran, so this check covers sessions that started with
            // ads off.
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }
        editor.apply();
    }
}
