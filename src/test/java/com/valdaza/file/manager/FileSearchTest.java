package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.lite.RootBrowserLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Search from the toolbar finds matching files below the folder shown; a result opens. */
    @Test
    public void findsFilesBelowTheFolder() throws Exception {
        File home = dir(app.getFilesDir(), "find", "Report.txt", "other.txt");
        dir(new File(home, "deep"), "inner", "old_report.log");
        RootBrowserLite browser = open(home);
        ((android.view.ViewGroup) browser.findViewById(R.id.toolbar)).getChildAt(9).performClick(); // SEARCH
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(FileSearch.class.getName(), intent.getComponent().getClassName());

        FileSearch search = Robolectric.buildActivity(FileSearch.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_bar)).setText("report");
        ListView results = search.findViewById(R.id.listview);
        waitFor(() -> results.getAdapter().getCount() == 2);
        assertEquals(new File(home, "deep/inner/old_report.log").getPath(), ((FileInfo) results.getAdapter().getItem(0)).getPath());
        assertEquals("Report.txt", ((FileInfo) results.getAdapter().getItem(1)).getFilename());

        results.performItemClick(null, 1, 1);
        EasyDialog chooser = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals("Report.txt", chooser.getTitleText().getText().toString());
    }

    /**
     * A folder this process can't read (the device's /system) is searched with busybox find through
     * su. The paths it prints are device paths that this machine lacks, so the code's File.exists()
     * check drops them here: the test checks the command the device ran.
     */
    @Test
    public void searchesUnreadableFolderThroughRoot() throws Exception {
        Intent intent = new Intent(app, FileSearch.class).putExtra(FileSearch.KEY_SEARCH_PATH, "/system/etc");
        FileSearch search = Robolectric.buildActivity(FileSearch.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_bar)).setText("HOST");
        java.lang.reflect.Field field = FileSearch.class.getDeclaredField("mRootFileFinder");
        field.setAccessible(true);
        android.os.AsyncTask<?, ?, ?> finder = (android.os.AsyncTask<?, ?, ?>) field.get(search);
        waitFor(() -> finder.getStatus() == android.os.AsyncTask.Status.FINISHED);
        String command = Device.commands().get(Device.commands().size() - 1);
        assertTrue(command, command.matches("exec \\S*busybox find \"/system/etc\" -type f -iname \"\\*HOST\\*\""));
    }
}
