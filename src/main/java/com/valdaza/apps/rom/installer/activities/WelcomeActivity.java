/*
 * Shows the welcome screen. It styles the version, details and developer text, builds an HTML
 * greeting whose wording and buttons depend on the premium user tier, and wires the overflow popup
 * and the bottom buttons to the donation purchase, changelog, upgrade, rating and finishing. The
 * activity registers itself as a billing listener in onCreate and removes itself in onDestroy, so
 * purchase callbacks are handled only while it is alive. A completed donation shows a thank-you
 * dialog. Any other product id is stored as a true preference flag, and the ad view is hidden once
 * ads are no longer shown.
 */
package com.valdaza.apps.rom.installer.activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.rominstaller.R;

import java.util.List;

public class WelcomeActivity extends Activity implements BillingListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate and setContentView so the inflated layout is styled
    // with it.
    setTheme(R.style.ValdaZaAppsTheme_NoActionBar);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rom_installer_welcome_activity);

    final Typeface robotoLight = Font.getRobotoLight(getAssets());

    final TextView version = (TextView) findViewById(R.id.version);
    final TextView details = (TextView) findViewById(R.id.details);
    final TextView developerId = (TextView) findViewById(R.id.developer_id);
    final LinearLayout overflowBtn = (LinearLayout) findViewById(R.id.overflow);

    AndroidView.getRootView(this).setBackgroundResource(R.drawable.bg_repeat_dark_theme);

    // This is paired with removeListener in onDestroy so billing callbacks stop once the activity
    // is destroyed.
    BillingManager.getInstance(this).addListener(this);

    overflowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final PopupMenu popupMenu = new PopupMenu(WelcomeActivity.this, overflowBtn);
        final Menu menu = popupMenu.getMenu();
        // Item ids Menu.FIRST + 0, 1 and 2 are matched by the switch in the click listener, so
        // adding or reordering items means changing those cases too.
        menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, R.string.donate);
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.changelog);
        menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.db_exit);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
              case Menu.FIRST + 0:
                // This product id must equal the one tested in onProductPurchased so the purchase
                // gets the thank-you dialog instead of being stored as a preference flag.
                BillingManager.getInstance(WelcomeActivity.this).purchaseInApp(WelcomeActivity.this, "rom_installer_donate");
                return true;
              case Menu.FIRST + 1:
                RomUtils.showChangelog(WelcomeActivity.this);
                return true;
              case Menu.FIRST + 2:
                WelcomeActivity.this.finish();
                return true;
            }
            // Unknown ids return false so the click is not reported as handled.
            return false;
          }
        });
        popupMenu.show();
      }
    });

    version.setTypeface(robotoLight);
    details.setTypeface(robotoLight);
    developerId.setTypeface(robotoLight);
    // The ARGB alpha byte 0x88 (136 of 255) makes the grey text about 53% opaque.
    version.setTextColor(0x88c2c2c2);
    developerId.setText(Html.fromHtml("<a href=\"http://developer.example\" >Example Developer</a>"));
    // LinkMovementMethod makes the anchor produced by fromHtml respond to taps; without it the
    // link is drawn but inert.
    developerId.setMovementMethod(LinkMovementMethod.getInstance());

    final StringBuilder sb = new StringBuilder();
    final PremiumVersion.User user = PremiumVersion.getUser(this);
    // Gold users get the upgrade button relabelled as donate, Developer builds hide the whole
    // buttons row, and everyone else sees the upgrade pitch.
    if(user == PremiumVersion.User.Gold) {
      ((Button) findViewById(R.id.upgrade_btn)).setText(R.string.donate);
      details.setText(Html.fromHtml(sb.toString()));

      sb.append("<big><strong><font color=\"#0099cc\">Welcome to ROM Installer</font></strong></big>");
      sb.append("<br>");
      sb.append("<b>Thank you</b> for becoming a Gold member!");
    } else if (user == PremiumVersion.User.Developer) {
      sb.append("<big><strong><font color=\"#0099cc\">Welcome to ROM Installer</font></strong></big>");
      sb.append("<br>");
      sb.append("This is a development build. Please install the app from Google Play to upgrade.");
      findViewById(R.id.buttons).setVisibility(View.GONE);
    } else {
      sb.append("<big><strong><font color=\"#0099cc\">Welcome to ROM Installer</font></strong></big>");
      sb.append("<br>");
      sb.append("Upgrade today to enjoy new features and support future development.");
    }
    // All three branches reach the view only through this call, with the text they appended.
    details.setText(Html.fromHtml(sb.toString()));

    ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.square_progress_image);

    try {
      // Flag 0 asks for no optional package details; only versionName is read.
      final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      version.setText(Html.fromHtml("<i><strong>Version</strong> " + info.versionName + "</i>"));
    } catch (PackageManager.NameNotFoundException e) {
      // won't happen
    }

    // Every id gets the same listener, which dispatches on the clicked view's id; skip and exit
    // both just finish the activity.
    final int[] clickBtns = new int[] {
        R.id.skip_btn,
        R.id.upgrade_btn,
        R.id.exit,
        R.id.googleplaystore,
    };

    for(int id : clickBtns) {
      findViewById(id).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {
            case R.id.upgrade_btn:
              PremiumVersion.show(WelcomeActivity.this);
              break;
            case R.id.skip_btn:
            case R.id.exit:
              finish();
              break;
            case R.id.googleplaystore:
              Util.rateAppOnGooglePlay(WelcomeActivity.this);
              break;
          }
        }
      });
    }

  }

  @Override
  public void onDestroy() {
    // Unregisters before super.onDestroy so no billing callback reaches a finishing activity.
    BillingManager.getInstance(this).removeListener(this);
    super.onDestroy();
  }

  @Override
  public void onBillingInitialized() {

  }

  @Override
  public void onPurchasesLoaded(List<String> owned) {

  }

  @Override
  public void onProductPurchased(String productId) {
    // A donation is only acknowledged; no preference is written for it.
    if(productId.equals("rom_installer_donate")) {
      new EasyDialog.Builder(this)
          .setTitle("Thank You!")
          .setMessage("Thank you for your donation!\n\nEach donation supports future development and is greatly appreciated.")
          .setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
          .show();
    } else {
      // Any other product is recorded as a boolean preference keyed by its own id before the ad
      // visibility is checked again.
      new Prefs(this).setBoolean(productId, true);
      if (!PremiumVersion.showAds(this)) {
        // Any failure here is swallowed, for example when the layout has no default_ad view and
        // findViewById returns null.
        try {
          AndroidView.getRootView(this).findViewById(R.id.default_ad).setVisibility(View.GONE);
        } catch (Exception ignored) { }
      }
    }
  }
}
