package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.root.SqliteHelper;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.sqlite.SqliteTableViewer;
import com.valdaza.file.manager.sqlite.TableListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SqliteViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Tapping a .db lists its tables; tapping a table shows its columns as tabs with their rows. */
    @Test
    public void listsTablesAndShowsRows() throws Exception {
        File home = dir(app.getFilesDir(), "dbs");
        File db = new File(home, "notes.db");
        SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
        sql.execSQL("CREATE TABLE note (title TEXT, body TEXT)");
        sql.execSQL("INSERT INTO note VALUES ('a', 'first'), ('b', 'second')");
        sql.close();

        RootBrowserLite browser = open(home);
        tap(pane(0), "notes.db");
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(TableListActivity.class.getName(), started.getComponent().getClassName());
        TableListActivity tables = Robolectric.buildActivity(TableListActivity.class, started).setup().get();
        ListView list = tables.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("note", list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);

        Intent table = shadowOf(tables).getNextStartedActivity();
        ActivityController<SqliteTableViewer> viewer = Robolectric.buildActivity(SqliteTableViewer.class, table).setup();
        waitFor(() -> viewer.get().findViewById(R.id.pager) != null && SqliteTableViewer.tableFragments.containsKey("title"));
        ListView rows = SqliteTableViewer.tableFragments.get("title").listView;
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("a", rows.getAdapter().getItem(0));

        // Rotating once the table is shown brings the table back.
        viewer.recreate();
        waitFor(() -> ((ViewPager) viewer.get().findViewById(R.id.pager)).getAdapter() != null
                && SqliteTableViewer.tableFragments.containsKey("title"));
        assertEquals(2, SqliteTableViewer.tableFragments.get("title").listView.getAdapter().getCount());
    }

    /** The viewer asks for at most 500 rows a table; the helper gives no more than the limit. */
    @Test
    public void tableRowsStopAtTheLimit() throws Exception {
        File db = new File(dir(app.getFilesDir(), "dbs"), "many.db");
        SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
        sql.execSQL("CREATE TABLE t (n INTEGER)");
        sql.execSQL("INSERT INTO t VALUES (1), (2), (3)");
        sql.close();

        List<HashMap<String, Object>> table = new SqliteHelper(db).getTable("t", 2);
        assertEquals("n", table.get(0).get("name"));
        assertEquals(2, ((String[]) table.get(0).get("values")).length);
    }
}
