/*
 * Adds in-app purchases and ads on top of BootAnimationActivity. onCreate loads the purchase flags
 * from the default shared preferences into static DisplaySettings fields. It creates an ad only
 * when the ba_remove_ads flag is unset, and disables GifToBootActivity once if that feature was
 * not bought. It then registers a PurchaseObserver with BillingService2 and asks the billing
 * service whether billing is supported. Menu item 153, or the UnlockDialogCallback placed in
 * DisplaySettings.listener, opens the purchase dialog. PurchaseObserver writes purchase results
 * back to the same preferences and static flags.
 */
package com.valdaza.apps.boot.animations;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.ads.AdManager;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.DialogItem;
import com.valdaza.billing.BillingService;
import com.valdaza.billing.BillingService2;
import com.valdaza.bootanimations.actions.DisplaySettings;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.file.manager.util.IconImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BootAnimationsLite extends BootAnimationActivity {
	
	/**
	 * Set once by checkBillingSupported in onCreate; PurchaseClickListener reads it to choose
	 * between a purchase request and an error toast.
	 */
	boolean billingSupported;
	PurchaseObserver purchaseObserver;
	BillingService billingService;
	/**
	 * Default shared preferences, shared with PurchaseObserver for storing purchases; null until
	 * onCreate runs.
	 */
	SharedPreferences prefs2;
	/**
	 * Stays null when ads were already removed at creation, so every use checks for null.
	 */
	AdManager adManager;
	private Handler handler;
	private Paint paint = new Paint();
	
	/**
	 * Builds the purchase dialog from parallel arrays: index i of items, titles, descriptions and
	 * icons must describe the same product, because PurchaseClickListener maps the tapped row
	 * index straight into items.
	 */
	final void showGifDialog() {
		String[] items = new String[]{
				"com.valdaza.liberty.toolboxpro",
				"unlock_boot_animations",
				"boot_previews",
				"gif_to_boot",
				"randomizer",
				"remove_ads"
		};
		String[] titles = new String[]{
				getString(StringIds.toolbox_pro_title),
				getString(StringIds.unlock_all_title),
				getString(StringIds.boot_previews_title),
				getString(StringIds.gif_to_boot_title),
				getString(StringIds.randomizer_title),
				getString(StringIds.remove_ads_title)
		};
		String[] descriptions = new String[]{
				getString(StringIds.toolbox_pro_summary),
				getString(StringIds.unlock_all_summary),
				getString(StringIds.boot_previews_summary),
				getString(StringIds.gif_to_boot_summary),
				getString(StringIds.randomizer_summary),
				getString(StringIds.remove_ads_summary)
		};
		// The unlock-all icon is the unlock bitmap scaled to 40x40 with a 14x14 badge laid over it
		// by IconImageUtil.
		Bitmap ic_unlock = ((BitmapDrawable) getResources().getDrawable(
                Drawables.ic_unlock)).getBitmap();
        ic_unlock = Bitmap.createScaledBitmap(ic_unlock, 40, 40, true);
        Bitmap unlimited = ((BitmapDrawable) getResources().getDrawable(
                Drawables.ic_unlock_badge)).getBitmap();
        unlimited = Bitmap.createScaledBitmap(unlimited, 14, 14, true);
        unlimited = IconImageUtil.overlay(ic_unlock, unlimited);
		
		// Sized from titles, so a product added to the arrays without its own icon line leaves a
		// null entry here.
		Drawable[] icons = new Drawable[titles.length];
		icons[0] = getResources().getDrawable(Drawables.ic_toolbox_pro);
		icons[1] = new BitmapDrawable(unlimited);
		icons[2] = getResources().getDrawable(Drawables.ic_feature);
		icons[3] = getResources().getDrawable(Drawables.ic_feature);
		icons[4] = getResources().getDrawable(Drawables.ic_feature);
		icons[5] = getResources().getDrawable(Drawables.ic_remove_ads);
		
		// Build dialog.
        List<DialogItem> diagItems = new ArrayList<DialogItem>();
        for (int i = 0; i < titles.length; i++) {
	        DialogItem item = new DialogItem(icons[i], titles[i], descriptions[i]);
	        diagItems.add(item);
	    }
		// Show dialog.
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCheckable(false);
        builder.setAutoCancel(false);
        builder.setIconResource(Drawables.ic_unlock);
        builder.setTitle(StringIds.purchase_features);
        builder.setItems(diagItems, new PurchaseClickListener(this, items));
        builder.setNeutralButton(StringIds.button_close, new DismissClickListener(this));
        builder.show();
	}

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        prefs2 = PreferenceManager.getDefaultSharedPreferences(this);

        // Each flag defaults to false when its key is absent; enableZip comes from ba_remove_ads
        // and also decides below whether an ad is created.
        DisplaySettings.enableZip = prefs2.getBoolean("ba_remove_ads", false);
        DisplaySettings.enableBackup = prefs2.getBoolean("ba_randomizer", false);
        DisplaySettings.enableTmp = prefs2.getBoolean("ba_gif_to_boot", false);
        DisplaySettings.enableGif = prefs2.getBoolean("ba_boot_previews", false);
        // Lets the shared activity code open the purchase dialog through
        // UnlockDialogCallback.onDone.
        DisplaySettings.listener = new UnlockDialogCallback(this);
        
        if (!DisplaySettings.enableZip) {
			adManager = new AdManager(this, ViewIds.ad_layout, Drawables.ic_ad_default);
			adManager.loadAd();
        }
        
        // The ba_froze_gif_to_boot marker is committed before the component is disabled, so this
        // runs at most once and a later re-enable by PurchaseObserver is not undone on the next
        // launch.
        if (!prefs2.getBoolean("ba_froze_gif_to_boot", false) && !DisplaySettings.enableTmp) {
        	SharedPreferences.Editor editor = prefs2.edit();
        	editor.putBoolean("ba_froze_gif_to_boot", true);
        	editor.commit();
        	getPackageManager().setComponentEnabledSetting(
        			new ComponentName(getPackageName(), "com.valdaza.bootanimations.activities.GifToBootActivity"),
        			PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        			PackageManager.DONT_KILL_APP);
        }
        
        handler = new Handler();
        // The observer needs this handler and the activity, so both exist before it is registered
        // below.
        purchaseObserver = new PurchaseObserver(this, handler);
        billingService = new BillingService();
        billingService.setContext(this);

        BillingService2.register(purchaseObserver);

        billingSupported = billingService.checkBillingSupported();
        
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 153 must match the case in onOptionsItemSelected.
		menu.add(0, 153, 0, getString(StringIds.purchase_features))
				.setShowAsAction(8);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 153:
			showGifDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
    
    @Override
	public void onStart() {
		super.onStart();
		// Registers again on every start; onDestroy unregisters, and PurchaseClickListener also
		// re-registers when isRegistered reports false.
		BillingService2.register(purchaseObserver);
	}
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    @Override
	public void onDestroy() {
    	super.onDestroy();
    	// Releases the observer, the billing service binding and then the ad, which is null when
    	// ads were removed.
    	BillingService2.unregister();
        billingService.unbind();
        if (adManager != null) adManager.destroy();
	}
	
}
