package com.valdaza.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jrummyapps.fontinstaller.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.font.installer.lite.FontInstallerLite;
import com.valdaza.font.manager.actions.FontBackup;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.data.LocalData;
import com.valdaza.font.manager.data.ServerData;
import com.valdaza.font.manager.types.Font;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FontServerAndBackupTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static ListView fontList(View root) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getCount() > 0
                && ((ListView) root).getAdapter().getItem(0) instanceof Font) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = fontList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EasyDialog pick(int item) {
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return (EasyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void serverFontsDownloadAndPreviewInTheirTypeface() throws Exception {
        new File(ServerData.PREVIEWS_DIR, "SampleLight.ttf").delete();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_download_fontfix_app_dialog", false).commit();
        WebStandIn.start();
        try {
            FontInstallerLite activity = Robolectric.buildActivity(FontInstallerLite.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            waitFor(() -> fontList(decor) != null && fontList(decor).getAdapter().getCount() == 2);
            ListView list = fontList(decor);
            Font missing = (Font) list.getAdapter().getItem(0), light = (Font) list.getAdapter().getItem(1);
            assertEquals("Missing", missing.getName());
            assertEquals("Sample Light", light.getName());
            waitFor(() -> light.getTypeface() != null);
            assertEquals(253448, new File(light.getPath()).length());
            assertFalse(new File(missing.getPath()).exists());

            // The downloaded font offers Preview first; the preview page shows it in its typeface.
            list.performItemClick(null, 1, 1);
            pick(0);
            assertEquals(2, activity.mPager.getCurrentItem());
            assertEquals(light.getTypeface(), ((TextView) activity.findViewById(R.id.font_phrase24)).getTypeface());
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void closingTheFontSearchHidesTheKeyboard() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_download_fontfix_app_dialog", false).commit();
        WebStandIn.start();
        try {
            FontInstallerLite activity = Robolectric.buildActivity(FontInstallerLite.class).setup().get();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            MenuItem search = shadowOf(activity).getOptionsMenu().findItem(4); // the server tab's search
            search.expandActionView();
            assertTrue(shadowOf(imm).isSoftInputVisible());
            search.collapseActionView();
            assertFalse(shadowOf(imm).isSoftInputVisible());
            // The list's previews load last; they must not reach the next test.
            View decor = activity.getWindow().getDecorView();
            waitFor(() -> fontList(decor) != null && ((Font) fontList(decor).getAdapter().getItem(1)).getTypeface() != null);
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void aLocalFontPreviewsThePhraseInItsTypeface() throws Exception {
        File font = new File(System.getenv("EXTERNAL_STORAGE"), "Local.ttf");
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/Roboto-Light.ttf")) {
            Files.copy(in, font.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_download_fontfix_app_dialog", false)
                .putString("fi_font_phrase", "Pack my box").commit();
        try {
            FontInstallerLite activity = Robolectric.buildActivity(FontInstallerLite.class).setup().get();
            FileList local = ((LocalData) FontInstallerActivity.sData.get(activity.getString(R.string.fi_title_local))).getFileList();
            waitFor(() -> local.mFiles != null && local.mFiles.stream().anyMatch(f -> f.getFilename().equals("Local.ttf")));
            int row = 0;
            while (!local.mFiles.get(row).getFilename().equals("Local.ttf")) row++;
            ((ListView) local.mRootView.findViewById(R.id.listview)).performItemClick(null, row, row);
            pick(0);

            assertEquals(2, activity.mPager.getCurrentItem());
            TextView phrase = activity.findViewById(R.id.font_phrase24);
            assertEquals("Pack my box", phrase.getText().toString());
            assertNotNull(phrase.getTypeface());
            assertEquals(((TextView) activity.findViewById(R.id.font_preview)).getTypeface(), phrase.getTypeface());
        } finally {
            font.delete();
        }
    }

    @Test
    public void systemFontsAreBackedUpAndRestoredThroughSu() throws Exception {
        File fonts = new File(Device.folder(), "system/fonts").getAbsoluteFile();
        fonts.mkdirs();
        File system = new File(fonts, "Roboto-Bold.ttf");
        Files.write(system.toPath(), "stock font".getBytes());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_download_fontfix_app_dialog", false)
                .putString("fi_install_path", fonts.getPath() + "/").commit();
        FontInstallerLite activity = Robolectric.buildActivity(FontInstallerLite.class).setup().get();
        File[] old = FontInstallerActivity.BACKUP_DIR.listFiles();
        for (File f : old != null ? old : new File[0]) f.delete();

        new FontBackup(activity).show();
        pick(0);
        File backup = new File(FontInstallerActivity.BACKUP_DIR, "Roboto-Bold.ttf");
        waitFor(backup::exists);
        assertEquals("stock font", new String(Files.readAllBytes(backup.toPath())));

        Files.write(system.toPath(), "installed font".getBytes());
        new FontBackup(activity).show();
        EasyDialog restore = pick(1);
        restore.getPositiveButton().performClick();
        waitFor(() -> system.length() == "stock font".length());
        assertEquals("stock font", new String(Files.readAllBytes(system.toPath())));
        BooleanSupplier chowned = () -> Device.commands().stream()
                .anyMatch(c -> c.contains("chown 1000") && c.contains("Roboto-Bold.ttf"));
        waitFor(chowned); // the chown follows the copy
        assertTrue(chowned.getAsBoolean());
        // The restore ends with the reboot prompt; it must not reach the next test.
        waitFor(() -> activity.getString(R.string.db_reboot).equals(
                ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString()));
    }
}
