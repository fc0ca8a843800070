package com.valdaza.scripter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.jrummyapps.scripter.R;
import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.scripter.actions.ScriptActions;
import com.valdaza.scripter.actions.ImportScript;
import com.valdaza.scripter.activities.EditScriptActivity;
import com.valdaza.scripter.activities.ScripterLite;
import com.valdaza.scripter.activities.ScripterPrefs;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.service.BootReceiver;
import com.valdaza.scripter.service.BootService;
import com.valdaza.scripter.types.Script;
import com.valdaza.standin.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScripterTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private ScripterLite start() throws InterruptedException {
        ScripterLite activity = Robolectric.buildActivity(ScripterLite.class).setup().get();
        waitFor(() -> Scripter.getScripter().mAdapter.getListItems() != null);
        return activity;
    }

    private static List<String> listed() {
        List<String> names = new ArrayList<>();
        for (Script s : Scripter.getScripter().mAdapter.getListItems()) {
            names.add(s.getName());
        }
        return names;
    }

    private Script stored(String name) {
        for (Script s : Scripter.getScriptsFromDatabase(new ScripterDatabase(app))) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    private static Script listedScript(String name) {
        for (Script s : Scripter.getScripter().mAdapter.getListItems()) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static EasyDialog latest() {
        return (EasyDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the script's menu and picks the row of the action. */
    private void menu(ScripterLite activity, String name, ScriptActions.ScriptAction action) {
        new ScriptActions(activity, listedScript(name)).show();
        EasyDialog menu = latest();
        menu.getListView().performItemClick(null, indexOf(menu, action), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(EasyDialog menu, ScriptActions.ScriptAction action) {
        for (int i = 0; i < menu.getListItems().size(); i++) {
            if (((EasyDialog.ListItem) menu.getListItem(i)).data == action) {
                return i;
            }
        }
        throw new AssertionError(action + " not in the menu");
    }

    @Test
    public void firstRunListsTheDefaultScriptsByName() throws Exception {
        start();

        assertEquals(Arrays.asList("Power Off", "Reboot", "Reboot Recovery", "View CPU Info"), listed());
        assertEquals("reboot recovery", stored("Reboot Recovery").getCommands());
        assertEquals(-1, stored("Reboot").getLastRunTime());
    }

    @Test
    public void createdAndEditedScriptIsSavedOnceAndListed() throws Exception {
        ScripterLite activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        Intent create = shadowOf(activity).getNextStartedActivity();
        EditScriptActivity editor = Robolectric.buildActivity(EditScriptActivity.class, create).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText("Uptime");
        editor.onOptionsItemSelected(new RoboMenuItem(1));
        assertFalse("no commands: the editor stays open", editor.isFinishing());
        ((EditText) editor.findViewById(R.id.et_commands)).setText("uptime");
        editor.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(editor.isFinishing());

        menu(activity, "Uptime", ScriptActions.ScriptAction.Edit_Script);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditScriptActivity.class, edit).setup().get();
        EditText commands = editor.findViewById(R.id.et_commands);
        assertEquals("uptime", commands.getText().toString());
        commands.setText("uptime -p");
        editor.onOptionsItemSelected(new RoboMenuItem(1));

        assertEquals(Arrays.asList("Power Off", "Reboot", "Reboot Recovery", "Uptime", "View CPU Info"), listed());
        assertEquals("uptime -p", stored("Uptime").getCommands());
        assertEquals(5, Scripter.getScriptsFromDatabase(new ScripterDatabase(app)).size());
    }

    private String run(ScripterLite activity, String name, boolean asRoot) throws Exception {
        menu(activity, name, ScriptActions.ScriptAction.Run_Script);
        EasyDialog ask = latest();
        assertTrue("root is the default", ask.getCheckBox().isChecked());
        ask.getCheckBox().setChecked(asRoot);
        ask.getPositiveButton().performClick();
        final Dialog progress = latest();
        waitFor(() -> latest() != progress && latest().isShowing());
        return latest().getMessageText().getText().toString();
    }

    @Test
    public void runAsRootShowsTheOutputAndRecordsTheRunTime() throws Exception {
        ScripterLite activity = start();
        new ImportScript(activity).addScript("Who", "echo rooted; id -u");

        String output = run(activity, "Who", true);

        assertTrue(output, output.contains("exit value: 0\n\nstdout: \nrooted\n0"));
        assertNotEquals(-1, stored("Who").getLastRunTime());
        assertEquals(stored("Who").getLastRunTime(), listedScript("Who").getLastRunTime());
    }

    @Test
    public void failingScriptWithoutRootShowsStderrAndTheExitCode() throws Exception {
        ScripterLite activity = start();
        new ImportScript(activity).addScript("Fails", "echo out; echo err >&2; exit 3");

        String output = run(activity, "Fails", false);

        assertTrue(output, output.contains("exit value: 3\n\nstdout: \nout\n\nstderr: \nerr"));
    }

    @Test
    public void renameKeepsTheRowAndIgnoresAnEmptyName() throws Exception {
        ScripterLite activity = start();
        int id = stored("Reboot").getRowId();

        menu(activity, "Reboot", ScriptActions.ScriptAction.Rename_Script);
        EasyDialog rename = latest();
        EditText input = findEditText(rename.getWindow().getDecorView());
        input.setText("");
        rename.getPositiveButton().performClick();
        assertTrue(rename.isShowing());
        input.setText("Restart");
        rename.getPositiveButton().performClick();

        assertFalse(rename.isShowing());
        assertEquals(id, stored("Restart").getRowId());
        assertNull(stored("Reboot"));
        assertTrue(listed().contains("Restart"));
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteRemovesTheScriptFromListAndDatabase() throws Exception {
        ScripterLite activity = start();

        menu(activity, "Power Off", ScriptActions.ScriptAction.Delete_Script);

        assertNull(stored("Power Off"));
        assertEquals(Arrays.asList("Reboot", "Reboot Recovery", "View CPU Info"), listed());
    }

    @Test
    public void shareSendsAFileWithTheCommands() throws Exception {
        ScripterLite activity = start();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), mail);

        menu(activity, "Reboot Recovery", ScriptActions.ScriptAction.Share_Script);
        latest().getListView().performItemClick(null, 0, 0);

        File shared = new File(ScriptActions.EXPORT_DIR, "Reboot Recovery");
        assertEquals("reboot recovery", new String(Files.readAllBytes(shared.toPath())));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.mail.Compose", send.getComponent().getClassName());
        assertEquals(shared.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void exportWritesTheScriptIntoTheShownFolder() throws Exception {
        ScripterLite activity = start();
        File folder = new File(Constants.EXTERNAL_STORAGE);
        new File(folder, "View CPU Info").delete();

        menu(activity, "View CPU Info", ScriptActions.ScriptAction.Export_Script);
        latest().getPositiveButton().performClick();

        assertEquals("cat /proc/cpuinfo",
                new String(Files.readAllBytes(new File(folder, "View CPU Info").toPath())));
    }

    @Test
    public void importFromAFileTakesItsNameAndRefusesLargeFiles() throws Exception {
        File folder = new File(Root.getSdcardPath());
        folder.mkdirs();
        Files.write(new File(folder, "hello.sh").toPath(), "echo hello\n".getBytes());
        Files.write(new File(folder, "big.sh").toPath(), new byte[80 * 1024]);
        ScripterLite activity = start();

        activity.onOptionsItemSelected(new RoboMenuItem(2));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(R.id.listview);
        waitFor(() -> row(files, "hello.sh") >= 0);
        files.performItemClick(null, row(files, "big.sh"), 0);
        assertEquals(app.getString(R.string.tst_file_too_large), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        files.performItemClick(null, row(files, "hello.sh"), 0);

        assertFalse(picker.isShowing());
        assertNull(stored("big.sh"));
        assertEquals("echo hello", stored("hello.sh").getCommands());
        assertTrue(listed().contains("hello.sh"));
    }

    private static int row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((FileInfo) list.getAdapter().getItem(i)).getFilename().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void importFromTheServerAddsTheCheckedScripts() throws Exception {
        WebStandIn.start();
        try {
            // With the server reachable, a first run takes only its promoted scripts.
            ScripterLite activity = start();
            assertEquals(Collections.singletonList("Kernel Version"), listed());

            activity.onOptionsItemSelected(new RoboMenuItem(3));
            waitFor(() -> latest().getListView() != null && latest().getListView().getCount() == 3);
            EasyDialog choice = latest();
            choice.getListView().performItemClick(null, 2, 0);
            choice.getPositiveButton().performClick();
            waitFor(() -> listed().size() == 2);

            assertEquals(Arrays.asList("Kernel Version", "Show Mounts"), listed());
            assertEquals("cat /proc/mounts\n", stored("Show Mounts").getCommands());
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void importFromTheServerWorksAgainAfterACancelledImport() throws Exception {
        WebStandIn.start();
        try {
            ScripterLite activity = start();
            activity.onOptionsItemSelected(new RoboMenuItem(3));
            waitFor(() -> latest().getListView() != null && latest().getListView().getCount() == 3);
            EasyDialog choice = latest();
            choice.getListView().performItemClick(null, 2, 0);
            choice.getPositiveButton().performClick();
            EasyDialog cancelled = latest();
            cancelled.getPositiveButton().performClick();
            waitFor(() -> !cancelled.isShowing());

            activity.onOptionsItemSelected(new RoboMenuItem(3));
            choice = latest();
            choice.getListView().performItemClick(null, 1, 0);
            choice.getPositiveButton().performClick();
            EasyDialog progress = latest();
            waitFor(() -> !progress.isShowing());

            assertTrue(listed().contains("List System"));
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void backupAndRestoreAllScripts() throws Exception {
        ScripterLite activity = start();
        File backups = new File(Constants.EXTERNAL_STORAGE, "romtoolbox/scripts");
        if (backups.isDirectory()) {
            for (File f : backups.listFiles()) {
                f.delete();
            }
            backups.delete();
        }
        ScripterPrefs prefs = Robolectric.buildActivity(ScripterPrefs.class).setup().get();
        Preference restore = prefs.findPreference("restore_scripts");
        prefs.onPreferenceClick(restore);
        assertEquals(app.getString(R.string.tst_no_backups_found), ShadowToast.getTextOfLatestToast());

        prefs.onPreferenceClick(prefs.findPreference("backup_scripts"));
        waitFor(() -> app.getString(R.string.tst_backup_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("reboot -p", new String(Files.readAllBytes(new File(backups, "Power Off").toPath())));
        for (Script s : new ArrayList<>(Scripter.getScripter().mAdapter.getListItems())) {
            ScriptActions.deleteScript(activity, s);
        }
        assertTrue(listed().isEmpty());

        prefs.onPreferenceClick(restore);
        waitFor(() -> app.getString(R.string.tst_restore_complete).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Arrays.asList("Power Off", "Reboot", "Reboot Recovery", "View CPU Info"), listed());
        assertEquals("reboot -p", stored("Power Off").getCommands());
    }

    @Test
    public void bootRunsOnlyTheScriptsMarkedForBoot() throws Exception {
        ScripterLite activity = start();
        File mark = new File("target/device/sdcard/scripter_boot");
        mark.delete();
        new ImportScript(activity).addScript("Mark", "echo booted > /sdcard/scripter_boot");
        menu(activity, "Mark", ScriptActions.ScriptAction.Set_Script_At_Boot);
        assertTrue(stored("Mark").isSetOnBoot());

        // The system starts the manifest's providers, WorkManager's start-up one among them.
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notStarted) {
            Robolectric.setupContentProvider(InitializationProvider.class, "com.valdaza.liberty.toolbox.androidx-startup");
        }
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> stored("Mark").getLastRunTime() != -1);

        assertEquals("booted", new String(Files.readAllBytes(mark.toPath())).trim());
        assertEquals(-1, stored("Reboot").getLastRunTime());
    }

    @Test
    public void bootWorkerRunsAgainOnAThreadThatAlreadyHasALooper() throws Exception {
        start();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                null, 0, null, null, null, null, null);
        // The test thread is the main thread, which has its Looper, like a reused pool thread.
        new BootService(app, params).doWork();
        assertTrue(new BootService(app, params).doWork() instanceof androidx.work.ListenableWorker.Result.Success);
    }

    @Test
    public void unpaidShowsTheBannerAndTheUnlockMenuUntilAdsAreBought() throws Exception {
        ScripterLite activity = start();
        ViewGroup main = activity.findViewById(R.id.main);
        View banner = main.getChildAt(main.getChildCount() - 1);
        assertTrue(banner instanceof BannerAdView);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(153) != null);

        activity.onOptionsItemSelected(new RoboMenuItem(153));
        EasyDialog unlock = latest();
        assertEquals(2, unlock.getListView().getCount());
        unlock.getListView().performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.onProductPurchased(ScripterLite.ID_REMOVE_ADS);
        assertEquals(View.GONE, banner.getVisibility());
        ScripterLite paid = start();
        ViewGroup paidMain = paid.findViewById(R.id.main);
        assertFalse(paidMain.getChildAt(paidMain.getChildCount() - 1) instanceof BannerAdView);
        assertNull(shadowOf(paid).getOptionsMenu().findItem(153));
    }
}
