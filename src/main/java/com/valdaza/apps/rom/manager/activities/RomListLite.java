/*
 * Adds purchase and ad support to the ROM list. onCreate installs a download callback in
 * Constants.listener, builds a PurchaseObserver and a FeatureUnlocker, and registers the observer
 * with BillingService2. Registration is repeated in onStart, and onDestroy unregisters, disposes
 * the observer and destroys any ad view. Menu ID 153 opens the feature dialog, and every other
 * item goes to RomListActivity.
 */
package com.valdaza.apps.rom.manager.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.valdaza.ads.AdManager;
import com.valdaza.ads.AdUtils;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.rom.manager.core.Callback;
import com.valdaza.apps.rom.manager.core.Constants;
import com.valdaza.apps.rom.manager.purchase.FeatureUnlocker;
import com.valdaza.apps.rom.manager.purchase.ItemPurchaseListener;
import com.valdaza.apps.rom.manager.purchase.PurchaseObserver;
import com.valdaza.billing.BillingService2;

public class RomListLite extends RomListActivity
{
	/**
	 * Field initializers create both listeners for this activity before onCreate runs.
	 */
	private Callback downloadListener = new RomListLiteRefreshListener(this);
	private ItemPurchaseListener purchaseListener = new RomListLiteSelectListener(this);
	FeatureUnlocker purchaseAction;
	private PurchaseObserver purchaseManager;
	
	AdManager adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static listener holds one callback at a time; onRestart reassigns it so a restarted
		// instance installs its own callback again.
		com.valdaza.apps.rom.manager.core.Constants.listener = downloadListener;

		purchaseManager = new PurchaseObserver(this, new Handler(),
				purchaseListener);
		purchaseAction = new FeatureUnlocker(purchaseManager);
		// onStart runs right after onCreate and registers the same observer again, as it does on
		// every later start.
		BillingService2.register(purchaseManager);
		
		// AdManager
		if (Constants.debugLogging) {
			RelativeLayout rl = (RelativeLayout) findViewById(ViewIds.main_layout);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A new, horizontally centred container is pinned to the bottom of the main layout,
			// and the list container is laid out above it so the banner does not cover the list.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			LinearLayout ll = new LinearLayout(this);
			// A fixed ID is needed because the ABOVE rule below refers to the container by ID.
			ll.setId(681687);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			ll.setBackgroundColor(Color.TRANSPARENT);
			rl.addView(ll, lp);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			lp2.addRule(RelativeLayout.ABOVE, ll.getId());
			findViewById(ViewIds.list_container).setLayoutParams(lp2);
			adView = new AdManager(this, ll, Drawables.ad_banner);
			// AdManager ad settings
			String pkgName = getPackageName();
			// Which ad gets loaded depends on the package name and then on AdUtils.useFixedAdId.
			if (pkgName.equals("com.example.liberty.toolbox"))
				adView.loadDefaultAd();
			else {
				if (AdUtils.useFixedAdId(this)) {
					adView.loadAd("YOUR_AD_UNIT_ID");
				} else
					adView.loadAd(Drawables.ad_banner);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// ID 153 is the one matched in onOptionsItemSelected.
		menu.add(0, 153, 0, getString(StringIds.upgrade)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate and onStart, then releases the purchase
		// observer.
		BillingService2.unregister();
		purchaseManager.dispose();
		if (adView != null)
			adView.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
			case 153:
				purchaseAction.showFeatureDialog();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Constants.listener = downloadListener;
	}

	@Override
	public void onStart() {
		super.onStart();
		BillingService2.register(purchaseManager);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
