package com.valdaza.file.manager;

import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.lite.RootBrowserLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void archive(FileList pane, String name, int format) {
        longPress(pane, name, FileAction.Archive);
        EasyDialog dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.archive_type_spinner)).setSelection(format);
        waitFor(() -> true);
        dialog.getPositiveButton().performClick();
    }

    /** Creates a zip and a tar.gz from the long-press menu, browses inside the zip and extracts the tar.gz. */
    @Test
    public void createsBrowsesAndExtractsArchives() throws Exception {
        File home = dir(app.getFilesDir(), "arch", "doc.txt");
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);

        archive(pane, "doc.txt", 0);
        waitFor(() -> names(pane).contains("doc.zip"));
        archive(pane, "doc.txt", 1);
        waitFor(() -> names(pane).contains("doc.tar.gz"));

        tap(pane, "doc.zip");
        waitFor(() -> !names(pane).contains("doc.zip") && names(pane).contains("doc.txt"));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("doc.tar.gz"));

        longPress(pane, "doc.tar.gz", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File extracted = new File(home, "doc.tar/doc.txt");
        waitFor(extracted::exists);
        assertEquals("doc.txt", Files.readString(extracted.toPath()));
    }
}
