/*
 * Builds and runs the upgrade screen that is shown inside a dialog. showUpgradeDialog inflates the
 * layout, builds a PlanView over it and wraps it in a dialog that cannot be cancelled and that
 * calls disconnect when dismissed. The constructor gets the user's tier from determinePlan, which
 * reads purchase flags from PrefStore and also writes the result into the shared static
 * currentPlan. It then picks a product id for each tier, hides tiers that cannot be bought and
 * sets price and label text. In onClick, clicks on plan names open description dialogs, clicks on
 * price buttons pass the chosen id to purchase, and the other buttons open social links.
 */
package com.valdaza.apps.rom.installer.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.c;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.util.common.PrefStore;
import com.valdaza.apps.util.common.SocialLinks;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

/**
 * Serves as the one click listener for every plan label, price button and social button, and
 * onClick tells them apart by comparing references.
 */
public class PlanView extends ViewContextHelper implements View.OnClickListener {

    /**
     * Shared by all instances and overwritten by every determinePlan call; showUpgradeDialog reads
     * it for the dialog title right after the constructor has refreshed it.
     */
    public static PlanType currentPlan = PlanType.Free;

    /**
     * Used only in the constructor's default branch, which covers Free and Developer; when true,
     * the sale product ids and the discounted labels are used.
     */
    public static boolean onSale = false;
    /**
     * Checked only when no purchase flag is set, where it decides between Developer and Free; the
     * constructor treats the two the same way.
     */
    public static boolean developerMode = false;

    /**
     * Product ids that the price buttons pass to purchase. The constructor overwrites all three
     * for every plan, and null marks a tier that cannot be bought, so its layout is hidden.
     */
    private String basicPlanId = "rom_installer_basic_plan";
    private String premiumPlanId = "rom_installer_premium_plan";
    private String goldPlanId = "rom_installer_gold_plan";

    /**
     * purchase passes product ids to this object, and disconnect calls its c method and ignores
     * any exception.
     */
    private c billing;

    /**
     * Plan name labels; clicking one opens a description dialog and does not buy anything.
     */
    private TextView basicView;
    private TextView premiumView;
    private TextView goldView;

    /**
     * Price buttons; clicking one calls purchase with the id currently stored for that tier.
     */
    private Button basicButton;
    private Button premiumButton;
    private Button goldButton;

    private LinearLayout socialButtons;
    private LinearLayout facebookButton;
    private LinearLayout twitterButton;
    private LinearLayout googlePlusButton;
    private LinearLayout playStoreButton;

    private TextView planInfo;

    public PlanView(Context context, ViewGroup root, c billing) {
        super(context, root);
        this.billing = billing;

        basicView = (TextView) findViewById(ViewIds.basic);
        premiumView = (TextView) findViewById(ViewIds.premium);
        goldView = (TextView) findViewById(ViewIds.gold);

        basicButton = (Button) findViewById(ViewIds.basic_plan_btn);
        premiumButton = (Button) findViewById(ViewIds.premium_plan_btn);
        goldButton = (Button) findViewById(ViewIds.gold_plan_btn);

        socialButtons = (LinearLayout) findViewById(ViewIds.social_btns);
        facebookButton = (LinearLayout) findViewById(ViewIds.facebook);
        twitterButton = (LinearLayout) findViewById(ViewIds.twitter);
        googlePlusButton = (LinearLayout) findViewById(ViewIds.googleplus);
        playStoreButton = (LinearLayout) findViewById(ViewIds.googleplaystore);

        planInfo = (TextView) findViewById(ViewIds.plan_info);

        // All clickable views go to the single onClick below.
        basicView.setOnClickListener(this);
        premiumView.setOnClickListener(this);
        goldView.setOnClickListener(this);

        basicButton.setOnClickListener(this);
        premiumButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);

        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);
        playStoreButton.setOnClickListener(this);

        // Default footer in HTML; the Gold branch further down replaces it completely.
        String info = "<strong><font color=\"#0099CC\">Click on a plan to learn more about it</font></strong>";
        info += "<br>Upgrading is a one time purchase." +
                "<br><big><b>Thank you</b> for your support.</big>";

        Typeface normalFont = FontLoader.getNormal(getAssets());
        Typeface condensedFont = FontLoader.getCondensed(getAssets());

        // This also updates the static currentPlan, which showUpgradeDialog reads after the
        // constructor returns.
        PlanType plan = determinePlan(context);

        // Remove plans that can't be upgraded to
        switch (plan) {
        // Basic owners are still offered premium and gold, but under upgrade ids priced below at
        // 3.00 and 8.00 instead of 4.99 and 9.99.
        case Basic:
            basicPlanId = null;
            premiumPlanId = "rom_installer_basic_upgrade_to_premium";
            goldPlanId = "rom_installer_basic_upgrade_to_gold";
            break;
        // Premium owners can only move to gold, through the premium-to-gold id priced at 5.00.
        case Premium:
            basicPlanId = null;
            premiumPlanId = null;
            goldPlanId = "rom_installer_premium_upgrade_to_gold";
            break;
        // All three ids are cleared here; the gold null branch below turns the gold slot into a
        // donation.
        case Gold:
            basicPlanId = null;
            premiumPlanId = null;
            goldPlanId = null;
            break;
        // Free and Developer both reach this branch; onSale chooses the sale ids over the regular
        // ones.
        default:
            if (onSale) {
                basicPlanId = "rom_installer_basic_sale";
                premiumPlanId = "rom_installer_premium_sale";
                goldPlanId = "rom_installer_gold_sale";
            } else {
                basicPlanId = "rom_installer_basic_plan";
                premiumPlanId = "rom_installer_premium_plan";
                goldPlanId = "rom_installer_gold_plan";
            }
        }

        // Format views to match the plans
        if (basicPlanId == null) {
            findViewById(ViewIds.basic_plan_layout).setVisibility(View.GONE);
        } else if (basicPlanId.equals("rom_installer_basic_plan")) {
            basicButton.setText(Html.fromHtml("<small>$</small>1<b>.</b><small>99</small>"));
        } else if (basicPlanId.equals("rom_installer_basic_sale")) {
            basicButton.setText(Html.fromHtml("<small>$</small>1<b>.</b><small>50</small>"));
            basicView
                    .setText(Html.fromHtml("BASIC <br><small><font color=\"#cc0000\">25% OFF</font></small>"));
        }

        // Premium is null only for Premium and Gold owners, and basic is already null for both, so
        // both layouts are hidden here; a Premium owner is left with gold only.
        if (premiumPlanId == null) {
            findViewById(ViewIds.basic_plan_layout).setVisibility(View.GONE);
            findViewById(ViewIds.premium_plan_layout).setVisibility(View.GONE);
        } else if (premiumPlanId.equals("rom_installer_premium_plan")) {
            premiumButton.setText(Html.fromHtml("<small>$</small>4<b>.</b><small>99</small>"));
        } else if (premiumPlanId.equals("rom_installer_premium_sale")) {
            premiumButton.setText(Html.fromHtml("<small>$</small>2<b>.</b><small>99</small>"));
            premiumView.setText(Html
                    .fromHtml("PREMIUM <br><small><font color=\"#cc0000\">40% OFF</font></small>"));
        } else if (premiumPlanId.equals("rom_installer_basic_upgrade_to_premium")) {
            premiumButton.setText(Html.fromHtml("<small>$</small>3<b>.</b><small>00</small>"));
        }

        // Only a Gold owner gets here. The gold slot becomes a 5.00 donation, and the donate id
        // set below is what onClick checks to skip the gold description.
        if (goldPlanId == null) {
            // Gold members can only donate
            findViewById(ViewIds.basic_plan_layout).setVisibility(View.GONE);
            findViewById(ViewIds.premium_plan_layout).setVisibility(View.GONE);
            goldButton.setText(Html.fromHtml("<small>$</small>5<b>.</b><small>00</small>"));
            goldView.setText(Html.fromHtml("DONATE"));
            goldView.setTextColor(Color.WHITE);
            // Assigned after the null check so that the gold button buys the donation id and does
            // not pass null to purchase.
            goldPlanId = "rom_installer_donate";
            info = "<b>Thank you</b> for becoming a Gold Member.<br>Donations are greatly appreciated!";
        } else if (goldPlanId.equals("rom_installer_gold_plan")) {
            goldButton.setText(Html.fromHtml("<small>$</small>9<b>.</b><small>99</small>"));
        } else if (goldPlanId.equals("rom_installer_gold_sale")) {
            goldButton.setText(Html.fromHtml("<small>$</small>4<b>.</b><small>99</small>"));
            goldView.setText(Html
                    .fromHtml("GOLD <br><small><font color=\"#cc0000\">50% OFF</font></small>"));
        } else if (goldPlanId.equals("rom_installer_basic_upgrade_to_gold")) {
            goldButton.setText(Html.fromHtml("<small>$</small>8<b>.</b><small>00</small>"));
        } else if (goldPlanId.equals("rom_installer_premium_upgrade_to_gold")) {
            goldButton.setText(Html.fromHtml("<small>$</small>5<b>.</b><small>00</small>"));
        }

        // Rendered after the Gold branch because that branch may have replaced info.
        planInfo.setText(Html.fromHtml(info));

        basicView.setTypeface(normalFont);
        premiumView.setTypeface(normalFont);
        goldView.setTypeface(normalFont);

        basicButton.setTypeface(condensedFont);
        premiumButton.setTypeface(condensedFont);
        goldButton.setTypeface(condensedFont);

        planInfo.setTypeface(normalFont);
    }

    /**
     * Rules are checked in order, and the first one that matches decides. A build whose package
     * name equals the hard-coded one is Gold whatever its flags; after that come the basic,
     * premium and gold flag groups. Example: only a stored premium sale flag set gives Premium.
     */
    public static final PlanType determinePlan(Context context) {
        PrefStore p = new PrefStore(context);
        if (context.getPackageName().equals("com.example.liberty.toolboxpro")) {
            currentPlan = PlanType.Gold;
        } else if (p.getBoolean("rom_installer_basic_plan", false)
                || p.getBoolean("rom_installer_basic_sale", false)) {
            currentPlan = PlanType.Basic;
        } else if (p.getBoolean("rom_installer_premium_plan", false)
                || p.getBoolean("rom_installer_premium_sale", false)
                || p.getBoolean("rom_installer_basic_upgrade_to_premium", false)) {
            currentPlan = PlanType.Premium;
        } else if (p.getBoolean("rom_installer_gold_plan", false)
                || p.getBoolean("rom_installer_gold_sale", false)
                || p.getBoolean("rom_installer_basic_upgrade_to_gold", false)
                || p.getBoolean("rom_installer_premium_upgrade_to_gold", false)) {
            currentPlan = PlanType.Gold;
        } else {
            // Reached only when none of the purchase flags are set.
            if (developerMode) {
                currentPlan = PlanType.Developer;
            } else {
                currentPlan = PlanType.Free;
            }
        }
        // After this call the returned value and the static field always match.
        return currentPlan;
    }

    /**
     * Inflated without a parent, which is why the lint warning is suppressed, so the layout's root
     * layout parameters are not applied; the dialog then hosts this root as its custom view.
     */
    @SuppressLint("InflateParams")
    public static final void showUpgradeDialog(Activity activity, c billing) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(
                LayoutIds.rom_installer_upgrade, null, false);

        // Must be built before the dialog, because its constructor refreshes currentPlan and the
        // title choice below reads it.
        final PlanView upgradeView = new PlanView(activity, root, billing);

        // With cancelling turned off, the user leaves through the negative button, and the dismiss
        // listener then calls disconnect on the view.
        CustomDialog dialog = new DialogBuilder(activity, CustomDialog.themeDialogIcs)
                .setShowCloseButton(false)
                .setCancelable(false)
                .setIconFromResource(DrawableResourceIds.ic_launcher_rom_installer)
                .setTitle(currentPlan == PlanType.Gold ? "DONATE"
                        : "UPGRADE")
                .setCustomView(root)
                .setNegativeButton(StringIds.db_cancel,
                        CustomDialog.dismissListener)
                .setOnDismissListener(new PlanDismissListener(upgradeView)).build();
        // White text with alpha 0x88, so it is about half transparent.
        dialog.getNegativeButton().setTextColor(0x88ffffff);
        dialog.show();
    }

    /**
     * Only Free and Developer return true; every paid plan, Basic and Premium included, gives
     * false.
     */
    public static final boolean canUpgrade(Context context) {
        PlanType plan = determinePlan(context);
        switch (plan) {
        case Free:
        case Developer:
            return true;
        }
        return false;
    }

    /**
     * PlanDismissListener calls this when the dialog closes; exceptions from billing.c are caught
     * so they do not leave the dismiss callback.
     */
    public void disconnect() {
        try {
            billing.c();
        } catch (Exception ignore) {
        }
    }

    /**
     * Passes the hosting activity and the id to billing.a and reports only a false result, as a
     * long toast. Ids from visible buttons are not null, because a null id hides its tier's
     * layout.
     */
    public void purchase(String id) {
        if (!billing.a(getActivity(), id)) {
            Toast.makeText(getContext(), "Failed connecting to the Google Play Store",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Label clicks only show feature lists; buying happens through the price buttons.
        if (view == basicView) {
            CustomDialog dialog = new DialogBuilder(getContext(), CustomDialog.themeDialogLight)
                    .setTitle("BASIC")
                    .setBody("\u2605 Remove ads\n\u2605 Support future development")
                    .setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
                    .show();
            dialog.getTitleText().setTextColor(0xff1d1d1d);
            dialog.getTitleDivider().setBackgroundColor(0xff1d1d1d);
        } else if (view == premiumView) {
            new DialogBuilder(getContext(), CustomDialog.themeDialogLight)
                    .setTitle("PREMIUM")
                    .setBody(
                            "\u2605 Premium ROMs\n\u2605 OTA Updates\n\u2605 Remove ads"
                                    + "\n\u2605 Support future development")
                    .setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
                    .show()
                    .getTitleText().setTextColor(0xff0099cc);
        } else if (view == goldView) {
            // In donation mode a click on the gold label does nothing.
            if (!goldPlanId.equals("rom_installer_donate")) {
                CustomDialog dialog = new DialogBuilder(getContext(), CustomDialog.themeDialogLight)
                        .setTitle("GOLD")
                        .setBody(
                                "\u2605 Nandroid Extractor" +
                                        "\n\u2605 Premium ROMs" +
                                        "\n\u2605 OTA Updates" +
                                        "\n\u2605 Remove ads" +
                                        "\n\u2605 Support future development")
                        .setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
                        .show();
                dialog.getTitleText().setTextColor(0xffffd200);
                dialog.getTitleDivider().setBackgroundColor(0xffffd200);
            }
        } else if (view == basicButton) {
            // Each button buys whatever id the constructor left for its tier, so a Basic owner's
            // premium button buys the upgrade id.
            purchase(basicPlanId);
        } else if (view == premiumButton) {
            purchase(premiumPlanId);
        } else if (view == goldButton) {
            purchase(goldPlanId);
        } else if (view == facebookButton) {
            SocialLinks.openFacebook(getContext());
        } else if (view == twitterButton) {
            SocialLinks.openTwitter(getContext());
        } else if (view == googlePlusButton) {
            // This link opens through a plain view intent, not through a SocialLinks helper like
            // the other social buttons.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plus.example/developer/posts")));
        } else if (view == playStoreButton) {
            SocialLinks.openPlayStore(getContext());
        }
    }
}
