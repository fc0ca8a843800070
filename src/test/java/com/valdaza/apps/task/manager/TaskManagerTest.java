package com.valdaza.apps.task.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.service.FloatingTaskManager;
import com.valdaza.apps.task.manager.service.TaskManagerService;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import wei.mark.standout.StandOutWindow;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private static final String MUSIC = "com.example.music";

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The minfree file of the stand-in rooted device (stubs/device). */
    static String minfree() throws java.io.IOException {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        File file = new File(dir != null ? dir : "target/device", "sys/module/lowmemorykiller/parameters/minfree");
        return new String(Files.readAllBytes(file.toPath())).trim();
    }

    private static Task find(String packageName) {
        for (Task task : TaskList.getTaskList().getListItems()) {
            if (packageName.equals(task.packageName)) return task;
        }
        return null;
    }

    private void runMusic() {
        run(MUSIC, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
    }

    /** Installs the package and makes its process the only one running. */
    private void run(String packageName, int importance) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 999999, new String[] {packageName});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void listsARunningAppAndKillsItWithRoot() throws Exception {
        runMusic();
        prefs.edit().putString("task_item_click_action", "kill_task")
                .putBoolean("let_chuck_norris_kill_your_tasks", true).commit();

        Robolectric.buildActivity(TaskManagerActivity.class).setup();
        waitFor(() -> TaskList.getTaskList() != null && find(MUSIC) != null);
        int position = TaskList.getTaskList().getListItems().indexOf(find(MUSIC));
        // the tap kills through the stand-in su, whose sandbox cannot reach this machine's processes
        TaskList.getTaskList().onItemClick(null, null, position, position);
        waitFor(() -> find(MUSIC) == null);
    }

    @Test
    public void sortingByImportanceKeepsAPerceptibleApp() throws Exception {
        run(MUSIC, ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE);
        prefs.edit().putString(TaskManagerActivity.class.getName() + "__tasklist_sort_type", "IMPORTANCE_LEVEL_ASCENDING").commit();
        Robolectric.buildActivity(TaskManagerActivity.class).setup();
        waitFor(() -> TaskList.getTaskList() != null && find(MUSIC) != null);
    }

    @Test
    public void refreshGoesOnAfterAQuickPauseAndShowsANewApp() throws Exception {
        runMusic();
        prefs.edit().putInt(TaskManagerActivity.class.getName() + "__tasklist_refresh_interval", 1000).commit();
        ActivityController<TaskManagerActivity> screen = Robolectric.buildActivity(TaskManagerActivity.class).setup();
        waitFor(() -> TaskList.getTaskList() != null && find(MUSIC) != null);
        screen.pause().resume();
        run("com.example.notes", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        waitFor(() -> find("com.example.notes") != null && find(MUSIC) == null);
    }

    @Test
    public void ignoreListSavedBeforeTheAppsLoadKeepsItsEntries() throws Exception {
        prefs.edit().putString("main_task_list__task_ignore_list", MUSIC)
                .putBoolean(TaskManagerActivity.class.getName() + "__created_default_ignore_list", true).commit();
        TaskManagerActivity activity = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        activity.getSlidingMenu().findViewById(R.id.add_ignorelist).performClick();
        // Save before the main looper has run: the dialog's app loader has posted no app yet.
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(Collections.singletonList(MUSIC), new TaskPrefs(app).getIgnoreList());
    }

    @Test
    public void multiSelectFreezesTheSelectedAppsWithPm() throws Exception {
        runMusic();
        prefs.edit().putBoolean("confirm_app_action_freeze", false).commit();
        Robolectric.buildActivity(TaskManagerActivity.class).setup();
        waitFor(() -> TaskList.getTaskList() != null && find(MUSIC) != null);
        TaskList list = TaskList.getTaskList();
        list.getMultiSelTasksMode().show();
        list.toggleCheck(find(MUSIC));
        File log = new File(System.getenv("ROOT_STANDIN_DEVICE") != null ? System.getenv("ROOT_STANDIN_DEVICE") : "target/device", "data/system/pm.log");
        int before = log.exists() ? Files.readAllLines(log.toPath()).size() : 0;
        list.getMultiSelTasksMode().onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.menu_freeze));
        waitFor(() -> {
            try {
                return log.exists() && Files.readAllLines(log.toPath()).size() > before;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertEquals("pm disable " + MUSIC, Files.readAllLines(log.toPath()).get(before));
    }

    @Test
    public void floatingTaskManagerShowsTheTaskListInAWindow() throws Exception {
        Intent show = StandOutWindow.getShowIntent(app, FloatingTaskManager.class, StandOutWindow.DEFAULT_ID);
        FloatingTaskManager service = Robolectric.buildService(FloatingTaskManager.class, show).create().startCommand(0, 1).get();
        assertTrue(service.isExistingId(StandOutWindow.DEFAULT_ID));
        assertTrue(service.getWindow(StandOutWindow.DEFAULT_ID).isAttachedToWindow());
        waitFor(() -> TaskList.getTaskList() != null && find(app.getPackageName()) != null);
        assertTrue(TaskList.getTaskList().isFloatingWindow());
    }

    @Test
    public void addingToTheStartupKillerAsksForThePremiumVersion() throws Exception {
        TaskManagerActivity activity = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        activity.getSlidingMenu().findViewById(R.id.add_startup_killer).performClick();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getText(R.string.dm_premium_app_manager_required).toString(),
                dialog.getMessageText().getText().toString());
    }

    @Test
    public void bootAppliesTheSavedMinfreeOnlyWhenAskedTo() throws Exception {
        String before = minfree();
        String values = "1536,2048,4096,6144,7168,8192".equals(before) ? "2048,3072,4096,6144,7168,8192" : "1536,2048,4096,6144,7168,8192";
        prefs.edit().putString("saved_minfree_value", values).putBoolean("apply_minfree_atboot", false)
                .putString("task_manager_boot_killer", MUSIC).commit();
        Intent boot = new Intent(app, TaskManagerService.class).setAction(BootReceiver.ACTION_BOOT);
        TaskManagerService service = Robolectric.buildService(TaskManagerService.class, boot).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(before, minfree());

        prefs.edit().putBoolean("apply_minfree_atboot", true).commit();
        TaskManagerService again = Robolectric.buildService(TaskManagerService.class, boot).create().startCommand(0, 2).get();
        waitFor(() -> shadowOf(again).isStoppedBySelf());
        assertEquals(values, minfree());
    }

    @Test
    public void preferencesStoreTheClickAction() throws Exception {
        TaskManagerPrefs activity = Robolectric.buildActivity(TaskManagerPrefs.class).setup().get();
        activity.getPreferenceScreen().findPreference("task_item_click_action")
                .getOnPreferenceClickListener().onPreferenceClick(
                        activity.getPreferenceScreen().findPreference("task_item_click_action"));
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 0); // kill the task
        dialog.getPositiveButton().performClick();
        assertEquals("kill_task", prefs.getString("task_item_click_action", null));
    }
}
