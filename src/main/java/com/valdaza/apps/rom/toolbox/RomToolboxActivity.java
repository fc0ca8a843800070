/*
 * Runs the main screen: a three-page JazzyViewPager of RomToolboxFragment pages with a left
 * sliding menu, a banner ad, billing callbacks and an options menu. onCreate first checks whether
 * a welcome screen should take over. If not, loadApp starts a worker thread that copies the
 * bundled executables, checks root and BusyBox, and posts a root-failure dialog or a BusyBox
 * dialog back through the static sHandler. Purchase callbacks store each product id as a true
 * preference and may hide the ad-free item or shut ads down. The static mPrefs, set at the start
 * of onCreate, is read by the dialogs, the welcome and version checks and the billing callbacks.
 * The displayed flag, true between onResume and onPause or onSaveInstanceState, decides whether
 * the BusyBox dialog may appear.
 */
package com.valdaza.apps.rom.toolbox;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.ads.AdsManager;
import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxHelper;
import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxSlidingMenu;
import com.valdaza.apps.rom.toolbox.utils.PermissionUtils;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.file.manager.Constants;
import com.valdaza.liberty.toolboxpro.ChangelogActivity;
import com.valdaza.liberty.toolboxpro.WelcomeActivity;
import com.valdaza.premium.PremiumVersion;
import com.valdaza.remoteconfig.RemoteConfig;
import com.valdaza.utils.IvoryHelper;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.ui.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds itself as a BillingManager listener in onCreate and removes itself in onDestroy, receiving
 * initialization, purchase and restore callbacks.
 */
public class RomToolboxActivity extends SlidingFragmentActivity implements BillingListener {

    /**
     * Created with a no-media marker by setupRomToolboxAssets, but only when an SD card is present
     * and the directory is missing.
     */
    public static final File EXTERNAL_DATA = new File(Constants.EXTERNAL_STORAGE, "romtoolbox");
    /**
     * While this file exists, showWelcomeActivity returns false even on a first load.
     */
    public static final File WELCOME_FLAG = new File(EXTERNAL_DATA,
            ".showed_welcome_message");
    /**
     * Result codes of getBusyboxStatus. ShowBusyboxDialog shows a dialog only for NOT_INSTALLED
     * and OUTDATED; CURRENT and UNKNOWN show nothing.
     */
    public static final int BUSYBOX_STATUS_NOT_INSTALLED = 1;
    public static final int BUSYBOX_STATUS_OUTDATED = 2;
    public static final int BUSYBOX_STATUS_CURRENT = 3;
    public static final int BUSYBOX_STATUS_UNKNOWN = 4;
    /**
     * Compared with all digits of the reported version joined into one integer, so "v1.25.1" gives
     * 1251, which is below this value and counts as outdated.
     */
    public static final int CURRENT_BUSYBOX_VERSION = 1262;

    /**
     * Set to true the first time onPurchasesLoaded runs.
     */
    private static final String KEY_RESTORED_TRANSACTIONS = "rom_toolbox_restored_transactions";
    /**
     * Options menu item ids. MENU_GOLD is added only while PremiumVersion.showAds is true, so the
     * menu holds one or two items.
     */
    private static final int MENU_GOLD = 1;
    private static final int MENU_UPGRADE = 2;
    /**
     * Gap between pages in dp; setJazzyPager converts it to pixels for the current screen density.
     */
    private static final int PAGER_MARGIN = 10;
    private static final String TAG = "RomToolboxActivity";

    /**
     * Each name is copied from the app's assets into getFilesDir() when missing and made
     * executable on every run of setupRomToolboxAssets.
     */
    private static final String[] ROM_TOOLBOX_ASSETS = new String[]{
            "busybox",
            "reboot",
    };

    /**
     * Reassigned at the start of each onCreate. The worker thread, the dialog runnables and the
     * billing callbacks all read it, so it must be set before loadApp runs.
     */
    public static Prefs mPrefs;

    /**
     * The loadApp worker posts its result runnables here so the dialogs are built on this
     * handler's thread and not on the worker. The no-argument constructor ties it to the looper of
     * the thread that initializes the class.
     */
    private static final Handler sHandler = new Handler();

    private FragmentAdapter mAdapter;
    private JazzyViewPager mPager;

    private boolean displayed = false;
    private Menu menu;
    private BannerAdView bannerAdView;

    /**
     * Posted when Root.isRooted returns false. The worker can post after the user has left, so it
     * returns once the activity is finishing or destroyed. The dialog can't be cancelled, which
     * leaves exit, root help or continue as the only ways out.
     */
    private Runnable mShowRootError = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The checkbox stores the inverse of its state: ticking it writes false and suppresses
            // later dialogs, unticking before a button is pressed writes true again.
            if (mPrefs.getBoolean("show_root_check_failed_message", true)) {
                new EasyDialog.Builder(RomToolboxActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle(com.valdaza.liberty.toolbox.R.string.dt_root_check_failed)
                        .setMessage("The app failed to gain root access.")
                        .setCheckBox("Don't show again", false, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton,
                                                         boolean isChecked) {
                                SharedPreferences.Editor editor = mPrefs.getSharedPreferences().edit();
                                editor.putBoolean("show_root_check_failed_message", !isChecked);
                                // commit writes synchronously, so the choice is saved before an
                                // Exit press can finish the activity.
                                editor.commit();
                            }
                        })
                        .setNegativeButton(R.string.db_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                                // Exit both dismisses the dialog and closes the whole activity.
                                finish();
                            }
                        })
                        .setNeutralButton("Root", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // Tries three targets in order: the root checker's launch intent
                                // if that app is installed, otherwise its store page through a
                                // market: URI, and if no app handles that URI the
                                // ActivityNotFoundException leads to the web store page. The outer
                                // catch swallows any other failure.
                                try {
                                    try {
                                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.jrummyapps.rootchecker");
                                        if (launchIntent != null) {
                                            safeStartActivity(RomToolboxActivity.this, launchIntent);
                                            return;
                                        }
                                        safeStartActivity(RomToolboxActivity.this,
                                                new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=com.jrummyapps.rootchecker")
                                                )
                                        );

                                    } catch (ActivityNotFoundException e) {
                                        safeStartActivity(
                                                RomToolboxActivity.this, new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=com.jrummyapps.rootchecker")
                                                )
                                        );
                                    }
                                } catch (Exception ignored) {
                                }
                                di.dismiss();
                            }

                            // Logs, skips a null intent and starts it directly, without the
                            // ad-click check that the class-level safeStartActivity performs.
                            public static void safeStartActivity(RomToolboxActivity romToolboxActivity, Intent intent) {
                                Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/rom/toolbox/RomToolboxActivity;->startActivity(Landroid/content/Intent;)V");
                                if (intent == null)
                                    return;
                                romToolboxActivity.startActivity(intent);
                            }
                        })
                        .setPositiveButton(R.string.db_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Blocks on a shell call, so it runs on the loadApp worker. A failed busybox run gives
     * NOT_INSTALLED, and any exception during parsing gives UNKNOWN.
     */
    private static int getBusyboxStatus() {
        try {
            final Shell.CommandResult r = Shell.sh.run("busybox");
            if (r.success()) {
                // The first output line is split on whitespace and token 1 is taken as the
                // version, e.g. "v1.27.2-valdaza". A line with fewer than two tokens throws, and
                // the catch below turns that into BUSYBOX_STATUS_UNKNOWN.
                String version = r.stdout.split("\n")[0].split("\\s+")[1];
                Log.i(TAG, "found busybox " + version);
                String suffix = null;
                // Anything after the first dash becomes the suffix; "v1.27.2-r2" gives "r2", and a
                // version with no dash keeps the suffix null.
                int indexOf = version.indexOf("-");
                if (indexOf != -1 && indexOf < version.length()) {
                    suffix = version.substring(indexOf + 1);
                }
                // Anything after the first dash is the build suffix. A suffix ending in "valdaza"
                // counts as current whatever the number is.
                if (suffix != null && suffix.endsWith("valdaza")) {
                    return BUSYBOX_STATUS_CURRENT;
                }
                // Strips every non-digit, so digits from the suffix join in too: "v1.27.2-r2"
                // becomes "12722". A version with no digits leaves an empty string, parseInt
                // throws and the result is UNKNOWN.
                version = version.replaceAll("[^0-9]*", "");
                final int ver = Integer.parseInt(version);
                if (ver == CURRENT_BUSYBOX_VERSION) {
                    // This is reached only when the suffix does not end in exactly "valdaza". A
                    // missing suffix, or one equal to "valdaza" ignoring case, still counts as
                    // current at the expected version. Any other suffix counts as outdated.
                    if (suffix == null || suffix.equalsIgnoreCase("valdaza")) {
                        Log.i(TAG, "busybox is up-to-date");
                        return BUSYBOX_STATUS_CURRENT;
                    }
                    Log.i(TAG, "busybox version is up-to-date but not ours");
                    return BUSYBOX_STATUS_OUTDATED;
                }
                // For example 1251 is below the expected number and is reported as outdated,
                // whatever the suffix.
                if (ver < CURRENT_BUSYBOX_VERSION) {
                    Log.i(TAG, "busybox is not up-to-date");
                    return BUSYBOX_STATUS_OUTDATED;
                }
                // Any number above the expected one counts as current regardless of the suffix.
                Log.i(TAG, "busybox is up-to-date");
                return BUSYBOX_STATUS_CURRENT;
            }
            Log.i(TAG, "busybox isn't installed on the device.");
        } catch (Exception e) {
            Log.e(TAG, "Error while checking for busybox", e);
            return BUSYBOX_STATUS_UNKNOWN;
        }
        return BUSYBOX_STATUS_NOT_INSTALLED;
    }

    /**
     * Carries the status from the worker thread to the handler and turns it into an install or
     * update prompt.
     */
    private final class ShowBusyboxDialog implements Runnable {

        private final int busyboxStatus;

        ShowBusyboxDialog(final int status) {
            busyboxStatus = status;
        }

        @Override
        public void run() {
            // The stored opt-out is checked first, so a user who ticked the box never sees this
            // prompt for any status.
            if (!mPrefs.getBoolean("show_busybox_update_dialog", true)) return;
            String message;
            switch (busyboxStatus) {
                case BUSYBOX_STATUS_CURRENT:
                case BUSYBOX_STATUS_UNKNOWN:
                    return;
                case BUSYBOX_STATUS_NOT_INSTALLED:
                    message = "Please install BusyBox to enable full functionality.";
                    break;
                case BUSYBOX_STATUS_OUTDATED:
                    message = "There is an update available for BusyBox.";
                    break;
                default:
                    return;
            }
            // Skipped while the activity is paused or its state is saved, so no dialog opens over
            // a background activity; the status is not kept, and the prompt is not shown again
            // until loadApp runs again in a later onCreate.
            if (!displayed) return;
            new EasyDialog.Builder(RomToolboxActivity.this)
                    .setTitle("BusyBox for Android")
                    .setMessage(message)
                    .setCheckBox("Don't show again", false, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            SharedPreferences.Editor editor = mPrefs.getSharedPreferences().edit();
                            // Same inverse rule as the root dialog: a ticked box stores false.
                            editor.putBoolean("show_busybox_update_dialog", !isChecked);
                            editor.commit();
                        }
                    })
                    .setNegativeButton(com.valdaza.liberty.toolbox.R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    })
                    .setPositiveButton(com.jrummyapps.appmanager.R.string.install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                            PackageManager pm = getPackageManager();
                            Intent intent;
                            String[] appPackages = new String[]{
                                    "com.valdaza.busybox.installer",
                                    "com.valdaza.busybox.installer.pro",
                            };
                            // Tries the free installer, then the paid one; the first that has a
                            // launch intent and starts returns, and an exception while starting
                            // moves on to the next package.
                            for (String appPackage : appPackages) {
                                intent = pm.getLaunchIntentForPackage(appPackage);
                                if (intent != null) {
                                    try {
                                        safeStartActivity(RomToolboxActivity.this, intent);
                                        return;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // With neither installer present, opens the free installer's store
                            // page through a market: URI, falling back to the web page when no app
                            // handles that URI; remaining failures are swallowed.
                            try {
                                try {
                                    safeStartActivity(
                                            RomToolboxActivity.this, new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=com.valdaza.busybox.installer")
                                            )
                                    );

                                } catch (ActivityNotFoundException e) {
                                    safeStartActivity(
                                            RomToolboxActivity.this, new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=com.valdaza.busybox.installer")
                                            )
                                    );
                                }
                            } catch (Exception ignored) {
                            }

                        }

                        // Same behaviour as the root dialog's helper: logs, skips null and starts
                        // the intent with no ad-click check.
                        public static void safeStartActivity(RomToolboxActivity romToolboxActivity, Intent intent) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/rom/toolbox/RomToolboxActivity;->startActivity(Landroid/content/Intent;)V");
                            if (intent == null)
                                return;
                            romToolboxActivity.startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * Used by the Upgrade menu item to build the store page URI for the paid app.
     */
    public static final String PRO_VERSION_PACKAGE_NAME = "com.valdaza.liberty.toolboxpro";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else because setDefaultLanguage, the welcome check and the
        // worker started by loadApp all read it.
        mPrefs = new Prefs(this);
        // Runs before setContentView so the inflated layout and later getString calls resolve in
        // the chosen language.
        setDefaultLanguage();
        setContentView(com.valdaza.liberty.toolbox.R.layout.main_activity);

        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(com.valdaza.liberty.toolbox.R.drawable.ic_action_menu);
        getSupportActionBar().setTitle(com.valdaza.liberty.toolbox.R.string.app_name_without_prefix);

        // On the welcome path the activity finishes and returns before loadApp, billing, the
        // sliding menu and the pager are set up.
        if (showWelcomeActivity()) {
            startWelcomeActivity();
            return;
        }
        // Copies the busybox and reboot assets and checks root and BusyBox in the background.
        loadApp();

        // Maps the product type "inapp" to the list of product ids BillingManager should load.
        Map<String, List<String>> subscriptionSkus = new HashMap<>();
        List<String> skuList = new ArrayList<>();

        skuList.add("rom_installer_gold_plan");
        skuList.add("rom_installer_donate");
        skuList.add("rom_installer_basic_sale");
        skuList.add("rom_installer_basic_plan");
        skuList.add("rom_installer_gold_sale");
        skuList.add("rom_installer_premium_sale");
        skuList.add("rom_installer_premium_plan");
        skuList.add("rom_installer_basic_upgrade_to_gold");
        skuList.add("rom_installer_basic_upgrade_to_premium");
        skuList.add("rom_installer_premium_upgrade_to_gold");
        skuList.add("asm_enable_all_features");
        skuList.add("asm_disable_ads");
        skuList.add("remove_ads_in_theme_chooser");
        skuList.add("adblocker_disable_ads");
        skuList.add("adblocker_enable_all_features");
        skuList.add("adblocker_enable_live_detection_mode");
        skuList.add("adblocker_enable_security_pin");
        skuList.add("remove_ads_in_root_browser");
        skuList.add("boot_previews");
        skuList.add("gif_to_boot");
        skuList.add("randomizer");
        skuList.add("remove_ads");
        skuList.add("unlock_boot_animations");
        skuList.add("remove_ads_in_build_prop_editor");
        skuList.add("cpu_control_disable_ads");
        skuList.add("cpu_control_enable_all_features");
        skuList.add("cpu_control_enable_cpu_profiles");
        skuList.add("cpu_control_enable_floating_cpu_info");
        skuList.add("cpu_control_enable_save_benchmark_data");
        skuList.add("cpu_control_disable_ads");
        skuList.add("cpu_control_enable_save_benchmark_data");
        skuList.add("cpu_control_enable_all_features");
        skuList.add("cpu_control_enable_cpu_profiles");
        skuList.add("cpu_control_enable_floating_cpu_info");
        skuList.add("remove_ads_in_font_installer");
        skuList.add("remove_ads_in_scripter");
        skuList.add("enable_statusbar_icons");
        skuList.add("remove_ads_in_theme_manager");
        skuList.add("enable_premium_themes");
        skuList.add("unlock_all_theme_manager_features");
        skuList.add("enable_premium_themes");
        skuList.add("remove_ads_in_theme_manager");
        skuList.add("unlock_all_theme_manager_features");
        skuList.add("enable_statusbar_icons");

        subscriptionSkus.put("inapp", skuList);


        // Paired with removeListener in onDestroy; the listener receives onBillingInitialized,
        // onProductPurchased and onPurchasesLoaded.
        BillingManager.getInstance(this).addListener(this);
        BillingManager.getInstance(this).initialize(
                "YOUR_BILLING_LICENSE_KEY",
                subscriptionSkus);

        // The same inflated view becomes the menu behind the content and is handed to
        // RomToolboxSlidingMenu, which fills it.
        View menu = View.inflate(this, com.valdaza.liberty.toolbox.R.layout.rt_sliding_menu, null);
        setBehindContentView(menu);
        setSlidingActionBarEnabled(true);

        // configure the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.LEFT);
        // Full-screen swipes open the menu only while the first page is showing;
        // mPageChangeListener narrows this to the edge margin on the other pages.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setShadowWidthRes(com.valdaza.liberty.toolbox.R.dimen.shadow_width);
        sm.setShadowDrawable(com.valdaza.liberty.toolbox.R.drawable.shadow);
        sm.setBehindOffsetRes(com.valdaza.liberty.toolbox.R.dimen.actionbar_home_width);
        sm.setBehindScrollScale(0.25f);


        final RomToolboxSlidingMenu mRomToolboxSlidingMenu = new RomToolboxSlidingMenu(this, menu);

        // Three titles give three pages, and the titles double as the indicator labels.
        mAdapter = new FragmentAdapter(getSupportFragmentManager(),
                new String[]{
                        getString(com.valdaza.liberty.toolbox.R.string.tab_tools),
                        getString(com.valdaza.liberty.toolbox.R.string.tab_performance),
                        getString(com.valdaza.liberty.toolbox.R.string.tab_interface),
                }
        );

        mPager = (JazzyViewPager) findViewById(com.jrummyapps.scripter.R.id.pager);
        // Reads the effect name saved in preferences, defaulting to Standard; a stored name that
        // matches no effect makes valueOf throw IllegalArgumentException.
        setJazzyPager(JazzyViewPager.TransitionEffect.valueOf(mPrefs.getString("rt_transition_effect", JazzyViewPager.TransitionEffect.Standard.toString())));
        // With three pages, a limit of two keeps every page alive from any position, so swiping
        // never recreates a fragment.
        mPager.setOffscreenPageLimit(2);
        mPager.setBackgroundColor(0xFF101010);
        final TitlePageIndicator indicator = (TitlePageIndicator) findViewById(com.jrummyapps.scripter.R.id.indicator);
        indicator.setViewPager(mPager);
        // Set on the indicator rather than the pager because TitlePageIndicator installs itself as
        // the pager's listener in setViewPager and forwards the events.
        indicator.setOnPageChangeListener(mPageChangeListener);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);

        // The welcome path already stored the version, so on a fresh install this finds no change
        // and shows no changelog.
        checkNewVersion();
        RemoteConfig.initialize();
        RomToolboxHelper.checkNews(this);

        // Ads start only when AdsManager allows them for this context.
        if (AdsManager.canShowAds(this)) {
            AdsManager.initialize();
        }

        bannerAdView = findViewById(com.valdaza.liberty.toolbox.R.id.bannerAdView);
        bannerAdView.setup();

        // keep the banner ad above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().getRootView(), (_view, _windowInsets) -> {
            // Pushes the banner up by the navigation bar height; when the inset is zero the margin
            // keeps whatever value it had.
            int navigationBarSize = _windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            if (navigationBarSize > 0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bannerAdView.getLayoutParams();
                mlp.bottomMargin = navigationBarSize;
                bannerAdView.setLayoutParams(mlp);
            }
            return _windowInsets;
        });

        // The callback may arrive after the activity has gone, so it does nothing once the
        // activity is finishing or destroyed.
        IvoryHelper.requestConsentAndInitializeModules(getApplicationContext(), () -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }

            mRomToolboxSlidingMenu.invalidatePrivacyCenterTitle();

            checkNotificationPermission();
        });


    }

    /**
     * Asks for the notification permission only on API 33 (TIRAMISU) and later, and only when it
     * is not yet granted.
     */
    private void checkNotificationPermission() {
        if (PermissionUtils.hasNotificationsPermission(this)) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;

        PermissionUtils.requestNotificationsPermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so purchase callbacks no longer reach this
        // activity.
        BillingManager.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onProductPurchased can hide the ad-free item after a purchase.
        this.menu = menu;


        if (PremiumVersion.showAds(this)) {
            menu.add(Menu.NONE, MENU_GOLD, Menu.NONE, "Ad free")
                    .setIcon(com.valdaza.liberty.toolbox.R.drawable.upgrade_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Always added, so the menu has one item, or two when "Ad free" is shown.
        menu.add(Menu.NONE, MENU_UPGRADE, Menu.NONE, "Upgrade")
                .setIcon(com.valdaza.liberty.toolbox.R.drawable.ic_action_lock_open)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_GOLD:
                DialogGoldInstaller.show(this, getLayoutInflater());
                return true;
            case MENU_UPGRADE:
                safeStartActivity(
                        this, new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + PRO_VERSION_PACKAGE_NAME)
                        )
                );
                return true;
            case android.R.id.home:
                // Routed through AdsManager, which receives toggle as the action to run, instead
                // of opening the sliding menu directly.
                AdsManager.onHomeClicked(this::toggle);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens or closes the sliding menu and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public so the effect can be changed later; the adapter is set again on every call, and the
     * margin is recomputed in pixels from PAGER_MARGIN.
     */
    public void setJazzyPager(JazzyViewPager.TransitionEffect effect) {
        mPager.setTransitionEffect(effect);
        mPager.setAdapter(mAdapter);
        mPager.setPageMargin(AndroidView.convertDpToPx(getBaseContext(), PAGER_MARGIN));
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item instead of the position argument; any page but the
            // first limits menu swipes to the margin.
            if ((mPager.getCurrentItem() != 0))
                getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            else getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private void loadApp() {
        new Thread() {
            @Override
            public void run() {
                // Prepares a looper on the worker without running it, so Handlers can be
                // constructed on this thread.
                Looper.prepare();
                setupRomToolboxAssets();
                // first, we need root!!
                if (!Root.isRooted(RomToolboxActivity.this)) {
                    // Without root the BusyBox check is skipped and only the root dialog is
                    // posted.
                    sHandler.post(mShowRootError);
                } else {
                    try {
                        // A failure here posts nothing, so the user sees no BusyBox dialog at all.
                        int busyboxStatus = getBusyboxStatus();
                        sHandler.post(new ShowBusyboxDialog(busyboxStatus));
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }

    /**
     * Returns true only when the first-load preference is still true and the flag file is missing.
     * It then clears the first-load flag and stores the current version name, so later launches
     * skip both the welcome screen and the changelog for the same version.
     */
    private boolean showWelcomeActivity() {
        if (mPrefs.getBoolean("is_first_load", true)) {
            File flag = WELCOME_FLAG;
            if (!flag.exists()) {
                mPrefs.setBoolean("is_first_load", false);
                mPrefs.setString("ver", RomToolboxHelper.getVersionName(this));
                if (!flag.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startWelcomeActivity() {
        safeStartActivity(
                this, new Intent(this, WelcomeActivity.class)
        );
        // The main activity finishes so Back from the welcome screen doesn't return here.
        finish();
    }

    /**
     * Compares the installed version name with the stored "ver"; a missing stored value counts as
     * a change. On a change it stores the new name and opens the changelog only if
     * show_new_version_info is true, which defaults to false.
     */
    private void checkNewVersion() {
        String currentVersion = RomToolboxHelper.getVersionName(this);
        if (currentVersion != null) {
            if (!currentVersion.equals(mPrefs.getString("ver", ""))) {
                mPrefs.setString("ver", RomToolboxHelper.getVersionName(this));
                // show new version info if available
                if (mPrefs.getBoolean("show_new_version_info", false))
                    safeStartActivity(
                            this, new Intent(this, ChangelogActivity.class)
                    );
            }
        }
    }

    /**
     * Does nothing when no language is stored. Otherwise it sets the JVM default locale and
     * updates the resources' configuration so later lookups use that language.
     */
    private void setDefaultLanguage() {
        final String lang = mPrefs.getString("pick_language", null);
        if (lang != null) {
            final Locale defaultLocale = new Locale(lang);
            final Configuration config = getBaseContext().getResources().getConfiguration(); 
            final Resources res = getResources();
            Locale.setDefault(defaultLocale);
            config.locale = defaultLocale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * Runs on the loadApp worker because it uses the file system and a shell.
     */
    private void setupRomToolboxAssets() {
        if (Util.isSdPresent() && !EXTERNAL_DATA.exists()) {
            EXTERNAL_DATA.mkdirs();
            Util.NoMedia.create(EXTERNAL_DATA);
        }
        final Shell shell = new Shell("sh");
        final File files = getFilesDir();
        files.mkdirs();
        for (final String asset : ROM_TOOLBOX_ASSETS) {
            final File f = new File(files, asset);
            if (!f.exists()) {
                // Copies only when the file is missing, so an existing file is never replaced.
                Util.transferAsset(RomToolboxActivity.this, asset);
            }
            // Runs on every launch, so the executable bit is restored even on files copied
            // earlier; the path is quoted in case it contains spaces.
            shell.run("chmod 0755 \"" + f + "\"");
        }
    }

    @Override
    public void onBillingInitialized() {
        // Once billing is ready, PremiumVersion re-checks what the user owns.
        PremiumVersion.checkPurchases(this);
    }

    @Override
    public void onProductPurchased(String productId) {
        // The product id itself is the preference key, set to true.
        mPrefs.setBoolean(productId, true);

        if (productId.equals("rom_installer_gold_plan")){
            // Two items means "Ad free" was added, so only then is there an item to hide.
            if (menu.size() == 2){
                menu.findItem(MENU_GOLD).setVisible(false);
            }
        }

        // Ads are torn down as soon as the new purchase means they should no longer show.
        if (!PremiumVersion.showAds(this)){
            AdsManager.destroy();
        }
    }

    @Override
    public void onPurchasesLoaded(List<String> purchases) {
        // Marks that the restore has run, then sets each owned product's key to true; products not
        // in the list keep their stored values.
        mPrefs.setBoolean(KEY_RESTORED_TRANSACTIONS, true);

        for (String product : purchases) {
            mPrefs.setBoolean(product, true);
        }
    }

    /**
     * Public entry point that starts the in-app purchase flow for one product id.
     */
    public void makePurchase(String productId) {
        BillingManager.getInstance(this).purchaseInApp(this, productId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows ShowBusyboxDialog to appear while the activity is in the foreground.
        displayed = true;
        if (bannerAdView != null) {
            // Sets the banner up again on every resume; the null check covers a resume after the
            // welcome path, where onCreate never assigned bannerAdView.
            bannerAdView.setup();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so a dialog posted meanwhile sees the activity as hidden.
        displayed = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Also cleared here, because no dialog should be shown after the state has been saved.
        displayed = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds one RomToolboxFragment per title; getCount and getPageTitle both read mTitles, so the
     * page count follows the title array.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public FragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return RomToolboxFragment
                    .newInstance(
                            new RomToolboxFragment.OnCreateViewListener() {
                                @Override
                                public void onCreated(View parent, int pos) {
                                    // Registers each page's root view with the pager by position,
                                    // which the transition effects need to animate it.
                                    mPager.setObjectForPosition(parent, pos);
                                }
                            },
                            mTitles[position],
                            position
                    );
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Logs the call, ignores a null intent and reports the intent to BrandSafetyUtils before
     * starting it. An ActivityNotFoundException from startActivity reaches the caller, which is
     * why the store fallbacks catch it.
     */
    public static void safeStartActivity(RomToolboxActivity romToolboxActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/rom/toolbox/RomToolboxActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        BrandSafetyUtils.detectAdClick(intent, "com.jeremyfeinstein.slidingmenu");
        romToolboxActivity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to DetectTouchUtils before normal dispatch, and the result
        // of the normal dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", ev);
        return super.dispatchTouchEvent(ev);
    }
}
