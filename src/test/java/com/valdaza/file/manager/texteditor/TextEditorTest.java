package com.valdaza.file.manager.texteditor;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.jrummyapps.rootbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private TextEditor open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        return Robolectric.buildActivity(TextEditor.class, intent).setup().get();
    }

    /** Opens a file for editing, saves the edit and keeps the old text in a .bak backup. */
    @Test
    public void editsAndSavesWithBackup() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("fb_save_backup_on_file_edit", true).commit();
        File file = new File(app.getFilesDir(), "notes.txt");
        Files.writeString(file.toPath(), "first line\nsecond line");
        TextEditor editor = open(file);
        EditText text = editor.findViewById(R.id.text_field);
        waitFor(() -> text.getText().toString().equals("first line\nsecond line"));
        assertTrue(text.isEnabled());

        text.setText("changed");
        assertEquals("* notes.txt", editor.getSupportActionBar().getTitle());
        editor.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(() -> "notes.txt".equals(String.valueOf(editor.getSupportActionBar().getTitle())));
        assertEquals("changed", Files.readString(file.toPath()));
        assertEquals("first line\nsecond line", Files.readString(new File(file.getPath() + ".bak").toPath()));
    }

    /** A file above 75 KB is read only in part and opens read-only, whatever the mode extra says. */
    @Test
    public void largeFileOpensReadOnly() throws Exception {
        File file = new File(app.getFilesDir(), "big.log");
        Files.writeString(file.toPath(), "line\n".repeat(20000));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).putExtra(TextEditor.KEY_TEXT_EDITOR_MODE, TextEditor.EDIT_MODE);
        TextEditor editor = Robolectric.buildActivity(TextEditor.class, intent).setup().get();
        EditText text = editor.findViewById(R.id.text_field);
        waitFor(() -> text.getText().length() > 0);
        assertFalse(text.isEnabled());
        assertEquals((TextEditor.MAX_LINES + 1) * 4, text.getText().length());
    }

    /** A missing file closes the editor at once. */
    @Test
    public void missingFileFinishes() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(app.getFilesDir(), "gone.txt")));
        TextEditor editor = Robolectric.buildActivity(TextEditor.class, intent).create().get();
        assertTrue(editor.isFinishing());
    }
}
