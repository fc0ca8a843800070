package com.valdaza.apps.rom.toolbox;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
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
import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxHelper;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.liberty.toolboxpro.ChangelogActivity;
import com.valdaza.liberty.toolboxpro.MainPreferences;
import com.valdaza.liberty.toolboxpro.WelcomeActivity;
import com.valdaza.premium.PremiumVersion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

import jackpal.androidterm.Term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

    @Test
    public void toolButtonStartsItsTool() {
        seenBefore(null);
        RomToolboxActivity activity = open();
        assertStarts(activity, R.string.application_terminal, Term.class);
        assertStarts(activity, R.string.title_auto_start_manager, AutoStartMainActivity.class);
        assertStarts(activity, R.string.title_dns_changer, AdBlockerLite.class);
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
}
