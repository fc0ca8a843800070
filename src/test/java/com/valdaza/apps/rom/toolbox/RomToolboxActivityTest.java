package com.valdaza.apps.rom.toolbox;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.ad.blocker.activities.AdBlockerLite;
import com.valdaza.apps.autostart.manager.activities.AutoStartMainActivity;
import com.valdaza.apps.bootanimations.BootAnimationsLite;
import com.valdaza.apps.cpu.control.activities.CpuControlLite;
import com.valdaza.apps.cpu.control.activities.KernelTweaksActivity;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.sdboost.SdBoosterLite;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.theme.chooser.activities.ThemeChooserLite;
import com.valdaza.boot.logos.activities.BootLogoActivity;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.build.prop.editor.lite.BuildPropertiesLite;
import com.valdaza.font.installer.lite.FontInstallerLite;
import com.valdaza.icon.changer.lite.StatusBarIconsLite;
import com.valdaza.icon.changer.lite.ThemeManagerLite;
import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxHelper;
import com.valdaza.apps.rom.toolbox.helpers.NewsFetchThread;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.liberty.toolboxpro.ChangelogActivity;
import com.valdaza.liberty.toolboxpro.MainPreferences;
import com.valdaza.liberty.toolboxpro.WelcomeActivity;
import com.valdaza.premium.PremiumVersion;
import com.valdaza.scripter.activities.ScripterLite;
import com.valdaza.standin.WebStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import jackpal.androidterm.Term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RomToolboxActivityTest {

    /** Marks the welcome guide as seen and the current version as known. */
    private static void seenBefore(String version) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("is_first_load", false)
                .putString("ver", version == null ? RomToolboxHelper.getVersionName(context) : version)
                .commit();
    }

    private ActivityController<RomToolboxActivity> controller;

    private RomToolboxActivity open() {
        controller = Robolectric.buildActivity(RomToolboxActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Paused, the screen drops the BusyBox dialog its start-up check may post after the test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void mainScreenShowsThreeTabsAndTogglesItsSlidingMenu() {
        seenBefore(null);
        RomToolboxActivity activity = open();
        JazzyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Tools", pager.getAdapter().getPageTitle(0));
        assertEquals("Performance", pager.getAdapter().getPageTitle(1));
        assertEquals("Interface", pager.getAdapter().getPageTitle(2));
        LinearLayout settings = activity.findViewById(R.id.settings_layout);
        assertTrue(settings.getChildCount() > 0);

        assertFalse(activity.getSlidingMenu().isMenuShowing());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.getSlidingMenu().isMenuShowing());
    }

    /** Refused root, the start-up check shows its dialog; Exit closes the toolbox. */
    @Test
    public void refusedRootShowsTheRootCheckDialog() throws Exception {
        seenBefore(null);
        File deny = new File(Device.folder().getPath() + ".su.deny"); // the stand-in su refuses
        java.lang.reflect.Field rooted = Root.class.getDeclaredField("sIsRooted");
        java.lang.reflect.Field su = Shell.class.getDeclaredField("suAvailable");
        rooted.setAccessible(true);
        su.setAccessible(true);
        rooted.setBoolean(null, false);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Root.PREF_IS_ROOTED, false).commit();
        deny.createNewFile();
        try {
            RomToolboxActivity activity = open();
            String title = activity.getString(R.string.dt_root_check_failed);
            EasyDialog dialog = null;
            for (int i = 0; i < 200 && dialog == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowDialog.getLatestDialog() instanceof EasyDialog
                        && title.contentEquals(((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText())) {
                    dialog = (EasyDialog) ShadowDialog.getLatestDialog();
                }
            }
            assertNotNull(dialog);
            dialog.getNegativeButton().performClick();
            assertTrue(activity.isFinishing());
        } finally {
            deny.delete();
            su.set(null, null);
        }
    }

    /** Every tab's buttons, as the table of tools gives them (the boot logo row needs a known device). */
    @Test
    public void everyTabButtonStartsItsTool() {
        seenBefore(null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(BootLogoUtils.KEY_BUILD_DEVICE, "mecha").commit();
        RomToolboxActivity activity = open();
        JazzyViewPager pager = activity.findViewById(R.id.pager);
        assertStarts(activity, R.string.title_scripter, ScripterLite.class);
        assertStarts(activity, R.string.application_terminal, Term.class);
        assertStarts(activity, R.string.title_dns_changer, AdBlockerLite.class);
        assertStarts(activity, R.string.title_auto_start_manager, AutoStartMainActivity.class);
        findButton(activity.getWindow().getDecorView(), activity.getString(R.string.title_fm)).performClick();
        assertEquals("market://details?id=fm.clean", shadowOf(activity).getNextStartedActivity().getDataString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertStarts(activity, R.string.title_cpu_control, CpuControlLite.class);
        assertStarts(activity, R.string.title_kernel_tweaks, KernelTweaksActivity.class);
        assertStarts(activity, R.string.title_build_prop_editor, BuildPropertiesLite.class);
        assertStarts(activity, R.string.title_task_manager, TaskManagerActivity.class);
        assertStarts(activity, R.string.title_sdcard_booster, SdBoosterLite.class);

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertStarts(activity, R.string.title_font_installer, FontInstallerLite.class);
        assertStarts(activity, R.string.title_bootanimations, BootAnimationsLite.class);
        assertStarts(activity, R.string.title_theme_manager, ThemeManagerLite.class);
        assertStarts(activity, R.string.title_statusbar_icons, StatusBarIconsLite.class);
        assertStarts(activity, R.string.title_bootlogo_changer, BootLogoActivity.class);
        assertStarts(activity, R.string.title_theme_chooser, ThemeChooserLite.class);
    }

    /** Recreated (a rotation), each tab still hands its view to the pager for the transitions. */
    @Test
    public void recreatedTabsRegisterTheirViewsWithThePager() {
        seenBefore(null);
        open();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        JazzyViewPager pager = controller.get().findViewById(R.id.pager);
        for (int i = 0; i < 3; i++) assertNotNull("tab " + i, pager.findViewFromObject(i));
    }

    private static void assertStarts(RomToolboxActivity activity, int labelId, Class<?> tool) {
        String label = activity.getString(labelId);
        Button button = findButton(activity.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(tool.getName(), started.getComponent().getClassName());
    }

    @Test
    public void firstStartOpensTheWelcomeGuide() {
        RomToolboxActivity activity = open();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newVersionOpensTheChangelogWhenAsked() {
        seenBefore("1.0");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_new_version_info", true).commit();
        RomToolboxActivity activity = open();
        boolean changelog = false;
        Intent i;
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
            changelog |= i.getComponent() != null
                    && ChangelogActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(changelog);
    }
    @Test
    public void settingsRowOpensTheMainSettings() {
        seenBefore(null);
        RomToolboxActivity activity = open();
        LinearLayout settings = activity.findViewById(R.id.settings_layout);
        settings.getChildAt(0).performClick();
        assertEquals(MainPreferences.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** E-mail and rate rows of the sliding menu, and the Upgrade menu item. */
    @Test
    public void mailRateAndUpgradeOpenTheirIntents() {
        seenBefore(null);
        RomToolboxActivity activity = open();
        activity.findViewById(R.id.email_us).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals("market://details?id=com.valdaza.liberty.toolboxpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adbSwitchSetsTheTcpPortThroughSu() throws Exception {
        seenBefore(null);
        RomToolboxActivity activity = open();
        Switch adb = activity.findViewById(R.id.adb_wireless_switch);
        TextView command = activity.findViewById(R.id.adb_command);
        String device = System.getenv("ROOT_STANDIN_DEVICE");
        File props = new File(device != null ? device : "target/device", "data/property/runtime.prop");

        adb.setChecked(true);
        assertTrue(Files.readAllLines(props.toPath()).contains("service.adb.tcp.port=5555"));
        assertTrue(command.getText().toString().matches("adb connect [0-9.]+:5555"));

        adb.setChecked(false);
        assertTrue(Files.readAllLines(props.toPath()).contains("service.adb.tcp.port=-1"));
        assertEquals(activity.getString(R.string.adb_wireless_is_disabled), command.getText().toString());
    }
    @Test
    public void adFreePurchaseDoesNotCompleteWithoutPayment() {
        seenBefore(null);
        RomToolboxActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment gold = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DialogGoldInstaller");
        gold.getDialog().findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("rom_installer_gold_plan", false));
        assertTrue(PremiumVersion.showAds(activity));
    }

    /** The last news dialog shown (the start-up checks may show others). */
    private static EasyDialog newsDialog() {
        EasyDialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof EasyDialog && "Root Toolbox news".equals(((EasyDialog) d).getTitleText().getText().toString())) {
                found = (EasyDialog) d;
            }
        }
        return found;
    }

    /** The news item on the (stand-in) server shows once as a dialog; the same id is not shown again. */
    @Test
    public void newsFromTheServerShowsOnceAsADialog() throws Exception {
        seenBefore(null);
        WebStandIn.start();
        try {
            RomToolboxActivity activity = open();
            EasyDialog news = null;
            for (int i = 0; i < 400 && news == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
                news = newsDialog();
            }
            assertNotNull(news);
            assertEquals("7", PreferenceManager.getDefaultSharedPreferences(activity).getString("news_id", null));
            assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "news.html").toPath()))
                    .contains("<h3>"));

            news.dismiss();
            Thread again = new NewsFetchThread(activity, new Handler(Looper.getMainLooper()));
            again.start();
            again.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(news, newsDialog());
        } finally {
            WebStandIn.stop();
        }
    }
}
