/*
 * Lite variant of the main ad blocker activity that adds purchasable premium features. On creation
 * it loads the purchase flags from default shared preferences into the static PremiumFeatures
 * switches, with the all-features flag overriding the individual ones, and sets up the banner only
 * while ads stay enabled. The unlock menu item, and any premium feature reporting itself disabled,
 * open a dialog of five products; picking one starts an in-app purchase, except the toolbox entry,
 * which opens its store page. Purchase callbacks write the matching flags back to preferences and
 * update the switches at once.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.ad.blocker.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.adblocker.R;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdBlockerLite extends AdBlockerMainActivity implements BillingListener {

	/**
	 * Of the five products only this id is opened as a store listing instead of being bought
	 * in-app.
	 */
	public static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
	public static final String ID_ENABLE_ALL_FEATURES = "adblocker_enable_all_features";
	public static final String ID_ENABLE_SECURITY_PIN = "adblocker_enable_security_pin";
	public static final String ID_ENABLE_LIVE_DETECTION_MODE = "adblocker_enable_live_detection_mode";
	public static final String ID_DISABLE_ADS = "adblocker_disable_ads";

	private static final String TAG = "AdBlockerLite";
	private static final String KEY_RESTORED_TRANSACTIONS = "adblocker_restored_the_transactions";
	private static final int MENU_BILLING = 0x99;

	private BannerAdView bannerAdView;
	private SharedPreferences mPrefs;
	/**
	 * Installed into the static PremiumFeatures slot in onCreate, so a locked feature reports
	 * through it and opens this activity's purchase dialog.
	 */
	private PremiumFeatures.OnPremiumFeatureDisabledListener mOnPremiumFeatureDisabledListener = feature -> showBillingItems();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		BillingManager.getInstance(this).addListener(this);

		PremiumFeatures.ENABLE_SECURITY_PIN = mPrefs.getBoolean(ID_ENABLE_SECURITY_PIN, false);
		PremiumFeatures.ENABLE_LIVE_AD_DETECTION = mPrefs.getBoolean(ID_ENABLE_LIVE_DETECTION_MODE, false);
		// The stored key records that ads were removed, so ads are on when it is false or missing.
		PremiumFeatures.ENABLE_ADS = !mPrefs.getBoolean(ID_DISABLE_ADS, false);
		PremiumFeatures.mOnPremiumFeatureDisabledListener = mOnPremiumFeatureDisabledListener;

		// Example: all-features stored true with the security pin stored false still ends with pin
		// and live detection on and ads off.
		if (mPrefs.getBoolean(ID_ENABLE_ALL_FEATURES, false)) {
			PremiumFeatures.ENABLE_SECURITY_PIN = true;
			PremiumFeatures.ENABLE_LIVE_AD_DETECTION = true;
			PremiumFeatures.ENABLE_ADS = false;
		}

		// The banner is looked up only while ads stay on, so bannerAdView stays null for ad-free
		// users, which is why the purchase callbacks check it for null.
		if (PremiumFeatures.ENABLE_ADS) {
			bannerAdView = (BannerAdView) findViewById(R.id.default_ad);
			bannerAdView.setup();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The unlock item is added first; the base class then adds the items of the current page's
		// controller.
		menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_BILLING:
			showBillingItems();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener in onCreate so billing callbacks stop reaching this finished
		// activity.
		BillingManager.getInstance(this).removeListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void showBillingItems() {
		// The four arrays are parallel: index i of productIds, titles, summaries and icons
		// describes one entry, and the dialog's which index picks the product from productIds. The
		// order must match, and a new product needs an entry in every array and a larger loop
		// bound than 5.
		final String[] productIds = {
			ID_ROM_TOOLBOX,
			ID_ENABLE_ALL_FEATURES,
			ID_ENABLE_SECURITY_PIN,
			ID_ENABLE_LIVE_DETECTION_MODE,
			ID_DISABLE_ADS
		};
		final String[] titles = {
			getString(R.string.i_rtp),
			getString(R.string.i_uaf),
			getString(R.string.title_enable_security_pin),
			getString(R.string.title_enable_live_detection_mode),
			getString(R.string.i_ra)
		};
		final String[] summaries = {
			getString(R.string.is_rtp),
			getString(R.string.adblocker_uaf),
			getString(R.string.info_enable_security_pin),
			getString(R.string.info_enable_live_detection_mode),
			getString(R.string.adblocker_ra)
		};
		final Drawable[] icons = {
			getResources().getDrawable(R.drawable.appicon),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_deselect)
		};

		List<EasyDialog.ListItem> items = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			items.add(new EasyDialog.ListItem(icons[i], titles[i], summaries[i]));
		}
		EasyDialog.Builder dialog = new EasyDialog.Builder(this)
		.setCanceledOnTouchOutside(false)
		.setCancelable(false)
		.setIcon(R.drawable.ic_launcher_ad_blocker)
		.setTitle(R.string.dt_unlock_features)
		.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				final String id = productIds[which];
				if (id.equals(ID_ROM_TOOLBOX)) {
					// Builds a market details URI from the product id and leaves it to whichever
					// app handles that scheme.
					String url = "market://details?id=" + id;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/ad/blocker/activities/AdBlockerLite;->startActivity(Landroid/content/Intent;)V");
					startActivity(i);
				} else {
					// Every other id goes through the billing manager; the result comes back
					// through onProductPurchased.
					BillingManager.getInstance(AdBlockerLite.this).purchaseInApp(AdBlockerLite.this, id);
				}
			}
		})
		.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onBillingInitialized() {
	}

	@Override
	public void onPurchasesLoaded(List<String> productIds) {
		// Only records that purchases were loaded at least once; the returned product ids are not
		// applied to any flag here.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
		editor.apply();
	}

	@Override
	public void onProductPurchased(String productId) {
		// Each branch persists its flag, so the next onCreate restores it, and sets the static
		// switch, so the change applies at once. All-features also stores the disable-ads key, so
		// that key read alone agrees. An unknown id changes nothing and applies an empty edit.
		SharedPreferences.Editor editor = mPrefs.edit();
		if (productId.equals(ID_DISABLE_ADS)) {
			editor.putBoolean(ID_DISABLE_ADS, true);
			PremiumFeatures.ENABLE_ADS = false;
			if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
		} else if (productId.equals(ID_ENABLE_ALL_FEATURES)) {
			editor.putBoolean(ID_ENABLE_ALL_FEATURES, true);
			editor.putBoolean(ID_DISABLE_ADS, true);
			PremiumFeatures.ENABLE_ADS = false;
			PremiumFeatures.ENABLE_LIVE_AD_DETECTION = true;
			PremiumFeatures.ENABLE_SECURITY_PIN = true;
			if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
		} else if (productId.equals(ID_ENABLE_SECURITY_PIN)) {
			editor.putBoolean(ID_ENABLE_SECURITY_PIN, true);
			PremiumFeatures.ENABLE_SECURITY_PIN = true;
		} else if (productId.equals(ID_ENABLE_LIVE_DETECTION_MODE)) {
			editor.putBoolean(ID_ENABLE_LIVE_DETECTION_MODE, true);
			PremiumFeatures.ENABLE_LIVE_AD_DETECTION = true;
		}
		editor.apply();
	}

}
