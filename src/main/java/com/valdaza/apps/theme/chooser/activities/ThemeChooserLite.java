/*
 * Adds a bottom banner ad and an unlock menu to the theme list screen, and listens to
 * BillingManager. onCreate reads the remove-ads flag from default shared preferences into
 * ENABLE_ADS, registers as a billing listener and adds the banner when ads are on. onDestroy
 * unregisters. The unlock dialog offers two products: the first opens its market page, and the
 * second starts an in-app purchase. When that purchase completes, onProductPurchased stores the
 * flag and hides the banner.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.app.Activity;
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
import com.jrummyapps.themechooserthemes.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeChooserLite extends ThemeListActivity implements BillingListener {

	/**
	 * Static, so it is shared by every instance; each onCreate resets it from preferences.
	 */
	private static boolean ENABLE_ADS = true;
	/**
	 * Holds the most recently created instance, which showBillingItems uses as the dialog context.
	 */
	private static Activity activity;
	private BannerAdView bannerAdView;
	private SharedPreferences mPrefs;
	
	public static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
	public static final String ID_REMOVE_ADS = "remove_ads_in_theme_chooser";
	private static final String BASE_KEY = "ic_";
	private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_the_transactions";
	
	private static final int MENU_BILLING = 153;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The key read here is BASE_KEY + ID_REMOVE_ADS, the same key onProductPurchased writes
		// when the remove-ads product is bought.
		ENABLE_ADS = !(mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false));
		activity = this;
		BillingManager.getInstance(this).addListener(this);
		// super.onCreate has already set the lv_main layout in ThemeListActivity, so the views
		// setAd looks up exist by this point.
		if (ENABLE_ADS) {
			setAd();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The unlock item only appears while ads are on. Once ENABLE_ADS turns false, it is left
		// out whenever the menu is built again.
		if (ENABLE_ADS){
			MenuItem menuRemoveAds = menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features));
			menuRemoveAds.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BillingManager.getInstance(this).removeListener(this);
	}
	
	/**
	 * Dynamically sets the ad view
	 */
	private void setAd() {
		final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// add ad container
		bannerAdView = new BannerAdView(this);
		bannerAdView.setId(R.id.ad_container);
		bannerAdView.setBackgroundColor(Color.TRANSPARENT);
		// The banner is pinned to the parent's bottom, and the list below is laid out above it so
		// the ad does not cover list rows.
		mainLayout.addView(bannerAdView, lp);
		bannerAdView.setup();
		
		// listview layout params
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
		findViewById(R.id.listview).setLayoutParams(lp);
	}
		
	private void showBillingItems() {
		final String[] productIds = new String[] {
				ID_ROM_TOOLBOX,
				ID_REMOVE_ADS
		};

		final String[] titles = new String[]{
				getString(R.string.i_rtp),
				getString(R.string.i_ra)
		};

		final String[] descriptions = new String[]{
				getString(R.string.is_rtp),
				getString(R.string.tc_is_ra)
		};
		
		Bitmap ic_launcher_theme_chooser_themes_bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher_theme_chooser_themes)).getBitmap();
		Bitmap myIcon = Bitmap.createScaledBitmap(ic_launcher_theme_chooser_themes_bitmap, 40, 40, true);

		final Drawable[] icons = new Drawable[]{
				getResources().getDrawable(R.drawable.appicon),
				getResources().getDrawable(R.drawable.tb_cancel)
		};

		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();

		// productIds, titles, descriptions and icons are parallel arrays. Index i must describe
		// the same product in each, and the bound 2 matches their length.
		for (int i = 0; i < 2; i++) {
			items.add(new EasyDialog.ListItem(icons[i], titles[i], descriptions[i]));
		}
		
		new EasyDialog.Builder(activity)
		.setCanceledOnTouchOutside(false)
		.setCancelable(false)
		.setIcon(R.drawable.ic_launcher_theme_chooser_themes)
		.setTitle(R.string.dt_unlock_features)
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				// which is the tapped row's index, and it lines up with productIds because items
				// were built in the same order.
				String productId = productIds[which];
				if (productId.equals(ID_ROM_TOOLBOX)) {
					try {
						ThemeChooserLite.this.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + ID_ROM_TOOLBOX)));
					} catch (ActivityNotFoundException e) { }
				} else {
					BillingManager.getInstance(ThemeChooserLite.this).purchaseInApp(
							ThemeChooserLite.this, productId);
				}
			}
		}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		}).show();
	}
	
	@Override
	public void onBillingInitialized() {
		
	}

	@Override
	public void onPurchasesLoaded(List<String> inappsIds) {
		SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
		// Records under KEY_RESTORED_TRANSACTIONS that purchases were loaded.
		mPrefsEditor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
		mPrefsEditor.apply();
	}

	@Override
	public void onProductPurchased(String productId) {
		SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
		// Only the remove-ads product changes anything; for any other id an empty edit is applied.
		if (productId.equals(ID_REMOVE_ADS)) {
			mPrefsEditor.putBoolean(BASE_KEY + productId, true);
			ENABLE_ADS = false;
			if (bannerAdView != null) {
				bannerAdView.setVisibility(View.GONE);
			}
		}
		mPrefsEditor.apply();
	}

}
