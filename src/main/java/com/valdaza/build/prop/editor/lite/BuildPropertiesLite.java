/*
 * Adds a removable banner ad and an in-app purchase menu on top of the base build.prop editor
 * activity. On create it reads a saved remove-ads flag from the default shared preferences and
 * registers with the billing singleton. While ads are enabled, it builds the banner at the bottom
 * of the main layout and adds an unlock menu item. That item opens a two-row dialog: one row opens
 * a store listing, the other starts a purchase whose callback stores the flag and hides the
 * banner. The billing listener added in onCreate is removed in onDestroy.
 */
package com.valdaza.build.prop.editor.lite;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.build.prop.editor.BuildProperties;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.buildpropeditor.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

public class BuildPropertiesLite extends BuildProperties implements BillingListener {

    private static final String TAG = BuildPropertiesLite.class.getSimpleName();

    /**
     * Static, so the value is shared by every instance of this activity; each onCreate overwrites
     * it from the stored preference.
     */
    private static boolean ENABLE_ADS = true;

    private static final int MENU_BILLING = 153;

    private BannerAdView bannerAdView;
    private SharedPreferences mPrefs;
    /**
     * Preference keys are built by prefixing BASE_KEY, e.g. the remove-ads flag is stored under
     * "ic_" + ID_REMOVE_ADS.
     */
    private static final String BASE_KEY = "ic_",
            ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro",
            KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_the_transactions";
    /**
     * The same id is passed to purchaseInApp and matched in onProductPurchased, so both must stay
     * equal.
     */
    public static final String ID_REMOVE_ADS = "remove_ads_in_build_prop_editor";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing preference defaults to false, so ads stay on until a purchase has been
        // recorded.
        ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);

        BillingManager.getInstance(this).addListener(this);

        // setAd looks up views by id, so it runs only after super.onCreate here.
        if (ENABLE_ADS) setAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs the addListener in onCreate so the singleton manager stops calling back into a
        // destroyed activity.
        BillingManager.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (ENABLE_ADS)
            menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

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

    private void setAd() {
        // The banner is full width, sized to its content and pinned to the bottom of the main
        // layout.
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerAdView = new BannerAdView(this);
        // The id must be set before the list rule below, which positions the list ABOVE this id.
        bannerAdView.setId(R.id.ad_container);
        bannerAdView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(bannerAdView, params);
        bannerAdView.setup();

        // Set the listview to fit the leftover space above the adview
        final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
        final View listview = findViewById(R.id.listview);
        listview.setLayoutParams(listParams);
    }

    private void showBillingItems() {

        // ids, titles, descs and icons are parallel arrays: index i of each forms one dialog row,
        // and the clicked position indexes ids.
        final String[] ids = {
                ID_ROM_TOOLBOX,
                ID_REMOVE_ADS
        };

        String[] titles = {
                getString(R.string.i_rtp),
                getString(R.string.i_ra)
        };

        final String[] descs = {
                getString(R.string.is_rtp),
                getString(R.string.be_is_ra)
        };

        Bitmap bitmap;
        bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher_build_prop)).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);

        Drawable[] icons = {
                getResources().getDrawable(R.drawable.appicon),
                getResources().getDrawable(R.drawable.tb_deselect)
        };

        final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
        for (int i = 0; i < ids.length; i++) {
            items.add(new EasyDialog.ListItem(icons[i], titles[i], descs[i]));
        }

        // Back and outside touches are disabled, so only a row or the cancel button closes the
        // dialog.
        new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_build_prop)
                .setTitle(R.string.dt_unlock_features)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        dialog.dismiss();

                        // Position 0 is the store-listing entry and position 1 the remove-ads
                        // purchase, following the order of ids.
                        String productId = ids[position];
                        if (productId.equals(ID_ROM_TOOLBOX)) {
                            // If no activity can handle the market URI, the exception is swallowed
                            // and nothing happens.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + productId)));
                            } catch (ActivityNotFoundException e) {}
                        } else {
                            // The outcome arrives later through onProductPurchased.
                            BillingManager.getInstance(BuildPropertiesLite.this)
                                    .purchaseInApp(BuildPropertiesLite.this, productId);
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
    public void onPurchasesLoaded(List<String> purchases) {
        // The purchases list is not read here; this only records that previous transactions were
        // loaded.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
        editor.apply();
    }

    @Override
    public void onProductPurchased(String product) {
        final SharedPreferences.Editor editor = mPrefs.edit();

        // Other product ids lead only to an apply of an unchanged editor.
        if (product.equals(ID_REMOVE_ADS)) {
            editor.putBoolean(BASE_KEY + product, true);
            ENABLE_ADS = false;
            // bannerAdView is null when ads were already off at create time, because setAd never
            // ran.
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }

        editor.apply();
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch is passed to the touch utility before normal dispatch, and the result of
		// super is returned unchanged.
		DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", ev);
		return super.dispatchTouchEvent(ev);
	}

}
