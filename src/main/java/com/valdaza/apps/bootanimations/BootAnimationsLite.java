/*
 * Gates optional boot-animation features behind in-app purchases and keeps their unlock state in
 * the static FeatureHelper flags. On create it registers as a billing listener, copies the saved
 * unlock flags from the default shared preferences into FeatureHelper, and disables the GIF
 * conversion screen once if it isn't owned. The menu item and FeatureHelper's pro-feature callback
 * both open a product list dialog. Purchase callbacks save the flag and update FeatureHelper so
 * features unlock without a restart.
 */
package com.valdaza.apps.bootanimations;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.actions.FeatureHelper;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.activities.GifToBootActivity;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.bootanimations.R;

import java.util.ArrayList;
import java.util.List;

public class BootAnimationsLite extends BootAnimationActivity
								implements BillingListener {
	
	/**
	 * Each unlock's preference key is this prefix plus its product id, for example BASE_KEY +
	 * ID_RANDOMIZER, so onCreate and onProductPurchased must build keys the same way.
	 */
	private static final String BASE_KEY = "ba_";
	
	// Product IDs
	public static final String ID_REMOVE_ADS = "remove_ads";
	public static final String ID_GIF_TO_BOOT = "gif_to_boot";
	public static final String ID_RANDOMIZER = "randomizer";
	public static final String ID_BOOT_PREVIEWS = "boot_previews";
	public static final String ID_UNLOCK_ALL_FEATURES = "unlock_boot_animations";
	
	/**
	 * This entry is not bought through billing; picking it opens a store page for this package id
	 * instead.
	 */
	private static final String ID_ROM_TOOLBOX = "com.valdaza.liberty.toolboxpro";
	private static final String KEY_RESTORED_TRANSACTIONS = BASE_KEY + "restored_transactions";
	/**
	 * One-time marker so the component disabling in onCreate runs on the first launch only, not on
	 * every launch.
	 */
	private static final String KEY_FROZE_GIF_TO_BOOT = BASE_KEY + "froze_gif_to_boot";
	
	private static final int MENU_BILLING = 153;
	
	private Paint mPaint = new Paint();
	private SharedPreferences mPrefs;
	private BannerAdView bannerAdView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.ValdaZaAppsTheme_Holo_Solid);
		super.onCreate(savedInstanceState);
		
		// Pairs with removeListener in onDestroy; between them this activity receives the
		// BillingListener callbacks below.
		BillingManager.getInstance(this).addListener(this);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys default to false, so a fresh install starts with every feature locked and
		// ads shown.
		FeatureHelper.DISABLE_ADS = mPrefs.getBoolean(BASE_KEY + ID_REMOVE_ADS, false);
		FeatureHelper.ENABLE_BOOT_RANDOMIZER = mPrefs.getBoolean(BASE_KEY + ID_RANDOMIZER, false);
		FeatureHelper.ENABLE_GIF_TO_BOOT = mPrefs.getBoolean(BASE_KEY + ID_GIF_TO_BOOT, false);
		FeatureHelper.ENABLE_PREVIEWS = mPrefs.getBoolean(BASE_KEY + ID_BOOT_PREVIEWS, false);
		// Lets other screens that hit a locked feature open the same purchase dialog as the menu
		// item.
		FeatureHelper.mOnProFeatureClickedListener = this::showBillingItems;
		
		// Runs only when neither the one-time marker nor the GIF unlock is set; commit writes
		// synchronously, so the marker is stored before the component is disabled, and
		// DONT_KILL_APP keeps the running process alive.
		if (!mPrefs.getBoolean(KEY_FROZE_GIF_TO_BOOT, false) &&
				!FeatureHelper.ENABLE_GIF_TO_BOOT) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(KEY_FROZE_GIF_TO_BOOT, true);
			editor.commit();
			getPackageManager().setComponentEnabledSetting(
	                new ComponentName(getPackageName(),
	                		"com.valdaza.bootanimations.activities.GifToBootActivity"),
	                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
	                PackageManager.DONT_KILL_APP);
		}
		
		// bannerAdView is looked up only here, so it stays null when ads were already removed; the
		// purchase callbacks check for null before hiding it.
		if (!FeatureHelper.DISABLE_ADS) {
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
		menu.add(0, MENU_BILLING, 0, getString(R.string.dt_unlock_features))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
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
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	private void showBillingItems() {
		// productIds, itemTitles, itemSubtitles and itemIcons are parallel arrays: index i in each
		// describes one product, and onClick maps the dialog position back through productIds, so
		// their order must match.
		final String[] productIds = new String[] {
			ID_ROM_TOOLBOX,
			ID_UNLOCK_ALL_FEATURES,
			ID_BOOT_PREVIEWS,
			ID_GIF_TO_BOOT,
			ID_RANDOMIZER,
			ID_REMOVE_ADS
		};
		String[] itemTitles = new String[] {
			getString(R.string.i_rtp),
			getString(R.string.i_uaf),
			getString(R.string.i_up),
			getString(R.string.i_ugtb),
			getString(R.string.i_ubr),
			getString(R.string.i_ra)
		};
		String[] itemSubtitles = new String[] {
			getString(R.string.is_rtp),
			getString(R.string.is_uaf),
			getString(R.string.is_up),
			getString(R.string.is_ugtb),
			getString(R.string.is_ubr),
			getString(R.string.is_ra)
		};
		
		// Our icon
		Drawable appIcon = getResources().getDrawable(R.drawable.ic_launcher_boot_animations);
		// Both casts assume bitmap drawables; the 14x14 badge is drawn onto the 40x40 app icon to
		// make the icon for the unlock-all row.
		Bitmap bitmapA = ((BitmapDrawable) appIcon).getBitmap();
		bitmapA = Bitmap.createScaledBitmap(bitmapA, 40, 40, true);
		// The badge drawn over it
		Drawable icon = getResources().getDrawable(R.drawable.favorite);
		Bitmap bitmapB = ((BitmapDrawable) icon).getBitmap();
		bitmapB = Bitmap.createScaledBitmap(bitmapB, 14, 14, true);
		Bitmap bitmap = ThumbnailUtil.drawBitmapOnBitmap(bitmapA, bitmapB);
		
		Drawable[] itemIcons = new Drawable[] {
			getResources().getDrawable(R.drawable.appicon),
			new BitmapDrawable(getResources(), bitmap),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_permissions),
			getResources().getDrawable(R.drawable.tb_cancel)
		};
		
		List <EasyDialog.ListItem> items = new ArrayList <EasyDialog.ListItem> ();
		// The loop is bounded by productIds.length, so each other array needs at least that many
		// entries.
		for (int i = 0; i < productIds.length; i++) {
			items.add(new EasyDialog.ListItem(itemIcons[i], itemTitles[i], itemSubtitles[i]));
		}
		
		// Not cancelable by back or outside touch; only choosing an item or the cancel button
		// closes it.
		EasyDialog.Builder builder = new EasyDialog.Builder(this)
				.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher_boot_animations)
				.setTitle(R.string.dt_unlock_features)
				.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final String productId = productIds[which];
						if (productId.equals(ID_ROM_TOOLBOX)) {
							Uri uri = Uri.parse("market://details?id=" + ID_ROM_TOOLBOX);
							startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} else {
							// The purchase result comes back later through onProductPurchased, not
							// here.
							BillingManager.getInstance(BootAnimationsLite.this)
									.purchaseInApp(BootAnimationsLite.this, productId);
						}
					}
				})
				.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
	
	/**
	 * Returns a width by height bitmap with the text drawn twice at the same point, an outline
	 * stroke then a white fill, giving outlined text.
	 */
	private Bitmap drawText(int height, int width, String text) {
		Bitmap bitmap = Bitmap.createBitmap(width,
						height, Bitmap.Config.ARGB_8888);
		int textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 18.0f,
				getResources().getDisplayMetrics());
		Canvas canvas = new Canvas(bitmap);
		// setColor after setARGB replaces that colour, so the outline is cyan.
		mPaint.setARGB(0xff, 0, 0, 0);
		mPaint.setColor(Color.CYAN);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		Paint fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setTextSize(textSize);
		fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		canvas.drawText(text, 100, 100, mPaint);
		canvas.drawText(text, 100, 100, fillPaint);
		return bitmap;
	}

	@Override
	public void onPurchasesLoaded(List<String> orderIds) {
		// Only records that purchases were loaded; the order ids themselves are not read.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(KEY_RESTORED_TRANSACTIONS, true);
		editor.apply();
	}

	@Override
	public void onProductPurchased(String productId) {
		// Each branch writes the same keys onCreate reads, so the unlock survives a restart; an
		// unrecognised product id matches no branch and nothing is stored.
		SharedPreferences.Editor editor = mPrefs.edit();
		if (productId.equals(ID_BOOT_PREVIEWS)) {
			editor.putBoolean(BASE_KEY + productId, true);
			FeatureHelper.ENABLE_PREVIEWS = true;
		} else if (productId.equals(ID_GIF_TO_BOOT)) {
			editor.putBoolean(BASE_KEY + productId, true);
			FeatureHelper.ENABLE_GIF_TO_BOOT = true;
			// Re-enables the component that onCreate disabled while GIF conversion was locked.
			getPackageManager().setComponentEnabledSetting(
	                new ComponentName(this, GifToBootActivity.class),
	                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	                PackageManager.DONT_KILL_APP);
		} else if (productId.equals(ID_RANDOMIZER)) {
			editor.putBoolean(BASE_KEY + productId, true);
			FeatureHelper.ENABLE_BOOT_RANDOMIZER = true;
		} else if (productId.equals(ID_REMOVE_ADS)) {
			editor.putBoolean(BASE_KEY + productId, true);
			FeatureHelper.DISABLE_ADS = true;
			// Hides the banner at once instead of waiting for the next launch, where onCreate
			// skips its setup.
			if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
		} else if (productId.equals(ID_UNLOCK_ALL_FEATURES)) {
			// Unlock-all stores the four separate feature keys rather than its own key, so
			// onCreate needs no extra check to restore it.
			editor.putBoolean(BASE_KEY + ID_REMOVE_ADS, true);
			editor.putBoolean(BASE_KEY + ID_RANDOMIZER, true);
			editor.putBoolean(BASE_KEY + ID_GIF_TO_BOOT, true);
			editor.putBoolean(BASE_KEY + ID_BOOT_PREVIEWS, true);
			FeatureHelper.DISABLE_ADS = true;
			FeatureHelper.ENABLE_BOOT_RANDOMIZER = true;
			FeatureHelper.ENABLE_GIF_TO_BOOT = true;
			FeatureHelper.ENABLE_PREVIEWS = true;
			if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
		}
		// apply writes asynchronously, unlike the commit in onCreate; the FeatureHelper flags
		// above are already updated in memory.
		editor.apply();
	}

	@Override
	public void onBillingInitialized() {
	}
}
