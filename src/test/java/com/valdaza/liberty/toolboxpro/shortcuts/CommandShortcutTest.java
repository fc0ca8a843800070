package com.valdaza.liberty.toolboxpro.shortcuts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdaza.apps.root.Device;
import com.valdaza.liberty.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommandShortcutTest {

    @Test
    public void shortcutIsInstalledAndRunsItsCommand() throws Exception {
        String text = installAndRun(true);
        assertTrue(text, text.startsWith("Success!"));
        assertTrue(text, text.contains("hello from the shortcut"));
    }

    @Test
    public void shortcutWithoutRootRunsWithoutSu() throws Exception {
        int suCommands = Device.commands().size();
        String text = installAndRun(false);
        assertTrue(text, text.contains("hello from the shortcut"));
        assertTrue(Device.commands().stream().skip(suCommands).noneMatch(c -> c.contains("script-")));
    }

    private static String installAndRun(boolean root) throws Exception {
        CommandShortcut activity = Robolectric.buildActivity(CommandShortcut.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        activity.commandEdit.setText("echo hello from the shortcut");
        activity.nameEdit.setText("Hello");
        ((CheckBox) dialog.findViewById(R.id.suCheckbox)).setChecked(root);
        dialog.findViewById(R.id.btn02).performClick();

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Hello", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent execute = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ExecuteShortcut.class.getName(), execute.getComponent().getClassName());
        assertEquals(root, execute.getBooleanExtra("su", !root));
        assertTrue(activity.isFinishing());

        ExecuteShortcut run = Robolectric.buildActivity(ExecuteShortcut.class, execute).setup().get();
        Dialog result = null;
        for (int i = 0; i < 200 && (result == null || result instanceof ProgressDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = ShadowDialog.getLatestDialog();
        }
        return ((TextView) result.findViewById(android.R.id.message)).getText().toString();
    }
}
