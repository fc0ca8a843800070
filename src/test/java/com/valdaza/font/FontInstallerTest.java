package com.valdaza.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.jrummyapps.fontinstaller.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.font.installer.lite.FontInstallerLite;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.types.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FontInstallerTest {

    @Test
    public void installingAFontReplacesTheChosenSystemFontThroughSu() throws Exception {
        byte[] expected;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/Roboto-Light.ttf")) {
            expected = in.readAllBytes();
        }
        File system = install(expected);
        for (int i = 0; i < 600 && system.length() != expected.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertArrayEquals(expected, Files.readAllBytes(system.toPath()));
        assertTrue(String.join("\n", Device.commands()).contains("chmod"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Typeface.createFromFile as on a device
    public void aFileThatIsNotAFontIsRefused() throws Exception {
        File system = install("not a font".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dm_font_corrupt),
                ((EasyDialog) ShadowDialog.getLatestDialog()).getMessageText().getText().toString());
        assertEquals("old font", new String(Files.readAllBytes(system.toPath())));
    }

    /** Puts "old font" in the chosen system font and installs a font file of the given bytes over it. */
    private static File install(byte[] bytes) throws Exception {
        // The stand-in device's font folder, as this machine sees it (Java checks which fonts exist).
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        File fonts = new File(dir != null ? dir : "target/device", "system/fonts").getAbsoluteFile();
        fonts.mkdirs();
        File system = new File(fonts, "Roboto-Regular.ttf");
        Files.write(system.toPath(), "old font".getBytes());

        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Picked.ttf");
        Files.write(font.toPath(), bytes);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fi_install_path", fonts.getPath() + "/")
                .putString("fi_system_fonts_to_overwrite", "Roboto-Regular.ttf")
                .putBoolean("fi_prompt_backup", false).commit();
        FontInstallerLite activity = Robolectric.buildActivity(FontInstallerLite.class).setup().get();

        Font picked = new Font();
        picked.setName("Picked");
        picked.setPath(font.getPath());
        new FontInstaller(activity).installFont(picked);
        return system;
    }
}
