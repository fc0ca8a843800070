package com.valdaza.rebooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogItem;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.filepicker.Dialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RebootHelperTest {

    /** The stand-in device's record of reboot requests. */
    private static List<String> rebootLog() throws Exception {
        String device = System.getenv("ROOT_STANDIN_DEVICE");
        File log = new File(device != null ? device : "target/device", "data/local/reboot.log");
        return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
    }

    private static void pick(Activity activity, String label) {
        new RebootHelper(activity).showOptions();
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListItems().size(); i++) {
            if (label.equals(dialog.getListItem(i).label)) {
                dialog.getListView().performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    @Test
    public void optionsRunTheirRebootCommandsThroughSu() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> before = rebootLog();

        pick(activity, "Reboot");
        pick(activity, "Power off");
        pick(activity, "Reboot bootloader");

        List<String> after = rebootLog();
        assertEquals("[reboot, reboot -p, reboot bootloader]",
                after.subList(before.size(), after.size()).toString());
    }

    @Test
    public void rebootShortcutRunsItsOption() throws Exception {
        List<String> before = rebootLog();
        Intent intent = new Intent(RebootShortcut.EXECUTE_SHORTCUT)
                .putExtra(RebootShortcut.EXTRA_REBOOT_OPTION, "Reboot recovery");
        RebootShortcut activity = Robolectric.buildActivity(RebootShortcut.class, intent).setup().get();

        List<String> after = rebootLog();
        assertEquals("[reboot recovery]", after.subList(before.size(), after.size()).toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheShortcutDialogClosesTheScreen() {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        RebootShortcut activity = Robolectric.buildActivity(RebootShortcut.class, intent).setup().get();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();

        assertTrue(activity.isFinishing());
    }

    /** The other tools' reboot menu runs the picked option through su. */
    @Test
    public void otherToolsRebootMenuRunsThePickedOption() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> before = rebootLog();
        new RebootDialogFactory(activity).showDefaultMenu();
        ConfigurableDialog menu = (ConfigurableDialog) ShadowDialog.getLatestDialog();
        // allOptions: Reboot, Hot_Reboot, Special_Reboot_Recovery, Reboot_Bootloader, ...
        assertEquals(activity.getString(com.valdaza.liberty.toolbox.R.string.reboot_bootloader),
                ((DialogItem) menu.getItem(3)).text);
        menu.getListView().performItemClick(null, 3, 3);

        List<String> after = rebootLog();
        assertEquals("[reboot bootloader]", after.subList(before.size(), after.size()).toString());
    }

    /** The "reboot required" prompt of the other tools reboots on Yes and remembers "never show again". */
    @Test
    public void rebootPromptRebootsOnYes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> before = rebootLog();
        Dialog2 prompt = RebootDialogHelper.createRebootPromptDialog(activity, true, "no_reboot_prompt");
        prompt.show();
        ((CheckBox) prompt.findViewById(ViewIds.dialog_checkbox)).setChecked(true);
        assertEquals(activity.getString(com.valdaza.liberty.toolbox.R.string.db_yes),
                prompt.getNegativeButton().getText().toString());
        prompt.getNegativeButton().performClick();

        List<String> after = rebootLog();
        assertEquals("[reboot]", after.subList(before.size(), after.size()).toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("no_reboot_prompt", false));
    }
}
