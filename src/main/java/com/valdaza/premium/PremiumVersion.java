/*
 * Shows an upgrade dialog offering three in-app purchase plans and works out the user's tier from
 * stored purchase flags. getUser maps the package name, boolean preferences keyed by the product
 * ids and the static beta flag to a User value and caches it in the static sUser, which show and
 * showAds also rely on. The constructor decides which product id each plan button buys, hides
 * plans already owned, and writes the matching prices and sale labels. Clicking a plan name opens
 * a feature dialog; clicking a price button starts a purchase through BillingManager.
 */
package com.valdaza.premium;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.easyads.R;

public class PremiumVersion extends AndroidView implements android.view.View.OnClickListener {

	/**
	 * Product ids double as preference keys: getUser reads a boolean saved under most of these ids
	 * to decide which tier was bought.
	 */
	public static final String IAP_KEY_BASIC = "rom_installer_basic_plan";
	public static final String IAP_KEY_PREMIUM = "rom_installer_premium_plan";
	public static final String IAP_KEY_GOLD = "rom_installer_gold_plan";
	public static final String IAP_KEY_DONATE = "rom_installer_donate";
	public static final String IAP_KEY_BASIC_SALE = "rom_installer_basic_sale";
	public static final String IAP_KEY_PREMIUM_SALE = "rom_installer_premium_sale";
	public static final String IAP_KEY_GOLD_SALE = "rom_installer_gold_sale";
	public static final String IAP_KEY_BASIC_UPGRADE_TO_PREMIUM = "rom_installer_basic_upgrade_to_premium";
	public static final String IAP_KEY_BASIC_UPGRADE_TO_GOLD = "rom_installer_basic_upgrade_to_gold";
	public static final String IAP_KEY_PREMIUM_UPGRADE_TO_GOLD = "rom_installer_premium_upgrade_to_gold";
	public static final String IAP_RESTORE_TRANSACTIONS = "rom_installer_restored_transactions";

	public enum User {
		Free,
		Developer,
		Basic,
		Premium,
		Gold
	}

	/**
	 * Shared by all instances and static helpers, and rewritten by every getUser call and by
	 * setGoldVersionBought, so it reflects only the most recent check.
	 */
	public static User sUser = User.Free;
	/**
	 * When true, users without a tier are offered the sale product ids and prices instead of the
	 * regular ones.
	 */
	public static boolean sIsSale = false;
	public static boolean sIsBeta = false;

	/**
	 * Product id each price button buys. The constructor sets a key to null when that plan is
	 * owned, and a null gold key is later replaced by the donate id.
	 */
	private String mIapKeyBasic = IAP_KEY_BASIC;
	private String mIapKeyPremium = IAP_KEY_PREMIUM;
	private String mIapKeyGold = IAP_KEY_GOLD;

	/**
	 * Field initializers run after super(context, root) returns and before the constructor body,
	 * so these lookups depend on the views being in place by then.
	 */
	private TextView mTextBasic = (TextView) findViewById(R.id.basic);
	private TextView mTextPremium = (TextView) findViewById(R.id.premium);
	private TextView mTextGold = (TextView) findViewById(R.id.gold);
	private Button mButtonBasic = (Button) findViewById(R.id.basic_plan_btn);
	private Button mButtonPremium = (Button) findViewById(R.id.premium_plan_btn);
	private Button mButtonGold = (Button) findViewById(R.id.gold_plan_btn);
	private LinearLayout mLayoutSocialize = (LinearLayout) findViewById(R.id.social_btns);
	private LinearLayout mLayoutGooglePlay = (LinearLayout) findViewById(R.id.googleplaystore);
	private TextView mTextPaymentInfo = (TextView) findViewById(R.id.plan_info);

	/**
	 * Checks run in a fixed order: toolboxpro package, then Basic, Premium and Gold flags, then
	 * beta, and the first match wins. For example, any other package with no flags set and sIsBeta
	 * false gives Free.
	 */
	public static User getUser(Context context) {
		Prefs preferences = new Prefs(context);
		if (context.getPackageName().equals("com.valdaza.liberty.toolboxpro")) {
			sUser = User.Gold;
		} else if (preferences.getBoolean(IAP_KEY_BASIC, false) || preferences.getBoolean(IAP_KEY_BASIC_SALE, false)) {
			sUser = User.Basic;
		} else if (preferences.getBoolean(IAP_KEY_PREMIUM, false) || preferences.getBoolean(IAP_KEY_PREMIUM_SALE, false) || preferences.getBoolean(IAP_KEY_BASIC_UPGRADE_TO_PREMIUM, false)) {
			sUser = User.Premium;
		} else if (preferences.getBoolean(IAP_KEY_GOLD, false) || preferences.getBoolean(IAP_KEY_GOLD_SALE, false) || preferences.getBoolean(IAP_KEY_BASIC_UPGRADE_TO_GOLD, false) || preferences.getBoolean(IAP_KEY_PREMIUM_UPGRADE_TO_GOLD, false)) {
			sUser = User.Gold;
		} else if (sIsBeta) {
			sUser = User.Developer;
		} else {
			sUser = User.Free;
		}
		return sUser;
	}

	public PremiumVersion(Context context, ViewGroup root) {
		super(context, root);
		mTextBasic.setOnClickListener(this);
		mTextPremium.setOnClickListener(this);
		mTextGold.setOnClickListener(this);
		mButtonBasic.setOnClickListener(this);
		mButtonPremium.setOnClickListener(this);
		mButtonGold.setOnClickListener(this);
		mLayoutGooglePlay.setOnClickListener(this);
		final Typeface roboto_light = Font.getRobotoLight(getAssets());
		final Typeface roboto = Font.getRobotoRegular(getAssets());
		User user = getUser(context);
		// Owned tiers get null and higher tiers get upgrade ids; for example, a Premium user ends
		// up with null, null and the premium-to-gold upgrade. Developer and Free both take the
		// default branch.
		switch (user) {
			case Basic:
				mIapKeyBasic = null;
				mIapKeyPremium = IAP_KEY_BASIC_UPGRADE_TO_PREMIUM;
				mIapKeyGold = IAP_KEY_BASIC_UPGRADE_TO_GOLD;
				break;
			case Premium:
				mIapKeyBasic = null;
				mIapKeyPremium = null;
				mIapKeyGold = IAP_KEY_PREMIUM_UPGRADE_TO_GOLD;
				break;
			case Gold:
				mIapKeyBasic = null;
				mIapKeyPremium = null;
				mIapKeyGold = null;
				break;
			default:
				if (sIsSale) {
					mIapKeyBasic = IAP_KEY_BASIC_SALE;
					mIapKeyPremium = IAP_KEY_PREMIUM_SALE;
					mIapKeyGold = IAP_KEY_GOLD_SALE;
				} else {
					mIapKeyBasic = IAP_KEY_BASIC;
					mIapKeyPremium = IAP_KEY_PREMIUM;
					mIapKeyGold = IAP_KEY_GOLD;
				}
				break;
		}
		// A null basic key hides the basic plan. Otherwise the price depends on the regular or
		// sale id, e.g. 1.50 against 1.99 is labelled 25% off.
		if (mIapKeyBasic == null) {
			findViewById(R.id.basic_plan_layout).setVisibility(View.GONE);
		} else if (mIapKeyBasic.equals(IAP_KEY_BASIC)) {
			mButtonBasic.setText(Html.fromHtml("<small>$</small>1<b>.</b><small>99</small>"));
		} else if (mIapKeyBasic.equals(IAP_KEY_BASIC_SALE)) {
			mButtonBasic.setText(Html.fromHtml("<small>$</small>1<b>.</b><small>50</small>"));
			mTextBasic.setText(Html.fromHtml("BASIC <br><small><font color=\"#cc0000\">25% OFF</font></small>"));
		}
		// A null premium key hides both lower plans. The basic-to-premium upgrade price of 3.00 is
		// close to 4.99 minus 1.99.
		if (mIapKeyPremium == null) {
			findViewById(R.id.basic_plan_layout).setVisibility(View.GONE);
			findViewById(R.id.premium_plan_layout).setVisibility(View.GONE);
		} else if (mIapKeyPremium.equals(IAP_KEY_PREMIUM)) {
			mButtonPremium.setText(Html.fromHtml("<small>$</small>4<b>.</b><small>99</small>"));
		} else if (mIapKeyPremium.equals(IAP_KEY_PREMIUM_SALE)) {
			mButtonPremium.setText(Html.fromHtml("<small>$</small>2<b>.</b><small>99</small>"));
			mTextPremium.setText(Html.fromHtml("PREMIUM <br><small><font color=\"#cc0000\">40% OFF</font></small>"));
		} else if (mIapKeyPremium.equals(IAP_KEY_BASIC_UPGRADE_TO_PREMIUM)) {
			mButtonPremium.setText(Html.fromHtml("<small>$</small>3<b>.</b><small>00</small>"));
		}
		String html;
		// A Gold user has every key null, so both lower plans are hidden and the gold slot becomes
		// a 5.00 donation. Its key switches to IAP_KEY_DONATE, so the button still buys a product
		// and clicking the name skips the dialog.
		if (mIapKeyGold == null) {
			findViewById(R.id.basic_plan_layout).setVisibility(View.GONE);
			findViewById(R.id.premium_plan_layout).setVisibility(View.GONE);
			mButtonGold.setText(Html.fromHtml("<small>$</small>5<b>.</b><small>00</small>"));
			mTextGold.setText(Html.fromHtml("DONATE"));
			mTextGold.setTextColor(Color.WHITE);
			mIapKeyGold = IAP_KEY_DONATE;
			html = "<b>Thank you</b> for becoming a Gold Member.<br>Donations are greatly appreciated!";
		} else {
			// Same pattern: a 4.99 sale against 9.99 is labelled 50% off, and upgrades charge
			// about the difference, 9.99 - 1.99 = 8.00 and 9.99 - 4.99 = 5.00.
			if (mIapKeyGold.equals(IAP_KEY_GOLD)) {
				mButtonGold.setText(Html.fromHtml("<small>$</small>9<b>.</b><small>99</small>"));
			} else if (mIapKeyGold.equals(IAP_KEY_GOLD_SALE)) {
				mButtonGold.setText(Html.fromHtml("<small>$</small>4<b>.</b><small>99</small>"));
				mTextGold.setText(Html.fromHtml("GOLD <br><small><font color=\"#cc0000\">50% OFF</font></small>"));
			} else if (mIapKeyGold.equals(IAP_KEY_BASIC_UPGRADE_TO_GOLD)) {
				mButtonGold.setText(Html.fromHtml("<small>$</small>8<b>.</b><small>00</small>"));
			} else if (mIapKeyGold.equals(IAP_KEY_PREMIUM_UPGRADE_TO_GOLD)) {
				mButtonGold.setText(Html.fromHtml("<small>$</small>5<b>.</b><small>00</small>"));
			}
			html = "<strong><font color=\"#0099CC\">Click on a plan to learn more about it</font></strong><br>Upgrading is a one time purchase.<br><big><b>Thank you</b> for your support.</big>";
		}
		mTextPaymentInfo.setText(Html.fromHtml(html));
		mTextBasic.setTypeface(roboto_light);
		mTextPremium.setTypeface(roboto_light);
		mTextGold.setTypeface(roboto_light);
		mButtonBasic.setTypeface(roboto);
		mButtonPremium.setTypeface(roboto);
		mButtonGold.setTypeface(roboto);
		mTextPaymentInfo.setTypeface(roboto_light);
	}

	public void hideSocializeLayout() {
		mLayoutSocialize.setVisibility(View.GONE);
	}

	/**
	 * Passes the product id and the host activity to the shared BillingManager instance; the
	 * purchase result is not handled in this method.
	 */
	public void makePurchase(String product) {
		BillingManager.getInstance(mContext).purchaseInApp(getActivity(), product);
	}

	/**
	 * Releases the BillingManager instance obtained for mContext.
	 */
	public void onDestroy() {
		BillingManager.getInstance(mContext).destroy();
	}

	/**
	 * Plan names open read-only feature dialogs, price buttons buy whatever product id the
	 * constructor assigned, and the store row opens the app's rating page.
	 */
	public void onClick(View v) {
		if (v == mTextBasic) {
			EasyDialog dialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_HOLO_LIGHT)
			.setTitle("BASIC")
			.setMessage(
										"\u2605 Remove ads"+
										"\n\u2605 Support future development"
										)
										.setPositiveButton(com.jrummyapps.easyads.R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
										.show();
			dialog.getTitleText().setTextColor(Color.parseColor("#1D1D1D"));
			dialog.getTitleDivider().setBackgroundColor(Color.parseColor("#1D1D1D"));
		} else if (v == mTextPremium) {
			new EasyDialog.Builder(getContext(), EasyDialog.THEME_HOLO_LIGHT)
			.setTitle("PREMIUM")
			.setMessage(
										"\u2605 Premium ROMs" +
										"\n\u2605 OTA Updates" +
										"\n\u2605 Remove ads"+
										"\n\u2605 Support future development"
										)
										.setPositiveButton(com.jrummyapps.easyads.R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
										.show()
										.getTitleText()
										.setTextColor(Color.parseColor("#0099CC"));
		} else if (v == mTextGold) {
			// Once gold is owned the slot is a donation, so there is no feature list to show.
			if (mIapKeyGold.equals(IAP_KEY_DONATE)) {
				return;
			}
			EasyDialog dialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_HOLO_LIGHT)
			.setTitle("GOLD")
			.setMessage(
										"\u2605 Nandroid Extractor" +
										"\n\u2605 Premium ROMs" +
										"\n\u2605 OTA Updates" +
										"\n\u2605 Remove ads"+
										"\n\u2605 Support future development"
										)
										.setPositiveButton(com.jrummyapps.easyads.R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
										.show();
			dialog.getTitleText().setTextColor(Color.parseColor("#FFD200"));
			dialog.getTitleDivider().setBackgroundColor(Color.parseColor("#FFD200"));
		}
		else if (v == mButtonBasic) {
			makePurchase(mIapKeyBasic);
		} else if (v == mButtonPremium) {
			makePurchase(mIapKeyPremium);
		} else if (v == mButtonGold) {
			makePurchase(mIapKeyGold);
		} else if (v == mLayoutGooglePlay) {
			Util.rateAppOnGooglePlay(getContext());
		}
	}

	/**
	 * The constructor must run before the title is chosen, because it calls getUser and so
	 * refreshes sUser. Only the layout it wired is kept, not the object.
	 */
	public final static void show(Activity activity) {
		ViewGroup layout = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.rom_installer_upgrade, null, false);
		new PremiumVersion(activity, layout);
		EasyDialog dialog = new EasyDialog.Builder(activity, EasyDialog.THEME_ICS).setCanceledOnTouchOutside(false).setCancelable(false).setIcon(R.drawable.ic_launcher_rom_installer).setTitle(sUser == User.Gold? "DONATE" : "UPGRADE").setView(layout).setPositiveButton(com.jrummyapps.easyads.R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER).create();
		// 0x88ffffff is white at roughly half alpha, which dims the cancel button.
		dialog.getPositiveButton().setTextColor(0x88ffffff);
		dialog.show();
	}

	/**
	 * Ads show only for Free and Developer users. Because it calls getUser, it also refreshes
	 * sUser.
	 */
	public static boolean showAds(Context context) {
		switch (getUser(context)) {
			case Free:
				return true;
			case Developer:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Persists the gold flag so later getUser calls find it, and updates the cached tier at once.
	 */
	public static void setGoldVersionBought(Context context) {
		new Prefs(context).setBoolean(IAP_KEY_GOLD, true);
		sUser = User.Gold;
	}

	/**
	 * Only the regular gold product is checked with the billing library; the other tiers depend on
	 * their stored flags.
	 */
	public static void checkPurchases(Context context) {
		if (BillingManager.getInstance(context).isPurchased(IAP_KEY_GOLD)) {
			setGoldVersionBought(context);
		}
	}
}
