/*
 * Extends the auto-start screen with paid features. On create it restores two unlock flags from
 * default shared preferences into the static EnabledFeatures fields, adds a bottom banner ad while
 * ads are still enabled, and registers with the BillingManager singleton. A menu entry, or the
 * listener published through EnabledFeatures, opens a dialog offering three items. A completed
 * purchase is written back to preferences and applied to EnabledFeatures at once, hiding the
 * banner if there is one. The billing listener is removed in onDestroy.
 */
package com.valdaza.apps.autostart.manager.activities;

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
import com.valdaza.apps.autostart.manager.util.EnabledFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.autostartmanager.R;

import java.util.ArrayList;
import java.util.List;

public class AutoStartMainActivity extends AutoStartActivity implements BillingListener {

	private static final String BASE_KEY = "asm_";
	public static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
	public static final String ID_DISABLE_ADS = BASE_KEY + "disable_ads";
	public static final String ID_ENABLE_ALL_FEATURES = BASE_KEY + "enable_all_features";
	private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_the_transactions";

	private SharedPreferences mPrefs;
	private BannerAdView bannerAdView;

	private static final int MENU_BILLING = 153;

	/**
	 * Published in onCreate through the static EnabledFeatures field, so a pro-feature click
	 * reported there opens the same billing dialog as the menu entry.
	 */
	private EnabledFeatures.OnProFeatureClickedListener mOnProFeatureClickedListener = this::showBillingItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// restore purchased features from preferences
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Stored keys carry the prefix twice, e.g. BASE_KEY + ID_ENABLE_ALL_FEATURES is
		// "asm_asm_enable_all_features"; onProductPurchased writes the same prefixed keys, so a
		// restored flag matches what a purchase saved.
		EnabledFeatures.ENABLE_ADVANCED_FREEZER = mPrefs.getBoolean(BASE_KEY + ID_ENABLE_ALL_FEATURES, false);
		EnabledFeatures.ENABLE_ADS = !mPrefs.getBoolean(BASE_KEY + ID_DISABLE_ADS, false);

		EnabledFeatures.mOnProFeatureClickedListener = mOnProFeatureClickedListener;

        if(EnabledFeatures.ENABLE_ADS) {
			setAd();
		}

		// setup in-app billing
		BillingManager.getInstance(this).addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registered in onCreate; removed here after super.onDestroy, which also tears down the
		// AppList.
		BillingManager.getInstance(this).removeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_BILLING:
				showBillingItems();
				break;
			default:
				// Any other item goes to AutoStartActivity, which lets the AppList handle it
				// first.
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Adds the banner to the bottom of the R.id.main RelativeLayout, then re-lays out the list
	 * view so it sits above it; the banner's id must be set before the ABOVE rule can refer to it.
	 */
	private void setAd() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerAdView = new BannerAdView(this);
		bannerAdView.setId(R.id.ad_container);
		bannerAdView.setBackgroundColor(Color.TRANSPARENT);
		bannerAdView.setup();

		layout.addView(bannerAdView, params);

		// reposition list above the adview
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
		findViewById(R.id.listview).setLayoutParams(params2);
	}

	private void showBillingItems() {
		// The id, name, description and icon arrays are index-aligned, and both the loop and the
		// click handler rely on that, so all four must change together; the dialog's which index
		// picks the id.
		String[] idList = { ID_ROM_TOOLBOX, ID_ENABLE_ALL_FEATURES, ID_DISABLE_ADS, };
		String[] names = { getString(R.string.i_rtp), getString(R.string.i_uaf), getString(R.string.i_ra), };
		String[] descs = { getString(R.string.is_rtp), getString(R.string.asm_uaf), getString(R.string.asm_ra), };
		final String[] ids = idList;

		Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_launcher_auto_start_manager)).getBitmap();
		bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);

		Drawable[] icons = { getResources().getDrawable(R.drawable.appicon),
				getResources().getDrawable(R.drawable.tb_permissions), getResources().getDrawable(R.drawable.tb_deselect), };
		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		for(int x = 0; x < 3; x++) {
			items.add(new EasyDialog.ListItem(icons[x], names[x], descs[x]));
		}

		new EasyDialog.Builder(this)
				.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher_auto_start_manager)
				.setTitle(R.string.dt_unlock_features)
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String id = ids[which];
				// The ROM toolbox entry is another app and opens its store page; the other two ids
				// start an in-app purchase through BillingManager.
				if(id.equals(ID_ROM_TOOLBOX)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
					AutoStartMainActivity.this.startActivity(intent);
				} else {
					BillingManager.getInstance(AutoStartMainActivity.this).purchaseInApp(AutoStartMainActivity.this, id);
				}
			}
		})
		.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onBillingInitialized() {}

	@Override
	public void onPurchasesLoaded(List<String> purchases) {
		SharedPreferences.Editor editor = mPrefs.edit();
		// Only records that purchases were loaded; the purchase list itself is not read here.
		editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
		editor.apply();
	}

	@Override
	public void onProductPurchased(String productId) {
		SharedPreferences.Editor editor = mPrefs.edit();
		if (productId.equals(ID_DISABLE_ADS)) {
            editor.putBoolean(BASE_KEY + productId, true);
			EnabledFeatures.ENABLE_ADS = false;
			if(bannerAdView != null) {
				bannerAdView.setVisibility(View.GONE);
			}
		} else if (productId.equals(ID_ENABLE_ALL_FEATURES)) {
			// Unlocking all features also turns off ads, so both keys are stored and both static
			// flags change; any other product id changes nothing, and apply then writes an empty
			// edit.
			editor.putBoolean(BASE_KEY + ID_DISABLE_ADS, true);
			editor.putBoolean(BASE_KEY + ID_ENABLE_ALL_FEATURES, true);
			EnabledFeatures.ENABLE_ADS = false;
			EnabledFeatures.ENABLE_ADVANCED_FREEZER = true;
			if(bannerAdView != null) {
				bannerAdView.setVisibility(View.GONE);
			}
		}
		editor.apply();
	}
}
